/*
 * Constants shared across the client: type codes, sub-conference, SSR and AB events, client and
 * user states, error codes, field lengths, masks for packed words, transfer statuses and errors,
 * and one logger. Classes use them by implementing the interface, as TCliEvent does, or by
 * qualifying the name, as TCliApeRecord and HyUserInfo do. Values overlap across families, for
 * example SSR and AB both use 10 to 13, so a code has meaning only within its family.
 */
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public interface TCliMacro {

	/**
	 * The monitor event is 0 and requests run from 1 to 8. The conference update request and event
	 * take 20 and 21, and DTApp_Evt_ConfReserveInfoChanged and DTApp_Evt_TimeOutAlert take 50 and
	 * 51.
	 */
	final static int DTApp_MONITOREVT = 0;
	final static int DTApp_REQ_INVITE = 1;
	final static int DTApp_REQ_JOIN = 2;
	final static int DTApp_REQ_XPRIVILEGE = 3;
	final static int DTApp_REQ_KICKOFFUSER = 4;
	final static int DTApp_REQ_ADDKEY = 5;
	final static int DTApp_REQ_ConfConfig = 6;
	final static int DTApp_REQ_AssignAttendeeID = 7;
	final static int DTApp_REQ_InviteX = 8;
    final static int DTApp_REQ_UpdateConference  = 20;
    final static int DTApp_Evt_UpdateConference  = 21;
    final static int DTApp_Evt_ConfReserveInfoChanged  = 50;
    final static int DTApp_Evt_TimeOutAlert  = 51;
    final static int TEL_UPDATE_CONF_SUBTOMAIN 	= 0;
    final static int TEL_UPDATE_CONF_MAINTOSUB 	= 1;
    final static int TS_ACTIVE_TALKER_SET       = 1; // not used any more, useed for TS pdu
    
    /**
     * Each request code from 1 to 4 has an On variant 4 higher, so Create 1 pairs with OnCreate 5
     * and RemoveParty 4 pairs with OnRemoveParty 8.
     */
    final static int DTApp_Data_SubConf  = 81;
    final static int DTApp_SubConfEvent_Create  = 1;
    final static int DTApp_SubConfEvent_Close  = 2;
    final static int DTApp_SubConfEvent_AddParty  = 3;
    final static int DTApp_SubConfEvent_RemoveParty  = 4;
    final static int DTApp_SubConfEvent_OnCreate  = 5;
    final static int DTApp_SubConfEvent_OnClose  = 6;
    final static int DTApp_SubConfEvent_OnAddParty  = 7;
    final static int DTApp_SubConfEvent_OnRemoveParty  = 8;
    final static int DTApp_REQ_GETSVRIP = 100;
    final static int DTApp_REQ_SETSVRIP = 101;
    /**
     * MAX_USERNAME_LENGTH is the name field width that HyUserInfo writes, reads and counts in
     * size. MAX_MONITORINFO_LENGTH sizes TCliEvent.m_szInfo and sets how many bytes its Encode and
     * Decode copy.
     */
    final static int MAX_USERNAME_LENGTH = 64;
    final static int MAX_MONITORINFO_LENGTH = 48;
    final static int DTConfCallPrivilege_Talk   = 0;
    final static int DTConfCallPrivilege_Listen = 1;
    final static int DTConfCallPrivilege_Coach  = 2;
    final static int DTConfCallPrivilege_Pupil  = 3;
    final static int DTAppClientState_IDLE        = 0x00;
    final static int DTAppClientState_PENDING     = 0x01;
    final static int DTAppClientState_RUNNING     = 0x02;
    final static int DTAppClientState_CLOSING     = 0x03;
    final static int DTAppClientState_RECOVERING  = 0x04;
    /**
     * Errors are DT_E_BASE minus an offset, so DT_E_INVALID_PARAMETER is -8000 - 6 = -8006 and
     * DT_E_INIT is -8100. Offsets 11-14 and 18-19 are skipped.
     */
    final static int DT_NOERR					= 0x0000;
    final static int DT_E_BASE					= -8000;
    final static int DT_CONTINUTING				= -1;
    final static int DT_E_RSC_UNAVAILABLE		= DT_E_BASE - 1;// no memory
    final static int DT_E_NOT_SUPPORT			= DT_E_BASE - 2;
    final static int DT_E_SCCURITY_CHECK_FAIL	= DT_E_BASE - 3;
    final static int DT_E_INVALID_STATE 		= DT_E_BASE - 4;
    final static int DT_E_INVALID_PHONE_NUM 	= DT_E_BASE - 5;
    final static int DT_E_INVALID_PARAMETER 	= DT_E_BASE - 6;
    final static int DT_E_DEV_BUSY				= DT_E_BASE - 7;
    final static int DT_E_DEV_ERROR				= DT_E_BASE - 8;
    final static int DT_E_LOW_MEMORY			= DT_E_BASE - 9;
    final static int DT_E_LOCKED				= DT_E_BASE - 10;    
    final static int DT_E_DB_ERROR 				= DT_E_BASE - 15;
    final static int DT_E_FILE_ERROR			= DT_E_BASE - 16;
    final static int DT_E_TP_ERROR 				= DT_E_BASE - 17;
    final static int DT_E_EXCEPTION 			= DT_E_BASE - 20;
    final static int DT_E_LOADDLLFAILED			= DT_E_BASE - 21;
    final static int DT_E_LOADPROCFAILED		= DT_E_BASE - 22;
    final static int DT_E_INIT					= DT_E_BASE - 100;
    final static int DT_E_RELEASE				= DT_E_BASE - 101;
    final static int MAX_PHONEADR_LENG			   = 32; // Unicode8 length=32
    final static int MAX_CTRCODE_LENG			   = 8;
    final static int MAX_LINESEGMENT_NUM	 	   = 8;
    final static int MAX_TONENAME_LENG             = 32;
    final static int MAX_TPT_DIGITS_LENGTH         = 16; // private use, length = 16, not include the leading zero
    final static int MAX_EVT_INFO_LENGTH	       = 64;

    final static int MAX_NODENAME_LEN              = 64;
    
    /*--------------offline states of passive attendee--------------*/
    final static int UserState_Idle                     = 0x0000;
    /**
     * Offline states run without gaps from UserState_Idle (0) to UserState_WaitForJoinConfCommand
     * (8).
     */
    final static int UserState_WaitForPickUpReply       = 0x0001;
    final static int UserState_WaitForCallCplt          = 0x0002; // 呼叫成功
    final static int UserState_WaitForCallOutGreetingCplt  = 0x0003; // 拨号后播放欢迎语
    final static int UserState_WaitForJoinConfCplt      = 0x0004;
    final static int UserState_WaitForDisconnect        = 0x0005;
    final static int UserState_WaitForRelease           = 0x0006;
    final static int UserState_WaitForGoodbyeCplt       = 0x0007;
    final static int UserState_WaitForJoinConfCommand   = 0x0008; //hide or 挂机待定 (Transfer 过程中，用户手机没有响应)
    
    /**
     * These values 0, 1 and 2 match the action values noted on HCCApeRecord.m_dwAction.
     */
    final static int DTApeChangeType_Add        = 0;
    final static int DTApeChangeType_Modify     = 1;
    final static int DTApeChangeType_Remove     = 2;
	
	/**
	 * Shorts, like shUserType of KickoffUserEx and wUserType of CDTAppPDU_Req_StartSwitchPhone.
	 * The values 1 and 2 agree with the note on HyUserInfo.m_dwUserType.
	 */
	final static short DT_USER_TYPE_HOST		= 1;
	final static short DT_USER_TYPE_PARTICIPANT	= 2;
	
    /**
     * Start 1 to Stop 4 pair with On variants 4 higher. Connect and disconnect run as request then
     * On variant from 10 to 13, OnDisconnect_Cfm takes 14, test events take 20 and 21, and SSM
     * status and report take 50 and 51.
     */
    final static int DTApp_Data_SSR                     = 80;
    final static int DTApp_SSREvent_Start               = 1;
    final static int DTApp_SSREvent_Pause               = 2;
    final static int DTApp_SSREvent_Continue            = 3;
    final static int DTApp_SSREvent_Stop                = 4;
    final static int DTApp_SSREvent_OnStart             = 5;
    final static int DTApp_SSREvent_OnPause             = 6;
    final static int DTApp_SSREvent_OnContinue          = 7;
    final static int DTApp_SSREvent_OnStop              = 8;
    final static int DTApp_SSREvent_ClockSync           = 9;
    final static int DTApp_SSREvent_Connect             = 10;
    final static int DTApp_SSREvent_OnConnect           = 11;
    final static int DTApp_SSREvent_Disconnect          = 12;
    final static int DTApp_SSREvent_OnDisconnect        = 13;
    final static int DTApp_SSREvent_OnDisconnect_Cfm    = 14;
    final static int DTApp_SSREvent_SetParam            = 15;
    final static int DTApp_SSREvent_Test                = 20;
    final static int DTApp_SSREvent_OnTest              = 21;
    
    final static int DTApp_SSREvent_OnSSMStatus         = 50;
    final static int DTApp_SSREvent_OnSSMReport         = 51;
    
    /**
     * Each AB code equals the SSR code of the same name.
     */
    final static int DTApp_Data_AB                      = 82;
    final static int DTApp_ABEvent_Connect              = 10;
    final static int DTApp_ABEvent_OnConnect            = 11;
    final static int DTApp_ABEvent_Disconnect           = 12;
    final static int DTApp_ABEvent_OnDisconnect         = 13;
    
    /**
     * TEL_COMM_CHANGE_HOST and TEL_REQTYPE_CONF_SUCC are both 0x03, and TEL_COMM_ACTIVE_TALKER_REQ
     * and TEL_REQTYPE_CONF_ANSWERED are both 0x07, so these cannot be told apart by value alone.
     */
    final static  int TEL_COMM_CHANGE_HOST           = 0x03;
    final static  int TEL_COMM_ACTIVE_TALKER_REQ     = 0x07;
    final static  int TEL_COMM_UNACTIVE_TALKER_REQ   = 0x08;
    final static  int TEL_REQTYPE_CONF_SUCC             = 0x03;
    final static  int TEL_REQTYPE_PRIVATE_SENT          = 0x04;
    final static  int TEL_REQTYPE_CONF_SEND             = 0x05;
    final static  int TEL_REQTYPE_PRIVATE_ANSWERED      = 0x06;
    final static  int TEL_REQTYPE_CONF_ANSWERED         = 0x07;
    final static  int TEL_REQTYPE_CONF_ACTIVETALKER_RESET= 0x09;
    final static  int TEL_COMM_MUTE_ENTRY_REQ      		= 0x0B;  
    final static  int TEL_COMM_CANCEL_MUTE_ENTRY_TALKER_REQ 	= 0x0C;
    final static  int TEL_REQTYPE_CONF_ENABLEDTMF       = 0x11;
    final static  int TEL_REQTYPE_CONF_DISABLEDTMF      = 0x12;
    final static  int TEL_COMM_ENABLE_KEEPALIVE         = 0x13;
    final static  int TEL_COMM_DISABLE_KEEPALIVE        = 0x14;
    final static  int TEL_REQTYPE_TS_FAILOVER_SUCC       = 0x15;
    final static  int DTApp_Data_DisconnectVoIP         = 0x16;
    final static  int DTApp_Data_UserStatusChangeNotify = 0x17;
    final static  int DTApp_Data_SessionDataNotify      = 0x18;
    final static  int DTApp_Data_HyASN                  = 0x19;
    final static  int DTApp_Data_UserPrivilegeChanged   = 0x1A;
    final static  int DTApp_Evt_KickOffExCfm             = 0x1B;
    final static  int DTApp_Evt_PhoneUserLeaveNfy        = 0x1C;
    final static  int DTApp_Evt_PhoneUserJoinNfy         = 0x1D;
    final static  int DTApp_REQ_BeginTechSupport         = 0x1E;
    final static  int DTApp_REQ_EndTechSupport           = 0x1F;
    final static  int DTApp_Evt_TechSupport              = 0x20;
    /**
     * These continue the request numbering after DTApp_REQ_InviteX (8), from 0x09 to 0x0E.
     */
    final static  int DTApp_REQ_UserStatusReport         = 0x09;
    final static  int DTApp_REQ_UserJoinVoIPReport       = 0x0A;
    final static  int DTApp_REQ_UserLeaveVoIPReport      = 0x0B;
    final static  int DTApp_REQ_VoIPASNReport            = 0x0C;
    final static  int DTApp_REQ_ChangeVoIPPrivilege      = 0x0D;
    final static  int DTApp_REQ_KickOffEx                = 0x0E;
   

    /**
     * The getters AND m_nReq with a mask and shift right by its lowest bit: 4 for REQRESULT, 8 for
     * ASN, 12 for SUBCONF and 13 for TECHSUPPORT. SPEAK and REQTYPE cover the same low four bits,
     * and VOICE covers the top sixteen. For 0x21A3 the type is 3, the result is 0xA0 >> 4 = 10,
     * ASN is set, sub-conference is 0 and tech support is 1.
     */
    final static  int MASK_PRI_SPEAK    = 0x0000000f;
    final static  int MASK_PRI_SUBCONF  = 0x00001000;       //0001 0000 0000 0000

    final static  int MASK_PRI_VOICE    = 0xffff0000;
    final static  int MASK_PRI_ASN      = 0x00000100;
    final static  int MASK_PRI_REQRESULT  = 0x000000f0;
    final static  int MASK_PRI_REQTYPE    = 0x0000000f;
    final static  int MASK_PRI_TECHSUPPORT = 0x00002000;
	

    /**
     * MASK_TRANSFER_CALL spans bits 4-7 and so includes MASK_TRIGGERBY_TRANSFER at bit 4;
     * MASK_BYPASS_PRESSONE is bit 8.
     */
    final static  int MASK_ENTRY_TONE              =  0x0000000f;
    final static  int MASK_TRANSFER_CALL           =  0x000000f0;  // 真正的Transfer呼叫
    final static  int MASK_TRIGGERBY_TRANSFER      =  0x00000010;  // hold,mute,unmute用户也使用transfer方式(发送起呼，应答，结果)
    final static  int MASK_BYPASS_PRESSONE         =  0x00000100;  // 在欢迎语播完之后不自动按1，即直接加入会议
    
    final static  int APERECORD_REQTYPE_ACTIVETALKER_START    =  0x00000001;
    final static  int APERECORD_REQTYPE_ACTIVETALKER_STOP     =  0x00000000;
    
    /**
     * NEWCOMING equals the default 1 of TCliApeRecord.m_dwNewComing, which GetMergeStatus returns.
     */
    final static  int DT_USERTYPE_NEWCOMING        =  1;        // new coming
    final static  int DT_USERTYPE_MERGED           =  0;        // merged
    
    /**
     * Switch-phone requests are 150 and 151 and the response event is 152. The transfer progress
     * values are not sequential: 0 succeeded, 9 transferring, 90, 100 and 180 for TRYING, DIALING
     * and RINGING, and 900 to 902 for CONNECTED, ACCEPTED and DECLINED.
     */
    final static int DTApp_REQ_StartSwitchPhone               = 150;
    final static int DTApp_REQ_StopSwitchPhone 				  = 151;
    final static int DTApp_Evt_SwitchPhoneResponse            = 152;
    final static int DTApp_TransferEvent_SUCCEED       		  = 0;
    final static int DTApp_TransferEvent_TRYING                = 90;
    final static int DTApp_TransferEvent_DIALING               = 100;
    final static int DTApp_TransferEvent_RINGING               = 180;
    final static int DTApp_TransferEvent_CONNECTED             = 900;
    final static int DTApp_TransferEvent_ACCEPTED              = 901;
    final static int DTApp_TransferEvent_DECLINED              = 902;
    final static int DTApp_TransferEvent_TRANSFERRING                = 9;
    
    // transfer call error codes
    final static int TRANSFER_ERROR_GENERAL             		= 1;
    /**
     * Codes run from 1 to 8, skip 9, then use 10 and 910.
     */
    final static int TRANSFER_ERROR_CANNOTCONNECT       	    = 2;
    final static int TRANSFER_ERROR_NOANSWER            		= 3;
    final static int TRANSFER_ERROR_BUSY                		= 4;
    final static int TRANSFER_ERROR_ALREADYCONNECTED    	    = 5;
    final static int TRANSFER_ERROR_CANCELLED           		= 6;
    final static int TRANSFER_ERROR_EXPELLED            		= 7;
    final static int TRANSFER_ERROR_NOTPRESS1           		= 8;
    final static int TRANSFER_ERROR_NOPRIVILEGE         	    = 10;
    final static int TRANSFER_ERROR_CANCELFAILED   		 	    = 910;
    
    /**
     * log is created once through Commons Logging, under the NAMESPACE name, when the interface is
     * initialized. The same instance is shared by every class that implements or refers to
     * TCliMacro.
     */
    final static String NAMESPACE = "[DTAppCli]";
    final static Log log = LogFactory.getLog(NAMESPACE);
    
}
