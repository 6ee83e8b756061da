/*
 * Binds an already inflated LinearLayout row to fields for three text views and the row itself.
 * There is no inflate method, so callers must inflate the view themselves and pass its root to
 * bind. bind checks the three children in order and throws a NullPointerException naming the first
 * one missing.
 */
package app.home.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;

public final class SearchMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, exposed publicly; bind takes it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final TextView tvSearch;

  private SearchMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView tvMsg, @NonNull TextView tvMsgCount,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.tvMsg = tvMsg;
    this.tvMsgCount = tvMsgCount;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is assigned, so a root of the wrong type
      // throws ClassCastException at once rather than reaching the missing-view error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvMsgCount;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new SearchMessageBinding((LinearLayout) rootView, containerLayout, tvMsg, tvMsgCount,
          tvSearch);
    }
    // Only the three TextView lookups can break out, so id is always one of theirs here. For
    // example, a missing tvMsgCount gives a message ending in "<package>:id/tvMsgCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
