/**
 * Request data passed to ITClient.startSwitchPhone: transaction and user IDs, user data,
 * privilege, sub-conference ID, phone address and user type. toString joins them with semicolons,
 * writing phoneAddr through its own toString, or null when it is unset.
 */
public class CDTAppPDU_Req_StartSwitchPhone {
	public String transactionID = null;
	public int dwUserId = 0;
	public int userData = 0;
	public short nPrivilege = 0;
	public int dwSubConfID = 0;
	public TCliPhoneAddr phoneAddr = null;
	public short wUserType = 0;
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(transactionID);
		buffer.append(";");
		buffer.append(dwUserId);
		buffer.append(";");
		buffer.append(userData);
		buffer.append(";");
		buffer.append(nPrivilege);
		buffer.append(";");
		buffer.append(dwSubConfID);
		buffer.append(";");
		buffer.append(phoneAddr);
		buffer.append(";");
		buffer.append(wUserType);
		return buffer.toString();
	}
}
