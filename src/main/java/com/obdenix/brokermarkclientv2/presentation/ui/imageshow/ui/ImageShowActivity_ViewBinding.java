/*
 * Finds the viewer's three views under a layout root, stores them in the activity's fields, and
 * clears those fields again on unbind. The constructor fails if any required view is missing or
 * has the wrong type. After unbind the target is dropped, so a second unbind throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.imageshow.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.editImage.view.ViewPagerFixed;
import com.obdenix.brokermarkclientv2.widget.LongClickView;

public class ImageShowActivity_ViewBinding<T extends ImageShowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'imagePager'", ViewPagerFixed.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.imageClickView = Utils.findRequiredViewAsType(source, R.id.image_click, "field 'imageClickView'", LongClickView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;
    target.tvCount = null;
    target.imageClickView = null;

    // Clearing the target marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
