/*
 * Binds the message_center_activity layout, rooted at a LinearLayout, into fields for a count
 * container, a refresh list, a horizontal tab scroller and two text views. Both inflate overloads
 * inflate without attaching and then pass the root to bind. bind checks the five children in order
 * and throws a NullPointerException naming the first missing one, so callers never receive a
 * binding with null views.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.home.widget.CenterShowHorizontalScrollView;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class MessageCenterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat countContainer;

  @NonNull
  public final RefreshListView refreshListView;

  @NonNull
  public final CenterShowHorizontalScrollView tabView;

  @NonNull
  public final TextView tvCleanUnread;

  @NonNull
  public final TextView tvMessageCount;

  /**
   * The two TextView parameters are adjacent and positional, so swapping tvCleanUnread and
   * tvMessageCount in bind's call would still compile.
   */
  private MessageCenterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat countContainer, @NonNull RefreshListView refreshListView,
      @NonNull CenterShowHorizontalScrollView tabView, @NonNull TextView tvCleanUnread,
      @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.refreshListView = refreshListView;
    this.tabView = tabView;
    this.tvCleanUnread = tvCleanUnread;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView rather than through the inflater keeps the inflated root as the value
    // given to bind. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Because the lookup helper returns null for a root that is not a ViewGroup, such a root fails
    // at the first check and the error names countContainer.
    missingId: {
      id = R.id.countContainer;
      LinearLayoutCompat countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.refreshListView;
      RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
      if (refreshListView == null) {
        break missingId;
      }

      id = R.id.tabView;
      CenterShowHorizontalScrollView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvCleanUnread;
      TextView tvCleanUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanUnread == null) {
        break missingId;
      }

      id = R.id.tvMessageCount;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check. A root of another ViewGroup type that still holds
      // all five ids fails here with ClassCastException.
      return new MessageCenterActivityBinding((LinearLayout) rootView, countContainer,
          refreshListView, tabView, tvCleanUnread, tvMessageCount);
    }
    // id holds the first child that was missing. If tabView is absent, the message ends with
    // "<package>:id/tabView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
