/*
 * Binds the fragment's annotated fields to views in the inflated layout and wires five views'
 * clicks to its methods through debouncing listeners. The constructor does every lookup; unbind
 * reverses them by clearing the fragment's fields and the listeners, and it can run only once.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class IndustryFilterFragment_ViewBinding<T extends IndustryFilterFragment> implements Unbinder {
  /**
   * Cleared by unbind, after which a second unbind throws.
   */
  protected T target;

  /**
   * The click-target views are kept so that unbind can detach their listeners.
   */
  private View companyView;

  private View industryView;

  private View resetView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public IndustryFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here, with the quoted
    // description naming the field or method.
    target.recyclerColumnAndIndustry = Utils.findRequiredViewAsType(source, R.id.recycler_column_industry, "field 'recyclerColumnAndIndustry'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'companyCheck'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    companyView = view;
    // The debouncing listener filters out repeated clicks in quick succession before calling into
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'industryCheck'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.industryCheck();
      }
    });
    target.feelToggleButton = Utils.findRequiredViewAsType(source, R.id.open_feel_tog, "field 'feelToggleButton'", ToggleButton.class);
    target.stockToggleButton = Utils.findRequiredViewAsType(source, R.id.open_stock_tog, "field 'stockToggleButton'", ToggleButton.class);
    target.onlyShowStockContainer = Utils.findRequiredViewAsType(source, R.id.self_stock_container, "field 'onlyShowStockContainer'", ViewGroup.class);
    // reset, cancel and confirm are click targets only and have no matching fields.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerColumnAndIndustry = null;
    target.tvCompany = null;
    target.tvIndustry = null;
    target.feelToggleButton = null;
    target.stockToggleButton = null;
    target.onlyShowStockContainer = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    companyView.setOnClickListener(null);
    companyView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
