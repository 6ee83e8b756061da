/*
 * Binds and releases two views of StockDetailActivity. The constructor looks each one up by id in
 * the source view and writes it into the activity's field. unbind clears both fields and then the
 * target. It must run after construction and only once, since a second call throws.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.OneStockTitleView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.SmoothListView;

public class StockDetailActivity_ViewBinding<T extends StockDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StockDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.suspensionStockList = Utils.findRequiredViewAsType(source, R.id.suspension_stock_list, "field 'suspensionStockList'", SmoothListView.class);
    target.stockTitle = Utils.findRequiredViewAsType(source, R.id.stock_title, "field 'stockTitle'", OneStockTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suspensionStockList = null;
    target.stockTitle = null;

    this.target = null;
  }
}
