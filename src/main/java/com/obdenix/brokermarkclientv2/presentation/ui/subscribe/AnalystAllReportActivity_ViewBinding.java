/*
 * Binds the analyst report screen's list and empty-state text into an AnalystAllReportActivity and
 * clears them on unbind. Both lookups are required, so a missing id or wrong view type throws in
 * the constructor.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class AnalystAllReportActivity_ViewBinding<T extends AnalystAllReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnalystAllReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshList = null;
    target.noResult = null;

    this.target = null;
  }
}
