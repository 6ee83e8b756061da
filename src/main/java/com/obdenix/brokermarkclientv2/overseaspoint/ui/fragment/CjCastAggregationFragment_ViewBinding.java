/*
 * Connects CjCastAggregationFragment's two view fields to the views with ids
 * main_listview_overseas and no_result under the given root view; unbind sets them back to null.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class CjCastAggregationFragment_ViewBinding<T extends CjCastAggregationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CjCastAggregationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mListView'", RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSearchNone = null;

    this.target = null;
  }
}
