import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A TCliImpl attached through Initialize to the stand-in node controller, with sinks that record
 * each call; it plays the server through the sink the stand-in ARM_APE was attached with.
 */
class TCliHarness {
	static final int USER = 5, NODE = 3, LOGUSER = 42, SESSION = 7, CHANNEL = 1001;

	final TCliImpl client;
	final List<String> names = new ArrayList<String>();
	final List<Object[]> args = new ArrayList<Object[]>();
	final GCC_Session_Key key = new GCC_Session_Key();
	final int initialized;
	ARM_APE ape;

	TCliHarness() {
		this(new TCliImpl(), null);
	}

	// attach, where given, stands for the node controller's attach.
	TCliHarness(ITClient client, Function<ARM_APE_Sink, ARM_APE> attach) {
		// The harness requires a TCliImpl; any other ITClient fails this cast.
		this.client = (TCliImpl) client;
		key.session_id = SESSION;
		GCC_Node_Controller_SAP sap = new GCC_Node_Controller_SAP() {
			public ARM_APE arm_ape_attach(int conf_handle, ARM_APE_Sink sink) {
				return ape = attach != null ? attach.apply(sink) : super.arm_ape_attach(conf_handle, sink);
			}
		};
		// The extended sink is set before Initialize, so callbacks made during Initialize can
		// reach it.
		client.SetDTClientSinkEx(sink(ITCliSinkEx.class));
		initialized = client.Initialize(sink(ITCliSink.class), sap, USER, NODE, LOGUSER, "Alice", "localhost", 1, SESSION);
	}

	@SuppressWarnings("unchecked")
	private <T> T sink(Class<T> type) {
		// Both sinks record into the same two lists, so names keeps the order of calls across both
		// interfaces.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, a) -> {
			names.add(method.getName());
			// args is null for calls without parameters, and such entries stay null in calls().
			args.add(a);
			return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
		});
	}

	// The arguments of each call of that name, in order.
	List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (int i = 0; i < names.size(); i++)
			if (names.get(i).equals(name))
				found.add(args.get(i));
		return found;
	}

	// The arguments of the last call of that name.
	Object[] call(String name) {
		List<Object[]> found = calls(name);
		// Fails the test rather than returning null when no call of that name was recorded.
		if (found.isEmpty())
			fail("no " + name + " in " + names);
		return found.get(found.size() - 1);
	}

	void clear() {
		names.clear();
		args.clear();
	}

	// A user report for user 11 (Bob) on node 4.
	static HyUserInfo user() {
		HyUserInfo info = new HyUserInfo();
		info.m_dwUserId = 11;
		info.m_dwNodeId = 4;
		info.m_nEventType = 2;
		info.m_nSubConfID = 2;
		info.m_szUserName = "Bob";
		info.m_dwPrivilege = 1;
		info.m_dwUserType = 1;
		return info;
	}

	static void assertUser(Object info) {
		HyUserInfo user = (HyUserInfo) info;
		assertEquals(11, user.m_dwUserId);
		assertEquals(4, user.m_dwNodeId);
		assertEquals(2, user.m_nSubConfID);
		assertEquals("Bob", user.m_szUserName);
		assertEquals(1, user.m_dwPrivilege);
		assertEquals(1, user.m_dwUserType);
	}

	// An active-speaker report: VoIP id 30, time stamp 99, speakers 11 and 12.
	static TCliPDU_Data_VoIPASNReport asnReport() {
		TCliPDU_Data_VoIPASNReport report = new TCliPDU_Data_VoIPASNReport();
		report.m_dwMCSVoIPID = 30;
		report.m_dwTimeStamp = 99;
		report.m_nActiveSpeakerNum = 2;
		report.m_ActiveSpeakerList = new int[] { 11, 12 };
		return report;
	}

	static GCC_APE_Record record(String info) {
		GCC_APE_Record record = new GCC_APE_Record();
		record.ape_user_id = 9;
		record.ape_info = CharEncoding.ToUTF8(info);
		return record;
	}

	void roster(int inserted, int modified, GCC_APE_Record... records) {
		// The total count always equals the array length here; TCliRosterTest passes other totals
		// directly.
		ape.sink.on_applicaiton_roster_report_indication(key, (short) 0, (short) records.length,
				(short) inserted, (short) modified, records);
	}

	TCliHarness running() {
		// A call-in ('S') record is what brings the client to the running state. TCliRosterTest
		// checks that InitializeConfirm happens once and is not repeated.
		roster(1, 0, record("S4008001234"));
		return this;
	}

	// Delivers a PDU of that task, placed 4 bytes into its buffer, as the server sends it.
	void deliver(int task, Consumer<CByteStream> body) {
		// The PDU starts 4 bytes into the buffer, so the client must honour the offset it is given
		// rather than read from 0. The header length field is left unset.
		CByteStream out = new CByteStream(new byte[1024], 4);
		TCliPDU pdu = new TCliPDU();
		pdu.m_dwTask = task;
		pdu.Encode(out);
		body.accept(out);
		ape.sink.on_data_indication(key, 1, USER, false, (short) 0, out.getData(), 4, out.tell() - 4);
	}

	// The last PDU sent, checked for its target and header, and read from past the header.
	CByteStream sent(int target, int task, int length) {
		// The header is the task, then the length; the stream returned is positioned at the body.
		ARM_APE.Sent sent = ape.sent.get(ape.sent.size() - 1);
		assertEquals(target, sent.target);
		CByteStream in = new CByteStream(sent.data, 0);
		assertEquals(task, in.readInt());
		assertEquals(length, in.readInt());
		return in;
	}

	// Checks that the last PDU sent ends where in stands.
	void end(CByteStream in) {
		// Passes only if the last PDU has no bytes beyond what was read.
		assertEquals(ape.sent.get(ape.sent.size() - 1).data.length, in.tell());
	}
}
