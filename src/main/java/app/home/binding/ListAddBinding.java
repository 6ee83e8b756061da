/*
 * Gives typed access to a refreshable list and an add label inside a layout rooted at a
 * LinearLayoutCompat, which is also exposed as container. bind casts the root first, then finds
 * rvList and tvAdd in that order, and throws with the first missing id.
 */
package app.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class ListAddBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final LinearLayoutCompat container;

  public final RefreshListView rvList;

  public final TextView tvAdd;

  private ListAddBinding(LinearLayoutCompat root, LinearLayoutCompat container,
      RefreshListView rvList, TextView tvAdd) {
    this.root = root;
    this.container = container;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static ListAddBinding bind(View view) {

    int id;
    missingId: {
      // The root view itself is the container
      LinearLayoutCompat container = (LinearLayoutCompat) view;

      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when children are also missing.
      id = R.id.rvList;
      RefreshListView rvList = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Passing the same object twice makes getRoot() and container identical, so a change made
      // through either reaches the same view.
      return new ListAddBinding(container, container, rvList, tvAdd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
