/*
 * Lists bond offerings page by page, 20 rows per request, with pull-to-refresh, loading more on
 * scroll to the end, and keyword search through a MaterialSearchView. The listeners and the search
 * button set the shared state (baseUrl, pageNumber, isRefresh, isSearching, isLoading), then call
 * initRefresh or loadData, which start a QueryTask. QueryTask builds the page URL from baseUrl,
 * and its onPostExecute hands the raw response to showResults. showResults replaces the list when
 * isRefresh is true and appends a page otherwise, so isRefresh must be set before a request
 * starts.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalratec.pdf.model.AsyncTask;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportListAdapter2;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;
import com.obdenix.brokermarkclientv2.widget.materialsearchview.MaterialSearchView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BondCollect extends BaseActivity implements View.OnClickListener{	
	private RefreshListView refreshListView;
	LinearLayout footerLayout;
	/**
	 * Raw body of the last non-null response; showResults reads it instead of taking a parameter,
	 * so it must be set before showResults runs.
	 */
	private String responseJson;
	private LinearLayout noResultLayout;//查询无结果布局
	private LinearLayout bondLayout;
	private SlidingMenu slidingMenu;
	TextView footerMessage;
	LinearLayout footerLoading;
	/**
	 * 1-based page last asked for; OnScrollToEnd raises it before a request, and a failed later
	 * page lowers it back.
	 */
	int pageNumber;
	/**
	 * Row count of the last page received; fewer than 20 means no further page, for both
	 * OnScrollToEnd and the footer.
	 */
	int reportCount;
	String searchKeyword;
	String filterLabel;
	String filterValue;
	/**
	 * Either ApiUrls.BOND_COLLECT_URL or a search URL with the keyword appended; requestPage
	 * compares against the former to pick "?" or "&".
	 */
	String baseUrl;
	/**
	 * true: the next result replaces the list (page 1); false: it is appended.
	 */
	boolean isRefresh = true;
	/**
	 * true while a request runs, so OnScrollToEnd starts no second page; every result path clears
	 * it.
	 */
	boolean isLoading = false;
	boolean isSearching = false;
	
	/**
	 * Rows given to the adapter; null until the first response with rows, replaced on refresh and
	 * grown on append.
	 */
	List<Map<String, Object>> reports;
	private List<Map<String,Object>> moreReports;
	
	ReportListAdapter2 adapter;
	private InputMethodManager inputMethodManager;
	private MaterialSearchView searchView;
	
	/**
	 * Given to the adapter so list rows can post text for a toast.
	 */
	@SuppressLint("HandlerLeak") private Handler messageHandler = new BondCollectHandler(this);
	
	@Override
	protected final int getLayoutResId() {
		return R.layout.layout_bond_collect;
	}

	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Tool.instance().setCrashHandler(this);
		searchView = (MaterialSearchView) findViewById(R.id.search_view);
		searchView.setVoiceSearch(false);
		searchView.setCursorDrawable(R.drawable.color_cursor_white);
		searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		searchView.setOnSearchViewListener(new SearchViewListener(this));

		// The screen starts on the plain list with the search bar closed.
		searchView.closeSearch();

		setToolbarTitle("债券募集");
		this.refreshListView = (RefreshListView) findViewById(R.id.refreshListView);
		this.noResultLayout = (LinearLayout) findViewById(R.id.search_noresult);
		// 8 is View.GONE; the no-result view stays hidden unless a refresh finds no rows.
		if (this.noResultLayout.getVisibility() != 8)
			this.noResultLayout.setVisibility(8);
		this.bondLayout = (LinearLayout) findViewById(R.id.bondlayout);

		// The footer holds the loading spinner and message text, and stays hidden until a full
		// page of 20 rows arrives.
		this.footerLayout = ((LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null));
		this.footerLoading = ((LinearLayout) this.footerLayout.findViewById(R.id.loading));
		this.footerMessage = ((TextView) this.footerLayout.findViewById(R.id.tv_msg));
		this.footerLayout.setTag("footer");
		this.refreshListView.addFooterView(this.footerLayout);
		this.footerLayout.setVisibility(8);
		this.pageNumber = 1;

		this.baseUrl = ApiUrls.BOND_COLLECT_URL;
		// reports is still null here; the adapter gets its rows later through setData.
		this.adapter = new ReportListAdapter2(this.reports, this, this.messageHandler);
		this.refreshListView.setAdapter(this.adapter);
		initRefresh();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_view, menu);

		MenuItem item = menu.findItem(R.id.action_search);

		searchView.setMenuItem(item);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search bar instead of leaving the screen.
		if (this.searchView.isSearchOpen()) {
			this.searchView.closeSearch();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Called at start, on each new search and when a search is closed; it sets the refresh
	 * listener again, asks the list for an automatic refresh and sends analytics event 37 each
	 * time.
	 */
	private void initRefresh() {
		this.refreshListView.setOnRefreshListener(new RefreshListener(this));
		this.refreshListView.autoRefresh();
		AnalyticsManager.getInstance().trackEvent(getApplicationContext(), 37);
	}
	
	public final class QueryTask extends AsyncTask{

		@Override
		protected final Object doInBackground(Object[] params) {
			// The page number is the task's only parameter.
			return this.requestPage((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			String r = (String) result;
			// null means the request failed or threw. On a refresh the no-result view replaces the
			// list; on a later page pageNumber steps back, so page 3 failing leaves pageNumber 2
			// and the next scroll asks for page 3 again.
			if (r != null) {
				responseJson = r;
				showResults();
			} else {
				if (isRefresh) {
					noResultLayout.setVisibility(0);
					bondLayout.setVisibility(8);
				} else {
					pageNumber--;
				}
				// Clears the pull indicator, footer and isLoading so another pull or scroll can
				// start.
				refreshListView.onRefreshComplete();
				footerMessage.setVisibility(8);
				footerLoading.setVisibility(8);
				isLoading = false;
			}
		}
		
		private String requestPage(final String... params) {
			String sesp = "?page=";
			// During a search, baseUrl is the search URL with the keyword appended, so the page is
			// added as a further parameter with "&". Otherwise "?" starts the query. The flag is
			// cleared here, so later pages of a search are recognised by the search baseUrl.
			if (BondCollect.this.isSearching
					|| !ApiUrls.BOND_COLLECT_URL.equals(BondCollect.this.baseUrl)) {
				sesp = "&page=";
			}
			BondCollect.this.isSearching = false;
			String result = null;
			try {
				// For example, page 2 of the full list is BOND_COLLECT_URL +
				// "?page=2&pageSize=20"; pageSize 20 matches the checks for fewer than 20 rows.
				String url = BondCollect.this.baseUrl + sesp + params[0] + "&pageSize=20";
				// Any exception leaves result null, which onPostExecute treats as a failure.
				result = ApiUrls.requestData(BondCollect.this, url, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	/**
	 * Each call starts a new QueryTask.
	 */
	public final void loadData(String pageNum) {
		new QueryTask().execute(new String[]{pageNum});
	}

	public final void showResults() {
		String response = this.responseJson;
		if (response != null) {
			if (this.isRefresh) {
				// A refresh replaces reports with the parsed "reports" list; an empty or
				// unparsable one shows the no-result view.
				this.reports = JsonConvertor.getList(response, "reports");
				if ((this.reports == null) || (this.reports.size() <= 0)) {
					refreshListView.onRefreshComplete();
					noResultLayout.setVisibility(0);
					bondLayout.setVisibility(8);
					footerMessage.setVisibility(8);
					footerLoading.setVisibility(8);
					this.isLoading = false;
				}else{
					bondLayout.setVisibility(0);
					this.reportCount = this.reports.size();
					this.adapter.setData(this.reports);
					this.adapter.notifyDataSetChanged();	
				}		
			} else {
				// An append with nothing parsed counts as an empty page, so reportCount becomes 0
				// and the footer hides.
				this.moreReports = JsonConvertor.getList(response, "reports");
				if (this.moreReports == null)
					this.moreReports = new ArrayList<Map<String, Object>>();
				this.reportCount = this.moreReports.size();
				if (this.reports == null)
					this.reports = new ArrayList<Map<String, Object>>();
				else if (this.pageNumber == 1) {
					this.reports.clear();
				}
				this.reports.addAll(this.moreReports);
				runOnUiThread(new UpdateListRunnable(this));
				// A page of 20 rows keeps the footer so scrolling can ask for the next page; 7
				// rows hides it.
				if (this.reportCount < 20) {
					this.footerLayout.setVisibility(8);
				} else {
					this.footerLayout.setVisibility(0);
				}
			}
		}
		// Common end of every response: the pull indicator stops, the spinner gives way to the
		// message and the next load is allowed.
		refreshListView.onRefreshComplete();
		footerMessage.setVisibility(0);
		footerLoading.setVisibility(8);
		isLoading = false;
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back_btn:
			if (this.slidingMenu != null) {
				this.slidingMenu.toggle();
			}

			onBackPressed();
			finish();
			break;
		case R.id.tv_search:
			if (this.refreshListView.getVisibility() != 0) {
				this.refreshListView.setVisibility(0);
			}
			if (this.noResultLayout.getVisibility() != 8) {
				this.noResultLayout.setVisibility(8);
			}
			// "input_method" is Context.INPUT_METHOD_SERVICE; flag 2 below is HIDE_NOT_ALWAYS.
			this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
			if ((this.searchKeyword != null) && (this.searchKeyword.length() > 0)) {
				this.inputMethodManager
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
				this.isSearching = true;
				this.isRefresh = true;
				this.pageNumber = 1;
				// baseUrl no longer equals BOND_COLLECT_URL, so requestPage adds the page with
				// "&page=".
				this.baseUrl = (ApiUrls.BOND_COLLECT_SEARCH_URL + this.searchKeyword);
				initRefresh();
			} else {
				initRefresh();
			}
			break;
		case R.id.delete_button:
			this.noResultLayout.setVisibility(8);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().exit(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/** Messages from the report list (text in obj) are shown as a toast. */
	private static final class BondCollectHandler extends Handler {
		private final java.lang.ref.WeakReference<BondCollect> ref;

		BondCollectHandler(BondCollect activity) {
			// On the main looper so toasts are shown on the UI thread; the weak reference lets the
			// activity be collected while messages wait.
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			BondCollect activity = ref.get();
			if (activity != null && !activity.isFinishing() && msg.obj instanceof String) {
				activity.showToast2((String) msg.obj);
			}
		}
	}

	/** Submitting a keyword searches the bond offerings from page 1; typing keeps the keyword. */
	private static final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
		private final BondCollect activity;

		SearchQueryListener(BondCollect activity) {
			this.activity = activity;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// The keyword is stored before the blank check, so a blank submit keeps the text but
			// starts no search.
			activity.searchKeyword = query;
			if (query == null || query.trim().length() == 0) {
				return false;
			}
			activity.isSearching = true;
			activity.isRefresh = true;
			activity.pageNumber = 1;
			// Uri.encode keeps spaces and symbols in the query from breaking the URL.
			activity.baseUrl = ApiUrls.BOND_COLLECT_SEARCH_URL + android.net.Uri.encode(query);
			activity.initRefresh();
			return false;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			activity.searchKeyword = newText;
			return false;
		}
	}

	/** Closing the search goes back to the full list when a search was shown. */
	private static final class SearchViewListener implements MaterialSearchView.SearchViewListener {
		private final BondCollect activity;

		SearchViewListener(BondCollect activity) {
			this.activity = activity;
		}

		@Override
		public void onSearchViewShown() {
		}

		@Override
		public void onSearchViewClosed() {
			// Reloads only when a search URL was in use; closing without a search leaves the list
			// as it is.
			if (!ApiUrls.BOND_COLLECT_URL.equals(activity.baseUrl)) {
				activity.baseUrl = ApiUrls.BOND_COLLECT_URL;
				activity.isRefresh = true;
				activity.pageNumber = 1;
				activity.initRefresh();
			}
		}
	}

	/** Pull-down and the first automatic refresh load page 1; the last row loads the next page. */
	private static final class RefreshListener implements RefreshListView.OnRefreshListener {
		private final BondCollect activity;

		RefreshListener(BondCollect activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.isRefresh = true;
			activity.pageNumber = 1;
			activity.isLoading = true;
			activity.loadData("1");
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// For example, with reportCount 20 and no load running, pageNumber goes from 1 to 2
			// and page "2" is requested.
			if (activity.isLoading || activity.reportCount < 20) {
				return;
			}
			activity.isLoading = true;
			activity.isRefresh = false;
			activity.pageNumber++;
			activity.footerLayout.setVisibility(View.VISIBLE);
			activity.footerLoading.setVisibility(View.VISIBLE);
			activity.loadData(String.valueOf(activity.pageNumber));
		}
	}

	/** Shows the list with the page just added (UI thread). */
	private static final class UpdateListRunnable implements Runnable {
		private final BondCollect activity;

		UpdateListRunnable(BondCollect activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// bondLayout is shown again in case an earlier empty refresh hid it.
			activity.bondLayout.setVisibility(View.VISIBLE);
			activity.adapter.setData(activity.reports);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
