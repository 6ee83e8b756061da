/*
 * Sets and clears the two ButterKnife view fields of AnalystNewReportActivity: the constructor
 * looks up the list and the no-result text by id in the given root view, and unbind nulls both so
 * the activity stops holding them.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class AnalystNewReportActivity_ViewBinding<T extends AnalystNewReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnalystNewReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.analyst_details_new_report_listView, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshList = null;
    target.noResult = null;
  }
}
