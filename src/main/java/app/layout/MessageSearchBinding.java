/*
 * Binds an existing message-and-search layout rooted at a LinearLayoutCompat, exposing a
 * RelativeLayout message container and three text views for the message, its count and search.
 * bind checks msgContainer, tvMsg, tvMsgCount and tvSearch in that order and returns a binding
 * only when all four are present.
 */
package app.layout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class MessageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout msgContainer;

  @NonNull
  public final TextView msgCountText;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView searchText;

  private MessageSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout msgContainer, @NonNull TextView msgText,
      @NonNull TextView msgCountText, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.msgContainer = msgContainer;
    this.msgText = msgText;
    this.msgCountText = msgCountText;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup so the thrown message names the exact view missing; for
    // example, a layout lacking only tvMsgCount stops here with id set to R.id.tvMsgCount and
    // tvSearch is never searched.
    missingId: {
      id = R.id.msgContainer;
      RelativeLayout msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.tvMsgCount;
      TextView msgCountText = ViewBindings.findChildViewById(rootView, id);
      if (msgCountText == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The constructor takes msgText before msgCountText, matching its parameter list; the cast
      // throws ClassCastException when the root is not a LinearLayoutCompat.
      return new MessageSearchBinding((LinearLayoutCompat) rootView, msgContainer, msgText,
          msgCountText, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
