/**
 * Serializes a tech-support event: five 32-bit integers and two single bytes in a mixed order,
 * then a text field of dwRef2Size bytes. Encode converts the string with CharEncoding.ToUTF8, and
 * Decode converts it back with CharEncoding.ToUnicode. Both read and write the same field order.
 */
public class TCliPDU_TechSupportEvt
{
    public int dwSponsorId;
    public int dwTechSupportId;
    public byte byTechIndex;
    public int dwEventType;
    public byte issueBy;
    public int dwRef1;
    public int dwRef2Size;
    public String szRef2;

    public void Encode(CByteStream lpStream)
    {
        lpStream.writeInt(dwSponsorId);
        lpStream.writeInt(dwTechSupportId);
        lpStream.writeByte(byTechIndex);
        lpStream.writeInt(dwEventType);
        lpStream.writeByte(issueBy);
        lpStream.writeInt(dwRef1);
        lpStream.writeInt(dwRef2Size);
        // A zero size writes no text and does not touch szRef2, so szRef2 may be null only in that
        // case.
        if(0 == dwRef2Size) return;

        byte[] lpBytes = CharEncoding.ToUTF8(szRef2);
        // Only the first dwRef2Size encoded bytes are written, so the size must not exceed the
        // encoded length.
        for(int i = 0;i<dwRef2Size;i++)
        {
            lpStream.writeByte(lpBytes[i]);
        }
    }
    public void Decode(CByteStream lpStream)
    {

        dwSponsorId = lpStream.readInt();
        dwTechSupportId = lpStream.readInt();
        byTechIndex = lpStream.readByte();
        dwEventType = lpStream.readInt();
        issueBy = lpStream.readByte();
        dwRef1 = lpStream.readInt();
        dwRef2Size = lpStream.readInt();
        // A zero size leaves szRef2 unchanged from before.
        if(0 == dwRef2Size) return;

        byte[] lpBytes = new byte[dwRef2Size];
        for(int i = 0;i<dwRef2Size;i++)
        {
            lpBytes[i] = lpStream.readByte();
        }
        szRef2 = CharEncoding.ToUnicode(lpBytes);
    }
    public int Size()
    {
        // 22 fixed bytes are five ints (20) plus two single bytes. For example, 6 text bytes give
        // 28.
        return 22+dwRef2Size;
    }
}
