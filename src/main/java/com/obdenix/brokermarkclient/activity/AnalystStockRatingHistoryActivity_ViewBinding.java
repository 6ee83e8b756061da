/*
 * Sets and clears the two ButterKnife view fields of AnalystStockRatingHistoryActivity: the
 * constructor finds the rating list and the no-result text by id under the given root view, and
 * unbind nulls them again.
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

public class AnalystStockRatingHistoryActivity_ViewBinding<T extends AnalystStockRatingHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnalystStockRatingHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is absent from the layout or is not a RefreshListView; the quoted field
    // name is used in that message.
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.analyst_stock_rating_history_listView, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // running twice.
    this.target = null;

    target.mRefreshList = null;
    target.noResult = null;
  }
}
