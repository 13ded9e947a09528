/**
 * Request data for ITClient.stopSwitchPhone; toString gives transactionID;dwUserId, such as t1;42.
 */
public class CDTAppPDU_Req_StopSwitchPhone {
	public String transactionID = null;
	public int dwUserId = 0;
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(transactionID);
		buffer.append(";");
		buffer.append(dwUserId);
		return buffer.toString();
	}
}
