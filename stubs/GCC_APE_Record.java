// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
public class GCC_APE_Record {
	public int ape_user_id;
	public byte[] ape_info;
}
