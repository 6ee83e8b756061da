package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.mine.R;

/**
 * Holds the views of safe_center_activity that the code binds.
 */
public final class SafeCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivUnregister;

  private SafeCenterBinding(@NonNull LinearLayout rootView, @NonNull FormItemView fivUnregister) {
    this.rootView = rootView;
    this.fivUnregister = fivUnregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.safe_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fivUnregister;
      FormItemView fivUnregister = rootView.findViewById(id);
      if (fivUnregister == null) {
        break missingId;
      }
      return new SafeCenterBinding((LinearLayout) rootView, fivUnregister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
