/*
 * Fills the four view fields of a FileDownloadDailogActivity (progress bar, background card,
 * progress label and title) from its layout, and clears them on unbind. unbind may run only once
 * per binding.
 */
package com.obdenix.brokermarkclientv2.file.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FileDownloadDailogActivity_ViewBinding<T extends FileDownloadDailogActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  protected T target;

  @UiThread
  public FileDownloadDailogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view under this id is missing or is not a MaterialProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MaterialProgressBar.class);
    target.cvBg = Utils.findRequiredViewAsType(source, R.id.cv_bg, "field 'cvBg'", CardView.class);
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvPro'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references once unbinding is done; the target is cleared last.
    target.progressBar = null;
    target.cvBg = null;
    target.tvPro = null;
    target.tvTitle = null;

    this.target = null;
  }
}
