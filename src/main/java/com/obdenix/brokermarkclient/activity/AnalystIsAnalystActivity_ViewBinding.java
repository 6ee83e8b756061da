/*
 * Connects AnalystIsAnalystActivity to its layout. The constructor looks up each view under source
 * by id, stores it in the matching target field, and attaches listeners that call the activity's
 * three navigation methods. Six clickable views, a label and an arrow button for each method, are
 * also kept in private fields so unbind can remove their listeners. unbind nulls every target
 * field, clears the listeners and then clears target, so calling it a second time throws.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class AnalystIsAnalystActivity_ViewBinding<T extends AnalystIsAnalystActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound signal.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the five view fields
   * below.
   */
  private View viewNewReport;

  private View viewGo1;

  private View viewStock;

  private View viewGo2;

  private View viewAllReport;

  private View viewGo3;

  @UiThread
  public AnalystIsAnalystActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holder reused for each clickable view through its lookup, cast and listener setup.
    View view;
    target.analystDetailsImageHead = Utils.findRequiredViewAsType(source, R.id.analyst_details_image1, "field 'analystDetailsImageHead'", ImageView.class);
    target.analystDetailsName = Utils.findRequiredViewAsType(source, R.id.analyst_details_name_name1, "field 'analystDetailsName'", TextView.class);
    target.analystDetailsBrokerName = Utils.findRequiredViewAsType(source, R.id.analyst_details_brokerName1, "field 'analystDetailsBrokerName'", TextView.class);
    target.ivXcf = Utils.findRequiredViewAsType(source, R.id.xcf_img, "field 'ivXcf'", ImageView.class);
    target.tvXcf = Utils.findRequiredViewAsType(source, R.id.xcf_text, "field 'tvXcf'", TextView.class);
    target.tacticsContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_tactics_container, "field 'tacticsContainer'", ViewGroup.class);
    target.analystDetailStactics = Utils.findRequiredViewAsType(source, R.id.analyst_details_tactics, "field 'analystDetailStactics'", TextView.class);
    target.industryContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_industry_container, "field 'industryContainer'", ViewGroup.class);
    target.analystDetailIndustry = Utils.findRequiredViewAsType(source, R.id.analyst_details_business, "field 'analystDetailIndustry'", TextView.class);
    target.positionContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_position_container, "field 'positionContainer'", ViewGroup.class);
    target.analystDetailsPosition = Utils.findRequiredViewAsType(source, R.id.analyst_details_position, "field 'analystDetailsPosition'", TextView.class);
    target.groupContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_group_container, "field 'groupContainer'", ViewGroup.class);
    target.analystDetailsGroup = Utils.findRequiredViewAsType(source, R.id.analyst_details_group, "field 'analystDetailsGroup'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'topContainer'", ViewGroup.class);
    target.phoneContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_phone_container, "field 'phoneContainer'", ViewGroup.class);
    target.analystDetailsPhone = Utils.findRequiredViewAsType(source, R.id.analyst_details_phone1, "field 'analystDetailsPhone'", TextView.class);
    target.phone2Container = Utils.findRequiredViewAsType(source, R.id.analyst_details_phone2_container, "field 'phone2Container'", ViewGroup.class);
    target.analystDetailsPhone2 = Utils.findRequiredViewAsType(source, R.id.analyst_details_phone2, "field 'analystDetailsPhone2'", TextView.class);
    target.iphoneContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_iphone_container, "field 'iphoneContainer'", ViewGroup.class);
    target.analystDetailsIphone = Utils.findRequiredViewAsType(source, R.id.analyst_details_iphone, "field 'analystDetailsIphone'", TextView.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_email_container, "field 'emailContainer'", ViewGroup.class);
    target.analystDetailsEmail = Utils.findRequiredViewAsType(source, R.id.analyst_details_email, "field 'analystDetailsEmail'", TextView.class);
    target.middleContainer = Utils.findRequiredViewAsType(source, R.id.container_middle, "field 'middleContainer'", ViewGroup.class);
    target.experienceContainer = Utils.findRequiredViewAsType(source, R.id.analyst_details_experience_container, "field 'experienceContainer'", ViewGroup.class);
    target.analystDetailsExperience = Utils.findRequiredViewAsType(source, R.id.analyst_details_experience, "field 'analystDetailsExperience'", TextView.class);
    // Clickable views are first found untyped, so the same reference can be cast for the field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.analyst_details_new_report1, "field 'analystDetailsNewReport' and method 'analystNewReport'");
    target.analystDetailsNewReport = Utils.castView(view, R.id.analyst_details_new_report1, "field 'analystDetailsNewReport'", TextView.class);
    viewNewReport = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens the new-report screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystNewReport();
      }
    });
    // The arrow button repeats the label's wiring, so both call analystNewReport.
    view = Utils.findRequiredView(source, R.id.btn_go1, "field 'btn_go1' and method 'analystNewReport'");
    target.btn_go1 = Utils.castView(view, R.id.btn_go1, "field 'btn_go1'", TextView.class);
    viewGo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystNewReport();
      }
    });
    // The label and button pair for analystStock follows the same lookup, cast, save and listener
    // pattern.
    view = Utils.findRequiredView(source, R.id.analyst_details_stock1, "field 'analystDetailsStock' and method 'analystStock'");
    target.analystDetailsStock = Utils.castView(view, R.id.analyst_details_stock1, "field 'analystDetailsStock'", TextView.class);
    viewStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go2, "field 'btn_go2' and method 'analystStock'");
    target.btn_go2 = Utils.castView(view, R.id.btn_go2, "field 'btn_go2'", TextView.class);
    viewGo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystStock();
      }
    });
    // The label and button pair for analystAllReport, wired the same way as the two pairs above.
    view = Utils.findRequiredView(source, R.id.analyst_details_all_report1, "field 'analystDetailsAllReport' and method 'analystAllReport'");
    target.analystDetailsAllReport = Utils.castView(view, R.id.analyst_details_all_report1, "field 'analystDetailsAllReport'", TextView.class);
    viewAllReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystAllReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go3, "field 'btn_go3' and method 'analystAllReport'");
    target.btn_go3 = Utils.castView(view, R.id.btn_go3, "field 'btn_go3'", TextView.class);
    viewGo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.analystAllReport();
      }
    });
    // The two divider fields are declared as plain View, so they need no type cast.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineMiddle = Utils.findRequiredView(source, R.id.line_middle, "field 'lineMiddle'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is null only after an unbind has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its references to the layout's views after
    // unbinding.
    target.analystDetailsImageHead = null;
    target.analystDetailsName = null;
    target.analystDetailsBrokerName = null;
    target.ivXcf = null;
    target.tvXcf = null;
    target.tacticsContainer = null;
    target.analystDetailStactics = null;
    target.industryContainer = null;
    target.analystDetailIndustry = null;
    target.positionContainer = null;
    target.analystDetailsPosition = null;
    target.groupContainer = null;
    target.analystDetailsGroup = null;
    target.topContainer = null;
    target.phoneContainer = null;
    target.analystDetailsPhone = null;
    target.phone2Container = null;
    target.analystDetailsPhone2 = null;
    target.iphoneContainer = null;
    target.analystDetailsIphone = null;
    target.emailContainer = null;
    target.analystDetailsEmail = null;
    target.middleContainer = null;
    target.experienceContainer = null;
    target.analystDetailsExperience = null;
    target.analystDetailsNewReport = null;
    target.btn_go1 = null;
    target.analystDetailsStock = null;
    target.btn_go2 = null;
    target.analystDetailsAllReport = null;
    target.btn_go3 = null;
    target.lineTop = null;
    target.lineMiddle = null;

    // Listeners are removed from the saved views because each anonymous listener holds a reference
    // to target.
    viewNewReport.setOnClickListener(null);
    viewNewReport = null;
    viewGo1.setOnClickListener(null);
    viewGo1 = null;
    viewStock.setOnClickListener(null);
    viewStock = null;
    viewGo2.setOnClickListener(null);
    viewGo2 = null;
    viewAllReport.setOnClickListener(null);
    viewAllReport = null;
    viewGo3.setOnClickListener(null);
    viewGo3 = null;

    // Cleared last; this is the state the guard at the top of unbind checks.
    this.target = null;
  }
}
