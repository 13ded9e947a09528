// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
public class MCS_User_Data {
	public byte[] data;
	public int length;
}
