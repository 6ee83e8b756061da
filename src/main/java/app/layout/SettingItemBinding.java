/*
 * Binds an existing settings row rooted at a LinearLayoutCompat that holds a divider view, an
 * inner LinearLayoutCompat, a ToggleButton and five text views. bind resolves all eight children
 * by id in a fixed order and throws on the first one missing, so a returned binding always has
 * every field set. Fields are final and assigned once in the private constructor.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView arrowText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayoutCompat parentLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in lookup order (lineView, parentLayout, toggleButton, then the text views),
   * which differs from the field order, so callers must match this list when adding a view.
   */
  private SettingItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull View lineView,
      @NonNull LinearLayoutCompat parentLayout, @NonNull ToggleButton toggleButton,
      @NonNull TextView arrowText, @NonNull TextView hintText, @NonNull TextView iconText,
      @NonNull TextView rightText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowText = arrowText;
    this.hintText = hintText;
    this.iconText = iconText;
    this.lineView = lineView;
    this.parentLayout = parentLayout;
    this.rightText = rightText;
    this.toggleButton = toggleButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run lineView, parent, toggleButton, tvArrow, tvHint, tvIcon, tvRightText, tvTitle.
    // If, say, tvHint is the first absent id, the block exits with id set to R.id.tvHint and the
    // last three are never searched.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The id named parent is bound to the field parentLayout; it is a searched child, distinct
      // from the root.
      id = R.id.parent;
      LinearLayoutCompat parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView arrowText = ViewBindings.findChildViewById(rootView, id);
      if (arrowText == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new SettingItemBinding((LinearLayoutCompat) rootView, lineView, parentLayout,
          toggleButton, arrowText, hintText, iconText, rightText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
