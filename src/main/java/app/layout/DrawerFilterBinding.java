/*
 * Inflates or binds a filter layout rooted at a LinearLayoutCompat that holds a TabRecyclerView
 * plus cancel, clean and confirm text views. inflate builds the view tree and hands it to bind,
 * which resolves each child by id in a fixed order and throws on the first one missing, so a
 * binding only exists when all four children were found. The fields are final and set once in the
 * private constructor.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.xnframework.app.R;

public final class DrawerFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView cleanText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TabRecyclerView tabRecyclerView;

  private DrawerFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabRecyclerView tabRecyclerView, @NonNull TextView cancelText,
      @NonNull TextView cleanText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.tabRecyclerView = tabRecyclerView;
    this.cancelText = cancelText;
    this.cleanText = cleanText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching is then done by hand, so attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.common_drawer_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run tabRv, tvCancel, tvClean, tvConfirm in that order. For a layout with tabRv and
    // tvCancel but no tvClean, the block exits with id equal to R.id.tvClean and tvConfirm is
    // never searched.
    missingId: {
      id = R.id.tabRv;
      TabRecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView cleanText = ViewBindings.findChildViewById(rootView, id);
      if (cleanText == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast fails with ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new DrawerFilterBinding((LinearLayoutCompat) rootView, tabRecyclerView, cancelText,
          cleanText, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
