/**
 * Serializes a conference update: four 32-bit integers followed by two fixed 255-byte blocks. With
 * the default arrays, the encoded size is 16+255+255=526 bytes.
 */
public class TCliPDU_Data_UpdateConference
{
    public int m_dwCommand;
    public int m_dwRef1;
    public int m_dwRef2;
    public int m_dwRef3;
    /**
     * Both blocks default to 255 zero bytes, so encoding works without setting them.
     */
    public byte [] m_szRef4 = new byte[255];
    public byte [] m_szRef5 = new byte[255];


    TCliPDU_Data_UpdateConference(){}
    
    public void Encode(CByteStream lpStream)
    {		
        lpStream.writeInt(m_dwCommand);
        lpStream.writeInt(m_dwRef1);
        lpStream.writeInt(m_dwRef2);
        lpStream.writeInt(m_dwRef3);
        // A null block is skipped entirely, which shortens the output by 255 bytes. Any non-null
        // block must hold at least 255 bytes.
        if (m_szRef4 != null)
        {
            for (int i=0; i<255; i++)
            {
                lpStream.writeByte(m_szRef4[i]);
            }
        }
        if (m_szRef5 != null)
        {
            for (int i=0; i<255; i++)
            {
                lpStream.writeByte(m_szRef5[i]);
            }
        }
    }

    public void Decode(CByteStream lpStream)
    {
        m_dwCommand = lpStream.readInt();
        m_dwRef1 = lpStream.readInt();
        m_dwRef2 = lpStream.readInt();
        m_dwRef3 = lpStream.readInt();
        // Fresh 255-byte arrays are allocated on each decode, replacing whatever arrays were set
        // before.
        m_szRef4 = new byte[255];
        for (int i=0; i<255; i++)
        {
            m_szRef4[i] = lpStream.readByte();
        }
        m_szRef5 = new byte[255];
        for (int i=0; i<255; i++)
        {
            m_szRef5[i] = lpStream.readByte();
        }
    }

    public int GetSize()
    {
        // Uses the arrays' real lengths, so assigning a longer array changes the reported size
        // even though only 255 bytes of it are written.
        return (16+m_szRef4.length+m_szRef5.length);
    }
}
