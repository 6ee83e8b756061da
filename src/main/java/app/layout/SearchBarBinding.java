/*
 * Binds an existing search bar whose FrameLayout root holds an EditText, a LinearLayout container
 * and two text views for clearing and the search icon. bind looks up etSearch, searchContainer,
 * tvClean and tvSearchIcon in that order and throws with the resource name of the first one
 * missing.
 */
package app.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cleanText;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final TextView searchIconText;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull EditText searchEdit,
      @NonNull LinearLayout searchContainer, @NonNull TextView cleanText,
      @NonNull TextView searchIconText) {
    this.rootView = rootView;
    this.cleanText = cleanText;
    this.searchEdit = searchEdit;
    this.searchContainer = searchContainer;
    this.searchIconText = searchIconText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order matters for the message: a layout missing both searchContainer and tvClean reports
    // only R.id.searchContainer, since the break happens before tvClean is searched.
    missingId: {
      id = R.id.etSearch;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView cleanText = ViewBindings.findChildViewById(rootView, id);
      if (cleanText == null) {
        break missingId;
      }

      id = R.id.tvSearchIcon;
      TextView searchIconText = ViewBindings.findChildViewById(rootView, id);
      if (searchIconText == null) {
        break missingId;
      }

      // Constructor arguments follow its own parameter order, not the field order; the cast throws
      // ClassCastException when the root is not a FrameLayout.
      return new SearchBarBinding((FrameLayout) rootView, searchEdit, searchContainer, cleanText,
          searchIconText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
