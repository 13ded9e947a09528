/**
 * Roster entry for one user: IDs, name, speak flag, sub-conference ID and a packed request word
 * m_nReq. The getters decode m_nReq with TCliMacro masks: type from bits 0-3, result from bits
 * 4-7, ASN from bit 8, sub-conference status from bit 12 and tech support from bit 13.
 * SetASNStatus touches bit 8 only. For m_nReq 0x1135 they give type 5, result 3, ASN true,
 * sub-conference 1 and tech support 0.
 */
public class TCliApeRecord {
	public int m_dwUserId; // 2 bytes UserID
	public int m_dwNodeId; // 2 bytes NodeID: 0xffff：不在会场
	public int m_dwLogUserId; // 4 bytes
	public int m_nReq; // 4 bytes
	public String m_strUserName;
	public boolean m_bCanSpeak; // 4 bytes, // can speak: 1, // can not speak: 0
	public int m_nSubConfID; // 4 bytes
	public int m_dwNewComing = 1;

	TCliApeRecord() {
		m_dwUserId = 0;
		m_dwNodeId = 0;

		m_dwLogUserId = 0;
		m_bCanSpeak = false;
		m_strUserName = "";
		m_nSubConfID = 0;
		m_nReq = 0;
	}

	public void SetASNStatus(boolean bASN) {
		if (bASN)
			m_nReq |= TCliMacro.MASK_PRI_ASN;
		else
			m_nReq &= ~TCliMacro.MASK_PRI_ASN;
	}

	public boolean GetASNStatus() {
		if (((m_nReq & TCliMacro.MASK_PRI_ASN) >> 8) == 0) {
			return false;
		} else {
			return true;
		}
	}

	// 返回子会议状态位
	public int GetSubConfStatus() {
		return (m_nReq & TCliMacro.MASK_PRI_SUBCONF) >> 12;
	}

	// 取得用户ID
	public int GetUserID() {
		return m_dwUserId;
	}

	// 取得用户名
	public String GetUserName() {
		return m_strUserName;
	}

	// 取得当前用户的发言权
	public boolean GetSpeakPrivilege() {
		return m_bCanSpeak;
	}

	// 取得当前的请求类型
	public int GetReqType() {
		return (m_nReq & TCliMacro.MASK_PRI_REQTYPE);
	}

	// 取得当前的请求结果
	public int GetReqResult() {
		return ((m_nReq & TCliMacro.MASK_PRI_REQRESULT) >> 4);
	}

	public int GetSubConfID() {
		return (m_nSubConfID);
	}

	public int GetTechSupportStatus() {
		return ((m_nReq & TCliMacro.MASK_PRI_TECHSUPPORT) >> 13);
	}

	public int GetMergeStatus() {
		return (m_dwNewComing);
	}
}
