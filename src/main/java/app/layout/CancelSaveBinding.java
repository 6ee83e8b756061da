/*
 * Wraps an already-inflated layout whose root is a LinearLayoutCompat and exposes its cancel and
 * save text views as final fields. Callers pass the root to bind, which looks up both children and
 * either returns a binding or throws naming the first child it could not find.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class CancelSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView saveText;

  private CancelSaveBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView cancelText,
      @NonNull TextView saveText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelSaveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If tvCancel is missing, the break leaves id at R.id.tvCancel and the tvSave lookup never
    // runs, so the message names only that view.
    missingId: {
      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayoutCompat.
      return new CancelSaveBinding((LinearLayoutCompat) rootView, cancelText, saveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
