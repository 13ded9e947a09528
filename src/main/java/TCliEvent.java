/**
 * Monitor event made of a user ID, a state and a fixed info buffer of MAX_MONITORINFO_LENGTH (48)
 * bytes. Encode and Decode move all 48 bytes in the same order, and toString decodes the whole
 * buffer as UTF-8.
 */
public class TCliEvent implements TCliMacro {
	public int m_dwUserId; // ID
	public short m_nState; // 状态
	public byte m_szInfo[] = new byte[MAX_MONITORINFO_LENGTH]; // unicode8

	public void Encode(CByteStream os) {
		os.writeInt(m_dwUserId);
		os.writeShort(m_nState);
		for (int i = 0; i < MAX_MONITORINFO_LENGTH; i++)
			os.writeByte(m_szInfo[i]);
	}

	public void Decode(CByteStream is) {
		m_dwUserId = is.readInt();
		m_nState = is.readShort();

		for (int i = 0; i < MAX_MONITORINFO_LENGTH; i++)
			m_szInfo[i] = is.readByte();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("m_dwUserId: ");
		sb.append(m_dwUserId);

		sb.append(", m_nState: ");
		sb.append(m_nState);

		sb.append(", m_szInfo: ");
		sb.append(CharEncoding.ToUnicode(m_szInfo));

		return sb.toString();
	}
}
