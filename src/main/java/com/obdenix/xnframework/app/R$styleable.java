/*
 * Maps each custom view's declared attributes to an int array of attribute ids, plus one index
 * constant for each attribute. A view passes the array to obtainStyledAttributes and reads each
 * value from the resulting TypedArray at the matching index. Each array lists its ids in ascending
 * order, and each index equals the position of its attribute in that array, so the two must change
 * together.
 */
package com.obdenix.xnframework.app;

public final class R$styleable {

  /**
   * Worked example: CommonFilterDisplayView_filterTitle is 4, and element 4 of this array is
   * 0x7f0401fa, the value of R$attr.filterTitle. getString(4) on the TypedArray therefore returns
   * the filterTitle set in XML, or null if none was set.
   */
  public static int[] CommonFilterDisplayView = { 0x7f040044, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040200 };
  public static int CommonFilterDisplayView_arrowVisible = 0;
  public static int CommonFilterDisplayView_filterArrowColor = 1;
  public static int CommonFilterDisplayView_filterArrowSize = 2;
  public static int CommonFilterDisplayView_filterContainerWidth = 3;
  public static int CommonFilterDisplayView_filterTitle = 4;
  public static int CommonFilterDisplayView_filterTitleColor = 5;
  public static int CommonFilterDisplayView_filterTitleMinWidth = 6;
  public static int CommonFilterDisplayView_filterTitleSize = 7;
  public static int CommonFilterDisplayView_filterValue = 8;
  public static int CommonFilterDisplayView_filterValueColor = 9;
  public static int CommonFilterDisplayView_filterValueSize = 10;
  /**
   * This is a one-element array, so CommonSearchHintView_searchHint is 0 and is its only valid
   * index.
   */
  public static int[] CommonSearchHintView = { 0x7f0403fc };
  public static int CommonSearchHintView_searchHint = 0;
  public static int[] CommonSearchView = { 0x7f040400, 0x7f040401, 0x7f040402 };
  public static int CommonSearchView_searchViewAction = 0;
  public static int CommonSearchView_searchViewContent = 1;
  public static int CommonSearchView_searchViewHint = 2;
  /**
   * FormItemView has 22 attributes at indices 0 to 21. The form-prefixed ones fill 0 to 16, and
   * showArrow, showFormLineView, showFormRightText, showToggle and toggleState follow at 17 to 21
   * because their ids are higher.
   */
  public static int[] FormItemView = { 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040418, 0x7f04041c, 0x7f04041d, 0x7f040423, 0x7f04054d };
  public static int FormItemView_formHint = 0;
  public static int FormItemView_formHintColor = 1;
  public static int FormItemView_formHintSize = 2;
  public static int FormItemView_formHorizontalPadding = 3;
  public static int FormItemView_formIcon = 4;
  public static int FormItemView_formIconColor = 5;
  public static int FormItemView_formIconSize = 6;
  public static int FormItemView_formRightGravity = 7;
  public static int FormItemView_formRightText = 8;
  public static int FormItemView_formRightTextColor = 9;
  public static int FormItemView_formRightTextSize = 10;
  public static int FormItemView_formRightWidthWrap = 11;
  public static int FormItemView_formTitle = 12;
  public static int FormItemView_formTitleColor = 13;
  public static int FormItemView_formTitleSingle = 14;
  public static int FormItemView_formTitleSize = 15;
  public static int FormItemView_formVerticalPadding = 16;
  public static int FormItemView_showArrow = 17;
  public static int FormItemView_showFormLineView = 18;
  public static int FormItemView_showFormRightText = 19;
  public static int FormItemView_showToggle = 20;
  public static int FormItemView_toggleState = 21;
  /**
   * Index 3, PictureLongScaleImageView_src, reads the app's own src attribute, 0x7f04043d. The
   * platform's android:src has another id and is not in this array.
   */
  public static int[] PictureLongScaleImageView = { 0x7f040045, 0x7f0403b9, 0x7f0403e1, 0x7f04043d, 0x7f040537, 0x7f04059c };
  public static int PictureLongScaleImageView_assetName = 0;
  public static int PictureLongScaleImageView_panEnabled = 1;
  public static int PictureLongScaleImageView_quickScaleEnabled = 2;
  public static int PictureLongScaleImageView_src = 3;
  public static int PictureLongScaleImageView_tileBackgroundColor = 4;
  public static int PictureLongScaleImageView_zoomEnabled = 5;
  public static int[] SwipeMenuLayout = { 0x7f040278, 0x7f0402f1, 0x7f04049f };
  public static int SwipeMenuLayout_ios = 0;
  public static int SwipeMenuLayout_leftSwipe = 1;
  public static int SwipeMenuLayout_swipeEnable = 2;
  /**
   * An index means something only against the array it was declared with: 0 is columnCount here
   * but tabDefaultSize in TabViewPagerView, so reading one view's TypedArray with the other's
   * constants returns the wrong attribute.
   */
  public static int[] TabRecyclerView = { 0x7f04013e, 0x7f0403f6, 0x7f040420, 0x7f0404b7, 0x7f0404b8, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404c0, 0x7f0404d6 };
  public static int TabRecyclerView_columnCount = 0;
  public static int TabRecyclerView_rvManager = 1;
  public static int TabRecyclerView_showTabTitle = 2;
  public static int TabRecyclerView_tabItemColor = 3;
  public static int TabRecyclerView_tabItemDefaultBg = 4;
  public static int TabRecyclerView_tabItemSelectedBg = 5;
  public static int TabRecyclerView_tabItemSize = 6;
  public static int TabRecyclerView_tabLine = 7;
  public static int TabRecyclerView_tabListWholeScreen = 8;
  public static int TabRecyclerView_tabTitle = 9;
  /**
   * There are fifteen attributes at indices 0 to 14. tabLineDefaultBg through tabLineSpaceHeight
   * take 1 to 4 because their ids, 0x7f0404bc to 0x7f0404bf, are consecutive.
   */
  public static int[] TabViewPagerView = { 0x7f0404ab, 0x7f0404bc, 0x7f0404bd, 0x7f0404be, 0x7f0404bf, 0x7f0404ca, 0x7f0404cc, 0x7f0404cd, 0x7f0404d0, 0x7f0404d1, 0x7f0404d2, 0x7f0404d5, 0x7f0404d8, 0x7f0404d9, 0x7f0404da };
  public static int TabViewPagerView_tabDefaultSize = 0;
  public static int TabViewPagerView_tabLineDefaultBg = 1;
  public static int TabViewPagerView_tabLineSelectedBg = 2;
  public static int TabViewPagerView_tabLineSpaceBg = 3;
  public static int TabViewPagerView_tabLineSpaceHeight = 4;
  public static int TabViewPagerView_tabScrollMode = 5;
  public static int TabViewPagerView_tabSelectedBold = 6;
  public static int TabViewPagerView_tabSelectedSize = 7;
  public static int TabViewPagerView_tabShowDivider = 8;
  public static int TabViewPagerView_tabShowLine = 9;
  public static int TabViewPagerView_tabShowTimeRange = 10;
  public static int TabViewPagerView_tabTextColor = 11;
  public static int TabViewPagerView_tabViewBg = 12;
  public static int TabViewPagerView_tabViewItemDefaultBg = 13;
  public static int TabViewPagerView_tabViewItemSelectedBg = 14;

  private R$styleable() {}
}
