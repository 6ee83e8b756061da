/*
 * Inflates self_analyst_add_activity, or wraps an existing root, and exposes a LinearLayout root
 * with a RefreshListView and a CommonSearchView inside it. Both inflate overloads end in bind,
 * which looks up refreshListView first and searchView second. The instance exists only when both
 * are found; otherwise a NullPointerException names the first missing id.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.CommonSearchView;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class SelfAnalystAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshListView refreshListView;

  @NonNull
  public final CommonSearchView searchView;

  private SelfAnalystAddBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshListView refreshListView, @NonNull CommonSearchView searchView) {
    this.rootView = rootView;
    this.refreshListView = refreshListView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attachment, so the root is
   * returned detached.
   */
  @NonNull
  public static SelfAnalystAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfAnalystAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.self_analyst_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both children were absent, only refreshListView's name would appear in the message, because
   * its lookup comes first.
   */
  @NonNull
  public static SelfAnalystAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.refreshListView;
      RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
      if (refreshListView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CommonSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a mismatched root class surfaces as
      // ClassCastException, not as a missing-view error.
      return new SelfAnalystAddBinding((LinearLayout) rootView, refreshListView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
