/*
 * Connects SelectStockBaseFragment's three view fields to views found by id under the source view,
 * and clears them again on unbind.
 */
package com.obdenix.brokermarkclientv2.selectStock.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class SelectStockBaseFragment_ViewBinding<T extends SelectStockBaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStockBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.my_select_list, "field 'mRefreshList'", RefreshListView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoResultView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRefreshList = null;
    target.mNoResultView = null;
  }
}
