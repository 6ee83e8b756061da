/*
 * Connects the four fields of SelfSubscribeCommonItemView to views found by id in source, and
 * clears them on unbind. The icon, name and delete views must match their stated widget types,
 * while the line view only has to exist as some View. A missing view makes the constructor throw.
 * A second unbind throws IllegalStateException, since target was set to null.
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

public class SelfSubscribeCommonItemView_ViewBinding<T extends SelfSubscribeCommonItemView> implements Unbinder {
  protected T target;

  @UiThread
  public SelfSubscribeCommonItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_item_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_type_item_name, "field 'tvName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_type_item_delete, "field 'ivDelete'", ImageView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.ivDelete = null;
    target.lineView = null;

    this.target = null;
  }
}
