/*
 * Inflates self_sector_industry_activity, or binds an existing root, and exposes the LinearLayout
 * root and one TabRecyclerView found by the id tabTypeRv. Both inflate overloads inflate the
 * layout detached and pass the root to bind. bind returns a binding only when that view is present
 * and otherwise throws NullPointerException naming the missing id.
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
import com.obdenix.ktframework.app.widget.TabRecyclerView;

public final class SelfSectorIndustryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabRecyclerView tabTypeRv;

  private SelfSectorIndustryBinding(@NonNull LinearLayout rootView,
      @NonNull TabRecyclerView tabTypeRv) {
    this.rootView = rootView;
    this.tabTypeRv = tabTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfSectorIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSectorIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view equal to the layout
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.self_sector_industry_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSectorIndustryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabTypeRv;
      TabRecyclerView tabTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (tabTypeRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the lookup has
      // already succeeded.
      return new SelfSectorIndustryBinding((LinearLayout) rootView, tabTypeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
