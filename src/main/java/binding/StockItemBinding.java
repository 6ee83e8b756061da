package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.FlowLayout;

/**
 * Binding of a search result's stock header: the stock names (in their container) and the related-stock line.
 */
public final class StockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stockContainer;

  @NonNull
  public final FlowLayout stockList;

  @NonNull
  public final FlowLayout relationList;

  private StockItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stockContainer,
      @NonNull FlowLayout stockList, @NonNull FlowLayout relationList) {
    this.rootView = rootView;
    this.stockContainer = stockContainer;
    this.stockList = stockList;
    this.relationList = relationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockItemBinding bind(@NonNull View rootView) {
    int id = R.id.stockContainer;
    LinearLayout stockContainer = ViewBindings.findChildViewById(rootView, id);
    if (stockContainer != null) {
      id = R.id.stockList;
      FlowLayout stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList != null) {
        id = R.id.relationList;
        FlowLayout relationList = ViewBindings.findChildViewById(rootView, id);
        if (relationList != null) {
          return new StockItemBinding((LinearLayout) rootView, stockContainer, stockList, relationList);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
