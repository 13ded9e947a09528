/**
 * Holds one active-speaker report and serializes it in two field orders. encode/decode put the
 * speaker list before the timestamp, and encode2/decode2 put the timestamp right after the id.
 * Each reader must match its writer, and size() is the same for both.
 */
public class TCliPDU_Data_VoIPASNReport
{
    int m_dwMCSVoIPID = 0;
    int m_dwTimeStamp;
    /**
     * This count must not exceed the length of m_ActiveSpeakerList, because encode, encode2 and
     * toString index the list up to it.
     */
    short m_nActiveSpeakerNum = 0;
    int[] m_ActiveSpeakerList = new int[0];

    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("m_dwMCSVoIPID=");
		sb.append(m_dwMCSVoIPID);
		sb.append(", ");
    	sb.append("m_dwTimeStamp=");
		sb.append(m_dwTimeStamp);
		sb.append(", ");
    	sb.append("m_nActiveSpeakerNum=");
		sb.append(m_nActiveSpeakerNum);
    	
		sb.append(", [");
		for (int i = 0; i < m_nActiveSpeakerNum; i++)
    	{
			sb.append(m_ActiveSpeakerList[i]);
    		
    		if (i != m_nActiveSpeakerNum - 1)
    			sb.append(", ");
    	}
    	sb.append(']');
		
		return sb.toString();
    }

    public TCliPDU_Data_VoIPASNReport()
    {
        m_dwTimeStamp = 0;
    }
    public void encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwMCSVoIPID);
        // In this layout the timestamp is written last, after the list.
        lpStream.writeShort(m_nActiveSpeakerNum);
        for(int i=0; i<m_nActiveSpeakerNum; ++i)
            lpStream.writeInt(m_ActiveSpeakerList[i]);
        lpStream.writeInt(m_dwTimeStamp);
    }

    public void encode2(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwMCSVoIPID);
        // In this layout the timestamp comes second, before the count and list; TCliPDU_Data_HyASN
        // uses this order.
        lpStream.writeInt(m_dwTimeStamp);
        lpStream.writeShort(m_nActiveSpeakerNum);
        for(int i=0; i<m_nActiveSpeakerNum; ++i)
            lpStream.writeInt(m_ActiveSpeakerList[i]);
    }

    public void decode(CByteStream lpStream)
    {
        m_dwMCSVoIPID = lpStream.readInt();
        m_nActiveSpeakerNum = lpStream.readShort();
        // A negative count throws NegativeArraySizeException. Otherwise the list is rebuilt to
        // exactly the decoded count.
        m_ActiveSpeakerList = new int[m_nActiveSpeakerNum];
        for(int i=0; i<m_nActiveSpeakerNum; ++i)
            m_ActiveSpeakerList[i] = lpStream.readInt();
        m_dwTimeStamp = lpStream.readInt();
    }

    public void decode2(CByteStream lpStream)
    {
        m_dwMCSVoIPID = lpStream.readInt();
        m_dwTimeStamp = lpStream.readInt();
        m_nActiveSpeakerNum = lpStream.readShort();
        m_ActiveSpeakerList = new int[m_nActiveSpeakerNum];
        for(int i=0; i<m_nActiveSpeakerNum; ++i)
            m_ActiveSpeakerList[i] = lpStream.readInt();
    }


    /**
     * Counts 4 for the id, 2 for the count, 4 per speaker and 4 for the timestamp. For example, 3
     * speakers give 22 bytes.
     */
    public int size()
    {
        return (4+2+m_nActiveSpeakerNum*4+4);
    }
};
