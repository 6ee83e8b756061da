/*
 * Gives string names int values in the 0x7f13 range through public static fields on a class that
 * cannot be instantiated from outside. The names fall into error_, format_, hint_ and title_
 * groups, and the values rise through them in declaration order. No field refers to another.
 * Because the prefix differs from every sibling class here, a string value never equals a layout,
 * identifier, color, drawable, array or mipmap value.
 */
package com.obdenix.information;

/**
 * The fields are static but not final, so they are not compile-time constants: they cannot be
 * switch case labels, and a write to any one of them changes it for every reader.
 */
public final class R$string {
    /**
     * The three error_ fields hold 0x7f130079 through 0x7f13007b consecutively. The next field,
     * format_area, jumps to 0x7f13009e.
     */
    public static int error_keyword_limit_down = 0x7f130079;
    public static int error_keyword_limit_up = 0x7f13007a;
    public static int error_keyword_type = 0x7f13007b;
    /**
     * Within the format_ group the values are uneven: format_area is 0x7f13009e and
     * format_default_rtq is 0x7f1300a1. Code must look each field up by name rather than by
     * offset.
     */
    public static int format_area = 0x7f13009e;
    public static int format_default_rtq = 0x7f1300a1;
    public static int format_industry = 0x7f1300a6;
    public static int format_my_stock = 0x7f1300ab;
    public static int format_news_industry = 0x7f1300ae;
    public static int format_position = 0x7f1300b3;
    public static int format_rtq = 0x7f1300bd;
    public static int format_self_stock_detail_answer = 0x7f1300c2;
    public static int format_self_stock_detail_question = 0x7f1300c3;
    public static int format_self_subscribe_add = 0x7f1300c4;
    public static int format_self_subscribe_add_more = 0x7f1300c5;
    public static int format_self_subscribe_create = 0x7f1300c6;
    public static int format_self_subscribe_delete = 0x7f1300c7;
    public static int format_self_subscribe_delete_stock = 0x7f1300c8;
    /**
     * The hint_ group runs from 0x7f1300d9 to hint_sz_index at 0x7f13014f. It mixes consecutive
     * stretches, such as 0x7f1300d9 to 0x7f1300df, with gaps such as 0x7f1300e2 to 0x7f1300ef.
     */
    public static int hint_analyst_select = 0x7f1300d9;
    public static int hint_attention_cancel_fail = 0x7f1300da;
    public static int hint_attention_cancel_success = 0x7f1300db;
    public static int hint_attention_fail = 0x7f1300dc;
    public static int hint_attention_success = 0x7f1300dd;
    public static int hint_chart_choice_index = 0x7f1300de;
    public static int hint_choice_index = 0x7f1300df;
    public static int hint_clean_selected = 0x7f1300e2;
    public static int hint_data_change_save = 0x7f1300ef;
    public static int hint_eps_none = 0x7f1300f7;
    public static int hint_gem_index = 0x7f1300fd;
    public static int hint_information_search = 0x7f1300ff;
    public static int hint_init_stock = 0x7f130100;
    public static int hint_no_selected_stock = 0x7f130121;
    public static int hint_opera_pc = 0x7f130128;
    public static int hint_push_close = 0x7f13012d;
    public static int hint_push_neg = 0x7f13012e;
    public static int hint_push_open = 0x7f13012f;
    public static int hint_search_quick = 0x7f13013d;
    public static int hint_select_subscribe_delete = 0x7f130141;
    public static int hint_self_stock_search = 0x7f130143;
    public static int hint_self_subscribe_open = 0x7f130144;
    public static int hint_sub_keyword = 0x7f13014b;
    public static int hint_subscribe_add_stock = 0x7f13014c;
    public static int hint_subscribe_fail = 0x7f13014d;
    public static int hint_subscribe_success = 0x7f13014e;
    public static int hint_sz_index = 0x7f13014f;
    /**
     * Between hint_sz_index (0x7f13014f) and title_aggregation (0x7f130291) lie 321 values that no
     * field in this class uses.
     */
    public static int title_aggregation = 0x7f130291;
    public static int title_ai_data = 0x7f130293;
    public static int title_all_stock = 0x7f130295;
    public static int title_analyst_add = 0x7f130297;
    public static int title_analyst_modify = 0x7f130299;
    public static int title_analyst_view = 0x7f13029a;
    public static int title_asc_down = 0x7f13029b;
    public static int title_asc_up = 0x7f13029c;
    public static int title_attention_open = 0x7f13029f;
    public static int title_autonews_type = 0x7f1302a1;
    public static int title_big_data = 0x7f1302a2;
    public static int title_cast_aggregation = 0x7f1302a9;
    public static int title_chart_y = 0x7f1302ac;
    public static int title_core_summary = 0x7f1302cc;
    public static int title_create = 0x7f1302cd;
    public static int title_filter_ttf = 0x7f1302f4;
    public static int title_has_attention = 0x7f1302fc;
    public static int title_history_search = 0x7f1302fe;
    public static int title_industry_selected = 0x7f130302;
    public static int title_information_detail = 0x7f130304;
    public static int title_information_normal = 0x7f130305;
    public static int title_information_original = 0x7f130306;
    public static int title_information_report_hot = 0x7f130307;
    public static int title_information_research_hot = 0x7f130308;
    public static int title_information_stock_hot = 0x7f130309;
    public static int title_init_stock = 0x7f13030a;
    public static int title_keyword_range = 0x7f130310;
    public static int title_keyword_select_range = 0x7f130311;
    public static int title_keyword_subscribe = 0x7f130312;
    public static int title_keyword_type = 0x7f130313;
    public static int title_news_aggregation = 0x7f130329;
    public static int title_push_open = 0x7f130346;
    public static int title_push_setting = 0x7f130348;
    public static int title_push_stock_rtq = 0x7f130349;
    public static int title_rate_dialog = 0x7f130351;
    public static int title_refresh = 0x7f130359;
    public static int title_relation_cast = 0x7f13035a;
    public static int title_relation_information = 0x7f13035b;
    public static int title_relation_news = 0x7f13035c;
    public static int title_relationship_stock = 0x7f13035d;
    public static int title_research_filter_default = 0x7f130371;
    public static int title_research_view = 0x7f130374;
    public static int title_search_type = 0x7f130380;
    public static int title_search_type_all = 0x7f130381;
    public static int title_search_type_title = 0x7f130382;
    public static int title_sector_subscribe = 0x7f130383;
    public static int title_selected_stock_group = 0x7f130385;
    public static int title_self_news = 0x7f130386;
    public static int title_self_stock_broker = 0x7f130387;
    public static int title_self_stock_date = 0x7f130388;
    public static int title_self_stock_view = 0x7f130389;
    public static int title_self_subscribe = 0x7f13038a;
    public static int title_self_subscribe_hot = 0x7f13038b;
    public static int title_self_subscribe_hot_reminder = 0x7f13038c;
    public static int title_self_subscribe_open = 0x7f13038d;
    public static int title_self_subscribe_push = 0x7f13038e;
    public static int title_self_subscribe_sub = 0x7f13038f;
    /**
     * title_self_subscribe_type_adv through title_self_subscribe_type_stock take eight consecutive
     * values, 0x7f130390 to 0x7f130397.
     */
    public static int title_self_subscribe_type_adv = 0x7f130390;
    public static int title_self_subscribe_type_analyst = 0x7f130391;
    public static int title_self_subscribe_type_hot = 0x7f130392;
    public static int title_self_subscribe_type_keyword = 0x7f130393;
    public static int title_self_subscribe_type_open = 0x7f130394;
    public static int title_self_subscribe_type_push = 0x7f130395;
    public static int title_self_subscribe_type_sector = 0x7f130396;
    public static int title_self_subscribe_type_stock = 0x7f130397;
    public static int title_share_information = 0x7f13039a;
    public static int title_show_attention = 0x7f13039d;
    public static int title_stock_detail_price = 0x7f1303a7;
    public static int title_stock_detail_rating = 0x7f1303a8;
    public static int title_stock_eps = 0x7f1303a9;
    public static int title_stock_forecast = 0x7f1303aa;
    public static int title_stock_profit = 0x7f1303b5;
    public static int title_stock_report_eps = 0x7f1303b9;
    public static int title_sub_keyword = 0x7f1303bd;
    public static int title_subscribe_create = 0x7f1303be;
    public static int title_subscribe_hot_type_hot = 0x7f1303bf;
    public static int title_subscribe_hot_type_report = 0x7f1303c0;
    public static int title_subscribe_hot_type_stock = 0x7f1303c1;
    public static int title_subscribe_rtq = 0x7f1303c2;
    public static int title_time_order = 0x7f1303c6;
    public static int title_time_year = 0x7f1303c8;
    public static int title_un_attention = 0x7f1303cc;
    public static int title_update_count = 0x7f1303cf;
    /**
     * title_update_time carries the highest value in the class, 0x7f1303d1.
     */
    public static int title_update_time = 0x7f1303d1;

    /**
     * Only code inside R$string could call this constructor, and none does, so the class is used
     * purely through its static fields.
     */
    private R$string() {
    }
}
