/*
 * Connects a SelfStockDetailBaseFragment's view fields to views in a layout and later disconnects
 * them. The constructor looks up each required id in source and assigns the view, with its type,
 * to the matching field. unbind clears those same fields and the stored target, so it can succeed
 * only once.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class SelfStockDetailBaseFragment_ViewBinding<T extends SelfStockDetailBaseFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * 构造绑定
   */
  @UiThread
  public SelfStockDetailBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source with the stated type; the quoted field
    // name is used in the error text when it is not.
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.self_stock_detail_list, "field 'mRefreshList'", IRecyclerView.class);
    target.mOrderView = Utils.findRequiredViewAsType(source, R.id.order_view, "field 'mOrderView'", ViewGroup.class);
    target.mTvOrderInstitutionUp = Utils.findRequiredViewAsType(source, R.id.tv_order_institution_up, "field 'mTvOrderInstitutionUp'", TextView.class);
    target.mTvOrderInstitutionDown = Utils.findRequiredViewAsType(source, R.id.tv_order_institution_down, "field 'mTvOrderInstitutionDown'", TextView.class);
    target.mTvOrderTitleUp = Utils.findRequiredViewAsType(source, R.id.tv_order_title_up, "field 'mTvOrderTitleUp'", TextView.class);
    target.mTvOrderTitleDown = Utils.findRequiredViewAsType(source, R.id.tv_order_title_down, "field 'mTvOrderTitleDown'", TextView.class);
    target.mTvOrderDateUp = Utils.findRequiredViewAsType(source, R.id.tv_order_date_up, "field 'mTvOrderDateUp'", TextView.class);
    target.mTvOrderDateDown = Utils.findRequiredViewAsType(source, R.id.tv_order_date_down, "field 'mTvOrderDateDown'", TextView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'mNoResultView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshList = null;
    target.mOrderView = null;
    target.mTvOrderInstitutionUp = null;
    target.mTvOrderInstitutionDown = null;
    target.mTvOrderTitleUp = null;
    target.mTvOrderTitleDown = null;
    target.mTvOrderDateUp = null;
    target.mTvOrderDateDown = null;
    target.mNoResultView = null;

    this.target = null;
  }
}
