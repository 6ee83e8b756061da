/*
 * Shows hk_connect rows in an expandable list with pull-to-refresh and paging of 20 rows. A
 * refresh fetches page 1, and a scroll to the end fetches page+1 while the last page held at least
 * 20 rows; HkLoadTask appends page=N&pagesize=20 to baseUrl. On success the text goes into
 * lastResponseJson and rebuildAdapter parses it. While firstPage is true, the rows replace hkList
 * and HkUiUpdater clears firstPage. After that, page 1 clears hkList, other pages are appended,
 * and HkPageUiUpdater rebinds at the same scroll position. isRefreshing, page and totalCount are
 * shared by the listener, the task and rebuildAdapter.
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
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HKStockFragment extends BaseFragment {

    /**
     * The expandable list used here in place of the inherited listView; every list call in this
     * class goes to it.
     */
    RefreshExpListView listView3;
    /**
     * All rows shown so far, across pages.
     */
    List<Map<String, Object>> hkList;
    ExpandListAdapter hkAdapter;
    private String lastResponseJson;

    public HKStockFragment() {
    }

    /**
     * True until HkUiUpdater runs for the first non-empty response.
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
        listView3 = (RefreshExpListView) view.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {

        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        newItemsAmount.setVisibility(View.GONE);

        // Passing null removes the expand indicator from each group.
        listView3.setGroupIndicator(null);
        page = 1;

        baseUrl = ApiUrls.hkStockUrl;
        hkAdapter = new ExpandListAdapter(this.getActivity(),
                hkList, listView3, 3);
        listView3.setAdapter(hkAdapter);
    }

    private void showLoading() {
        LayoutInflater lif = LayoutInflater.from(getActivity());
        // 设置滚动页尾
        footerLayout = (LinearLayout) lif.inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView3.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView3.setOnRefreshListener(new HkRefreshListener(this));
        listView3.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void fetchPage(String page) {

        new HkLoadTask().execute(page);
    }

    @Override
    protected final void rebuildAdapter() {
        // Reads the stored response rather than taking an argument; HkLoadTask sets lastResponseJson
        // before calling this.
        String responseJson = lastResponseJson;
        // The footer is shown now; in the paging branch it is hidden again when the page has fewer
        // than 20 rows.
        footerLayout.setVisibility(View.VISIBLE);
        // firstPage flips only inside HkUiUpdater, so after an empty first response the next load
        // takes this branch again.
        if (firstPage) {
            hkList = JsonConvertor.getList(responseJson, "hk_connect");
            // totalCount is the row count of this response alone, and OnScrollToEnd requires 20 or
            // more.
            totalCount = hkList == null ? 0 : hkList.size();
            if (hkList != null && hkList.size() > 0) {
                if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                    this.getActivity().runOnUiThread(new HkUiUpdater(this));
                }
            }
        } else {
            List<Map<String, Object>> list = JsonConvertor.getList(responseJson, "hk_connect");
            if (list == null) {
                // A missing hk_connect array counts as zero rows, which also stops paging.
                list = new ArrayList<Map<String, Object>>();
            }
            totalCount = list.size();

            if (hkList == null) {
                hkList = new ArrayList<Map<String, Object>>();
            } else if (page == 1) {
                hkList.clear();
            }

            hkList.addAll(list);
            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.getActivity().runOnUiThread(new HkPageUiUpdater(this));
            }

            // Example: page 2 returns 20 rows, hkList grows from 20 to 40 and the footer stays.
            // Page 3 then returns 5 rows, hkList reaches 45, totalCount becomes 5 and the footer
            // hides, so scrolling asks for nothing more.
            if (totalCount < 20) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
        // The refresh state is reset after both branches, so isRefreshing clears on every
        // successful response, empty or not.
        listView3.onRefreshComplete();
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

    public final class HkLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            return requestData(params);
        }

        @Override
        protected final void onPostExecute(String responseJson) {
            if (isAdded()) {
                if (responseJson != null) {
                    lastResponseJson = responseJson;
                    rebuildAdapter();
                } else {
                    noResultLayout.setVisibility(View.VISIBLE);
                    if (footerLayout != null) {
                        footerLayout.setVisibility(View.GONE);
                    }
                    listView3.onRefreshComplete();
                    // The failed page number is undone, so the next scroll to the end retries it.
                    if (page > 1) {
                        page--;
                    }
                    isRefreshing = false;
                }
            }
        }

        private String requestData(String... params) {
            String responseJson = null;
            try {
                String page = params[0];
                // The page parameters are joined to baseUrl with no separator of their own; for
                // example, page 2 gives baseUrl followed directly by page=2&pagesize=20.
                String url = baseUrl + "page=" + page + "&pagesize=20";

                responseJson = ApiUrls.loadContent(getActivity(), url, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseJson;
        }
    }

    /** Pull-down and the first automatic refresh reload the list; the last row loads the next page. */
    private static final class HkRefreshListener implements RefreshExpListView.OnRefreshListener {
        private final HKStockFragment fragment;

        HkRefreshListener(HKStockFragment fragment) {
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
            // A last page under 20 rows means there is nothing further to load.
            if (fragment.isRefreshing || fragment.totalCount < 20) {
                return;
            }
            fragment.isRefreshing = true;
            // page rises before the request and falls back in onPostExecute if the request fails.
            fragment.page++;
            fragment.footerLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.fetchPage(String.valueOf(fragment.page));
        }

        private void load() {
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // A refresh always restarts at page 1.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class HkUiUpdater implements Runnable {
        private final HKStockFragment fragment;

        HkUiUpdater(HKStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.firstPage = false;
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.hkAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.hkList, fragment.listView3, 3);
            fragment.listView3.setAdapter(fragment.hkAdapter);
        }
    }

    /** Shows the rows with the page just added, keeping the scroll position. */
    private static final class HkPageUiUpdater implements Runnable {
        private final HKStockFragment fragment;

        HkPageUiUpdater(HKStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Reading the first visible position before setAdapter and restoring it afterwards
            // keeps the enlarged list from jumping to the top when it is rebound.
            int first = fragment.listView3.getFirstVisiblePosition();
            fragment.hkAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.hkList, fragment.listView3, 3);
            fragment.listView3.setAdapter(fragment.hkAdapter);
            fragment.listView3.setSelection(first);
        }
    }
}
