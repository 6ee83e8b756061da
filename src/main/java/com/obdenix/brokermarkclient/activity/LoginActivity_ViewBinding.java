/*
 * Connects LoginActivity's view fields and click handlers to the views of its layout. The
 * constructor looks up each view by id in source, casts it where the field has a narrower type,
 * and stores it in the target. For clickable views it also installs a debouncing listener that
 * calls the matching target method, and it keeps those views in its own fields. unbind reverses
 * all of this: it nulls the target's view fields, detaches and forgets every listener, and drops
 * the target, after which a second call throws.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.widget.user.UserAgreementTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these fields holds a view that was given a click listener; they are kept only so
   * unbind can detach those listeners later.
   */
  private View viewLogin;

  private View viewVersion;

  private View viewImageLogin;

  private View viewCustomerCode;

  private View viewClearUsername;

  private View viewClearPassword;

  private View viewClearCode;

  private View viewVerificationCodeImg;

  private View viewToastConnect;

  private View viewLoginHelp;

  private View viewForgetPd;

  private View viewDiagnosis;

  private View viewOfflineReport;

  private View viewIconUser;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each found view is stored in its field and given its
    // listener before the next lookup overwrites this variable.
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field in
    // that error, so every id used here must exist in the layout passed as source.
    target.loginSplash = Utils.findRequiredView(source, R.id.login_splash, "field 'loginSplash'");
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.userEditText, "field 'etName'", EditText.class);
    // loginView is stored as a plain View with no cast, so any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.bnLogin, "field 'loginView' and method 'doLogin'");
    target.loginView = view;
    viewLogin = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap does not call doLogin twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.pwdEditText, "field 'etPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageView_login, "field 'imageViewLogin' and method 'checkRequestTimeDialogOpen'");
    // The raw view and its cast are kept apart: the field needs the typed widget, while the
    // listener and viewImageLogin only need a View.
    target.imageViewLogin = Utils.castView(view, R.id.imageView_login, "field 'imageViewLogin'", ImageView.class);
    viewImageLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRequestTimeDialogOpen();
      }
    });
    target.textviewLogo = Utils.findRequiredViewAsType(source, R.id.textview_logo, "field 'textviewLogo'", TextView.class);
    // The version label is both a typed field and a click target, and tapping it calls
    // versionClick.
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'versionClick'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionClick();
      }
    });
    target.connectSpinner = Utils.findRequiredViewAsType(source, R.id.connectSpinner, "field 'connectSpinner'", Spinner.class);
    // customerCode is a TextView that also reacts to taps by calling inputBrokerCode.
    view = Utils.findRequiredView(source, R.id.customer_code, "field 'customerCode' and method 'inputBrokerCode'");
    target.customerCode = Utils.castView(view, R.id.customer_code, "field 'customerCode'", TextView.class);
    viewCustomerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputBrokerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_username, "field 'clearUsername' and method 'clearUserName'");
    target.clearUsername = Utils.castView(view, R.id.clear_username, "field 'clearUsername'", TextView.class);
    viewClearUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'clearPwd'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", TextView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPwd();
      }
    });
    // The verification-code container and input field get no listener; only the clear button and
    // the code image below react to taps.
    target.verificationCodeLinear = Utils.findRequiredViewAsType(source, R.id.Verification_Code_linear, "field 'verificationCodeLinear'", LinearLayout.class);
    target.verificationCodeEd = Utils.findRequiredViewAsType(source, R.id.verification_Code_ed, "field 'verificationCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_code, "field 'clearCode' and method 'clearCode'");
    target.clearCode = Utils.castView(view, R.id.clear_code, "field 'clearCode'", TextView.class);
    viewClearCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCode();
      }
    });
    // Tapping the code image calls refreshVerificationCode, and the image is also kept as an
    // ImageView field.
    view = Utils.findRequiredView(source, R.id.Verification_Code_img, "field 'verificationCodeImg' and method 'refreshVerificationCode'");
    target.verificationCodeImg = Utils.castView(view, R.id.Verification_Code_img, "field 'verificationCodeImg'", ImageView.class);
    viewVerificationCodeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshVerificationCode();
      }
    });
    target.userAgreementTextView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'userAgreementTextView'", UserAgreementTextView.class);
    target.connectionSelectContainer = Utils.findRequiredViewAsType(source, R.id.connection_select_container, "field 'connectionSelectContainer'", ViewGroup.class);
    // From here on, views are bound only for their clicks; LoginActivity keeps no field for them,
    // so unbind only clears their listeners.
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'loginHelp'");
    viewLoginHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPd, "method 'forgetPwd'");
    viewForgetPd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_diagnosis, "method 'judgeNetwork'");
    viewDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.judgeNetwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.offlineReport, "method 'offlineReport'");
    viewOfflineReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offlineReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_user, "method 'copyDeviceId'");
    viewIconUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyDeviceId();
      }
    });
    view = Utils.findRequiredView(source, R.id.toastConnect, "method 'toastConnect'");
    viewToastConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toastConnect();
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version for the fields
   * and listeners to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before it touches any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding, and LoginActivity
    // code that reads these fields afterwards sees null.
    target.loginSplash = null;
    target.loginLayout = null;
    target.etName = null;
    target.loginView = null;
    target.etPass = null;
    target.imageViewLogin = null;
    target.textviewLogo = null;
    target.version = null;
    target.connectSpinner = null;
    target.customerCode = null;
    target.clearUsername = null;
    target.clearPassword = null;
    target.verificationCodeLinear = null;
    target.verificationCodeEd = null;
    target.clearCode = null;
    target.verificationCodeImg = null;
    target.userAgreementTextView = null;
    target.connectionSelectContainer = null;

    // Detaching each listener releases the anonymous listeners, which hold target; the order of
    // these pairs does not matter.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewImageLogin.setOnClickListener(null);
    viewImageLogin = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewCustomerCode.setOnClickListener(null);
    viewCustomerCode = null;
    viewClearUsername.setOnClickListener(null);
    viewClearUsername = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewClearCode.setOnClickListener(null);
    viewClearCode = null;
    viewVerificationCodeImg.setOnClickListener(null);
    viewVerificationCodeImg = null;
    viewLoginHelp.setOnClickListener(null);
    viewLoginHelp = null;
    viewForgetPd.setOnClickListener(null);
    viewForgetPd = null;
    viewDiagnosis.setOnClickListener(null);
    viewDiagnosis = null;
    viewOfflineReport.setOnClickListener(null);
    viewOfflineReport = null;
    viewIconUser.setOnClickListener(null);
    viewIconUser = null;
    viewToastConnect.setOnClickListener(null);
    viewToastConnect = null;

    // Cleared last; this null is what the check at the start of unbind tests.
    this.target = null;
  }
}
