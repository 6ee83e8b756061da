/*
 * Connects an IndustryFilterFragment to its layout. The constructor finds each required view by
 * id, casts it to the field's type, stores it in the fragment and attaches click listeners to the
 * views that trigger actions. unbind reverses this by clearing the fragment's view fields and
 * detaching every listener. It may run only once, and a second call throws IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.negative.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class IndustryFilterFragment_ViewBinding<T extends IndustryFilterFragment> implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as released.
   */
  protected T target;

  /**
   * Each clickable view is kept only so unbind can remove its listener later.
   */
  private View companyView;

  private View industryView;

  private View stockToggleView;

  private View resetView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public IndustryFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant fail with an exception that carries the quoted
    // description when the id is missing, so every id used here must exist in the fragment's
    // layout.
    target.recyclerColumnAndIndustry = Utils.findRequiredViewAsType(source, R.id.recycler_column_industry, "field 'recyclerColumnAndIndustry'", RecyclerView.class);
    // tv_company, tv_industry and open_stock_tog are both stored fields and click sources, so one
    // lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'companyCheck'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    companyView = view;
    view.setOnClickListener(new CompanyCheckClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'industryCheck'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    industryView = view;
    view.setOnClickListener(new IndustryCheckClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.open_stock_tog, "field 'toggleButton' and method 'onlyShowStockNews'");
    target.toggleButton = Utils.castView(view, R.id.open_stock_tog, "field 'toggleButton'", ToggleButton.class);
    stockToggleView = view;
    view.setOnClickListener(new OnlyShowStockClickListener(this, target));
    target.onlyShowStockContainer = Utils.findRequiredViewAsType(source, R.id.self_stock_container, "field 'onlyShowStockContainer'", ViewGroup.class);
    // Reset, cancel and confirm are click sources only, and no fragment field receives these
    // views.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new ResetClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.recyclerColumnAndIndustry = null;
    target.tvCompany = null;
    target.tvIndustry = null;
    target.toggleButton = null;
    target.onlyShowStockContainer = null;

    // Detaching the listeners leaves the views without references to this binding or the fragment.
    companyView.setOnClickListener(null);
    companyView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    stockToggleView.setOnClickListener(null);
    stockToggleView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
