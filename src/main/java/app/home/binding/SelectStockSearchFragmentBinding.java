package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayout} root.
 */
public final class SelectStockSearchFragmentBinding implements ViewBinding {
  private final LinearLayout root;

  public final RefreshListView listView;

  private SelectStockSearchFragmentBinding(LinearLayout root, RefreshListView listView) {
    this.root = root;
    this.listView = listView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only listView is required. If it is absent, the message carries its resource name. A root that
   * is not a LinearLayout fails the cast with ClassCastException.
   */
  public static SelectStockSearchFragmentBinding bind(View view) {

    int id;
    missingId: {
      id = R.id.listView;
      RefreshListView listView = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      return new SelectStockSearchFragmentBinding((LinearLayout) view, listView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SelectStockSearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.my_select_stock_search_fragment, root, false);
    // addView on a null root throws, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      root.addView(view);
    }
    return bind(view);
  }
}
