// All three tele-attendee ids set to 0 indicate a pause.
public class TCliPDU_Data_HyASN
{
    /**
     * Fields are written in declaration order, except m_bPaused. That flag is never sent; decode
     * derives it.
     */
    short m_wSubConfID;
    int m_dwTeleAttendeeID1;
    int m_dwTeleAttendeeID2;
    int m_dwTeleAttendeeID3;
    boolean m_bPaused = false;

    /**
     * This count must not exceed the length of m_lpVoIpASNCol, because encode, size, countASN and
     * toString all index the array up to this count.
     */
    short m_wVOIPASNCnt;
    TCliPDU_Data_VoIPASNReport[] m_lpVoIpASNCol;

    public TCliPDU_Data_HyASN()
    {
    	m_wSubConfID = 0;
    	m_dwTeleAttendeeID1 = 0;
    	m_dwTeleAttendeeID2 = 0;
    	m_dwTeleAttendeeID3 = 0;
    	
    	m_wVOIPASNCnt = 0;
    	m_lpVoIpASNCol = new TCliPDU_Data_VoIPASNReport[0];
    }

    public void encode(CByteStream lpStream)
    {
        lpStream.writeShort(m_wSubConfID);
        lpStream.writeInt(m_dwTeleAttendeeID1);
        lpStream.writeInt(m_dwTeleAttendeeID2);
        lpStream.writeInt(m_dwTeleAttendeeID3);
        lpStream.writeShort(m_wVOIPASNCnt);
        for(int i=0; i<m_wVOIPASNCnt; ++i)
        {
            // Each report is written with encode2, so its timestamp comes before its speaker
            // count, and decode must read it back with decode2.
            m_lpVoIpASNCol[i].encode2(lpStream);
        }
    }
    public void decode(CByteStream lpStream)
    {
        m_wSubConfID = lpStream.readShort();
        m_dwTeleAttendeeID1 = lpStream.readInt();
        m_dwTeleAttendeeID2 = lpStream.readInt();
        m_dwTeleAttendeeID3 = lpStream.readInt();
        // The record is paused only when all three ids decode as zero.
        if(0 == m_dwTeleAttendeeID1 && 0==m_dwTeleAttendeeID2 && 0==m_dwTeleAttendeeID3)
        {
        	m_bPaused = true;
        }
        else
        {
        	m_bPaused = false;
        }
        
        
        m_wVOIPASNCnt = lpStream.readShort();
        // The array is rebuilt with exactly the decoded count, so count and array stay in step
        // after decoding. A negative count throws NegativeArraySizeException.
        m_lpVoIpASNCol = new TCliPDU_Data_VoIPASNReport[m_wVOIPASNCnt];
        for(int i=0; i<m_wVOIPASNCnt; ++i)
        {
        	m_lpVoIpASNCol[i] = new TCliPDU_Data_VoIPASNReport();
            m_lpVoIpASNCol[i].decode2(lpStream);
        }
    }

    public boolean isASNPaused()
    {
    	return m_bPaused;
    }
    
    public int countASN()
    {
        // Starts from a base of 12 and adds each report's speaker count. For example, reports with
        // 3 and 1 speakers give 16.
        int n = 12;
        for(int i=0; i<m_wVOIPASNCnt; ++i)
            n += m_lpVoIpASNCol[i].m_nActiveSpeakerNum;
        return n;
    }

    public int size()
    {
        // 16 covers the short, three ints and the short count (2+4+4+4+2). Each report then adds
        // its own size(); for example, one report with 2 speakers gives 16+18=34.
        int n = 16;
        for(int i=0; i<m_wVOIPASNCnt; ++i)
            n += m_lpVoIpASNCol[i].size();
        return n;
    }

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
    	
    	sb.append("m_dwTeleAttendeeID1=");
		sb.append(m_dwTeleAttendeeID1);
		sb.append(", ");
    	sb.append("m_dwTeleAttendeeID2=");
		sb.append(m_dwTeleAttendeeID2);
		sb.append(", ");
    	sb.append("m_dwTeleAttendeeID3=");
		sb.append(m_dwTeleAttendeeID3);
		sb.append(", ");
    	sb.append("m_wVOIPASNCnt=");
		sb.append(m_wVOIPASNCnt);
    	
		sb.append(", [");
		for (int i = 0; i < m_wVOIPASNCnt; i++)
    	{
			sb.append(m_lpVoIpASNCol[i]);
    		
    		if (i != m_wVOIPASNCnt - 1)
    			sb.append(", ");
    	}
    	sb.append(']');
		
		return sb.toString();
	}
};
