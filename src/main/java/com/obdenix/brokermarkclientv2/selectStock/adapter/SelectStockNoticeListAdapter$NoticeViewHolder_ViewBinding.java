/*
 * Attaches the notice row holder's time and title fields to views found in the row, and detaches
 * them on unbind, which may run only once per instance.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.zibin.luban.R;

public class SelectStockNoticeListAdapter$NoticeViewHolder_ViewBinding<T extends SelectStockNoticeListAdapter.NoticeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStockNoticeListAdapter$NoticeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the view is absent or is not a TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.title = null;

    // Clearing target makes any later unbind throw.
    this.target = null;
  }
}
