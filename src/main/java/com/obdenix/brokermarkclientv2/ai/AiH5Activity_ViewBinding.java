/*
 * Butter Knife binding that fills AiH5Activity's webViewContainer from the inflated view and
 * clears it again on unbind.
 */
package com.obdenix.brokermarkclientv2.ai;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class AiH5Activity_ViewBinding<T extends AiH5Activity> implements Unbinder {
  protected T target;

  @UiThread
  public AiH5Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or it is not a FrameLayout.
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewContainer = null;

    this.target = null;
  }
}
