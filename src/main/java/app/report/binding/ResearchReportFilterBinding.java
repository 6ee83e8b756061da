package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.report.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for research_search_filter_fragment, the report search filter drawer.
 */
public final class ResearchReportFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormItemView fivReport;

  @NonNull
  public final FormItemView fivIndustry;

  @NonNull
  public final FormItemView fivBroker;

  @NonNull
  public final FormItemView fivStock;

  @NonNull
  public final FormItemView fivSearchRange;

  @NonNull
  public final FormItemView fivPageNum;

  @NonNull
  public final FormItemView fivRating;

  @NonNull
  public final FormItemView fivSort;

  @NonNull
  public final FormItemView fivTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private ResearchReportFilterBinding(@NonNull LinearLayout rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.fivReport = (FormItemView) v[0];
    this.fivIndustry = (FormItemView) v[1];
    this.fivBroker = (FormItemView) v[2];
    this.fivStock = (FormItemView) v[3];
    this.fivSearchRange = (FormItemView) v[4];
    this.fivPageNum = (FormItemView) v[5];
    this.fivRating = (FormItemView) v[6];
    this.fivSort = (FormItemView) v[7];
    this.fivTime = (FormItemView) v[8];
    this.tvStartTime = (TextView) v[9];
    this.tvEndTime = (TextView) v[10];
    this.btnReset = (TextView) v[11];
    this.btnCancel = (TextView) v[12];
    this.btnConfirm = (TextView) v[13];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResearchReportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.research_search_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResearchReportFilterBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.fivReport, R.id.fivIndustry, R.id.fivBroker, R.id.fivStock, R.id.fivSearchRange,
        R.id.fivPageNum, R.id.fivRating, R.id.fivSort, R.id.fivTime, R.id.tvStartTime, R.id.tvEndTime,
        R.id.btnReset, R.id.btnCancel, R.id.btnConfirm};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ResearchReportFilterBinding((LinearLayout) rootView, views);
  }
}
