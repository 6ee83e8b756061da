/*
 * Lists integer ids of dimension resources, which callers turn into sizes at run time, for example
 * through Resources.getDimensionPixelSize. All values share the 0x7f07 prefix. They are not
 * consecutive, jumping for instance from 0x7f070052 to 0x7f070090, so one id cannot be reached
 * from another by adding an offset.
 */
package com.obdenix.xnframework.app;

public final class R$dimen {

  public static int card_view_corner = 0x7f070052;
  public static int dialog_corner = 0x7f070090;
  public static int dialog_margin = 0x7f070091;
  /**
   * Like sp11 below, the name carries a number, but the size returned comes from the resource
   * entry and the screen density, not from the name.
   */
  public static int dp75 = 0x7f0700b9;
  public static int edit_text_size = 0x7f0700c2;
  public static int entity_corner = 0x7f0700c3;
  public static int height_button = 0x7f0700c8;
  public static int height_toolbar = 0x7f0700c9;
  public static int horizontal_margin = 0x7f0700d1;
  public static int img_default_height = 0x7f0700d2;
  public static int img_default_width = 0x7f0700d3;
  public static int letter_size = 0x7f0700d7;
  public static int line_space = 0x7f0700d8;
  public static int list_content_size = 0x7f0700d9;
  public static int list_detail_size = 0x7f0700da;
  public static int list_horizontal_padding = 0x7f0700db;
  public static int list_title_size = 0x7f0700dc;
  public static int list_vertical_padding = 0x7f0700dd;
  /**
   * list_vertical_padding, list_vertical_padding_bottom and list_vertical_padding_top are three
   * separate ids, so changing one resource leaves the other two as they were.
   */
  public static int list_vertical_padding_bottom = 0x7f0700de;
  public static int list_vertical_padding_top = 0x7f0700df;
  public static int menu_size = 0x7f07026f;
  public static int shadow_width = 0x7f070348;
  public static int size_section = 0x7f070349;
  public static int size_stock_price = 0x7f07034a;
  public static int size_swipe_menu = 0x7f07034b;
  public static int size_toolbar_menu = 0x7f07034c;
  public static int size_toolbar_title = 0x7f07034d;
  public static int sp11 = 0x7f07034f;
  public static int tab_horizontal_padding = 0x7f07035c;
  public static int tab_size = 0x7f07035d;
  public static int tab_title_size = 0x7f07035e;
  public static int tab_vertical_padding = 0x7f07035f;
  public static int text_default_padding = 0x7f070360;
  public static int vertical_margin = 0x7f070369;
  public static int width_swipe = 0x7f07036b;

  private R$dimen() {}
}
