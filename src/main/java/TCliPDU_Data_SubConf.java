/**
 * Serializes a sub-conference event of five 32-bit integers and a payload whose byte count is the
 * fifth integer. Unlike the record classes with the same layout, GetSize and Encode both trust the
 * length field rather than the array's length. Decode also resets the array to null when no
 * payload is present.
 */
public class TCliPDU_Data_SubConf
{
    public int m_dwEventType = 0;
    public int m_dwRef1 = 0;
    public int m_dwRef2 = 0;
    public int m_dwRef3 = 0;
    public int m_dwAdditionalDataLen = 0;
    public byte[] m_szAdditionalData = null;


    TCliPDU_Data_SubConf()
    {
        m_dwEventType = 0;
        m_dwRef1 = 0;
        m_dwRef2 = 0;
        m_dwRef3 = 0;
        m_dwAdditionalDataLen = 0;
        m_szAdditionalData = null;
    }
    public void Encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwEventType);
        lpStream.writeInt(m_dwRef1);
        lpStream.writeInt(m_dwRef2);
        lpStream.writeInt(m_dwRef3);
        // The length is always sent from the field, even when the array is null.
        lpStream.writeInt(m_dwAdditionalDataLen);
        if (m_szAdditionalData != null)
        {
            // Writes exactly m_dwAdditionalDataLen bytes, so the array must hold at least that
            // many.
            for (int i=0; i<m_dwAdditionalDataLen; i++)
            {
                lpStream.writeByte(m_szAdditionalData[i]);
            }
        }
    }

    public void Decode(CByteStream lpStream)
    {
        m_dwEventType = lpStream.readInt();
        m_dwRef1 = lpStream.readInt();
        m_dwRef2 = lpStream.readInt();
        m_dwRef3 = lpStream.readInt();
        m_dwAdditionalDataLen = lpStream.readInt();
        // A zero or negative length clears the array to null instead of allocating, so negative
        // lengths do not throw here.
        if (m_dwAdditionalDataLen > 0)
        {
            m_szAdditionalData = new byte[m_dwAdditionalDataLen];
            for (int i=0; i<m_dwAdditionalDataLen; i++)
            {
                m_szAdditionalData[i] = lpStream.readByte();
            }
        }
    	else
        {
            m_szAdditionalData = null;
        }
    }

    public int GetSize()
    {
        // Uses the length field. For example, a length of 5 gives 25, even when the array is null.
        return (20+m_dwAdditionalDataLen);
    }

    /**
     * The payload bytes are not included, only their declared length.
     */
    public String toString()
    {
        return "m_dwEventType: " + m_dwEventType + ", " +
                "m_dwRef1: " + m_dwRef1 + ", " + 
                "m_dwRef2: " + m_dwRef2 + ", " +
                "m_dwRef3: " + m_dwRef3 + ", " +
                "m_dwAdditionalDataLen: " + m_dwAdditionalDataLen;

    }
}
