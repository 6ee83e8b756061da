/*
 * Lists integer ids of drawable resources, which are turned into Drawable objects at run time, for
 * example with ContextCompat.getDrawable or as a view background. Every value carries the 0x7f08
 * prefix, and the values rise down the list. Several come in base, _light and _night triples, such
 * as shape_common_btn, shape_common_btn_light and shape_common_btn_night at 0x7f08010a to
 * 0x7f08010c, and each member of a triple is its own resource.
 */
package com.obdenix.xnframework.app;

public final class R$drawable {

  public static int event_detail_table_bg = 0x7f08008e;
  /**
   * The name progress is also used in R$id, with value 0x7f09028a. This one, 0x7f0800e3, names a
   * drawable, and the two are not interchangeable even though both are plain ints that the
   * compiler accepts in the same places.
   */
  public static int progress = 0x7f0800e3;
  public static int progress_bar = 0x7f0800e4;
  public static int selector_check_box = 0x7f0800ec;
  public static int selector_check_box_grey = 0x7f0800ed;
  public static int selector_grey_primary = 0x7f0800f4;
  public static int selector_red_black_bg = 0x7f0800f9;
  public static int selector_red_white_bg = 0x7f0800fa;
  public static int selector_solid_red_black_bg = 0x7f0800ff;
  public static int selector_stroke_grey_primary = 0x7f080101;
  public static int selector_time_rang = 0x7f080103;
  public static int selector_toggle_button = 0x7f080104;
  public static int shape_bottom_corner = 0x7f080106;
  public static int shape_btn_normal = 0x7f080107;
  public static int shape_common_btn = 0x7f08010a;
  public static int shape_common_btn_light = 0x7f08010b;
  public static int shape_common_btn_night = 0x7f08010c;
  public static int shape_corner_20_primary = 0x7f08010d;
  public static int shape_default_img_bg = 0x7f08010f;
  public static int shape_divider_10_horizontal_view = 0x7f080110;
  public static int shape_divider_10_vertical_view = 0x7f080111;
  public static int shape_divider_horizontal_view = 0x7f080112;
  public static int shape_divider_tab_view = 0x7f080113;
  public static int shape_divider_vertical_view = 0x7f080114;
  public static int shape_entity_default_bg = 0x7f080115;
  /**
   * The shape_entity_type_ ids run from 0x7f080116 to 0x7f08011f, but 0x7f08011e is absent from
   * this class. Picking one of them by arithmetic on another id could therefore land on a value
   * that names none of them.
   */
  public static int shape_entity_type_cp_bg = 0x7f080116;
  public static int shape_entity_type_event_down_bg = 0x7f080117;
  public static int shape_entity_type_event_none_bg = 0x7f080118;
  public static int shape_entity_type_event_stock_2_bg = 0x7f080119;
  public static int shape_entity_type_event_up_1_bg = 0x7f08011a;
  public static int shape_entity_type_event_up_2_bg = 0x7f08011b;
  public static int shape_entity_type_gs_bg = 0x7f08011c;
  public static int shape_entity_type_sh_bg = 0x7f08011d;
  public static int shape_entity_type_zq_bg = 0x7f08011f;
  public static int shape_gap_horizontal_view = 0x7f080120;
  public static int shape_gap_vertical_view = 0x7f080121;
  public static int shape_grey_bg = 0x7f080122;
  public static int shape_home_entity_type_my_stock_bg = 0x7f080126;
  public static int shape_horizontal_gap_line_view = 0x7f08012b;
  public static int shape_horizontal_line_view = 0x7f08012c;
  public static int shape_horizontal_line_view_light = 0x7f08012d;
  public static int shape_horizontal_line_view_night = 0x7f08012e;
  public static int shape_line_bg = 0x7f08012f;
  /**
   * shape_line_bg, shape_line_bg_light and shape_line_bg_night are separate drawables, so a change
   * to one leaves the other two unchanged.
   */
  public static int shape_line_bg_light = 0x7f080130;
  public static int shape_line_bg_night = 0x7f080131;
  public static int shape_menu_bg = 0x7f080133;
  public static int shape_msg_bg = 0x7f080134;
  public static int shape_msg_bg_light = 0x7f080135;
  public static int shape_msg_bg_night = 0x7f080136;
  public static int shape_red_bg = 0x7f080139;
  public static int shape_red_point = 0x7f08013a;
  public static int shape_solid_grey_bg = 0x7f08013d;
  public static int shape_solid_primary_bg = 0x7f08013e;
  public static int shape_stroke_color_primary = 0x7f080141;
  public static int shape_stroke_primary_bg = 0x7f080143;
  public static int shape_tab_select_default_bg = 0x7f080144;
  public static int shape_text_edit_bg = 0x7f080145;
  public static int shape_text_edit_bg_light = 0x7f080146;
  public static int shape_text_edit_bg_night = 0x7f080147;
  public static int shape_top_corner_red = 0x7f080148;
  public static int shape_translate_bg = 0x7f080149;
  public static int shape_type_default_bg = 0x7f08014a;
  public static int shape_version_update_bg = 0x7f08014b;
  public static int shape_vertical_gap_line_view = 0x7f08014d;
  public static int shape_vertical_line_view = 0x7f08014e;
  public static int shape_vertical_line_view_light = 0x7f08014f;
  public static int shape_vertical_line_view_night = 0x7f080150;
  /**
   * The numbers in shape_white_corner_10, _20 and _4 belong to the names only. The ids rise as the
   * names sort as text, which is why _4 gets the highest of the three values, 0x7f080153.
   */
  public static int shape_white_corner_10 = 0x7f080151;
  public static int shape_white_corner_20 = 0x7f080152;
  public static int shape_white_corner_4 = 0x7f080153;
  public static int shape_window_bg = 0x7f080154;
  public static int shape_window_solid_bg = 0x7f080155;

  private R$drawable() {}
}
