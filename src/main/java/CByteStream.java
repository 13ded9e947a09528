/**
 * Reads and writes the PDU fields in place in one byte array: ints and shorts in network byte
 * order (big-endian), a boolean as one byte that is true when non-zero.
 */
public class CByteStream {
	private byte[] m_data;
	private int m_pos;

	public CByteStream(byte[] data, int offset)
	{
		m_data = data;
		m_pos = offset;
	}

	public void writeInt(int value)
	{
		// The high half goes first, which gives big-endian order: 0x0102F3F4 becomes 01 02 F3 F4.
		writeShort((short) (value >> 16));
		writeShort((short) value);
	}

	public void writeShort(short value)
	{
		writeByte((byte) (value >> 8));
		writeByte((byte) value);
	}

	public void writeByte(byte value)
	{
		// There is no bounds check; writing past the array throws ArrayIndexOutOfBoundsException.
		m_data[m_pos++] = value;
	}

	public void writeBytes(byte[] src, int off, int len)
	{
		System.arraycopy(src, off, m_data, m_pos, len);
		m_pos += len;
	}

	public int readInt()
	{
		// The low short is masked so its sign does not fill the high half. Without the mask, F3F4
		// would read back with all upper bits set.
		return (readShort() << 16) | (readShort() & 0xFFFF);
	}

	public short readShort()
	{
		// The low byte is masked for the same reason; the cast back to short keeps the sign, so FF
		// FE reads as -2.
		return (short) ((readByte() << 8) | (readByte() & 0xFF));
	}

	public byte readByte()
	{
		return m_data[m_pos++];
	}

	public boolean readBoolean()
	{
		return readByte() != 0;
	}

	public void readBytes(byte[] dst, int off, int len)
	{
		System.arraycopy(m_data, m_pos, dst, off, len);
		m_pos += len;
	}

	public byte[] getData()
	{
		return m_data;
	}

	public int tell()
	{
		return m_pos;
	}

	public void seek(int pos)
	{
		m_pos = pos;
	}
}
