/*
 * Gives each layout name an int value in the 0x7f0e range through public static fields on a class
 * with only a private constructor. Each field stands alone, and no field's value depends on
 * another's. Because the prefix differs from R$id's 0x7f09, a layout value never equals an
 * identifier value from that class.
 */
package com.obdenix.information;

/**
 * The fields are not final, so they are not compile-time constants: a switch cannot use them as
 * case labels, and any assignment is seen by every reader.
 */
public final class R$layout {
    public static int ai_entity_item_layout = 0x7f0e0030;
    public static int analyst_view_list_item = 0x7f0e0031;
    public static int answer_question_activity = 0x7f0e0032;
    public static int answer_question_list_item = 0x7f0e0033;
    public static int choice_index_activity = 0x7f0e003c;
    public static int choice_marker_view_layout = 0x7f0e003d;
    /**
     * The field name company_notice_actiivty is spelled exactly this way, and references must use
     * the same spelling.
     */
    public static int company_notice_actiivty = 0x7f0e0065;
    public static int company_notice_filter_fragment = 0x7f0e0066;
    public static int company_notice_item_list = 0x7f0e0067;
    /**
     * company_notice_item_list is 0x7f0e0067 and flow_list_item is 0x7f0e0094, a gap of 45.
     * Neighbouring fields are not numerically adjacent in general.
     */
    public static int flow_list_item = 0x7f0e0094;
    public static int information_detail_activity = 0x7f0e00a3;
    public static int information_fragment = 0x7f0e00a4;
    public static int information_header_menu_layout = 0x7f0e00a5;
    public static int information_search_activity = 0x7f0e00a6;
    public static int information_search_stock_fragment = 0x7f0e00a7;
    public static int information_time_filter_layout = 0x7f0e00a8;
    public static int open_information_activity = 0x7f0e0100;
    public static int open_list_filter_header = 0x7f0e0101;
    public static int open_list_item = 0x7f0e0102;
    public static int ranking_list_activity = 0x7f0e010f;
    public static int ranking_list_item = 0x7f0e0110;
    /**
     * From select_stock_list_item (0x7f0e012b) through self_subscribe_stock_activity (0x7f0e0152),
     * the 40 fields take 40 consecutive values. The run ends at the jump to web_video_layout,
     * 0x7f0e015e.
     */
    public static int select_stock_list_item = 0x7f0e012b;
    public static int self_analyst_add_activity = 0x7f0e012c;
    public static int self_analyst_list_item = 0x7f0e012d;
    public static int self_analyst_subscribe_activity = 0x7f0e012e;
    public static int self_analyst_subscribe_footer = 0x7f0e012f;
    public static int self_analyst_subscribe_head = 0x7f0e0130;
    public static int self_analyst_subscribe_list_item = 0x7f0e0131;
    public static int self_keyword_stock_list_item = 0x7f0e0132;
    public static int self_keyword_subscribe_activity = 0x7f0e0133;
    public static int self_keyword_type_list_item = 0x7f0e0134;
    public static int self_sector_industry_activity = 0x7f0e0135;
    public static int self_sector_subscribe_activity = 0x7f0e0136;
    public static int self_stock_detail_activity = 0x7f0e0137;
    public static int self_stock_detail_eps_list_item = 0x7f0e0138;
    public static int self_stock_detail_forecast_list_item = 0x7f0e0139;
    public static int self_stock_detail_header = 0x7f0e013a;
    public static int self_stock_detail_list_item = 0x7f0e013b;
    public static int self_stock_detail_report_fragment = 0x7f0e013c;
    public static int self_stock_detail_report_list_item = 0x7f0e013d;
    public static int self_stock_list_fragment = 0x7f0e013e;
    public static int self_stock_list_item = 0x7f0e013f;
    public static int self_stock_search_activity = 0x7f0e0140;
    public static int self_stock_search_history_fragment = 0x7f0e0141;
    public static int self_stock_search_quick_header = 0x7f0e0142;
    public static int self_stock_search_quick_list_item = 0x7f0e0143;
    public static int self_subscribe_activity = 0x7f0e0144;
    public static int self_subscribe_child_list_item = 0x7f0e0145;
    public static int self_subscribe_common_type_add_item = 0x7f0e0146;
    public static int self_subscribe_common_type_item = 0x7f0e0147;
    public static int self_subscribe_delete_dialog = 0x7f0e0148;
    public static int self_subscribe_hot_list_item = 0x7f0e0149;
    public static int self_subscribe_list_item = 0x7f0e014a;
    public static int self_subscribe_open_list_item = 0x7f0e014b;
    public static int self_subscribe_open_view_layout = 0x7f0e014c;
    public static int self_subscribe_push_activity = 0x7f0e014d;
    public static int self_subscribe_push_layout = 0x7f0e014e;
    public static int self_subscribe_push_list_item = 0x7f0e014f;
    public static int self_subscribe_push_stock_list_item = 0x7f0e0150;
    public static int self_subscribe_push_stock_type_item = 0x7f0e0151;
    public static int self_subscribe_stock_activity = 0x7f0e0152;
    public static int web_video_layout = 0x7f0e015e;

    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private R$layout() {
    }
}
