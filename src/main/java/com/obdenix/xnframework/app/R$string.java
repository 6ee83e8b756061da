/*
 * Lists integer ids of string resources, read at run time with Context.getString or
 * Resources.getString, or passed straight to TextView.setText. Every value has the 0x7f11 prefix,
 * and the values rise down the list with gaps between them. getString(id, args) fills placeholders
 * from the resource text, and an id carries no record of how many arguments that text expects, so
 * a mismatch shows only at run time.
 */
package com.obdenix.xnframework.app;

public final class R$string {

  public static int app_background = 0x7f110030;
  public static int app_name = 0x7f110031;
  public static int author_default = 0x7f110033;
  public static int btn_copy = 0x7f11003e;
  public static int btn_copy_success = 0x7f11003f;
  /**
   * code_cancel, code_deny, code_success, code_unknown and code_unsupported are five consecutive
   * ids, 0x7f11004b to 0x7f11004f. Each is a separate string, and nothing in this class links them
   * to any other value.
   */
  public static int code_cancel = 0x7f11004b;
  public static int code_deny = 0x7f11004c;
  public static int code_success = 0x7f11004d;
  public static int code_unknown = 0x7f11004e;
  public static int code_unsupported = 0x7f11004f;
  /**
   * confirm_version_update_later and confirm_version_update_now are separate strings at 0x7f110051
   * and 0x7f110052. content_version_update and title_version_update share the theme of their names
   * but sit elsewhere, because the values follow text order.
   */
  public static int confirm_version_update_later = 0x7f110051;
  public static int confirm_version_update_now = 0x7f110052;
  public static int content_no_data = 0x7f110054;
  public static int content_version_update = 0x7f110055;
  public static int error_download_url = 0x7f110071;
  public static int error_graph_code = 0x7f110072;
  public static int error_input_code = 0x7f110074;
  public static int error_number_empty = 0x7f110080;
  public static int error_w_chat_uninstall = 0x7f110086;
  public static int event_detail_stock_format = 0x7f110087;
  public static int event_detail_stock_title_format = 0x7f110088;
  public static int event_detail_title_aver_income = 0x7f110089;
  /**
   * As in R$id, the d1, d3, d30 and d7 titles follow text order, so d30 comes before d7 in value:
   * 0x7f11008a, 0x7f11008b, 0x7f11008c, 0x7f11008d.
   */
  public static int event_detail_title_d1 = 0x7f11008a;
  public static int event_detail_title_d3 = 0x7f11008b;
  public static int event_detail_title_d30 = 0x7f11008c;
  public static int event_detail_title_d7 = 0x7f11008d;
  public static int event_detail_title_history = 0x7f11008e;
  public static int event_detail_title_rel_income = 0x7f11008f;
  public static int event_detail_title_time = 0x7f110090;
  /**
   * event_detail_value_format and event_detail_value_format_up are two different strings, and
   * formatting with one never falls back to the other.
   */
  public static int event_detail_value_format = 0x7f110091;
  public static int event_detail_value_format_up = 0x7f110092;
  /**
   * fail and success, like fail_upload and success_upload, are unrelated ids. Their values lie far
   * apart, 0x7f110096 against 0x7f110274, only because of how the names sort.
   */
  public static int fail = 0x7f110096;
  public static int fail_link_browser = 0x7f110097;
  public static int fail_upload = 0x7f110098;
  /**
   * Each format_ id is meant for getString(id, args). If the resource text has more placeholders
   * than the arguments passed, String.format throws at run time; extra arguments are silently
   * ignored.
   */
  public static int format_delete_count = 0x7f1100a2;
  public static int format_input_remain = 0x7f1100a7;
  public static int format_interaction_content = 0x7f1100a8;
  public static int format_interaction_title = 0x7f1100a9;
  public static int format_read_type = 0x7f1100b6;
  public static int format_report_chart_content = 0x7f1100b8;
  public static int format_report_source = 0x7f1100bb;
  public static int format_request_time = 0x7f1100bc;
  public static int format_source = 0x7f1100c9;
  public static int format_stock_eps = 0x7f1100cb;
  public static int format_stock_target_price = 0x7f1100ce;
  public static int format_time = 0x7f1100cf;
  public static int format_title_with_mark = 0x7f1100d2;
  public static int format_two_content_with_space = 0x7f1100d3;
  public static int format_version_name = 0x7f1100d4;
  /**
   * Success and failure hints pair up under hint_add_, hint_delete_, hint_modify_ and hint_save_.
   * The _fail id is always the lower of each pair because fail sorts first, though
   * hint_delete_fail and hint_delete_success are not adjacent: 0x7f1100f3 and 0x7f1100f5.
   */
  public static int hint_add_fail = 0x7f1100d7;
  public static int hint_add_success = 0x7f1100d8;
  public static int hint_clean_history = 0x7f1100e1;
  public static int hint_data_error = 0x7f1100f0;
  public static int hint_data_network = 0x7f1100f1;
  public static int hint_data_refresh = 0x7f1100f2;
  public static int hint_delete_fail = 0x7f1100f3;
  public static int hint_delete_success = 0x7f1100f5;
  public static int hint_download_data = 0x7f1100f6;
  public static int hint_graph_code = 0x7f1100fe;
  public static int hint_load_end = 0x7f11010b;
  public static int hint_location_service = 0x7f11010c;
  public static int hint_modify_fail = 0x7f110116;
  public static int hint_modify_success = 0x7f110117;
  public static int hint_news_feel = 0x7f11011c;
  public static int hint_no_network = 0x7f11011e;
  public static int hint_save_fail = 0x7f11013a;
  public static int hint_save_success = 0x7f11013b;
  public static int hint_search_default = 0x7f11013c;
  public static int hint_select = 0x7f11013e;
  public static int hint_select_end_time = 0x7f11013f;
  public static int hint_select_start_time = 0x7f110140;
  public static int hint_top_fail = 0x7f110150;
  public static int hint_type = 0x7f110151;
  public static int hint_user_session_out = 0x7f110153;
  public static int hint_wifi_network = 0x7f110154;
  /**
   * The icon_ entries here are string resources, not images. R$mipmap has its own icon_back,
   * icon_more and icon_un_collect with other values, so the same name gives a different resource
   * depending on which class is named.
   */
  public static int icon_account = 0x7f11015d;
  public static int icon_add = 0x7f11015e;
  public static int icon_address = 0x7f11015f;
  public static int icon_aggregation = 0x7f110160;
  public static int icon_arrow_down = 0x7f110161;
  public static int icon_arrow_right = 0x7f110162;
  public static int icon_back = 0x7f110163;
  public static int icon_check = 0x7f110164;
  public static int icon_check_hook = 0x7f110165;
  public static int icon_city = 0x7f110166;
  public static int icon_clean = 0x7f110167;
  public static int icon_delete = 0x7f110169;
  public static int icon_down = 0x7f11016a;
  public static int icon_edit = 0x7f11016b;
  public static int icon_face_cry = 0x7f11016c;
  public static int icon_face_smile = 0x7f11016d;
  public static int icon_filter = 0x7f11016e;
  public static int icon_font = 0x7f11016f;
  public static int icon_font_down = 0x7f110170;
  /**
   * The icon_font_m_ entries are ten consecutive ids, 0x7f110171 to 0x7f11017a, and each is its
   * own string.
   */
  public static int icon_font_m_clh = 0x7f110171;
  public static int icon_font_m_dhhy = 0x7f110172;
  public static int icon_font_m_lhdy = 0x7f110173;
  public static int icon_font_m_luyan = 0x7f110174;
  public static int icon_font_m_other = 0x7f110175;
  public static int icon_font_m_peixun = 0x7f110176;
  public static int icon_font_m_smly = 0x7f110177;
  public static int icon_font_m_zhanhui = 0x7f110178;
  public static int icon_font_m_ztjl = 0x7f110179;
  public static int icon_font_m_ztlt = 0x7f11017a;
  public static int icon_font_stock_delete = 0x7f11017b;
  public static int icon_font_up = 0x7f11017c;
  public static int icon_home = 0x7f11017d;
  public static int icon_hot_star = 0x7f11017e;
  public static int icon_idea = 0x7f11017f;
  public static int icon_information = 0x7f110180;
  public static int icon_meeting_time = 0x7f110181;
  public static int icon_message = 0x7f110182;
  public static int icon_mine = 0x7f110183;
  public static int icon_more = 0x7f110184;
  public static int icon_music = 0x7f110185;
  public static int icon_next = 0x7f110186;
  public static int icon_phone = 0x7f110187;
  public static int icon_pre = 0x7f110188;
  public static int icon_refresh = 0x7f110189;
  public static int icon_report = 0x7f11018a;
  public static int icon_search = 0x7f11018b;
  public static int icon_setting = 0x7f11018c;
  public static int icon_share = 0x7f11018d;
  public static int icon_sort_down = 0x7f11018e;
  public static int icon_sort_up = 0x7f11018f;
  public static int icon_star = 0x7f110190;
  public static int icon_stock = 0x7f110191;
  public static int icon_time = 0x7f110192;
  public static int icon_time_sort_down = 0x7f110193;
  public static int icon_un_collect = 0x7f110194;
  public static int icon_up = 0x7f110195;
  public static int icon_voice = 0x7f110196;
  public static int load_url_error = 0x7f110199;
  public static int meeting_calendar = 0x7f1101cf;
  public static int my_select_stock = 0x7f110211;
  public static int name_zs = 0x7f110212;
  /**
   * no and ok are close in the list but not adjacent ids, 0x7f110222 and 0x7f110226. yes, at
   * 0x7f1103e0, is the highest value in this class.
   */
  public static int no = 0x7f110222;
  public static int ok = 0x7f110226;
  public static int page_end = 0x7f110227;
  public static int profit_down = 0x7f110243;
  /**
   * rating_40, rating_50 and rating_60 are three consecutive ids; the numbers are only part of
   * their names.
   */
  public static int rating_40 = 0x7f110247;
  public static int rating_50 = 0x7f110248;
  public static int rating_60 = 0x7f110249;
  public static int rating_down = 0x7f11024a;
  public static int setting = 0x7f11025d;
  public static int success = 0x7f110274;
  public static int success_upload = 0x7f110275;
  /**
   * Nothing here links these two strings to tvTimeAll and tvTimeYear in R$id. Pairing a string
   * with a view is left to the code that sets the text.
   */
  public static int tag_time_rang_all = 0x7f110277;
  public static int tag_time_rang_year = 0x7f110278;
  public static int target_down = 0x7f110279;
  /**
   * Entries ending in _color here are string resources read with getString as text. They are not
   * in R$color and cannot be resolved through the color ids.
   */
  public static int text_price_color_end = 0x7f11027b;
  public static int text_price_default = 0x7f11027c;
  public static int text_price_default_color = 0x7f11027d;
  /**
   * Each day entry has a _night twin with the next id, for example text_price_up_color at
   * 0x7f110284 and text_price_up_color_night at 0x7f110285. Reading one never returns the other,
   * so the choice between them is made in the calling code.
   */
  public static int text_price_default_color_night = 0x7f11027e;
  public static int text_price_down_color = 0x7f11027f;
  public static int text_price_down_color_night = 0x7f110280;
  public static int text_price_percent_default = 0x7f110281;
  public static int text_price_stop_color = 0x7f110282;
  public static int text_price_stop_default = 0x7f110283;
  public static int text_price_up_color = 0x7f110284;
  public static int text_price_up_color_night = 0x7f110285;
  public static int text_price_zero_down = 0x7f110286;
  public static int text_price_zero_up = 0x7f110287;
  public static int text_stock_info_color = 0x7f110288;
  public static int text_stock_info_color_night = 0x7f110289;
  public static int text_stock_stop_default = 0x7f11028a;
  public static int title_add = 0x7f11028e;
  public static int title_add_new = 0x7f11028f;
  public static int title_all = 0x7f110294;
  public static int title_analyst_detail = 0x7f110298;
  public static int title_attention = 0x7f11029e;
  public static int title_bond_gg = 0x7f1102a4;
  public static int title_bond_mj = 0x7f1102a5;
  public static int title_broker = 0x7f1102a6;
  public static int title_chart = 0x7f1102ab;
  public static int title_chat_circle = 0x7f1102ad;
  public static int title_chat_collect = 0x7f1102ae;
  public static int title_chat_friend = 0x7f1102af;
  public static int title_cj_news_original = 0x7f1102b2;
  public static int title_cjcast = 0x7f1102b3;
  public static int title_cjgg = 0x7f1102b4;
  public static int title_clean = 0x7f1102b9;
  public static int title_company_notice = 0x7f1102c4;
  public static int title_conf = 0x7f1102c6;
  public static int title_consensus_news = 0x7f1102c8;
  public static int title_content = 0x7f1102ca;
  public static int title_custom = 0x7f1102cf;
  public static int title_date_off_year = 0x7f1102d3;
  public static int title_delete = 0x7f1102d4;
  public static int title_done = 0x7f1102d8;
  public static int title_download = 0x7f1102d9;
  public static int title_end_time = 0x7f1102dc;
  public static int title_entity = 0x7f1102dd;
  public static int title_entity_name = 0x7f1102de;
  public static int title_event = 0x7f1102df;
  public static int title_event_attention = 0x7f1102e0;
  public static int title_event_hot = 0x7f1102e1;
  public static int title_event_industry = 0x7f1102e2;
  public static int title_feel_neg = 0x7f1102e4;
  public static int title_feel_positive = 0x7f1102e5;
  public static int title_filter = 0x7f1102e8;
  public static int title_font_default = 0x7f1102f7;
  public static int title_font_size = 0x7f1102f8;
  public static int title_imp_news = 0x7f110300;
  public static int title_industry = 0x7f110301;
  public static int title_info = 0x7f110303;
  public static int title_interaction_default = 0x7f11030c;
  public static int title_invest_qa = 0x7f11030e;
  public static int title_investor = 0x7f11030f;
  public static int title_label = 0x7f110314;
  public static int title_link_browser = 0x7f110315;
  public static int title_link_copy = 0x7f110316;
  public static int title_modify = 0x7f110323;
  public static int title_my_stock = 0x7f110324;
  public static int title_news = 0x7f110328;
  /**
   * title_cj_news_original, title_news_original, title_notice_original, title_read_original and
   * title_report_original are five separate strings, so editing one leaves the rest unchanged.
   */
  public static int title_news_original = 0x7f11032a;
  public static int title_notice_original = 0x7f110330;
  public static int title_official = 0x7f110331;
  public static int title_official_default = 0x7f110332;
  public static int title_open = 0x7f110333;
  public static int title_other = 0x7f110335;
  public static int title_promote = 0x7f110343;
  public static int title_qa = 0x7f11034b;
  public static int title_rating = 0x7f110352;
  public static int title_read = 0x7f110354;
  public static int title_read_original = 0x7f110356;
  public static int title_remark = 0x7f11035f;
  public static int title_rename = 0x7f110360;
  public static int title_report = 0x7f110361;
  public static int title_report_note = 0x7f110369;
  public static int title_report_original = 0x7f11036a;
  public static int title_research_conf = 0x7f110370;
  public static int title_reset = 0x7f110375;
  public static int title_save = 0x7f110379;
  /**
   * title_save_no_space and title_save_to_disk are entries of their own beside title_save, so code
   * that needs one of them has to name that id.
   */
  public static int title_save_no_space = 0x7f11037a;
  public static int title_save_to_disk = 0x7f11037b;
  public static int title_search_content = 0x7f11037c;
  public static int title_search_title = 0x7f11037f;
  public static int title_start_time = 0x7f1103a2;
  public static int title_status = 0x7f1103a3;
  public static int title_stock = 0x7f1103a4;
  public static int title_stock_code = 0x7f1103a6;
  public static int title_stock_market = 0x7f1103b0;
  public static int title_stock_name = 0x7f1103b1;
  public static int title_stock_percent = 0x7f1103b2;
  public static int title_stock_pre = 0x7f1103b3;
  public static int title_stock_price = 0x7f1103b4;
  public static int title_stock_rating = 0x7f1103b6;
  public static int title_stock_target_price = 0x7f1103ba;
  public static int title_summary = 0x7f1103c3;
  public static int title_time = 0x7f1103c4;
  public static int title_time_all = 0x7f1103c5;
  public static int title_title = 0x7f1103c9;
  public static int title_top = 0x7f1103ca;
  public static int title_type = 0x7f1103cb;
  public static int title_update_now = 0x7f1103d0;
  public static int title_verify = 0x7f1103d2;
  public static int title_version_update = 0x7f1103d3;
  public static int yes = 0x7f1103e0;

  private R$string() {}
}
