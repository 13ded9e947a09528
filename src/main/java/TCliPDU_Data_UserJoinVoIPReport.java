/**
 * Carries four 32-bit fields, written and read in the same order. Its fixed size is therefore 16
 * bytes.
 */
public class TCliPDU_Data_UserJoinVoIPReport
{
    int m_dwUserId = 0;
    int m_dwNodeId = 0;
    int m_dwPrivilege = 0;
    int m_dwSubConfID = 0;

    public void encode(CByteStream lpStream)
    {
    	lpStream.writeInt(m_dwUserId);
    	lpStream.writeInt(m_dwNodeId);
    	lpStream.writeInt(m_dwPrivilege);
    	lpStream.writeInt(m_dwSubConfID);
    }

    public void decode(CByteStream lpStream)
    {
    	m_dwUserId = lpStream.readInt();
    	m_dwNodeId = lpStream.readInt();
    	m_dwPrivilege = lpStream.readInt();
    	m_dwSubConfID = lpStream.readInt();
    }

    public int size()
    {
    	return 16;
    }
};
