package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.obdenix.information.R;

/**
 * Binding of the choice index screen: the latest index value and change, the three legend
 * switches and the line chart.
 */
public final class ChoiceIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout choiceLegendContainer;

  @NonNull
  public final LinearLayout gemLegendContainer;

  @NonNull
  public final TextView indexChange;

  @NonNull
  public final TextView indexValue;

  @NonNull
  public final LinearLayout szLegendContainer;

  private ChoiceIndexBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart, @NonNull LinearLayout choiceLegendContainer, @NonNull LinearLayout gemLegendContainer, @NonNull TextView indexChange, @NonNull TextView indexValue, @NonNull LinearLayout szLegendContainer) {
    this.rootView = rootView;
    this.chart = chart;
    this.choiceLegendContainer = choiceLegendContainer;
    this.gemLegendContainer = gemLegendContainer;
    this.indexChange = indexChange;
    this.indexValue = indexValue;
    this.szLegendContainer = szLegendContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_index_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceIndexBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing ends the block and is named below.
    int id;
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.choiceLegendContainer;
      LinearLayout choiceLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (choiceLegendContainer == null) {
        break missingId;
      }

      id = R.id.gemLegendContainer;
      LinearLayout gemLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (gemLegendContainer == null) {
        break missingId;
      }

      id = R.id.indexChange;
      TextView indexChange = ViewBindings.findChildViewById(rootView, id);
      if (indexChange == null) {
        break missingId;
      }

      id = R.id.indexValue;
      TextView indexValue = ViewBindings.findChildViewById(rootView, id);
      if (indexValue == null) {
        break missingId;
      }

      id = R.id.szLegendContainer;
      LinearLayout szLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (szLegendContainer == null) {
        break missingId;
      }

      return new ChoiceIndexBinding((LinearLayout) rootView, chart, choiceLegendContainer, gemLegendContainer, indexChange, indexValue, szLegendContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
