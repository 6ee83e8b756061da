/*
 * Gives typed access to a refreshable result list and to filter, count and sort labels in the
 * search_result_fragment layout, which is rooted at a LinearLayoutCompat. inflate produces the
 * view tree and hands it to bind, which looks up the four children in a fixed order and fails on
 * the first one it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayoutCompat} root.
 */
public final class SearchResultFragmentBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final RefreshListView refreshList;

  public final TextView filter;

  public final TextView resultCount;

  public final TextView sort;

  private SearchResultFragmentBinding(LinearLayoutCompat root, RefreshListView refreshList,
      TextView filter, TextView resultCount, TextView sort) {
    this.root = root;
    this.refreshList = refreshList;
    this.filter = filter;
    this.resultCount = resultCount;
    this.sort = sort;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static SearchResultFragmentBinding bind(View view) {

    int id;
    missingId: {
      // Field names differ from the ids: refreshList comes from refreshListView, and filter,
      // resultCount and sort come from tvFilter, tvResultCount and tvSort.
      id = R.id.refreshListView;
      RefreshListView refreshList = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView filter = (TextView) ViewBindings.findChildViewById(view, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView resultCount = (TextView) ViewBindings.findChildViewById(view, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView sort = (TextView) ViewBindings.findChildViewById(view, id);
      if (sort == null) {
        break missingId;
      }

      // Each child is cast to its field type as it is found, so a child of the wrong class throws
      // ClassCastException at its own lookup. The root cast here runs last.
      return new SearchResultFragmentBinding((LinearLayoutCompat) view, refreshList, filter, resultCount, sort);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SearchResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    // With attachToRoot false the returned view is the inflated root, which bind needs; the view
    // is attached afterwards only if requested.
    View view = inflater.inflate(R.layout.search_result_fragment, root, false);
    if (attachToParent) {
      root.addView(view);
    }
    return bind(view);
  }
}
