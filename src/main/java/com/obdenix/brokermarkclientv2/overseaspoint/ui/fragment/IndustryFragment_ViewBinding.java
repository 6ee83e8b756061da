/*
 * Connects IndustryFragment's two RecyclerView fields to the views with ids recycler_column and
 * recycler_industry; unbind sets them back to null.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class IndustryFragment_ViewBinding<T extends IndustryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndustryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerColumn = Utils.findRequiredViewAsType(source, R.id.recycler_column, "field 'recyclerColumn'", RecyclerView.class);
    target.recyclerIndustry = Utils.findRequiredViewAsType(source, R.id.recycler_industry, "field 'recyclerIndustry'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerColumn = null;
    target.recyclerIndustry = null;

    this.target = null;
  }
}
