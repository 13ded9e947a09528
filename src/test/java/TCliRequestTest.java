/*
 * Calls each request method on a running harness client and reads back the last PDU that the node
 * controller recorded. sent() checks the target, the task and the header length; the test then
 * reads the body field by field, and end() checks that nothing follows. Requests go to the session
 * unless the test expects CHANNEL or an explicit receiver.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class TCliRequestTest {
	private static final int SESSION = TCliHarness.SESSION, CHANNEL = TCliHarness.CHANNEL;

	private final TCliHarness h = new TCliHarness().running();
	private final TCliImpl client = h.client;

	/**
	 * Reads one int for each expected value, in order.
	 */
	private static void ints(CByteStream in, int... values) {
		for (int value : values)
			assertEquals(value, in.readInt());
	}

	private static TCliPhoneAddr address() {
		TCliPhoneAddr addr = new TCliPhoneAddr();
		// All four fields fit their widths, so SetValues accepts them with delay 9.
		addr.SetValues("1", "650", "5551234", "77", (short) 9);
		return addr;
	}

	private static void address(CByteStream in) {
		// The address goes out as 8-, 8-, 32- and 8-byte zero-padded strings followed by the delay
		// short.
		assertEquals("1", TCliUtils.readString(in, 8));
		assertEquals("650", TCliUtils.readString(in, 8));
		assertEquals("5551234", TCliUtils.readString(in, 32));
		assertEquals("77", TCliUtils.readString(in, 8));
		assertEquals(9, in.readShort());
	}

	private static byte[] filled(int length) {
		byte[] bytes = new byte[length];
		Arrays.fill(bytes, (byte) 'a');
		return bytes;
	}

	@Test
	public void asignAttendeeIdSendsTheIdsAndName() {
		// A successful send returns 0.
		assertEquals(0, client.AsignAttendeeID(11, 4, 43, "Bob"));
		CByteStream in = h.sent(SESSION, 7, 76);
		ints(in, 11, 4, 43);
		assertEquals("Bob", TCliUtils.readString(in, 64));
		h.end(in);
	}

	@Test
	public void connectAndInviteSendThePhoneAddress() {
		assertEquals(0, client.ConnectRequest(address(), true, (short) 1));
		CByteStream in = h.sent(SESSION, 1, 137);
		// ConnectRequest sends this client's own ids from Initialize and the name Alice, where
		// InviteRequest sends the ids and name it is given.
		ints(in, TCliHarness.USER, TCliHarness.NODE, TCliHarness.LOGUSER);
		assertEquals(1, in.readShort());
		assertEquals(0, in.readShort());
		address(in);
		assertEquals("Alice", TCliUtils.readString(in, 64));
		// The trailing byte carries the boolean argument, 1 for true and 0 for false.
		assertEquals(1, in.readByte());
		h.end(in);

		assertEquals(0, client.InviteRequest(11, 4, 43, "Bob", address(), false, false));
		in = h.sent(SESSION, 1, 137);
		ints(in, 11, 4, 43);
		assertEquals(2, in.readShort());
		assertEquals(1, in.readShort());
		address(in);
		assertEquals("Bob", TCliUtils.readString(in, 64));
		assertEquals(0, in.readByte());
		h.end(in);
	}

	@Test
	public void nameFieldsAreCappedAt64BytesOrAt63AndAZero() {
		String longName = new String(filled(70));
		// AsignAttendeeID copies a 70-byte name as exactly 64 bytes with no terminating zero.
		client.AsignAttendeeID(11, 4, 43, longName);
		CByteStream in = h.sent(SESSION, 7, 76);
		ints(in, 11, 4, 43);
		byte[] name = new byte[64];
		in.readBytes(name, 0, 64);
		assertArrayEquals(filled(64), name);

		client.InviteRequest(11, 4, 43, longName, address(), true, true);
		in = h.sent(SESSION, 1, 137);
		// Skips the 8-byte header, the three ids and two shorts (16 bytes), and the address with
		// its 2-byte delay, landing on the name.
		in.seek(8 + 16 + TCliPhoneAddr.size() + 2);
		in.readBytes(name, 0, 64);
		// InviteRequest keeps 63 bytes of the name and ends the field with a zero.
		assertArrayEquals(filled(63), Arrays.copyOf(name, 63));
		assertEquals(0, name[63]);
	}

	@Test
	public void speakPrivilegeAndKickoffsSendTheUser() {
		assertEquals(0, client.ChangeUserSpeakPrivilege(11, true));
		CByteStream in = h.sent(SESSION, 3, 6);
		ints(in, 11);
		// Speak privilege true goes out as short 0, and false goes out as 1.
		assertEquals(0, in.readShort());
		client.ChangeUserSpeakPrivilege(11, false);
		in = h.sent(SESSION, 3, 6);
		ints(in, 11);
		assertEquals(1, in.readShort());

		assertEquals(0, client.KickoffUser(11));
		in = h.sent(SESSION, 4, 4);
		ints(in, 11);
		h.end(in);

		assertEquals(0, client.KickoffUserEx(12, 11, (short) 6));
		in = h.sent(SESSION, 14, 11);
		ints(in, 12, 11);
		assertEquals(6, in.readShort());
		h.end(in);
	}

	@Test
	public void voicePrivilegeGoesToTheChannelForReceiverZeroElseToThatUser() {
		assertEquals(0, client.ChangeVoicePrivilege(4, 0, 11, true));
		// Receiver 0 sends to the channel, and any other receiver becomes the target itself, as 20
		// does below.
		CByteStream in = h.sent(CHANNEL, 13, 15);
		ints(in, 4, 11);
		assertEquals(0, in.readShort());
		// The final int follows the boolean, 0 for true and 1 for false; the short before it is 0
		// in both calls.
		ints(in, 0);
		h.end(in);

		client.ChangeVoicePrivilege(4, 20, 11, false);
		in = h.sent(20, 13, 15);
		ints(in, 4, 11);
		assertEquals(0, in.readShort());
		ints(in, 1);
	}

	@Test
	public void userReportGoesToTheChannel() {
		HyUserInfo info = TCliHarness.user();
		assertEquals(0, client.SendUserReport(info));
		// The body is exactly the decodable HyUserInfo, and the header length is one more than its
		// size.
		CByteStream in = h.sent(CHANNEL, 9, info.size() + 1);
		HyUserInfo sent = new HyUserInfo();
		sent.decode(in);
		h.end(in);
		TCliHarness.assertUser(sent);

		// A null report is refused with -8004 instead of being sent.
		assertEquals(-8004, client.SendUserReport(null));
	}

	@Test
	public void voiceReportsGoToTheChannelAndTheAsnReportToTheSession() {
		assertEquals(0, client.ReportVoiceUserPrivilege(11, 1));
		// The three voice reports go to the channel.
		ints(h.sent(CHANNEL, 26, 9), 11, 1);
		assertEquals(0, client.ReportVoiceUserJoin(11, 4, 1, 2));
		ints(h.sent(CHANNEL, 10, 17), 11, 4, 1, 2);
		assertEquals(0, client.ReportVoiceUserLeft(11, 4));
		ints(h.sent(CHANNEL, 11, 9), 11, 4);

		TCliPDU_Data_VoIPASNReport report = TCliHarness.asnReport();
		assertEquals(0, client.ReportVoiceASN(report));
		// The ASN report goes to the session as VoIP id, speaker count, speakers and time stamp,
		// with the time stamp written after the list.
		CByteStream in = h.sent(SESSION, 12, 19);
		ints(in, 30);
		assertEquals(2, in.readShort());
		ints(in, 11, 12, 99);
		h.end(in);
		// A null ASN report returns -1.
		assertEquals(-1, client.ReportVoiceASN(null));
	}

	@Test
	public void subConfSsrAndAbRequestsCarryTheirEvents() {
		TCliPDU_Data_SubConf subConf = new TCliPDU_Data_SubConf();
		subConf.m_dwEventType = TCliMacro.DTApp_SubConfEvent_Create;
		subConf.m_dwRef1 = 2;
		subConf.m_dwAdditionalDataLen = 3;
		subConf.m_szAdditionalData = new byte[] { 7, 8, 9 };
		assertEquals(0, client.SubConfRequest(subConf));
		CByteStream in = h.sent(SESSION, 81, 24);
		// Sub-conference, SSR and AB bodies share one layout: event type, ref1, ref2, ref3, data
		// length, then the raw data. Create is event type 1 here.
		ints(in, 1, 2, 0, 0, 3);
		byte[] data = new byte[3];
		in.readBytes(data, 0, 3);
		assertArrayEquals(subConf.m_szAdditionalData, data);
		h.end(in);

		TCliPDU_Data_SSR ssr = new TCliPDU_Data_SSR();
		ssr.m_dwEventType = TCliMacro.DTApp_SSREvent_Start;
		ssr.m_dwRef3 = 4;
		assertEquals(0, client.SSRRequest(ssr));
		in = h.sent(SESSION, 80, 21);
		// SSR Start is 1 and is sent with no additional data.
		ints(in, 1, 0, 0, 4, 0);
		h.end(in);

		TCliPDU_Data_AB ab = new TCliPDU_Data_AB();
		ab.m_dwEventType = TCliMacro.DTApp_ABEvent_Connect;
		ab.m_dwAdditionalDataLen = 1;
		ab.m_lpAdditionalData = new byte[] { 5 };
		assertEquals(0, client.ABRequest(ab));
		in = h.sent(SESSION, 82, 22);
		// AB Connect is 10.
		ints(in, 10, 0, 0, 0, 1);
		assertEquals(5, in.readByte());
		h.end(in);
	}

	@Test
	public void updateConferenceCapsEachTextAt254Bytes() {
		assertEquals(0, client.UpdateConference(1, 2, 3, 4, "abc".getBytes(), filled(300)));
		// Both texts take 255-byte fields: "abc" is zero-padded, and the 300 bytes are cut to 254
		// followed by a zero.
		CByteStream in = h.sent(SESSION, 20, 16 + 255 + 255 + 1);
		ints(in, 1, 2, 3, 4);
		byte[] ref4 = new byte[255];
		in.readBytes(ref4, 0, 255);
		assertArrayEquals(Arrays.copyOf("abc".getBytes(), 255), ref4);
		byte[] ref5 = new byte[255];
		in.readBytes(ref5, 0, 255);
		assertArrayEquals(Arrays.copyOf(filled(254), 255), ref5);
		h.end(in);
	}

	@Test
	public void techSupportRequestsCarryTheirFields() {
		assertEquals(0, client.BeginTechSupportRequest(11, 4, 43, 2, 5, "call1"));
		CByteStream in = h.sent(SESSION, 30, 26);
		ints(in, 11, 4, 43, 2, 5);
		byte[] callId = new byte[5];
		// The call id is sent as its 5 raw bytes, with no padding or terminator.
		in.readBytes(callId, 0, 5);
		assertEquals("call1", new String(callId));
		h.end(in);

		assertEquals(0, client.EndTechSupportRequest(11, 6, 2));
		in = h.sent(SESSION, 31, 13);
		ints(in, 11, 6, 2);
		h.end(in);
	}

	@Test
	public void switchPhoneRequestsRewriteTheHeaderWithTheRealLength() {
		CDTAppPDU_Req_StartSwitchPhone start = new CDTAppPDU_Req_StartSwitchPhone();
		start.transactionID = "t-1";
		start.dwUserId = 11;
		start.userData = 8;
		start.nPrivilege = 1;
		start.dwSubConfID = 2;
		start.phoneAddr = address();
		start.wUserType = 2;
		assertEquals(0, client.startSwitchPhone(start));
		// The start body is the 64-byte transaction id, user id, user data, privilege short,
		// sub-conference id, address and user type.
		CByteStream in = h.sent(SESSION, 150, 147);
		assertEquals("t-1", TCliUtils.readString(in, 64));
		ints(in, 11, 8);
		assertEquals(1, in.readShort());
		ints(in, 2);
		address(in);
		assertEquals(2, in.readShort());
		h.end(in);

		CDTAppPDU_Req_StopSwitchPhone stop = new CDTAppPDU_Req_StopSwitchPhone();
		stop.transactionID = "t-1";
		stop.dwUserId = 11;
		assertEquals(0, client.stopSwitchPhone(stop));
		in = h.sent(SESSION, 151, 77);
		assertEquals("t-1", TCliUtils.readString(in, 64));
		ints(in, 11);
		h.end(in);

		// A start request left at its defaults and a null stop request are both refused with -1.
		assertEquals(-1, client.startSwitchPhone(new CDTAppPDU_Req_StartSwitchPhone()));
		assertEquals(-1, client.stopSwitchPhone(null));
	}
}
