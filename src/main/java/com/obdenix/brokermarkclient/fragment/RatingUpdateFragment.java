/*
 * Shows rating changes in pages of 20. onCreateView wires up the views, the footer, the adapter
 * and the refresh listener in that order. Pull-down, auto-refresh and end-of-list all go through
 * fetchPage, which starts LoadRatingTask. The task requests a page with authentication and passes
 * its JSON through lastResponseJson to rebuildAdapter. rebuildAdapter parses the "covers" rows and
 * posts a runnable that swaps in a fresh adapter. isRefreshing keeps loads from overlapping, and
 * isFirstPage picks between the replace path and the append path.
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
import com.obdenix.brokermarkclient.adapter.RatingListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评级调整界面
 */
public class RatingUpdateFragment extends BaseFragment {

    protected int loadedCount;
    private List<Map<String, Object>> pageData;
    /**
     * Hands the raw reply from onPostExecute to rebuildAdapter, since the base method takes no
     * argument.
     */
    private String lastResponseJson;

    /**
     * Stays true until a non-empty first page is shown. After that, every reply takes the append
     * path, including page-1 reloads, which clear the rows first.
     */
    boolean isFirstPage = true;
    RatingListAdapter adapter9;
    List<Map<String, Object>> dataList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the list does not exist yet, so a visibility change that early is
        // ignored; onCreateView checks getUserVisibleHint to cover that case.
        if (isVisibleToUser && listView != null) {
            listView.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_rating_update_fragment, null);
        initViews(rootView);
        setupFooter();
        bindListeners();
        if (getUserVisibleHint()) {
            listView.autoRefresh();
        }
        return rootView;
    }

    @Override
    protected final void initViews(View rootView) {
        noResultLayout = ((LinearLayout) rootView.findViewById(R.id.main_noresult));
        newItemsAmount = (TextView) rootView.findViewById(R.id.new_items_amount);
        listView = (RefreshListView) rootView.findViewById(R.id.mainlist);
    }

    @Override
    protected final void setupFooter() {
        // showLoading creates footerLayout, so it must run before the footer visibility line
        // below.
        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        newItemsAmount.setVisibility(View.GONE);
        loadedCount = 0;
        page = 1;
        baseUrl = ApiUrls.RATING_UPDATE_URL;
        // On a new fragment dataList is still null here; rows appear only once the first reply
        // replaces the adapter.
        adapter9 = new RatingListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter9);
    }

    private void showLoading() {
        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new RatingRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public final void fetchPage(String url) {
        // Despite its name, the argument is a page number; requestData builds the full URL from
        // baseUrl.
        new LoadRatingTask().execute(new String[]{url});
    }

    @Override
    protected final void rebuildAdapter() {
        // lastResponseJson is set by LoadRatingTask.onPostExecute just before this is called.
        String jsonStr = lastResponseJson;
        if (isFirstPage) {
            // The first page replaces dataList outright, and totalCount, its row count, later
            // gates OnScrollToEnd.
            dataList = JsonConvertor.getList(jsonStr, "covers");
            totalCount = dataList.size();
            // An empty first page posts nothing, so isFirstPage stays true and the next reply
            // takes this branch again.
            if (dataList != null && dataList.size() > 0 && getActivity() != null && !getActivity().isFinishing()) {
                //前二十条评级数据刷新完毕后更新界面。
                getActivity().runOnUiThread(new RatingFirstPageUpdater(this));
            }
        } else {
            pageData = JsonConvertor.getList(jsonStr, "covers");
            totalCount = pageData.size();
            // A page-1 reload clears the rows, while later pages append. For example, page 3 adds
            // 20 rows to 40 to make 60.
            if (dataList == null) {
                dataList = new ArrayList<Map<String, Object>>();
            } else if (page == 1) {
                dataList.clear();
            }
            dataList.addAll(pageData);
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new RatingNextPageUpdater(this));
            }
            // A full page of 20 rows keeps the footer visible because there may be more; a shorter
            // page hides it.
            if (totalCount < 20) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
        // Both branches finish the same way. Clearing isRefreshing is what lets the listener start
        // the next load.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        isRefreshing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final class LoadRatingTask extends AsyncTask<String, Object, String> {
        @Override
        protected final String doInBackground(String... strings) {
            return requestData(strings);
        }

        @Override
        protected final void onPostExecute(String json) {
            // requestData returns null when the request throws. In that case the refresh ends and
            // the no-result panel is shown in place of the rows.
            if (json != null) {
                lastResponseJson = json;
                rebuildAdapter();
            } else {
                listView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
                isRefreshing = false;
                noResultLayout.setVisibility(View.VISIBLE);
            }
        }

        private String requestData(String... info) {
            String jsonStr = null;
            try {
                // For page 3 this yields baseUrl + "?page=3&pagesize=20", which matches the 20-row
                // checks elsewhere.
                String url = baseUrl + "?page=" + info[0] + "&pagesize=20";
                //认证请求调用方法
                jsonStr = ApiUrls.requestWithAuth(getActivity(), url, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }
    }

    /** Pull-down and the first automatic refresh reload page 1; the last row loads the next page. */
    private static final class RatingRefreshListener implements RefreshListView.OnRefreshListener {
        private final RatingUpdateFragment fragment;

        RatingRefreshListener(RatingUpdateFragment fragment) {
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
            // Skips while a load is running or when the last page was short, so scrolling past a
            // final page of 12 rows does not request another.
            if (fragment.isRefreshing || fragment.totalCount < 20) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.page++;
            // The footer and spinner are shown before the request; rebuildAdapter or the failure
            // path hides the spinner again.
            fragment.footerLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.fetchPage(String.valueOf(fragment.page));
        }

        private void load() {
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // A reload always restarts from page 1, which makes rebuildAdapter replace the rows
            // instead of appending.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Shows the first page just parsed (runs on the UI thread). */
    private static final class RatingFirstPageUpdater implements Runnable {
        private final RatingUpdateFragment fragment;

        RatingFirstPageUpdater(RatingUpdateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Clearing the flag sends all later replies into the append branch of rebuildAdapter.
            fragment.isFirstPage = false;
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.adapter9 = new RatingListAdapter(fragment.getActivity(), fragment.dataList);
            fragment.listView.setAdapter(fragment.adapter9);
        }
    }

    /** Shows the rows with the page just added, keeping the scroll position. */
    private static final class RatingNextPageUpdater implements Runnable {
        private final RatingUpdateFragment fragment;

        RatingNextPageUpdater(RatingUpdateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Setting a new adapter resets the scroll, so the first visible index is saved and
            // restored after the swap.
            int first = fragment.listView.getFirstVisiblePosition();
            fragment.adapter9 = new RatingListAdapter(fragment.getActivity(), fragment.dataList);
            fragment.listView.setAdapter(fragment.adapter9);
            fragment.listView.setSelection(first);
        }
    }
}
