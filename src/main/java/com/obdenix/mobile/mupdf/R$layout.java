/*
 * Holds integer identifiers for layout resources, one per layout, so code can inflate a layout by
 * name.
 */
package com.obdenix.mobile.mupdf;

public final class R$layout {
    public static int catalog_menu_layout = 2131492922;
    public static int catalog_menu_list_item = 2131492923;
    public static int outline_entry = 2131493123;
    public static int pdf_fragment = 2131493124;
    public static int presentation_main_layout = 2131493132;
    public static int pwd_input_dialog = 2131493134;

    private R$layout() {
    }
}
