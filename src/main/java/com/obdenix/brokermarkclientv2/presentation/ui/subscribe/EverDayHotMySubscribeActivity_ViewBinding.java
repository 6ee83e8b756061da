/*
 * Binds and releases the two views EverDayHotMySubscribeActivity needs, in the Butter Knife
 * Unbinder style. The constructor looks up the refresh list and the no-data container in the given
 * source view and stores them on the target, and unbind clears both.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class EverDayHotMySubscribeActivity_ViewBinding<T extends EverDayHotMySubscribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EverDayHotMySubscribeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.main_listview_overseas, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noResult'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshList = null;
    target.noResult = null;

    this.target = null;
  }
}
