/*
 * Connects PlateListActivity's annotated fields to views found by id in the source view. Clicks on
 * the two type labels are routed to changeReport and changePoint. Each label view is also kept in
 * a private field, so unbind can detach its listener after the activity's fields are nulled.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class PlateListActivity_ViewBinding<T extends PlateListActivity> implements Unbinder {
  protected T target;

  private View viewTypeReport;

  private View viewTypeNews;

  @UiThread
  public PlateListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description text names the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_type_report, "field 'tvTypeReport' and method 'changeReport'");
    target.tvTypeReport = Utils.castView(view, R.id.tv_type_report, "field 'tvTypeReport'", TextView.class);
    viewTypeReport = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // switch tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_news, "field 'tvTypeNews' and method 'changePoint'");
    target.tvTypeNews = Utils.castView(view, R.id.tv_type_news, "field 'tvTypeNews'", TextView.class);
    viewTypeNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePoint();
      }
    });
    target.viewReport = Utils.findRequiredView(source, R.id.view_report, "field 'viewReport'");
    target.viewNews = Utils.findRequiredView(source, R.id.view_news, "field 'viewNews'");
    target.selectContainer = Utils.findRequiredView(source, R.id.select_container, "field 'selectContainer'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTypeReport = null;
    target.tvTypeNews = null;
    target.viewReport = null;
    target.viewNews = null;
    target.selectContainer = null;

    viewTypeReport.setOnClickListener(null);
    viewTypeReport = null;
    viewTypeNews.setOnClickListener(null);
    viewTypeNews = null;

    this.target = null;
  }
}
