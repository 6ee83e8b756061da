/*
 * Binds the reset-password screen: two password entry fields with their clear buttons, a hint text
 * and a save text view inside an input container. inflate builds the tree and calls bind. bind
 * looks up each child by ID and throws, naming the first one it cannot find; otherwise it hands
 * all of them to the private constructor. The root appears both through getRoot and as
 * linearLayout.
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

public final class ResetPwdBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to LinearLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etNewPwdAgain;

  /**
   * Same object as rootView. bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as the AppCompat LinearLayoutCompat, not the framework LinearLayout, so the cast in bind
   * requires that exact family of class.
   */
  @NonNull
  public final LinearLayoutCompat inputContainer;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNewPwdAgainClean;

  @NonNull
  public final TextView tvNewPwdClean;

  @NonNull
  public final TextView tvSave;

  /**
   * Only bind calls this. Arguments arrive in a different order from the field declarations, with
   * inputContainer before linearLayout.
   */
  private ResetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etNewPwd,
      @NonNull EditText etNewPwdAgain, @NonNull LinearLayoutCompat inputContainer,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvHint,
      @NonNull TextView tvNewPwdAgainClean, @NonNull TextView tvNewPwdClean,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etNewPwd = etNewPwd;
    this.etNewPwdAgain = etNewPwdAgain;
    this.inputContainer = inputContainer;
    this.linearLayout = linearLayout;
    this.tvHint = tvHint;
    this.tvNewPwdAgainClean = tvNewPwdAgainClean;
    this.tvNewPwdClean = tvNewPwdClean;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root's layout attributes a params type to resolve against. Attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.reset_pwd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so the lookup rules are the same either way.
    return bind(root);
  }

  @NonNull
  public static ResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the missing view's ID to the exception code
    // after the block. Checks run in the order written, and the first failure wins.
    missingId: {
      id = R.id.etNewPwd;
      EditText etNewPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwdAgain;
      EditText etNewPwdAgain = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNewPwdAgain == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayoutCompat inputContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      // Taken from the root, since findChildViewById only searches beneath the root.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNewPwdAgainClean;
      TextView tvNewPwdAgainClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwdAgainClean == null) {
        break missingId;
      }

      id = R.id.tvNewPwdClean;
      TextView tvNewPwdClean = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwdClean == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all seven children were found, so every stored field is non-null.
      return new ResetPwdBinding((LinearLayout) rootView, etNewPwd, etNewPwdAgain, inputContainer,
          linearLayout, tvHint, tvNewPwdAgainClean, tvNewPwdClean, tvSave);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
