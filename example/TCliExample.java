/*
 * Runs the client once with no real server and prints what it sends and receives. It gets an
 * ITClient from a BeanContextServicesSupport and gives Initialize two things: a node controller
 * subclass that keeps the ARM_APE it attaches, and one dynamic proxy that prints every sink
 * callback. The program then plays the server. It feeds a roster report through the kept ARM_APE's
 * sink, makes two requests and dumps the last PDU after each, delivers one monitor-event PDU and
 * calls Cleanup. Each use of ape[0] assumes that Initialize already called arm_ape_attach.
 */
import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServicesSupport;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Loads the client as a bean-context service, attaches it to the stand-in conference stack, and
 * plays the telephony server's part by hand. Arguments: user name, country code, area code, local
 * number.
 */
public class TCliExample {

	public static void main(String[] args) throws Exception {
		// Each argument falls back to its default when it is missing, so the program also runs
		// with no arguments.
		String name = args.length > 0 ? args[0] : "Alice";
		String country = args.length > 1 ? args[1] : "1";
		String area = args.length > 2 ? args[2] : "650";
		String number = args.length > 3 ? args[3] : "5551234";
		// The same ids go into Initialize, the roster record built below and the HyUserInfo
		// report, so all three describe one user.
		int userId = 5, nodeId = 3, logUserId = 42, sessionId = 7;

		BeanContextServicesSupport context = new BeanContextServicesSupport();
		context.addService(ITClient.class, new TCliServiceProvider());
		BeanContextChildSupport child = new BeanContextChildSupport();
		context.add(child);
		// The child is passed as both the child and the requestor, and the revocation listener
		// ignores revocation.
		ITClient client = (ITClient) context.getService(child, child, ITClient.class, null, e -> { });

		// A one-element array lets the anonymous class store the attached ARM_APE, since a
		// captured local must be effectively final.
		final ARM_APE[] ape = new ARM_APE[1];
		GCC_Node_Controller_SAP sap = new GCC_Node_Controller_SAP() {
			public ARM_APE arm_ape_attach(int conf_handle, ARM_APE_Sink sink) {
				// Delegates to the base attach and keeps its result so the program can later call
				// the client through that ARM_APE's sink.
				return ape[0] = super.arm_ape_attach(conf_handle, sink);
			}
		};
		// A single proxy implements both sink interfaces, so it can be cast to either one for
		// Initialize and SetDTClientSinkEx.
		Object sink = Proxy.newProxyInstance(TCliExample.class.getClassLoader(),
				new Class<?>[] { ITCliSink.class, ITCliSinkEx.class }, TCliExample::print);
		client.Initialize((ITCliSink) sink, sap, userId, nodeId, logUserId, name, "localhost", 1, sessionId);
		client.SetDTClientSinkEx((ITCliSinkEx) sink);

		// The server's roster: the call-in number ('S'), then this user ('L').
		GCC_Session_Key key = new GCC_Session_Key();
		key.session_id = sessionId;
		// The 'L' prefix marks a user record: the user, node and log-user ids, the name, and then
		// the speak flags, sub-conference id and last field that TCliRosterTest parses.
		String user = "L" + userId + "," + nodeId + "," + logUserId + "," + name + ",0,1,1";
		// The counts are 2 records, 2 inserted and 0 modified, so both records arrive as
		// additions.
		ape[0].sink.on_applicaiton_roster_report_indication(key, (short) 0, (short) 2, (short) 2, (short) 0,
				new GCC_APE_Record[] { record(1, "S4008001234"), record(userId, user) });

		TCliPhoneAddr addr = new TCliPhoneAddr();
		addr.SetValues(country, area, number, "", (short) 0);
		// ConnectRequest with host type; show prints its return value and the PDU it left with the
		// node controller.
		show("ConnectRequest", client.ConnectRequest(addr, true, TCliMacro.DT_USER_TYPE_HOST), ape[0]);

		HyUserInfo info = new HyUserInfo();
		info.m_dwUserId = userId;
		info.m_dwNodeId = nodeId;
		info.m_szUserName = name;
		info.m_dwPrivilege = 1;
		// TCliRequestTest expects the user report to go to the channel rather than the session, so
		// its printed target differs from ConnectRequest's.
		show("SendUserReport", client.SendUserReport(info), ape[0]);

		// A monitor event (task 0) as the server sends it.
		TCliEvent evt = new TCliEvent();
		evt.m_dwUserId = userId;
		evt.m_nState = 1;
		// Only text.length bytes are copied, so the rest of m_szInfo keeps its zeros; the text
		// must fit m_szInfo or arraycopy throws.
		byte[] text = CharEncoding.ToUTF8("ringing");
		System.arraycopy(text, 0, evt.m_szInfo, 0, text.length);
		TCliPDU pdu = new TCliPDU();
		pdu.m_dwTask = TCliMacro.DTApp_MONITOREVT;
		// This header length is the body size as the program counts it; TCliHarness.deliver leaves
		// m_dwLength unset.
		pdu.m_dwLength = 4 + 2 + TCliMacro.MAX_MONITORINFO_LENGTH + 1;
		CByteStream out = new CByteStream(new byte[1024], 0);
		pdu.Encode(out);
		evt.Encode(out);
		// The buffer is passed with offset 0 and out.tell() as its length, so only the bytes
		// written by both Encode calls are delivered.
		ape[0].sink.on_data_indication(key, 1, userId, false, (short) 0, out.getData(), 0, out.tell());

		client.Cleanup();
	}

	/**
	 * Builds a roster record whose info is the given text as UTF-8 bytes.
	 */
	private static GCC_APE_Record record(int apeUserId, String info) {
		GCC_APE_Record record = new GCC_APE_Record();
		record.ape_user_id = apeUserId;
		record.ape_info = CharEncoding.ToUTF8(info);
		return record;
	}

	// Prints each sink callback with its arguments.
	private static Object print(Object proxy, Method method, Object[] args) {
		StringBuilder line = new StringBuilder(method.getName()).append('(');
		// A proxy passes null args for methods that take no arguments, so the loop also checks for
		// null.
		for (int i = 0; args != null && i < args.length; i++) {
			Object arg = args[i];
			// An ape record is printed as its user id and name instead of its default string form.
			if (arg instanceof TCliApeRecord)
				arg = "user " + ((TCliApeRecord) arg).GetUserID() + " " + ((TCliApeRecord) arg).GetUserName();
			// trim drops the padding around fixed-width texts, and String.valueOf prints null
			// arguments as "null".
			line.append(i > 0 ? ", " : "").append(String.valueOf(arg).trim());
		}
		System.out.println(line.append(')'));
		// A proxy that returns null for a primitive return type throws NullPointerException, so
		// int methods get 0; every other method gets null.
		return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
	}

	// Prints a request's result and the last PDU the stand-in received.
	private static void show(String request, int result, ARM_APE ape) {
		// Takes the most recent send and throws if nothing has been sent yet.
		ARM_APE.Sent sent = ape.sent.get(ape.sent.size() - 1);
		// Every PDU starts with two ints, the task and then the length; the println below reads
		// them in that order because string concatenation evaluates left to right.
		CByteStream in = new CByteStream(sent.data, 0);
		StringBuilder hex = new StringBuilder();
		StringBuilder chars = new StringBuilder();
		for (byte b : sent.data) {
			hex.append(String.format("%02x", b));
			// Bytes from 0x20 up to 0x7e print as themselves and every other byte prints as '.',
			// so the text line has the same length as the byte count.
			chars.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
		}
		System.out.println(request + " returned " + result + ": target " + sent.target + ", task "
				+ in.readInt() + ", length " + in.readInt() + ", " + sent.data.length + " bytes");
		System.out.println("  hex  " + hex);
		System.out.println("  text " + chars);
	}
}
