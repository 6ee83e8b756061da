/*
 * Binds the overseas point fragment's list and no-result text views from the inflated layout onto
 * its fields, and unbind nulls them again. Each instance can be unbound only once: a second call
 * finds target already cleared and throws.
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

public class OverseasPointFragment_ViewBinding<T extends OverseasPointFragment>
    implements Unbinder {
  protected T target;

  @UiThread
  public OverseasPointFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mListView =
        Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mListView'",
            RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSearchNone = null;

    this.target = null;
  }
}
