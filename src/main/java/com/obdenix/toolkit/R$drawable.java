/*
 * Maps names to integer drawable identifiers through public static fields in a final class that
 * cannot be instantiated, so callers can refer to an image or shape by field rather than by raw
 * number. Every value has the same upper half, 0x7f08. The lower half rises in declaration order
 * from 0x0029 to 0x0159, with gaps where no field is declared. No method here computes, checks or
 * looks up anything: callers read a field and pass the int on, so the file's whole behaviour is
 * the value each field holds.
 */
package com.obdenix.toolkit;

/**
 * Being final blocks subclassing, and the private constructor at the end blocks instantiation, so
 * the class only ever serves as a namespace for its static fields.
 */
public final class R$drawable {
  /**
   * These fields are static but not final, so javac cannot treat them as compile-time constants.
   * Each use reads the field at run time, and an assignment anywhere to one of them changes what
   * every later reader sees. For the same reason none of them can appear as a case label in a
   * switch, which requires a constant expression.
   */
  public static int abc_ab_share_pack_mtrl_alpha=0x7f080029;

  public static int abc_action_bar_item_background_material=0x7f08002a;

  public static int abc_btn_borderless_material=0x7f08002b;

  public static int abc_btn_check_material=0x7f08002c;

  public static int abc_btn_check_material_anim=0x7f08002d;

  public static int abc_btn_check_to_on_mtrl_000=0x7f08002e;

  public static int abc_btn_check_to_on_mtrl_015=0x7f08002f;

  public static int abc_btn_colored_material=0x7f080030;

  public static int abc_btn_default_mtrl_shape=0x7f080031;

  public static int abc_btn_radio_material=0x7f080032;

  public static int abc_btn_radio_material_anim=0x7f080033;

  public static int abc_btn_radio_to_on_mtrl_000=0x7f080034;

  public static int abc_btn_radio_to_on_mtrl_015=0x7f080035;

  public static int abc_btn_switch_to_on_mtrl_00001=0x7f080036;

  public static int abc_btn_switch_to_on_mtrl_00012=0x7f080037;

  public static int abc_cab_background_internal_bg=0x7f080038;

  public static int abc_cab_background_top_material=0x7f080039;

  public static int abc_cab_background_top_mtrl_alpha=0x7f08003a;

  public static int abc_control_background_material=0x7f08003b;

  public static int abc_dialog_material_background=0x7f08003c;

  public static int abc_edit_text_material=0x7f08003d;

  /**
   * From the first field through this run, neighbouring values differ by exactly one, for example
   * 0x7f08003e, 0x7f08003f, 0x7f080040. Contiguity is not kept through the whole class, as the
   * gaps further down show.
   */
  public static int abc_ic_ab_back_material=0x7f08003e;

  public static int abc_ic_arrow_drop_right_black_24dp=0x7f08003f;

  public static int abc_ic_clear_material=0x7f080040;

  public static int abc_ic_commit_search_api_mtrl_alpha=0x7f080041;

  public static int abc_ic_go_search_api_material=0x7f080042;

  public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f080043;

  public static int abc_ic_menu_cut_mtrl_alpha=0x7f080044;

  public static int abc_ic_menu_overflow_material=0x7f080045;

  public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f080046;

  public static int abc_ic_menu_selectall_mtrl_alpha=0x7f080047;

  public static int abc_ic_menu_share_mtrl_alpha=0x7f080048;

  public static int abc_ic_search_api_material=0x7f080049;

  public static int abc_ic_voice_search_api_material=0x7f08004a;

  public static int abc_item_background_holo_dark=0x7f08004b;

  public static int abc_item_background_holo_light=0x7f08004c;

  public static int abc_list_divider_material=0x7f08004d;

  public static int abc_list_divider_mtrl_alpha=0x7f08004e;

  public static int abc_list_focused_holo=0x7f08004f;

  public static int abc_list_longpressed_holo=0x7f080050;

  public static int abc_list_pressed_holo_dark=0x7f080051;

  public static int abc_list_pressed_holo_light=0x7f080052;

  public static int abc_list_selector_background_transition_holo_dark=0x7f080053;

  public static int abc_list_selector_background_transition_holo_light=0x7f080054;

  public static int abc_list_selector_disabled_holo_dark=0x7f080055;

  public static int abc_list_selector_disabled_holo_light=0x7f080056;

  public static int abc_list_selector_holo_dark=0x7f080057;

  public static int abc_list_selector_holo_light=0x7f080058;

  public static int abc_menu_hardkey_panel_mtrl_mult=0x7f080059;

  public static int abc_popup_background_mtrl_mult=0x7f08005a;

  public static int abc_ratingbar_indicator_material=0x7f08005b;

  public static int abc_ratingbar_material=0x7f08005c;

  public static int abc_ratingbar_small_material=0x7f08005d;

  public static int abc_scrubber_control_off_mtrl_alpha=0x7f08005e;

  public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f08005f;

  public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080060;

  public static int abc_scrubber_primary_mtrl_alpha=0x7f080061;

  public static int abc_scrubber_track_mtrl_alpha=0x7f080062;

  public static int abc_seekbar_thumb_material=0x7f080063;

  public static int abc_seekbar_tick_mark_material=0x7f080064;

  public static int abc_seekbar_track_material=0x7f080065;

  public static int abc_spinner_mtrl_am_alpha=0x7f080066;

  public static int abc_spinner_textfield_background_material=0x7f080067;

  public static int abc_star_black_48dp=0x7f080068;

  public static int abc_star_half_black_48dp=0x7f080069;

  public static int abc_switch_thumb_material=0x7f08006a;

  public static int abc_switch_track_mtrl_alpha=0x7f08006b;

  public static int abc_tab_indicator_material=0x7f08006c;

  public static int abc_tab_indicator_mtrl_alpha=0x7f08006d;

  public static int abc_text_cursor_material=0x7f08006e;

  public static int abc_text_select_handle_left_mtrl=0x7f08006f;

  public static int abc_text_select_handle_middle_mtrl=0x7f080070;

  public static int abc_text_select_handle_right_mtrl=0x7f080071;

  public static int abc_textfield_activated_mtrl_alpha=0x7f080072;

  public static int abc_textfield_default_mtrl_alpha=0x7f080073;

  public static int abc_textfield_search_activated_mtrl_alpha=0x7f080074;

  public static int abc_textfield_search_default_mtrl_alpha=0x7f080075;

  public static int abc_textfield_search_material=0x7f080076;

  public static int abc_vector_test=0x7f080077;

  public static int avd_hide_password=0x7f080078;

  public static int avd_show_password=0x7f080079;

  /**
   * The value jumps from 0x7f080079 on the field above to 0x7f08007f here, leaving 0x7a through
   * 0x7e unassigned in this class. Code must not derive one identifier from another by adding an
   * offset.
   */
  public static int btn_checkbox_checked_mtrl=0x7f08007f;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080080;

  public static int btn_checkbox_unchecked_mtrl=0x7f080081;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080082;

  public static int btn_radio_off_mtrl=0x7f080083;

  public static int btn_radio_off_to_on_mtrl_animation=0x7f080084;

  public static int btn_radio_on_mtrl=0x7f080085;

  public static int btn_radio_on_to_off_mtrl_animation=0x7f080086;

  /**
   * This skips 0x7f080087, which sits between the field above (0x86) and this one (0x88).
   */
  public static int checkbox_selector=0x7f080088;

  public static int design_fab_background=0x7f080089;

  public static int design_ic_visibility=0x7f08008a;

  public static int design_ic_visibility_off=0x7f08008b;

  public static int design_password_eye=0x7f08008c;

  public static int design_snackbar_background=0x7f08008d;

  /**
   * This skips 0x7f08008e. Two lines below, 0x90 and 0x91 are skipped before 0x92.
   */
  public static int head_ic=0x7f08008f;

  public static int ic_clock_black_24dp=0x7f080092;

  public static int ic_keyboard_black_24dp=0x7f080093;

  /**
   * The gap here runs from 0x93 on the field above to 0x97, so 0x94 through 0x96 hold no field.
   */
  public static int ic_mtrl_checked_circle=0x7f080097;

  public static int ic_mtrl_chip_checked_black=0x7f080098;

  public static int ic_mtrl_chip_checked_circle=0x7f080099;

  public static int ic_mtrl_chip_close_circle=0x7f08009a;

  /**
   * The previous field ends at 0x9a, so 0x9b through 0xa6, twelve values, are unassigned before
   * this one.
   */
  public static int material_cursor_drawable=0x7f0800a7;

  public static int material_ic_calendar_black_24dp=0x7f0800a8;

  public static int material_ic_clear_black_24dp=0x7f0800a9;

  public static int material_ic_edit_black_24dp=0x7f0800aa;

  public static int material_ic_keyboard_arrow_left_black_24dp=0x7f0800ab;

  public static int material_ic_keyboard_arrow_next_black_24dp=0x7f0800ac;

  public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f0800ad;

  public static int material_ic_keyboard_arrow_right_black_24dp=0x7f0800ae;

  public static int material_ic_menu_arrow_down_black_24dp=0x7f0800af;

  public static int material_ic_menu_arrow_up_black_24dp=0x7f0800b0;

  /**
   * After 0x7f0800b0 on the field above, 0xb1 through 0xbb are skipped, eleven values.
   */
  public static int mtrl_dialog_background=0x7f0800bc;

  public static int mtrl_dropdown_arrow=0x7f0800bd;

  public static int mtrl_ic_arrow_drop_down=0x7f0800be;

  public static int mtrl_ic_arrow_drop_up=0x7f0800bf;

  public static int mtrl_ic_cancel=0x7f0800c0;

  /**
   * The field above holds 0xc0, so 0xc1 through 0xc3 are unassigned. The next field skips 0xc5 as
   * well.
   */
  public static int mtrl_ic_error=0x7f0800c4;

  public static int mtrl_navigation_bar_item_background=0x7f0800c6;

  public static int mtrl_popupmenu_background=0x7f0800c7;

  /**
   * The value jumps from 0xc7 to 0xd5, skipping thirteen values. From the next field on the values
   * are consecutive again up to 0xe2.
   */
  public static int mtrl_tabs_default_indicator=0x7f0800d5;

  public static int navigation_empty_icon=0x7f0800d6;

  public static int notification_action_background=0x7f0800d7;

  public static int notification_bg=0x7f0800d8;

  public static int notification_bg_low=0x7f0800d9;

  public static int notification_bg_low_normal=0x7f0800da;

  public static int notification_bg_low_pressed=0x7f0800db;

  public static int notification_bg_normal=0x7f0800dc;

  public static int notification_bg_normal_pressed=0x7f0800dd;

  public static int notification_icon_background=0x7f0800de;

  public static int notification_template_icon_bg=0x7f0800df;

  public static int notification_template_icon_low_bg=0x7f0800e0;

  public static int notification_tile_bg=0x7f0800e1;

  public static int notify_panel_notification_icon_bg=0x7f0800e2;

  /**
   * This skips 0xe3 and 0xe4 after 0x7f0800e2 on the field above.
   */
  public static int search_bg_white=0x7f0800e5;

  public static int search_ic=0x7f0800e6;

  /**
   * This is the widest gap in the class: 0x7f08013c minus 0x7f0800e6 is 0x56, or 86, so 85 values
   * between them have no field.
   */
  public static int shape_slide_bar_bg=0x7f08013c;

  /**
   * The field below holds 0x7f080159, the largest value in the class. Any range check over these
   * fields would span 0x7f080029 through 0x7f080159.
   */
  public static int tooltip_frame_dark=0x7f080158;

  public static int tooltip_frame_light=0x7f080159;

  /**
   * Private and empty, so no code outside the class can create an instance. All access goes
   * through the static fields above.
   */
  private R$drawable() {
  }
}
