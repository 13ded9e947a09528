/*
 * Tests that drive a client through TCliHarness over the ARM_APE it attaches to: enrollment on
 * construction, the roster record and running state, requests refused before running and after
 * cleanup, the service provider sharing one instance, re-enrolling, and refused attach or enroll.
 * Each test reads what the client did from the harness's callback names and arguments, the
 * returned codes, and the ARM_APE sent list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.Arrays;

import org.junit.Test;

public class TCliSessionTest {

	@Test
	public void initializeEnrollsAndTheCallInRecordMakesItRunning() {
		TCliHarness h = new TCliHarness();
		assertEquals(0, h.initialized);
		GCC_Resource_Key rscKey = new GCC_Resource_Key();
		rscKey.rsc_id = "c_session_id";
		rscKey.rsc_type = 1;
		// The enroll user data is kept under the resource key ("c_session_id", 1): 32 bytes, 'M'
		// first, then USER as an int from offset 1.
		byte[] userData = h.ape.get_session_resource(h.key, rscKey).parameter.data;
		assertEquals(32, userData.length);
		assertEquals('M', userData[0]);
		assertEquals(TCliHarness.USER, new CByteStream(userData, 1).readInt());

		// Before the roster record, each request returns -8004, and nothing is sent or called
		// back.
		assertEquals(-8004, h.client.AsignAttendeeID(1, 2, 3, "Bob"));
		assertEquals(-8004, h.client.ConnectRequest(new TCliPhoneAddr(), true, (short) 1));
		assertEquals(-8004, h.client.SendUserReport(null));
		assertEquals(-8004, h.client.ChangeVoicePrivilege(1, 0, 2, true));
		assertTrue(h.ape.sent.isEmpty());
		assertTrue(h.names.isEmpty());

		// A roster record alone reports only the call-in number, with its leading 'S' dropped, and
		// leaves the client not running.
		h.roster(0, 1, TCliHarness.record("S4008001234"));
		assertEquals(Arrays.asList("OnCallInNumberChanged"), h.names);
		assertFalse(h.client.IsRunning());
		h.clear();
		h.running();
		assertEquals(Arrays.asList("OnCallInNumberChanged", "InitializeConfirm"), h.names);
		assertEquals("4008001234", h.call("OnCallInNumberChanged")[0]);
		assertEquals(0, h.call("InitializeConfirm")[0]);
		assertEquals(0, h.client.KickoffUser(8));
		h.sent(TCliHarness.SESSION, 4, 4);
	}

	@Test
	public void theServiceProviderHandsOutOneSharedClient() throws Exception {
		BeanContextServicesSupport context = new BeanContextServicesSupport();
		context.addService(ITClient.class, new TCliServiceProvider());
		BeanContextChildSupport child = new BeanContextChildSupport();
		context.add(child);
		// The two requests come from different requestors, yet assertSame shows the provider
		// returns one object.
		Object client = context.getService(child, child, ITClient.class, null, e -> { });
		assertSame(client, context.getService(child, this, ITClient.class, null, e -> { }));

		TCliHarness h = new TCliHarness((ITClient) client, null).running();
		assertEquals(0, h.call("InitializeConfirm")[0]);
		assertEquals(0, h.client.KickoffUser(8));
		h.sent(TCliHarness.SESSION, 4, 4);
		h.client.Cleanup();
	}

	@Test
	public void reEnrollEnrollsAgainOnlyAfterTheFlagChanged() {
		TCliHarness h = new TCliHarness().running();
		// With the flag unchanged, ReEnroll keeps the first channel. After SetEnrollFlag(15) the
		// enroll repeats, and ARM_APE gives it the next channel id. get_session_resource scans
		// from the newest resource, so sends move to CHANNEL + 1. A further ReEnroll with the same
		// flag stays there.
		assertEquals(0, h.client.ReEnroll());
		h.client.ReportVoiceUserLeft(1, 2);
		h.sent(TCliHarness.CHANNEL, 11, 9);

		h.client.SetEnrollFlag(15);
		assertEquals(0, h.client.ReEnroll());
		h.client.ReportVoiceUserLeft(1, 2);
		h.sent(TCliHarness.CHANNEL + 1, 11, 9);

		assertEquals(0, h.client.ReEnroll());
		h.client.ReportVoiceUserLeft(1, 2);
		h.sent(TCliHarness.CHANNEL + 1, 11, 9);
	}

	@Test
	public void cleanupDetachesAndStopsRequests() {
		TCliHarness h = new TCliHarness().running();
		h.client.Cleanup();
		assertFalse(h.client.IsRunning());
		assertEquals(-8004, h.client.KickoffUser(8));
		assertEquals(-8004, h.client.ChangeUserSpeakPrivilege(8, true));
		// Only a nonzero code is asserted here, not a specific one.
		assertNotEquals(0, h.client.ReportVoiceUserLeft(1, 2));
		assertTrue(h.ape.sent.isEmpty());
	}

	@Test
	public void aRefusedAttachIsReportedAs8100() {
		// An attach that yields null leaves initialized at -1 and confirms with -8100.
		TCliHarness h = new TCliHarness(new TCliImpl(), sink -> null);
		assertEquals(-1, h.initialized);
		assertEquals(Arrays.asList("InitializeConfirm"), h.names);
		assertEquals(-8100, h.call("InitializeConfirm")[0]);
		h.client.Cleanup();
		assertFalse(h.client.IsRunning());
	}

	@Test
	public void aRefusedEnrollIsReportedWithItsResult() {
		// This enroll returns 5 without calling on_session_enroll_confirm, so the single
		// InitializeConfirm carries 5.
		TCliHarness refused = new TCliHarness(new TCliImpl(), sink -> new ARM_APE(sink) {
			public int session_enroll_request(GCC_Session_Key key, short action, GCC_Resource_Update_Record[] list,
					int flag, byte[] user_data, int offset, int length) {
				return 5;
			}
		});
		assertEquals(0, refused.initialized);
		assertEquals(Arrays.asList("InitializeConfirm"), refused.names);
		assertEquals(5, refused.call("InitializeConfirm")[0]);

		TCliHarness confirmed = new TCliHarness();
		// The default enroll's result 0 fired no callback, but a direct nonzero confirm fires
		// InitializeConfirm at once with that result.
		confirmed.ape.sink.on_session_enroll_confirm(confirmed.key, (short) 3);
		assertEquals(Arrays.asList("InitializeConfirm"), confirmed.names);
		assertEquals(3, confirmed.call("InitializeConfirm")[0]);
	}
}
