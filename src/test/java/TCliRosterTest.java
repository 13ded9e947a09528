/*
 * Feeds roster reports through the harness and checks how the client sorts each record by the
 * first letter of its text. 'L' records are parsed into TCliApeRecords, 'C' and 'S' records give
 * their text, an 'M' record reaches the other sink unparsed, and unknown, malformed or surplus
 * entries give nothing. Records arrive in the order inserted, modified, deleted, as the counts
 * split them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TCliRosterTest {
	private final TCliHarness h = new TCliHarness().running();

	private static GCC_APE_Record record(String info) {
		return TCliHarness.record(info);
	}

	/**
	 * Sends one inserted record and returns the parsed record from the callback's second argument.
	 */
	private TCliApeRecord user(String info) {
		h.roster(1, 0, record(info));
		return (TCliApeRecord) h.call("OnRosterChanged")[1];
	}

	@Test
	public void insertedModifiedAndDeletedRecordsReachTheSinksAsAddModifyRemove() {
		GCC_APE_Record m = record("M1");
		// Counts of 4 records, 1 inserted and 1 modified make the last two deletions, so the three
		// 'L' records become Add, Modify and Remove.
		h.roster(1, 1, record("L1,2,3,A,0,0"), record("L4,5,6,B,0,0"), record("L7,8,9,C,0,0"), m);
		List<Object[]> changes = h.calls("OnRosterChanged");
		assertEquals(3, changes.size());
		int[] types = { TCliMacro.DTApeChangeType_Add, TCliMacro.DTApeChangeType_Modify, TCliMacro.DTApeChangeType_Remove };
		for (int i = 0; i < 3; i++) {
			assertEquals(types[i], changes.get(i)[0]);
			assertEquals(1 + 3 * i, ((TCliApeRecord) changes.get(i)[1]).GetUserID());
		}
		assertEquals(TCliMacro.DTApeChangeType_Remove, h.call("OnRosterChangeIndication")[0]);
		// The 'M' record is passed on as the same GCC_APE_Record object.
		assertSame(m, h.call("OnRosterChangeIndication")[1]);
	}

	@Test
	public void subConfCallInAndUnknownRecords() {
		// Leading and trailing spaces and the trailing zero byte are removed from the
		// sub-conference text.
		h.roster(1, 0, record("C  sub one \0"));
		assertEquals("sub one", h.call("OnSubConfChanged")[0]);

		// An inner zero byte becomes '%', and a second call-in record does not raise
		// InitializeConfirm again.
		h.roster(0, 1, record("S400\0" + "800\0"));
		assertEquals("400%800", h.call("OnCallInNumberChanged")[0]);
		assertEquals(1, h.calls("InitializeConfirm").size());

		h.clear();
		GCC_APE_Record empty = new GCC_APE_Record();
		// An unknown prefix and a record with no info produce no callback and no exception.
		h.roster(2, 0, record("X1"), empty);
		assertTrue(h.names.isEmpty());
	}

	@Test
	public void userRecordsAreParsedIntoApeRecords() {
		// The fields are user, node and log-user ids, the name, the speak flags, the
		// sub-conference id and the merge field; speak flags 0 give speak privilege.
		TCliApeRecord user = user("L5,3,42,Bob,0,6,0");
		assertEquals(5, user.m_dwUserId);
		assertEquals(3, user.m_dwNodeId);
		assertEquals(42, user.m_dwLogUserId);
		assertEquals("Bob", user.GetUserName());
		assertTrue(user.GetSpeakPrivilege());
		assertEquals(0, user.m_nReq);
		assertEquals(6, user.GetSubConfID());
		assertEquals(0, user.GetMergeStatus());
	}

	@Test
	public void idsFrom0xF0000000AreNegativeAndTheNewComingFieldIsOptional() {
		// Ids from 0xF0000000 up read as the negative of their low bits, so 0xF0000005 becomes -5;
		// a trailing zero byte is accepted, and a missing merge field reads as merge status 1.
		TCliApeRecord user = user("L" + 0xF0000005L + "," + 0xF0000003L + "," + 0xF000002AL + ",Bob,1,4\0");
		assertEquals(-5, user.m_dwUserId);
		assertEquals(-3, user.m_dwNodeId);
		assertEquals(-42, user.m_dwLogUserId);
		assertFalse(user.GetSpeakPrivilege());
		assertEquals(4, user.GetSubConfID());
		assertEquals(1, user.GetMergeStatus());
		assertEquals(1, user("L5,3,42,Bob,0,6").GetMergeStatus());
		// 0xEFFFFFFF is below that range and keeps its plain 32-bit int value.
		assertEquals(0xEFFFFFFF, user("L" + 0xEFFFFFFFL + ",1,1,Bob,0,0").m_dwUserId);
	}

	@Test
	public void otherSpeakFlagsAreKeptAndTheirLowBitsDecide() {
		// 17 has its lowest bit set and reads as no privilege, while 32 has it clear and reads as
		// privilege; both values are kept whole in m_nReq.
		TCliApeRecord user = user("L1,2,3,Bob,17,0,1");
		assertFalse(user.GetSpeakPrivilege());
		assertEquals(0x11, user.m_nReq);
		user = user("L1,2,3,Bob,32,0,1");
		assertTrue(user.GetSpeakPrivilege());
		assertEquals(0x20, user.m_nReq);
	}

	@Test
	public void malformedUserRecordsGiveNoCallback() {
		h.clear();
		// The records fail in four ways: too few fields, a non-numeric id, non-numeric speak
		// flags, and a missing sub-conference id.
		h.roster(4, 0, record("L1,2,3"), record("Lx,2,3,Bob,0,0"), record("L1,2,3,Bob,y,0"), record("L1,2,3,Bob,0"));
		assertTrue(h.names.isEmpty());
	}

	@Test
	public void countsPastTheArrayAreSkipped() {
		h.clear();
		// The counts claim 6 records but the array has 2, so only the two present records produce
		// callbacks.
		h.ape.sink.on_applicaiton_roster_report_indication(h.key, (short) 0, (short) 6, (short) 3, (short) 2,
				new GCC_APE_Record[] { record("L1,2,3,A,0,0"), record("L4,5,6,B,0,0") });
		assertEquals(Arrays.asList("OnRosterChanged", "OnRosterChanged"), h.names);
	}
}
