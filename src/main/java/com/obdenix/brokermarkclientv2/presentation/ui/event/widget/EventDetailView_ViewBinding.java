/*
 * Connects an EventDetailView to the views of its inflated layout. The constructor looks up each
 * required view by resource id, casts it and stores it in one of the target's fields. It also
 * attaches debounced click listeners that forward taps on the stock label to typeStock() and taps
 * on the close icon to close(). unbind() undoes this by nulling every field the constructor set
 * and detaching both listeners. The constructor must therefore run first, and unbind() may run
 * only once.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.event.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.FlowLayout;

/**
 * Typed on T so the same binding works for EventDetailView and its subclasses; it assigns the
 * target's fields directly from this class, so those fields cannot be private.
 */
public class EventDetailView_ViewBinding<T extends EventDetailView> implements Unbinder {
  /**
   * Set for the lifetime of the binding and nulled at the end of unbind(), which is how a second
   * unbind() call is detected.
   */
  protected T target;

  /**
   * The close icon has no field on the target, so this reference is the only way unbind() can
   * reach it to remove its listener.
   */
  private View viewClose;

  /**
   * Same view object as target.tvEventDetailStock, kept here because unbind() nulls that field
   * before it removes this view's click listener.
   */
  private View viewEventDetailStock;

  /**
   * Runs on the UI thread with source as the root of the inflated layout. Each lookup fails with
   * an exception naming the field when its id is absent or has the wrong view type, so a layout
   * edit that drops or retypes one of these ids breaks construction instead of leaving a null
   * field.
   */
  @UiThread
  public EventDetailView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", FlowLayout.class);
    target.tvHistoryD1 = Utils.findRequiredViewAsType(source, R.id.tv_history_d1, "field 'tvHistoryD1'", TextView.class);
    target.tvHistoryD3 = Utils.findRequiredViewAsType(source, R.id.tv_history_d3, "field 'tvHistoryD3'", TextView.class);
    target.tvHistoryD7 = Utils.findRequiredViewAsType(source, R.id.tv_history_d7, "field 'tvHistoryD7'", TextView.class);
    target.tvHistoryD30 = Utils.findRequiredViewAsType(source, R.id.tv_history_d30, "field 'tvHistoryD30'", TextView.class);
    target.tvAverIncomeD1 = Utils.findRequiredViewAsType(source, R.id.tv_aver_income_d1, "field 'tvAverIncomeD1'", TextView.class);
    target.tvAverIncomeD3 = Utils.findRequiredViewAsType(source, R.id.tv_aver_income_d3, "field 'tvAverIncomeD3'", TextView.class);
    target.tvAverIncomeD7 = Utils.findRequiredViewAsType(source, R.id.tv_aver_income_d7, "field 'tvAverIncomeD7'", TextView.class);
    target.tvAverIncomeD30 = Utils.findRequiredViewAsType(source, R.id.tv_aver_income_d30, "field 'tvAverIncomeD30'", TextView.class);
    target.tvRelIncomeD1 = Utils.findRequiredViewAsType(source, R.id.tv_rel_income_d1, "field 'tvRelIncomeD1'", TextView.class);
    target.tvRelIncomeD3 = Utils.findRequiredViewAsType(source, R.id.tv_rel_income_d3, "field 'tvRelIncomeD3'", TextView.class);
    target.tvRelIncomeD7 = Utils.findRequiredViewAsType(source, R.id.tv_rel_income_d7, "field 'tvRelIncomeD7'", TextView.class);
    target.tvRelIncomeD30 = Utils.findRequiredViewAsType(source, R.id.tv_rel_income_d30, "field 'tvRelIncomeD30'", TextView.class);
    // The stock label is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept untyped for unbind().
    view = Utils.findRequiredView(source, R.id.tv_event_detail_stock, "field 'tvEventDetailStock' and method 'typeStock'");
    target.tvEventDetailStock = Utils.castView(view, R.id.tv_event_detail_stock, "field 'tvEventDetailStock'", TextView.class);
    viewEventDetailStock = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // reaches typeStock() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.typeStock();
      }
    });
    target.tvStockHistoryD1 = Utils.findRequiredViewAsType(source, R.id.tv_stock_history_d1, "field 'tvStockHistoryD1'", TextView.class);
    target.tvStockHistoryD3 = Utils.findRequiredViewAsType(source, R.id.tv_stock_history_d3, "field 'tvStockHistoryD3'", TextView.class);
    target.tvStockHistoryD7 = Utils.findRequiredViewAsType(source, R.id.tv_stock_history_d7, "field 'tvStockHistoryD7'", TextView.class);
    target.tvStockHistoryD30 = Utils.findRequiredViewAsType(source, R.id.tv_stock_history_d30, "field 'tvStockHistoryD30'", TextView.class);
    target.tvStockAverIncomeD1 = Utils.findRequiredViewAsType(source, R.id.tv_stock_aver_income_d1, "field 'tvStockAverIncomeD1'", TextView.class);
    target.tvStockAverIncomeD3 = Utils.findRequiredViewAsType(source, R.id.tv_stock_aver_income_d3, "field 'tvStockAverIncomeD3'", TextView.class);
    target.tvStockAverIncomeD7 = Utils.findRequiredViewAsType(source, R.id.tv_stock_aver_income_d7, "field 'tvStockAverIncomeD7'", TextView.class);
    target.tvStockAverIncomeD30 = Utils.findRequiredViewAsType(source, R.id.tv_stock_aver_income_d30, "field 'tvStockAverIncomeD30'", TextView.class);
    target.tvStockRelIncomeD1 = Utils.findRequiredViewAsType(source, R.id.tv_stock_rel_income_d1, "field 'tvStockRelIncomeD1'", TextView.class);
    target.tvStockRelIncomeD3 = Utils.findRequiredViewAsType(source, R.id.tv_stock_rel_income_d3, "field 'tvStockRelIncomeD3'", TextView.class);
    target.tvStockRelIncomeD7 = Utils.findRequiredViewAsType(source, R.id.tv_stock_rel_income_d7, "field 'tvStockRelIncomeD7'", TextView.class);
    target.tvStockRelIncomeD30 = Utils.findRequiredViewAsType(source, R.id.tv_stock_rel_income_d30, "field 'tvStockRelIncomeD30'", TextView.class);
    target.eventStockContainer = Utils.findRequiredViewAsType(source, R.id.event_stock_container, "field 'eventStockContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * Releases the target's references to its views so a discarded view hierarchy is not kept alive
   * through the target; a subclass that overrides this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of touching the cleared
    // fields and listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDetailTitle = null;
    target.labelContainer = null;
    target.tvHistoryD1 = null;
    target.tvHistoryD3 = null;
    target.tvHistoryD7 = null;
    target.tvHistoryD30 = null;
    target.tvAverIncomeD1 = null;
    target.tvAverIncomeD3 = null;
    target.tvAverIncomeD7 = null;
    target.tvAverIncomeD30 = null;
    target.tvRelIncomeD1 = null;
    target.tvRelIncomeD3 = null;
    target.tvRelIncomeD7 = null;
    target.tvRelIncomeD30 = null;
    target.tvEventDetailStock = null;
    target.tvStockHistoryD1 = null;
    target.tvStockHistoryD3 = null;
    target.tvStockHistoryD7 = null;
    target.tvStockHistoryD30 = null;
    target.tvStockAverIncomeD1 = null;
    target.tvStockAverIncomeD3 = null;
    target.tvStockAverIncomeD7 = null;
    target.tvStockAverIncomeD30 = null;
    target.tvStockRelIncomeD1 = null;
    target.tvStockRelIncomeD3 = null;
    target.tvStockRelIncomeD7 = null;
    target.tvStockRelIncomeD30 = null;
    target.eventStockContainer = null;

    // The anonymous listeners capture target, so they are removed too; leaving them set would keep
    // the target reachable from the views.
    viewEventDetailStock.setOnClickListener(null);
    viewEventDetailStock = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
