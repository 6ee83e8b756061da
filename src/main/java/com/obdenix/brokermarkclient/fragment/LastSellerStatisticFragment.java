/*
 * Shows statistics rows fetched from the server in a pull-to-refresh list.
 * LastSellerRefreshListener handles both pull-down and the automatic refresh started in
 * bindListeners, and launches LastSellerDataTask only while isRefreshing is false. The task posts
 * ipt_start from Tool's getLastSevenDate to ApiUrls.lastSellerUrl. On success, rebuildAdapter
 * hands lastResponse to appendResponse, which takes detailList from GlobalConfig.statsGroups and
 * parses stats_details into statsList. LastSellerUiUpdater then replaces the adapter on the UI
 * thread; a null response shows the no-result layout instead.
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
import com.obdenix.brokermarkclient.adapter.LastSellerAdapter;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastSellerStatisticFragment extends BaseFragment {
	LastSellerAdapter sellerAdapter;
	/**
	 * Both lists are null until a response is parsed; appendResponse reassigns them on each load.
	 */
	List<Map<String, Object>> statsList;
	List<Map<String, Map<String, Object>>> detailList ;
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
        // initViews supplies the views that setupFooter uses, and setupFooter sets the baseUrl
        // that the first load reads.
        setupFooter();
        bindListeners();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected final void initViews(View rootView) {
    	listView = (RefreshListView) rootView.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) rootView.findViewById(R.id.new_items_amount);
	}
	@Override
	protected final void setupFooter() {
		// Creates and attaches the footer before it is hidden on the next line.
		showLoading();
		footerLayout.setVisibility(View.GONE);
		baseUrl = ApiUrls.lastSellerUrl;
		noResultLayout.setVisibility(View.GONE);
		// Starts with null lists; the real adapter is set once a response has been parsed.
		sellerAdapter = new LastSellerAdapter(getActivity(), statsList,detailList);
		listView.setAdapter(sellerAdapter);
	}
	private void showLoading() {
		footerLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout
                .findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout
                .findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
	}
	@Override
	protected final void bindListeners() {
		listView.setOnRefreshListener(new LastSellerRefreshListener(this));
		// Triggers the first load; onAutoRefresh runs the same guarded load as a pull-down.
		listView.autoRefresh();
	}
	@Override
	protected final void rebuildAdapter() {
		// Parses first, then stops the refresh animation, hides the footer's spinner and text, and
		// clears the flag that blocks new loads.
		appendResponse(lastResponse);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        isRefreshing = false;
	}
	@Override
	public final void appendResponse(String response) {
		// 解析response
        if (response != null) {
        	// detailList is taken from the shared GlobalConfig.statsGroups, not from the response.
        	detailList = GlobalConfig.statsGroups;
            statsList = JsonConvertor.getList(response, "stats_details");
            // Posted whether or not stats_details held rows, and skipped when the activity is gone
            // or finishing.
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().runOnUiThread(new LastSellerUiUpdater(this));
        }
	}
	 /**
	  * An inner, non-static class, so it can reach the fragment's fields and call rebuildAdapter.
	  */
	 public final class LastSellerDataTask extends AsyncTask<String, Integer, String> {
	        @Override
	        protected final String doInBackground(final String... urls) {
	            String response = null;
	            try {
	                Map<String, String> params = new HashMap<String, String>();
	                String endDate= Tool.instance().getLastSevenDate();
	                params.put("ipt_start", endDate);
	                // Any exception leaves response null, which onPostExecute treats as a failed
	                // load.
	                response = ApiUrls.request(getActivity(), urls[0], params);
	            } catch (final Exception e) {
	                e.printStackTrace();
	            }
	            return response;
	        }

	        @Override
	        protected final void onPostExecute(final String response) {
	            // A result that arrives after the fragment was removed is dropped.
	            if (isAdded()) {
	                if (response != null) {
	                    lastResponse = response;
	                    rebuildAdapter();
	                } else {
	                    listView.onRefreshComplete();
	                    noResultLayout.setVisibility(View.VISIBLE);
	                    footerLayout.setVisibility(View.GONE);
	                    // Cleared on failure too, otherwise every later pull would be ignored.
	                    isRefreshing = false;
	                }
	            }
	        }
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

    /** Pull-down and the first automatic refresh both reload the list. */
    private static final class LastSellerRefreshListener implements RefreshListView.OnRefreshListener {
        private final LastSellerStatisticFragment fragment;

        LastSellerRefreshListener(LastSellerStatisticFragment fragment) {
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
            // A pull during a running load does nothing, so only one task runs at a time.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.new LastSellerDataTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class LastSellerUiUpdater implements Runnable {
        private final LastSellerStatisticFragment fragment;

        LastSellerUiUpdater(LastSellerStatisticFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // Builds a new adapter because both lists were reassigned by appendResponse.
            fragment.sellerAdapter = new LastSellerAdapter(fragment.getActivity(), fragment.statsList, fragment.detailList);
            fragment.listView.setAdapter(fragment.sellerAdapter);
        }
    }
}
