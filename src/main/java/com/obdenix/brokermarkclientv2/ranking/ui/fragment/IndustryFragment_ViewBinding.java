/*
 * Looks up IndustryFragment's list and empty-result views in a source view and assigns them to the
 * fragment's fields. unbind clears both fields and the stored target, and
 * IndustryFragment.onDestroy calls it.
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

public class IndustryFragment_ViewBinding<T extends IndustryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndustryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted field
    // name is used in that failure message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mListView'", RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSearchNone = null;

    this.target = null;
  }
}
