/*
 * Holds a fixed table of named int ids and no behaviour. Each public static field pairs a
 * drawable-style name with one value. Every value shares the high half 0x7f08, and the values rise
 * in the same order as the names, which run alphabetically. Nothing here reads or changes the
 * fields, so any meaning they carry comes from the code that passes them on. The class cannot be
 * instantiated or subclassed, so the fields are only reached statically.
 */
package com.google.android.material;

/**
 * Being final with a private constructor, the class acts only as a namespace for the static ids.
 * The dollar sign is an ordinary identifier character in Java, so callers must spell the name
 * exactly as written.
 */
public final class R$drawable {
  /**
   * The fields are static but not final, so none of them is a compile-time constant. Callers read
   * each value from the field at run time rather than having it inlined, and the values cannot
   * serve as case labels in a switch. Any code with access could also reassign one, and every
   * later reader would then see the new value.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
  
  public static int abc_action_bar_item_background_material = 0x7f08002a;
  
  public static int abc_btn_borderless_material = 0x7f08002b;
  
  public static int abc_btn_check_material = 0x7f08002c;
  
  public static int abc_btn_check_material_anim = 0x7f08002d;
  
  /**
   * Fields whose names differ only in a numeric suffix, such as this one and the next, are
   * distinct entries with consecutive values, 0x7f08002e and 0x7f08002f. Code must not compute one
   * id from another by adding to it, because gaps appear further down.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
  
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
  
  public static int abc_btn_colored_material = 0x7f080030;
  
  public static int abc_btn_default_mtrl_shape = 0x7f080031;
  
  public static int abc_btn_radio_material = 0x7f080032;
  
  public static int abc_btn_radio_material_anim = 0x7f080033;
  
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
  
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
  
  /**
   * Ids are unique across the class. No two fields share a value, so an id can be mapped back to a
   * single name by searching these fields.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
  
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
  
  public static int abc_cab_background_internal_bg = 0x7f080038;
  
  public static int abc_cab_background_top_material = 0x7f080039;
  
  public static int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
  
  public static int abc_control_background_material = 0x7f08003b;
  
  public static int abc_dialog_material_background = 0x7f08003c;
  
  public static int abc_edit_text_material = 0x7f08003d;
  
  public static int abc_ic_ab_back_material = 0x7f08003e;
  
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
  
  public static int abc_ic_clear_material = 0x7f080040;
  
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
  
  public static int abc_ic_go_search_api_material = 0x7f080042;
  
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
  
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
  
  public static int abc_ic_menu_overflow_material = 0x7f080045;
  
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
  
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
  
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
  
  public static int abc_ic_search_api_material = 0x7f080049;
  
  public static int abc_ic_voice_search_api_material = 0x7f08004a;
  
  /**
   * From here the ids still rise by exactly one per field, in step with the alphabetical order of
   * the names. Inserting a field in the middle with a value out of sequence would break that
   * pattern, but no code shown relies on it.
   */
  public static int abc_item_background_holo_dark = 0x7f08004b;
  
  public static int abc_item_background_holo_light = 0x7f08004c;
  
  public static int abc_list_divider_material = 0x7f08004d;
  
  public static int abc_list_divider_mtrl_alpha = 0x7f08004e;
  
  public static int abc_list_focused_holo = 0x7f08004f;
  
  public static int abc_list_longpressed_holo = 0x7f080050;
  
  public static int abc_list_pressed_holo_dark = 0x7f080051;
  
  public static int abc_list_pressed_holo_light = 0x7f080052;
  
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080053;
  
  public static int abc_list_selector_background_transition_holo_light = 0x7f080054;
  
  public static int abc_list_selector_disabled_holo_dark = 0x7f080055;
  
  public static int abc_list_selector_disabled_holo_light = 0x7f080056;
  
  public static int abc_list_selector_holo_dark = 0x7f080057;
  
  public static int abc_list_selector_holo_light = 0x7f080058;
  
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
  
  public static int abc_popup_background_mtrl_mult = 0x7f08005a;
  
  public static int abc_ratingbar_indicator_material = 0x7f08005b;
  
  public static int abc_ratingbar_material = 0x7f08005c;
  
  public static int abc_ratingbar_small_material = 0x7f08005d;
  
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
  
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
  
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
  
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
  
  public static int abc_scrubber_track_mtrl_alpha = 0x7f080062;
  
  public static int abc_seekbar_thumb_material = 0x7f080063;
  
  public static int abc_seekbar_tick_mark_material = 0x7f080064;
  
  public static int abc_seekbar_track_material = 0x7f080065;
  
  public static int abc_spinner_mtrl_am_alpha = 0x7f080066;
  
  public static int abc_spinner_textfield_background_material = 0x7f080067;
  
  public static int abc_star_black_48dp = 0x7f080068;
  
  public static int abc_star_half_black_48dp = 0x7f080069;
  
  public static int abc_switch_thumb_material = 0x7f08006a;
  
  public static int abc_switch_track_mtrl_alpha = 0x7f08006b;
  
  public static int abc_tab_indicator_material = 0x7f08006c;
  
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08006d;
  
  public static int abc_text_cursor_material = 0x7f08006e;
  
  public static int abc_text_select_handle_left_mtrl = 0x7f08006f;
  
  public static int abc_text_select_handle_middle_mtrl = 0x7f080070;
  
  public static int abc_text_select_handle_right_mtrl = 0x7f080071;
  
  public static int abc_textfield_activated_mtrl_alpha = 0x7f080072;
  
  public static int abc_textfield_default_mtrl_alpha = 0x7f080073;
  
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
  
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
  
  public static int abc_textfield_search_material = 0x7f080076;
  
  public static int abc_vector_test = 0x7f080077;
  
  /**
   * The run of consecutive values ends here at 0x7f080079.
   */
  public static int avd_hide_password = 0x7f080078;
  
  public static int avd_show_password = 0x7f080079;
  
  /**
   * The next value jumps from 0x7f080079 to 0x7f08007f, so the five values 0x7f08007a through
   * 0x7f08007e belong to no field in this class. Code that loops from the lowest id to the highest
   * must expect such holes.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f08007f;
  
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080080;
  
  public static int btn_checkbox_unchecked_mtrl = 0x7f080081;
  
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080082;
  
  public static int btn_radio_off_mtrl = 0x7f080083;
  
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080084;
  
  public static int btn_radio_on_mtrl = 0x7f080085;
  
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080086;
  
  /**
   * Another gap: the previous field holds 0x7f080086 and this one holds 0x7f080089, so 0x7f080087
   * and 0x7f080088 are absent.
   */
  public static int design_fab_background = 0x7f080089;
  
  public static int design_ic_visibility = 0x7f08008a;
  
  public static int design_ic_visibility_off = 0x7f08008b;
  
  public static int design_password_eye = 0x7f08008c;
  
  public static int design_snackbar_background = 0x7f08008d;
  
  /**
   * The ids skip 0x7f08008e and 0x7f08008f between the previous field and this one. Apart from
   * that, they continue in alphabetical order of the names.
   */
  public static int ic_arrow_back_black_24 = 0x7f080090;
  
  public static int ic_clear_black_24 = 0x7f080091;
  
  public static int ic_clock_black_24dp = 0x7f080092;
  
  public static int ic_keyboard_black_24dp = 0x7f080093;
  
  public static int ic_m3_chip_check = 0x7f080094;
  
  public static int ic_m3_chip_checked_circle = 0x7f080095;
  
  public static int ic_m3_chip_close = 0x7f080096;
  
  public static int ic_mtrl_checked_circle = 0x7f080097;
  
  public static int ic_mtrl_chip_checked_black = 0x7f080098;
  
  public static int ic_mtrl_chip_checked_circle = 0x7f080099;
  
  public static int ic_mtrl_chip_close_circle = 0x7f08009a;
  
  public static int ic_search_black_24 = 0x7f08009b;
  
  public static int m3_appbar_background = 0x7f08009c;
  
  public static int m3_avd_hide_password = 0x7f08009d;
  
  public static int m3_avd_show_password = 0x7f08009e;
  
  public static int m3_password_eye = 0x7f08009f;
  
  public static int m3_popupmenu_background_overlay = 0x7f0800a0;
  
  public static int m3_radiobutton_ripple = 0x7f0800a1;
  
  public static int m3_selection_control_ripple = 0x7f0800a2;
  
  public static int m3_tabs_background = 0x7f0800a3;
  
  public static int m3_tabs_line_indicator = 0x7f0800a4;
  
  public static int m3_tabs_rounded_line_indicator = 0x7f0800a5;
  
  public static int m3_tabs_transparent_background = 0x7f0800a6;
  
  public static int material_cursor_drawable = 0x7f0800a7;
  
  public static int material_ic_calendar_black_24dp = 0x7f0800a8;
  
  public static int material_ic_clear_black_24dp = 0x7f0800a9;
  
  public static int material_ic_edit_black_24dp = 0x7f0800aa;
  
  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800ab;
  
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800ac;
  
  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800ad;
  
  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800ae;
  
  public static int material_ic_menu_arrow_down_black_24dp = 0x7f0800af;
  
  public static int material_ic_menu_arrow_up_black_24dp = 0x7f0800b0;
  
  /**
   * Groups of related names, such as the checkbox entries that follow, sit together only because
   * the names sort together. Their values follow from that sort order, not from any grouping in
   * code.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f0800b1;
  
  public static int mtrl_checkbox_button = 0x7f0800b2;
  
  public static int mtrl_checkbox_button_checked_unchecked = 0x7f0800b3;
  
  public static int mtrl_checkbox_button_icon = 0x7f0800b4;
  
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0800b5;
  
  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0800b6;
  
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0800b7;
  
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0800b8;
  
  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0800b9;
  
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0800ba;
  
  public static int mtrl_checkbox_button_unchecked_checked = 0x7f0800bb;
  
  public static int mtrl_dialog_background = 0x7f0800bc;
  
  public static int mtrl_dropdown_arrow = 0x7f0800bd;
  
  public static int mtrl_ic_arrow_drop_down = 0x7f0800be;
  
  public static int mtrl_ic_arrow_drop_up = 0x7f0800bf;
  
  public static int mtrl_ic_cancel = 0x7f0800c0;
  
  public static int mtrl_ic_check_mark = 0x7f0800c1;
  
  public static int mtrl_ic_checkbox_checked = 0x7f0800c2;
  
  public static int mtrl_ic_checkbox_unchecked = 0x7f0800c3;
  
  public static int mtrl_ic_error = 0x7f0800c4;
  
  public static int mtrl_ic_indeterminate = 0x7f0800c5;
  
  public static int mtrl_navigation_bar_item_background = 0x7f0800c6;
  
  public static int mtrl_popupmenu_background = 0x7f0800c7;
  
  public static int mtrl_popupmenu_background_overlay = 0x7f0800c8;
  
  /**
   * This block of switch-thumb names, from 0x7f0800c9 to 0x7f0800d2, is contiguous. Even so, the
   * only rule the class keeps is ascending order, so no lookup should rely on a fixed offset from
   * mtrl_switch_thumb.
   */
  public static int mtrl_switch_thumb = 0x7f0800c9;
  
  public static int mtrl_switch_thumb_checked = 0x7f0800ca;
  
  public static int mtrl_switch_thumb_checked_pressed = 0x7f0800cb;
  
  public static int mtrl_switch_thumb_checked_unchecked = 0x7f0800cc;
  
  public static int mtrl_switch_thumb_pressed = 0x7f0800cd;
  
  public static int mtrl_switch_thumb_pressed_checked = 0x7f0800ce;
  
  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0800cf;
  
  public static int mtrl_switch_thumb_unchecked = 0x7f0800d0;
  
  public static int mtrl_switch_thumb_unchecked_checked = 0x7f0800d1;
  
  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0800d2;
  
  public static int mtrl_switch_track = 0x7f0800d3;
  
  public static int mtrl_switch_track_decoration = 0x7f0800d4;
  
  public static int mtrl_tabs_default_indicator = 0x7f0800d5;
  
  public static int navigation_empty_icon = 0x7f0800d6;
  
  public static int notification_action_background = 0x7f0800d7;
  
  public static int notification_bg = 0x7f0800d8;
  
  public static int notification_bg_low = 0x7f0800d9;
  
  public static int notification_bg_low_normal = 0x7f0800da;
  
  public static int notification_bg_low_pressed = 0x7f0800db;
  
  public static int notification_bg_normal = 0x7f0800dc;
  
  public static int notification_bg_normal_pressed = 0x7f0800dd;
  
  public static int notification_icon_background = 0x7f0800de;
  
  public static int notification_template_icon_bg = 0x7f0800df;
  
  public static int notification_template_icon_low_bg = 0x7f0800e0;
  
  public static int notification_tile_bg = 0x7f0800e1;
  
  public static int notify_panel_notification_icon_bg = 0x7f0800e2;
  
  /**
   * The largest gap in the table comes here. The previous field holds 0x7f0800e2 and this one
   * 0x7f080157, a difference of 0x157 minus 0xe2, which is 343 minus 226, or 117. That leaves 116
   * values in between with no field. A range check built from the lowest and highest ids here
   * would therefore accept many values that name nothing.
   */
  public static int test_level_drawable = 0x7f080157;
  
  public static int tooltip_frame_dark = 0x7f080158;
  
  /**
   * This is the last and largest id, 0x7f080159. Together with the first field's 0x7f080029, it
   * bounds every value in the class.
   */
  public static int tooltip_frame_light = 0x7f080159;
  
  /**
   * The private constructor blocks instantiation from outside the class, and the class never
   * creates an instance itself. Access therefore always goes through the static fields.
   */
  private R$drawable() {}
}
