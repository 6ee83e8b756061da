package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obdenix.mine.widget.city.CitySideIndexBar;
import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.mine.R;

/**
 * Holds the views of city_list_activity that the code binds.
 */
public final class ActivityCityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshListView listView;

  @NonNull
  public final CitySideIndexBar sideIndexBar;

  @NonNull
  public final TextView overlayView;

  private ActivityCityListBinding(@NonNull LinearLayout rootView, @NonNull RefreshListView listView, @NonNull CitySideIndexBar sideIndexBar, @NonNull TextView overlayView) {
    this.rootView = rootView;
    this.listView = listView;
    this.sideIndexBar = sideIndexBar;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      RefreshListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.sideIndexBar;
      CitySideIndexBar sideIndexBar = rootView.findViewById(id);
      if (sideIndexBar == null) {
        break missingId;
      }
      id = R.id.overlayView;
      TextView overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }
      return new ActivityCityListBinding((LinearLayout) rootView, listView, sideIndexBar, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
