/*
 * Binds the network monitor screen: two clickable text views, a content text view and the root
 * layout. inflate builds the tree and passes it to bind. bind looks up the children and returns a
 * binding only if all are present. The root is exposed twice, once through getRoot and again as
 * linearLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdenix.brokermarkclient.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetworkMonitorBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. The layout root must be a LinearLayout, or bind throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnStart and btnUpload are typed as TextView, not Button. Callers get TextView methods,
   * typically used with a click listener.
   */
  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView btnUpload;

  /**
   * Same object as rootView: bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvContent;

  private NetworkMonitorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStart,
      @NonNull TextView btnUpload, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnUpload = btnUpload;
    this.linearLayout = linearLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.network_monitor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkMonitorBinding bind(@NonNull View rootView) {
    int id;
    // The ID of each lookup is stored before searching, so after a break id names the missing
    // view.
    missingId: {
      id = R.id.btnStart;
      TextView btnStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      TextView btnUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only the root's children and
      // cannot return the root.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new NetworkMonitorBinding((LinearLayout) rootView, btnStart, btnUpload, linearLayout,
          tvContent);
    }
    // getResourceName converts the failed numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
