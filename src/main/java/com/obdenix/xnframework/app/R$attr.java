/*
 * Lists the integer ids of the custom attributes that this app's own views can read from layout
 * XML. The ids stand alone here, and the same values reappear inside the int arrays of
 * R$styleable, at the positions its index constants name. Every value shares the 0x7f04 prefix,
 * and the values rise down the list.
 */
package com.obdenix.xnframework.app;

public final class R$attr {

  /**
   * Worked example: 0x7f040044 is element 0 of R$styleable.CommonFilterDisplayView, so reading
   * index CommonFilterDisplayView_arrowVisible from the TypedArray built with that array returns
   * the value of this attribute.
   */
  public static int arrowVisible = 0x7f040044;
  public static int assetName = 0x7f040045;
  public static int columnCount = 0x7f04013e;
  public static int filterArrowColor = 0x7f0401f7;
  public static int filterArrowSize = 0x7f0401f8;
  public static int filterContainerWidth = 0x7f0401f9;
  public static int filterTitle = 0x7f0401fa;
  public static int filterTitleColor = 0x7f0401fb;
  public static int filterTitleMinWidth = 0x7f0401fc;
  public static int filterTitleSize = 0x7f0401fd;
  public static int filterValue = 0x7f0401fe;
  public static int filterValueColor = 0x7f0401ff;
  public static int filterValueSize = 0x7f040200;
  public static int formHint = 0x7f040233;
  public static int formHintColor = 0x7f040234;
  public static int formHintSize = 0x7f040235;
  public static int formHorizontalPadding = 0x7f040236;
  public static int formIcon = 0x7f040237;
  public static int formIconColor = 0x7f040238;
  public static int formIconSize = 0x7f040239;
  public static int formRightGravity = 0x7f04023a;
  public static int formRightText = 0x7f04023b;
  public static int formRightTextColor = 0x7f04023c;
  public static int formRightTextSize = 0x7f04023d;
  public static int formRightWidthWrap = 0x7f04023e;
  public static int formTitle = 0x7f04023f;
  public static int formTitleColor = 0x7f040240;
  public static int formTitleSingle = 0x7f040241;
  public static int formTitleSize = 0x7f040242;
  public static int formVerticalPadding = 0x7f040243;
  /**
   * ios, leftSwipe and swipeEnable are the three entries of R$styleable.SwipeMenuLayout, at
   * indices 0, 1 and 2 in that order.
   */
  public static int ios = 0x7f040278;
  public static int leftSwipe = 0x7f0402f1;
  public static int panEnabled = 0x7f0403b9;
  public static int quickScaleEnabled = 0x7f0403e1;
  public static int rvManager = 0x7f0403f6;
  public static int searchHint = 0x7f0403fc;
  public static int searchViewAction = 0x7f040400;
  public static int searchViewContent = 0x7f040401;
  public static int searchViewHint = 0x7f040402;
  public static int showArrow = 0x7f040418;
  public static int showFormLineView = 0x7f04041c;
  public static int showFormRightText = 0x7f04041d;
  public static int showTabTitle = 0x7f040420;
  public static int showToggle = 0x7f040423;
  /**
   * This is the app's own attribute, 0x7f04043d, not the platform's android:src, which has a
   * different id outside the 0x7f range. A layout must use the app namespace for
   * PictureLongScaleImageView_src to pick it up.
   */
  public static int src = 0x7f04043d;
  public static int swipeEnable = 0x7f04049f;
  public static int tabDefaultSize = 0x7f0404ab;
  public static int tabItemColor = 0x7f0404b7;
  public static int tabItemDefaultBg = 0x7f0404b8;
  public static int tabItemSelectedBg = 0x7f0404b9;
  public static int tabItemSize = 0x7f0404ba;
  public static int tabLine = 0x7f0404bb;
  public static int tabLineDefaultBg = 0x7f0404bc;
  public static int tabLineSelectedBg = 0x7f0404bd;
  public static int tabLineSpaceBg = 0x7f0404be;
  public static int tabLineSpaceHeight = 0x7f0404bf;
  public static int tabListWholeScreen = 0x7f0404c0;
  public static int tabScrollMode = 0x7f0404ca;
  public static int tabSelectedBold = 0x7f0404cc;
  public static int tabSelectedSize = 0x7f0404cd;
  public static int tabShowDivider = 0x7f0404d0;
  public static int tabShowLine = 0x7f0404d1;
  public static int tabShowTimeRange = 0x7f0404d2;
  public static int tabTextColor = 0x7f0404d5;
  public static int tabTitle = 0x7f0404d6;
  public static int tabViewBg = 0x7f0404d8;
  public static int tabViewItemDefaultBg = 0x7f0404d9;
  public static int tabViewItemSelectedBg = 0x7f0404da;
  public static int tileBackgroundColor = 0x7f040537;
  public static int toggleState = 0x7f04054d;
  public static int zoomEnabled = 0x7f04059c;

  /**
   * Private so that no instance can be made; every field is read statically.
   */
  private R$attr() {}
}
