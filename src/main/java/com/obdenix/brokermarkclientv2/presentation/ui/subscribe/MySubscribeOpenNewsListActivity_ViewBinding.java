/*
 * Binds the list, the empty view and the underlined link of the open-subscription news screen, and
 * routes taps on subscribe_more to addSubscribe. unbind nulls the bound fields, detaches the click
 * listener and clears the target, so it can run only once.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class MySubscribeOpenNewsListActivity_ViewBinding<T extends MySubscribeOpenNewsListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it sets.
   */
  private View subscribeMoreView;

  @UiThread
  public MySubscribeOpenNewsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.mainList_open, "field 'mRefreshList'", RefreshListView.class);
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view, "field 'noResultView'", ViewGroup.class);
    target.tvSubscribeMore = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_more, "field 'tvSubscribeMore'", TextView.class);
    // The subscribe_more view is looked up without a field, and exists only to carry the click
    // handler.
    view = Utils.findRequiredView(source, R.id.subscribe_more, "method 'addSubscribe'");
    subscribeMoreView = view;
    // DebouncingOnClickListener drops a second click that comes in the same burst, so one double
    // tap does not start the subscribe screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshList = null;
    target.noResultView = null;
    target.tvSubscribeMore = null;

    // The listener is removed first, so the view no longer holds a reference to the activity once
    // it has been released.
    subscribeMoreView.setOnClickListener(null);
    subscribeMoreView = null;

    this.target = null;
  }
}
