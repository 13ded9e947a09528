/**
 * Holds one phone address as four fixed-size, zero-padded byte buffers (country code, area code,
 * local number, extension) plus a delay time. The constructor allocates every buffer and zeroes
 * it. SetValues checks each string's length against its buffer and then copies the characters in.
 * size() reports a constant byte count that is not computed from the buffers' lengths. toString
 * shows only the delay time.
 */
public class TCliPhoneAddr implements TCliMacro {
    public byte[] m_szCountryCode;
    public byte[] m_szAreaCode;
    public byte[] m_szLocalNumber;
    public byte[] m_szExtension;
    public short m_nDelayTime;

    TCliPhoneAddr()
    {
	// The country and local buffers take their lengths from the TCliMacro constants. The area code
	// and extension buffers are fixed at 8 bytes each.
	m_szCountryCode=new byte[MAX_CTRCODE_LENG];
	m_szAreaCode=new byte[8];
	m_szLocalNumber=new byte[MAX_PHONEADR_LENG];
	m_szExtension=new byte[8];

	int i;
        for( i=0;i<MAX_CTRCODE_LENG;i++ ) {
            m_szCountryCode[i]=0;
	}
	for( i=0;i<8;i++ ) {
	    m_szAreaCode[i]=0;
	}
	for( i=0;i<MAX_PHONEADR_LENG;i++ ) {
	    m_szLocalNumber[i]=0;
	}
	for( i=0;i<8;i++ ) {
	    m_szExtension[i]=0;
	}
    }

    public static int size()
    {
	return 56;
    }

    public void SetValues(
	String countryCode, 
	String areaCode,
	String localCode,
	String extensionCode,
	short nDelayTime)
    {
	// If any part is too long, the method logs and returns before writing anything, so every field
	// keeps its previous value. A string that exactly fills its buffer leaves no trailing zero
	// byte. A null argument throws a NullPointerException here.
	if( countryCode.length()>MAX_CTRCODE_LENG ) {
	    DumpMsg("XXX country code too long");
	    return;
	}

	if( areaCode.length()>8 ) {
	    DumpMsg("XXX area code too long");
	    return;
	}
       
	if( localCode.length()>MAX_PHONEADR_LENG ) {
	    DumpMsg("XXX local code too long");
	    return;
	}

	if( extensionCode.length()>8 ) {
	    DumpMsg("XXX extension code too long");
	    return;
	}

	int i;

	// Each char is narrowed to its low byte, and bytes past the string's length are zeroed.
	java.util.Arrays.fill(m_szCountryCode, (byte)0);
	java.util.Arrays.fill(m_szAreaCode, (byte)0);
	java.util.Arrays.fill(m_szLocalNumber, (byte)0);
	java.util.Arrays.fill(m_szExtension, (byte)0);
	for( i=0;i<countryCode.length();i++ ) {
		m_szCountryCode[i]=(byte)countryCode.charAt(i);
	}
	for( i=0;i<areaCode.length();i++ ) {
		m_szAreaCode[i]=(byte)areaCode.charAt(i);
	}
	for( i=0;i<localCode.length();i++ ) {
		m_szLocalNumber[i]=(byte)localCode.charAt(i);
	}
	for( i=0;i<extensionCode.length();i++ ) {
		m_szExtension[i]=(byte)extensionCode.charAt(i);
	}
	// The delay time changes only after all four length checks pass.
	m_nDelayTime=nDelayTime;
    }
    
    public void DumpMsg(String msg) 
    {
	    log.trace("["+this.getClass().getName()+"] "+msg);
    }
   
    public String toString()
    {
	StringBuffer sb=new StringBuffer();	
	sb.append(m_nDelayTime);
	return sb.toString();
    }

   
}
