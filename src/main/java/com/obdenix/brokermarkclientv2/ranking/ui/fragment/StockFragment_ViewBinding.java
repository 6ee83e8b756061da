/*
 * A ButterKnife binding for StockFragment. The constructor finds the list view and the no-result
 * text in source by id and assigns them to the fragment's fields; a missing view or one of the
 * wrong type makes findRequiredViewAsType fail. unbind clears both fields and drops the fragment
 * reference.
 */
package com.obdenix.brokermarkclientv2.ranking.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class StockFragment_ViewBinding<T extends StockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mListView'", RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSearchNone = null;

    this.target = null;
  }
}
