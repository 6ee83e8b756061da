/*
 * Binds the HomeBottomTitleView fields and click handlers to views inside the inflated layout;
 * ButterKnife.bind creates it, and unbind reverses it. The constructor resolves the ten TextView
 * fields first, then attaches one click listener to each of the five tab layouts. Each listener
 * forwards to the matching change method on the target. The layout views are kept so that unbind
 * can detach their listeners; after unbind, the binding must not be used again.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class HomeBottomTitleView_ViewBinding<T extends HomeBottomTitleView> implements Unbinder {
  /**
   * Set to null by unbind; that null value is how a second unbind is detected.
   */
  protected T target;

  private View researchReportLayout;

  private View irexLinearLayout;

  private View homePageLayout;

  private View consultLayout;

  private View mineLayout;

  @UiThread
  public HomeBottomTitleView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // appears in that error.
    target.researchReportIcon = Utils.findRequiredViewAsType(source, R.id.research_report_icon, "field 'researchReportIcon'", TextView.class);
    target.researchReportTxt = Utils.findRequiredViewAsType(source, R.id.research_report, "field 'researchReportTxt'", TextView.class);
    target.iRexIcon = Utils.findRequiredViewAsType(source, R.id.irex_icon, "field 'iRexIcon'", TextView.class);
    target.irRexIconTxt = Utils.findRequiredViewAsType(source, R.id.irex_icon_txt, "field 'irRexIconTxt'", TextView.class);
    target.homePageIcon = Utils.findRequiredViewAsType(source, R.id.home_page_icon, "field 'homePageIcon'", TextView.class);
    target.homePageTxt = Utils.findRequiredViewAsType(source, R.id.home_page, "field 'homePageTxt'", TextView.class);
    target.consultIcon = Utils.findRequiredViewAsType(source, R.id.consult_icon, "field 'consultIcon'", TextView.class);
    target.consultTxt = Utils.findRequiredViewAsType(source, R.id.consult, "field 'consultTxt'", TextView.class);
    target.mineIcon = Utils.findRequiredViewAsType(source, R.id.mine_icon, "field 'mineIcon'", TextView.class);
    target.mineTxt = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mineTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.research_report_layout, "method 'changeResearchPage'");
    researchReportLayout = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeResearchPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.irex_linear_layout, "method 'changeIRexPage'");
    irexLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeIRexPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_layout, "method 'changeHomePage'");
    homePageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeHomePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_layout, "method 'changeConsultPage'");
    consultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeConsultPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_layout, "method 'changeMinePage'");
    mineLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeMinePage();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the already cleared layout
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.researchReportIcon = null;
    target.researchReportTxt = null;
    target.iRexIcon = null;
    target.irRexIconTxt = null;
    target.homePageIcon = null;
    target.homePageTxt = null;
    target.consultIcon = null;
    target.consultTxt = null;
    target.mineIcon = null;
    target.mineTxt = null;

    // Detaching each listener stops taps from reaching a target whose fields are now null.
    researchReportLayout.setOnClickListener(null);
    researchReportLayout = null;
    irexLinearLayout.setOnClickListener(null);
    irexLinearLayout = null;
    homePageLayout.setOnClickListener(null);
    homePageLayout = null;
    consultLayout.setOnClickListener(null);
    consultLayout = null;
    mineLayout.setOnClickListener(null);
    mineLayout = null;

    this.target = null;
  }
}
