/*
 * Gives typed access to a refreshable list and a text label in the search_recommend_list layout,
 * which is rooted at a LinearLayoutCompat. inflate creates the tree from that layout and passes it
 * to bind. bind finds listView, then tvOpera, and either returns the holder or throws naming the
 * first id it could not find.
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
public final class SearchRecommendListBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final RefreshListView listView;

  public final TextView tvOpera;

  private SearchRecommendListBinding(LinearLayoutCompat root, RefreshListView listView,
      TextView tvOpera) {
    this.root = root;
    this.listView = listView;
    this.tvOpera = tvOpera;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static SearchRecommendListBinding bind(View view) {

    // Tracks the id currently being looked up. If listView is found but tvOpera is not, id is
    // R.id.tvOpera when the block is left, and the message names that resource.
    int id;
    missingId: {
      id = R.id.listView;
      RefreshListView listView = (RefreshListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvOpera;
      TextView tvOpera = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvOpera == null) {
        break missingId;
      }

      return new SearchRecommendListBinding((LinearLayoutCompat) view, listView, tvOpera);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflate, add, and set up the binding.
   * @param root the parent to add the children to
   * @param attachToParent whether to add inflated children to the root parent
   */
  public static SearchRecommendListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.search_recommend_list, root, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null root throws here.
      root.addView(view);
    }
    return bind(view);
  }
}
