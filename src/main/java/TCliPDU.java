/**
 * PDU header made of a task code and a length, encoded and decoded in that order.
 */
public class TCliPDU {
	int m_dwTask = 0;
	int m_dwLength = 0;
	
	public void Encode(CByteStream os)
	{
		os.writeInt(m_dwTask);
		os.writeInt(m_dwLength);
	}
	
	public void Decode(CByteStream is)
	{
		m_dwTask   = is.readInt();
		m_dwLength = is.readInt();
	}

}
