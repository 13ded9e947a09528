// Stand-in for the conference stack (GCC node controller, ARM, MCS), a host program that these
// machines lack. It only lets the client run; it is not the stack itself.
// The callbacks through which the stack reaches an attached application entity.
public interface ARM_APE_Sink {
	int on_detach_indication(GCC_Session_Key session_key, int reason);

	int on_session_enroll_confirm(GCC_Session_Key session_key, short result);

	int on_session_parameter_change_indication(short session_handle, int value,
			short should_be_negotiated, GCC_Resource_Update_Record[] list);

	int on_data_indication(GCC_Session_Key session_key, int source, int destination,
			boolean is_interleaving_prefered, short priority, byte[] data, int data_offset, int data_length);

	int on_applicaiton_roster_report_indication(GCC_Session_Key session_key, short reason,
			short ape_records, short inserted, short modified, GCC_APE_Record[] records);

	int on_token_grab_confirm(short result, short token);

	int on_token_inhibit_confirm(short result, short token);

	int on_token_test_confirm(short result, short token);

	int on_token_please_indication(short token, int ape_id);

	int on_token_give_indication(short token, int ape_id);

	int on_token_give_confirm(short result, short token);

	int on_handle_allocate_confirm(short result, int handle, short count);

	int on_cache_set_confirm(int key, short result);

	int on_cache_retrive_confirm(int key, short result, byte[] buf, int start, int len);

	int on_flow_control_send_ready();
}
