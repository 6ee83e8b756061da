/*
 * Gives typed access to every view of the login screen that the code needs: input fields, clear
 * buttons, status and error texts, divider lines, a loading overlay and a custom agreement text
 * view. inflate builds the tree from the login layout and calls bind. bind checks each required
 * child in a fixed order and throws on the first one missing, so a returned binding has every
 * field non-null. Callers then use the public fields directly and attach getRoot as the screen's
 * content.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.user.UserAgreementTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {
  /**
   * Root of the tree. It must be a FrameLayout for the cast at the end of bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout codeParent;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivCopyDeviceId;

  @NonNull
  public final ImageView ivShowRequestTime;

  /**
   * lineCode, lineName, linePwd, loadingParent and statusBarView are typed as plain View. Callers
   * get only View methods unless they cast, and bind checks that these views exist but not what
   * type they are.
   */
  @NonNull
  public final View lineCode;

  @NonNull
  public final View lineName;

  @NonNull
  public final View linePwd;

  @NonNull
  public final View loadingParent;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final NestedScrollView loginParent;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvCodeClean;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvNameClean;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvPwdClean;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvVersion;

  /**
   * Custom text view class. bind casts the found view to it, so a different class at this ID
   * throws ClassCastException.
   */
  @NonNull
  public final UserAgreementTextView usTextView;

  /**
   * Only bind calls this, after confirming every child exists. The constructor just stores the
   * references.
   */
  private LoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout codeParent, @NonNull EditText etCode, @NonNull EditText etPwd,
      @NonNull EditText etUserName, @NonNull ImageView ivCode, @NonNull ImageView ivCopyDeviceId,
      @NonNull ImageView ivShowRequestTime, @NonNull View lineCode, @NonNull View lineName,
      @NonNull View linePwd, @NonNull View loadingParent, @NonNull LinearLayout loginContainer,
      @NonNull NestedScrollView loginParent, @NonNull View statusBarView,
      @NonNull TextView tvCodeClean, @NonNull TextView tvForgetPwd, @NonNull TextView tvIp,
      @NonNull TextView tvLoginError, @NonNull TextView tvNameClean, @NonNull TextView tvNetwork,
      @NonNull TextView tvPwdClean, @NonNull TextView tvReport, @NonNull TextView tvVersion,
      @NonNull UserAgreementTextView usTextView) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.codeParent = codeParent;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.etUserName = etUserName;
    this.ivCode = ivCode;
    this.ivCopyDeviceId = ivCopyDeviceId;
    this.ivShowRequestTime = ivShowRequestTime;
    this.lineCode = lineCode;
    this.lineName = lineName;
    this.linePwd = linePwd;
    this.loadingParent = loadingParent;
    this.loginContainer = loginContainer;
    this.loginParent = loginParent;
    this.statusBarView = statusBarView;
    this.tvCodeClean = tvCodeClean;
    this.tvForgetPwd = tvForgetPwd;
    this.tvIp = tvIp;
    this.tvLoginError = tvLoginError;
    this.tvNameClean = tvNameClean;
    this.tvNetwork = tvNetwork;
    this.tvPwdClean = tvPwdClean;
    this.tvReport = tvReport;
    this.tvVersion = tvVersion;
    this.usTextView = usTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for inflation, but attachment is left to the explicit
    // addView below so it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups, so inflating and binding an existing view give the same result.
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. Any break out of this block therefore carries the ID of
    // the first missing view to the exception code below. The checks run in the order written, so
    // when several views are missing, the earliest in this sequence is the one reported.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.codeParent;
      LinearLayout codeParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeParent == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivCopyDeviceId;
      ImageView ivCopyDeviceId = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopyDeviceId == null) {
        break missingId;
      }

      id = R.id.ivShowRequestTime;
      ImageView ivShowRequestTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowRequestTime == null) {
        break missingId;
      }

      id = R.id.lineCode;
      // No cast here, so any view type at this ID is accepted.
      View lineCode = ViewBindings.findChildViewById(rootView, id);
      if (lineCode == null) {
        break missingId;
      }

      id = R.id.lineName;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.linePwd;
      View linePwd = ViewBindings.findChildViewById(rootView, id);
      if (linePwd == null) {
        break missingId;
      }

      id = R.id.loadingParent;
      View loadingParent = ViewBindings.findChildViewById(rootView, id);
      if (loadingParent == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.loginParent;
      NestedScrollView loginParent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (loginParent == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvCodeClean;
      TextView tvCodeClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCodeClean == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvLoginError;
      TextView tvLoginError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tvNameClean;
      TextView tvNameClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameClean == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      TextView tvNetwork = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tvPwdClean;
      TextView tvPwdClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwdClean == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.usTextView;
      // The lookup goes through the root's children only, so the root itself can never match this
      // or any other ID.
      UserAgreementTextView usTextView = (UserAgreementTextView) ViewBindings.findChildViewById(rootView, id);
      if (usTextView == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A layout whose root is not a
      // FrameLayout fails here with ClassCastException rather than the missing-view error.
      return new LoginBinding((FrameLayout) rootView, btnLogin, codeParent, etCode, etPwd,
          etUserName, ivCode, ivCopyDeviceId, ivShowRequestTime, lineCode, lineName, linePwd,
          loadingParent, loginContainer, loginParent, statusBarView, tvCodeClean, tvForgetPwd, tvIp,
          tvLoginError, tvNameClean, tvNetwork, tvPwdClean, tvReport, tvVersion, usTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
