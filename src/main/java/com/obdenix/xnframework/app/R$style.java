/*
 * Lists integer ids of style and theme resources. They are applied at run time, for example with
 * setTheme, through a ContextThemeWrapper, or as a default style in obtainStyledAttributes. Values
 * share the 0x7f12 prefix and jump from 0x7f12000e to 0x7f12011f, so they cannot be enumerated by
 * counting.
 */
package com.obdenix.xnframework.app;

public final class R$style {

  /**
   * AppBaseTheme and its LIGHT and Night forms are three separate ids. setTheme has to run before
   * an activity creates its views for the chosen theme to take effect.
   */
  public static int AppBaseTheme = 0x7f120009;
  public static int AppBaseTheme_LIGHT_ActionBar = 0x7f12000a;
  public static int AppBaseTheme_Night_ActionBar = 0x7f12000c;
  public static int AppBaseTheme_Night_PopupWindow = 0x7f12000d;
  public static int AppTheme_AppBarOverlay = 0x7f12000e;
  public static int BaseCardView = 0x7f12011f;
  public static int BottomSheetDialogStyle = 0x7f120128;
  public static int BottomSheetStyleWrapper = 0x7f120129;
  public static int ButtonContentWidthWeightMatch = 0x7f12012a;
  public static int EditText = 0x7f120133;
  public static int EditTextClean = 0x7f120134;
  public static int EventDetailItem = 0x7f120135;
  public static int EventDetailItemLeft = 0x7f120136;
  public static int EventDetailItemTable = 0x7f120137;
  public static int EventDetailTab = 0x7f120138;
  public static int EventDetailTabLeft = 0x7f120139;
  public static int EventDetailTable = 0x7f12013a;
  public static int HorizontalLineView = 0x7f12013c;
  public static int Img22 = 0x7f12013d;
  public static int Img40 = 0x7f12013f;
  public static int LinearHorizontalItem = 0x7f120140;
  public static int ListTypeStyle = 0x7f120141;
  public static int MenuItemContainer = 0x7f120156;
  public static int MenuItemText = 0x7f120157;
  public static int MenuTextStyle = 0x7f120158;
  public static int MessageCountStyle = 0x7f120159;
  public static int NoSpaceActionBarTheme = 0x7f12015a;
  public static int ProgressBar = 0x7f120169;
  public static int TextViewContentWidthWeightMatch = 0x7f120233;
  public static int VerticalLineView = 0x7f120309;

  private R$style() {}
}
