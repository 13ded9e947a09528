/**
 * Serializes session settings. These are two strings padded to fixed widths of 32 and 64 bytes
 * through TCliUtils, then a byte, an int, a short user count and that many HyUserInfo entries.
 * Decode reads the same layout and rebuilds the user array from the count.
 */
public class TCliPDU_Data_SessionData
{
    String m_szParticipantPass = null;
    String m_szMACCAddress = null;
    byte m_byMuteUponEntry;
    int m_dwRef1 = 0;
    short m_wUserCnt = 0;
    HyUserInfo[] m_lpUserInfo = new HyUserInfo[0];

    public void encode(CByteStream lpStream)
    {
        TCliUtils.writeString(lpStream, m_szParticipantPass, 32);
        TCliUtils.writeString(lpStream, m_szMACCAddress, 64);
        lpStream.writeByte(m_byMuteUponEntry);
        lpStream.writeInt(m_dwRef1);
        lpStream.writeShort(m_wUserCnt);
        // m_wUserCnt must not exceed the length of m_lpUserInfo, since encode and size both index
        // the array up to it.
        for(int i=0; i<m_wUserCnt; ++i)
        {
            m_lpUserInfo[i].encode(lpStream);
        }
    }

    public void decode(CByteStream lpStream)
    {
        m_szParticipantPass = TCliUtils.readString(lpStream, 32);
        m_szMACCAddress = TCliUtils.readString(lpStream, 64);
        m_byMuteUponEntry = lpStream.readByte();
        m_dwRef1 = lpStream.readInt();
        m_wUserCnt = lpStream.readShort();
        // The array is sized from the decoded count, so a negative count throws
        // NegativeArraySizeException.
        m_lpUserInfo = new HyUserInfo[m_wUserCnt];
        for(int i=0; i<m_wUserCnt; ++i)
        {
            m_lpUserInfo[i] = new HyUserInfo();
            m_lpUserInfo[i].decode(lpStream);
        }
    }

    public int size()
    {
        // 103 fixed bytes come first. For example, two users whose size() is 10 each give 123.
        int n = 32+64+1+4+2;
        for(int i=0; i<m_wUserCnt; ++i)
            n += m_lpUserInfo[i].size();
        return n;
    }
}
