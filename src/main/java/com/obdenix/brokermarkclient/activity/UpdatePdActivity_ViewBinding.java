/*
 * Binds UpdatePdActivity's views from a layout. The constructor looks up each required view by id,
 * stores it in the matching field, and attaches debounced click listeners that call back and
 * submit. unbind reverses this by clearing the fields and listeners, and it may be called only
 * once.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.InfoUpdatePdLayout;

public class UpdatePdActivity_ViewBinding<T extends UpdatePdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener.
   */
  private View backButtonView;//后退按钮

  private View submitButtonView;//提交按钮




  @UiThread
  public UpdatePdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so each id here must exist.
    target.icon_headImage = Utils.findRequiredViewAsType(source, R.id.icon_headImage, "field 'icon_headImage'", ImageView.class);
    target.top_panel_title = Utils.findRequiredViewAsType(source, R.id.top_panel_title, "field 'top_panel_title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.button, "field 'backButton' and method 'back'");
    target.backButton = Utils.castView(view, R.id.button, "field 'backButton'", Button.class);
    backButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not trigger the action twice.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    View view1 = Utils.findRequiredView(source,R.id.complateT,"field 'complateT' and method 'submit'");
    target.complateT = Utils.castView(view1, R.id.complateT, "field 'complateT'", TextView.class);
    submitButtonView=view1;
    submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });

    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", InfoUpdatePdLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", InfoUpdatePdLayout.class);
    // The layout id confrimPd is bound to the field named confirmPd.
    target.confirmPd = Utils.findRequiredViewAsType(source, R.id.confrimPd, "field 'confirmPd'", InfoUpdatePdLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon_headImage = null;
    target.top_panel_title = null;
    target.backButton = null;
    target.complateT = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPd = null;

    // Listeners are detached before the view references are dropped, so clicks after unbind no
    // longer reach the old activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView=null;
    this.target = null;
  }
}
