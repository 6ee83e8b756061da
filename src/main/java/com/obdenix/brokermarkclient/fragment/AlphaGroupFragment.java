/*
 * Loads the alpha group list from ApiUrls.alphaGroupUrl into a pull-to-refresh list. onCreateView
 * sets up the views, a hidden footer and an empty adapter, then starts an automatic refresh.
 * AlphaGroupFetchTask fetches in the background, stores the body in lastResponseJson and calls
 * rebuildAdapter. appendResponse reads the rows from the fins array and the total from the pr
 * object, then posts AlphaGroupUiUpdater to install a new adapter when rows exist. The shared
 * isRefreshing flag keeps a pull from starting a second fetch while one runs, and both the success
 * and null paths clear it.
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
import com.obdenix.brokermarkclient.adapter.AlphaGroupListAdapter;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.List;
import java.util.Map;

/**
 * Alpha 分组列表
 */
public class AlphaGroupFragment extends BaseFragment {


    /**
     * Rows from the fins array of the latest response, replaced on each refresh.
     */
    List<Map<String, Object>> items;


    AlphaGroupListAdapter adapter3;

    /**
     * The number of rows in the latest response, set in appendResponse.
     */
    private int itemCount2 = 0;

    private String lastResponseJson;

    /**
     * The total from pr.totalResults. It keeps its previous value when a response has no pr
     * object.
     */
    private int totalResults = 0;

    boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);
        initViews(rootView);
        // setupFooter needs the listView found by initViews, and bindListeners then fetches the
        // baseUrl that setupFooter sets.
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        listView = (RefreshListView) view.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {
        // This creates footerLayout, which the next line hides.
        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        baseUrl = ApiUrls.alphaGroupUrl;
        adapter3 = new AlphaGroupListAdapter(getActivity(), items);
        listView.setAdapter(adapter3);
    }

    private void showLoading() {
        // 显示正在加载的尾部项
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footerLayout = (LinearLayout) inflater
                .inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout
                .findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new AlphaGroupRefreshListener(this));
        // This starts the first load through the listener registered on the line above.
        listView.autoRefresh();
    }


    @Override
    public final void fetchPage(String url) {
        new AlphaGroupFetchTask().execute(new String[]{url});
    }

    @Override
    protected final void rebuildAdapter() {
        // Reads lastResponseJson, so onPostExecute must store the response before calling this.
        appendResponse(lastResponseJson);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        // Reset here on a non-null response; the null branch in onPostExecute resets it as well.
        isRefreshing = false;

    }

    @Override
    protected final void appendResponse(String responseText) {
        // For a body such as {"fins":[a,b],"pr":{"totalResults":"42"}}, items gets the two rows,
        // itemCount2 becomes 2 and totalResults becomes 42.
        items = JsonConvertor.getList(responseText, "fins");
        itemCount2 = items.size();
        Map<String, Object> pageInfo = JsonConvertor.getMapInMap(
                responseText, "pr");
        if (pageInfo != null) {
            totalResults = Integer.parseInt(Tool.instance().getString(pageInfo.get("totalResults")));
        }
        // When there are no rows nothing is posted, so the list keeps its previous adapter and the
        // no-result view is not shown on this path.
        if (items != null && items.size() > 0 && getActivity() != null
                && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new AlphaGroupUiUpdater(this));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public final class AlphaGroupFetchTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            String urls[] = (String[]) params;
            return fetchData(urls);
        }

        @Override
        protected final void onPostExecute(Object result) {
            String str = (String) result;
            // If the fragment was detached during the request, its views are left alone.
            if (!isAdded()) {
                return;
            }
            if (str != null) {
                lastResponseJson = str;
                rebuildAdapter();
            } else {
                // A null answer ends the refresh here, because rebuildAdapter is not reached.
                listView.onRefreshComplete();
                isRefreshing = false;
                noResultLayout.setVisibility(View.VISIBLE);
                if (footerLayout != null)
                    footerLayout.setVisibility(View.GONE);
            }
        }

        private String fetchData(String url[]) {
            String result = null;
            try {
                // Only the first URL is used. An exception is logged and yields null, which takes
                // the no-result branch.
                result = ApiUrls.requestData(getActivity(), url[0], null);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }
    }

    /** Pull-down and the first automatic refresh reload the list. */
    private static final class AlphaGroupRefreshListener implements RefreshListView.OnRefreshListener {
        private final AlphaGroupFragment fragment;

        AlphaGroupRefreshListener(AlphaGroupFragment fragment) {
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

        private void load() {
            // A pull is dropped while a fetch is running. The flag is cleared once that fetch
            // answers and the fragment is still added.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.fetchPage(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class AlphaGroupUiUpdater implements Runnable {
        private final AlphaGroupFragment fragment;

        AlphaGroupUiUpdater(AlphaGroupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // A new adapter is built over the new items list instead of refreshing the old one.
            fragment.adapter3 = new AlphaGroupListAdapter(fragment.getActivity(), fragment.items);
            fragment.listView.setAdapter(fragment.adapter3);
        }
    }
}
