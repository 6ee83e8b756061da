/*
 * Gives typed access to two LinearLayoutCompat containers, a refreshable list and an add-group
 * label in the my_select_stock_fragment layout, whose root is a FrameLayout. inflate builds the
 * tree against an optional parent and passes it to bind. bind finds addStockContainer, listView,
 * stockDetailContainer and tvAddGroup in that order and throws naming the first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link FrameLayout} root.
 */
public final class SelectStockFragmentBinding implements ViewBinding {
  private final FrameLayout root;

  public final LinearLayoutCompat addStockContainer;

  public final RefreshListView listView;

  public final LinearLayoutCompat stockDetailContainer;

  public final TextView tvAddGroup;

  private SelectStockFragmentBinding(FrameLayout root, LinearLayoutCompat addStockContainer,
      RefreshListView listView, LinearLayoutCompat stockDetailContainer, TextView tvAddGroup) {
    this.root = root;
    this.addStockContainer = addStockContainer;
    this.listView = listView;
    this.stockDetailContainer = stockDetailContainer;
    this.tvAddGroup = tvAddGroup;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static SelectStockFragmentBinding bind(View view) {

    // Holds the last id tried. If both containers are absent, only R.id.addStockContainer is
    // reported, because the block is left at the first failure.
    int id;
    missingId: {
      id = R.id.addStockContainer;
      LinearLayoutCompat addStockContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
      if (addStockContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      RefreshListView listView = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.stockDetailContainer;
      LinearLayoutCompat stockDetailContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
      if (stockDetailContainer == null) {
        break missingId;
      }

      id = R.id.tvAddGroup;
      TextView tvAddGroup = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, after all four children are found, so a root of
      // another type throws ClassCastException rather than the missing-id error.
      return new SelectStockFragmentBinding((FrameLayout) view, addStockContainer, listView, stockDetailContainer, tvAddGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SelectStockFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, root must be non-null
    // or addView throws.
    View view = inflater.inflate(R.layout.my_select_stock_fragment, root, false);
    if (attachToParent) {
      root.addView(view);
    }
    return bind(view);
  }
}
