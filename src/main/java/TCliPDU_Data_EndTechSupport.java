/**
 * Carries three 32-bit fields, written and read in the same order. Null streams are ignored
 * silently, and its size is a fixed 12 bytes.
 */
public class TCliPDU_Data_EndTechSupport 
{
    public int dwAttendeeId;
    public int dwReason;
    public int dwRef1;

    TCliPDU_Data_EndTechSupport() {}
    
	
    public void Encode(CByteStream lpStream)
    {
        if( null == lpStream) return;

        lpStream.writeInt(dwAttendeeId);
        lpStream.writeInt(dwReason);
        lpStream.writeInt(dwRef1);
    }
    public void Decode(CByteStream lpStream)
    {
        if( null == lpStream)  return;
        dwAttendeeId = lpStream.readInt();
        dwReason = lpStream.readInt();
        dwRef1 = lpStream.readInt();
    }
     	 	
    public int Size()
    {
        return 12;	
    }

}
