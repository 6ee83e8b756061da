/*
 * Shows statistics rows fetched from the server in a pull-to-refresh list, optionally sorted
 * newest first by LAST_DATE. Pull-down and the automatic refresh on creation both go through
 * LastReceiveRefreshListener, which starts LastReceiveDataTask only while isRefreshing is false.
 * The task posts ipt_start from Tool's getLastSevenDate to ApiUrls.lastReceiveUrl. On success,
 * rebuildAdapter passes lastResponse to appendResponse, which takes detailList from
 * GlobalConfig.statsGroups, parses stats_details into statsList and sorts it when sortOrder
 * exceeds sortField. LastReceiveUiUpdater then builds a new LastReceiveAdapter over both lists on
 * the UI thread; a null response shows the no-result layout instead.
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
import com.obdenix.brokermarkclient.adapter.LastReceiveAdapter;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastReceiveResearchFragment extends BaseFragment {
	LastReceiveAdapter receiveAdapter;
	List<Map<String, Map<String, Object>>> detailList;
	List<Map<String, Object>> statsList;
	boolean firstLoad = true;
	
	/**
	 * Sorting happens only when sortOrder is greater than sortField. Both start at 0, so by
	 * default nothing is sorted; set them before a load to affect its result.
	 */
	public final void setSortField(final int sortField) {
		this.sortField = sortField;
	}

	public final void setSortOrder(final int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);
        initViews(rootView);
        // setupFooter needs the list found by initViews, and the load started by bindListeners
        // reads the baseUrl set in setupFooter.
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
		// Creates the footer views that are used below and hidden after every successful load.
		showLoading();
		footerLayout.setVisibility(View.GONE);
		baseUrl = ApiUrls.lastReceiveUrl;
		noResultLayout.setVisibility(View.GONE);
		// Both lists are still null here; real data arrives with the first parsed response.
		receiveAdapter = new LastReceiveAdapter(getActivity(), statsList,detailList);
		listView.setAdapter(receiveAdapter);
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
		listView.setOnRefreshListener(new LastReceiveRefreshListener(this));
        // Starts the first load at once; onAutoRefresh runs the same guarded load as a pull-down.
        listView.autoRefresh();
	}
	@Override
	protected final void rebuildAdapter() {
		// Parsing happens before the refresh animation stops and before isRefreshing is cleared.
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
        	// detailList comes from the shared GlobalConfig.statsGroups, not from the response.
        	detailList = GlobalConfig.statsGroups;
            statsList = JsonConvertor.getList(response, "stats_details");
            // Example: after setSortOrder(1) with sortField left at 0, 1 > 0 holds and the rows
            // are sorted; with both at 0 they keep the server's order.
            if (sortOrder > sortField) {
                statsList= sortByLastDate(statsList);
            }

            // The updater is posted whether or not any rows were parsed, so the no-result layout
            // stays hidden even for an empty list.
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().runOnUiThread(new LastReceiveUiUpdater(this));
        }
	}
	// Bubble sort by LAST_DATE, newest first
	private static List<Map<String, Object>> sortByLastDate(
			List<Map<String, Object>> list) {
		// A null list is returned as is; otherwise the same list object is reordered in place.
		if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each pass moves the newest remaining row down to index i by swapping adjacent
                // pairs from the end. Example with LAST_DATE values [3, 5, 1]: at i = 0, j = 2
                // compares 1 with 5 and keeps them, then j = 1 compares 5 with 3 and swaps, giving
                // [5, 3, 1].
                for (int j = list.size() - 1; j > i; j--) {
                	Map<String, Object> map1 = list.get(j);
                	Map<String, Object> map2 = list.get(j - 1);
                    // LAST_DATE must be text that Long.parseLong accepts, otherwise a
                    // NumberFormatException escapes.
                    long date1 = Long.parseLong(Tool.instance().getString(map1.get("LAST_DATE")));
                    long date2 = Long.parseLong(Tool.instance().getString(map2.get("LAST_DATE")));
                    if (date1 > date2) {
                        // Swaps by removing and inserting: after the first pair, map1 sits at both
                        // j-1 and j, and the second pair puts map2 at j.
                        list.remove(j - 1);
                        list.add(j - 1, map1);
                        list.remove(j);
                        list.add(j, map2);
                    }
                }
            }
        }
        return list;
		
	}
    private int sortField;
    private int sortOrder;

	/**
	 * An inner, non-static class, so it can use the fragment's fields and call rebuildAdapter.
	 */
	public final class LastReceiveDataTask extends AsyncTask<String, Integer, String> {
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
			// A result for a fragment that is no longer added is dropped.
			if (isAdded()) {
				if (response != null) {
					lastResponse = response;
					rebuildAdapter();
				} else {
					listView.onRefreshComplete();
					// The flag is cleared on failure as well, so the next pull can start a new
					// task.
					isRefreshing = false;
					noResultLayout.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.GONE);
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
    private static final class LastReceiveRefreshListener implements RefreshListView.OnRefreshListener {
        private final LastReceiveResearchFragment fragment;

        LastReceiveRefreshListener(LastReceiveResearchFragment fragment) {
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
            // A pull during a running load is ignored, so only one task runs at a time.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.new LastReceiveDataTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class LastReceiveUiUpdater implements Runnable {
        private final LastReceiveResearchFragment fragment;

        LastReceiveUiUpdater(LastReceiveResearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            // statsList was reassigned by appendResponse, so a fresh adapter is built over the
            // current lists.
            fragment.receiveAdapter = new LastReceiveAdapter(fragment.getActivity(), fragment.statsList, fragment.detailList);
            fragment.listView.setAdapter(fragment.receiveAdapter);
        }
    }
}
