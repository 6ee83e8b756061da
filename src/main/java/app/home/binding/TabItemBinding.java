/*
 * Gives typed access to a divider view and a tab label inside a layout rooted at a
 * LinearLayoutCompat. It is built only through bind, which finds both by id and throws naming the
 * first one missing.
 */
package app.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class TabItemBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final View line;

  public final TextView tvTab;

  private TabItemBinding(LinearLayoutCompat root, View line, TextView tvTab) {
    this.root = root;
    this.line = line;
    this.tvTab = tvTab;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static TabItemBinding bind(View view) {

    int id;
    missingId: {
      // The field is named line, but its resource id is lineView. It is kept as a plain View, so
      // only its presence is checked.
      id = R.id.lineView;
      View line = ViewBindings.findChildViewById(view, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView tvTab = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTab == null) {
        break missingId;
      }

      return new TabItemBinding((LinearLayoutCompat) view, line, tvTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
