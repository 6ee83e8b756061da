/*
 * Lists integer ids of mipmap image resources, all with the 0x7f0f prefix, loaded at run time as
 * drawables, for example through ContextCompat.getDrawable.
 */
package com.obdenix.xnframework.app;

public final class R$mipmap {

  public static int common_no_data = 0x7f0f0006;
  public static int default_img = 0x7f0f0007;
  /**
   * icon_back, icon_more and icon_un_collect also appear in R$string with other values. The
   * compiler accepts either as an int, so taking the id from the wrong class fails only when the
   * resource is loaded.
   */
  public static int icon_back = 0x7f0f0017;
  public static int icon_back_dark = 0x7f0f0018;
  public static int icon_browser = 0x7f0f001b;
  public static int icon_chat_circle = 0x7f0f001e;
  public static int icon_chat_collect = 0x7f0f001f;
  public static int icon_chat_friend = 0x7f0f0020;
  public static int icon_checked = 0x7f0f0021;
  public static int icon_close_grey = 0x7f0f0024;
  public static int icon_close_white = 0x7f0f0025;
  public static int icon_collected = 0x7f0f0026;
  public static int icon_default_head = 0x7f0f0029;
  public static int icon_mark = 0x7f0f0032;
  public static int icon_more = 0x7f0f0034;
  public static int icon_more_black = 0x7f0f0035;
  public static int icon_switch_off = 0x7f0f0064;
  public static int icon_switch_on = 0x7f0f0065;
  public static int icon_un_collect = 0x7f0f0067;
  public static int icon_uncheck = 0x7f0f0069;
  public static int icon_uncheck_grey = 0x7f0f006a;
  public static int img_application_default = 0x7f0f0070;
  public static int loading = 0x7f0f0078;
  public static int logo = 0x7f0f007a;
  public static int page_count_bg = 0x7f0f0081;

  private R$mipmap() {}
}
