/*
 * Stores the authority_broker container from the layout in MyAuthorityActivity's field. unbind()
 * clears that field and the reference to the activity.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class MyAuthorityActivity_ViewBinding<T extends MyAuthorityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAuthorityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.authorityBroker = Utils.findRequiredViewAsType(source, R.id.authority_broker, "field 'authorityBroker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorityBroker = null;

    this.target = null;
  }
}
