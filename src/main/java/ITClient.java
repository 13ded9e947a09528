/**
 * Client-side API of the conference application. Initialize receives the ITCliSink callback
 * object, a GCC node controller SAP, a maximum PDU size, conference and node IDs and names, an
 * application ID and a local ID; SetDTClientSinkEx adds the ITCliSinkEx callbacks. The other
 * methods issue requests: phone connect and invite, speak and voice privilege, kickoff,
 * enrollment, sub-conference, SSR and AB PDUs, conference update, user and VoIP reports, tech
 * support and switch phone. Every method except Cleanup, SetEnrollFlag and SetDTClientSinkEx
 * returns an int. The switch-phone request objects and the response passed to onSwitchPhoneEvent
 * share the transactionID and dwUserId fields. The four TEL_COMM_ constants repeat TCliMacro
 * values, 0x07, 0x08, 0x0B and 0x0C. A class implementing both interfaces must qualify the two
 * names they have in common.
 */
public interface ITClient {
    final static int TEL_COMM_ACTIVE_TALKER_REQ = 0x07;
    final static int TEL_COMM_UNACTIVE_TALKER_REQ = 0x08;
    final static int TEL_COMM_MUTE_ENTRY          = 0x0B;  
    final static int TEL_COMM_CANCEL_MUTE_ENTRY   = 0x0C; 

    
    public int  Initialize(ITCliSink iTCliSink, 
    		               GCC_Node_Controller_SAP sap, 
			               int    nMaxProtPDUSize, 
			               int    nConfID, 
			               int    nNodeID, 
			               String strConfName, 
			               String strNodeName, 
			               int    nAppID,
			               int    nLocalID);
	
	public void Cleanup();
	
	public int AsignAttendeeID(int dwUserId, 
			                   int nRole, 
			                   int nDataRate,  //NA
			                   String szNickName); //no use
	
	public int ConnectRequest(TCliPhoneAddr phoneAddr, boolean bDialIn, short shIsChair);
	
	public int InviteRequest(int dwUserId, 
                             int dwDialType, // 0 keypad, 1 non-keypad
                             int dwGroupID, 
                             String strPhoneNumber, // 电话号码
                             TCliPhoneAddr phoneAddr,  //电话地址
                             boolean bHost, 
                             boolean bTempAttendee);
	
	public int ChangeUserSpeakPrivilege(int dwUserIDs, boolean bCanSpeak);
	
	public int KickoffUser(int dwUserIDs); // not used any more
	public int KickoffUserEx(int conftype, int dwUserId, short shUserType);
	
	public void SetEnrollFlag(int i);
	public int ReEnroll(); 
	
	public int SubConfRequest(TCliPDU_Data_SubConf pdu);
	
	public int SSRRequest(TCliPDU_Data_SSR pdu);
	
	public  int UpdateConference(int     conferenceType, 
			                     int     updateType, 
			                     int     dwRef1, 
			                     int     dwRef2, 
			                     byte[]  pszRef1, 
			                     byte[]  pszRef2);
	
	public int ABRequest(TCliPDU_Data_AB pdu);

	public void SetDTClientSinkEx(ITCliSinkEx sinkAppex);
	
	public int ChangeVoicePrivilege(int userId, int nodeid, int privilege, boolean bAll);
	
	public int SendUserReport(HyUserInfo info);
	
	public int ReportVoiceUserPrivilege(int userid, int privilege);
    
	public int ReportVoiceUserJoin(int userid,
								   int nodeid, 
								   int confrole, 
								   int voippphidx);
    
	public int ReportVoiceUserLeft(int userid, int nodeid);
    
	public int ReportVoiceASN(TCliPDU_Data_VoIPASNReport pdu);

    public int BeginTechSupportRequest(int nSrcNodeId, 
    								   int nSrcUserId, 
							           int nSubConfId,  // control plane conference id 
							           int nMode,
							           int nSuportNodeId, 
							           String name);
    
    public int EndTechSupportRequest(int nSrcNodeId, int nSrcUserId, int nSubConfId);
    
	public int startSwitchPhone(CDTAppPDU_Req_StartSwitchPhone pdu);
	public int stopSwitchPhone(CDTAppPDU_Req_StopSwitchPhone pdu);
	


}
