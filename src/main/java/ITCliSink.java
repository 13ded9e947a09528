/**
 * Callback interface handed to ITClient.Initialize. Every method takes one event, such as a roster
 * change, a monitor event, or sub-conference, SSR, SSM or AB data, and returns an int.
 */
public interface ITCliSink {
	public int InitializeConfirm(int resultCode);

	public int OnMonitorEventIndication(TCliEvent evt);

	public int OnRosterChanged(int nType, TCliApeRecord ape);

	public int OnCallInNumberChanged(String number);

	public int OnSubConfChanged(String info);

	public int OnSubConfEvent(TCliPDU_Data_SubConf pdu);

	public int OnSSMEvent(int nType, int nRole,
			int nStatus, int res1, int res2, byte[] pbyInfo);

	public int OnSSREvent(TCliPDU_Data_SSR pdu);

	public int OnABEvent(TCliPDU_Data_AB pdu);
}
