/*
 * Holds typed references to a LinearLayout root and the five views inside it, one FormItemView and
 * four TextViews, so callers can use them without looking them up again. There is no inflate
 * method, so the caller inflates the layout elsewhere and passes its root to bind. bind looks each
 * view up by id in a fixed order and either returns a fully populated instance or throws, naming
 * the first id it could not find. Every field is final and set once in the private constructor, so
 * an instance never holds only some of the views.
 */
package app.information.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.FormItemView;

public final class AttentionCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivAttention;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountUp;

  @NonNull
  public final TextView tvTimeDown;

  @NonNull
  public final TextView tvTimeUp;

  private AttentionCountBinding(@NonNull LinearLayout rootView,
      @NonNull FormItemView fivAttention, @NonNull TextView tvCountDown,
      @NonNull TextView tvCountUp, @NonNull TextView tvTimeDown, @NonNull TextView tvTimeUp) {
    this.rootView = rootView;
    this.fivAttention = fivAttention;
    this.tvCountDown = tvCountDown;
    this.tvCountUp = tvCountUp;
    this.tvTimeDown = tvTimeDown;
    this.tvTimeUp = tvTimeUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout; otherwise the cast on the success path throws
   * ClassCastException, and it does so only after all five lookups have succeeded.
   */
  @NonNull
  public static AttentionCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fivAttention;
      FormItemView fivAttention = ViewBindings.findChildViewById(rootView, id);
      if (fivAttention == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvCountUp;
      TextView tvCountUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUp == null) {
        break missingId;
      }

      id = R.id.tvTimeDown;
      TextView tvTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = R.id.tvTimeUp;
      TextView tvTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUp == null) {
        break missingId;
      }

      return new AttentionCountBinding((LinearLayout) rootView, fivAttention, tvCountDown,
          tvCountUp, tvTimeDown, tvTimeUp);
    }
    // Turns the numeric id left in id into its resource name for the message. For example, if both
    // tvCountUp and tvTimeUp were absent, only tvCountUp is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
