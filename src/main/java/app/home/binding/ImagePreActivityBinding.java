/*
 * Binds the image_pre_activity layout into typed fields so callers reach a count label, a report
 * label and an ImageViewPager without repeated id lookups. Both inflate overloads end in bind, and
 * callers may also pass an already inflated root to bind directly. bind checks each required child
 * and stops at the first absent one with a NullPointerException, so a constructed binding never
 * holds a null field.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.home.widget.ImageViewPager;

public final class ImagePreActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final ImageViewPager viewPager;

  private ImagePreActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvReport, @NonNull ImageViewPager viewPager) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvReport = tvReport;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from the root it was given.
    return rootView;
  }

  @NonNull
  public static ImagePreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Passing parent only lets it build layout params
    // from the parent, and addView attaches the view when asked, so bind always receives the
    // layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.image_pre_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.vp;
      ImageViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImagePreActivityBinding((LinearLayout) rootView, tvCount, tvReport, viewPager);
    }
    // id is set before each lookup, so here it holds the first child that was missing. If tvReport
    // is absent, the message ends with "<package>:id/tvReport".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
