/*
 * Shows a list of broker statistics, loaded once per refresh. onCreateView inflates the layout;
 * initViews then finds the views, setupFooter adds a footer and an empty adapter, and
 * bindListeners triggers autoRefresh. The refresh listener starts a BuyBrokerLoadTask on baseUrl
 * with an ipt_start date. On success the text goes into lastResponse, and rebuildAdapter parses
 * the stats_details rows into statList. BuyBrokerUiUpdater then puts a new adapter over those
 * rows. isRefreshing is set by the listener and cleared on both success and failure while the
 * fragment is added, so the listener starts one load at a time.
 */
package com.obdenix.brokermarkclient.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.adapter.BrokerListAdapter;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyBrokerFragment extends BaseFragment {

    /**
     * Rows from the last response; null until the first load succeeds, and replaced rather than
     * appended on each refresh.
     */
    List<Map<String, Object>> statList;
    BrokerListAdapter buyAdapter;

    public BuyBrokerFragment() {
    }

    boolean firstPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so no layout params from container are applied to
        // its root.
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);

        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        // init variables
        listView = (RefreshListView) view.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {
        // showLoading must run first, because it creates the footerLayout that the next line
        // hides.
        showLoading();
        footerLayout.setVisibility(View.GONE);

        baseUrl = ApiUrls.buyBrokerUrl;

        noResultLayout.setVisibility(View.GONE);
        // The adapter is built before any data arrives, while statList is still null;
        // BuyBrokerUiUpdater later swaps in a new adapter.
        buyAdapter = new BrokerListAdapter(this.getActivity(), statList);
        listView.setAdapter(buyAdapter);
    }

    private void showLoading() {
        LayoutInflater lif = LayoutInflater.from(getActivity());
        // 设置滚动页尾
        footerLayout = (LinearLayout) lif.inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        // The footer is added before setupFooter calls setAdapter, an order that older Android
        // versions require.
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new BuyBrokerRefreshListener(this));
        listView.autoRefresh();
    }

    @Override
    protected final void rebuildAdapter() {

        // appendResponse proceeds only when lastResponse is non-null, and onPostExecute sets it
        // just before this call.
        appendResponse(lastResponse);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        isRefreshing = false;
    }

    @Override
    public final void appendResponse(String responseJson) {
        // The check reads lastResponse while the rows come from the argument; rebuildAdapter
        // passes lastResponse, so both are the same text.
        if (lastResponse != null) {

            statList = JsonConvertor.getList(responseJson, "stats_details");

            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                // This is reached from onPostExecute on the main thread, so runOnUiThread runs the
                // updater at once instead of queuing it.
                this.getActivity().runOnUiThread(new BuyBrokerUiUpdater(this));
            }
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
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public final class BuyBrokerLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            // Runs on a background thread; android.os.AsyncTask delivers the result to
            // onPostExecute on the main thread.
            return requestData(params);
        }

        @Override
        protected final void onPostExecute(String responseJson) {
            // A result that arrives after the fragment is detached changes no views.
            if (isAdded()) {
                if (responseJson != null) {
                    lastResponse = responseJson;
                    rebuildAdapter();
                } else {
                    listView.onRefreshComplete();
                    isRefreshing = false;
                    noResultLayout.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                }
            }
        }

        private String requestData(String... params) {
            String responseJson = null;
            try {
                String url = params[0];
                Map<String, String> hashMap = new HashMap<String, String>();
                // Besides the URL from the listener, the request sends ipt_start set to the date
                // returned by getLastSevenDate.
                String beginDate = Tool.instance().getLastSevenDate();
                hashMap.put("ipt_start", beginDate);
                responseJson = ApiUrls.loadContent(getActivity(), url, hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseJson;
        }
    }

    /** Pull-down and the first automatic refresh both reload the list. */
    private static final class BuyBrokerRefreshListener implements RefreshListView.OnRefreshListener {
        private final BuyBrokerFragment fragment;

        BuyBrokerRefreshListener(BuyBrokerFragment fragment) {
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
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // BuyBrokerLoadTask is an inner class, so it is created through the fragment instance.
            // A new task is made for each load because an AsyncTask can execute only once.
            fragment.new BuyBrokerLoadTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class BuyBrokerUiUpdater implements Runnable {
        private final BuyBrokerFragment fragment;

        BuyBrokerUiUpdater(BuyBrokerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // If the fragment was removed between posting and running, nothing is touched.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // A fresh adapter over statList replaces the old one instead of updating it in place.
            fragment.buyAdapter = new BrokerListAdapter(fragment.getActivity(), fragment.statList);
            fragment.listView.setAdapter(fragment.buyAdapter);
        }
    }
}
