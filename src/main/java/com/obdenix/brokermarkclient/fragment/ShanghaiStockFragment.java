/*
 * Shows china_connect stock rows in an expandable list, loaded 20 per page. A pull-down or the
 * first auto-refresh resets page to 1. Scrolling to the end fetches the next page, but only if the
 * last page was full. fetchPage runs a PageLoadTask, whose body reaches rebuildAdapter through
 * lastResponseJson. The first non-empty load installs the list via ShanghaiStockInitialRunnable.
 * Later loads append rows, or replace them on page 1, and ShanghaiStockUpdateRunnable keeps the
 * scroll position. The fields page, totalCount, stockList, isFirstLoad4 and isRefreshing are
 * shared across these calls, and isRefreshing keeps loads from overlapping.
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
import com.obdenix.brokermarkclient.adapter.StockExpListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShanghaiStockFragment extends BaseFragment {
    /**
     * Stays true until ShanghaiStockInitialRunnable runs, and that happens only after a non-empty
     * first response. An empty first response therefore sends the next load down the first-load
     * branch again.
     */
    boolean isFirstLoad4 = true;
    RefreshExpListView expListView;
    List<Map<String, Object>> stockList;
    StockExpListAdapter adapter12;
    /**
     * Holds only the rows of the most recent page, before they are added to stockList.
     */
    private List<Map<String, Object>> newPageList;
    /**
     * Raw body passed from onPostExecute to rebuildAdapter.
     */
    private String lastResponseJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        rootView = inflater.inflate(R.layout.new_research_report_fragment, null);
        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View rootView) {
        expListView = (RefreshExpListView) rootView.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) rootView.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {
        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        // Passing null removes the default expand/collapse arrow on groups.
        expListView.setGroupIndicator(null);
        page = 1;
        // PageLoadTask appends "page=" straight after baseUrl, so this URL must already end in a
        // query separator.
        baseUrl = ApiUrls.chinaConnectUrl;
        adapter12 = new StockExpListAdapter(getActivity(),stockList,expListView);
        expListView.setAdapter(adapter12);
    }

    private void showLoading() {
        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer,null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        expListView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        expListView.setOnRefreshListener(new ShanghaiStockRefreshListener(this));
        expListView.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void fetchPage(String page) {
        // Each call starts a new task. The guards against overlapping loads live in the refresh
        // listener.
        new PageLoadTask().execute(page);
    }

    @Override
    protected final void rebuildAdapter() {
        String response = lastResponseJson;
        if (isFirstLoad4) {
            stockList = JsonConvertor.getList(response, "china_connect");
            // totalCount is the number of rows in this response only. OnScrollToEnd loads more
            // only when it is at least 20: 20 rows means more may follow, while 13 rows means this
            // was the last page.
            totalCount = stockList == null ? 0 : stockList.size();
            if (stockList != null && stockList.size() > 0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new ShanghaiStockInitialRunnable(this));
                }
            }
        } else {
            newPageList = JsonConvertor.getList(response, "china_connect");
            if (newPageList == null) {
                newPageList = new ArrayList<Map<String, Object>>();
            }
            totalCount = newPageList.size();
            // Page 1 comes from a pull-down, which clears the rows already shown, while later
            // pages append. For example, page 1 (20 rows) plus page 2 (20 rows) gives 40 rows, and
            // a pull-down then resets the list to the 20 rows of page 1.
            if (stockList == null) {
                stockList = new ArrayList<Map<String, Object>>();
            } else if (page == 1) {
                stockList.clear();
            }
            // stockList is changed in place here, and the runnable then rebuilds the adapter over
            // it.
            stockList.addAll(newPageList);
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new ShanghaiStockUpdateRunnable(this));
            }
            if (totalCount < 20) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
        // Shared finish for both branches. It shows the footer only after a full page, hides the
        // spinner and clears isRefreshing so the next load can start.
        expListView.onRefreshComplete();
        footerLayout.setVisibility(totalCount < 20 ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        isRefreshing = false;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final class PageLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... page) {
            return requestPage(page);
        }

        private String requestPage(String... page) {
            String response = null;
            try {
                // Page 3, for example, requests baseUrl + "page=3&pagesize=20". The page size of
                // 20 matches the threshold used to decide whether more pages exist.
                String today = baseUrl + "page=" + page[0] + "&pagesize=20";
                response = ApiUrls.requestJson(getActivity(), today, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final void onPostExecute(String result) {
            if (isAdded()) {
                if (result != null) {
                    lastResponseJson = result;
                    rebuildAdapter();
                } else {
                    noResultLayout.setVisibility(View.VISIBLE);
                    if (footerLayout != null) {
                        footerLayout.setVisibility(View.GONE);
                    }
                    expListView.onRefreshComplete();
                    // Undoes the increment from OnScrollToEnd, so the next scroll retries the same
                    // page. If page 3 fails, page goes back to 2, and the next scroll sets it to 3
                    // again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    isRefreshing = false;
                }
            }
        }
    }

    /** Pull-down and the first automatic refresh reload the list; the last row loads the next page. */
    private static final class ShanghaiStockRefreshListener implements RefreshExpListView.OnRefreshListener {
        private final ShanghaiStockFragment fragment;

        ShanghaiStockRefreshListener(ShanghaiStockFragment fragment) {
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
            // Ignored while a load is running, or when the last page had fewer than 20 rows.
            if (fragment.isRefreshing || fragment.totalCount < 20) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.page++;
            // Shows the footer spinner while the next page loads.
            fragment.footerLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.fetchPage(String.valueOf(fragment.page));
        }

        private void load() {
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // A refresh always starts again from the first page.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class ShanghaiStockInitialRunnable implements Runnable {
        private final ShanghaiStockFragment fragment;

        ShanghaiStockInitialRunnable(ShanghaiStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Clearing the flag here sends every later response through the append branch.
            fragment.isFirstLoad4 = false;
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.adapter12 = new StockExpListAdapter(fragment.getActivity(), fragment.stockList, fragment.expListView);
            fragment.expListView.setAdapter(fragment.adapter12);
        }
    }

    /** Shows the rows with the page just added, keeping the scroll position. */
    private static final class ShanghaiStockUpdateRunnable implements Runnable {
        private final ShanghaiStockFragment fragment;

        ShanghaiStockUpdateRunnable(ShanghaiStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Remembers the first visible row, since swapping the adapter moves the list back to
            // the top. It is restored after the new adapter is set.
            int first = fragment.expListView.getFirstVisiblePosition();
            fragment.adapter12 = new StockExpListAdapter(fragment.getActivity(), fragment.stockList, fragment.expListView);
            fragment.expListView.setAdapter(fragment.adapter12);
            fragment.expListView.setSelection(first);
        }
    }
}
