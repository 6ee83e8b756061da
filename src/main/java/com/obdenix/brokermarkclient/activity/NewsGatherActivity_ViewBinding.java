/*
 * Binds NewsGatherActivity's four annotated view fields. The constructor looks each one up by id
 * in the source view and casts it to the field's type. unbind clears those fields and drops the
 * target reference.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.MainHeadView;

public class NewsGatherActivity_ViewBinding<T extends NewsGatherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsGatherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or a view of the wrong type fails the
    // binding rather than leaving a null field.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.id_headView, "field 'mHeadView'", MainHeadView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'mWebView'", WebView.class);
    target.fullVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'fullVideoContainer'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mWebView = null;
    target.fullVideoContainer = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
