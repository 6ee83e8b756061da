/*
 * Lists research received within the period Tool.getLastSevenDate returns, in a single request
 * with no paging. bindListeners registers the refresh listener and starts an automatic refresh
 * right away. The listener runs LoadResearchTask against baseUrl; its reply is stored in
 * lastResponse and passed through rebuildAdapter to appendResponse. appendResponse parses the
 * "stats_details" rows, takes the shared statsList from GlobalConfig, and posts ResearchUiUpdater
 * to swap in a new adapter. isRefreshing blocks overlapping loads.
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

public class ReceiverResearchFragment extends BaseFragment {

    /**
     * Not parsed here; appendResponse copies it from GlobalConfig.statsList on each successful
     * reply.
     */
    List<Map<String, Map<String, Object>>> statsList;
    List<Map<String, Object>> dataList;
    LastReceiveAdapter adapter10;
    boolean isFirstLoad2 = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // showLoading creates footerLayout and adds it to the list, so it must come before the
        // visibility calls below.
        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        baseUrl = ApiUrls.RECEIVED_RESEARCH_URL;
        // Both lists are still null on a new fragment; the real adapter is set once the first
        // reply is parsed.
        adapter10 = new LastReceiveAdapter(getActivity(), dataList, statsList);
        listView.setAdapter(adapter10);
    }

    private void showLoading() {
        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
         listView.setOnRefreshListener(new ResearchRefreshListener(this));
         // Runs right after the listener is set, so loading starts as soon as the view is built.
         listView.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected final void rebuildAdapter() {
        // lastResponse was stored by onPostExecute just before this call.
        appendResponse(lastResponse);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        // Unlike the failure path, the footer label is shown again after a successful load.
        footerText.setVisibility(View.VISIBLE);
        isRefreshing = false;
    }

    @Override
    public final void appendResponse(String jsonStr) {
        // A null reply changes nothing here; the caller still ends the refresh.
        if (jsonStr != null) {
            statsList = GlobalConfig.statsList;
            dataList = JsonConvertor.getList(jsonStr, "stats_details");
            if (getActivity() != null && !getActivity().isFinishing()) {
                // This is reached from onPostExecute, already on the UI thread, so runOnUiThread
                // runs the update immediately.
                getActivity().runOnUiThread(new ResearchUiUpdater(this));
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

    public final class LoadResearchTask extends AsyncTask<String, Object, String> {
        @Override
        protected final String doInBackground(String... strings) {
            return requestData(strings);
        }

        @Override
        protected final void onPostExecute(String json) {
            // A reply that arrives after the fragment is detached is dropped before any view is
            // touched.
            if (!isAdded()) {
                return;
            }
            if (json != null) {
                lastResponse = json;
                rebuildAdapter();
            } else {
                listView.onRefreshComplete();
                noResultLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
                isRefreshing = false;
            }
        }

        private String requestData(String... params) {
            String jsonStr = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                // The request sends only "ipt_start", the start of the date window; params[0] is
                // the full URL passed in by the listener.
                map.put("ipt_start", Tool.instance().getLastSevenDate());
                jsonStr = ApiUrls.requestWithAuth(getActivity(), params[0], map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }
    }

    /** Pull-down and the first automatic refresh both reload the list. */
    private static final class ResearchRefreshListener implements RefreshListView.OnRefreshListener {
        private final ReceiverResearchFragment fragment;

        ResearchRefreshListener(ReceiverResearchFragment fragment) {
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
            // A second pull-down while a load is running is ignored; rebuildAdapter or the failure
            // path clears the flag.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.new LoadResearchTask().execute(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class ResearchUiUpdater implements Runnable {
        private final ReceiverResearchFragment fragment;

        ResearchUiUpdater(ReceiverResearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.adapter10 = new LastReceiveAdapter(fragment.getActivity(), fragment.dataList, fragment.statsList);
            fragment.listView.setAdapter(fragment.adapter10);
        }
    }
}
