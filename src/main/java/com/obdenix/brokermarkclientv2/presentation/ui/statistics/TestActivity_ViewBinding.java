/*
 * Sets TestActivity's container, long-click panel and hint fields from its layout by ID. It throws
 * an exception naming the field if a view is missing or has the wrong type. unbind sets those
 * fields and the target to null, and a second call throws IllegalStateException because the target
 * is already cleared.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.LongClickView;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.site_message, "field 'webViewContainer'", FrameLayout.class);
    target.longClickView = Utils.findRequiredViewAsType(source, R.id.view_long_click, "field 'longClickView'", LongClickView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewContainer = null;
    target.longClickView = null;
    target.tvHint = null;

    this.target = null;
  }
}
