/*
 * Gives typed access to a plain divider view, a refreshable list and a title label in the
 * search_quick_fragment layout, which is rooted at a LinearLayout. inflate creates the tree and
 * delegates to bind, which finds line, listView and tvTabTitle in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding with a {@link LinearLayout} root.
 */
public final class SearchQuickFragmentBinding implements ViewBinding {
  private final LinearLayout root;

  public final View line;

  public final RefreshListView listView;

  public final TextView tvTabTitle;

  private SearchQuickFragmentBinding(LinearLayout root, View line, RefreshListView listView,
      TextView tvTabTitle) {
    this.root = root;
    this.line = line;
    this.listView = listView;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SearchQuickFragmentBinding bind(View view) {

    int id;
    missingId: {
      id = R.id.line;
      // No cast is applied here, so a view of any type satisfies this id; only its presence is
      // checked.
      View line = ViewBindings.findChildViewById(view, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listView;
      RefreshListView listView = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new SearchQuickFragmentBinding((LinearLayout) view, line, listView, tvTabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SearchQuickFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. The view is added below
    // only when attachToParent is true, and then root must be non-null.
    View view = inflater.inflate(R.layout.search_quick_fragment, root, false);
    if (attachToParent) {
      root.addView(view);
    }
    return bind(view);
  }
}
