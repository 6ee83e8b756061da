/*
 * Binds the two list views of AnalystAllReportActivity from a source view into its fields;
 * findRequiredViewAsType throws if an id is missing or has another type. unbind nulls those fields
 * and the target, so a second unbind call throws.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.RefreshListView;

public class AnalystAllReportActivity_ViewBinding<T extends AnalystAllReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnalystAllReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainList = null;
    target.noResult = null;

    this.target = null;
  }
}
