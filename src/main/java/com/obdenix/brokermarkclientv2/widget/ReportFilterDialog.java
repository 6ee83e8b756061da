/*
 * A DialogFragment that offers four report filters (hot, cover, research, rating), keeps one of
 * them highlighted, reports the chosen type string to a listener and then closes. clickIndex is
 * the only state kept across recreation. A click sets it, onSaveInstanceState stores it, onCreate
 * restores it, and onViewCreated applies it to the views through setSelectedStatus. preCheckedView
 * tracks the highlighted TextView so the old highlight can be cleared when the choice changes.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroy.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;

public class ReportFilterDialog extends DialogFragment {

  /**
   * These indices are what gets saved in the bundle; setSelectedStatus maps each one back to its
   * TextView.
   */
  private static final int INDEX_HOT = 0, INDEX_COVER = 1, INDEX_RESEARCH = 2, INDEX_RATING = 3;
  @BindView(R.id.tv_report_hot) TextView tvReportHot;
  @BindView(R.id.tv_report_cover) TextView tvReportCover;
  @BindView(R.id.tv_report_research) TextView tvReportResearch;
  @BindView(R.id.tv_report_rating) TextView tvReportRating;

  /**
   * Null until setSelectedStatus runs once the view exists.
   */
  private TextView preCheckedView;
  private OnFilterItemClickListener mListener;
  private Unbinder unbinder;
  /**
   * Starting at INDEX_HOT means a newly shown dialog highlights hot.
   */
  private int clickIndex = INDEX_HOT;

  @NonNull public static ReportFilterDialog newInstance() {
    return new ReportFilterDialog();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a recreated fragment has a bundle, and the key must match the one written in
    // onSaveInstanceState.
    if (savedInstanceState != null) {
      clickIndex = savedInstanceState.getInt("clickIndex", INDEX_HOT);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // A transparent window background means only the inflated layout's own drawing shows around
    // the choices.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow()
          .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    // attachToRoot is false because the DialogFragment adds the returned view itself.
    View view = inflater.inflate(R.layout.dialog_report_filter, container, false);
    // The unbinder is kept so onDestroy can release the bound views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This has to run after the bind in onCreateView, because setSelectedStatus reads the bound
    // TextViews and calls setSelected on one of them.
    setSelectedStatus();
  }

  /**
   * The highlight swap is skipped when the same item is tapped again, but the listener still
   * fires. For example, with hot highlighted, tapping hot leaves the highlight alone and still
   * sends "hot".
   */
  private void changeCheckedView(@NonNull TextView newCheckedView, @NonNull String type) {
    if (preCheckedView != newCheckedView) {
      if (preCheckedView != null) {
        preCheckedView.setSelected(false);
      }
      newCheckedView.setSelected(true);
      preCheckedView = newCheckedView;
    }
    if (mListener != null) {
      mListener.onFilterItemClick(type);
    }
  }

  @OnClick({ R.id.tv_report_hot, R.id.tv_report_cover, R.id.tv_report_research,
      R.id.tv_report_rating })
  public void changType(View view) {
    // Clicks are ignored while the host activity is finishing.
    if (getActivity().isFinishing()) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_report_hot:
        clickIndex = INDEX_HOT;
        changeCheckedView(tvReportHot, "hot");
        break;
      case R.id.tv_report_cover:
        clickIndex = INDEX_COVER;
        changeCheckedView(tvReportCover, "cover");
        break;
      case R.id.tv_report_research:
        clickIndex = INDEX_RESEARCH;
        changeCheckedView(tvReportResearch, "research");
        break;
      case R.id.tv_report_rating:
        clickIndex = INDEX_RATING;
        changeCheckedView(tvReportRating, "rating");
        break;
    }
    // Any of the four clicks closes the dialog after the listener has run.
    dismiss();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The null check covers a fragment whose view was never created, so bind never ran.
    if (unbinder != null) unbinder.unbind();
  }

  public void showDialog(FragmentManager fragmentManager) {
    // The class name is used as the fragment tag.
    show(fragmentManager, getClass().getName());
  }

  public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Rebuilds the highlight from clickIndex. The default branch catches values outside 0 to 3, so a
   * saved 7 would highlight hot.
   */
  private void setSelectedStatus() {

    if (preCheckedView != null) {
      preCheckedView.setSelected(false);
    }

    switch (clickIndex) {
      case INDEX_HOT:
        preCheckedView = tvReportHot;
        break;
      case INDEX_COVER:
        preCheckedView = tvReportCover;
        break;
      case INDEX_RESEARCH:
        preCheckedView = tvReportResearch;
        break;
      case INDEX_RATING:
        preCheckedView = tvReportRating;
        break;
      default:
        preCheckedView = tvReportHot;
        break;
    }
    preCheckedView.setSelected(true);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the index is saved. mListener is not, so a recreated dialog has no listener until
    // setOnFilterItemClickListener is called again.
    outState.putInt("clickIndex", clickIndex);
  }

  /**
   * type is one of "hot", "cover", "research" or "rating", as passed in changType.
   */
  public interface OnFilterItemClickListener {

    void onFilterItemClick(String type);
  }
}
