/*
 * Inflates information_search_stock_fragment and gives typed access to the LinearLayout root and
 * eight descendants: three LinearLayoutCompat containers, a RefreshListView and four TextViews.
 * Only the three-argument inflate exists here, so a caller always states the parent and whether to
 * attach. That method inflates the layout detached and then hands the root to bind. bind resolves
 * the ids in a fixed order and stops at the first absent one, so the result either holds every
 * view or is never created.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class SearchStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat addStockContainer;

  @NonNull
  public final LinearLayoutCompat allStockContainer;

  @NonNull
  public final RefreshListView listView;

  @NonNull
  public final LinearLayoutCompat stockDetailContainer;

  @NonNull
  public final TextView tvAddStock;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final TextView tvStockGroupName;

  private SearchStockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat addStockContainer,
      @NonNull LinearLayoutCompat allStockContainer, @NonNull RefreshListView listView,
      @NonNull LinearLayoutCompat stockDetailContainer, @NonNull TextView tvAddStock,
      @NonNull TextView tvArrow, @NonNull TextView tvRelation, @NonNull TextView tvStockGroupName) {
    this.rootView = rootView;
    this.addStockContainer = addStockContainer;
    this.allStockContainer = allStockContainer;
    this.listView = listView;
    this.stockDetailContainer = stockDetailContainer;
    this.tvAddStock = tvAddStock;
    this.tvArrow = tvArrow;
    this.tvRelation = tvRelation;
    this.tvStockGroupName = tvStockGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A parent passed with attachToParent false still lets the inflater build the root's layout
   * params from it without adding the view. When attachToParent is true, parent must be non-null
   * for the addView call below.
   */
  @NonNull
  public static SearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.information_search_stock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from addStockContainer through tvStockGroupName. For example, a layout lacking
   * both listView and tvArrow throws naming listView, since that is the first missing id reached.
   */
  @NonNull
  public static SearchStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addStockContainer;
      LinearLayoutCompat addStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (addStockContainer == null) {
        break missingId;
      }

      id = R.id.allStockContainer;
      LinearLayoutCompat allStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (allStockContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      RefreshListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.stockDetailContainer;
      LinearLayoutCompat stockDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailContainer == null) {
        break missingId;
      }

      id = R.id.tvAddStock;
      TextView tvAddStock = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStock == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tvStockGroupName;
      TextView tvStockGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockGroupName == null) {
        break missingId;
      }

      // All eight lookups returned non-null, so every @NonNull field holds a real view. The root
      // cast to LinearLayout throws ClassCastException if the layout's root element is a different
      // class.
      return new SearchStockBinding((LinearLayout) rootView, addStockContainer, allStockContainer,
          listView, stockDetailContainer, tvAddStock, tvArrow, tvRelation, tvStockGroupName);
    }
    // getResourceName turns the int id into its package:type/name form, so the error names the
    // missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
