/**
 * Serializes an event record of five 32-bit integers followed by an optional raw byte payload,
 * with GetSize reporting the byte count. The fifth integer is the payload length; Decode uses it
 * to decide how many bytes to read.
 */
public class TCliPDU_Data_SSR
{
    public int m_dwEventType = 0;
    public int m_dwRef1;
    public int m_dwRef2;
    public int m_dwRef3;
    public int m_dwAdditionalDataLen = 0;
    public byte[] m_lpAdditionalData = null;


    public void Encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwEventType);
        lpStream.writeInt(m_dwRef1);
        lpStream.writeInt(m_dwRef2);
        lpStream.writeInt(m_dwRef3);
        // The length comes from the field, so it must match the number of payload bytes. With a
        // null array, only the length is written.
        lpStream.writeInt(m_dwAdditionalDataLen);
        if (m_dwAdditionalDataLen > 0 && m_lpAdditionalData != null)
        {
            for (int i=0; i<m_dwAdditionalDataLen; i++)
            {
                lpStream.writeByte(m_lpAdditionalData[i]);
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
        // A negative length makes the allocation throw NegativeArraySizeException, and a zero
        // length reads nothing.
        if (0 != m_dwAdditionalDataLen)
        {
            m_lpAdditionalData = new byte[m_dwAdditionalDataLen];
            for (int i=0; i<m_dwAdditionalDataLen; i++)
            {
                m_lpAdditionalData[i] = lpStream.readByte();
            }
        }
    }

    /**
     * Counts 20 header bytes plus the array's real length. For example, a 10-byte payload gives
     * 30.
     */
    public int GetSize()
    {
        if (m_lpAdditionalData != null)
        {
            return (20+m_lpAdditionalData.length);
        }
        else
        {
            return 20;
        }
    }

    /**
     * Shows only the header fields and the length; the payload bytes are not printed.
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
