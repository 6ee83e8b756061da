/*
 * Finds the three password fields and the save view by id in the given root, stores them in the
 * activity, and sends taps on the save view to savePwd. The save view is also kept in its own
 * field so unbind can detach that click listener before clearing every reference; calling unbind
 * twice throws IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
  protected T target;

  private View saveView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'mEtNewPwdAgain'", EditText.class);
    // The save view is looked up once and serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'savePwd'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, on top of the
    // activity's own submitEnabled guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtNewPwdAgain = null;
    target.mTvSave = null;

    // The listener is removed here, because otherwise the view would keep a reference to the
    // activity after unbinding.
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
