/*
 * Loads the full stock list into a pull-to-refresh list and opens a detail screen for a tapped
 * row. onCreateView finds the views, attaches a hidden footer and an empty adapter, registers the
 * refresh listener and starts an automatic refresh. Each refresh is guarded by the shared
 * isRefreshing flag and runs AllStockFetchTask. Its onPostExecute stores the JSON in
 * lastResponseJson and calls rebuildAdapter, which parses it through appendResponse and posts
 * AllStockUiUpdater to install a new adapter. A null answer or an empty list shows the no-result
 * layout instead, and both paths clear isRefreshing so the next pull can fetch again.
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
import com.obdenix.brokermarkclient.adapter.StockListAdapter;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.List;
import java.util.Map;

/**
 * 所有股票
 */
public class AllStockFragment extends BaseFragment {

    /**
     * Rows from the latest response. This is null until the first one arrives and is replaced, not
     * merged, on each refresh.
     */
    List<Map<String, Object>> items;

    /**
     * The adapter on the list. setupFooter builds it over the still-null items, and
     * AllStockUiUpdater replaces it after each non-empty answer.
     */
    StockListAdapter adapter2;

    String lastParam;

    String lastUrl;

    Map<String, Object> pageInfo;

    /**
     * The last non-null response body, written by onPostExecute just before it calls
     * rebuildAdapter.
     */
    private String lastResponseJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);
        // The order matters: setupFooter needs listView from initViews, and the automatic refresh
        // in bindListeners fetches the baseUrl that setupFooter sets.
        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        listView=(RefreshListView)view.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }
    
    @Override
    protected final void setupFooter() {
        // showLoading must run first because it creates footerLayout, which the next line hides.
        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        // The refresh listener passes this URL to fetchPage on every load.
        baseUrl = ApiUrls.allStockUrl;
        adapter2 = new StockListAdapter(getActivity(), items);
        listView.setAdapter(adapter2);
    }
    
    private void showLoading() {
        // 显示正在加载的尾部项
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footerLayout = (LinearLayout) inflater.inflate(
                R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout
                .findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
    }
    
    @Override
    protected final void bindListeners() {
    	listView.setOnRefreshListener(new AllStockRefreshListener(this));
        // This triggers the first load through the listener registered just above, so the listener
        // must be set first.
        listView.autoRefresh();
        listView.setOnItemClickListener(new AllStockItemClickListener(this));
    }

    @Override
    protected final void fetchPage(String url) {
        // fetchPage itself has no guard; the isRefreshing check in the refresh listener keeps two
        // fetches from overlapping.
        new AllStockFetchTask().execute(new String[] { url });
    }

    @Override
    protected final void rebuildAdapter() {
        // Reads lastResponseJson, so onPostExecute must store the response before calling this.
        appendResponse(lastResponseJson);
        listView.onRefreshComplete();
        footerText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Reset here for a non-null response; the null branch in onPostExecute resets it as well.
        isRefreshing = false;
    }

    @Override
    protected final void appendResponse(String responseText) {
        // A null result and an empty list both count as no result in the check below.
        items = JsonConvertor.jsonArray2List(responseText);
        // For a body of [] the list is empty, so the no-result view appears and the list keeps its
        // previous adapter.
        if (items == null || items.size() <= 0) {
            listView.onRefreshComplete();
            noResultLayout.setVisibility(View.VISIBLE);
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            // If the activity is gone or finishing nothing is posted, so items holds the new rows
            // while the list still shows the old adapter.
            getActivity().runOnUiThread(new AllStockUiUpdater(this));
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
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().exit(getActivity());
	}

    private final class AllStockFetchTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            // execute receives a String[], so the varargs array arrives as that same String[] and
            // the cast holds.
            String urls[] = (String[]) params;
            return fetchData(urls);
        }

        @Override
        protected final void onPostExecute(Object result) {
            String str = (String) result;
            // The fragment may have been detached while the request ran, and its views must not be
            // touched then.
            if (!isAdded()) {
                return;
            }
            if (str != null) {

                lastResponseJson = str;
                rebuildAdapter();
            } else {
                // A failed request is shown the same way as an empty list.
                listView.onRefreshComplete();
                noResultLayout.setVisibility(View.VISIBLE);
                if (footerLayout != null)
                    footerLayout.setVisibility(View.GONE);
                isRefreshing = false;
            }

        }

        private String fetchData(String url[]) {
            String result = null;
            try {
                // Only the first URL is used. Any exception is logged and becomes null, which
                // onPostExecute shows as no result.
                result = ApiUrls.requestData(getActivity(), url[0], null);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }

    }

    /** Pull-down and the first automatic refresh reload the list. */
    private static final class AllStockRefreshListener implements RefreshListView.OnRefreshListener {
        private final AllStockFragment fragment;

        AllStockRefreshListener(AllStockFragment fragment) {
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
            // A pull is ignored while a fetch is in flight. The flag is cleared by rebuildAdapter
            // or by the null branch of onPostExecute.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.fetchPage(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class AllStockUiUpdater implements Runnable {
        private final AllStockFragment fragment;

        AllStockUiUpdater(AllStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // A fresh adapter is built because items now points to a new list object rather than
            // to the old adapter's data.
            fragment.adapter2 = new StockListAdapter(fragment.getActivity(), fragment.items);
            fragment.listView.setAdapter(fragment.adapter2);
        }
    }

    /** A tap on a stock row opens its key form (AllStockFrom reads "key" and "name"). */
    private static final class AllStockItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final AllStockFragment fragment;

        AllStockItemClickListener(AllStockFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // For the footer row this returns null, not a Map, so the check below ignores taps on
            // it.
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof Map) || fragment.getActivity() == null) {
                return;
            }
            Map<?, ?> row = (Map<?, ?>) item;
            android.content.Intent intent = new android.content.Intent(fragment.getActivity(),
                    com.obdenix.brokermarkclient.activity.AllStockFrom.class);
            // String.valueOf turns a missing key into the text "null" rather than a null extra.
            intent.putExtra("key", String.valueOf(row.get("key")));
            intent.putExtra("name", String.valueOf(row.get("name")));
            fragment.startActivity(intent);
        }
    }
}
