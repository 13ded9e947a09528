/**
 * Roster record that adds a user type and a change action to TCliApeRecord; the action values
 * match the DTApeChangeType constants. clone makes a shallow field copy through Object.clone, and
 * toString prints m_nReq in hex.
 */
public class HCCApeRecord extends TCliApeRecord implements Cloneable {

	int m_dwUserType;
	int m_dwAction; // Add 0, Modify 1, Remove 2 
	
	public int GetUserType()
	{
		return m_dwUserType;
	}
	
    public Object clone()
    {
    	try
    	{
    		return super.clone();
    	}	
        catch(CloneNotSupportedException e)
        {
        	;
        }
    	return null;
    }
	
	public String toString() {
		return new StringBuffer().append("m_dwUserId: ").append(m_dwUserId).append(", m_dwNodeId: ").append(m_dwNodeId).append(", m_bCanSpeak: ").append(m_bCanSpeak).append(", m_dwUserType: ").append(m_dwUserType).append(", m_dwAction: ").append(m_dwAction).append(", m_nSubConfID: ").append(m_nSubConfID).append(", m_nReq: 0x").append(Integer.toHexString(m_nReq)).toString();
	}	
}
