/**
 * Carries one 16-bit reason code, moved as a single short, so its size is 2.
 */
public class TCliPDU_Data_DisconnectVoIP
{
    short m_wReason = 0;

    public void encode(CByteStream lpStream)
    {
        lpStream.writeShort(m_wReason);
    }

    public void decode(CByteStream lpStream)
    {
        m_wReason = lpStream.readShort();
    }

    public int size()
    {
        return 2;
    }
};
