/*
 * Shows a paged list of company entries, 20 per page, in a pull-to-refresh expandable list.
 * NewCompanyRefreshListener requests page 1 on refresh and the next page when the list is scrolled
 * to its end, guarded by isRefreshing. fetchPage runs NewCompanyDataTask, which stores the
 * response in pageJson and calls rebuildAdapter. While firstPage is true, a response replaces
 * items and, if it has rows, NewCompanyUiUpdater builds the adapter and clears firstPage. Later
 * responses replace items on page 1 or append to them, and NewCompanyPageUpdater rebuilds the
 * adapter while keeping the scroll position.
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
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewCompanyFragment extends BaseFragment {
	ExpandListAdapter companyAdapter;
	RefreshExpListView expListView;
	/**
	 * Holds all rows loaded so far: replaced on the first page, cleared on a later page-1 refresh,
	 * and appended to on further pages.
	 */
	List<Map<String, Object>> items;
	LinearLayout loadingView;
	TextView messageView;
	LinearLayout footerView;
	private List<Map<String, Object>> newItems;
	boolean loadingMore;
	/**
	 * Raw text of the most recent response, read by rebuildAdapter.
	 */
	private String pageJson ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.new_research_report_fragment,
				null);
		initViews(rootView);
		setupFooter();
		bindListeners();
		return rootView;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * True until a non-empty first page has been shown; it selects which branch of rebuildAdapter
	 * parses a response.
	 */
	boolean firstPage = true;

	@Override
	protected final void initViews(View rootView) {
		expListView = (RefreshExpListView) rootView.findViewById(R.id.mainlist);
		// Only public users get the one-open-row listener; other users can open several rows.
		if (UserHabit.getHostUserInfo().isPublicUser()) {
			expListView.setOnGroupExpandListener(new NewCompanyExpandListener(this));
		}
		noResultLayout = (LinearLayout) rootView
				.findViewById(R.id.main_noresult);
		newItemsAmount = (TextView)rootView.findViewById(R.id.new_items_amount);
	}

	@Override
	protected final void setupFooter() {
		showLoading();
		footerView.setVisibility(View.GONE);
		noResultLayout.setVisibility(View.GONE);
		newItemsAmount.setVisibility(View.GONE);
		expListView.setGroupIndicator(null);
		// Page numbering starts at 1.
		page = 1;
		baseUrl = ApiUrls.newCompanyUrl;
		// items is still null here; rows appear once the first response is parsed.
		companyAdapter = new ExpandListAdapter(getActivity(), items,expListView,1);
		expListView.setAdapter(companyAdapter);
	}

	private void showLoading() {
		// 初始化底部加载
		footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.list_footer, null);
		footerView.setTag("footer");
		messageView = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		expListView.addFooterView(footerView);
	}

	@Override
	protected final void bindListeners() {
		expListView.setOnRefreshListener(new NewCompanyRefreshListener(this));
		// Triggers the first page load; onAutoRefresh runs the same page-1 load as a pull-down.
		expListView.autoRefresh();
	}

	/**
	 * 数据获取的异步类
	 */
	public final class NewCompanyDataTask extends
			AsyncTask<String, Integer, String> {
		@Override
		protected final String doInBackground(final String... pages) {
			String response = null;
			try {
				// Example: for page "2" the request goes to baseUrl?page=2&pagesize=20, with no
				// extra parameters.
				String url = baseUrl + "?" + "page=" + pages[0]
	 					+"&pagesize=20";
				response = ApiUrls.request(getActivity(), url,null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected final void onPostExecute(final String response) {
			if(response != null){
				pageJson = response;
				// rebuildAdapter reads pageJson, so it must be set first.
				rebuildAdapter();
			}else{
				expListView.onRefreshComplete();
				// Undoes the increment made in OnScrollToEnd, so the same page is requested again.
				// Example: a failed page 3 leaves page at 2, and the next scroll asks for 3 again.
				if (page > 1) {
					page--;
				}
				isRefreshing = false;
				noResultLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void fetchPage(String aPage) {
		// Each call starts a new task; callers set isRefreshing first so that only one runs.
		new NewCompanyDataTask().execute(aPage);
	}

	@Override
	protected final void rebuildAdapter() {
		// 解析response
		String response = pageJson;
		if (firstPage) {
			items = JsonConvertor.getList(response, "covers");
			// A null or empty first page gives totalCount 0, which stops OnScrollToEnd from asking
			// for page 2.
			totalCount = items == null ? 0 : items.size();
			// With no rows nothing is posted, so firstPage stays true and the next response is
			// again treated as a first page.
			if (null != items && items.size() > 0) {
				if (getActivity() != null && !getActivity().isFinishing())
					getActivity().runOnUiThread(new NewCompanyUiUpdater(this));
			}
		} else {
			newItems = JsonConvertor.getList(response, "covers");
			if (newItems == null) {
				newItems = new ArrayList<Map<String, Object>>();
			}
			// Counts only this page's rows, not all of items; the count decides whether more pages
			// may exist.
			totalCount = newItems.size();
			if (items == null) {
				items = new ArrayList<Map<String, Object>>();
			} else if (page == 1)
				items.clear();
			items.addAll(newItems);
			if (getActivity() != null && !getActivity().isFinishing())
				getActivity().runOnUiThread(new NewCompanyPageUpdater(this));
			// Example: a page of 20 rows shows the footer and allows another page, while a page of
			// 7 hides it and OnScrollToEnd then returns early.
			if (totalCount < 20) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
		// Shared finish for both branches: stops the refresh animation and swaps the spinner for
		// the footer message.
		expListView.onRefreshComplete();
		footerView.setVisibility(totalCount < 20 ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		// Clearing loadingMore and isRefreshing allows the next request.
		loadingMore = false;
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

    /** Pull-down and the first automatic refresh reload page 1; the last row loads the next page. */
    private static final class NewCompanyRefreshListener implements RefreshExpListView.OnRefreshListener {
        private final NewCompanyFragment fragment;

        NewCompanyRefreshListener(NewCompanyFragment fragment) {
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
            // No new page is requested while a load runs or after a page shorter than 20 rows.
            if (fragment.isRefreshing || fragment.totalCount < 20) {
                return;
            }
            fragment.isRefreshing = true;
            // Incremented before the request; a failed request undoes it in onPostExecute.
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
            // A refresh restarts from page 1 and ignores totalCount, so it still works after a
            // short page.
            fragment.page = 1;
            fragment.fetchPage("1");
        }
    }

    /** Shows the first page just parsed (runs on the UI thread). */
    private static final class NewCompanyUiUpdater implements Runnable {
        private final NewCompanyFragment fragment;

        NewCompanyUiUpdater(NewCompanyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // From now on, responses take the paging branch of rebuildAdapter.
            fragment.firstPage = false;
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.companyAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.items, fragment.expListView, 1);
            fragment.expListView.setAdapter(fragment.companyAdapter);
        }
    }

    /** Shows the rows with the page just added, keeping the scroll position. */
    private static final class NewCompanyPageUpdater implements Runnable {
        private final NewCompanyFragment fragment;

        NewCompanyPageUpdater(NewCompanyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // Saved before setAdapter and restored after it, so appending a page does not jump the
            // list back to the top.
            int first = fragment.expListView.getFirstVisiblePosition();
            fragment.companyAdapter = new ExpandListAdapter(fragment.getActivity(), fragment.items, fragment.expListView, 1);
            fragment.expListView.setAdapter(fragment.companyAdapter);
            fragment.expListView.setSelection(first);
        }
    }

    /** Keeps one row open at a time: opening a row closes the others. */
    private static final class NewCompanyExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
        private final NewCompanyFragment fragment;

        NewCompanyExpandListener(NewCompanyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            android.widget.ExpandableListAdapter adapter = fragment.expListView.getExpandableListAdapter();
            // With no adapter the count is 0 and nothing is collapsed.
            int count = adapter == null ? 0 : adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                if (i != groupPosition) {
                    fragment.expListView.collapseGroup(i);
                }
            }
        }
    }
}
