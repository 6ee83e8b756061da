/*
 * Binds an existing layout whose FrameLayout root holds one RefreshListView. bind looks it up by
 * id and throws naming it when it is absent.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.xnframework.app.R;

public final class ValueListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshListView valueList;

  private ValueListBinding(@NonNull FrameLayout rootView, @NonNull RefreshListView valueList) {
    this.rootView = rootView;
    this.valueList = valueList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With a single lookup, any failure here always reports R.id.valueList.
    missingId: {
      id = R.id.valueList;
      RefreshListView valueList = ViewBindings.findChildViewById(rootView, id);
      if (valueList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ValueListBinding((FrameLayout) rootView, valueList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
