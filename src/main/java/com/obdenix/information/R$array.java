/*
 * Gives seventeen array resource names int values through static fields on a class that outside
 * code cannot instantiate. All values share the upper half 0x7f03, which keeps them apart from the
 * other resource classes in this package.
 */
package com.obdenix.information;

public final class R$array {
    public static int array_notice_stock = 0x7f030001;
    public static int array_notice_time = 0x7f030002;
    public static int array_rank_research_filter = 0x7f030003;
    public static int array_rank_time_report = 0x7f030004;
    public static int array_rank_time_research = 0x7f030005;
    public static int array_rank_time_stock = 0x7f030006;
    /**
     * The values skip numbers: array_rank_time_stock is 0x7f030006 and this one is 0x7f03000e,
     * eight apart. One identifier therefore can never be computed from another by adding an
     * offset.
     */
    public static int auto_news_type_filter = 0x7f03000e;
    public static int filter_time_range = 0x7f030011;
    public static int information_search_filter_cast = 0x7f030012;
    public static int information_search_filter_default = 0x7f030013;
    public static int information_search_filter_news = 0x7f030014;
    public static int report_news_tab = 0x7f030017;
    public static int self_stock_detail_special_tab = 0x7f030020;
    public static int self_stock_detail_tab = 0x7f030021;
    public static int self_stock_tab = 0x7f030022;
    public static int self_subscribe_stock_rate = 0x7f030023;
    public static int self_subscribe_stock_tab = 0x7f030024;

    private R$array() {
    }
}
