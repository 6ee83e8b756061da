package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.TextView;
import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.mine.R;

/**
 * Holds the permission rows of system_permission_manage_activity and the note below them.
 */
public final class SystemPermissionManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivCalendar;

  @NonNull
  public final FormItemView fivMessage;

  @NonNull
  public final FormItemView fivStorage;

  @NonNull
  public final TextView tvPermissionAgree;

  private SystemPermissionManageBinding(@NonNull LinearLayout rootView, @NonNull FormItemView fivCalendar, @NonNull FormItemView fivMessage, @NonNull FormItemView fivStorage, @NonNull TextView tvPermissionAgree) {
    this.rootView = rootView;
    this.fivCalendar = fivCalendar;
    this.fivMessage = fivMessage;
    this.fivStorage = fivStorage;
    this.tvPermissionAgree = tvPermissionAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemPermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemPermissionManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_permission_manage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemPermissionManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fivCalendar;
      FormItemView fivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (fivCalendar == null) {
        break missingId;
      }

      id = R.id.fivMessage;
      FormItemView fivMessage = ViewBindings.findChildViewById(rootView, id);
      if (fivMessage == null) {
        break missingId;
      }

      id = R.id.fivStorage;
      FormItemView fivStorage = ViewBindings.findChildViewById(rootView, id);
      if (fivStorage == null) {
        break missingId;
      }

      id = R.id.tvPermissionAgree;
      TextView tvPermissionAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionAgree == null) {
        break missingId;
      }

      return new SystemPermissionManageBinding((LinearLayout) rootView, fivCalendar, fivMessage, fivStorage, tvPermissionAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
