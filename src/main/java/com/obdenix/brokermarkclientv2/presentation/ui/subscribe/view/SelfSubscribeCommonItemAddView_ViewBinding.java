/*
 * Connects the two fields of SelfSubscribeCommonItemAddView to views found by id in source, and
 * clears them again on unbind. The constructor fails if either view is missing or of another type.
 * unbind may run only once: a second call throws IllegalStateException because target has already
 * been set to null.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelfSubscribeCommonItemAddView_ViewBinding<T extends SelfSubscribeCommonItemAddView> implements Unbinder {
  protected T target;

  @UiThread
  public SelfSubscribeCommonItemAddView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_type_add_item_name, "field 'tvName'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_type_add_item, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivAdd = null;

    this.target = null;
  }
}
