/*
 * Shows one analyst's reports as a list loaded a page at a time. onCreate calls initData to bind
 * the views, add a hidden footer and hand empty collections to the adapter, then sets the list
 * listeners and starts the list's refresh. A refresh resets page to 1, and scrolling near the end
 * raises it; each case runs a ReportLoadTask, which fetches that page off the main thread. Its
 * onPostExecute merges the parsed reports, images, summary and attachments into the shared
 * collections and tells the adapter. The loading flag keeps only one scroll-triggered load running
 * at a time, and a failed load moves page back.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalystAllReportActivity extends BaseActivity {
    @BindView(R.id.mainlist)
    RefreshListView mainList;
    @BindView(R.id.no_result)
    TextView       noResult;

    /**
     * Read from the "analyst_id" extra and sent with every page request.
     */
    private String analystId;
    /**
     * Size of the most recently loaded page; 0 until a page arrives and again after an empty page,
     * which stops further scroll loads.
     */
    int reportCount;

    /**
     * Set when a scroll load starts and cleared in onPostExecute, so reaching the end again
     * mid-load does not start a second request.
     */
    boolean                      loading;
    ReportListAdapter            adapter;
    List<Map<String, Object>>    reports;
    HashMap<String, Map<String, Object>>   attachImages;
    HashMap<String, Object>                 summary;
    HashMap<String, List<Map<String, Object>>>    reportAttachments;
    List<String> titles;
    LinearLayout footerView;
    TextView footerMsg;
    LinearLayout loadingView;
    private SharedPreferences prefs;
    /**
     * 1-based page number, read by ReportLoadTask when it runs, so it must be set before
     * execute().
     */
    int page = 1;
    String keyword = null;
    int displayMode;
    private Toast toast;
    @SuppressLint("HandlerLeak")
    Handler handler = new ReportListHandler(this);

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_analyst_all_report;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mainList.setOnItemClickListener(new ReportItemClickListener(this));
        mainList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void OnScrollToEnd() {
                // Loads more when the last visible row is within a quarter page of the end; e.g.
                // reportCount 20 and 40 reports give 40 - 20/4 = 35, so position 35 or later
                // triggers. An empty last page leaves reportCount 0 and stops paging.
                if (reportCount > 0 && mainList != null && mainList
                        .getLastVisiblePosition() >= reports.size()
                        - reportCount / 4 && !loading) {
                    loading = true;
                    footerView.setVisibility(View.VISIBLE);
                    // Raised before the request; onPostExecute lowers it again if the request
                    // fails.
                    page += 1;
                    new ReportLoadTask().execute();
                }
            }

            @Override
            public void onAutoRefresh() {
                footerView.setVisibility(View.GONE);
            }

            @Override
            public void onRefresh() {
                // A pull refresh always reloads from the first page, which onPostExecute then uses
                // to replace the current rows.
                page = 1;
                new ReportLoadTask().execute();
            }
        });

        mainList.autoRefresh();
    }
    @Override
    protected final void initData() {
        // Must run before addFooter below and before onCreate sets listeners, since both use the
        // bound mainList.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {

            String name = intent.getStringExtra("analyst_name");
            analystId = intent.getStringExtra("analyst_id");

            // With no "analyst_name" extra, String.format prints "null" in the title.
            setToolbarTitle(String.format(getString(R.string.analyst_research), name));
        }

        addFooter();
        loading = false;
        reports = new ArrayList<Map<String, Object>>();
        attachImages = new HashMap<String, Map<String, Object>>();
        summary = new HashMap<String, Object>();
        reportAttachments = new HashMap<String, List<Map<String, Object>>>();
        titles = new ArrayList<String>();
        prefs = getSharedPreferences(LocalDataStore.prefsName, 0);
        // The saved display mode (0 when never stored) selects how the adapter draws rows.
        displayMode = prefs.getInt(LocalDataStore.displayModeKey, 0);
        // The adapter gets these collections, and onPostExecute fills the same instances and
        // passes them again through its setters.
        adapter = new ReportListAdapter(displayMode, titles, reports, attachImages, summary,
                AnalystAllReportActivity.this, reportAttachments, keyword, handler);
        mainList.setAdapter(adapter);
    }

    private void addFooter() {
        // Kept hidden until a scroll-to-end load shows it; onAutoRefresh hides it again.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.list_footer, null);
        // Footer rows carry no list data, so the item click listener ignores taps on them.
        footerView.setTag("footer");
        footerMsg = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        mainList.addFooterView(footerView);
    }

    public final void showToast(String msg) {
        // One Toast is reused, so a new message replaces the shown text instead of queueing behind
        // it; 0 is the short duration.
        if (toast == null) {
            toast = Toast.makeText(this, msg, 0);
        } else {
            toast.setText(msg);
            toast.setDuration(0);
        }
        toast.show();

    }

    @Override
    public void onBackPressed() {
        if (toast != null) {
            // Cancelling stops a pending message from staying on screen after this activity
            // closes.
            toast.cancel();
        }
        super.onBackPressed();
    }

    public final class ReportLoadTask extends AsyncTask<Object, HashMap<?, ?>, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Object... params) {
            // Stays null when the request throws, which onPostExecute treats as a failed load.
            String result = null;
            try {
                // A null analystId is concatenated as the text "null".
                String url = ApiUrls.analystReportsUrl + "&page=" + page;
                url += "&analyst=" + analystId;
                result = ApiUrls
                        .requestWithParams(AnalystAllReportActivity.this, url, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first so that the next scroll load can start whatever the outcome.
            loading = false;
            if(result != null) {
                mainList.onRefreshComplete();
                loadingView.setVisibility(View.GONE);
                footerMsg.setVisibility(View.VISIBLE);

                List<Map<String, Object>> tmpReports = JsonConvertor.getList(
                        result, "reports");
                HashMap<String, Map<String, Object>> tmpAttachImages = JsonConvertor
                        .getMapInMapInMap(result, "attImageMap");
                Map<String, Object> tmpSummary = JsonConvertor.getMapInMap(result,
                        "summaryMap");
                Map<String, List<Map<String, Object>>> tmpReportAttachments = JsonConvertor
                        .searchJsonConvertor(result, "reportAttachMap");
                // An empty first page only shows a toast and keeps the current rows; the list's
                // refresh state was already ended above.
                if (page == 1 && tmpReports.size() == 0 && tmpAttachImages == null
                        && tmpSummary == null && tmpReportAttachments == null) {
                    showToast("未查询到该分析师的报告");
                    return;
                }
                // Stored for the scroll threshold in OnScrollToEnd.
                reportCount = tmpReports.size();
                noResult.setVisibility(View.GONE);
                // a fresh first page replaces whatever was shown before
                if (page == 1 && reports.size() > 0 && attachImages != null
                        && summary != null && reportAttachments != null) {
                    reports.clear();
                    attachImages.clear();
                    summary.clear();
                    reportAttachments.clear();
                }

                // Reports are appended in page order; the three maps take putAll, so a key
                // repeated on a later page replaces the earlier value.
                if (tmpReports != null && tmpReports.size() > 0) {
                    reports.addAll(tmpReports);
                    adapter.setReports(reports);
                }
                if (tmpAttachImages != null) {
                    attachImages.putAll(tmpAttachImages);
                    adapter.setAttachImages(attachImages);
                }
                if (tmpSummary != null) {
                    summary.putAll(tmpSummary);
                    adapter.setSummary((Map<String, Object>) summary);
                }
                if (tmpReportAttachments != null) {
                    reportAttachments.putAll(tmpReportAttachments);
                    adapter.setReportAttachments(reportAttachments);
                }
                // One notify covers all four collections after they are merged.
                adapter.notifyDataSetChanged();

            }else{
                // A null result shows the empty view and a toast on any page.
                noResult.setVisibility(View.VISIBLE);
                showToast("未搜索到结果");
                if (page > 1) {
                    // Moves back the page raised in OnScrollToEnd, so the next scroll asks for the
                    // same page; page 1 is left as is.
                    page -= 1;
                }

                mainList.onRefreshComplete();
            }
        }


    }

    /** A tap on a report row opens the report. */
    private static final class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        /**
         * Held strongly; the listener lives only as long as the list that holds it.
         */
        private final AnalystAllReportActivity activity;

        ReportItemClickListener(AnalystAllReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Only map items with a non-null OBJID open a report; footer taps and other items are
            // ignored.
            if (item instanceof Map && ((Map<?, ?>) item).get("OBJID") != null) {
                activity.openReport(String.valueOf(((Map<?, ?>) item).get("OBJID")));
            }
        }
    }

    /** Messages from the report list (text in obj) are shown as a toast. */
    private static final class ReportListHandler extends Handler {
        /**
         * A weak reference, so a message still queued does not keep a closed activity in memory.
         */
        private final java.lang.ref.WeakReference<AnalystAllReportActivity> ref;

        ReportListHandler(AnalystAllReportActivity activity) {
            // Built on the main looper, so handleMessage and the toast run on the UI thread.
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            AnalystAllReportActivity activity = ref.get();
            // Messages are dropped once the activity is gone or finishing, or when obj is not a
            // String.
            if (activity != null && !activity.isFinishing() && msg.obj instanceof String) {
                activity.showToast((String) msg.obj);
            }
        }
    }
}
