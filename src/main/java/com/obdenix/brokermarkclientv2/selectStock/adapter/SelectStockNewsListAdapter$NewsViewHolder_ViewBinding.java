/*
 * Fills the news row holder's title and time fields with views looked up in the row, and clears
 * them on unbind, which is allowed once per instance.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelectStockNewsListAdapter$NewsViewHolder_ViewBinding<T extends SelectStockNewsListAdapter.NewsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStockNewsListAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view makes this lookup fail, naming the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;

    // Dropping target marks the binding cleared, so a second unbind throws.
    this.target = null;
  }
}
