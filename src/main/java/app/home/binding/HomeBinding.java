package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * Binding of the home feed page: the collapsing app bar holding the search bar, the menu and the
 * compact bar, above the recommendation list. The root is also the backgroundView field.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout backgroundView;

  @NonNull
  public final CollContainerBinding collContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final MenuContainerBinding menuContainer;

  @NonNull
  public final RefreshListView refreshListView;

  @NonNull
  public final SearchMessageBinding searchContainer;

  private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout backgroundView, @NonNull CollContainerBinding collContainer, @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull MenuContainerBinding menuContainer, @NonNull RefreshListView refreshListView, @NonNull SearchMessageBinding searchContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundView = backgroundView;
    this.collContainer = collContainer;
    this.collapsingLayout = collapsingLayout;
    this.menuContainer = menuContainer;
    this.refreshListView = refreshListView;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      CoordinatorLayout backgroundView = (CoordinatorLayout) rootView;

      id = R.id.collContainer;
      View collContainer = ViewBindings.findChildViewById(rootView, id);
      if (collContainer == null) {
        break missingId;
      }
      CollContainerBinding binding_collContainer = CollContainerBinding.bind(collContainer);

      id = R.id.collapsingLayout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      View menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }
      MenuContainerBinding binding_menuContainer = MenuContainerBinding.bind(menuContainer);

      id = R.id.refreshListView;
      RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
      if (refreshListView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }
      SearchMessageBinding binding_searchContainer = SearchMessageBinding.bind(searchContainer);

      return new HomeBinding((CoordinatorLayout) rootView, appBarLayout, backgroundView, binding_collContainer, collapsingLayout, binding_menuContainer, refreshListView, binding_searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
