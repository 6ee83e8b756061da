/*
 * Inflates or binds a grid layout with a FrameLayout root that holds an error view and a
 * TabRecyclerView. inflate builds the tree and passes it to bind, which finds
 * requestErrorContainer and then tabTypeRv, throwing with the resource name of the first one
 * missing.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.CommonDataErrorView;
import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.xnframework.app.R;

public final class GridListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonDataErrorView errorView;

  @NonNull
  public final TabRecyclerView tabTypeList;

  private GridListBinding(@NonNull FrameLayout rootView, @NonNull CommonDataErrorView errorView,
      @NonNull TabRecyclerView tabTypeList) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.tabTypeList = tabTypeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params; attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.common_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If requestErrorContainer is absent, id keeps that value and tabTypeRv is never looked up, so
    // each call reports at most one missing view.
    missingId: {
      id = R.id.requestErrorContainer;
      CommonDataErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tabTypeRv;
      TabRecyclerView tabTypeList = ViewBindings.findChildViewById(rootView, id);
      if (tabTypeList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a FrameLayout.
      return new GridListBinding((FrameLayout) rootView, errorView, tabTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
