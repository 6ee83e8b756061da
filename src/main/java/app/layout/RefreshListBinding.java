/*
 * Wraps a layout whose root view is itself a RefreshListView, so there are no children to look up.
 * inflate creates the view and bind casts it; getRoot and refreshListView return the same object.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.xnframework.app.R;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final RefreshListView rootView;

  @NonNull
  public final RefreshListView refreshListView;

  private RefreshListBinding(@NonNull RefreshListView rootView,
      @NonNull RefreshListView refreshListView) {
    this.rootView = rootView;
    this.refreshListView = refreshListView;
  }

  @Override
  @NonNull
  public RefreshListView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.common_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // With no id lookup to fail, a null root is rejected here with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    RefreshListView refreshListView = (RefreshListView) rootView;

    return new RefreshListBinding((RefreshListView) rootView, refreshListView);
  }
}
