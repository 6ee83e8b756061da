/*
 * Binds EventContentsDetailView's title TextView and ListView by id and routes taps on the close
 * icon to its close method; unbind clears those fields and the click listener.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.event.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class EventContentsDetailView_ViewBinding<T extends EventContentsDetailView> implements Unbinder {
  protected T target;

  private View viewIvClose;

  /**
   * findRequiredViewAsType and findRequiredView fail when an id is missing from the inflated
   * layout or has the wrong view type. The debouncing listener ignores repeated taps in quick
   * succession.
   */
  @UiThread
  public EventContentsDetailView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.eventListView = Utils.findRequiredViewAsType(source, R.id.event_list_view, "field 'eventListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDetailTitle = null;
    target.eventListView = null;

    // Removing the listener drops the close view's reference back to target.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
