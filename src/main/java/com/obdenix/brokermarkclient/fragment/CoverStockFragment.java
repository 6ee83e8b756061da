/*
 * Shows research reports in an expandable list with pull-to-refresh and paging of 20 rows. A
 * refresh sets page to 1 and fetches page 1. Scrolling to the end fetches page+1, but only while
 * the last page held at least 20 rows. ReportLoadTask builds baseUrl?page=N&pagesize=20, stores
 * the text in lastResponseJson and calls rebuildAdapter, which hands off to appendResponse. The
 * first non-empty response replaces reports2, and CoverStockUiUpdater clears firstPage. After
 * that, a page-1 response clears reports2, other pages are appended, and CoverStockPageUiUpdater
 * rebinds while keeping the scroll position. Both listener paths check isRefreshing, which keeps
 * one load in flight.
 */
package com.obdenix.brokermarkclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalratec.pdf.model.AsyncTask;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.adapter.ExpandListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoverStockFragment extends BaseFragment {

    /**
     * Rows of the most recent page only, merged into reports2 after each paged load.
     */
    private List<Map<String, Object>> pageReports;
    RefreshExpListView reportList;
    /**
     * All rows shown so far; null until the first response with a reports array.
     */
    List<Map<String, Object>> reports2;
    ExpandListAdapter reportAdapter;
    private String lastResponseJson;
    LinearLayout footerView;
    LinearLayout loadingView;
    TextView footerMsgView;
    boolean loadingMore;

    public CoverStockFragment() {
    }

    /**
     * True until CoverStockUiUpdater runs for the first non-empty response; while it is true, each
     * response replaces reports2 instead of merging into it.
     */
    boolean firstPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_research_report_fragment, null);

        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        // init variables
        reportList = (RefreshExpListView) view.findViewById(R.id.mainlist);
        // Only public users get the listener that closes the other rows when one is opened.
        if (UserHabit.getHostUserInfo().isPublicUser()) {
            reportList.setOnGroupExpandListener(new CoverStockGroupExpandListener(this));
        }
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {
        showLoading();
        footerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        newItemsAmount.setVisibility(View.GONE);

        // Passing null removes the group indicator from the list.
        reportList.setGroupIndicator(null);
        // page counts from 1 and always matches the page parameter of the latest request.
        page = 1;

        baseUrl = ApiUrls.coverStockUrl;

        // Both UI updaters rebuild the adapter with these same arguments, including 2.
        reportAdapter = new ExpandListAdapter(this.getActivity(),reports2, reportList, 2);
        reportList.setAdapter(reportAdapter);

    }

    private void showLoading() {
        LayoutInflater lif = LayoutInflater.from(getActivity());
        // 设置滚动页尾
        footerView = (LinearLayout) lif.inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMsgView = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
        reportList.addFooterView(footerView);
    }

    @Override
    protected final void bindListeners() {
        reportList.setOnRefreshListener(new CoverStockRefreshListener(this));
        reportList.autoRefresh();
        reportList.requestFocusFromTouch();
    }

    @Override
    protected final void fetchPage(String page) {

        // page is a page number as text, not a URL; requestData builds the URL from it.
        new ReportLoadTask().execute(page);
    }

    @Override
    protected final void rebuildAdapter() {

        // appendResponse reads lastResponseJson, not its argument, so that field must be set before
        // this call, as ReportLoadTask.onPostExecute does.
        footerView.setVisibility(View.VISIBLE);
        appendResponse(lastResponseJson);
        reportList.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        footerMsgView.setVisibility(View.VISIBLE);
        loadingMore = false;
        isRefreshing = false;
    }

    @Override
    protected final void appendResponse(String responseJson) {

        // While firstPage is true, each response replaces reports2. A null or empty result leaves
        // firstPage true, so the next response is treated as the first again.
        if (firstPage) {
            reports2 = JsonConvertor.getList(lastResponseJson, "reports");
            // totalCount is the size of this response alone, and OnScrollToEnd loads more only
            // when it is at least 20.
            totalCount = reports2 == null ? 0 : reports2.size();
            if (reports2 != null && reports2.size() > 0) {
                if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                    this.getActivity().runOnUiThread(new CoverStockUiUpdater(this));
                }
            }
        } else {
            pageReports = JsonConvertor.getList(lastResponseJson, "reports");
            if (pageReports == null) {
                // A missing reports array counts as zero rows, so totalCount becomes 0 and paging
                // stops.
                pageReports = new ArrayList<Map<String, Object>>();
            }
            totalCount = pageReports.size();

            if (reports2 == null) {
                reports2 = new ArrayList<Map<String, Object>>();
            } else if (page == 1) {
                reports2.clear();
            }

            reports2.addAll(pageReports);
            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.getActivity().runOnUiThread(new CoverStockPageUiUpdater(this));
            }

            // Example: page 1 returns 20 rows, so the footer stays and a scroll to the end asks
            // for page 2. Page 2 returns 7 rows, reports2 grows to 27, totalCount becomes 7 and
            // the footer hides, so page 3 is never requested.
            if (totalCount < 20) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final class ReportLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            return requestData(params);
        }

        @Override
        protected final void onPostExecute(String responseJson) {
            if (responseJson != null) {
                lastResponseJson = responseJson;
                rebuildAdapter();
            } else {
                reportList.onRefreshComplete();
                // The failed page is taken back, so the next scroll to the end asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
                isRefreshing = false;
                noResultLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            }
        }

        private String requestData(String... params) {
            String responseJson = null;
            try {
                String page = params[0];
                // Example: page 3 gives baseUrl?page=3&pagesize=20.
                String url = baseUrl + "?page=" + page + "&pagesize=20";

                responseJson = ApiUrls.loadContent(getActivity(), url, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseJson;
        }
    }

    /** Pull-down and the first automatic refresh reload page 1; the last row loads the next page. */
    private static final class CoverStockRefreshListener implements RefreshExpListView.OnRefreshListener {
        private final CoverStockFragment fragment;

        CoverStockRefreshListener(CoverStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            load();
        }

        @Override
        public void onAutoRefresh() {
            load();
        }

        @Override
        public void OnScrollToEnd() {
            // Fewer than 20 rows in the last response means the last page has been reached.
            if (fragment.isRefreshing || fragment.totalCount < 20) {
                return;
            }
            fragment.isRefreshing = true;
            // page is raised before the request, and onPostExecute lowers it again if the request
            // fails.
            fragment.page++;
            fragment.footerView.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.fetchPage(String.valueOf(fragment.page));
        }

        private void load() {
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // A refresh restarts paging from the first page.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Shows the first page just parsed (runs on the UI thread). */
    private static final class CoverStockUiUpdater implements Runnable {
        private final CoverStockFragment fragment;

        CoverStockUiUpdater(CoverStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // From now on, every response goes through the merge path in appendResponse.
            fragment.firstPage = false;
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.reportAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.reports2, fragment.reportList, 2);
            fragment.reportList.setAdapter(fragment.reportAdapter);
        }
    }

    /** Shows the rows with the page just added, keeping the scroll position. */
    private static final class CoverStockPageUiUpdater implements Runnable {
        private final CoverStockFragment fragment;

        CoverStockPageUiUpdater(CoverStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // The first visible position is read before the adapter is replaced and restored
            // afterwards, so the list does not jump back to the top when it is rebound.
            int first = fragment.reportList.getFirstVisiblePosition();
            fragment.reportAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.reports2, fragment.reportList, 2);
            fragment.reportList.setAdapter(fragment.reportAdapter);
            fragment.reportList.setSelection(first);
        }
    }

    /** Keeps one row open at a time: opening a row closes the others. */
    private static final class CoverStockGroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
        private final CoverStockFragment fragment;

        CoverStockGroupExpandListener(CoverStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            // The count comes from the adapter currently on the list, which changes with each
            // rebind; with no adapter set, nothing is collapsed.
            android.widget.ExpandableListAdapter adapter = fragment.reportList.getExpandableListAdapter();
            int count = adapter == null ? 0 : adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                if (i != groupPosition) {
                    fragment.reportList.collapseGroup(i);
                }
            }
        }
    }
}
