/*
 * Lists integer ids of color resources, which are turned into actual colors at run time through
 * the app's Resources or Context. Many names come as a base, Light and Night triple with
 * consecutive values, such as colorLine, colorLineLight and colorLineNight at 0x7f060047 to
 * 0x7f060049. Each id is only a handle, and the color it yields comes from the resource table and
 * the active configuration, not from anything in this class.
 */
package com.obdenix.xnframework.app;

public final class R$color {

  /**
   * Names built from a hue and a code, like black_161a25 below, are labels only; the color
   * returned comes from the resource entry, not from the suffix of the field name.
   */
  public static int black = 0x7f060028;
  public static int black3 = 0x7f060029;
  public static int black_161a25 = 0x7f06002a;
  public static int black_202634 = 0x7f06002c;
  /**
   * black_3 and black3 are separate entries, 0x7f06002d and 0x7f060029; putting one in place of
   * the other still compiles but reads a different resource.
   */
  public static int black_3 = 0x7f06002d;
  public static int black_31364a = 0x7f06002e;
  public static int black_background = 0x7f06002f;
  public static int blue_107fcb = 0x7f060030;
  public static int blue_4599df = 0x7f060032;
  public static int blue_4aa0d2 = 0x7f060033;
  public static int blue_product = 0x7f060036;
  public static int colorAccent = 0x7f060043;
  public static int colorBtnBg = 0x7f060044;
  public static int colorBtnBgEnd = 0x7f060045;
  public static int colorBtnBgStart = 0x7f060046;
  /**
   * colorLine, colorLineLight and colorLineNight are three independent entries. Reading colorLine
   * never returns the value of the Light or Night entry, so code that switches look by id must
   * pick one of the three itself; the same holds for every triple below.
   */
  public static int colorLine = 0x7f060047;
  public static int colorLineLight = 0x7f060048;
  public static int colorLineNight = 0x7f060049;
  public static int colorMsgCount = 0x7f06004d;
  public static int colorMsgCountLight = 0x7f06004e;
  public static int colorMsgCountNight = 0x7f06004f;
  public static int colorMsgIcon = 0x7f060050;
  public static int colorMsgIconLight = 0x7f060051;
  public static int colorMsgIconNight = 0x7f060052;
  public static int colorPrimary = 0x7f060053;
  public static int colorPrimaryDark = 0x7f060054;
  public static int colorPrimaryDarkLight = 0x7f060055;
  public static int colorPrimaryDarkNight = 0x7f060056;
  public static int colorPrimaryLight = 0x7f060057;
  public static int colorPrimaryNight = 0x7f060058;
  public static int colorRead = 0x7f060059;
  public static int colorReadLight = 0x7f06005a;
  public static int colorReadNight = 0x7f06005b;
  public static int colorSearchHit = 0x7f06005c;
  public static int colorSearchHitLight = 0x7f06005d;
  public static int colorSearchHitNight = 0x7f06005e;
  public static int colorUnselect = 0x7f06005f;
  public static int colorUnselectLight = 0x7f060060;
  public static int colorUnselectNight = 0x7f060061;
  public static int colorViewBg = 0x7f060062;
  public static int colorViewBgLight = 0x7f060063;
  public static int colorViewBgNight = 0x7f060064;
  public static int colorWarning = 0x7f060065;
  public static int color_broker = 0x7f060066;
  public static int color_stock = 0x7f060067;
  public static int color_stock_light = 0x7f060068;
  public static int color_stock_night = 0x7f060069;
  public static int entity_bg_default = 0x7f060097;
  public static int green_7dd088 = 0x7f06009c;
  public static int green_edf9ee = 0x7f06009e;
  public static int grey_5 = 0x7f06009f;
  public static int grey_6 = 0x7f0600a0;
  public static int grey_7a7f94 = 0x7f0600a1;
  public static int grey_9 = 0x7f0600a3;
  public static int grey_d9d9d9 = 0x7f0600a4;
  public static int grey_f0 = 0x7f0600a5;
  public static int grey_f4 = 0x7f0600a6;
  public static int grey_f5f5f5 = 0x7f0600a7;
  public static int listContentColor = 0x7f0600aa;
  public static int listContentColorLight = 0x7f0600ab;
  public static int listContentColorNight = 0x7f0600ac;
  public static int listDetailColor = 0x7f0600ad;
  public static int listDetailColorLight = 0x7f0600ae;
  public static int listDetailColorNight = 0x7f0600af;
  public static int listTitleColor = 0x7f0600b0;
  public static int listTitleColorLight = 0x7f0600b1;
  public static int listTitleColorNight = 0x7f0600b2;
  public static int orange_fb801a = 0x7f060325;
  /**
   * percent_down and percent_up are adjacent ids, 0x7f06032a and 0x7f06032b, but nothing here ties
   * either one to a sign of a number; the caller chooses which to pass.
   */
  public static int percent_down = 0x7f06032a;
  public static int percent_up = 0x7f06032b;
  public static int pink_f18e99 = 0x7f060336;
  public static int pur_9b90c2 = 0x7f06033f;
  public static int red_816e6e = 0x7f060340;
  public static int red_894c4c = 0x7f060341;
  public static int red_99474f = 0x7f060342;
  public static int red_9f7d7d = 0x7f060343;
  public static int red_a0fa5f63 = 0x7f060344;
  public static int red_a0fa736d = 0x7f060345;
  public static int red_a0fa947c = 0x7f060346;
  public static int red_cd5c5c = 0x7f060347;
  public static int red_dc4f45 = 0x7f060349;
  public static int red_df9799 = 0x7f06034a;
  public static int red_fa5f63 = 0x7f06034b;
  public static int red_fa736d = 0x7f06034c;
  public static int red_fa947c = 0x7f06034d;
  public static int red_ff6b6d = 0x7f06034f;
  public static int red_ffa39e = 0x7f060350;
  public static int red_fff1f0 = 0x7f060351;
  /**
   * Ids named as selectors sit in the same class as plain colors, and the int alone does not say
   * whether the resource is a single color or a state list. Resources.getColor on a state list
   * returns only its default color, while a ColorStateList keeps the per-state values.
   */
  public static int tab_text_color_selector = 0x7f06035f;
  public static int textColorHint = 0x7f060360;
  public static int textColorLink = 0x7f060361;
  public static int textColorPrimary = 0x7f060362;
  public static int textColorPrimaryLight = 0x7f060363;
  public static int textColorPrimaryNight = 0x7f060364;
  public static int textColorSecond = 0x7f060365;
  public static int textColorSecondLight = 0x7f060366;
  public static int textColorSecondNight = 0x7f060367;
  public static int text_color_grey_black_selector = 0x7f060368;
  public static int text_color_grey_primary_selector = 0x7f060369;
  public static int text_color_grey_red_selector = 0x7f06036a;
  public static int text_color_grey_stock_selector = 0x7f06036b;
  public static int text_color_grey_white_selector = 0x7f06036c;
  public static int text_color_red_black_selector = 0x7f06036d;
  public static int text_color_white_black_selector = 0x7f06036e;
  public static int text_color_white_red_selector = 0x7f06036f;
  public static int translate = 0x7f060372;
  public static int translate_0f = 0x7f060373;
  public static int white = 0x7f060374;
  public static int white_f8 = 0x7f060375;
  /**
   * Another base, Light and Night triple, 0x7f060377 to 0x7f060379. The value 0x7f060376 between
   * white_f8 and this entry is not present, so no id here can be computed from a neighbor by
   * adding one.
   */
  public static int windowBackground = 0x7f060377;
  public static int windowBackgroundLight = 0x7f060378;
  public static int windowBackgroundNight = 0x7f060379;

  private R$color() {}
}
