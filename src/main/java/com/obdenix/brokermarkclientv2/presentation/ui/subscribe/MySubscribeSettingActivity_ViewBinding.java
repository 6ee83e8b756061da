/*
 * Binds the four ToggleButton fields of the settings screen and sends a click on any of them to
 * the activity's single onClick, which tells them apart by view id. unbind nulls the fields,
 * removes the four listeners and clears the target, so a second call throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class MySubscribeSettingActivity_ViewBinding<T extends MySubscribeSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields below keep references to the clicked views, so unbind can remove their
   * listeners.
   */
  private View hotReportView;

  private View hotStockView;

  private View bigDataReportView;

  private View reportPointView;

  @UiThread
  public MySubscribeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView then checks the type, and
    // its error names the field when the layout holds something else.
    view = Utils.findRequiredView(source, R.id.hot_report, "field 'hotReport' and method 'onClick'");
    target.hotReport = Utils.castView(view, R.id.hot_report, "field 'hotReport'", ToggleButton.class);
    hotReportView = view;
    // The debouncing wrapper drops repeated clicks in one burst, so a quick double tap does not
    // send two subscribe requests. The clicked view is passed on so that onClick can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_stock, "field 'hotStock' and method 'onClick'");
    target.hotStock = Utils.castView(view, R.id.hot_stock, "field 'hotStock'", ToggleButton.class);
    hotStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.big_data_report, "field 'bigDataReport' and method 'onClick'");
    target.bigDataReport = Utils.castView(view, R.id.big_data_report, "field 'bigDataReport'", ToggleButton.class);
    bigDataReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_point, "field 'reportPoint' and method 'onClick'");
    target.reportPoint = Utils.castView(view, R.id.report_point, "field 'reportPoint'", ToggleButton.class);
    reportPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotReport = null;
    target.hotStock = null;
    target.bigDataReport = null;
    target.reportPoint = null;

    // Removing each listener stops the views from keeping the activity reachable after unbind.
    hotReportView.setOnClickListener(null);
    hotReportView = null;
    hotStockView.setOnClickListener(null);
    hotStockView = null;
    bigDataReportView.setOnClickListener(null);
    bigDataReportView = null;
    reportPointView.setOnClickListener(null);
    reportPointView = null;

    // Clearing the target makes a later unbind fail at the null check instead of touching views
    // that have already been released.
    this.target = null;
  }
}
