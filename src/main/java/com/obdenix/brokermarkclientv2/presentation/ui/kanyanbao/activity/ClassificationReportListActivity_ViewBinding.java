/*
 * Connects the activity's annotated view fields to views found in a source view, and routes clicks
 * on the two tab labels to changeReport and changePoint through debounced listeners. The
 * constructor must run before the activity touches those fields, and unbind reverses every step:
 * it clears the fields, removes the listeners and drops the target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.ReportFilterView;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

public class ClassificationReportListActivity_ViewBinding<T extends ClassificationReportListActivity> implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second unbind can detect it.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listeners it attached.
     */
    private View viewTypeReport;
    private View viewTypePoint;

    @UiThread
    public ClassificationReportListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequiredView methods throw when the id is not present in source, naming the
        // field in the message.
        target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", TopSearchView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_type_report, "field 'tvTypeReport' and method 'changeReport'");
        target.tvTypeReport = Utils.castView(view, R.id.tv_type_report, "field 'tvTypeReport'", TextView.class);
        viewTypeReport = view;
        // Filters out rapid repeated clicks before calling the tab method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_point, "field 'tvTypePoint' and method 'changePoint'");
        target.tvTypePoint = Utils.castView(view, R.id.tv_type_point, "field 'tvTypePoint'", TextView.class);
        viewTypePoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changePoint();
            }
        });
        target.typeDivider = Utils.findRequiredView(source, R.id.type_divider, "field 'typeDivider'");
        target.newsContainer = Utils.findRequiredView(source, R.id.news_container, "field 'newsContainer'");
        target.viewReport = Utils.findRequiredView(source, R.id.view_report, "field 'viewReport'");
        target.viewNews = Utils.findRequiredView(source, R.id.view_news, "field 'viewNews'");
        target.reportTypePage = Utils.findRequiredViewAsType(source, R.id.report_filter_page, "field 'reportTypePage'", ReportFilterView.class);
        target.reportTypeTime = Utils.findRequiredViewAsType(source, R.id.report_filter_time, "field 'reportTypeTime'", ReportFilterView.class);
        target.reportTypeSort = Utils.findRequiredViewAsType(source, R.id.report_filter_sort, "field 'reportTypeSort'", ReportFilterView.class);
        target.reportSearchField = Utils.findRequiredViewAsType(source, R.id.report_search_field, "field 'reportSearchField'", ReportFilterView.class);
        target.reportFilterRank = Utils.findRequiredViewAsType(source, R.id.report_filter_rank, "field 'reportFilterRank'", ReportFilterView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topSearchView = null;
        target.tvTypeReport = null;
        target.tvTypePoint = null;
        target.typeDivider = null;
        target.newsContainer = null;
        target.viewReport = null;
        target.viewNews = null;
        target.reportTypePage = null;
        target.reportTypeTime = null;
        target.reportTypeSort = null;
        target.reportSearchField = null;
        target.reportFilterRank = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the click handlers.
        viewTypeReport.setOnClickListener(null);
        viewTypeReport = null;
        viewTypePoint.setOnClickListener(null);
        viewTypePoint = null;

        this.target = null;
    }
}
