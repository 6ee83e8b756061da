/*
 * Wires a NewHomeFragment to the views in its inflated layout. The constructor looks up each view
 * by id in source, stores it in the fragment's fields, and attaches debounced click listeners that
 * forward to fragment methods. This class's own view fields keep only the views that got a
 * listener, so unbind can detach those listeners later. Bind once through the constructor, then
 * call unbind once; after that target is null and a second unbind throws.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MarqueeTextView;
import com.obdenix.brokermarkclientv2.widget.MyViewPager;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

/**
 * T lets the same binding serve NewHomeFragment or a subclass of it, with every listener calling
 * through to whichever target the constructor received.
 */
public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats null here as a sign
   * that the bindings were already released.
   */
  protected T target;

  /**
   * Each of these View fields holds a view that received a click listener and is kept only so
   * unbind can remove that listener. The views handed to the fragment live in separate fields on
   * target, and some clickable views, such as negativeNewsView, have no fragment field at all.
   */
  private View siteMessageView;

  private View viewIssueView;

  private View userView;

  private View homePagerSearchView;

  private View playCenterView;

  private View messageView;

  private View imageTitleStockView;

  private View imageTitleSubcribeView;

  private View imageTitleCalendarView;

  private View negativeNewsView;

  private View searchIconHomeView;

  private View mySelectStockView;

  private View importantSentimentView;

  private View myConferenceCalendarView;

  private View imageTitleNegativeNewsView;

  /**
   * Annotated for the main thread, where all view access must happen. Every lookup is required:
   * Utils.findRequiredView throws IllegalStateException naming the field or method when an id is
   * absent from source, and castView throws when the view has another type. So a layout change
   * that drops or retypes one of these views fails here, and any fields assigned before the
   * failing line stay assigned.
   */
  @UiThread
  public NewHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a listener, so the same
    // instance is cast, stored and given its listener.
    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'tvVersion'", TextView.class);
    target.checkLicense = Utils.findRequiredViewAsType(source, R.id.check_License, "field 'checkLicense'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.site_message, "field 'siteMessage' and method 'siteMessageCenter'");
    target.siteMessage = Utils.castView(view, R.id.site_message, "field 'siteMessage'", TextView.class);
    siteMessageView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind sets
    // the listener back to null. DebouncingOnClickListener ignores a click that arrives while an
    // earlier debounced click is still pending, so a rapid double tap calls siteMessageCenter
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.siteMessageCenter();
      }
    });
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.viewPageHome = Utils.findRequiredViewAsType(source, R.id.view_page_home, "field 'viewPageHome'", MyViewPager.class);
    target.backColorTv = Utils.findRequiredViewAsType(source, R.id.backcolorTv, "field 'backColorTv'", TextView.class);
    target.pointChoiceLinear = Utils.findRequiredViewAsType(source, R.id.point_choice_linear, "field 'pointChoiceLinear'", LinearLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.isreadText1 = Utils.findRequiredViewAsType(source, R.id.isread_text1, "field 'isreadText1'", TextView.class);
    target.kybMainIndex = Utils.findRequiredViewAsType(source, R.id.kyb_main_index, "field 'kybMainIndex'", TextView.class);
    target.reductionIndex = Utils.findRequiredViewAsType(source, R.id.reduction_index, "field 'reductionIndex'", TextView.class);
    target.reductionIndexPercent = Utils.findRequiredViewAsType(source, R.id.reduction_index_percent, "field 'reductionIndexPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_my_viewIssue, "field 'idMyViewIssue' and method 'viewIssueCenter'");
    target.idMyViewIssue = Utils.castView(view, R.id.id_my_viewIssue, "field 'idMyViewIssue'", LinearLayout.class);
    viewIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewIssueCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'checkUserInfo'");
    target.user = Utils.castView(view, R.id.user, "field 'user'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUserInfo();
      }
    });
    // home_pager_search here and search_icon_home below both call searchAll, so the text field and
    // the icon start the same search.
    view = Utils.findRequiredView(source, R.id.home_pager_search, "field 'homePagerSearch' and method 'searchAll'");
    target.homePagerSearch = Utils.castView(view, R.id.home_pager_search, "field 'homePagerSearch'", TextView.class);
    homePagerSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_center, "field 'playCenter' and method 'playCenter'");
    target.playCenter = Utils.castView(view, R.id.play_center, "field 'playCenter'", ImageView.class);
    playCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playCenter();
      }
    });
    // This id comes from com.github.zalratec.R, not from the app's R. The layout must carry that
    // library's id, and changing the import changes which view is looked up.
    view = Utils.findRequiredView(source, com.github.zalratec.R.id.message, "field 'message' and method 'messageCenter'");
    target.message = Utils.castView(view, com.github.zalratec.R.id.message, "field 'message'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.messageCenter();
      }
    });
    target.infoCenterNum = Utils.findRequiredViewAsType(source, R.id.info_center_num, "field 'infoCenterNum'", TextView.class);
    // selectStockCenter is also bound to my_selectStock further down; both ids must stay in the
    // layout because each lookup is required.
    view = Utils.findRequiredView(source, R.id.image_title_stock, "field 'imageTitleStock' and method 'selectStockCenter'");
    target.imageTitleStock = Utils.castView(view, R.id.image_title_stock, "field 'imageTitleStock'", ImageView.class);
    imageTitleStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStockCenter();
      }
    });
    // The spelling imageTitleSubcribe is shared by the layout id, the fragment field and the
    // description string. Renaming one without the others breaks either the lookup or the compile.
    view = Utils.findRequiredView(source, R.id.image_title_subcribe, "field 'imageTitleSubcribe' and method 'subscribeReportCenter'");
    target.imageTitleSubcribe = Utils.castView(view, R.id.image_title_subcribe, "field 'imageTitleSubcribe'", ImageView.class);
    imageTitleSubcribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subscribeReportCenter();
      }
    });
    // The calendar image and my_conferenceCalendar below both route to meetingCenter.
    view = Utils.findRequiredView(source, R.id.image_title_calendar, "field 'imageTitleCalendar' and method 'meetingCenter'");
    target.imageTitleCalendar = Utils.castView(view, R.id.image_title_calendar, "field 'imageTitleCalendar'", ImageView.class);
    imageTitleCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meetingCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon_home, "field 'searchIconHome' and method 'searchAll'");
    target.searchIconHome = Utils.castView(view, R.id.search_icon_home, "field 'searchIconHome'", ImageView.class);
    searchIconHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchAll();
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", IRecyclerView.class);
    // The toolbars are fetched as plain View with no type check or cast, so the fragment fields
    // mToolbar1 and mToolbar2 must be declared as View.
    target.mToolbar1 = Utils.findRequiredView(source, R.id.toolbar1, "field 'mToolbar1'");
    target.mToolbar2 = Utils.findRequiredView(source, R.id.toolbar2, "field 'mToolbar2'");
    target.noDataScroll = Utils.findRequiredViewAsType(source, R.id.no_data_scroll, "field 'noDataScroll'", NestedScrollView.class);
    // noDataView comes from the shared common_no_data_container id, so the fragment's layout must
    // include that empty-state container.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noDataView'", ViewGroup.class);
    // From here on the views get a listener but no fragment field. The description string names
    // only the method, and each view is kept solely in this class so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.negative_news_view, "method 'negativeNews'");
    negativeNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.negativeNews();
      }
    });
    // A second view routed to negativeNews, alongside negative_news_view above.
    view = Utils.findRequiredView(source, R.id.image_title_negative_news, "method 'negativeNews'");
    imageTitleNegativeNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.negativeNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_selectStock, "method 'selectStockCenter'");
    mySelectStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStockCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.important_sentiment, "method 'subscribeReportCenter'");
    importantSentimentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subscribeReportCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_conferenceCalendar, "method 'meetingCenter'");
    myConferenceCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meetingCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the fragment stop holding the old view hierarchy; each field assigned in
    // the constructor has a matching line here.
    target.tvVersion = null;
    target.checkLicense = null;
    target.siteMessage = null;
    target.customerName = null;
    target.viewPageHome = null;
    target.backColorTv = null;
    target.pointChoiceLinear = null;
    target.bannerLayout = null;
    target.isreadText1 = null;
    target.kybMainIndex = null;
    target.reductionIndex = null;
    target.reductionIndexPercent = null;
    target.idMyViewIssue = null;
    target.user = null;
    target.homePagerSearch = null;
    target.playCenter = null;
    target.message = null;
    target.infoCenterNum = null;
    target.imageTitleStock = null;
    target.imageTitleSubcribe = null;
    target.imageTitleCalendar = null;
    target.searchIconHome = null;
    target.appBar = null;
    target.recyclerview = null;
    target.mToolbar1 = null;
    target.mToolbar2 = null;
    target.noDataScroll = null;
    target.noDataView = null;

    // Every listener view set in the constructor needs a pair here. A view added there without a
    // matching pair keeps target reachable through its listener after unbind.
    siteMessageView.setOnClickListener(null);
    siteMessageView = null;
    viewIssueView.setOnClickListener(null);
    viewIssueView = null;
    userView.setOnClickListener(null);
    userView = null;
    homePagerSearchView.setOnClickListener(null);
    homePagerSearchView = null;
    playCenterView.setOnClickListener(null);
    playCenterView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    imageTitleStockView.setOnClickListener(null);
    imageTitleStockView = null;
    imageTitleSubcribeView.setOnClickListener(null);
    imageTitleSubcribeView = null;
    imageTitleCalendarView.setOnClickListener(null);
    imageTitleCalendarView = null;
    searchIconHomeView.setOnClickListener(null);
    searchIconHomeView = null;
    negativeNewsView.setOnClickListener(null);
    negativeNewsView = null;
    imageTitleNegativeNewsView.setOnClickListener(null);
    imageTitleNegativeNewsView = null;
    mySelectStockView.setOnClickListener(null);
    mySelectStockView = null;
    importantSentimentView.setOnClickListener(null);
    importantSentimentView = null;
    myConferenceCalendarView.setOnClickListener(null);
    myConferenceCalendarView = null;

    // Cleared last, so the binding is marked released only after all of the steps above have run.
    this.target = null;
  }
}
