/*
 * Wraps a FrameLayout root and four TextViews found beneath it, so callers use typed fields
 * instead of repeated ID lookups. Only bind is offered, so the view tree must already exist. bind
 * resolves the four IDs in a fixed order and constructs the binding only when all of them are
 * present.
 */
package app.report.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdenix.report.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvReportCover;

  @NonNull
  public final TextView tvReportHot;

  @NonNull
  public final TextView tvReportRating;

  @NonNull
  public final TextView tvReportResearch;

  private ReportCategoryBinding(@NonNull FrameLayout rootView, @NonNull TextView tvReportCover,
      @NonNull TextView tvReportHot, @NonNull TextView tvReportRating,
      @NonNull TextView tvReportResearch) {
    this.rootView = rootView;
    this.tvReportCover = tvReportCover;
    this.tvReportHot = tvReportHot;
    this.tvReportRating = tvReportRating;
    this.tvReportResearch = tvReportResearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCategoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.tvReportCover;
      // findChildViewById searches below rootView, never rootView itself. Its result is cast to
      // the assigned type, so a view with this ID but another class throws ClassCastException here
      // instead of taking the missing-view path.
      TextView tvReportCover = ViewBindings.findChildViewById(rootView, id);
      if (tvReportCover == null) {
        break missingId;
      }

      id = R.id.tvReportHot;
      TextView tvReportHot = ViewBindings.findChildViewById(rootView, id);
      if (tvReportHot == null) {
        break missingId;
      }

      id = R.id.tvReportRating;
      TextView tvReportRating = ViewBindings.findChildViewById(rootView, id);
      if (tvReportRating == null) {
        break missingId;
      }

      id = R.id.tvReportResearch;
      TextView tvReportResearch = ViewBindings.findChildViewById(rootView, id);
      if (tvReportResearch == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type fails even
      // when all four children exist.
      return new ReportCategoryBinding((FrameLayout) rootView, tvReportCover, tvReportHot,
          tvReportRating, tvReportResearch);
    }
    // With tvReportHot absent, one lookup succeeds, id holds R.id.tvReportHot, and the last two
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
