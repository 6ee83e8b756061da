/*
 * Holds typed references to the views of the forgot-password screen so callers do not repeat
 * lookups. Either inflate overload builds the view tree from that layout and passes it to bind.
 * bind looks up each required child by ID, stops at the first one it cannot find, and otherwise
 * hands them all to the private constructor. The object only stores these references, and the root
 * is exposed both through getRoot and as linearLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.brokermarkclient.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForgetPwdBinding implements ViewBinding {
  /**
   * Root of the tree. bind requires it to be a LinearLayout, or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayoutCompat inputContainer;

  @NonNull
  public final TextView tvCodeClean;

  @NonNull
  public final TextView tvGainCode;

  @NonNull
  public final TextView tvMobileClean;

  @NonNull
  public final TextView tvReset;

  /**
   * Only bind calls this, so every argument has already been checked non-null.
   */
  private ForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull LinearLayoutCompat inputContainer,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvCodeClean,
      @NonNull TextView tvGainCode, @NonNull TextView tvMobileClean, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.inputContainer = inputContainer;
    this.linearLayout = linearLayout;
    this.tvCodeClean = tvCodeClean;
    this.tvGainCode = tvGainCode;
    this.tvMobileClean = tvMobileClean;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against the parent's layout params,
    // while attachToParent false keeps the inflater from attaching it; addView then attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.forget_pwd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view, and the code after the block reports it.
    missingId: {
      id = R.id.etCode;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayoutCompat inputContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only through the
      // root's children.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvCodeClean;
      TextView tvCodeClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCodeClean == null) {
        break missingId;
      }

      id = R.id.tvGainCode;
      TextView tvGainCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGainCode == null) {
        break missingId;
      }

      id = R.id.tvMobileClean;
      TextView tvMobileClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMobileClean == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new ForgetPwdBinding((LinearLayout) rootView, etCode, etMobile, inputContainer,
          linearLayout, tvCodeClean, tvGainCode, tvMobileClean, tvReset);
    }
    // Reached only after a lookup returned null. The resource name turns the numeric ID into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
