/*
 * Inflates self_sector_subscribe_activity, or binds an existing root, and exposes the LinearLayout
 * root and its one FormItemView, fivInfo. Both inflate overloads route through bind, which looks
 * fivInfo up by id and either constructs the binding or throws NullPointerException naming that
 * id.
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
import com.obdenix.ktframework.app.widget.FormItemView;

public final class SelfSectorSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivInfo;

  private SelfSectorSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull FormItemView fivInfo) {
    this.rootView = rootView;
    this.fivInfo = fivInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the returned root
   * is detached.
   */
  @NonNull
  public static SelfSectorSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSectorSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.self_sector_subscribe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSectorSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fivInfo;
      FormItemView fivInfo = ViewBindings.findChildViewById(rootView, id);
      if (fivInfo == null) {
        break missingId;
      }

      return new SelfSectorSubscribeBinding((LinearLayout) rootView, fivInfo);
    }
    // Reached only when fivInfo was not found; the message carries the resource name of
    // R.id.fivInfo rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
