/*
 * Lists integer ids that tag views and other items, used to find a view with findViewById or to
 * tell sources apart in click handlers. Every value has the 0x7f09 prefix, and the values rise
 * down the list. The fields are not final, so they are not compile-time constants: other classes
 * read the current value at run time, and these ids cannot appear as case labels in a switch
 * statement, so code that branches on them needs if-else chains.
 */
package com.obdenix.xnframework.app;

public final class R$id {

  public static int actionDone = 0x7f09003a;
  public static int actionSearch = 0x7f09003d;
  public static int browserContainer = 0x7f09007a;
  public static int center = 0x7f0900a7;
  public static int circleContainer = 0x7f0900b7;
  public static int collectContainer = 0x7f0900c5;
  public static int copyContainer = 0x7f0900d6;
  public static int drawerLayout = 0x7f090103;
  public static int end = 0x7f09010f;
  public static int esTimeRangeView = 0x7f090114;
  public static int etReportSearch = 0x7f09011f;
  public static int etSearch = 0x7f090120;
  public static int et_input = 0x7f090124;
  public static int eventListView = 0x7f090126;
  public static int eventStockContainer = 0x7f090127;
  public static int filterContainer = 0x7f090133;
  public static int filterValueContainer = 0x7f090135;
  public static int fix = 0x7f09016d;
  public static int flVideoContainer = 0x7f09016f;
  public static int fragmentContainer = 0x7f090179;
  public static int friendContainer = 0x7f09017b;
  public static int grid = 0x7f090186;
  public static int itemEnd = 0x7f0901a9;
  public static int itemStart = 0x7f0901aa;
  public static int ivClose = 0x7f0901b5;
  public static int ivGraph = 0x7f0901bd;
  public static int ivImg = 0x7f0901c0;
  public static int ivItemImg = 0x7f0901c2;
  public static int ivMenu = 0x7f0901c6;
  public static int ivTabImg = 0x7f0901d5;
  public static int labelContainer = 0x7f0901dd;
  public static int line = 0x7f0901e4;
  public static int lineSpace = 0x7f0901ea;
  public static int lineView = 0x7f0901eb;
  public static int linearH = 0x7f0901ed;
  public static int linearV = 0x7f0901ee;
  public static int listView = 0x7f0901f1;
  public static int msgContainer = 0x7f09022d;
  public static int parent = 0x7f090273;
  public static int progress = 0x7f09028a;
  public static int refreshListView = 0x7f090297;
  public static int requestErrorContainer = 0x7f09029d;
  public static int rootContainer = 0x7f0902a4;
  public static int rv = 0x7f0902a7;
  public static int scroll = 0x7f0902b2;
  public static int searchContainer = 0x7f0902b7;
  public static int searchReportContainer = 0x7f0902ba;
  public static int sourceContainer = 0x7f0902f5;
  public static int start = 0x7f09030b;
  public static int stockContainer = 0x7f090312;
  public static int stockSourceContainer = 0x7f090317;
  public static int tabLayout = 0x7f090323;
  public static int tabRv = 0x7f090325;
  public static int tabTypeRv = 0x7f09032b;
  public static int tabVp = 0x7f09032d;
  public static int tagContainer = 0x7f09032e;
  public static int titleContainer = 0x7f090352;
  public static int toast_view = 0x7f090357;
  public static int toggleButton = 0x7f090359;
  public static int toolbar = 0x7f09035a;
  public static int topContainer = 0x7f09035c;
  public static int tvArrow = 0x7f090375;
  public static int tvArrowDown = 0x7f090376;
  /**
   * The D1, D3, D30 and D7 ids follow text order, so D30 (0x7f09037c) comes before D7
   * (0x7f09037d). Code that walks these ids by value, or takes D7 to be the third, would pair the
   * wrong column.
   */
  public static int tvAverIncomeD1 = 0x7f09037a;
  public static int tvAverIncomeD3 = 0x7f09037b;
  public static int tvAverIncomeD30 = 0x7f09037c;
  public static int tvAverIncomeD7 = 0x7f09037d;
  public static int tvCancel = 0x7f090380;
  public static int tvClean = 0x7f090384;
  public static int tvCodeClean = 0x7f090389;
  public static int tvConfirm = 0x7f09038c;
  public static int tvContent = 0x7f09038d;
  public static int tvDownload = 0x7f09039c;
  public static int tvFilterTitle = 0x7f0903a5;
  public static int tvFilterValue = 0x7f0903a6;
  public static int tvFontDefault = 0x7f0903a7;
  public static int tvFontDown = 0x7f0903a8;
  public static int tvFontUp = 0x7f0903a9;
  public static int tvHint = 0x7f0903ae;
  /**
   * The same D1, D3, D30 and D7 pattern holds here. With tvAverIncome, tvRelIncome and the three
   * tvStock forms further down, there are six groups of four distinct ids each.
   */
  public static int tvHistoryD1 = 0x7f0903af;
  public static int tvHistoryD3 = 0x7f0903b0;
  public static int tvHistoryD30 = 0x7f0903b1;
  public static int tvHistoryD7 = 0x7f0903b2;
  public static int tvIcon = 0x7f0903b3;
  public static int tvItemContent = 0x7f0903bb;
  public static int tvItemReportSource = 0x7f0903bf;
  public static int tvItemSource = 0x7f0903c2;
  public static int tvItemTitle = 0x7f0903c4;
  public static int tvLabel = 0x7f0903c6;
  public static int tvLabelTitle = 0x7f0903c7;
  public static int tvMenu = 0x7f0903d6;
  public static int tvMenuLeft = 0x7f0903d7;
  public static int tvMsg = 0x7f0903db;
  public static int tvMsgCount = 0x7f0903dc;
  public static int tvOriginal = 0x7f0903ef;
  public static int tvRefresh = 0x7f0903ff;
  public static int tvRelIncomeD1 = 0x7f090400;
  public static int tvRelIncomeD3 = 0x7f090401;
  public static int tvRelIncomeD30 = 0x7f090402;
  public static int tvRelIncomeD7 = 0x7f090403;
  public static int tvRemain = 0x7f090405;
  public static int tvReportClean = 0x7f09040a;
  public static int tvReportSearchIcon = 0x7f090418;
  public static int tvRightText = 0x7f09041f;
  public static int tvSave = 0x7f090421;
  public static int tvSearch = 0x7f090422;
  public static int tvSearchIcon = 0x7f090425;
  public static int tvSource = 0x7f090430;
  /**
   * The tvStock groups are separate ids from the plain tvAverIncome, tvHistory and tvRelIncome
   * groups above, so a layout that uses one set cannot be read with the other.
   */
  public static int tvStockAverIncomeD1 = 0x7f090437;
  public static int tvStockAverIncomeD3 = 0x7f090438;
  public static int tvStockAverIncomeD30 = 0x7f090439;
  public static int tvStockAverIncomeD7 = 0x7f09043a;
  public static int tvStockHistoryD1 = 0x7f09043d;
  public static int tvStockHistoryD3 = 0x7f09043e;
  public static int tvStockHistoryD30 = 0x7f09043f;
  public static int tvStockHistoryD7 = 0x7f090440;
  public static int tvStockRelIncomeD1 = 0x7f090446;
  public static int tvStockRelIncomeD3 = 0x7f090447;
  public static int tvStockRelIncomeD30 = 0x7f090448;
  public static int tvStockRelIncomeD7 = 0x7f090449;
  public static int tvSubTitle = 0x7f09044c;
  public static int tvSummary = 0x7f09044d;
  public static int tvTab = 0x7f090450;
  public static int tvTabItem = 0x7f090452;
  public static int tvTabTitle = 0x7f090453;
  public static int tvText = 0x7f090456;
  public static int tvTime = 0x7f090457;
  public static int tvTimeAll = 0x7f090458;
  public static int tvTimeYear = 0x7f09045c;
  /**
   * A single id can be given to views in many layouts. findViewById on a parent returns the first
   * match in its subtree, so when a screen includes two layouts that both use tvTitle, the search
   * has to start from the right parent.
   */
  public static int tvTitle = 0x7f09045d;
  public static int tvType = 0x7f090462;
  /**
   * tv_cancel, tv_confirm, tv_content, tv_hint and tv_title are separate ids from tvCancel,
   * tvConfirm, tvContent, tvHint and tvTitle above. findViewById with one will not find a view
   * that a layout tagged with the other.
   */
  public static int tv_cancel = 0x7f09046e;
  public static int tv_confirm = 0x7f090470;
  public static int tv_content = 0x7f090471;
  public static int tv_event_detail_stock = 0x7f090472;
  public static int tv_hint = 0x7f090473;
  public static int tv_percent = 0x7f090475;
  public static int tv_title = 0x7f09047a;
  public static int typeContainer = 0x7f09047d;
  public static int valueList = 0x7f090486;
  public static int viewPoint = 0x7f090489;
  public static int vp2 = 0x7f090493;
  public static int wv = 0x7f09049f;

  private R$id() {}
}
