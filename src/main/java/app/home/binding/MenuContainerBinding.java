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
 * Binding of the home menu: the load error and empty hint labels and the four shortcut entries.
 * The root is also the containerLayout field.
 */
public final class MenuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivNegNews;

  @NonNull
  public final ImageView ivSentiment;

  @NonNull
  public final ImageView ivStock;

  @NonNull
  public final LinearLayout myStockContainer;

  @NonNull
  public final LinearLayout negContainer;

  @NonNull
  public final LinearLayout sentimentContainer;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvNeg;

  @NonNull
  public final TextView tvSentiment;

  @NonNull
  public final TextView tvStock;

  private MenuContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendarContainer, @NonNull LinearLayout containerLayout, @NonNull ImageView ivCalendar, @NonNull ImageView ivNegNews, @NonNull ImageView ivSentiment, @NonNull ImageView ivStock, @NonNull LinearLayout myStockContainer, @NonNull LinearLayout negContainer, @NonNull LinearLayout sentimentContainer, @NonNull TextView tvCalendar, @NonNull TextView tvEmptyHint, @NonNull TextView tvLoadError, @NonNull TextView tvNeg, @NonNull TextView tvSentiment, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.containerLayout = containerLayout;
    this.ivCalendar = ivCalendar;
    this.ivNegNews = ivNegNews;
    this.ivSentiment = ivSentiment;
    this.ivStock = ivStock;
    this.myStockContainer = myStockContainer;
    this.negContainer = negContainer;
    this.sentimentContainer = sentimentContainer;
    this.tvCalendar = tvCalendar;
    this.tvEmptyHint = tvEmptyHint;
    this.tvLoadError = tvLoadError;
    this.tvNeg = tvNeg;
    this.tvSentiment = tvSentiment;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuContainerBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      id = R.id.calendarContainer;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivNegNews;
      ImageView ivNegNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNegNews == null) {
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

      id = R.id.myStockContainer;
      LinearLayout myStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (myStockContainer == null) {
        break missingId;
      }

      id = R.id.negContainer;
      LinearLayout negContainer = ViewBindings.findChildViewById(rootView, id);
      if (negContainer == null) {
        break missingId;
      }

      id = R.id.sentimentContainer;
      LinearLayout sentimentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentimentContainer == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvLoadError;
      TextView tvLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tvNeg;
      TextView tvNeg = ViewBindings.findChildViewById(rootView, id);
      if (tvNeg == null) {
        break missingId;
      }

      id = R.id.tvSentiment;
      TextView tvSentiment = ViewBindings.findChildViewById(rootView, id);
      if (tvSentiment == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      return new MenuContainerBinding((LinearLayout) rootView, calendarContainer, containerLayout, ivCalendar, ivNegNews, ivSentiment, ivStock, myStockContainer, negContainer, sentimentContainer, tvCalendar, tvEmptyHint, tvLoadError, tvNeg, tvSentiment, tvStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
