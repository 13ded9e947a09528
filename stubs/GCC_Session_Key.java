// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
public class GCC_Session_Key {
	public int application_protocol_type;
	public int session_id;
}
