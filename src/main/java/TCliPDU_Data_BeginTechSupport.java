/**
 * Carries a tech-support start record: five 32-bit integers followed by a text field sent as
 * dwRef2Size bytes. Encode turns the string into bytes with CharEncoding.ToUTF8, and Decode turns
 * them back with CharEncoding.ToUnicode. Size is 20 plus that byte count.
 */
public class TCliPDU_Data_BeginTechSupport
{
    public int dwAttendeeId;
    public int dwNodeId;
    public int dwLogUserId;
    public int dwRef1;
    public int dwRef2Size;
    public String szRef2 = null;


    TCliPDU_Data_BeginTechSupport(){}
    
    
    public void Encode(CByteStream lpStream)
    {
        // A null stream is ignored silently on both encode and decode.
        if (null == lpStream) return;

        lpStream.writeInt(dwAttendeeId);
        lpStream.writeInt(dwNodeId);
        lpStream.writeInt(dwLogUserId);
        lpStream.writeInt(dwRef1);
        lpStream.writeInt(dwRef2Size);
        // When the size is zero or the string is null, only the size field is written.
        if((0 == dwRef2Size) || (null == szRef2)) return;


        byte[] lpBytes = CharEncoding.ToUTF8(szRef2);
        // Only the first dwRef2Size encoded bytes are written, so dwRef2Size must not exceed the
        // length of the encoded string.
        for(int i = 0;i<dwRef2Size;i++)
        {
            lpStream.writeByte(lpBytes[i]);
        }
    }

    public void Decode(CByteStream lpStream)
    {
        if( null == lpStream) return;
        dwAttendeeId = lpStream.readInt();
        dwNodeId = lpStream.readInt();
        dwLogUserId = lpStream.readInt();
        dwRef1 = lpStream.readInt();
        dwRef2Size = lpStream.readInt();
        // A zero size leaves szRef2 holding its previous value.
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
        return (20+dwRef2Size);
    }
}
