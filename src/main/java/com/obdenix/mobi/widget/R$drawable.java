/*
 * Holds a flat table of int constants, one per named drawable entry, shaped like Android resource
 * ids that callers pass to resource lookups instead of a file path. The class has no behaviour: a
 * private constructor blocks instances, and every member is a public static int field that other
 * code reads directly by name. Values rise in declaration order but skip ranges, so each one must
 * be reached through its own field, never by arithmetic from a neighbour. Because the fields are
 * not final, they are ordinary mutable statics rather than compile-time constants.
 */
package com.obdenix.mobi.widget;

/**
 * Final, with only static members, so nothing can subclass it to add or shadow entries; it serves
 * purely as a namespace reached as R$drawable.name.
 */
public final class R$drawable {
    /**
     * Private and empty, so no instance can be created from outside; there is no per-instance
     * state, and an instance would offer nothing the static fields don't already give.
     */
    private R$drawable() {
    }

    /**
     * Every value in this class lies between 2131230760 and 2131231065, so in hexadecimal they all
     * share the high half 0x7F08 and differ only in the low 16 bits: this one is 0x7F080028, and
     * the last is 0x7F080159. Android resource ids pack a package byte, a type byte and a 16-bit
     * entry index, in that order.
     */
    public static int _xpopup_shadow = 2131230760;

    /**
     * Not final, so the value is read from the field at run time on each use and cannot serve as a
     * case label in a switch; an assignment anywhere in the program would change what every later
     * reader sees.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230761;

    public static int abc_action_bar_item_background_material = 2131230762;

    public static int abc_btn_borderless_material = 2131230763;

    public static int abc_btn_check_material = 2131230764;

    public static int abc_btn_check_material_anim = 2131230765;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230766;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230767;

    public static int abc_btn_colored_material = 2131230768;

    public static int abc_btn_default_mtrl_shape = 2131230769;

    public static int abc_btn_radio_material = 2131230770;

    public static int abc_btn_radio_material_anim = 2131230771;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230772;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230773;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230774;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230775;

    public static int abc_cab_background_internal_bg = 2131230776;

    public static int abc_cab_background_top_material = 2131230777;

    public static int abc_cab_background_top_mtrl_alpha = 2131230778;

    public static int abc_control_background_material = 2131230779;

    public static int abc_dialog_material_background = 2131230780;

    public static int abc_edit_text_material = 2131230781;

    public static int abc_ic_ab_back_material = 2131230782;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230783;

    public static int abc_ic_clear_material = 2131230784;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230785;

    public static int abc_ic_go_search_api_material = 2131230786;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230788;

    public static int abc_ic_menu_overflow_material = 2131230789;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230791;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230792;

    public static int abc_ic_search_api_material = 2131230793;

    public static int abc_ic_voice_search_api_material = 2131230794;

    public static int abc_item_background_holo_dark = 2131230795;

    public static int abc_item_background_holo_light = 2131230796;

    public static int abc_list_divider_material = 2131230797;

    public static int abc_list_divider_mtrl_alpha = 2131230798;

    public static int abc_list_focused_holo = 2131230799;

    public static int abc_list_longpressed_holo = 2131230800;

    public static int abc_list_pressed_holo_dark = 2131230801;

    public static int abc_list_pressed_holo_light = 2131230802;

    public static int abc_list_selector_background_transition_holo_dark = 2131230803;

    public static int abc_list_selector_background_transition_holo_light = 2131230804;

    public static int abc_list_selector_disabled_holo_dark = 2131230805;

    public static int abc_list_selector_disabled_holo_light = 2131230806;

    public static int abc_list_selector_holo_dark = 2131230807;

    public static int abc_list_selector_holo_light = 2131230808;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230809;

    public static int abc_popup_background_mtrl_mult = 2131230810;

    public static int abc_ratingbar_indicator_material = 2131230811;

    public static int abc_ratingbar_material = 2131230812;

    public static int abc_ratingbar_small_material = 2131230813;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230814;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230817;

    public static int abc_scrubber_track_mtrl_alpha = 2131230818;

    public static int abc_seekbar_thumb_material = 2131230819;

    public static int abc_seekbar_tick_mark_material = 2131230820;

    public static int abc_seekbar_track_material = 2131230821;

    public static int abc_spinner_mtrl_am_alpha = 2131230822;

    public static int abc_spinner_textfield_background_material = 2131230823;

    public static int abc_star_black_48dp = 2131230824;

    public static int abc_star_half_black_48dp = 2131230825;

    public static int abc_switch_thumb_material = 2131230826;

    public static int abc_switch_track_mtrl_alpha = 2131230827;

    public static int abc_tab_indicator_material = 2131230828;

    public static int abc_tab_indicator_mtrl_alpha = 2131230829;

    public static int abc_text_cursor_material = 2131230830;

    public static int abc_text_select_handle_left_mtrl = 2131230831;

    public static int abc_text_select_handle_middle_mtrl = 2131230832;

    public static int abc_text_select_handle_right_mtrl = 2131230833;

    public static int abc_textfield_activated_mtrl_alpha = 2131230834;

    public static int abc_textfield_default_mtrl_alpha = 2131230835;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;

    public static int abc_textfield_search_material = 2131230838;

    public static int abc_vector_test = 2131230839;

    public static int avd_hide_password = 2131230840;

    public static int avd_show_password = 2131230841;

    public static int bg_circle = 2131230842;

    public static int bg_round = 2131230843;

    public static int bg_round2 = 2131230844;

    public static int brvah_sample_footer_loading = 2131230845;

    public static int brvah_sample_footer_loading_progress = 2131230846;

    public static int btn_checkbox_checked_mtrl = 2131230847;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230848;

    public static int btn_checkbox_unchecked_mtrl = 2131230849;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230850;

    public static int btn_radio_off_mtrl = 2131230851;

    public static int btn_radio_off_to_on_mtrl_animation = 2131230852;

    public static int btn_radio_on_mtrl = 2131230853;

    /**
     * From 2131230760 up to this field the values run without a gap, one higher per field in
     * declaration order.
     */
    public static int btn_radio_on_to_off_mtrl_animation = 2131230854;

    /**
     * The value jumps here from 2131230854 to 2131230857, so no field in this class holds
     * 2131230855 or 2131230856; the sequence is not a dense index and must not be walked by adding
     * one.
     */
    public static int design_fab_background = 2131230857;

    public static int design_ic_visibility = 2131230858;

    public static int design_ic_visibility_off = 2131230859;

    public static int design_password_eye = 2131230860;

    public static int design_snackbar_background = 2131230861;

    /**
     * Skips from 2131230861 to 2131230866, leaving four values with no field in this class.
     */
    public static int ic_clock_black_24dp = 2131230866;

    public static int ic_keyboard_black_24dp = 2131230867;

    /**
     * Skips again, from 2131230867 to 2131230871.
     */
    public static int ic_mtrl_checked_circle = 2131230871;

    public static int ic_mtrl_chip_checked_black = 2131230872;

    public static int ic_mtrl_chip_checked_circle = 2131230873;

    public static int ic_mtrl_chip_close_circle = 2131230874;

    /**
     * A wider skip, from 2131230874 to 2131230887; the fields that follow run without a gap up to
     * 2131230896.
     */
    public static int material_cursor_drawable = 2131230887;

    public static int material_ic_calendar_black_24dp = 2131230888;

    public static int material_ic_clear_black_24dp = 2131230889;

    public static int material_ic_edit_black_24dp = 2131230890;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131230891;

    public static int material_ic_keyboard_arrow_next_black_24dp = 2131230892;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131230893;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131230894;

    public static int material_ic_menu_arrow_down_black_24dp = 2131230895;

    public static int material_ic_menu_arrow_up_black_24dp = 2131230896;

    /**
     * Skips from 2131230896 to 2131230908.
     */
    public static int mtrl_dialog_background = 2131230908;

    public static int mtrl_dropdown_arrow = 2131230909;

    public static int mtrl_ic_arrow_drop_down = 2131230910;

    public static int mtrl_ic_arrow_drop_up = 2131230911;

    public static int mtrl_ic_cancel = 2131230912;

    /**
     * Skips from 2131230912 to 2131230916, and the next field jumps once more to 2131230918.
     */
    public static int mtrl_ic_error = 2131230916;

    public static int mtrl_navigation_bar_item_background = 2131230918;

    public static int mtrl_popupmenu_background = 2131230919;

    /**
     * Skips from 2131230919 to 2131230933; from here the values run unbroken up to 2131230946.
     */
    public static int mtrl_tabs_default_indicator = 2131230933;

    public static int navigation_empty_icon = 2131230934;

    public static int notification_action_background = 2131230935;

    public static int notification_bg = 2131230936;

    public static int notification_bg_low = 2131230937;

    public static int notification_bg_low_normal = 2131230938;

    public static int notification_bg_low_pressed = 2131230939;

    public static int notification_bg_normal = 2131230940;

    public static int notification_bg_normal_pressed = 2131230941;

    public static int notification_icon_background = 2131230942;

    public static int notification_template_icon_bg = 2131230943;

    public static int notification_template_icon_low_bg = 2131230944;

    public static int notification_tile_bg = 2131230945;

    public static int notify_panel_notification_icon_bg = 2131230946;

    /**
     * The largest jump so far, from 2131230946 to 2131230981, which is 0x7F0800C5 in hexadecimal.
     */
    public static int shadow_bg = 2131230981;

    /**
     * Jumps from 2131230981 to 2131231064; together with the next field this closes the table at
     * 2131231065, the highest value in the class.
     */
    public static int tooltip_frame_dark = 2131231064;

    public static int tooltip_frame_light = 2131231065;
}
