/*
 * Gives mipmap names int values in the 0x7f11 range through public, non-final static fields, so
 * none of them can be a switch case label. The values rise in declaration order, from icon_add at
 * 0x7f11000b to img_push_close at 0x7f110075.
 */
package com.obdenix.information;

public final class R$mipmap {
    public static int icon_add = 0x7f11000b;
    public static int icon_ai_data = 0x7f11000c;
    public static int icon_analyst_view = 0x7f11000d;
    /**
     * icon_analyst_view is 0x7f11000d and icon_answer is 0x7f11000f, so 0x7f11000e belongs to no
     * field here. Stepping by one from a known value can land on an undeclared number.
     */
    public static int icon_answer = 0x7f11000f;
    public static int icon_answer_question = 0x7f110010;
    public static int icon_arrow_up = 0x7f110011;
    public static int icon_cast_aggregation = 0x7f11001d;
    public static int icon_company_notice = 0x7f110027;
    public static int icon_default_analyst_head = 0x7f110028;
    public static int icon_meet_survey = 0x7f110033;
    public static int icon_news_aggregation = 0x7f110038;
    public static int icon_question = 0x7f11003e;
    public static int icon_reduce = 0x7f110040;
    public static int icon_relationship_stock = 0x7f110041;
    public static int icon_report_hot = 0x7f110043;
    public static int icon_research_hot = 0x7f110044;
    public static int icon_research_view = 0x7f110046;
    public static int icon_self_news = 0x7f110048;
    public static int icon_self_stock = 0x7f110049;
    /**
     * The 22 fields from icon_self_subscribe (0x7f11004a) to icon_self_subscribe_unselect
     * (0x7f11005f) are consecutive. The values after them jump to 0x7f110062 and then 0x7f110075.
     */
    public static int icon_self_subscribe = 0x7f11004a;
    public static int icon_self_subscribe_hot_hot = 0x7f11004b;
    public static int icon_self_subscribe_hot_report = 0x7f11004c;
    public static int icon_self_subscribe_hot_stock = 0x7f11004d;
    public static int icon_self_subscribe_icon_analyst = 0x7f11004e;
    public static int icon_self_subscribe_icon_hot = 0x7f11004f;
    public static int icon_self_subscribe_icon_keyword = 0x7f110050;
    public static int icon_self_subscribe_icon_open = 0x7f110051;
    public static int icon_self_subscribe_icon_push = 0x7f110052;
    public static int icon_self_subscribe_icon_sector = 0x7f110053;
    public static int icon_self_subscribe_icon_stock = 0x7f110054;
    public static int icon_self_subscribe_icon_sub = 0x7f110055;
    public static int icon_self_subscribe_icon_subscribe = 0x7f110056;
    public static int icon_self_subscribe_open_item = 0x7f110057;
    public static int icon_self_subscribe_selected = 0x7f110058;
    public static int icon_self_subscribe_stock_invest = 0x7f110059;
    public static int icon_self_subscribe_stock_mask = 0x7f11005a;
    public static int icon_self_subscribe_stock_meeting = 0x7f11005b;
    public static int icon_self_subscribe_stock_news = 0x7f11005c;
    public static int icon_self_subscribe_stock_notice = 0x7f11005d;
    public static int icon_self_subscribe_stock_report = 0x7f11005e;
    public static int icon_self_subscribe_unselect = 0x7f11005f;
    public static int icon_stock_hot = 0x7f110062;
    public static int img_push_close = 0x7f110075;

    private R$mipmap() {
    }
}
