/**
 * Second callback interface, registered through ITClient.SetDTClientSinkEx. It covers user info,
 * session data, privilege, active speaker, kickoff, phone and VoIP join and leave, roster, tech
 * support, conference update and switch-phone events. Twelve of its methods return nothing;
 * OnTechSupportEvent, OnConfUpdateConfirm and onSwitchPhoneEvent return an int.
 */
public interface ITCliSinkEx {
	public void OnUserInfoChangeIndication(short status, HyUserInfo userInfo);

	public void OnUserInfoReportConfirm(short status, HyUserInfo userInfo);

	public void OnSessionDataIndication(TCliPDU_Data_SessionData pdu);

	public void OnUserPrivilegeChangeIndication(TCliPDU_Data_UserPrivilegeChanged pdu);

	public void OnActiveSpeakerIndication(TCliPDU_Data_HyASN pdu);

	public void OnKickoffIndication(int nodeId, int nStatus);
	
	public void OnPhoneUserJoinIndication(HyUserInfo info);
    
	public void OnPhoneUserLeaveIndication(int dwUserId, int dwNodeId, int nReason);
    
	public void OnVoIPUserJoinIndication(int dwUserId, int dwConfRole, int privilege, int userstatus);
    
	public void OnVoIPUserLeaveIndication(int dwUserId, int dwNodeId);
    
	public void OnRosterChangeIndication(int type, GCC_APE_Record ape);
    
	public void OnVoIPPrivilegeChangeIndication(TCliPDU_Data_VoicePrivilege pdu);
    
	public int  OnTechSupportEvent(TCliPDU_TechSupportEvt pdu);
    
	public int  OnConfUpdateConfirm(int updateType, int subConfID, int result, int reserved);
	
	public int onSwitchPhoneEvent(CDTAppPDU_Evt_SwitchPhoneResponse pdu);
}
