/*
 * Gives typed access to a FlowLayout and an icon inside a layout rooted at a LinearLayoutCompat.
 * It is built only through bind, which finds both children by id and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.FlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class FlowLabelBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final FlowLayout flowLayout;

  public final ImageView icon;

  private FlowLabelBinding(LinearLayoutCompat root, FlowLayout flowLayout, ImageView icon) {
    this.root = root;
    this.flowLayout = flowLayout;
    this.icon = icon;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static FlowLabelBinding bind(View view) {

    int id;
    missingId: {
      // The FlowLayout is stored as flowLayout, but its resource id is flowLabel; the icon
      // likewise comes from ivIcon.
      id = R.id.flowLabel;
      FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException.
      return new FlowLabelBinding((LinearLayoutCompat) view, flowLayout, icon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
