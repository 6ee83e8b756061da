package com.obdenix.brokermarkclientv2.controllers.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.HomeSearchView;
import com.obdenix.brokermarkclientv2.widget.ReportFilterDialogView;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class KanYanBaoFragmentNew_ViewBinding<T extends KanYanBaoFragmentNew> implements Unbinder {
    protected T target;

    private View search;
    private View search2;
    private View messageSearch;
    private View classQurey;
    private View nativeReport;
    private View classifyReport;
    private View classifiIndustry;

    @UiThread
    public KanYanBaoFragmentNew_ViewBinding(final T target, View source) {
        this.target = target;

        // Each view is required. A missing id or wrong view type throws while binding, not later
        // on use.
        target.homeSearchView = Utils.findRequiredViewAsType(source, R.id.kyb_search, "field 'homeSearchView'", HomeSearchView.class);
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", IRecyclerView.class);
        target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noDataContainer'", ViewGroup.class);
        target.noResultContainer = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'noResultContainer'", ViewGroup.class);
        target.reportFilterDialogView = Utils.findRequiredViewAsType(source, R.id.report_filter_dialog, "field 'reportFilterDialogView'", ReportFilterDialogView.class);

        View search = Utils.findRequiredView(source, R.id.home_search_ed, "method 'search'");
        this.search = search;
        // Debouncing drops a repeated click that comes before the previous one has been handled,
        // so one tap cannot open a screen twice.
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });

        View search2 = Utils.findRequiredView(source, R.id.home_search_classify, "method 'classifySearch'");
        this.search2 = search2;
        search2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.classifySearch();
            }
        });

        View messageSearch = Utils.findRequiredView(source, R.id.message_search, "method 'messageCenter'");
        this.messageSearch = messageSearch;
        messageSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.messageCenter();
            }
        });

        View classQurey = Utils.findRequiredView(source, R.id.class_qurey, "method 'classQuery'");
        this.classQurey = classQurey;
        classQurey.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.classQuery();
            }
        });

        View nativeReport = Utils.findRequiredView(source, R.id.native_report, "method 'nativeReport'");
        this.nativeReport = nativeReport;
        nativeReport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nativeReport();
            }
        });

        View classifyReport = Utils.findRequiredView(source, R.id.classify_report, "method 'classifyReport'");
        this.classifyReport = classifyReport;
        classifyReport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.classifyReport();
            }
        });

        View classifyIndustry = Utils.findRequiredView(source, R.id.classify_industry, "method 'classifyIndustry'");
        this.classifiIndustry = classifyIndustry;
        classifyIndustry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.classifyIndustry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeSearchView = null;
        target.refreshListView = null;
        target.noDataContainer = null;
        target.noResultContainer = null;
        target.reportFilterDialogView = null;

        // Clearing listeners stops the views from keeping the fragment reachable. The click views
        // are kept as fields only so this step can reach them.
        search.setOnClickListener(null);
        search = null;
        search2.setOnClickListener(null);
        search2 = null;
        messageSearch.setOnClickListener(null);
        messageSearch = null;
        classQurey.setOnClickListener(null);
        classQurey = null;
        nativeReport.setOnClickListener(null);
        nativeReport = null;
        classifyReport.setOnClickListener(null);
        classifyReport = null;
        classifiIndustry.setOnClickListener(null);
        classifiIndustry = null;

        this.target = null;
    }
}
