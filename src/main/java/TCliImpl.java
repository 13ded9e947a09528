/**
 * Acts as a client for a conference application session. It attaches itself to a GCC node
 * controller as an ARM APE sink, enrolls a session, and then builds request PDUs in 1024-byte
 * buffers that it sends through SendData or SendDataEx. Incoming traffic arrives through the sink
 * callbacks: on_data_indication decodes a TCliPDU header and dispatches on its task code to
 * ITCliSink or ITCliSinkEx, and roster reports are split into add, modify and remove records that
 * OnRostChange parses by their first byte. The state moves from IDLE to PENDING in Initialize and
 * reaches RUNNING only when an inserted 'S' roster record arrives; requests guarded by IsRunning
 * refuse to send before then. Initialize must come before any send, because m_armApe stays null
 * until it succeeds and both send paths then return DT_E_INVALID_STATE.
 */
public class TCliImpl implements ITClient, TCliMacro, ARM_APE_Sink, ARMMacro {

    /**
     * Node controller given to Initialize; it is used there only to attach this object and obtain
     * m_armApe.
     */
    private GCC_Node_Controller_SAP m_GCCProvider = null;
    /**
     * APE returned by arm_ape_attach. It is null until Initialize succeeds, and the enroll and
     * every send go through it.
     */
    private ARM_APE m_armApe = null;
    /**
     * Flag passed to session_enroll_request. SetEnrollFlag changes it, and the change takes effect
     * only on the next EnrollSession.
     */
    private int m_nEnrollFlag = 14;
    /**
     * Flag value of the last enroll that was confirmed with success. It starts equal to
     * m_nEnrollFlag, so ReEnroll does nothing until SetEnrollFlag stores a different value.
     */
    private int m_nOldFlag = m_nEnrollFlag;

    /**
     * Main sink for InitializeConfirm, roster, SSR, AB and sub-conference events. While it is
     * null, on_data_indication drops every message, including those meant for m_pSinkEx.
     */
    private ITCliSink m_pSink;
    /**
     * Optional extended sink. Each dispatch to it checks for null first, so while it is unset the
     * matching messages are decoded and then discarded.
     */
    private ITCliSinkEx m_pSinkEx;

    /**
     * Own identity from Initialize. ConnectRequest writes these three ids, and EnrollSession puts
     * m_user_id into the enroll user data.
     */
    private int m_user_id;
    private int m_node_id;
    private int m_loguser_id;
    /**
     * Own display name, copied from Initialize. ConnectRequest writes it as the UTF-8 name field,
     * or an all-zero field when it is null.
     */
    private String m_userName;
    private String m_serverAddress;
    /**
     * Conference handle passed to arm_ape_attach.
     */
    private int m_conf_handle;
    /**
     * Session id used by EnrollSession and as the SendData target. on_session_enroll_confirm
     * overwrites it with the session id from the confirm.
     */
    private int m_session_handle;
    private int m_ape_handle;
    private int m_ape_user_id;
    /**
     * Channel of the "c_session_id" resource, read in on_session_enroll_confirm. SendDataEx uses
     * it when the ape user id is 0, and it stays 0 until that confirm finds the resource.
     */
    private int m_ape_channel_id = 0;
    /**
     * Set to the ape_user_id of the most recent 'S' roster record.
     */
    private int m_ape_session_id;
    private int m_ape_server_user_id;
    /**
     * Holds DTAppClientState_IDLE, PENDING or RUNNING; IsRunning tests only for RUNNING.
     */
    private int m_state;


    public static final int DEFAULT_PRIORITY = 2;

    /**
     * Leaves the state IDLE and m_armApe null, so until Initialize succeeds, every send returns
     * DT_E_INVALID_STATE.
     */
    TCliImpl() {
        m_armApe = null;
        m_pSink = null;
        m_user_id = 0;
        m_userName = null;
        m_serverAddress = null;
        m_conf_handle = 0;
        m_session_handle = 0;
        m_ape_handle = 0;
        m_state = DTAppClientState_IDLE;
    }

    /**
     * Can be set at any time. on_data_indication reads the field for each message, so events after
     * the call reach the new sink.
     */
    public void SetDTClientSinkEx(ITCliSinkEx pSink) {
        m_pSinkEx = pSink;
    }

    /**
     * This request is not gated by IsRunning, so it can go out while the state is still PENDING
     * and fails only when not attached. The header is encoded first and the body right after it in
     * the same buffer.
     */
    public int BeginTechSupportRequest(int dwAttendeeID, int dwNodeID, int dwLogUserID, int dwRef1, int dwRef2Size, String szRef2) {
        TCliPDU_Data_BeginTechSupport pDt = new TCliPDU_Data_BeginTechSupport();
        pDt.dwAttendeeId = dwAttendeeID;
        pDt.dwNodeId = dwNodeID;
        pDt.dwLogUserId = dwLogUserID;
        pDt.dwRef1 = dwRef1;
        pDt.dwRef2Size = dwRef2Size;
        pDt.szRef2 = szRef2;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_BeginTechSupport;
        // The length field is the body size plus one, the same convention as the other requests
        // here that encode a TCliPDU header.
        pdu.m_dwLength = pDt.Size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pDt.Encode(cbs);
        // cbs.tell() is the number of bytes written so far, so only the header and body are sent,
        // not the whole 1024-byte buffer.
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Same header-then-body layout as BeginTechSupportRequest, and likewise not gated by
     * IsRunning.
     */
    public int EndTechSupportRequest(int dwAttendeeID, int dwReason, int dwRef1) {
        TCliPDU_Data_EndTechSupport pDt = new TCliPDU_Data_EndTechSupport();
        pDt.dwAttendeeId = dwAttendeeID;
        pDt.dwReason = dwReason;
        pDt.dwRef1 = dwRef1;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_EndTechSupport;
        pdu.m_dwLength = pDt.Size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pDt.Encode(cbs);
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Stores the identity, then attaches, then enrolls. The fields must be set before the attach,
     * because callbacks may arrive as soon as this object is registered. A return of 0 means only
     * that the attach succeeded.
     */
    public int Initialize(ITCliSink pSink, GCC_Node_Controller_SAP pGCC,
                          int user_id, int node_id, int loguser_id, String userName,
                          String serverAddress, int conf_handle, int session_handle) {

        TCliUtils.trace("user_id: " + user_id);
        TCliUtils.trace("node_id: " + node_id);
        TCliUtils.trace("loguser_id: " + loguser_id);
        TCliUtils.trace("session_handle: " + session_handle);
        m_pSink = pSink;
        m_GCCProvider = pGCC;
        m_user_id = user_id;
        m_node_id = node_id;
        m_loguser_id = loguser_id;
        // A null name leaves the field as it was, which is null after construction. ConnectRequest
        // then sends an all-zero name.
        if (null != userName) {
            m_userName = new String(userName);
        }

        if (null != serverAddress) {
            m_serverAddress = new String(serverAddress);
        }
        m_conf_handle = conf_handle;
        // EnrollSession reads m_session_handle as the session id, so it has to be assigned before
        // the call below.
        m_session_handle = session_handle;

        // Attaching registers this object as the sink, so roster and data callbacks may start
        // arriving from here on. If attach fails, the sink gets InitializeConfirm(DT_E_INIT) and no
        // enroll is attempted.
        m_armApe = m_GCCProvider.arm_ape_attach(m_conf_handle, this);
        if (null == m_armApe) {
            if (null != m_pSink)
                m_pSink.InitializeConfirm(DT_E_INIT);
            return -1;
        }

        // DTAppClientState_PENDING is not yet running. Every request guarded by IsRunning returns
        // DT_E_INVALID_STATE until the server's 'S' roster record moves the state to
        // DTAppClientState_RUNNING.
        m_state = DTAppClientState_PENDING;
        // The enroll result is not returned. A failed enroll is reported through InitializeConfirm
        // with the error code, and Initialize still returns 0; a successful one is completed by
        // on_session_enroll_confirm.
        EnrollSession();
        return 0;
    }

    public int SendUserReport(HyUserInfo info) {
        TCliUtils.trace("Start.");

        // Checked before the null test, so a null report sent before the session is running also
        // returns DT_E_INVALID_STATE.
        if (!IsRunning()) {
            TCliUtils.trace("DT not ready!");
            return DT_E_INVALID_STATE;
        }

        TCliUtils.trace("userInfo: " + info);

        if (info == null)
            return DT_E_INVALID_STATE;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_UserStatusReport;
        pdu.m_dwLength = info.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        info.encode(cbs);
        // Ape user id 0 makes SendDataEx target m_ape_channel_id, the channel found in
        // on_session_enroll_confirm, rather than the session handle.
        return SendDataEx(0, cbs.getData(), cbs.tell());
    }

    /**
     * The header is written by hand: the task code, a fixed length, three ints, then a name field
     * of exactly MAX_USERNAME_LENGTH bytes.
     */
    public int AsignAttendeeID(int dwAttendeeID, int dwNodeID, int dwLogUserID, String pUserName) {
        if (!IsRunning()) return DT_E_INVALID_STATE;

        TCliUtils.trace("user_id: " + dwAttendeeID);
        TCliUtils.trace("node_id: " + dwNodeID);
        TCliUtils.trace("loguser_id: " + dwLogUserID);
        byte[] arrayByte = new byte[1024];

        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_REQ_AssignAttendeeID);
        cbs.writeInt(76);
        cbs.writeInt(dwAttendeeID);
        cbs.writeInt(dwNodeID);
        cbs.writeInt(dwLogUserID);
        byte[] pUserNameData = new byte[MAX_USERNAME_LENGTH];

        byte[] pUserNameReal = CharEncoding.ToUTF8(pUserName);
        // Copies at most MAX_USERNAME_LENGTH bytes of the UTF-8 name. A name of that length or
        // longer fills the whole field, whereas the name fields in ConnectRequest and
        // InviteRequest keep their last byte zero.
        int i = 0;
        if (null != pUserName) {
            for (i = 0; i < MAX_USERNAME_LENGTH && i < pUserNameReal.length; i++)
                pUserNameData[i] = pUserNameReal[i];
        }
        // Zero-fills the rest of the field. When pUserName is null, i is still 0 here, so the
        // whole field is zeros.
        for (; i < MAX_USERNAME_LENGTH; i++)
            pUserNameData[i] = 0;

        for (int j = 0; j < MAX_USERNAME_LENGTH; j++)
            cbs.writeByte(pUserNameData[j]);

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Sends an invite that carries this client's own ids and stored name. The body is laid out as
     * ids, user type, privilege short, fixed-width phone address fields, delay, name field and one
     * trailing byte.
     */
    public int ConnectRequest(TCliPhoneAddr pAddress, boolean bAutoAdjustPriviege, short wUserType) {
        if (!IsRunning()) return DT_E_INVALID_STATE;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_REQ_INVITE);
        cbs.writeInt(16 + TCliPhoneAddr.size() + MAX_USERNAME_LENGTH + 1);
        cbs.writeInt(m_user_id);
        cbs.writeInt(m_node_id);
        cbs.writeInt(m_loguser_id);
        cbs.writeShort(wUserType);
        // The mapping is inverted: auto-adjust true is sent as 0, and false as 1.
        if (bAutoAdjustPriviege)
            cbs.writeShort((short) 0);
        else
            cbs.writeShort((short) 1);

        int i;
        // Each phone address field is written at a fixed width, so the arrays in pAddress must
        // hold at least that many bytes or the indexing throws.
        for (i = 0; i < MAX_CTRCODE_LENG; i++)
            cbs.writeByte(pAddress.m_szCountryCode[i]);
        for (i = 0; i < 8; i++)
            cbs.writeByte(pAddress.m_szAreaCode[i]);
        for (i = 0; i < MAX_PHONEADR_LENG; i++)
            cbs.writeByte(pAddress.m_szLocalNumber[i]);
        for (i = 0; i < 8; i++)
            cbs.writeByte(pAddress.m_szExtension[i]);
        cbs.writeShort(pAddress.m_nDelayTime);

        byte[] pUserName = new byte[MAX_USERNAME_LENGTH];

        for (i = 0; i < MAX_USERNAME_LENGTH; i++)
            pUserName[i] = 0;

        // A UTF-8 name of MAX_USERNAME_LENGTH bytes or more keeps only its first
        // MAX_USERNAME_LENGTH - 1 bytes, so the last byte of the field stays zero. A null name
        // leaves the field all zeros.
        if (null != m_userName) {
            byte[] pUserNameReal = CharEncoding.ToUTF8(m_userName);
            if (pUserNameReal.length < MAX_USERNAME_LENGTH)
                System.arraycopy(pUserNameReal, 0, pUserName, 0, pUserNameReal.length);
            else
                System.arraycopy(pUserNameReal, 0, pUserName, 0, MAX_USERNAME_LENGTH - 1);
        }
        for (i = 0; i < MAX_USERNAME_LENGTH; i++)
            cbs.writeByte(pUserName[i]);

        // In InviteRequest this byte carries the default speak privilege; here it is fixed at 1.
        cbs.writeByte((byte) 1);

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Uses the same wire layout as ConnectRequest, but with the applicant's ids and name, a user
     * type fixed to DT_USER_TYPE_PARTICIPANT, and a trailing byte taken from
     * bDefaultSpeakPrivilege.
     */
    public int InviteRequest(int dwApplicantAttendeeID, int dwApplicantNodeID, int dwApplicantLogUserID,
                             String pApplicantName, TCliPhoneAddr tCliPhoneAddr, boolean bAutoAdjustPriviege, boolean bDefaultSpeakPrivilege) {
        if (!IsRunning()) return DT_E_INVALID_STATE;
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_REQ_INVITE);
        cbs.writeInt(16 + TCliPhoneAddr.size() + MAX_USERNAME_LENGTH + 1);
        cbs.writeInt(dwApplicantAttendeeID);
        cbs.writeInt(dwApplicantNodeID);
        cbs.writeInt(dwApplicantLogUserID);
        cbs.writeShort(DT_USER_TYPE_PARTICIPANT);
        if (bAutoAdjustPriviege) {
            cbs.writeShort((short) 0);
        } else {
            cbs.writeShort((short) 1);
        }
        int i;
        for (i = 0; i < MAX_CTRCODE_LENG; i++)
            cbs.writeByte(tCliPhoneAddr.m_szCountryCode[i]);
        for (i = 0; i < 8; i++)
            cbs.writeByte(tCliPhoneAddr.m_szAreaCode[i]);
        for (i = 0; i < MAX_PHONEADR_LENG; i++)
            cbs.writeByte(tCliPhoneAddr.m_szLocalNumber[i]);
        for (i = 0; i < 8; i++)
            cbs.writeByte(tCliPhoneAddr.m_szExtension[i]);
        cbs.writeShort(tCliPhoneAddr.m_nDelayTime);

        byte[] pUserName = new byte[MAX_USERNAME_LENGTH];

        for (i = 0; i < MAX_USERNAME_LENGTH; i++)
            pUserName[i] = 0;

        if (null != pApplicantName) {
            byte[] pUserNameReal = CharEncoding.ToUTF8(pApplicantName);
            if (pUserNameReal.length < MAX_USERNAME_LENGTH)
                System.arraycopy(pUserNameReal, 0, pUserName, 0, pUserNameReal.length);
            else
                System.arraycopy(pUserNameReal, 0, pUserName, 0, MAX_USERNAME_LENGTH - 1);
        }
        for (i = 0; i < MAX_USERNAME_LENGTH; i++)
            cbs.writeByte(pUserName[i]);

        cbs.writeByte((byte) (bDefaultSpeakPrivilege ? 1 : 0));

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Sent through SendDataEx to the given ape user, or to the session channel when
     * dwReceiverAPEUserID is 0. The reason is always written as 0.
     */
    public int ChangeVoicePrivilege(int dwRequestByNodeID, int dwReceiverAPEUserID, int dwUserAttendeeID, boolean bHasVoicePrivilege) {
        if (!IsRunning()) return DT_E_INVALID_STATE;

        TCliUtils.trace("receiver_apeUserId: " + dwReceiverAPEUserID);

        TCliPDU_Data_VoicePrivilege tcliData = new TCliPDU_Data_VoicePrivilege();
        tcliData.m_dwRequestByNodeId = dwRequestByNodeID;
        tcliData.m_dwUserId = dwUserAttendeeID;
        // Having the privilege is encoded as 0 and lacking it as 1. This matches OnRostChange,
        // where a speak flag of 1 means the user cannot speak.
        if (bHasVoicePrivilege) {
            tcliData.m_dwPrivilege = 0;
        } else {
            tcliData.m_dwPrivilege = 1;
        }
        tcliData.m_wReason = 0;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_ChangeVoIPPrivilege;
        pdu.m_dwLength = tcliData.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        tcliData.encode(cbs);
        return SendDataEx(dwReceiverAPEUserID, cbs.getData(), cbs.tell());
    }

    /**
     * The length field 4 + 2 is the int attendee id plus the short flag written after it, with no
     * +1 here. The flag is 0 for granted and 1 for denied.
     */
    public int ChangeUserSpeakPrivilege(int dwAttendeeID, boolean bHasVoicePrivilege) {
        TCliUtils.trace("start");
        if (!IsRunning()) return DT_E_INVALID_STATE;
        TCliUtils.trace("user_id: " + dwAttendeeID);

        byte[] arrayByte = new byte[1024];

        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_REQ_XPRIVILEGE);
        cbs.writeInt(4 + 2);
        cbs.writeInt(dwAttendeeID);

        if (bHasVoicePrivilege) {
            cbs.writeShort((short) 0);
        } else {
            cbs.writeShort((short) 1);
        }

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    public int KickoffUser(int dwAttendeeID) {
        if (!IsRunning()) return DT_E_INVALID_STATE;
        TCliUtils.trace("user_id: " + dwAttendeeID);
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_REQ_KICKOFFUSER);
        // The length is 4, for the single attendee id that follows.
        cbs.writeInt(4);
        cbs.writeInt(dwAttendeeID);

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * The header-plus-body request carries the requester, the target and a short reason code.
     * on_data_indication passes a DTApp_Evt_KickOffExCfm message, an int and a short, to
     * OnKickoffIndication.
     */
    public int KickoffUserEx(int dwReqAttendeeID, int dwTargetAttendeeID, short dwReasonID) {
        if (!IsRunning()) return DT_E_INVALID_STATE;

        TCliUtils.trace("req_id: " + dwReqAttendeeID);
        TCliUtils.trace("user_id: " + dwTargetAttendeeID);

        TCliPDU_Data_KickOffEx pDt = new TCliPDU_Data_KickOffEx();
        pDt.m_dwRequestById = dwReqAttendeeID;
        pDt.m_dwUserId = dwTargetAttendeeID;
        pDt.m_wReason = dwReasonID;
        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_KickOffEx;
        pdu.m_dwLength = pDt.size() + 1;
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pDt.encode(cbs);
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }


    /**
     * Only stores the flag; nothing is sent until ReEnroll or another EnrollSession runs.
     */
    public void SetEnrollFlag(int nFlag) {
        m_nEnrollFlag = nFlag;
    }

    /**
     * Example: both flags start at 14, so ReEnroll returns 0 without sending. After
     * SetEnrollFlag(15), ReEnroll enrolls with 15, and once the confirm succeeds m_nOldFlag
     * becomes 15, so a further ReEnroll does nothing. If that enroll fails, m_nOldFlag stays 14
     * and each ReEnroll tries again.
     */
    public int ReEnroll() {
        if (m_nOldFlag == m_nEnrollFlag) {
            return 0;
        } else {
            return EnrollSession();
        }
    }

    /**
     * Not gated by IsRunning; pDt must not be null. Replies with the same task code come back
     * through on_data_indication to OnSubConfEvent.
     */
    public int SubConfRequest(TCliPDU_Data_SubConf pDt) {

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_Data_SubConf);
        cbs.writeInt(pDt.GetSize() + 1);
        pDt.Encode(cbs);
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * The header uses the size of a fresh TCliPDU_Data_UpdateConference and is written before the
     * fields are filled in. Each byte field is copied, then terminated with a zero.
     */
    public int UpdateConference(int dwOperateFlag, int dwSourceID, int dwRef2, int dwRef3, byte[] szRef4, byte[] szRef5) {
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        TCliPDU_Data_UpdateConference pcConf = new TCliPDU_Data_UpdateConference();

        cbs.writeInt(DTApp_REQ_UpdateConference);
        cbs.writeInt(pcConf.GetSize() + 1);

        pcConf.m_dwCommand = dwOperateFlag;
        pcConf.m_dwRef1 = dwSourceID;
        pcConf.m_dwRef2 = dwRef2;
        pcConf.m_dwRef3 = dwRef3;
        int i, len = 0;
        // A null array gives an empty field. Longer arrays are cut to 254 bytes: for a 300-byte
        // szRef4, bytes 0 to 253 are copied and index 254 is set to 0. The m_szRef arrays must
        // hold at least 255 entries.
        if (null != szRef4) len = szRef4.length;
        if (len > 254) len = 254;
        for (i = 0; i < len; i++)
            pcConf.m_szRef4[i] = szRef4[i];
        pcConf.m_szRef4[len] = 0;

        len = 0;
        if (null != szRef5) len = szRef5.length;
        if (len > 254) len = 254;
        for (i = 0; i < len; i++)
            pcConf.m_szRef5[i] = szRef5[i];
        pcConf.m_szRef5[len] = 0;

        pcConf.Encode(cbs);

        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Same hand-written header as SubConfRequest. The answers arrive as DTApp_Data_SSR and go to
     * OnSSREvent or OnSSMEvent.
     */
    public int SSRRequest(TCliPDU_Data_SSR pDt) {
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_Data_SSR);
        cbs.writeInt(pDt.GetSize() + 1);
        pDt.Encode(cbs);
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }

    /**
     * Same pattern; DTApp_Data_AB messages coming back are passed to OnABEvent.
     */
    public int ABRequest(TCliPDU_Data_AB pDt) {
        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        cbs.writeInt(DTApp_Data_AB);
        cbs.writeInt(pDt.GetSize() + 1);
        pDt.Encode(cbs);
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }



    /**
     * Returns the state to IDLE, so requests gated by IsRunning fail again. Calling Initialize
     * afterwards attaches and enrolls anew.
     */
    public void Cleanup() {
        if (m_armApe != null)
            m_armApe.detach();
        m_state = DTAppClientState_IDLE;
        return;
    }

    /**
     * Only traces; the state and m_armApe are left as they are.
     */
    public int on_detach_indication(GCC_Session_Key session_key, int reason) {
        TCliUtils.trace("detach.");
        return 0;
    }

    /**
     * Adopts the session id from the confirm as m_session_handle, so later SendData calls target
     * it. It then looks up the "c_session_id" resource that EnrollSession registered, to obtain
     * the channel for SendDataEx.
     */
    public int on_session_enroll_confirm(GCC_Session_Key session_key, short result) {
        TCliUtils.trace("result = " + result + ", session_id = " + session_key.session_id);
        m_session_handle = session_key.session_id;

        GCC_Resource_Key resource_key = new GCC_Resource_Key();
        resource_key.rsc_id = "c_session_id";
        resource_key.rsc_type = 1;
        GCC_Resource res = m_armApe.get_session_resource(session_key, resource_key);
        // The resource lookup comes before the result check, so a missing resource returns -1
        // without informing the sink, and the state stays PENDING.
        if (res == null) {
            return -1;
        }
        m_ape_channel_id = res.channel_id;

        // A failed enroll drops the state to IDLE and passes the result code to InitializeConfirm.
        // A success does not reach RUNNING here; that waits for the 'S' roster record.
        if (result != 0) {
            TCliUtils.trace("ERROR, Failed to enroll this session");
            m_state = DTAppClientState_IDLE;
            if (null != m_pSink)
                m_pSink.InitializeConfirm(result);
            return result;
        }

        // Records the flag that has now been enrolled, so ReEnroll skips until SetEnrollFlag
        // changes it.
        m_nOldFlag = m_nEnrollFlag;
        TCliUtils.trace("finished");
        return 0;
    }


    /**
     * Parameter changes are accepted and ignored.
     */
    public int on_session_parameter_change_indication(
            short session_parameter_session_handle, int session_parameter_value,
            short session_parameter_should_be_negotiated, GCC_Resource_Update_Record[] list) {
        return 0;
    }

    /**
     * Synchronized, so two data indications never decode or call the sinks at the same time. The
     * roster and enroll callbacks are not synchronized.
     */
    public synchronized int on_data_indication(GCC_Session_Key
                                                       session_key, int source, int destination, boolean
                                                       is_interleaving_prefered, short priority, byte[] data,
                                               int data_offset, int data_length) {

        if (data == null || data_length == 0 || m_pSink == null) return 0;

        TCliPDU pdu = new TCliPDU();
        CByteStream cbs = new CByteStream(data, data_offset);
        // Decoding starts at data_offset. The stream is left just after the header, so each case
        // below reads its body from there.
        pdu.Decode(cbs);

        // Task codes not listed fall to default and are ignored. The monitor, SSR, AB and
        // sub-conference cases go to m_pSink; the others go to m_pSinkEx.
        switch (pdu.m_dwTask) {
            case DTApp_MONITOREVT: {
                TCliEvent event = new TCliEvent();
                event.Decode(cbs);
                m_pSink.OnMonitorEventIndication(event);
                break;
            }
            case DTApp_REQ_UserStatusReport: {
                TCliUtils.trace("DTApp_REQ_UserStatusReport");
                HyUserInfo userInfo = new HyUserInfo();
                userInfo.decode(cbs);
                if (m_pSinkEx != null) {
                    m_pSinkEx.OnUserInfoReportConfirm(userInfo.m_nEventType, userInfo);
                }
                break;
            }

            case DTApp_REQ_UserJoinVoIPReport: {
                TCliUtils.trace("DTApp_REQ_UserJoinVoIPReport");
                TCliPDU_Data_UserJoinVoIPReport joinInfo = new TCliPDU_Data_UserJoinVoIPReport();
                joinInfo.decode(cbs);
                if (m_pSinkEx != null) {
                    m_pSinkEx.OnVoIPUserJoinIndication(
                            joinInfo.m_dwUserId, joinInfo.m_dwNodeId, joinInfo.m_dwPrivilege, joinInfo.m_dwSubConfID);
                }
                break;
            }

            case DTApp_REQ_UserLeaveVoIPReport: {
                TCliUtils.trace("DTApp_REQ_UserLeaveVoIPReport");
                TCliPDU_Data_UserLeaveVoIPReport leaveInfo = new TCliPDU_Data_UserLeaveVoIPReport();
                leaveInfo.decode(cbs);
                if (m_pSinkEx != null) {
                    m_pSinkEx.OnVoIPUserLeaveIndication(leaveInfo.m_dwUserId, leaveInfo.m_dwNodeId);
                }
                break;
            }

            case DTApp_REQ_ChangeVoIPPrivilege: {
                TCliPDU_Data_VoicePrivilege priInfo = new TCliPDU_Data_VoicePrivilege();
                priInfo.decode(cbs);
                if (m_pSinkEx != null) {
                    m_pSinkEx.OnVoIPPrivilegeChangeIndication(priInfo);
                }
                break;
            }

            // The body is read inline: an int return code followed by a short source.
            case DTApp_Evt_KickOffExCfm: {
                TCliUtils.trace("DTApp_Evt_KickOffExCfm");
                int dwRetCode;
                short wSource;
                dwRetCode = cbs.readInt();
                wSource = cbs.readShort();
                if (null != m_pSinkEx)
                    m_pSinkEx.OnKickoffIndication(dwRetCode, wSource);
                break;
            }

            case DTApp_Evt_PhoneUserLeaveNfy: {
                TCliUtils.trace("DTApp_Evt_PhoneUserLeaveNfy");
                TCliPDU_Data_PhoneUserLeave pDt = new TCliPDU_Data_PhoneUserLeave();
                pDt.decode(cbs);
                if (null != m_pSinkEx)
                    m_pSinkEx.OnPhoneUserLeaveIndication(pDt.m_dwUserId,
                            pDt.m_dwNodeId, pDt.m_dwRef1);
                break;
            }
            case DTApp_Evt_PhoneUserJoinNfy: {
                TCliUtils.trace("DTApp_Evt_PhoneUserJoinNfy");
                HyUserInfo pDt = new HyUserInfo();
                pDt.decode(cbs);
                if (null != m_pSinkEx)
                    m_pSinkEx.OnPhoneUserJoinIndication(pDt);
                break;
            }

            case DTApp_Evt_TechSupport: {
                TCliPDU_TechSupportEvt evt = new TCliPDU_TechSupportEvt();
                evt.Decode(cbs);
                if (null != m_pSinkEx)
                    m_pSinkEx.OnTechSupportEvent(evt);
                break;
            }

            case DTApp_Evt_UpdateConference: {
                TCliPDU_Data_UpdateConference pcConf = new TCliPDU_Data_UpdateConference();
                pcConf.Decode(cbs);
                if (null != m_pSinkEx)
                    m_pSinkEx.OnConfUpdateConfirm(pcConf.m_dwCommand, pcConf.m_dwRef1, pcConf.m_dwRef2, pcConf.m_dwRef3);
                break;
            }

            case DTApp_Data_UserStatusChangeNotify: {
                TCliUtils.trace("DTApp_Data_UserStatusChangeNotify");
                HyUserInfo userInfo = new HyUserInfo();
                userInfo.decode(cbs);
                if (m_pSinkEx != null) {
                    m_pSinkEx.OnUserInfoChangeIndication(userInfo.m_nEventType, userInfo);
                }
                break;
            }


            case DTApp_Data_SessionDataNotify: {
                TCliUtils.trace("DTApp_Data_SessionDataNotify");
                TCliPDU_Data_SessionData sessionData = new TCliPDU_Data_SessionData();
                sessionData.decode(cbs);

                if (m_pSinkEx != null) {
                    m_pSinkEx.OnSessionDataIndication(sessionData);
                }
                break;
            }

            case DTApp_Data_HyASN: {
                TCliPDU_Data_HyASN asnInfo = new TCliPDU_Data_HyASN();
                asnInfo.decode(cbs);

                if (m_pSinkEx != null) {
                    m_pSinkEx.OnActiveSpeakerIndication(asnInfo);
                }
                break;
            }

            case DTApp_Data_UserPrivilegeChanged: {
                TCliUtils.trace("DTApp_Data_UserPrivilegeChanged");
                TCliPDU_Data_UserPrivilegeChanged privilegeInfo = new TCliPDU_Data_UserPrivilegeChanged();
                privilegeInfo.decode(cbs);

                if (m_pSinkEx != null) {
                    m_pSinkEx.OnUserPrivilegeChangeIndication(privilegeInfo);
                }
                break;
            }

            // This response has a fixed layout that onSwitchResponse reads field by field.
            case DTApp_Evt_SwitchPhoneResponse: {
                onSwitchResponse(cbs);
                break;
            }
            // m_pSink needs no null check here, because the method returns at the top when it is
            // null.
            case DTApp_Data_SSR:
                TCliPDU_Data_SSR pSSR = new TCliPDU_Data_SSR();
                pSSR.Decode(cbs);

                // event types 50 and 51 are delivered as SSM events
                if (pSSR.m_dwEventType != DTApp_SSREvent_OnSSMStatus
                        && pSSR.m_dwEventType != DTApp_SSREvent_OnSSMReport) {

                    m_pSink.OnSSREvent(pSSR);
                } else {
                    m_pSink.OnSSMEvent(
                            pSSR.m_dwEventType,
                            pSSR.m_dwRef1,
                            pSSR.m_dwRef2,
                            pSSR.m_dwRef3,
                            pSSR.m_dwAdditionalDataLen,
                            pSSR.m_lpAdditionalData);
                }


                break;
            // AB and sub-conference data are decoded into their own PDU types and handed whole to
            // m_pSink.
            case DTApp_Data_AB:
                TCliPDU_Data_AB abData = new TCliPDU_Data_AB();
                abData.Decode(cbs);
                m_pSink.OnABEvent(abData);
                break;
            case DTApp_Data_SubConf:
                TCliPDU_Data_SubConf sub = new TCliPDU_Data_SubConf();
                sub.Decode(cbs);
                m_pSink.OnSubConfEvent(sub);
                break;
            default:
                break;
        }
        return 0;
    }

    public int on_applicaiton_roster_report_indication(GCC_Session_Key pSessionKey, short nReason,
                                                       short nApeRecord, short nInserted, short nModified,
                                                       GCC_APE_Record[] pApeRecords
    ) {
        // records are laid out as inserted, then modified, then the remaining ones
        if (pApeRecords == null) return 0;
        // Roster change type codes passed to OnRostChange are DTApeChangeType_Add (0) for inserted,
        // DTApeChangeType_Modify (1) for modified and DTApeChangeType_Remove (2) for deleted.
        int nBeginIndex = 0;
        // recordAt returns null for an index outside the array, so a count larger than the array
        // skips the missing entries rather than throwing.
        for (int i = 0; i < nInserted; i++) {
            GCC_APE_Record pRecord = recordAt(pApeRecords, nBeginIndex + i);
            if (pRecord != null) OnRostChange(DTApeChangeType_Add, pRecord );
        }
        nBeginIndex += nInserted;
        for (int i = 0; i < nModified; i++) {
            GCC_APE_Record pRecord = recordAt(pApeRecords, nBeginIndex + i);
            if (pRecord != null) OnRostChange(DTApeChangeType_Modify, pRecord );
        }

        nBeginIndex += nModified;
        // The deleted count is what remains. For example, nApeRecord 5 with 2 inserted and 1
        // modified gives indices 0 and 1 as Add, index 2 as Modify, and indices 3 and 4 as Remove.
        short nDeleted = (short) (nApeRecord - nInserted - nModified);
        for (int i = 0; i < nDeleted; i++) {
            GCC_APE_Record pRecord = recordAt(pApeRecords, nBeginIndex + i);
            if (pRecord != null) OnRostChange(DTApeChangeType_Remove, pRecord );
        }

        return 0;
    }

    /**
     * Returns null for a negative index or one past the end; otherwise it returns the element.
     */
    private static GCC_APE_Record recordAt(GCC_APE_Record[] records, int index) {
        if (index < 0 || index >= records.length) {
            return null;
        }
        return records[index];
    }

    /**
     * These token, handle, cache and flow-control callbacks are accepted and ignored, each
     * returning 0.
     */
    public int on_token_grab_confirm(short nResultCode, short token) {
        return 0;
    }

    public int on_token_inhibit_confirm(short nResultCode, short nToken) {
        return 0;
    }

    public int on_token_test_confirm(short nResultCode, short nToken) {
        return 0;
    }

    public int on_token_please_indication(short nToken, int dwApeID) {
        return 0;
    }

    public int on_token_give_indication(short nToken, int dwApeID) {
        return 0;
    }

    public int on_token_give_confirm(short nResultCode, short nToken) {
        return 0;
    }

    public int on_handle_allocate_confirm(short arg0, int arg1, short arg2) {
        return 0;
    }

    public int on_cache_set_confirm(int arg0, short arg1) {
        return 0;
    }

    public int on_cache_retrive_confirm(int arg0, short arg1,
                                        byte[] buf, int start, int len) {
        return 0;
    }

    public int on_flow_control_send_ready() {
        return 0;
    }



    /**
     * Builds a 32-byte user data block with tag 'M' at offset 0 and m_user_id written from offset
     * 1. The same block is used as the resource parameter and as the enroll user data. A nonzero
     * result is reported through InitializeConfirm at once; a zero result leaves the outcome to
     * on_session_enroll_confirm.
     */
    int EnrollSession() {
        byte[] user_data_value = new byte[32];
        user_data_value[0] = 'M';
        CByteStream stream = new CByteStream(user_data_value, 1);
        stream.writeInt(m_user_id);
        GCC_Session_Key sess_key = new GCC_Session_Key();
        if (sess_key == null) {
            TCliUtils.trace("ERROR, failed to alloc memory for sess_key");
            return -1;
        }

        GCC_Resource_Update_Record[] res_list = new GCC_Resource_Update_Record[1];
        if (res_list == null) {
            TCliUtils.trace("ERROR Failed to alloc memory");
            return -1;
        }
        res_list[0] = new GCC_Resource_Update_Record();
        if (res_list[0] == null) {
            TCliUtils.trace("ERROR Failed to alloc memory for res_list[0]");
            return -1;
        }

        sess_key.application_protocol_type = 5;
        // The session id comes from m_session_handle, so the handle from Initialize, or the one
        // adopted from a later confirm, decides which session is enrolled.
        sess_key.session_id = m_session_handle;

        res_list[0].action = 0;
        // on_session_enroll_confirm looks up this same key, "c_session_id" with type 1, to find
        // the channel.
        res_list[0].rsc.rsc_key.rsc_id = new String("c_session_id");
        res_list[0].rsc.rsc_key.rsc_type = 1;
        res_list[0].rsc.parameter = new MCS_User_Data();
        res_list[0].rsc.parameter.data = user_data_value;
        res_list[0].rsc.parameter.length = user_data_value.length;
        // Reached when ReEnroll runs before Initialize has attached. It returns -1 without telling
        // the sink.
        if (m_armApe == null) {
            TCliUtils.trace("ERROR Invalid value of m_armApe");
            return -1;
        }
        int result = m_armApe.session_enroll_request(
                sess_key, (short) 1, res_list, m_nEnrollFlag, user_data_value, 0, user_data_value.length);

        if (result != 0) {
            TCliUtils.trace("Enroll errors result= " + result);
            if (m_pSink != null) {
                m_pSink.InitializeConfirm(result);
            }
        }

        return result;
    }


    /**
     * Dispatches on the first byte of ape_info. Records with no info, or with a tag other than C,
     * M, L or S, are ignored.
     */
    public void OnRostChange(int nType, GCC_APE_Record pApeRecord) {
        long len = 0;
        if (pApeRecord.ape_info == null || pApeRecord.ape_info.length == 0) {
            return;
        }
        switch (pApeRecord.ape_info[0]) {
            case 'C': {
                // The bytes after the tag are decoded and trimmed, then passed to OnSubConfChanged
                // as the sub-conference string.
                String strSubConf = CharEncoding.ToUnicode(pApeRecord.ape_info, 1, pApeRecord.ape_info.length - 1);
                if (m_pSink != null && strSubConf != null) {
                    m_pSink.OnSubConfChanged(strSubConf.trim());
                }
                break;
            }
            case 'M':
                if (m_pSinkEx != null) {
                    // 'M' records, the tag EnrollSession writes, are forwarded unparsed together
                    // with the change type.
                    m_pSinkEx.OnRosterChangeIndication(nType, pApeRecord);
                }
                break;
            case 'L':

                // comma-separated: user id, node id, log user id, user name, speak flag, sub conf id, new-coming flag
                String strAPE = null;
                TCliApeRecord pLRecord = new TCliApeRecord();
                try {
                // A trailing zero byte is excluded along with the tag. For example, 'L' followed
                // by "1,2,3,ab,0,7" and a zero is 14 bytes long, so 12 bytes are decoded from
                // index 1.
                if (pApeRecord.ape_info[pApeRecord.ape_info.length - 1] == 0)
                    strAPE = CharEncoding.ToUnicode(pApeRecord.ape_info, 1, pApeRecord.ape_info.length - 2);
                else
                    strAPE = CharEncoding.ToUnicode(pApeRecord.ape_info, 1, pApeRecord.ape_info.length - 1);

                int nPre = 0;
                int nNow = strAPE.indexOf(',', nPre);
                long nId = 0;
                // nNow is -1 when there is no comma and 0 when the field is empty. Either way,
                // break leaves the switch and the sink is not told.
                if (nNow <= 0) break;
                nId = Long.parseLong(strAPE.substring(nPre, nNow));
                // Ids at or above 0xF0000000 become negative by their offset from that base:
                // 4026531845 is 5 above it, so it becomes -5. Smaller values are stored as they
                // are.
                if (nId < 0xF0000000L)
                    pLRecord.m_dwUserId = (int) nId;
                else
                    pLRecord.m_dwUserId = -(int) (nId - 0xF0000000);

                nPre = nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                if (nNow <= 0) break;

                nId = Long.parseLong(strAPE.substring(nPre, nNow));
                if (nId < 0xF0000000L)
                    pLRecord.m_dwNodeId = (int) nId;
                else
                    pLRecord.m_dwNodeId = -(int) (nId - 0xF0000000);

                nPre = nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                if (nNow <= 0) break;

                nId = Long.parseLong(strAPE.substring(nPre, nNow));
                if (nId < 0xF0000000L)
                    pLRecord.m_dwLogUserId = (int) nId;
                else
                    pLRecord.m_dwLogUserId = -(int) (nId - 0xF0000000);

                nPre = nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                if (nNow <= 0) break;

                // The name is taken verbatim and may be empty. A comma inside a name would be read
                // as a separator, shifting every later field.
                pLRecord.m_strUserName = strAPE.substring(nPre, nNow);

                String strField;
                nPre = nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                // The speak flag may be the last field, in which case the rest of the string is
                // taken.
                if (nNow > 0)
                    strField = strAPE.substring(nPre, nNow);
                else
                    strField = strAPE.substring(nPre);


                // A non-numeric flag throws here and is caught by the outer handler, which drops
                // the whole record.
                int nflag = Integer.parseInt(strField);

                // A flag of 1 means the user cannot speak and 0 means they can. Any other value is
                // kept whole in m_nReq, and m_bCanSpeak is derived from its MASK_PRI_SPEAK bits.
                if (nflag == 1)
                {
                    pLRecord.m_bCanSpeak = false;
                } else if (nflag == 0)
                {
                    pLRecord.m_bCanSpeak = true;
                } else {
                    pLRecord.m_bCanSpeak = (nflag & MASK_PRI_SPEAK) == 1 ? false : true;
                    pLRecord.m_nReq = nflag;
                }

                // If the speak flag was the last field, nPre moves to the end of the string, and
                // parsing the empty sub-conference field throws. The record is then dropped, so
                // this field is required.
                nPre = nNow < 0 ? strAPE.length() : nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                if (nNow > 0)
                    strField = strAPE.substring(nPre, nNow);
                else
                    strField = strAPE.substring(nPre);

                pLRecord.m_nSubConfID = Integer.parseInt(strField);

                // If the previous field was the last one, nPre moves to the end, so the missing
                // new-coming field reads as empty and falls back to the default below.
                nPre = nNow < 0 ? strAPE.length() : nNow + 1;
                nNow = strAPE.indexOf(',', nPre);
                if (nNow > 0)
                    strField = strAPE.substring(nPre, nNow);
                else
                    strField = strAPE.substring(nPre);
                // A missing or non-numeric new-coming field defaults to 1. Unlike the earlier
                // fields, a bad value here does not drop the record.
                try {
                    pLRecord.m_dwNewComing = Integer.parseInt(strField);
                    TCliUtils.trace("Is new Coming? flag = " + pLRecord.m_dwNewComing);
                } catch (NumberFormatException nfe) {
                    pLRecord.m_dwNewComing = 1;
                }

                // Only a record that parsed through the sub-conference id reaches OnRosterChanged.
                if (m_pSink != null) {
                    m_pSink.OnRosterChanged(nType, pLRecord);
                }
                } catch (NumberFormatException e) {
                    TCliUtils.trace("invalid roster record");
                }

                break;

            case 'S':
                TCliUtils.trace("m_state: " + m_state);
                TCliUtils.trace("nType: " + nType);

                // The ape_user_id of the 'S' record is saved before the info is decoded.
                m_ape_session_id = pApeRecord.ape_user_id;

                len = 0;
                int i = 0;
                // len excludes the tag and any trailing zero. The loop then replaces only the
                // first embedded zero with '%'. Example: bytes S,1,2,0,3,4,0 give len 5, the zero
                // at index 3 becomes '%', and the decoded string is "12%34". This changes the
                // caller's ape_info array.
                if (pApeRecord.ape_info[pApeRecord.ape_info.length - 1] == 0)
                    len = pApeRecord.ape_info.length - 2;
                else
                    len = pApeRecord.ape_info.length - 1;

                for (i = 1; i < len; i++) {
                    if (pApeRecord.ape_info[i] == '\0') {
                        pApeRecord.ape_info[i] = '%';
                        break;
                    }
                }
                strAPE = CharEncoding.ToUnicode(pApeRecord.ape_info, 1, (int) len);

                if (null != m_pSink) {
                    m_pSink.OnCallInNumberChanged(strAPE);
                }

                // DTAppClientState_RUNNING is the state that IsRunning checks. It is reached only
                // here, on the first inserted 'S' record, and InitializeConfirm(0) is sent exactly
                // once on that transition. Modified or deleted 'S' records only update the call-in
                // number.
                if (m_state != DTAppClientState_RUNNING && nType == DTApeChangeType_Add) {
                    m_state = DTAppClientState_RUNNING;
                    if (null != m_pSink)
                        m_pSink.InitializeConfirm(0);
                }
                break;
        }
    }

    /**
     * Only the RUNNING state counts; both PENDING and IDLE return false.
     */
    public boolean IsRunning() {
        return m_state == DTAppClientState_RUNNING;
    }

    /**
     * SendData addresses the enrolled session, and SendDataEx addresses a channel or ape user.
     * Both return DT_E_INVALID_STATE when not attached, which is the same code the IsRunning
     * guards use.
     */
    public int SendData(short message_type, byte[] data, int data_length) {
        if (m_armApe != null) {
            // m_session_handle is the handle from Initialize until on_session_enroll_confirm
            // replaces it with the enrolled session id.
            return m_armApe.send_data_request(m_session_handle, message_type, data, data_length, 0, false);
        } else {
            return DT_E_INVALID_STATE;
        }
    }

    /**
     * Ape user id 0 selects m_ape_channel_id, and any other value is used directly as the
     * destination. Before a successful enroll confirm, the channel is still 0.
     */
    public int SendDataEx(int dwApeUserId, byte[] data, int data_length) {
        TCliUtils.trace("dwApeUserId: " + dwApeUserId);
        int nRet = DT_E_INVALID_STATE;
        if (m_armApe != null) {
            if (dwApeUserId == 0) {
                TCliUtils.trace("m_ape_channel_id: " + m_ape_channel_id);
                nRet = m_armApe.send_data_request(
                        m_ape_channel_id, (short) 0, data, data_length, 0, true);
            } else {
                nRet = m_armApe.send_data_request(
                        dwApeUserId, (short) 0, data, data_length, 0, true);
            }
        }
        TCliUtils.trace("ret: " + nRet);
        return nRet;
    }

    /**
     * Not gated by IsRunning; it is sent to the session channel. It uses the task code
     * DTApp_Data_UserPrivilegeChanged, which on_data_indication passes to
     * OnUserPrivilegeChangeIndication.
     */
    public int ReportVoiceUserPrivilege(int dwAttendeeId, int dwPrivilege) {
        log.trace("DTClient::ReportVoiceUserPrivilege\tdwAttendeeId=" + dwAttendeeId);
        log.trace("DTClient::ReportVoiceUserPrivilege\tdwPrivilege=" + dwPrivilege);

        TCliPDU_Data_UserPrivilegeChanged pcUser = new TCliPDU_Data_UserPrivilegeChanged();
        pcUser.m_dwUserId = dwAttendeeId;
        pcUser.m_dwPrivilege = dwPrivilege;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_Data_UserPrivilegeChanged;
        pdu.m_dwLength = pcUser.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pcUser.encode(cbs);

        log.trace("DTClient::ReportVoiceUserPrivilege\tend");

        return SendDataEx(0, cbs.getData(), cbs.tell());
    }

    /**
     * Header-plus-body report sent to the session channel. Incoming messages with this task code
     * reach OnVoIPUserJoinIndication.
     */
    public int ReportVoiceUserJoin(int dwAttendeeId, int dwNodeID, int dwPrivilege, int dwSubConfId) {
        log.trace("DTClient::ReportVoiceUserJoin\tdwAttendeeId=" + dwAttendeeId);
        log.trace("DTClient::ReportVoiceUserJoin\tdwSubConfID=" + dwSubConfId);

        TCliPDU_Data_UserJoinVoIPReport pcUser = new TCliPDU_Data_UserJoinVoIPReport();
        pcUser.m_dwNodeId = dwNodeID;
        pcUser.m_dwUserId = dwAttendeeId;
        pcUser.m_dwPrivilege = dwPrivilege;
        pcUser.m_dwSubConfID = dwSubConfId;


        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_UserJoinVoIPReport;
        pdu.m_dwLength = pcUser.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pcUser.encode(cbs);

        log.trace("DTClient::ReportVoiceUserJoin\tend");

        return SendDataEx(0, cbs.getData(), cbs.tell());
    }

    /**
     * Same pattern as ReportVoiceUserJoin, carrying only the attendee and node ids. Incoming
     * copies reach OnVoIPUserLeaveIndication.
     */
    public int ReportVoiceUserLeft(int dwAttendeeId, int dwNodeID) {
        log.trace("DTClient::ReportVoiceUserLeft\tdwAttendeeId = " + dwAttendeeId);

        TCliPDU_Data_UserLeaveVoIPReport pcUser = new TCliPDU_Data_UserLeaveVoIPReport();
        pcUser.m_dwUserId = dwAttendeeId;
        pcUser.m_dwNodeId = dwNodeID;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_UserLeaveVoIPReport;
        pdu.m_dwLength = pcUser.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        pcUser.encode(cbs);


        log.trace("DTClient::ReportVoiceUserLeft\tend");

        return SendDataEx(0, cbs.getData(), cbs.tell());
    }

    public int ReportVoiceASN(TCliPDU_Data_VoIPASNReport Data_VoIPASNReport) {
        // A null report returns -1 rather than the DT_E_INVALID_STATE used by the other report
        // methods.
        if (Data_VoIPASNReport == null)
            return -1;

        TCliPDU pdu = new TCliPDU();
        pdu.m_dwTask = DTApp_REQ_VoIPASNReport;
        pdu.m_dwLength = Data_VoIPASNReport.size() + 1;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);
        pdu.Encode(cbs);
        Data_VoIPASNReport.encode(cbs);

        // Unlike the other voice reports, this one goes through SendData to the session handle,
        // not SendDataEx to the channel.
        return SendData((short) 0, cbs.getData(), cbs.tell());
    }


    /**
     * The fixed layout is a 64-byte transaction id, two ints, a boolean, an int status and a
     * 64-byte reason. String.trim removes the zero padding, because it strips characters at or
     * below U+0020.
     */
    private void onSwitchResponse(CByteStream cbs) {
        CDTAppPDU_Evt_SwitchPhoneResponse evt = new CDTAppPDU_Evt_SwitchPhoneResponse();

        byte[] transID = new byte[64];
        cbs.readBytes(transID, 0, transID.length);
        evt.transactionID = CharEncoding.ToUnicode(transID).trim();

        evt.dwUserId = cbs.readInt();
        evt.userData = cbs.readInt();

        evt.oldCallLeft = cbs.readBoolean();
        evt.dwStatus = cbs.readInt();

        byte[] reason = new byte[64];
        cbs.readBytes(reason, 0, reason.length);
        evt.reason = CharEncoding.ToUnicode(reason).trim();


        if (null != m_pSinkEx) {
            m_pSinkEx.onSwitchPhoneEvent(evt);
        }

    }

    /**
     * Not gated by IsRunning. It returns -1 when the request or its phone address is null. The
     * body mirrors the response layout, with a 64-byte zero-padded transaction id followed by
     * fixed-width address fields.
     */
    public int startSwitchPhone(CDTAppPDU_Req_StartSwitchPhone cDTAppPDU_Req_StartSwitchPhone) {
        if (null == cDTAppPDU_Req_StartSwitchPhone
                || null == cDTAppPDU_Req_StartSwitchPhone.phoneAddr) {
            return -1;
        }

        TCliUtils.trace("startSwitchPhone begin");

        TCliPDU tCliPDU = new TCliPDU();
        tCliPDU.m_dwTask = DTApp_REQ_StartSwitchPhone;
        // A placeholder length, so that the first Encode puts the body at the right offset; the
        // real length is written later.
        tCliPDU.m_dwLength = 1024;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);

        tCliPDU.Encode(cbs);

        byte[] transIDBuf = new byte[64];
        byte[] transID = CharEncoding.ToUTF8(cDTAppPDU_Req_StartSwitchPhone.transactionID);

        System.arraycopy(transID, 0, transIDBuf, 0, transID.length);
        cbs.writeBytes(transIDBuf, 0, transIDBuf.length);

        cbs.writeInt(cDTAppPDU_Req_StartSwitchPhone.dwUserId);
        cbs.writeInt(cDTAppPDU_Req_StartSwitchPhone.userData);

        cbs.writeShort(cDTAppPDU_Req_StartSwitchPhone.nPrivilege);

        cbs.writeInt(cDTAppPDU_Req_StartSwitchPhone.dwSubConfID);

        cbs.writeBytes(cDTAppPDU_Req_StartSwitchPhone.phoneAddr.m_szCountryCode, 0, MAX_CTRCODE_LENG);
        cbs.writeBytes(cDTAppPDU_Req_StartSwitchPhone.phoneAddr.m_szAreaCode, 0, 8);
        cbs.writeBytes(cDTAppPDU_Req_StartSwitchPhone.phoneAddr.m_szLocalNumber, 0, MAX_PHONEADR_LENG);
        cbs.writeBytes(cDTAppPDU_Req_StartSwitchPhone.phoneAddr.m_szExtension, 0, 8);
        cbs.writeShort(cDTAppPDU_Req_StartSwitchPhone.phoneAddr.m_nDelayTime);

        cbs.writeShort(cDTAppPDU_Req_StartSwitchPhone.wUserType);

        // lastLen counts both header and body and is the number of bytes sent. The rewritten
        // header carries lastLen + 1.
        int lastLen = cbs.tell();

        // rewrite the header with the real length
        tCliPDU.m_dwLength = lastLen + 1;
        cbs.seek(0);
        tCliPDU.Encode(cbs);

        TCliUtils.trace("startSwitchPhone end");

        return SendData((short) 0, cbs.getData(), lastLen);
    }

    /**
     * Same two-pass header as startSwitchPhone. The body is only the 64-byte transaction id and
     * the user id. It returns -1 for a null request.
     */
    public int stopSwitchPhone(CDTAppPDU_Req_StopSwitchPhone cDTAppPDU_Req_StopSwitchPhone) {
        if (null == cDTAppPDU_Req_StopSwitchPhone) {
            return -1;
        }

        TCliUtils.trace("stopSwitchPhone begin");

        TCliPDU tCliPDU = new TCliPDU();
        tCliPDU.m_dwTask = DTApp_REQ_StopSwitchPhone;
        tCliPDU.m_dwLength = 1024;

        byte[] arrayByte = new byte[1024];
        CByteStream cbs = new CByteStream(arrayByte, 0);

        tCliPDU.Encode(cbs);

        byte[] transIDBuf = new byte[64];
        byte[] transID = CharEncoding.ToUTF8(cDTAppPDU_Req_StopSwitchPhone.transactionID);

        System.arraycopy(transID, 0, transIDBuf, 0, transID.length);
        cbs.writeBytes(transIDBuf, 0, transIDBuf.length);

        cbs.writeInt(cDTAppPDU_Req_StopSwitchPhone.dwUserId);

        int lastLen = cbs.tell();

        // rewrite the header with the real length
        tCliPDU.m_dwLength = lastLen + 1;
        cbs.seek(0);
        tCliPDU.Encode(cbs);


        TCliUtils.trace("stopSwitchPhone end");

        return SendData((short) 0, cbs.getData(), lastLen);
    }

}
