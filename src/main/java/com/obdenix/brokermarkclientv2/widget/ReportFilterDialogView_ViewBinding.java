/*
 * ButterKnife binding for ReportFilterDialogView. It finds the four filter TextViews in a source
 * view, stores them in the target's fields and routes each one's clicks to target.changType. Each
 * bound view is also kept in a private field so unbind can remove its click listener. unbind
 * clears the target's fields and its own references, and it works once; a second call throws
 * IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class ReportFilterDialogView_ViewBinding<T extends ReportFilterDialogView> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields keeps one bound view so unbind can remove the listener set on it
   * here.
   */
  private View view2131298782;

  private View view2131298779;

  private View view2131298786;

  private View view2131298785;

  @UiThread
  public ReportFilterDialogView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and puts the description string in
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_report_hot, "field 'tvReportHot' and method 'changType'");
    // castView checks that the found view is a TextView before the target field is set.
    target.tvReportHot = Utils.castView(view, R.id.tv_report_hot, "field 'tvReportHot'", TextView.class);
    view2131298782 = view;
    // The debounced listener suppresses a second click that arrives in quick succession, so
    // changType runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same changType, which tells the items apart by view id.
        target.changType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_cover, "field 'tvReportCover' and method 'changType'");
    target.tvReportCover = Utils.castView(view, R.id.tv_report_cover, "field 'tvReportCover'", TextView.class);
    view2131298779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_research, "field 'tvReportResearch' and method 'changType'");
    target.tvReportResearch = Utils.castView(view, R.id.tv_report_research, "field 'tvReportResearch'", TextView.class);
    view2131298786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_rating, "field 'tvReportRating' and method 'changType'");
    target.tvReportRating = Utils.castView(view, R.id.tv_report_rating, "field 'tvReportRating'", TextView.class);
    view2131298785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReportHot = null;
    target.tvReportCover = null;
    target.tvReportResearch = null;
    target.tvReportRating = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the target.
    view2131298782.setOnClickListener(null);
    view2131298782 = null;
    view2131298779.setOnClickListener(null);
    view2131298779 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;
    view2131298785.setOnClickListener(null);
    view2131298785 = null;

    this.target = null;
  }
}
