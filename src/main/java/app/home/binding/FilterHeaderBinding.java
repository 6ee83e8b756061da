package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.FormItemView;

/**
 * Binding of the important-consensus filter's header: the attention (my stocks) toggle.
 */
public final class FilterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView headerToggle;

  private FilterHeaderBinding(@NonNull LinearLayout rootView, @NonNull FormItemView headerToggle) {
    this.rootView = rootView;
    this.headerToggle = headerToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.consensus_filter_important_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerToggle;
      FormItemView headerToggle = ViewBindings.findChildViewById(rootView, id);
      if (headerToggle == null) {
        break missingId;
      }
      return new FilterHeaderBinding((LinearLayout) rootView, headerToggle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
