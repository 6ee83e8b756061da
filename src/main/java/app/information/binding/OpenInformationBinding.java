/*
 * Inflates the open_information_activity layout, or wraps a root inflated elsewhere, and exposes
 * six of its descendants as final typed fields: an EsTimeRangeView, an EditText with its
 * LinearLayout container, a RefreshListView and two TextViews. Both inflate overloads funnel into
 * bind, which resolves every id in declaration order. It constructs the instance only when all six
 * are present; the first missing id stops the remaining lookups and is reported by resource name.
 * getRoot hands back the LinearLayout root.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.EsTimeRangeView;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class OpenInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EsTimeRangeView esTimeRangeView;

  @NonNull
  public final EditText etOpenSearch;

  @NonNull
  public final LinearLayout openSearchContainer;

  @NonNull
  public final RefreshListView refreshListView;

  @NonNull
  public final TextView tvOpenClean;

  @NonNull
  public final TextView tvOpenSearchIcon;

  private OpenInformationBinding(@NonNull LinearLayout rootView,
      @NonNull EsTimeRangeView esTimeRangeView, @NonNull EditText etOpenSearch,
      @NonNull LinearLayout openSearchContainer, @NonNull RefreshListView refreshListView,
      @NonNull TextView tvOpenClean, @NonNull TextView tvOpenSearchIcon) {
    this.rootView = rootView;
    this.esTimeRangeView = esTimeRangeView;
    this.etOpenSearch = etOpenSearch;
    this.openSearchContainer = openSearchContainer;
    this.refreshListView = refreshListView;
    this.tvOpenClean = tvOpenClean;
    this.tvOpenSearchIcon = tvOpenSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attachment, so the returned
   * root is detached.
   */
  @NonNull
  public static OpenInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only to build matching layout params, and
    // the returned view stays the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.open_information_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root whose descendants carry these six ids is accepted, but the root itself must be a
   * LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static OpenInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.esTimeRangeView;
      EsTimeRangeView esTimeRangeView = ViewBindings.findChildViewById(rootView, id);
      if (esTimeRangeView == null) {
        break missingId;
      }

      id = R.id.etOpenSearch;
      EditText etOpenSearch = ViewBindings.findChildViewById(rootView, id);
      if (etOpenSearch == null) {
        break missingId;
      }

      id = R.id.openSearchContainer;
      LinearLayout openSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (openSearchContainer == null) {
        break missingId;
      }

      id = R.id.refreshListView;
      RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
      if (refreshListView == null) {
        break missingId;
      }

      id = R.id.tvOpenClean;
      TextView tvOpenClean = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenClean == null) {
        break missingId;
      }

      id = R.id.tvOpenSearchIcon;
      TextView tvOpenSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSearchIcon == null) {
        break missingId;
      }

      return new OpenInformationBinding((LinearLayout) rootView, esTimeRangeView, etOpenSearch,
          openSearchContainer, refreshListView, tvOpenClean, tvOpenSearchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
