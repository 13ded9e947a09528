/*
 * Plays the server side of a running client. Each test encodes a PDU body, delivers it through the
 * harness under a task number, and checks which sink callback follows and with what decoded
 * arguments. Some tasks pass the decoded object itself, and others unpack its fields into separate
 * arguments. Every test starts after the call-in roster record that running() sends.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TCliIndicationTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets a fresh client and an
	 * empty call record.
	 */
	private final TCliHarness h = new TCliHarness().running();

	@Test
	public void monitorEvent() {
		// Task 0 is the monitor event (TCliExample uses DTApp_MONITOREVT for it). Only the first
		// byte of the info text is set, and the rest stays zero.
		h.deliver(0, out -> {
			TCliEvent evt = new TCliEvent();
			evt.m_dwUserId = 11;
			evt.m_nState = 3;
			evt.m_szInfo[0] = 'r';
			evt.Encode(out);
		});
		TCliEvent evt = (TCliEvent) h.call("OnMonitorEventIndication")[0];
		assertEquals(11, evt.m_dwUserId);
		assertEquals(3, evt.m_nState);
		assertEquals('r', evt.m_szInfo[0]);
	}

	@Test
	public void userInfoReportConfirmStatusChangeAndPhoneUserJoin() {
		// Tasks 9 and 23 both carry a HyUserInfo and call back with the event type as a short
		// followed by the info.
		h.deliver(9, TCliHarness.user()::encode);
		assertEquals((short) 2, h.call("OnUserInfoReportConfirm")[0]);
		TCliHarness.assertUser(h.call("OnUserInfoReportConfirm")[1]);
		h.deliver(23, TCliHarness.user()::encode);
		assertEquals((short) 2, h.call("OnUserInfoChangeIndication")[0]);
		TCliHarness.assertUser(h.call("OnUserInfoChangeIndication")[1]);
		// Task 29 carries the same body but passes the info alone.
		h.deliver(29, TCliHarness.user()::encode);
		TCliHarness.assertUser(h.call("OnPhoneUserJoinIndication")[0]);
	}

	@Test
	public void voipJoinAndLeaveHandTheUserFirst() {
		TCliPDU_Data_UserJoinVoIPReport join = new TCliPDU_Data_UserJoinVoIPReport();
		join.m_dwUserId = 5;
		join.m_dwNodeId = 3;
		join.m_dwPrivilege = 1;
		join.m_dwSubConfID = 2;
		// Task 10 calls back with user, node, privilege and sub-conference id as four int
		// arguments, in the order they were encoded.
		h.deliver(10, join::encode);
		assertArrayEquals(new Object[] { 5, 3, 1, 2 }, h.call("OnVoIPUserJoinIndication"));

		TCliPDU_Data_UserLeaveVoIPReport leave = new TCliPDU_Data_UserLeaveVoIPReport();
		leave.m_dwUserId = 5;
		leave.m_dwNodeId = 3;
		// Task 11 passes just the user and node ids.
		h.deliver(11, leave::encode);
		assertArrayEquals(new Object[] { 5, 3 }, h.call("OnVoIPUserLeaveIndication"));
	}

	@Test
	public void voicePrivilege() {
		TCliPDU_Data_VoicePrivilege privilege = new TCliPDU_Data_VoicePrivilege();
		privilege.m_dwRequestByNodeId = 4;
		privilege.m_dwUserId = 11;
		privilege.m_wReason = 2;
		privilege.m_dwPrivilege = 1;
		// Task 13 passes the decoded privilege object whole.
		h.deliver(13, privilege::encode);
		TCliPDU_Data_VoicePrivilege got = (TCliPDU_Data_VoicePrivilege) h.call("OnVoIPPrivilegeChangeIndication")[0];
		assertEquals(4, got.m_dwRequestByNodeId);
		assertEquals(11, got.m_dwUserId);
		assertEquals(2, got.m_wReason);
		assertEquals(1, got.m_dwPrivilege);
	}

	@Test
	public void updateConferenceConfirm() {
		TCliPDU_Data_UpdateConference update = new TCliPDU_Data_UpdateConference();
		update.m_dwCommand = 1;
		update.m_dwRef1 = 2;
		update.m_dwRef2 = 3;
		update.m_dwRef3 = 4;
		// This PDU class encodes through Encode with a capital E, unlike most bodies here.
		h.deliver(21, update::Encode);
		assertArrayEquals(new Object[] { 1, 2, 3, 4 }, h.call("OnConfUpdateConfirm"));
	}

	@Test
	public void sessionData() {
		TCliPDU_Data_SessionData data = new TCliPDU_Data_SessionData();
		data.m_szParticipantPass = "pass";
		data.m_szMACCAddress = "host";
		data.m_byMuteUponEntry = 1;
		data.m_dwRef1 = 6;
		data.m_wUserCnt = 1;
		data.m_lpUserInfo = new HyUserInfo[] { TCliHarness.user() };
		// Task 24 carries the session fields followed by m_wUserCnt user infos; here there is one.
		h.deliver(24, data::encode);
		TCliPDU_Data_SessionData got = (TCliPDU_Data_SessionData) h.call("OnSessionDataIndication")[0];
		assertEquals("pass", got.m_szParticipantPass);
		assertEquals("host", got.m_szMACCAddress);
		assertEquals(1, got.m_byMuteUponEntry);
		assertEquals(6, got.m_dwRef1);
		assertEquals(1, got.m_lpUserInfo.length);
		TCliHarness.assertUser(got.m_lpUserInfo[0]);
		// size() must equal the bytes that encode actually writes.
		assertEquals(encoded(data::encode), data.size());
	}

	/**
	 * Measures an encoding by writing it into a 1024-byte buffer and reading the cursor; a longer
	 * body would throw.
	 */
	private static int encoded(java.util.function.Consumer<CByteStream> encode) {
		CByteStream out = new CByteStream(new byte[1024], 0);
		encode.accept(out);
		return out.tell();
	}

	@Test
	public void activeSpeaker() {
		TCliPDU_Data_VoIPASNReport report = TCliHarness.asnReport();
		TCliPDU_Data_HyASN asn = new TCliPDU_Data_HyASN();
		asn.m_wSubConfID = 2;
		asn.m_dwTeleAttendeeID2 = 11;
		asn.m_wVOIPASNCnt = 2;
		// The second report is left at its defaults, so encoding must also handle an empty report.
		asn.m_lpVoIpASNCol = new TCliPDU_Data_VoIPASNReport[] { report, new TCliPDU_Data_VoIPASNReport() };
		assertEquals(encoded(asn::encode), asn.size());
		assertEquals(14, asn.countASN());
		// Task 25 delivers the active-speaker PDU; the assertions then check the first report's
		// id, time stamp and speaker list after decoding.
		h.deliver(25, asn::encode);
		TCliPDU_Data_HyASN got = (TCliPDU_Data_HyASN) h.call("OnActiveSpeakerIndication")[0];
		assertEquals(2, got.m_wSubConfID);
		assertEquals(11, got.m_dwTeleAttendeeID2);
		assertFalse(got.isASNPaused());
		assertEquals(30, got.m_lpVoIpASNCol[0].m_dwMCSVoIPID);
		assertEquals(99, got.m_lpVoIpASNCol[0].m_dwTimeStamp);
		assertArrayEquals(new int[] { 11, 12 }, got.m_lpVoIpASNCol[0].m_ActiveSpeakerList);

		// A default HyASN with no reports is read back as paused, and its encoding is 16 bytes.
		h.deliver(25, new TCliPDU_Data_HyASN()::encode);
		got = (TCliPDU_Data_HyASN) h.call("OnActiveSpeakerIndication")[0];
		assertTrue(got.isASNPaused());
		assertEquals(16, got.size());
		assertEquals(12, got.countASN());
	}

	@Test
	public void privilegeChangedKickoffConfirmAndPhoneUserLeave() {
		TCliPDU_Data_UserPrivilegeChanged privilege = new TCliPDU_Data_UserPrivilegeChanged();
		privilege.m_dwUserId = 11;
		privilege.m_dwPrivilege = 0x21;
		h.deliver(26, privilege::encode);
		TCliPDU_Data_UserPrivilegeChanged got = (TCliPDU_Data_UserPrivilegeChanged) h.call("OnUserPrivilegeChangeIndication")[0];
		assertEquals(11, got.m_dwUserId);
		assertEquals(0x21, got.m_dwPrivilege);

		// Task 27 is built by hand as an int and a short; the -3 shows the int keeps its sign.
		h.deliver(27, out -> {
			out.writeInt(-3);
			out.writeShort((short) 4);
		});
		assertArrayEquals(new Object[] { -3, 4 }, h.call("OnKickoffIndication"));

		TCliPDU_Data_PhoneUserLeave leave = new TCliPDU_Data_PhoneUserLeave();
		leave.m_dwUserId = 11;
		leave.m_dwNodeId = 4;
		leave.m_dwRef1 = 6;
		// Task 28 passes user, node and ref1 as three ints.
		h.deliver(28, leave::encode);
		assertArrayEquals(new Object[] { 11, 4, 6 }, h.call("OnPhoneUserLeaveIndication"));
	}

	@Test
	public void techSupportEvent() {
		TCliPDU_TechSupportEvt evt = new TCliPDU_TechSupportEvt();
		evt.dwSponsorId = 11;
		evt.dwTechSupportId = 12;
		evt.byTechIndex = 1;
		evt.dwEventType = 2;
		evt.issueBy = 3;
		evt.dwRef1 = 4;
		evt.dwRef2Size = 4;
		// dwRef2Size matches the 4 bytes of "note".
		evt.szRef2 = "note";
		h.deliver(32, evt::Encode);
		TCliPDU_TechSupportEvt got = (TCliPDU_TechSupportEvt) h.call("OnTechSupportEvent")[0];
		assertEquals(11, got.dwSponsorId);
		assertEquals(12, got.dwTechSupportId);
		assertEquals(1, got.byTechIndex);
		assertEquals(2, got.dwEventType);
		assertEquals(3, got.issueBy);
		assertEquals(4, got.dwRef1);
		assertEquals("note", got.szRef2);
	}

	@Test
	public void techSupportAndUpdateConfirmNeedNoExSink() {
		// With no Ex sink, tasks 32 and 21 produce no callback on the other sink, so these two
		// events are delivered only through the Ex sink.
		h.client.SetDTClientSinkEx(null);
		h.clear();
		h.deliver(32, new TCliPDU_TechSupportEvt()::Encode);
		h.deliver(21, new TCliPDU_Data_UpdateConference()::Encode);
		assertTrue(h.names.isEmpty());
	}

	@Test
	public void ssrEventsExceptTypes50And51WhichAreSsmEvents() {
		// Task 80 sends event types 50 and 51 to OnSSMEvent with their fields unpacked, and every
		// other type to OnSSREvent as the object.
		for (int type : new int[] { 1, 50, 51 }) {
			TCliPDU_Data_SSR ssr = new TCliPDU_Data_SSR();
			ssr.m_dwEventType = type;
			ssr.m_dwRef1 = 2;
			ssr.m_dwRef2 = 3;
			ssr.m_dwRef3 = 4;
			ssr.m_dwAdditionalDataLen = 1;
			ssr.m_lpAdditionalData = new byte[] { 9 };
			h.deliver(80, ssr::Encode);
		}
		List<Object[]> ssr = h.calls("OnSSREvent");
		assertEquals(1, ssr.size());
		assertEquals(1, ((TCliPDU_Data_SSR) ssr.get(0)[0]).m_dwEventType);
		assertEquals(4, ((TCliPDU_Data_SSR) ssr.get(0)[0]).m_dwRef3);
		List<Object[]> ssm = h.calls("OnSSMEvent");
		assertEquals(2, ssm.size());
		// The unpacked SSM arguments are type, ref1, ref2, ref3 and data length, followed by the
		// data array.
		assertEquals(Arrays.asList(50, 2, 3, 4, 1), Arrays.asList(ssm.get(0)).subList(0, 5));
		assertArrayEquals(new byte[] { 9 }, (byte[]) ssm.get(0)[5]);
		assertEquals(51, ssm.get(1)[0]);
	}

	@Test
	public void subConfAndAbEvents() {
		TCliPDU_Data_SubConf subConf = new TCliPDU_Data_SubConf();
		subConf.m_dwEventType = TCliMacro.DTApp_SubConfEvent_OnCreate;
		subConf.m_dwRef1 = 2;
		subConf.m_dwAdditionalDataLen = 2;
		subConf.m_szAdditionalData = new byte[] { 7, 8 };
		h.deliver(81, subConf::Encode);
		TCliPDU_Data_SubConf gotSubConf = (TCliPDU_Data_SubConf) h.call("OnSubConfEvent")[0];
		// DTApp_SubConfEvent_OnCreate is 5, and for task 81 the additional bytes come back intact.
		assertEquals(5, gotSubConf.m_dwEventType);
		assertEquals(2, gotSubConf.m_dwRef1);
		assertArrayEquals(new byte[] { 7, 8 }, gotSubConf.m_szAdditionalData);

		TCliPDU_Data_AB ab = new TCliPDU_Data_AB();
		ab.m_dwEventType = TCliMacro.DTApp_ABEvent_OnConnect;
		ab.m_dwRef2 = 3;
		h.deliver(82, ab::Encode);
		TCliPDU_Data_AB gotAb = (TCliPDU_Data_AB) h.call("OnABEvent")[0];
		// DTApp_ABEvent_OnConnect is 11 for task 82.
		assertEquals(11, gotAb.m_dwEventType);
		assertEquals(3, gotAb.m_dwRef2);
	}

	@Test
	public void switchPhoneResponseTrimsItsTexts() {
		h.deliver(152, out -> {
			// The padded 64-byte transaction id is written with a trailing space, which the
			// callback must drop.
			TCliUtils.writeString(out, "t-1 ", 64);
			// After the id come the user id, the user data, a one-byte oldCallLeft flag, the
			// status, and a 64-byte reason.
			out.writeInt(11);
			out.writeInt(8);
			out.writeByte((byte) 1);
			out.writeInt(902);
			TCliUtils.writeString(out, "declined", 64);
		});
		CDTAppPDU_Evt_SwitchPhoneResponse evt = (CDTAppPDU_Evt_SwitchPhoneResponse) h.call("onSwitchPhoneEvent")[0];
		assertEquals("t-1", evt.transactionID);
		assertEquals(11, evt.dwUserId);
		assertEquals(8, evt.userData);
		assertTrue(evt.oldCallLeft);
		assertEquals(902, evt.dwStatus);
		assertEquals("declined", evt.reason);
	}
}
