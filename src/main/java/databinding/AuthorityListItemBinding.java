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
  public final View topParent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReadAuth;

  @NonNull
  public final TextView tvDownAuth;

  private AuthorityListItemBinding(@NonNull View rootView, @NonNull View topParent, @NonNull TextView tvName, @NonNull TextView tvReadAuth, @NonNull TextView tvDownAuth) {
    this.rootView = rootView;
    this.topParent = topParent;
    this.tvName = tvName;
    this.tvReadAuth = tvReadAuth;
    this.tvDownAuth = tvDownAuth;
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
      View topParent = rootView.findViewById(id);
      if (topParent == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvReadAuth;
      TextView tvReadAuth = rootView.findViewById(id);
      if (tvReadAuth == null) {
        break missingId;
      }
      id = R.id.tvDownAuth;
      TextView tvDownAuth = rootView.findViewById(id);
      if (tvDownAuth == null) {
        break missingId;
      }
      return new AuthorityListItemBinding(rootView, topParent, tvName, tvReadAuth, tvDownAuth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
