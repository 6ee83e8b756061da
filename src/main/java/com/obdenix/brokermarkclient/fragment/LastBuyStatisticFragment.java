/*
 * Shows statistics rows fetched from the server in a pull-to-refresh list. bindListeners installs
 * LastBuyRefreshListener and asks the list to refresh at once; each load starts LastBuyDataTask
 * only while isRefreshing is false. The task posts ipt_start, taken from Tool's getLastSevenDate,
 * to ApiUrls.lastBuyStatsUrl. On success, onPostExecute saves the text in lastResponse and calls
 * rebuildAdapter, which parses it through appendResponse and clears isRefreshing. Parsed rows are
 * shown by a new LastBuyStatsAdapter built on the UI thread; a failed request or an empty result
 * shows the no-result layout instead.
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
import com.obdenix.brokermarkclient.adapter.LastBuyStatsAdapter;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastBuyStatisticFragment extends BaseFragment {
	LastBuyStatsAdapter statsAdapter;
	/**
	 * Null until the first successful response; each response replaces the list object.
	 */
	List<Map<String, Object>> statsList;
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
        // Order matters: setupFooter needs the list found by initViews, and the load started by
        // bindListeners needs the baseUrl that setupFooter sets.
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
		  // Must run first, because it creates footerLayout, footerText and loadingLayout, which
		  // are used below and after every load.
		  showLoading();
		  footerLayout.setVisibility(View.GONE);
		  baseUrl = ApiUrls.lastBuyStatsUrl;
		  noResultLayout.setVisibility(View.GONE);
		  // statsList is still null here, so this adapter starts empty until a response is parsed.
		  statsAdapter = new LastBuyStatsAdapter(getActivity(), statsList, GlobalConfig.statsGroups);
		  listView.setAdapter(statsAdapter);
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
		listView.setOnRefreshListener(new LastBuyRefreshListener(this));
        // Starts the first load without a pull gesture; the listener treats onAutoRefresh the same
        // as onRefresh.
        listView.autoRefresh();
	}
	@Override
	protected final void rebuildAdapter() {
		  // Parses lastResponse first, then stops the refresh animation and hides the footer's
		  // spinner and text.
		  appendResponse(lastResponse);
		  listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        // Cleared last, so that another refresh may start.
        isRefreshing = false;
	}
	@Override
	public final void appendResponse(String response) {
		// 解析response
        if (response != null) {
            // Rows come from the stats_details array of the response.
            statsList = JsonConvertor.getList(response, "stats_details");
            if (null != statsList && statsList.size() > 0) {
            	// Skipped once the activity is finishing, so no adapter is built for a closing
            	// screen.
            	if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().runOnUiThread(new LastBuyUiUpdater(this));
            } else {
            	// A missing or empty stats_details ends the refresh and shows the no-result
            	// layout.
            	listView.onRefreshComplete();
                noResultLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
            }
        }
	}
	/**
	 * An inner, non-static class, so it can read the fragment's fields and call rebuildAdapter.
	 */
	public final class LastBuyDataTask extends AsyncTask<String, Integer, String> {
		@Override
		protected final String doInBackground(final String... urls) {
			String response = null;
			try {
				Map<String, String> params = new HashMap<String, String>();
				String endDate = Tool.instance().getLastSevenDate();
				params.put("ipt_start", endDate);
				// Any exception leaves response null, which onPostExecute treats as a failed load.
				response = ApiUrls.request(getActivity(), urls[0], params);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected final void onPostExecute(final String response) {
			// A result for a fragment that is no longer added is dropped, so its views are not
			// touched.
			if (isAdded()) {
				if (response != null) {
					lastResponse = response;
					rebuildAdapter();
				} else {
					listView.onRefreshComplete();
					noResultLayout.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.GONE);
					// Clearing the flag on failure as well keeps later pulls from being ignored.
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
    private static final class LastBuyRefreshListener implements RefreshListView.OnRefreshListener {
        private final LastBuyStatisticFragment fragment;

        LastBuyRefreshListener(LastBuyStatisticFragment fragment) {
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
            // Only one task runs at a time; a pull during a running load does nothing.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.new LastBuyDataTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class LastBuyUiUpdater implements Runnable {
        private final LastBuyStatisticFragment fragment;

        LastBuyUiUpdater(LastBuyStatisticFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // statsList now points at the newly parsed list, so a fresh adapter is built over it
            // and set on the list.
            fragment.statsAdapter = new LastBuyStatsAdapter(fragment.getActivity(), fragment.statsList, GlobalConfig.statsGroups);
            fragment.listView.setAdapter(fragment.statsAdapter);
        }
    }
}
