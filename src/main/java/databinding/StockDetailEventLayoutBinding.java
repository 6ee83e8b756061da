package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mobile.baseui.widget.FlowLayout;
import com.obdenix.xnframework.app.R;

/**
 * Binding of the event summary that StockDetailEventView inflates into itself; the root is that
 * view.
 */
public final class StockDetailEventLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView anchorView;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final TextView readType;

  @NonNull
  public final TextView source;

  @NonNull
  public final FlowLayout stockLayout;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView viewPoint;

  private StockDetailEventLayoutBinding(@NonNull View rootView, @NonNull TextView anchorView, @NonNull LinearLayout clickArea, @NonNull TextView readType, @NonNull TextView source, @NonNull FlowLayout stockLayout, @NonNull FlowLayout tagLayout, @NonNull TextView time, @NonNull TextView tvSummary, @NonNull TextView viewPoint) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.clickArea = clickArea;
    this.readType = readType;
    this.source = source;
    this.stockLayout = stockLayout;
    this.tagLayout = tagLayout;
    this.time = time;
    this.tvSummary = tvSummary;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views are added to parent, which becomes the root.
   */
  @NonNull
  public static StockDetailEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.stock_detail_event_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static StockDetailEventLayoutBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      id = R.id.anchorView;
      TextView anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.readType;
      TextView readType = ViewBindings.findChildViewById(rootView, id);
      if (readType == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.stockLayout;
      FlowLayout stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.viewPoint;
      TextView viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new StockDetailEventLayoutBinding(rootView, anchorView, clickArea, readType, source, stockLayout, tagLayout, time, tvSummary, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
