/*
 * Lists the user's portfolios and reloads them from the server every 20 seconds. The list's auto
 * refresh, started once in onCreate, and every pull-down call scheduleRefresh. That method
 * replaces any pending TimerTask with one that runs at once and then every 20000 ms. Each run
 * starts a LoadCombinationTask that fetches requestKey through ApiUrls.request. On success,
 * updateList parses the JSON into a new list for the adapter; on failure, the empty view is shown.
 * onDestroy cancels and clears the timer, after which scheduleRefresh does nothing.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.CombinationAdapter;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.widget.FormLastSellerLinearlayout;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的组合
 *
 */

public class MyCombinationActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity {
    private MainHeadView headView;
    private FormLastSellerLinearlayout titleForm;
    private LinearLayout emptyLayout;

    private CombinationAdapter combinationAdapter;

    private LinearLayout footerLayout;

    private String responseJson;
    RefreshListView listView;

    String requestKey;

    List<CombinationInfo> combinations;

    Context context = this;

    LinearLayout footerLoading;

    TextView footerMessage;

    protected boolean isLoading = false;

    boolean isFirstLoad = true;

    private Timer timer;

    private TimerTask refreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is requested before super.onCreate. The views are looked up right after it with no
        // setContentView here, so content is already in place by then, and a window feature must
        // be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        headView = (MainHeadView) findViewById(R.id.combination_head);
        titleForm = (FormLastSellerLinearlayout) findViewById(R.id.combination_title);
        emptyLayout = (LinearLayout) findViewById(R.id.main_noresult);
        listView = (RefreshListView) findViewById(R.id.mainlist);

        headView.setTitleText(getString(R.string.myCombination));

        // combinationArr must have at least five entries, one per header cell.
        String[] arr = getResources().getStringArray(R.array.combinationArr);
        titleForm.getTv1().setText(arr[0]);
        titleForm.getTv2().setText(arr[1]);
        titleForm.getTv3().setText(arr[2]);
        titleForm.getTv4().setText(arr[3]);
        titleForm.getTv5().setText(arr[4]);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The footer is inflated without a parent, tagged "footer" and added hidden; updateList
        // hides its loading and message parts after each load.
        footerLayout = (LinearLayout) inflater.inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerMessage = (TextView) footerLayout.findViewById(R.id.tv_msg);
        footerLoading = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
        footerLayout.setVisibility(View.GONE);

        requestKey = ApiUrls.combinationUrl;

        timer = new Timer();

        emptyLayout.setVisibility(View.GONE);

        combinations = new ArrayList<CombinationInfo>();
        // The adapter starts on an empty list; each load swaps in a freshly parsed list through
        // setData.
        combinationAdapter = new CombinationAdapter(context, combinations);
        listView.setAdapter(combinationAdapter);
        listView.setOnRefreshListener(new CombinationRefreshListener(this));

        // This triggers the first load: the listener's onAutoRefresh schedules the periodic task.
        listView.autoRefresh();

        listView.setOnItemClickListener(new CombinationItemClickListener(this));

    }

    public final void scheduleRefresh(String requestKey) {
        // After onDestroy the timer is null, so a late refresh schedules nothing rather than
        // calling schedule on a cancelled Timer, which throws IllegalStateException.
        if (timer != null) {
            // Cancelling the old task keeps one reload cycle running. A pull-down 15 s into a
            // cycle stops the old task, loads at once, and sets the next load 20 s after that.
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new RefreshTimerTask(requestKey);
            timer.schedule(refreshTask, 0, 20000);
        }
    }

    public final class LoadCombinationTask extends AsyncTask<String, String, String> {

        @Override
        protected final String doInBackground(String... params) {
            return fetchCombinations(params);
        }

        @Override
        protected final void onPostExecute(String result) {
            // 数据解析分析
            if (result != null) {
                // Any non-null response counts as success here; parsing happens in updateList.
                responseJson = result;
                emptyLayout.setVisibility(View.GONE);
                updateList();
            } else {
                // A null result, which fetchCombinations returns when the request throws, ends the
                // pull-down state and shows the empty view.
                listView.onRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
            }

        }

        private String fetchCombinations(String... url) {
            String responseContent = null;
            try {
                responseContent = ApiUrls.request(context, url[0], null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseContent;
        }
    }

    private final class RefreshTimerTask extends TimerTask {
        String requestKey;

        public RefreshTimerTask(String key) {
            requestKey = key;
        }

        @Override
        public final void run() {
            // 循环执行的代码
            new LoadCombinationTask().execute(requestKey);
            SimpleDateFormat formatter; // 加载时间
            // "hh" is a 12-hour clock, so a run at 14:05:09 is logged as 02:05:09.
            formatter = new SimpleDateFormat("hh:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            Log.w("run0000", str);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops future runs; setting the field to null makes scheduleRefresh a
            // no-op from then on.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    protected final void updateList() {

        // combinations is replaced rather than refilled, so the item click listener reads the
        // newest list.
        combinations = JsonConvertor.getListCombinationInfo(responseJson);
        combinationAdapter.setData(combinations);
        combinationAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        footerLoading.setVisibility(View.GONE);
        footerMessage.setVisibility(View.GONE);
        isLoading = false;
    }
    @Override
    protected final int getLayoutResId() {
        return R.layout.combination_main;
    }
    @Override
    protected final void initViews() {
    }
    @Override
    protected final void initData() {
    }

    /** Pull-down and the first automatic refresh (re)start the 20 s reload of the portfolios. */
    private static final class CombinationRefreshListener implements RefreshListView.OnRefreshListener {
        private final MyCombinationActivity owner;

        CombinationRefreshListener(MyCombinationActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh() {
            owner.scheduleRefresh(owner.requestKey);
        }

        @Override
        public void onAutoRefresh() {
            owner.scheduleRefresh(owner.requestKey);
        }
    }

    /** A tap on a portfolio opens its detail (the "info" extra). */
    private static final class CombinationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final MyCombinationActivity owner;

        CombinationItemClickListener(MyCombinationActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Positions count header views first, so with one header, position 1 maps to index 0.
            // A tap on the footer gives index equal to size and is ignored by the bounds check.
            int index = position - owner.listView.getHeaderViewsCount();
            if (owner.combinations == null || index < 0 || index >= owner.combinations.size()) {
                return;
            }
            Intent intent = new Intent(owner, CombinationDetailActivity.class);
            // putExtra accepts the CombinationInfo only as a Serializable or Parcelable value,
            // stored under the key "info".
            intent.putExtra("info", owner.combinations.get(index));
            owner.startActivity(intent);
        }
    }
}
