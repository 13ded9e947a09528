/**
 * Carries two 32-bit ids, a 16-bit reason and a 32-bit privilege, with the short in the middle of
 * the layout. Its fixed size is 4+4+2+4=14 bytes.
 */
public class TCliPDU_Data_VoicePrivilege 
{
	int m_dwRequestByNodeId = 0;
	int m_dwUserId = 0;
	short m_wReason = 0;
	int m_dwPrivilege = 0;

	public void encode(CByteStream lpStream)
	{
		lpStream.writeInt(m_dwRequestByNodeId);
		lpStream.writeInt(m_dwUserId);
		lpStream.writeShort(m_wReason);
		lpStream.writeInt(m_dwPrivilege);
	}
	public void decode(CByteStream lpStream)
	{
		m_dwRequestByNodeId = lpStream.readInt();
		m_dwUserId = lpStream.readInt();
		m_wReason = lpStream.readShort();
		m_dwPrivilege = lpStream.readInt();
	}
	public int size()
	{
		return 14;
	}
}
