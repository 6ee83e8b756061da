/*
 * Finds NewsEntityView's four views by id in a source view and assigns them to its fields; unbind
 * clears those fields and the target reference.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class NewsEntityView_ViewBinding<T extends NewsEntityView> implements Unbinder {
  protected T target;

  @UiThread
  public NewsEntityView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or, for typed
    // lookups, not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.line = Utils.findRequiredView(source, com.github.zalratec.R.id.line, "field 'line'");
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.space, "field 'spaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.line = null;
    target.tvQuote = null;
    target.spaceView = null;

    this.target = null;
  }
}
