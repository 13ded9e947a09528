// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
public class GCC_Resource {
	public GCC_Resource_Key rsc_key = new GCC_Resource_Key();
	public MCS_User_Data parameter;
	public int channel_id;
}
