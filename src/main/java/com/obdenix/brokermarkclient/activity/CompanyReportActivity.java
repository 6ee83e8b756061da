/*
 * Lists company reports for the stock code passed in the "stkcode" extra, twenty per page, with
 * pull-down reload and load-more on scroll. requestReports sends the stock code and current page
 * to the report URL through an HttpRequestTask that is given CompanyReportHandler for its answer.
 * The handler runs on the main looper, merges the parsed page into the shared reports list and
 * hands that list to showReports. The page field is shared by the listeners and the handler. The
 * refresh listener sets or raises it before each request, and the handler lowers it again when a
 * later page fails.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportAdapter;
import com.obdenix.brokermarkclient.dao.CompanyReports;
import com.obdenix.brokermarkclient.dao.Reportss;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyReportActivity extends BaseActivity {
    private MainHeadView titleBar;
    RefreshListView reportList;
    LinearLayout footerView;
    TextView footerMsg;
    LinearLayout footerLoading;
    ReportAdapter adapter;
    List<Reportss> reports;
    /**
     * Page of the most recent request, counted from 1. It decides in the handler whether an answer
     * replaces or extends reports.
     */
    int page = 1;
    private String stockCode;
    CompanyReports companyReports;
    
    private Handler handler = new CompanyReportHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = ((MainHeadView) findViewById(R.id.company_report_title));
        reportList = ((RefreshListView) findViewById(R.id.company_report_refreshList));
        reportList.setDividerHeight(0);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMsg = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.loading);
        // The footer is the load-more indicator: hidden here, shown by OnScrollToEnd and hidden
        // again by the handler on every answer.
        footerView.setVisibility(View.GONE);
        reportList.addFooterView(footerView);
        reports = new ArrayList<Reportss>();
        // The loading indicator stays up until the first answer; showReports or the handler's
        // failure branch hides it.
        showLoading();
        stockCode = getIntent().getStringExtra("stkcode");
        titleBar.setTitleText(stockCode + "的公司报告");
        requestReports();
        reportList.setOnRefreshListener(new CompanyReportRefreshListener(this));
        reportList.setOnItemClickListener(new CompanyReportItemClickListener(this));
    }

    /**
     * Always asks for 20 rows, and OnScrollToEnd relies on that count to tell the last page.
     */
    final void requestReports() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stkcode", stockCode);
        params.put("page", page + "");
        params.put("rows", "20");
        new HttpRequestTask(this,
                ApiUrls.companyReportUrl, params,
                handler).execute(new String[0]);
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy so the loading indicator is not left showing once the
        // activity is gone.
        hideLoading();
        super.onDestroy();
    }

    // Creates the adapter on first load, otherwise swaps in the new list
    final void showReports(List list) {
        hideLoading();
        // The list passed in is the activity's own reports list, so the adapter and the handler
        // work on one list.
        if (adapter == null) {
            adapter = new ReportAdapter(list, this);
            reportList.setAdapter(adapter);
            return;
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_company_report_view;
    }

    /**
     * Views are bound in onCreate instead, so these hooks stay empty.
     */
    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
    }

    /** The reports answer ("reports"): page 1 replaces the list, later pages add to it. */
    private static final class CompanyReportHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a finished activity in memory.
         * Messages for a gone or finishing activity are dropped.
         */
        private final java.lang.ref.WeakReference<CompanyReportActivity> ref;

        CompanyReportHandler(CompanyReportActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            CompanyReportActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Both outcomes end the pull-down indicator and hide the load-more footer.
            activity.reportList.onRefreshComplete();
            activity.footerView.setVisibility(View.GONE);
            if (msg.what == MessageCodes.SUCCESS && msg.obj instanceof Map) {
                Object list = ((Map<?, ?>) msg.obj).get("reports");
                // The "reports" value is written back to JSON with Gson so JsonConvertor can parse
                // it into Reportss objects; a missing key is passed on as null.
                List<Reportss> page = JsonConvertor.jsonToList(list == null ? null : new com.google.gson.Gson().toJson(list), Reportss.class);
                // Page 1 comes from onCreate or a pull-down, so it replaces the list; any later
                // page is appended.
                if (activity.page == 1) {
                    activity.reports.clear();
                }
                activity.reports.addAll(page);
                activity.showReports(activity.reports);
            } else {
                activity.hideLoading();
                if (activity.page > 1) {
                    // Undoes the increment from OnScrollToEnd. For example, with 20 rows loaded
                    // and page 2 failing, page drops back to 1, and the next scroll to the end
                    // asks for page 2 again.
                    activity.page--;
                }
                if (msg.obj instanceof Map) {
                    // The server's "description" is shown as a toast; String.valueOf turns a
                    // missing one into the text "null".
                    activity.showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
                }
            }
        }
    }

    /** Pull-down reloads page 1; reaching the last row loads the next page. */
    private static final class CompanyReportRefreshListener implements RefreshListView.OnRefreshListener {
        private final CompanyReportActivity activity;

        CompanyReportRefreshListener(CompanyReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Resetting to page 1 makes the handler clear the list before it adds the answer.
            activity.page = 1;
            activity.requestReports();
        }

        @Override
        public void OnScrollToEnd() {
            // A page shorter than the 20 rows asked for was the last one.
            if (activity.reports.size() < activity.page * 20) {
                return;
            }
            // With page 2 and 40 rows loaded, page 3 is requested. With 35 rows the check above
            // stops first, because page 2 returned only 15.
            activity.page++;
            activity.footerView.setVisibility(View.VISIBLE);
            activity.requestReports();
        }
    }

    /** A tap on a report opens it. */
    private static final class CompanyReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final CompanyReportActivity activity;

        CompanyReportItemClickListener(CompanyReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition counts header and footer rows itself, and those rows hold no
            // Reportss, so they fail the instanceof check. A report without a DOCID is ignored
            // too.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Reportss && ((Reportss) item).getDOCID() != null) {
                activity.openReport(((Reportss) item).getDOCID());
            }
        }
    }
}
