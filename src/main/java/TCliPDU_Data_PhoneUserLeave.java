/**
 * Carries three 32-bit fields, written and read in the same order. Its fixed size is therefore 12
 * bytes.
 */
public class TCliPDU_Data_PhoneUserLeave
{
	int m_dwUserId = 0;
	int m_dwNodeId = 0;
	int m_dwRef1 = 0;

	public void encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwUserId);
        lpStream.writeInt(m_dwNodeId);
        lpStream.writeInt(m_dwRef1);
    }
    public void decode(CByteStream lpStream)
    {
        m_dwUserId = lpStream.readInt();
        m_dwNodeId = lpStream.readInt();
        m_dwRef1 = lpStream.readInt();
    }

    public int size()
    {
        return 12;
    }
}
