/*
 * Gives typed access to an add-group container, a TabViewPagerView and an add-group label in the
 * my_select_stock_activity layout, which is rooted at a LinearLayout. The one-argument inflate
 * creates the tree with no parent and never attaches it, for callers that place the root
 * themselves. The three-argument form inflates against a parent and attaches on request. Both end
 * in bind, which looks up the three children in order and throws on the first missing id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.TabViewPagerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayout} root.
 */
public final class SelectStockActivityBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayoutCompat addStockGroupContainer;

  public final TabViewPagerView tabVp;

  public final TextView tvAddGroup;

  private SelectStockActivityBinding(LinearLayout root,
      LinearLayoutCompat addStockGroupContainer, TabViewPagerView tabVp, TextView tvAddGroup) {
    this.root = root;
    this.addStockGroupContainer = addStockGroupContainer;
    this.tabVp = tabVp;
    this.tvAddGroup = tvAddGroup;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SelectStockActivityBinding bind(View view) {

    // Set before each lookup, so a missing tabVp, for example, leaves R.id.tabVp here and the
    // message names it.
    int id;
    missingId: {
      id = R.id.addStockGroupContainer;
      LinearLayoutCompat addStockGroupContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
      if (addStockGroupContainer == null) {
        break missingId;
      }

      id = R.id.tabVp;
      TabViewPagerView tabVp = (TabViewPagerView) ViewBindings.findChildViewById(view, id);
      if (tabVp == null) {
        break missingId;
      }

      id = R.id.tvAddGroup;
      TextView tvAddGroup = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      return new SelectStockActivityBinding((LinearLayout) view, addStockGroupContainer, tabVp, tvAddGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /** Inflate children and set up the binding. */
  public static SelectStockActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive layout params from. Passing
    // attachToParent false keeps the three-argument form from calling addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SelectStockActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.my_select_stock_activity, root, false);
    if (attachToParent) {
      root.addView(view);
    }
    return bind(view);
  }
}
