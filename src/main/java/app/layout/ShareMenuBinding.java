/*
 * Binds an existing share menu rooted at a LinearLayoutCompat that holds five LinearLayoutCompat
 * containers and a title text view. bind looks up browserContainer, circleContainer,
 * collectContainer, copyContainer, friendContainer and tvTitle in that order. It returns a binding
 * only when all six are present, and otherwise throws a NullPointerException carrying the resource
 * name of the first one missing. All fields are final and set once in the private constructor.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class ShareMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat browserContainer;

  @NonNull
  public final LinearLayoutCompat circleContainer;

  @NonNull
  public final LinearLayoutCompat collectContainer;

  @NonNull
  public final LinearLayoutCompat copyContainer;

  @NonNull
  public final LinearLayoutCompat friendContainer;

  @NonNull
  public final TextView titleText;

  private ShareMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat browserContainer,
      @NonNull LinearLayoutCompat circleContainer,
      @NonNull LinearLayoutCompat collectContainer,
      @NonNull LinearLayoutCompat copyContainer,
      @NonNull LinearLayoutCompat friendContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.browserContainer = browserContainer;
    this.circleContainer = circleContainer;
    this.collectContainer = collectContainer;
    this.copyContainer = copyContainer;
    this.friendContainer = friendContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before every lookup so the break carries the right value out; for example, if
    // the first three containers exist but copyContainer does not, the message names
    // R.id.copyContainer and friendContainer and tvTitle are never searched.
    missingId: {
      id = R.id.browserContainer;
      LinearLayoutCompat browserContainer = ViewBindings.findChildViewById(rootView, id);
      if (browserContainer == null) {
        break missingId;
      }

      id = R.id.circleContainer;
      LinearLayoutCompat circleContainer = ViewBindings.findChildViewById(rootView, id);
      if (circleContainer == null) {
        break missingId;
      }

      id = R.id.collectContainer;
      LinearLayoutCompat collectContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectContainer == null) {
        break missingId;
      }

      id = R.id.copyContainer;
      LinearLayoutCompat copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }

      id = R.id.friendContainer;
      LinearLayoutCompat friendContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters one for one; the cast throws
      // ClassCastException when the root is not a LinearLayoutCompat.
      return new ShareMenuBinding((LinearLayoutCompat) rootView, browserContainer,
          circleContainer, collectContainer, copyContainer, friendContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
