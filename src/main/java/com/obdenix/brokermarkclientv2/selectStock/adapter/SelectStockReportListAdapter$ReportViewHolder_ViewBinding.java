/*
 * Binds the report row holder's title, name and time text views and its label FlowLayout to views
 * in the row, and clears all four on unbind, which may run only once per instance.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclientv2.widget.FlowLayout;

import top.zibin.luban.R;

public class SelectStockReportListAdapter$ReportViewHolder_ViewBinding<T extends SelectStockReportListAdapter.ReportViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStockReportListAdapter$ReportViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each lookup fails, naming the quoted field, when the view is absent or of another type, so a
    // layout mismatch shows up as soon as the holder is built.
    target.name = Utils.findRequiredViewAsType(source, com.obdenix.app.zhiqiu.R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, com.obdenix.app.zhiqiu.R.id.label_container, "field 'labelContainer'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.name = null;
    target.time = null;
    target.labelContainer = null;

    // A cleared target turns a repeat unbind into an exception.
    this.target = null;
  }
}
