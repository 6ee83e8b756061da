/*
 * Binds AboutActivity's views with ButterKnife. The constructor looks up each annotated view in
 * the source view, casts it to the field's type, and wires the check button to checkVersion
 * through a debouncing listener. unbind clears those fields and the listener. Each lookup is
 * required, so a missing id or a wrong type throws at bind time, naming the quoted field in the
 * message.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.PhoneCallButton;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View checkVersionButton;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.textview_logo, "field 'tvLogo'", TextView.class);
    target.imageViewAbout = Utils.findRequiredViewAsType(source, R.id.imageView_about, "field 'imageViewAbout'", ImageView.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone_fa, "field 'phone1'", PhoneCallButton.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone_fb, "field 'phone2'", PhoneCallButton.class);
    target.phone3 = Utils.findRequiredViewAsType(source, R.id.phone_jc, "field 'phone3'", PhoneCallButton.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvInfo'", TextView.class);
    target.writeTime = Utils.findRequiredViewAsType(source, R.id.writeTime, "field 'writeTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_checkNew, "method 'checkVersion'");
    checkVersionButton = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // runs checkVersion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkVersion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvLogo = null;
    target.imageViewAbout = null;
    target.phone1 = null;
    target.phone2 = null;
    target.phone3 = null;
    target.tvInfo = null;
    target.writeTime = null;

    // Removing the listener drops the button's reference to the activity held by the anonymous
    // class.
    checkVersionButton.setOnClickListener(null);
    checkVersionButton = null;

    this.target = null;
  }
}
