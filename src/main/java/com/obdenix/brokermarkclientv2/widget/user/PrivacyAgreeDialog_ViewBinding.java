/*
 * Connects PrivacyAgreeDialog's views to its fields and methods. The constructor looks up the
 * WebView and both buttons in the source view and stores the WebView in the dialog field. It also
 * attaches debounced click listeners that call exit() and agree(). unbind() undoes all of this and
 * may run only once.
 */
package com.obdenix.brokermarkclientv2.widget.user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class PrivacyAgreeDialog_ViewBinding<T extends PrivacyAgreeDialog> implements Unbinder {
  protected T target;

  private View exitView;

  private View agreeView;

  @UiThread
  public PrivacyAgreeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'agree'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    exitView.setOnClickListener(null);
    exitView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;

    this.target = null;
  }
}
