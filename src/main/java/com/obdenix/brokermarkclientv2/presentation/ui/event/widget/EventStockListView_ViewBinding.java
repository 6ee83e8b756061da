/*
 * Binds EventStockListView's title and list views by id and forwards debounced taps on the close
 * icon to close(). unbind() clears both fields and removes that listener.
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

public class EventStockListView_ViewBinding<T extends EventStockListView> implements Unbinder {
  protected T target;

  private View viewClose;

  /**
   * The view is passed as both target and source; each lookup throws if its id is missing from the
   * inflated layout.
   */
  @UiThread
  public EventStockListView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_stock_list_title, "field 'tvTitle'", TextView.class);
    target.eventListView = Utils.findRequiredViewAsType(source, R.id.event_list_view, "field 'eventListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails fast here rather than calling into the already-cleared viewClose.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.eventListView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
