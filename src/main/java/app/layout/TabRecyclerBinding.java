/*
 * Binds an existing tab row rooted at a LinearLayoutCompat with a divider view, a RecyclerView and
 * a tab label. bind looks up line, rv and tvTab in that order and throws naming the first one
 * missing. The rootLayout field is the root itself, so it and getRoot return the same object.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class TabRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same instance as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabText;

  private TabRecyclerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootLayout, @NonNull View lineView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If line is absent the block exits before the root is cast, so the missing-view message wins
    // over a ClassCastException for that case.
    missingId: {
      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // This cast runs after the line lookup, so a root of the wrong type only fails once line was
      // found.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new TabRecyclerBinding((LinearLayoutCompat) rootView, rootLayout, lineView,
          recyclerView, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
