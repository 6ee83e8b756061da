/*
 * Binds the stock list and empty view of AnalystCoverStockActivity from a source view into its
 * fields; findRequiredViewAsType throws if an id is missing or of another type. unbind nulls both
 * fields and the target, so calling it twice throws.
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

public class AnalystCoverStockActivity_ViewBinding<T extends AnalystCoverStockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnalystCoverStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.analyst_details_cover_stock_listView, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshList = null;
    target.noResult = null;

    this.target = null;
  }
}
