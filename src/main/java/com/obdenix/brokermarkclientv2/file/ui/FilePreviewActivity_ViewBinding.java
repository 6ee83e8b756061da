/*
 * Binds the activity's container view group under the id container, and clears it again on unbind,
 * which may run only once.
 */
package com.obdenix.brokermarkclientv2.file.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class FilePreviewActivity_ViewBinding<T extends FilePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FilePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view under this id is missing or is not a ViewGroup.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;

    this.target = null;
  }
}
