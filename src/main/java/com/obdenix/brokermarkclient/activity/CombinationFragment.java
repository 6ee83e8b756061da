/*
 * Shows a list of portfolios that reloads itself every 20 seconds while the fragment is started.
 * startPolling schedules a PollTask on a Timer, and each run starts a FetchTask that posts to the
 * list URL in the background. Back on the main thread, the FetchTask either parses the JSON into
 * CombinationInfo items and swaps them into the adapter, or shows the no-result view when the
 * request failed. The combinations field is shared with the item-click listener, which maps a
 * tapped row back to an entry of it. onDestroyView drops the timer, so startPolling does nothing
 * until a new view creates another one.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.CombinationAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.widget.FormLastSellerLinearlayout;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CombinationFragment extends BaseFragment {
	private FormLastSellerLinearlayout titleView;
	private LinearLayout noResultView;
	RefreshListView listView2;
	private LinearLayout footerView;
	TextView footerMsg;
	LinearLayout footerLoading;
	private TimerTask pollTask;
	protected boolean loading = false;
	private String resultJson;
	private SlidingMenu slidingMenu;
	String refreshKey;
	boolean needsRefresh = true;
	private Timer timer;
	List<CombinationInfo> combinations;
	private CombinationAdapter combinationAdapter;
	/**
	 * Runs on the Timer's own thread with the URL given to startPolling. Each run starts a fresh
	 * FetchTask, because an AsyncTask instance can be executed only once, and logs the time as
	 * hh:mm:ss on a 12-hour clock.
	 */
	private final class PollTask extends TimerTask {
		String stkCode;

		public PollTask(String stkCode) {
			this.stkCode = stkCode;
		}

		@Override
		public final void run() {
			new FetchTask().execute(new String[]{stkCode});
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"hh:mm:ss");
			Log.w("run0000", simpleDateFormat.format(new Date(System.currentTimeMillis())));
		}
	}
	
	/**
	 * Posts to the URL passed as its single argument, with no parameters. Any exception is printed
	 * and turned into a null result, so onPostExecute sees a failure only as null.
	 */
	public final class FetchTask extends AsyncTask {
		@Override
		protected final Object doInBackground(Object[] params) {
			String result = null;
			try {
				result = ApiUrls.postRequest(getActivity(), ((String[]) params)[0], null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected final void onPostExecute(Object result) {
			String json = (String) result;
			// A non-null body replaces the whole list through rebuildAdapter, which also ends the
			// pull-down indicator. On failure the old rows stay, the indicator is ended here, the
			// no-result view is shown and the footer is hidden.
			if (json != null) {
				resultJson = json;
				noResultView.setVisibility(View.GONE);
				rebuildAdapter();
				return;
			}
			listView2.onRefreshComplete();
			noResultView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.combination_main, null);
		initViews(rootView);
		// setupFooter must follow initViews because it writes into titleView and listView2, and
		// startPolling does nothing until setupFooter has created the timer.
		setupFooter();
		bindListeners();
		return rootView;
	}
	@Override
	public final void initViews(View view) {
		titleView = (FormLastSellerLinearlayout) view.findViewById(R.id.combination_title);
		noResultView = (LinearLayout)view.findViewById(R.id.main_noresult);
		listView2 = (RefreshListView)view.findViewById(R.id.mainlist);
		
	}
	@Override
	public final void setupFooter() {
		// The combinationArr array must hold at least five titles, one per header column; with
		// fewer, an ArrayIndexOutOfBoundsException is thrown.
		String[] titles = getResources().getStringArray(R.array.combinationArr);
		titleView.getTv1().setText(titles[0]);
		titleView.getTv2().setText(titles[1]);
		titleView.getTv3().setText(titles[2]);
		titleView.getTv4().setText(titles[3]);
		titleView.getTv5().setText(titles[4]);
		initFooter();
		footerView.setVisibility(View.GONE);
		refreshKey = ApiUrls.combinationListUrl;
		// A new Timer is made for each created view, because onDestroyView cancels and nulls the
		// old one and a cancelled Timer cannot schedule again.
		timer = new Timer();
		noResultView.setVisibility(View.GONE);
		combinations = new ArrayList<CombinationInfo>();
		combinationAdapter = new CombinationAdapter(getActivity(), combinations);
		listView2.setAdapter(combinationAdapter);
	}
	private void initFooter() {
		//实例化底部布局
		footerView = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
		//修改tag,标识此View是底部布局
		footerView.setTag("footer");
		//获取该对象
		footerMsg = (TextView)footerView.findViewById(R.id.tv_msg);
		footerLoading = (LinearLayout)footerView.findViewById(R.id.loading);
		//添加底部布局
		listView2.addFooterView(footerView);
	}
	@Override
	protected final void bindListeners() {
		// The listener's onRefresh and onAutoRefresh both call startPolling, so a pull-down
		// restarts the 20 s cycle with an immediate fetch.
		listView2.setOnRefreshListener(new CombinationRefreshListener(this));
		listView2.autoRefresh();
		listView2.setOnItemClickListener(new CombinationItemClickListener(this));
	}
	/**
	 * Replaces any running task rather than adding a second one. The old TimerTask is cancelled,
	 * and a new PollTask is made because a cancelled TimerTask can't be scheduled again. The new
	 * task runs at once (delay 0) and then every 20 000 ms.
	 */
	public final void startPolling(String data) {
		if (timer != null) {
			if (pollTask != null) pollTask.cancel();
			pollTask = new PollTask(data);
			timer.schedule(pollTask, 0L, 1000 * 20);
		}
	}
	@Override
	protected final void rebuildAdapter() {
		appendResponse(resultJson);
		listView2.onRefreshComplete();
		footerLoading.setVisibility(View.GONE);
		footerMsg.setVisibility(View.GONE);
		loading = false;
	}
	@Override
	public final void appendResponse(String json) {
		// Replaces the list rather than appending to it. The field and the adapter both get the
		// newly parsed list, so the item-click listener indexes the same rows the adapter shows.
		combinations = JsonConvertor.getListCombinationInfo(json);
		combinationAdapter.setData(combinations);
		combinationAdapter.notifyDataSetChanged();
			
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.button:
				if (slidingMenu != null)
					slidingMenu.toggle();
				break;
			case R.id.complateT:
				Intent addCombination = new Intent(getActivity(), NewCombination.class);
				startActivityForResult(addCombination, 0);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Restarts polling after onStop cancelled it, and the first run fetches at once.
		startPolling(refreshKey);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling the timer also drops any task still scheduled on it. Nulling it makes
		// startPolling a no-op until onCreateView builds a new timer.
		if (timer != null) timer.cancel();
		timer = null;
	}
	@Override
	public void onStop() {
		super.onStop();
		// Stops polling while stopped. onStart starts a new task through startPolling.
		if (pollTask != null) pollTask.cancel();
	}

    /** Pull-down and the first automatic refresh (re)start the 20 s reload of the portfolios. */
    private static final class CombinationRefreshListener implements RefreshListView.OnRefreshListener {
        private final CombinationFragment owner;

        CombinationRefreshListener(CombinationFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh() {
            owner.startPolling(owner.refreshKey);
        }

        @Override
        public void onAutoRefresh() {
            owner.startPolling(owner.refreshKey);
        }
    }

    /** A tap on a portfolio opens its detail (the "info" extra). */
    private static final class CombinationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final CombinationFragment owner;

        CombinationItemClickListener(CombinationFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Positions count header views, so position minus the header count indexes
            // combinations; with one header, position 3 is entry 2. A header or the footer gives
            // an index outside 0..size-1 and is ignored.
            int index = position - owner.listView2.getHeaderViewsCount();
            if (owner.combinations == null || index < 0 || index >= owner.combinations.size()) {
                return;
            }
            Intent intent = new Intent(owner.getActivity(), CombinationDetailActivity.class);
            intent.putExtra("info", owner.combinations.get(index));
            owner.startActivity(intent);
        }
    }
}
