package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obdenix.home.R;
import com.obdenix.ktframework.app.widget.FormItemView;

/**
 * Binding of the negative-consensus filter's header: the two tabs, the negative toggle and the attention toggle.
 */
public final class FilterNegHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTab;

  @NonNull
  public final TextView secondTab;

  @NonNull
  public final FormItemView negToggle;

  @NonNull
  public final FormItemView headerToggle;

  private FilterNegHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTab, @NonNull TextView secondTab, @NonNull FormItemView negToggle, @NonNull FormItemView headerToggle) {
    this.rootView = rootView;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.negToggle = negToggle;
    this.headerToggle = headerToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterNegHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterNegHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.consensus_filter_neg_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterNegHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstTab;
      TextView firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }
      id = R.id.secondTab;
      TextView secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }
      id = R.id.negToggle;
      FormItemView negToggle = ViewBindings.findChildViewById(rootView, id);
      if (negToggle == null) {
        break missingId;
      }
      id = R.id.headerToggle;
      FormItemView headerToggle = ViewBindings.findChildViewById(rootView, id);
      if (headerToggle == null) {
        break missingId;
      }
      return new FilterNegHeaderBinding((LinearLayout) rootView, firstTab, secondTab, negToggle, headerToggle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
