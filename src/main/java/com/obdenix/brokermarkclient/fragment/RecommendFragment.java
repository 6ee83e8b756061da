/*
 * Shows the recommended-report list, with most of its state held in BaseFragment. setupFooter
 * reads the launching intent's extras, a notification flag, a filter, a saved-search id, a URL
 * override, preloaded JSON and a homepage marker, and uses them to choose what to load. It then
 * builds or updates the adapter for the read mode stored in preferences. A saved search is fetched
 * on RecommendDataThread, which posts code 200 or -200 to RecommendMessageHandler; code 401 asks
 * the same handler to rebuild the adapter for a new read mode. onResume reapplies the read mode if
 * preferences changed while the fragment was paused.
 */
package com.obdenix.brokermarkclient.fragment;

import java.util.Map;
import java.util.HashMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.adapter.RecommendListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.ReportHelper;

public class RecommendFragment extends BaseFragment {

    /**
     * The handler runs on the main looper and holds the fragment weakly, so background results
     * reach the views only while the fragment is added.
     */
    Handler reportListHandler = new RecommendMessageHandler(this);
    /**
     * The read mode the adapter last used; onResume compares the stored preference against it.
     */
    private int previousReadMode;

    /**
     * Requests page 1 with the list header enabled.
     */
    public final void showLoading() {
        useHeader = true;
        fetchPage("1");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        baseUrl = ApiUrls.RECOMMEND_URL;
        // setupFooter runs here only once the view exists and the list is still empty, which
        // covers a page that becomes visible after its view was created.
        if (userVisible && listView != null && listView.getChildCount() == 0) {
            isPrepared = true;
            setupFooter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        useHeader = true;
        super.onCreateView(inflater, container, savedInstanceState);
        // The base versions are called directly; the overrides below only delegate to them.
        super.initViews(rootView);
        super.bindListeners();
        Log.i("RecommendFragment", "进入了RecommendFragment");
        if (userVisible) {
            this.setupFooter();
        }
        return rootView;
    }

    @Override
    protected final void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected final void setupFooter() {
        super.setupFooter();
        // The default source is the recommend URL; a non-empty "url" extra replaces it below.
        category = ApiUrls.RECOMMEND_URL;
        Bundle extras = getActivity().getIntent().getExtras();
        dismissLoading();
        if (extras != null) {
            this.hasFooter = extras.getBoolean("NOTIFICATION", false);
            this.sortKey = extras.getString("NOTIFICATION_URI", null);
            Object mFilter = extras.get("condition");
            if (mFilter != null) {
                this.filterText = mFilter.toString();
            }

            // A saved-search id here makes the load below start RecommendDataThread.
            this.requestUrl = extras.getString("searchSaveId");
            this.isFirstLoad = extras.getBoolean("isCollection", false);

            String url = extras.getString("url");
            if (!"".equals(url) && url != null) {
                category = url;
            }

            Object result = extras.get("DEFAULTJSON");
            if (result != null) {
                String defaultJson = result.toString();
                if (!"".equals(defaultJson)) {
                    // Preloaded JSON from the intent is parsed at once, so rows can show without
                    // waiting for a request.
                    parseResponse(defaultJson);
                }
            }
            if (extras.get("HOMEPAGE") != null) {
                this.isEmptyList = true;
            }
        }
        preferences.edit().putBoolean(LocalDataStore.REQUESTING_KEY, false).commit();
        reportHelper = new ReportHelper();
        if (this.requestUrl != null) {
            // category is set above before the thread starts, and the thread reads it for the
            // request.
            startLoading(this.requestUrl);
        }
        // The stored mode defaults to 0 and is used as an index into readModeArr.
        previousReadMode = viewMode = preferences.getInt(LocalDataStore.READ_MODE_KEY, 0);
        isRequesting = preferences.getBoolean(LocalDataStore.REQUESTING_KEY, false);
        if (!isRequesting) {
            if (adapter != null) {
                // With an adapter already present, a 401 message is sent; its handler rebuilds the
                // adapter for viewMode and does not read the string.
                sendReadModeMessage(getResources().getStringArray(R.array.readModeArr)[viewMode]);
            } else {
                adapter = new RecommendListAdapter(viewMode, reports, attachImages, summaryMap, getActivity(), reportAttachments, responseJson, reportListHandler);
                listView.setAdapter(adapter);
                listView.autoRefresh();
            }
        }
        // The homepage case only redraws the current rows; otherwise the "isCollection" flag
        // triggers a fresh load.
        if (this.isEmptyList) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (isFirstLoad) {
            listView.autoRefresh();
        }
        if (responseJson != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    private void startLoading(String result) {
        new RecommendDataThread(this, result).start();
    }

    private void sendReadModeMessage(String mReadMode) {
        Message msg = new Message();
        msg.what = 401;
        msg.obj = mReadMode;
        reportListHandler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // preferences is created here when the base class has not set it yet.
        if (preferences == null) {
            preferences = getActivity().getSharedPreferences(LocalDataStore.PREFS_NAME, 0);
        }
        this.viewMode = preferences.getInt(LocalDataStore.READ_MODE_KEY, 0);
        // previousReadMode is updated here, so every resume compares against the last applied
        // mode.
        if (previousReadMode != viewMode) {
            // The new mode is recorded only once an adapter exists to apply it, so a change made
            // earlier is applied on a later resume. For example, with 0 stored before and 2 read
            // now, the adapter switches to mode 2.
            if (adapter != null) {
                adapter.setReadMode(viewMode);
                adapter.notifyDataSetChanged();
                previousReadMode = viewMode;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //显示提醒信息
    void showRemindInfo() {
        // Turns remindButton into an info notice with an icon and no content text; clicks go to
        // this fragment's onClick.
        remindButton.setVisibility(View.VISIBLE);
        remindButton.getTextTitle().setText(R.string.showRemindInfo);
        remindButton.getTextTitle().setTextColor(getResources().getColor(R.color.black));
        remindButton.getImage().setImageResource(R.drawable.icon_info);
        remindButton.getTextContent().setVisibility(View.GONE);
        remindButton.getImage().setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        remindButton.getImage().setLayoutParams(params);
        remindButton.setOnClickListener(this);
    }

    //按当前阅读模式重建适配器
    void resetAdapter() {
        // A new adapter is built for the current viewMode from the same shared report data.
        adapter = new RecommendListAdapter(viewMode, reports, attachImages, summaryMap, getActivity(), reportAttachments, responseJson, reportListHandler);
        listView.setAdapter(adapter);
    }

    /** Kept for the saved-search load started from setupFooter. */
    ReportHelper reportHelper;

    /** Loads the reports of a saved search (its id as "searchSaveId") and hands the answer to reportListHandler. */
    private static final class RecommendDataThread extends Thread {
        private final RecommendFragment fragment;
        private final String searchSaveId;

        RecommendDataThread(RecommendFragment fragment, String searchSaveId) {
            this.fragment = fragment;
            this.searchSaveId = searchSaveId;
        }

        @Override
        public void run() {
            Message msg = Message.obtain();
            // The message starts as -200 and becomes 200 only when a non-null reply arrives; the
            // handler ignores -200, so a failed request changes nothing.
            msg.what = -200;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("searchSaveId", searchSaveId);
                // fragment.category is the source chosen in setupFooter, and the saved-search id
                // is sent as "searchSaveId".
                String json = ApiUrls.request(fragment.getActivity(), fragment.category, params);
                if (json != null) {
                    msg.what = 200;
                    msg.obj = json;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The message is sent from this background thread, and the handler runs it on the main
            // looper.
            fragment.reportListHandler.sendMessage(msg);
        }
    }

    /** 200: a saved search's reports arrived; 401: the read mode changed, so the rows are rebuilt. */
    private static final class RecommendMessageHandler extends Handler {
        private final java.lang.ref.WeakReference<RecommendFragment> ref;

        RecommendMessageHandler(RecommendFragment fragment) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RecommendFragment fragment = ref.get();
            // Dropped when the fragment has been collected or detached, so views are never touched
            // after it leaves.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            if (msg.what == 200) {
                // obj is the JSON string the thread attached to a 200 message.
                fragment.parseResponse((String) msg.obj);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 401) {
                fragment.resetAdapter();
            }
        }
    }
}
