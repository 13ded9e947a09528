// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// An application entity attached to a conference: enrolls its session and keeps what it sends.
public class ARM_APE {
	// What one send_data_request carried: the channel or ape user it went to, and its bytes.
	public static class Sent {
		public final int target;
		public final byte[] data;

		Sent(int target, byte[] data) {
			this.target = target;
			this.data = data;
		}
	}

	public final ARM_APE_Sink sink;
	public final List<Sent> sent = new ArrayList<Sent>();
	private final List<GCC_Resource> resources = new ArrayList<GCC_Resource>();
	private int nextChannelId = 1001;
	private boolean attached = true;

	public ARM_APE(ARM_APE_Sink sink) {
		this.sink = sink;
	}

	public int session_enroll_request(GCC_Session_Key key, short action, GCC_Resource_Update_Record[] list,
			int flag, byte[] user_data, int offset, int length) {
		for (GCC_Resource_Update_Record record : list) {
			record.rsc.channel_id = nextChannelId++;
			resources.add(record.rsc);
		}
		sink.on_session_enroll_confirm(key, (short) 0);
		return 0;
	}

	// The latest resource kept under that key, so a re-enroll's channel wins.
	public GCC_Resource get_session_resource(GCC_Session_Key key, GCC_Resource_Key resource_key) {
		for (int i = resources.size() - 1; i >= 0; i--) {
			GCC_Resource_Key kept = resources.get(i).rsc_key;
			if (kept.rsc_id.equals(resource_key.rsc_id) && kept.rsc_type == resource_key.rsc_type)
				return resources.get(i);
		}
		return null;
	}

	public int send_data_request(int target, short type, byte[] data, int length, int priority, boolean uniform) {
		if (!attached)
			return -1;
		sent.add(new Sent(target, Arrays.copyOf(data, length)));
		return 0;
	}

	public void detach() {
		attached = false;
	}
}
