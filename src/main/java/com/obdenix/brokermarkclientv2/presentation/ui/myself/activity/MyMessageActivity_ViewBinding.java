package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.CenterShowHorizontalScrollView;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131298743;

  @UiThread
  public MyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type; the message names the field.
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabIndicator'", CenterShowHorizontalScrollView.class);
    target.tvTypeAllMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_all_message_count, "field 'tvTypeAllMessageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_set_read, "field 'tvMessageSetRead' and method 'setMessageSetRead'");
    target.tvMessageSetRead = Utils.castView(view, R.id.tv_message_set_read, "field 'tvMessageSetRead'", TextView.class);
    view2131298743 = view;
    // Drops rapid repeat clicks, so marking everything read is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMessageSetRead();
      }
    });
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListView'", RefreshListView.class);
    target.noResult = Utils.findRequiredView(source, R.id.tv_no_result, "field 'noResult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabIndicator = null;
    target.tvTypeAllMessageCount = null;
    target.tvMessageSetRead = null;
    target.messageListView = null;
    target.noResult = null;

    view2131298743.setOnClickListener(null);
    view2131298743 = null;

    this.target = null;
  }
}
