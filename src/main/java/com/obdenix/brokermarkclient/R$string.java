/*
 * Holds one distinct static int constant per string resource. Names are in ASCII alphabetical
 * order and values ascend in the same order; for example, hint_sms_verify is 2131820873,
 * hw_push_id is 2131820892 and login_btn_text is 2131820954. The fields are static and non-final:
 * there is one shared copy, and because they are not compile-time constants they cannot label
 * switch cases. The private constructor blocks instances.
 */
package com.obdenix.brokermarkclient;

public final class R$string {
    /**
     * The eleven agc_ names are long hex strings and must be referenced exactly as written. Their
     * values run consecutively from 2131820578 to 2131820588, one step per entry.
     */
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131820578;
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131820579;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131820580;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131820581;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131820582;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131820583;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131820584;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131820585;
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131820586;
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131820587;
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131820588;
    /**
     * agreement and agreement_hint continue that run directly at 2131820589 and 2131820590, with
     * no gap after the agc_ entries.
     */
    public static int agreement = 2131820589;
    public static int agreement_hint = 2131820590;
    /**
     * Values are not contiguous across groups: error_check_msg is 2131820649 but error_input_phone
     * is 2131820663. Gaps are therefore normal, and the position of an entry says nothing about
     * neighbouring values.
     */
    public static int error_check_msg = 2131820649;
    public static int error_input_phone = 2131820663;
    public static int error_input_sms_code = 2131820664;
    public static int error_send_msg = 2131820674;
    public static int format_ip_hint = 2131820714;
    public static int format_network_check_server = 2131820716;
    public static int format_network_ip = 2131820717;
    public static int format_safe_pre_network_check_fail_login = 2131820734;
    public static int format_safe_pre_network_check_fail_login_ip = 2131820735;
    public static int format_safe_pre_network_check_result = 2131820736;
    /**
     * format_time_count jumps to 2131820752, well past format_safe_pre_network_check_result at
     * 2131820736, even though the two are adjacent by name.
     */
    public static int format_time_count = 2131820752;
    public static int hint_crash_upload = 2131820781;
    public static int hint_exit_app = 2131820793;
    public static int hint_force_reset_pwd_default = 2131820795;
    public static int hint_forget_pwd = 2131820796;
    public static int hint_phone = 2131820844;
    public static int hint_push_permission = 2131820848;
    public static int hint_push_permission_none = 2131820849;
    public static int hint_reset_new_pwd = 2131820856;
    public static int hint_reset_new_pwd_again = 2131820857;
    public static int hint_send_code_success = 2131820869;
    public static int hint_sms_verify = 2131820873;
    public static int hw_push_id = 2131820892;
    public static int login_btn_text = 2131820954;
    public static int login_check_error = 2131820955;
    public static int login_check_net = 2131820956;
    public static int login_help_content = 2131820957;
    public static int login_hint_login_error = 2131820958;
    public static int login_input_error_code = 2131820959;
    public static int login_input_error_code_length = 2131820960;
    public static int login_input_error_password = 2131820961;
    public static int login_input_error_username = 2131820962;
    public static int login_input_hint_password = 2131820963;
    public static int login_input_hint_username = 2131820964;
    public static int login_input_hint_verify_code = 2131820965;
    public static int login_lose_pwd = 2131820966;
    public static int login_offline_report = 2131820967;
    public static int login_pre_error = 2131820968;
    public static int login_server_key_error = 2131820969;
    /**
     * The thirteen network_check_ entries are consecutive, running from 2131821076 to 2131821088.
     */
    public static int network_check_connect = 2131821076;
    public static int network_check_device_id = 2131821077;
    public static int network_check_end = 2131821078;
    public static int network_check_end_ok = 2131821079;
    public static int network_check_no_connect = 2131821080;
    public static int network_check_phone_ip = 2131821081;
    public static int network_check_phone_type = 2131821082;
    public static int network_check_result_upload = 2131821083;
    public static int network_check_server_ip = 2131821084;
    public static int network_check_server_ip_fail = 2131821085;
    public static int network_check_start = 2131821086;
    public static int network_check_start_hint = 2131821087;
    public static int network_check_system = 2131821088;
    /**
     * The four privacy_ entries are also consecutive, from 2131821119 through 2131821122.
     */
    public static int privacy_dialog_content = 2131821119;
    public static int privacy_dialog_policy = 2131821120;
    public static int privacy_dialog_service = 2131821121;
    public static int privacy_title = 2131821122;
    /**
     * request_time_dialog_content and safe_pre_network_check_fail sit at 2131821138 and
     * 2131821139, while show_time_dialog skips ahead to 2131821150.
     */
    public static int request_time_dialog_content = 2131821138;
    public static int safe_pre_network_check_fail = 2131821139;
    public static int show_time_dialog = 2131821150;
    public static int title_forget_pwd = 2131821305;
    public static int title_gain_code = 2131821306;
    public static int title_graph_code = 2131821307;
    public static int title_push_permission = 2131821383;
    public static int title_reset_pwd = 2131821430;
    /**
     * use_agree and use_no end the list at 2131821526 and 2131821527, the largest values in this
     * class.
     */
    public static int use_agree = 2131821526;
    public static int use_no = 2131821527;

    private R$string() {
    }
}
