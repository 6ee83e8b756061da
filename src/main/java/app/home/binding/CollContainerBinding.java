package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;

/**
 * Binding of the compact bar shown when the home app bar is collapsed: search entry and the four
 * shortcut icons. The root is also the containerLayout field.
 */
public final class CollContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivNegViews;

  @NonNull
  public final ImageView ivSentiment;

  @NonNull
  public final ImageView ivStock;

  @NonNull
  public final TextView tvSearch;

  private CollContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull ImageView ivCalendar, @NonNull ImageView ivNegViews, @NonNull ImageView ivSentiment, @NonNull ImageView ivStock, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivCalendar = ivCalendar;
    this.ivNegViews = ivNegViews;
    this.ivSentiment = ivSentiment;
    this.ivStock = ivStock;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coll_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollContainerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivNegViews;
      ImageView ivNegViews = ViewBindings.findChildViewById(rootView, id);
      if (ivNegViews == null) {
        break missingId;
      }

      id = R.id.ivSentiment;
      ImageView ivSentiment = ViewBindings.findChildViewById(rootView, id);
      if (ivSentiment == null) {
        break missingId;
      }

      id = R.id.ivStock;
      ImageView ivStock = ViewBindings.findChildViewById(rootView, id);
      if (ivStock == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new CollContainerBinding((LinearLayout) rootView, containerLayout, ivCalendar, ivNegViews, ivSentiment, ivStock, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
