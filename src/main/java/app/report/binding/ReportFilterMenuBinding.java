/*
 * Binds an existing view tree whose root is a LinearLayoutCompat, exposing four LinearLayout
 * containers, four ImageViews and four TextViews whose names fall into the groups filter,
 * industry, local and report. There is no inflate here, so the tree comes from elsewhere.
 * ResearchReportBinding.bind passes it the included view found under menuInclude, so any failure
 * here propagates out of that outer bind and surfaces as an error while binding the outer layout.
 */
package app.report.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdenix.report.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportFilterMenuBinding implements ViewBinding {
  /**
   * The root is a LinearLayoutCompat while the four containers are plain LinearLayout. bind casts
   * each one to its own type, so changing a tag in the layout requires the matching type change
   * here.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final LinearLayout industryContainer;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivIndustry;

  @NonNull
  public final ImageView ivLocal;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayout localReportContainer;

  @NonNull
  public final LinearLayout reportContainer;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvReport;

  /**
   * Twelve views follow the root in the same order as the fields. bind passes its arguments in
   * that order, and since each type appears four times, a transposed pair would still compile.
   */
  private ReportFilterMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout filterContainer, @NonNull LinearLayout industryContainer,
      @NonNull ImageView ivFilter, @NonNull ImageView ivIndustry, @NonNull ImageView ivLocal,
      @NonNull ImageView ivReport, @NonNull LinearLayout localReportContainer,
      @NonNull LinearLayout reportContainer, @NonNull TextView tvFilter,
      @NonNull TextView tvIndustry, @NonNull TextView tvLocal, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.industryContainer = industryContainer;
    this.ivFilter = ivFilter;
    this.ivIndustry = ivIndustry;
    this.ivLocal = ivLocal;
    this.ivReport = ivReport;
    this.localReportContainer = localReportContainer;
    this.reportContainer = reportContainer;
    this.tvFilter = tvFilter;
    this.tvIndustry = tvIndustry;
    this.tvLocal = tvLocal;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * rootView must be the menu layout's own root, not an ancestor, because bind searches its
   * children and casts it to LinearLayoutCompat.
   */
  @NonNull
  public static ReportFilterMenuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.industryContainer;
      LinearLayout industryContainer = ViewBindings.findChildViewById(rootView, id);
      if (industryContainer == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivIndustry;
      ImageView ivIndustry = ViewBindings.findChildViewById(rootView, id);
      if (ivIndustry == null) {
        break missingId;
      }

      id = R.id.ivLocal;
      ImageView ivLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivLocal == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.localReportContainer;
      LinearLayout localReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (localReportContainer == null) {
        break missingId;
      }

      id = R.id.reportContainer;
      LinearLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvIndustry;
      TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustry == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Reached only after all twelve lookups are non-null; a root that is not a
      // LinearLayoutCompat throws ClassCastException here, not the missing-view
      // NullPointerException.
      return new ReportFilterMenuBinding((LinearLayoutCompat) rootView, filterContainer,
          industryContainer, ivFilter, ivIndustry, ivLocal, ivReport, localReportContainer,
          reportContainer, tvFilter, tvIndustry, tvLocal, tvReport);
    }
    // Example: with only ivLocal absent, four lookups succeed, id holds R.id.ivLocal, and the
    // message ends with its package:id/ivLocal name. The seven lookups after it are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
