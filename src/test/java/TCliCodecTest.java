/*
 * Tests the byte-level codecs. They cover CByteStream's big-endian layout and cursor, TCliUtils'
 * fixed-width string fields, TCliPhoneAddr rejecting a whole call when one field is too long, and
 * the status bits that TCliApeRecord keeps in m_nReq.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TCliCodecTest {

	@Test
	public void byteStreamWritesBigEndianFromItsOffsetAndReadsBack() {
		byte[] buf = new byte[16];
		// Starting at offset 2 leaves the first two bytes 0, and the writes end at 2+4+2+1+2+4+1 =
		// 16.
		CByteStream out = new CByteStream(buf, 2);
		// 0x0102F3F4 becomes 01 02 F3 F4; as signed Java bytes those are 1, 2, -13, -12.
		out.writeInt(0x0102F3F4);
		out.writeShort((short) 0xFFFE);
		out.writeByte((byte) 7);
		// Copies src[1] and src[2], which are 8 and 7.
		out.writeBytes(new byte[] { 9, 8, 7 }, 1, 2);
		// -2 is written as FF FF FF FE, which reads back as -1, -1, -1, -2.
		out.writeInt(-2);
		out.writeByte((byte) 0);
		assertArrayEquals(new byte[] { 0, 0, 1, 2, -13, -12, -1, -2, 7, 8, 7, -1, -1, -1, -2, 0 }, buf);
		assertEquals(16, out.tell());
		assertSame(buf, out.getData());

		out.seek(2);
		assertEquals(0x0102F3F4, out.readInt());
		// The bytes of 0xFFFE come back as the signed short -2.
		assertEquals(-2, out.readShort());
		// The byte 7 is non-zero, so it reads as true.
		assertTrue(out.readBoolean());
		byte[] two = new byte[3];
		// readBytes fills the destination from index 1 and leaves index 0 at 0.
		out.readBytes(two, 1, 2);
		assertArrayEquals(new byte[] { 0, 8, 7 }, two);
		assertEquals(-2, out.readInt());
		assertFalse(out.readBoolean());
		assertEquals(16, out.tell());
	}

	@Test
	public void stringsArePaddedOrCutToTheirFieldAndReadWhole() {
		CByteStream out = new CByteStream(new byte[32], 0);
		// "héllo" takes 6 UTF-8 bytes because é is C3 A9, so 2 zero bytes pad it to the 8-byte
		// field.
		TCliUtils.writeString(out, "h\u00e9llo", 8);
		// The 10 letters are cut to the 4-byte field, with no zero byte after them.
		TCliUtils.writeString(out, "abcdefghij", 4);
		// A null string fills its 3-byte field with zeros, which read back as the empty string.
		TCliUtils.writeString(out, null, 3);
		out.writeByte((byte) 'z');
		assertEquals(16, out.tell());
		assertArrayEquals(new byte[] { 'h', (byte) 0xC3, (byte) 0xA9, 'l', 'l', 'o', 0, 0, 'a', 'b', 'c', 'd', 0, 0, 0, 'z' },
				java.util.Arrays.copyOf(out.getData(), 16));

		out.seek(0);
		assertEquals("h\u00e9llo", TCliUtils.readString(out, 8));
		assertEquals("abcd", TCliUtils.readString(out, 4));
		assertEquals("", TCliUtils.readString(out, 3));
		assertEquals('z', out.readByte());

		// Java's UTF_16 encoder starts with a 2-byte byte-order mark, so 'h' is at bytes 2–3 and é
		// at bytes 4–5.
		byte[] utf16 = "h\u00e9".getBytes(java.nio.charset.StandardCharsets.UTF_16);
		assertEquals("h\u00e9", CharEncoding.ToUTF16(utf16));
		assertEquals("\u00e9", CharEncoding.ToUTF16(utf16, 4, 2));
	}

	@Test
	public void anOverlongPhoneFieldRejectsTheWholeCall() {
		TCliPhoneAddr addr = new TCliPhoneAddr();
		addr.SetValues("1", "650", "5551234", "", (short) 9);
		// The 9-character area code is too long, so none of this call's values are taken and even
		// the delay stays 9.
		addr.SetValues("44", "123456789", "7", "", (short) 1);
		assertEquals('1', addr.m_szCountryCode[0]);
		assertEquals(0, addr.m_szCountryCode[1]);
		assertEquals('5', addr.m_szLocalNumber[0]);
		assertEquals(9, addr.m_nDelayTime);
		// A 33-character local number is too long and is rejected in the same way.
		addr.SetValues("1", "2", "123456789012345678901234567890123", "", (short) 1);
		assertEquals('5', addr.m_szLocalNumber[0]);
		// An accepted call clears each field before it writes, so the old "650" and "5551234"
		// leave nothing behind.
		addr.SetValues("1", "2", "7", "", (short) 1);
		assertEquals('7', addr.m_szLocalNumber[0]);
		assertEquals(0, addr.m_szLocalNumber[1]);
		assertEquals(0, addr.m_szAreaCode[1]);
	}

	@Test
	public void apeRecordStatusBits() {
		TCliApeRecord record = new TCliApeRecord();
		// Bit 0x2000 alone marks tech support.
		record.m_nReq = 0x2000;
		assertEquals(1, record.GetTechSupportStatus());
		assertEquals(0, record.GetSubConfStatus());
		// With 0x1035, bit 0x1000 gives the sub-conference status, the low nibble gives request
		// type 5 and the next nibble gives result 3.
		record.m_nReq = 0x1035;
		assertEquals(0, record.GetTechSupportStatus());
		assertEquals(1, record.GetSubConfStatus());
		assertEquals(5, record.GetReqType());
		assertEquals(3, record.GetReqResult());
		assertFalse(record.GetASNStatus());
		// The ASN status is bit 0x100, which SetASNStatus sets and clears without touching the
		// other bits.
		record.SetASNStatus(true);
		assertTrue(record.GetASNStatus());
		assertEquals(0x1135, record.m_nReq);
		record.SetASNStatus(false);
		assertEquals(0x1035, record.m_nReq);
	}
}
