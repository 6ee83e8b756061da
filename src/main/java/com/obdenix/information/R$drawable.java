/*
 * Gives twelve drawable names int values in the 0x7f08 range through static fields on a class with
 * only a private constructor.
 */
package com.obdenix.information;

public final class R$drawable {
    public static int selector_arrow = 0x7f0800e8;
    public static int selector_arrow_check_box = 0x7f0800e9;
    public static int selector_attention_bg = 0x7f0800eb;
    public static int selector_choice_bg = 0x7f0800ee;
    public static int selector_gem_bg = 0x7f0800f3;
    public static int selector_push_stock_type_bg = 0x7f0800f8;
    /**
     * The values jump here from 0x7f0800f8 to 0x7f080102, so the fields do not cover a continuous
     * range.
     */
    public static int selector_sz_bg = 0x7f080102;
    public static int shape_choice_info_bg = 0x7f080108;
    public static int shape_history_item_bg = 0x7f080123;
    public static int shape_open_bg = 0x7f080138;
    public static int shape_stock_bg = 0x7f08013f;
    public static int shape_stroke_primary_20 = 0x7f080142;

    private R$drawable() {
    }
}
