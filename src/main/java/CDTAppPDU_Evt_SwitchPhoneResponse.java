/**
 * Holds the fields of a switch-phone response, the type that ITCliSinkEx.onSwitchPhoneEvent
 * receives. toString joins the six fields with semicolons in declaration order and writes a null
 * string as null.
 */
public class CDTAppPDU_Evt_SwitchPhoneResponse {
	public String transactionID = null;
	public int dwUserId = 0;
	public int userData = 0;
	public boolean oldCallLeft = false;
	public int dwStatus = 0;
	public String reason = null;
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(transactionID);
		buffer.append(";");
		buffer.append(dwUserId);
		buffer.append(";");
		buffer.append(userData);
		buffer.append(";");
		buffer.append(oldCallLeft);
		buffer.append(";");
		buffer.append(dwStatus);
		buffer.append(";");
		buffer.append(reason);
		return buffer.toString();
	}
	
}
