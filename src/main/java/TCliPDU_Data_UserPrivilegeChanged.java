/**
 * Carries a 32-bit user id and a 32-bit privilege value, in that order, for a fixed 8 bytes.
 * toString prints the privilege in hexadecimal.
 */
public class TCliPDU_Data_UserPrivilegeChanged
{
    int m_dwUserId = 0;
    int m_dwPrivilege = 0;

    public void encode(CByteStream lpStream)
    {
        lpStream.writeInt(m_dwUserId);
        lpStream.writeInt(m_dwPrivilege);
    }
    public void decode(CByteStream lpStream)
    {
        m_dwUserId = lpStream.readInt();
        m_dwPrivilege = lpStream.readInt();
    }
    public int size()
    {
        return 8;
    }

    public String toString()
    {
        // Integer.toHexString prints the privilege unsigned and without padding. For example, 31
        // prints as 0x1f and -1 as 0xffffffff.
        return "m_dwUserId: " + m_dwUserId + ", " +
               "m_dwPrivilege: 0x" + Integer.toHexString(m_dwPrivilege);
    }
}
