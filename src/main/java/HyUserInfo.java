/**
 * User details with a fixed binary layout. encode writes the user ID, node ID, event type,
 * sub-conference ID, a MAX_USERNAME_LENGTH name field through TCliUtils, privilege, user type,
 * ref1 and the ref2 size. It then writes that many bytes of m_pszRef2, each char cut to its low
 * eight bits, so m_pszRef2 must hold at least m_dwRef2Size chars. decode reads the fields back in
 * the same order. size counts 8 + 2 + 2 + 64 + 16 = 92 bytes plus the ref2 length, so a two-char
 * ref2 gives 94. toString prints privilege in hex.
 */
public class HyUserInfo {
    // NOTE caution m_dwUserType, 0x0001: chairman, 0x0002 non-chairman
	int m_dwUserId = 0;
	int m_dwNodeId = 0;
	short m_nEventType = 0;             //Join / Leave (ignore, this field not used)
	short m_nSubConfID = 0;             // sub-conference id
	String m_szUserName = null;         // unicode8 string
	int m_dwPrivilege = 0;              // 1: can speak, 0: can't speak
	int m_dwUserType;
	int m_dwRef1 = 0;
	int m_dwRef2Size = 0;
	String m_pszRef2 = null;            // byte array

	public void encode(CByteStream os) {
		os.writeInt(m_dwUserId);
		os.writeInt(m_dwNodeId);
		os.writeShort(m_nEventType);
		os.writeShort(m_nSubConfID);

		TCliUtils.writeString(os, m_szUserName, TCliMacro.MAX_USERNAME_LENGTH);

		os.writeInt(m_dwPrivilege);
		os.writeInt(m_dwUserType);
		os.writeInt(m_dwRef1);
		os.writeInt(m_dwRef2Size);

		for (int i = 0; i < m_dwRef2Size; i++) {
			os.writeByte((byte) m_pszRef2.charAt(i));
		}
	}

	public void decode(CByteStream is) {
		m_dwUserId = is.readInt();
		m_dwNodeId = is.readInt();
		m_nEventType = is.readShort();
		m_nSubConfID = is.readShort();

		m_szUserName = TCliUtils.readString(is, TCliMacro.MAX_USERNAME_LENGTH);

		m_dwPrivilege = is.readInt();
		m_dwUserType = is.readInt();
		m_dwRef1 = is.readInt();
		m_dwRef2Size = is.readInt();

		m_pszRef2 = TCliUtils.readString(is, m_dwRef2Size);
	}

	public int size() {
		if (m_pszRef2 != null) {
			return (8 + 2 + 2 + TCliMacro.MAX_USERNAME_LENGTH + 4 + 4 + 4 + 4 + m_pszRef2.length());
		} else {
			return (8 + 2 + 2 + TCliMacro.MAX_USERNAME_LENGTH + 4 + 4 + 4 + 4);
		}
	}

	public String toString() {
		return new StringBuffer().append("m_dwUserId: ").append(m_dwUserId).append(", m_dwNodeId: ").append(m_dwNodeId).append(", m_dwUserType: ").append(m_dwUserType).append(", m_dwPrivilege: 0x").append(Integer.toHexString(m_dwPrivilege)).toString();
	}
}
