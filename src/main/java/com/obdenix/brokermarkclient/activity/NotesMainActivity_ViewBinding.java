/*
 * Connects NotesMainActivity's head view, refresh scroll view and row layout fields to the views
 * with matching ids in the source view. unbind nulls those fields again and may run only once: it
 * clears target, so a later call throws IllegalStateException.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshScrollView;

public class NotesMainActivity_ViewBinding<T extends NotesMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotesMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: an absent view, or one of another type, makes binding fail instead
    // of leaving the field null.
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", MainHeadView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RefreshScrollView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.scrollView = null;
    target.scrollLayout = null;

    this.target = null;
  }
}
