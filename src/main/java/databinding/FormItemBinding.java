package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

/**
 * Binding of the form item row that FormItemView inflates into itself; the root is that view.
 */
public final class FormItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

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
  public final TextView titleText;

  @NonNull
  public final ToggleButton toggleButton;

  private FormItemBinding(@NonNull View rootView, @NonNull TextView arrowText, @NonNull TextView hintText, @NonNull TextView iconText, @NonNull View lineView, @NonNull LinearLayoutCompat parentLayout, @NonNull TextView rightText, @NonNull TextView titleText, @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.arrowText = arrowText;
    this.hintText = hintText;
    this.iconText = iconText;
    this.lineView = lineView;
    this.parentLayout = parentLayout;
    this.rightText = rightText;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views are added to parent, which becomes the root.
   */
  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.common_form_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FormItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      id = R.id.arrowText;
      TextView arrowText = ViewBindings.findChildViewById(rootView, id);
      if (arrowText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayoutCompat parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new FormItemBinding(rootView, arrowText, hintText, iconText, lineView, parentLayout, rightText, titleText, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
