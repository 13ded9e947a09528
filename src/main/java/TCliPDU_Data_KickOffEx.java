/**
 * Carries two 32-bit ids and a 16-bit reason, written and read in that order. Its size is 4+4+2=10
 * bytes.
 */
public class TCliPDU_Data_KickOffEx
{
    int m_dwRequestById = 0;
    int m_dwUserId = 0;
    short m_wReason = 0;

    public void encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwRequestById);
        lpStream.writeInt(m_dwUserId);
        lpStream.writeShort(m_wReason);
    }

    public void decode(CByteStream lpStream)
    {
        m_dwRequestById = lpStream.readInt();
        m_dwUserId = lpStream.readInt();
        m_wReason = lpStream.readShort();
    }

    public int size()
    {
        return 10;
    }
};
