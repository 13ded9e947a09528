/**
 * Carries two 32-bit ids, written and read in the same order. Its fixed size is 8 bytes.
 */
public class TCliPDU_Data_UserLeaveVoIPReport
{
	int m_dwUserId = 0;
    int m_dwNodeId = 0;

    public void encode(CByteStream lpStream)
    {
    	lpStream.writeInt(m_dwUserId);
    	lpStream.writeInt(m_dwNodeId);
    }
    public void decode(CByteStream lpStream)
    {
    	m_dwUserId =lpStream.readInt();
    	m_dwNodeId = lpStream.readInt();

    }
    public int size()
    {
    	return 8;
    }
};
