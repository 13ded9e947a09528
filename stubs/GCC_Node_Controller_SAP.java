// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
public class GCC_Node_Controller_SAP {
	public ARM_APE arm_ape_attach(int conf_handle, ARM_APE_Sink sink) {
		return new ARM_APE(sink);
	}
}
