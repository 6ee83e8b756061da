package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obdenix.mine.R;

/**
 * Holds the views of authority_list_item that the code binds.
 */
public final class AuthorityListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View v0;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  private AuthorityListItemBinding(@NonNull View rootView, @NonNull View v0, @NonNull TextView type, @NonNull TextView v1, @NonNull TextView v2) {
    this.rootView = rootView;
    this.v0 = v0;
    this.type = type;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authority_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorityListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topParent;
      View v0 = rootView.findViewById(id);
      if (v0 == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }
      id = R.id.tvReadAuth;
      TextView v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }
      id = R.id.tvDownAuth;
      TextView v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }
      return new AuthorityListItemBinding((View) rootView, v0, type, v1, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
