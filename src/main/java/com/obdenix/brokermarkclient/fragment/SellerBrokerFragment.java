/*
 * Shows one unpaged list of seller-broker statistics. onCreateView runs initViews, setupFooter and
 * bindListeners, and that order matters: the footer is added to listView, and the first load needs
 * the footer views. The refresh listener starts a DataLoadTask with baseUrl. On success,
 * onPostExecute stores the body in lastResponse and calls rebuildAdapter. appendResponse parses
 * the rows, and SellerBrokerUpdateRunnable swaps in a new adapter. The isRefreshing flag is
 * shared: the listener sets it before each load, and both the success and failure paths clear it.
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

public class SellerBrokerFragment extends BaseFragment {
    boolean isFirstLoad3 = true;
    /**
     * Rows taken from the "stats_details" key. It is null until the first successful response, so
     * the adapter built in setupFooter starts from null.
     */
    List<Map<String, Object>> statsDetails;
    BrokerListAdapter adapter11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);
        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View rootView) {
        listView = (RefreshListView) rootView.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) rootView.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {
        // showLoading creates footerLayout, so it must run before the footer is hidden just below.
        showLoading();
        footerLayout.setVisibility(View.GONE);
        // The refresh listener passes baseUrl to DataLoadTask as params[0].
        baseUrl = ApiUrls.sellerBrokerStatsUrl;
        noResultLayout.setVisibility(View.GONE);
        adapter11 = new BrokerListAdapter(getActivity(), statsDetails);
        listView.setAdapter(adapter11);
    }

    private void showLoading() {
        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer,
                null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new SellerBrokerRefreshListener(this));
        // The listener must already be set, because autoRefresh starts the first load through it.
        listView.autoRefresh();
    }

    @Override
    protected final void rebuildAdapter() {
        // rebuildAdapter is called only from onPostExecute with a non-null body, so it runs on the
        // UI thread. It then resets the refresh indicator and footer and clears isRefreshing so
        // the next pull-down can load.
        String response = lastResponse;
        appendResponse(response);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        isRefreshing = false;
    }


    @Override
    public final void appendResponse(String lastResponse) {
        if (lastResponse != null) {
                statsDetails = JsonConvertor.getList(lastResponse,"stats_details");
                // If the activity is gone or finishing, the parsed rows stay in statsDetails but
                // are not shown. From the UI thread, runOnUiThread runs the runnable at once.
                if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new SellerBrokerUpdateRunnable(this));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Runs one request per execution; params[0] is the URL.
     */
    public final class DataLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            return requestData(params);
        }

        private String requestData(String... params) {
            String response = null;
            try {

                Map<String, String> querys = new HashMap<String, String>();
                querys.put("ipt_start", Tool.instance().getLastSevenDate());
                response = ApiUrls.requestJson(getActivity(), params[0], querys);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final void onPostExecute(String result) {
            // Results that arrive after the fragment is detached are dropped without touching its
            // views.
            if (isAdded()) {
                if (result != null) {
                    lastResponse = result;
                    rebuildAdapter();
                } else {
                    // Failure path: stops the pull indicator, shows the no-result panel, hides the
                    // footer and clears the flag.
                    listView.onRefreshComplete();
                    noResultLayout.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    isRefreshing = false;
                }
            }
        }

    }

    /** Pull-down and the first automatic refresh both reload the list. */
    private static final class SellerBrokerRefreshListener implements RefreshListView.OnRefreshListener {
        private final SellerBrokerFragment fragment;

        SellerBrokerRefreshListener(SellerBrokerFragment fragment) {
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
            // A second trigger while a request is in flight is ignored. The flag is set before the
            // task starts, so pull-down and auto-refresh cannot both launch a load.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            // DataLoadTask is an inner class, so it needs the fragment as its enclosing instance.
            fragment.new DataLoadTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class SellerBrokerUpdateRunnable implements Runnable {
        private final SellerBrokerFragment fragment;

        SellerBrokerUpdateRunnable(SellerBrokerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The runnable may run after the fragment is detached, so it checks isAdded before
            // touching views.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // A new adapter is built over the current list each time, rather than updating the old
            // adapter.
            fragment.adapter11 = new BrokerListAdapter(fragment.getActivity(), fragment.statsDetails);
            fragment.listView.setAdapter(fragment.adapter11);
        }
    }
}
