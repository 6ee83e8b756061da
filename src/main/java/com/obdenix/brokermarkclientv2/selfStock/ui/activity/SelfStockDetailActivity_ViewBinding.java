/*
 * Finds the four views SelfStockDetailActivity uses, namely the operations header, chart header,
 * tab strip and pager, in the source view by id and assigns them to the target's fields. Each
 * required lookup passes a field description for the error raised when a view is missing or has
 * the wrong type. unbind nulls those fields and the stored target.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;
import com.obdenix.brokermarkclientv2.widget.stockdetail.HeaderDrawLineLayout;
import com.obdenix.brokermarkclientv2.widget.stockdetail.StockOperationLayout;

public class SelfStockDetailActivity_ViewBinding<T extends SelfStockDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfStockDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stockOperationView = Utils.findRequiredViewAsType(source, R.id.layout_stock_operation, "field 'stockOperationView'", StockOperationLayout.class);
    target.headerDrawLineView = Utils.findRequiredViewAsType(source, R.id.layout_header_draw, "field 'headerDrawLineView'", HeaderDrawLineLayout.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabIndicator'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_select, "field 'viewPager'", ForbidViewPagerScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stockOperationView = null;
    target.headerDrawLineView = null;
    target.tabIndicator = null;
    target.viewPager = null;

    // Clearing the target is what makes a repeated unbind fail instead of silently running again.
    this.target = null;
  }
}
