/*
 * Shows a paged table of earnings history for one combination. The combination id comes from the
 * COMBINATION_ID intent extra and is appended to the request URL. A refresh loads page 1 and
 * reaching the list end loads the next page; each request asks for 20 rows through RequestTask and
 * is answered on HistoryHandler. handleResponse either replaces the list (first answer) or appends
 * a page, and the size of the last page decides whether more pages are requested. The loading
 * flag, pageIndex and lastLoadSize are shared by the refresh listener, the handler and
 * handleResponse.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.EarningHistoryAdapter;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.RequestTask;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.EarningHistoryInfo;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewCompanyReportLinearlayout;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarningsHistoryActivity extends BaseActivity {

	private MainHeadView headView;
	protected RefreshListView refreshListView;
	protected LinearLayout footerView;
	protected TextView msgText;
	protected LinearLayout loadingView;
	protected LinearLayout noResultView;
	/** 表格头视图 */
	private NewCompanyReportLinearlayout titleLayout;
	protected String requestUrl;
	/** 是否正在加载更多数据的标识 */
	protected boolean loading = false;

	/** 用于指示是否为第一次加载 */
	boolean firstLoad = true;
	/**
	 * The page last requested. It starts at 1, and the handler rolls it back when a later page
	 * fails.
	 */
	int pageIndex;
	/**
	 * Row count of the latest answer. 20 or more means another page may exist; the initial 0
	 * blocks scroll-to-end paging until a page has arrived.
	 */
	int lastLoadSize;
	private List<EarningHistoryInfo> earningHistory;
	/** 存储当前页的数据，并追加到earningHistory中 */
	private List<EarningHistoryInfo> pageItems;
	private EarningHistoryAdapter adapter;
	private String combinationId;

	Handler handler = new HistoryHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headView = (MainHeadView) findViewById(R.id.headView);

		refreshListView = (RefreshListView) findViewById(R.id.earning_history_listView);
		noResultView = (LinearLayout) findViewById(R.id.main_noresult);
		noResultView.setVisibility(View.GONE);
		titleLayout = (NewCompanyReportLinearlayout) findViewById(R.id.earning_history_title);
		titleLayout.setVisibility(View.VISIBLE);
		combinationId = getIntent().getStringExtra("COMBINATION_ID");

		headView.setTitleText(getString(R.string.earningsHistoryDetailstable));

		// 添加底部提示View
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		footerView.setTag("footer");
		msgText = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		refreshListView.addFooterView(footerView);
		requestUrl = ApiUrls.EARNINGS_HISTORY_URL + combinationId;
		pageIndex = 1;
		String[] tableHeads = getResources().getStringArray(
				R.array.earnings_history);
		// The earnings_history array must hold at least five entries, one per header column.
		titleLayout.getTv1().setText(tableHeads[0]);
		titleLayout.getTv2().setText(tableHeads[1]);
		titleLayout.getTv3().setText(tableHeads[2]);
		titleLayout.getTv4().setText(tableHeads[3]);
		titleLayout.getTv5().setText(tableHeads[4]);

		earningHistory = new ArrayList<EarningHistoryInfo>();
		// The adapter starts with an empty list; handleResponse later passes it the list to show
		// through setData.
		adapter = new EarningHistoryAdapter(earningHistory, this);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new HistoryRefreshListener(this));
		// Starts the first load through the listener attached just above, so that listener must be
		// set first.
		refreshListView.autoRefresh();
	}

	/**
	 * 返回该Activity的目标显示视图资源，如果需要使用不同的视图，可以重写此方法。
	 * 
	 * @return
	 */
	@Override
	protected final int getLayoutResId() {

		return R.layout.earnings_history_fragment;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected final void handleResponse(String ret) {
		if (firstLoad) {
			firstLoad = false;
			// The first successful answer replaces earningHistory with the parsed list, which may
			// be a different object, so setData is called before notifying.
			earningHistory = JsonConvertor.getListEarningHistoryInfo(ret);
			if (earningHistory != null && earningHistory.size() > 0) {
				lastLoadSize = earningHistory.size();
				// Example: a 20-row answer shows the footer and allows paging, while a 12-row
				// answer hides it.
				footerView.setVisibility(lastLoadSize < 20 ? View.GONE : View.VISIBLE);
				adapter.setData(earningHistory);
				// 刷新列表数据
				adapter.notifyDataSetChanged();
			}else{
				// On an empty or unparsable first answer, the no-result view is shown and
				// earningHistory may stay null; the later branch handles that.
				refreshListView.onRefreshComplete();
				noResultView.setVisibility(View.VISIBLE);
				msgText.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loading = false;
			}
		} else {
			// For later answers, page 1 (a pull-down refresh) clears the list before appending,
			// and other pages simply append. Example: pages of 20, 20 and 7 rows give 47 rows, and
			// the 7 hides the footer and stops further paging.
			pageItems = JsonConvertor.getListEarningHistoryInfo(ret);
			if (pageItems == null) {
				pageItems = new ArrayList<EarningHistoryInfo>();
			}
			lastLoadSize = pageItems.size();
			if (earningHistory == null) {
				earningHistory = new ArrayList<EarningHistoryInfo>();
			} else {
				if (pageIndex == 1) {
					earningHistory.clear();
				}
			}
			earningHistory.addAll(pageItems);
			adapter.setData(earningHistory);
			// 刷新列表数据
			adapter.notifyDataSetChanged();

			if (lastLoadSize < 20) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
		// Runs for every answer, clearing the loading flag so the next scroll or refresh can send
		// a request.
		refreshListView.onRefreshComplete();
		msgText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loading = false;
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
		ExitApplication.getInstance().exit(this);
	}

	/**
	 * 请求指定页的数据，每页20条
	 */
	void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		// The page size is fixed at 20, matching the 20 that lastLoadSize is compared against.
		params.put("pagesize", "20");
		new RequestTask(this, requestUrl, params, handler).execute(new String[0]);
	}

	/** The page answer (text): shown through handleResponse; a failure ends the refresh. */
	private static final class HistoryHandler extends Handler {
		private final java.lang.ref.WeakReference<EarningsHistoryActivity> ref;

		HistoryHandler(EarningsHistoryActivity activity) {
			// Bound to the main looper so UI updates run on the UI thread. The weak reference lets
			// the activity be collected while a request is pending, and late messages for a gone
			// or finishing activity are dropped.
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			EarningsHistoryActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (msg.what == com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS && msg.obj instanceof String) {
				activity.handleResponse((String) msg.obj);
				return;
			}
			// Any other message counts as a failure: the refresh ends and the loading flag clears.
			// If the first request failed, firstLoad stays true, so the next success still
			// replaces the list.
			activity.refreshListView.onRefreshComplete();
			activity.loadingView.setVisibility(View.GONE);
			activity.loading = false;
			// Rolls back the page that failed so the next scroll to the end asks for it again. For
			// example, a failed page 3 sets pageIndex to 2, and the next scroll raises it to 3
			// again.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			if (activity.earningHistory == null || activity.earningHistory.isEmpty()) {
				activity.noResultView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Pull-down and the first automatic refresh load page 1; the last row loads the next page. */
	private static final class HistoryRefreshListener implements RefreshListView.OnRefreshListener {
		private final EarningsHistoryActivity activity;

		HistoryRefreshListener(EarningsHistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// A refresh always restarts at page 1. After the first answer, this reaches the
			// clearing branch of handleResponse.
			activity.pageIndex = 1;
			activity.loading = true;
			activity.loadPage(1);
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// Does nothing while a request is running or when the last page was short, so
			// scrolling keeps at most one page request in flight.
			if (activity.loading || activity.lastLoadSize < 20) {
				return;
			}
			activity.loading = true;
			activity.pageIndex++;
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadPage(activity.pageIndex);
		}
	}
}
