/*
 * Wires the views of a ConsultFragment layout to that fragment. The constructor looks up the
 * TextViews by resource id and writes them straight into the target's fields. It then finds each
 * clickable view, keeps it in a private field, and attaches a debouncing listener that calls one
 * no-argument method on the target. unbind undoes that same work: it nulls the target's TextView
 * fields, detaches every listener and drops the stored views. The constructor must run once on the
 * UI thread after the layout exists, and unbind may be called only once afterwards, because a
 * second call throws.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

/**
 * Generic over T so that a subclass of ConsultFragment can reuse the same binding and still reach
 * the methods the listeners call.
 */
public class ConsultFragment_ViewBinding<T extends ConsultFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the "still bound" flag: unbind sets
   * it to null last, which is what makes a repeated unbind fail.
   */
  protected T target;

  /**
   * Each private View field below keeps a clicked view only so that unbind can remove its listener
   * and release it; the target never sees these fields.
   */
  private View homeSearchEd;

  private View messageSearch;

  private View hotReport;

  private View hotStock;

  private View researchHot;

  private View selectPoint;

  private View selectNews;

  private View selectAutoNews;

  private View selectCjCast;

  private View companyNotice;

  private View meetSuvrey;

  private View commentPoint;

  private View globalFinance;

  private View answerQuestion;

  private View aiData;

  private View selfStockView;

  private View meetingResearchView;

  private View analystView;

  private View researchView;

  private View relationshipStock;

  private View mySubscribeReport;

  private View choiceContainer;

  /**
   * Must run on the UI thread since it sets listeners on views. Every lookup is required: if
   * source lacks an id, ButterKnife's finder throws IllegalStateException naming the field or
   * method string passed in, and binding stops partway with the earlier listeners still attached.
   */
  @UiThread
  public ConsultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view before that view is stored in its own
    // field.
    View view;
    // findRequiredViewAsType also casts to TextView, so an id that resolves to another widget type
    // fails here rather than at first use.
    target.tvChoicePoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvChoicePoint'", TextView.class);
    target.tvChoicePointIncreases = Utils.findRequiredViewAsType(source, R.id.tv_point_increases, "field 'tvChoicePointIncreases'", TextView.class);
    target.tvChoicePointPercent = Utils.findRequiredViewAsType(source, R.id.tv_point_percent, "field 'tvChoicePointPercent'", TextView.class);
    target.tvSubscribeState = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_state, "field 'tvSubscribeState'", TextView.class);
    // The string argument only labels the error message; the listener body below decides which
    // target method runs.
    view = Utils.findRequiredView(source, R.id.home_search_ed, "method 'homeSearch'");
    homeSearchEd = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable has
    // been posted back on the main thread, so a quick double tap fires homeSearch once. The
    // anonymous listener captures target, so the view keeps the fragment reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.homeSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_search, "method 'messageSearch'");
    messageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.messageSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_report, "method 'hotReport'");
    hotReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hotReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_stock, "method 'hotStock'");
    hotStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hotStock();
      }
    });
    // The field name and the target method differ here: the view stored as researchHot invokes
    // hotResearch.
    view = Utils.findRequiredView(source, R.id.research_hot, "method 'hotResearch'");
    researchHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hotResearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_point, "method 'selectPoint'");
    selectPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_news, "method 'selectNews'");
    selectNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_auto_news, "method 'selectAutoNews'");
    selectAutoNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectAutoNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_cjcast, "method 'selectCjCast'");
    selectCjCast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCjCast();
      }
    });
    view = Utils.findRequiredView(source, R.id.company_notice, "method 'companyNotice'");
    companyNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.companyNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_suvrey, "method 'meetSuvrey'");
    meetSuvrey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.meetSuvrey();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_point, "method 'commentPoint'");
    commentPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commentPoint();
      }
    });
    // Both the error label and the call use gloabalFinance, the name the target method carries,
    // while the view is stored as globalFinance.
    view = Utils.findRequiredView(source, R.id.global_finance, "method 'gloabalFinance'");
    globalFinance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gloabalFinance();
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_question, "method 'answerQuestion'");
    answerQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.answerQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_data, "method 'aiData'");
    aiData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.aiData();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_stock_view, "method 'selfStockView'");
    selfStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selfStockView();
      }
    });
    view = Utils.findRequiredView(source, R.id.meeting_research_view, "method 'meetingResearchView'");
    meetingResearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.meetingResearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.analyst_view, "method 'analystView'");
    analystView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.analystView();
      }
    });
    view = Utils.findRequiredView(source, R.id.research_view, "method 'researchView'");
    researchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.researchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_stock, "method 'relationshipStock'");
    relationshipStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.relationshipStock();
      }
    });
    // The view with id my_subscribeReport, stored as mySubscribeReport, is bound to
    // importantSentiment rather than to a method named after the view.
    view = Utils.findRequiredView(source, R.id.my_subscribeReport, "method 'importantSentiment'");
    mySubscribeReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.importantSentiment();
      }
    });
    // choice_container is wired to choiceIndexDetail.
    view = Utils.findRequiredView(source, R.id.choice_container, "method 'choiceIndexDetail'");
    choiceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choiceIndexDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the field writes below share one read of the field.
    T target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's TextView fields lets the old view tree be collected while the fragment
    // lives on. Fragment code that touches these fields after unbind will see null.
    target.tvChoicePoint = null;
    target.tvChoicePointIncreases = null;
    target.tvChoicePointPercent = null;
    target.tvSubscribeState = null;

    // Each listener is detached before its field is cleared. The anonymous listeners capture
    // target and would otherwise keep the fragment reachable from any view that outlives it.
    homeSearchEd.setOnClickListener(null);
    homeSearchEd = null;
    messageSearch.setOnClickListener(null);
    messageSearch = null;
    hotReport.setOnClickListener(null);
    hotReport = null;
    hotStock.setOnClickListener(null);
    hotStock = null;
    researchHot.setOnClickListener(null);
    researchHot = null;
    selectPoint.setOnClickListener(null);
    selectPoint = null;
    selectNews.setOnClickListener(null);
    selectNews = null;
    selectAutoNews.setOnClickListener(null);
    selectAutoNews = null;
    selectCjCast.setOnClickListener(null);
    selectCjCast = null;
    companyNotice.setOnClickListener(null);
    companyNotice = null;
    meetSuvrey.setOnClickListener(null);
    meetSuvrey = null;
    commentPoint.setOnClickListener(null);
    commentPoint = null;
    globalFinance.setOnClickListener(null);
    globalFinance = null;
    answerQuestion.setOnClickListener(null);
    answerQuestion = null;
    aiData.setOnClickListener(null);
    aiData = null;
    selfStockView.setOnClickListener(null);
    selfStockView = null;
    meetingResearchView.setOnClickListener(null);
    meetingResearchView = null;
    analystView.setOnClickListener(null);
    analystView = null;
    researchView.setOnClickListener(null);
    researchView = null;
    relationshipStock.setOnClickListener(null);
    relationshipStock = null;
    mySubscribeReport.setOnClickListener(null);
    mySubscribeReport = null;
    choiceContainer.setOnClickListener(null);
    choiceContainer = null;

    // Cleared last, so if a step above threw, target stays set.
    this.target = null;
  }
}
