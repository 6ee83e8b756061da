/*
 * Shows a ranked list of brokers, each with a min and max bound, and opens a detail screen for a
 * tapped broker. bindListeners registers a refresh listener and calls autoRefresh. That listener
 * sets isRefreshing and calls fetchPage with baseUrl. BrokerLoadTask loads that URL and, on
 * success, stores the text in lastResponse and calls rebuildAdapter. appendResponse then parses
 * min, max and the most_read rows into the adapter made in setupFooter, so setupFooter has to run
 * before any load finishes. A tap passes the row map to openBroker, which starts HomeActivity with
 * the detail URL and a search label.
 */
package com.obdenix.brokermarkclient.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.zalratec.pdf.model.AsyncTask;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.activity.HomeActivity;
import com.obdenix.brokermarkclient.adapter.BrokerListAdapter2;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerFragment extends BaseFragment {

    /**
     * Lower bound read from the response's min key; it keeps its previous value when the key is
     * absent or the JSON fails to parse.
     */
    private float minValue;
    private SharedPreferences prefs;
    /**
     * Upper bound from the max key, with the same rules as minValue; both are pushed to
     * listAdapter before each setData.
     */
    private float maxValue;
    private TextView dayText;
    private BrokerListAdapter2 listAdapter;
    /**
     * Set by openBroker from the tapped row, so these fields hold the values of the last tap.
     */
    private String brokerId = "";
    private String brokerName = "";
    private String keyName = "";
    private String searchLabel = "";
    private String brokerParam = "";

    public BrokerFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // initViews, setupFooter and bindListeners run in this order because listView must already
        // have its adapter when bindListeners triggers autoRefresh.
        initViews(rootView);
        Log.i("BrokerFragment", "进入了BrokerFragment");
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected final void setupFooter() {
        super.setupFooter();

        // The saved RankStaPosition index decides the dayText label: any value other than 0 sets
        // it to 今天, while 0 leaves the label as it is.
        if (getActivity() != null && !getActivity().isFinishing()) {
            prefs = getActivity().getSharedPreferences("config", 0);
            int index = prefs.getInt("RankStaPosition", 0);
            if (index != 0) {
                dayText.setText("今天");
            }
        }

        dismissLoading();
        // baseUrl is the complete list URL; the refresh listener hands it straight to fetchPage,
        // so no page number is ever added.
        baseUrl = ApiUrls.brokerListUrl;
        // The adapter starts with whatever reports and bounds are set at this point;
        // appendResponse later replaces its data and bounds.
        listAdapter = new BrokerListAdapter2(getActivity(), reports, minValue, maxValue);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new BrokerRefreshListener(this));
        listView.autoRefresh();
        listView.setOnItemClickListener(new BrokerItemClickListener(this));
    }

    /**
     * Builds the detail URL from brokerDetailUrl, &broker= and the row's BROKERID, then opens
     * HomeActivity with it and a condition of 搜索机构 followed by the name. Example: BROKERID 12 and
     * name X give brokerDetailUrl + "&broker=12" and the condition "搜索机构 X". The map must hold
     * both BROKERID and BROKERNAME, because toString is called on each.
     */
    public final void openBroker(Map<String, Object> map) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        keyName = "BROKERID";

        brokerId = map.get(keyName).toString();
        brokerName = map.get("BROKERNAME").toString();

        brokerParam = "&broker=";
        searchLabel = "搜索机构 ";

        // A row named 更多 opens nothing.
        if (!(brokerName.equals("更多"))) {
            String brokerUrl = ApiUrls.brokerDetailUrl + brokerParam + brokerId;
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("url", brokerUrl);
            intent.putExtra("condition", searchLabel + brokerName);
            getActivity().startActivity(intent);
            // The slide animations replace the default transition into the screen just started.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    public final void fetchPage(String page) {
        // page here holds the whole URL, as passed by BrokerRefreshListener.
        new BrokerLoadTask().execute(page);
    }

    @Override
    protected final void rebuildAdapter() {

        // isRefreshing is cleared last, so the listener accepts a new refresh only after the list
        // is rebuilt and the refresh header closed.
        appendResponse(lastResponse);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        isRefreshing = false;
    }

    @Override
    public final void appendResponse(String responseJson) {

        // A null response leaves the list untouched.
        if (responseJson != null) {
            try {
                // A JSONException only skips the min/max update; the rows are still parsed below
                // from the same text.
                JSONObject json = new JSONObject(responseJson);
                if (json.has("min"))
                    minValue = json.getInt("min");

                if (json.has("max"))
                    maxValue = json.getInt("max");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            reports = JsonConvertor.getList(responseJson, "most_read");

            // The bounds reach the adapter before the new rows and before the notifyDataSetChanged
            // call that redraws them.
            listAdapter.setMaxValue(maxValue);
            listAdapter.setMinValue(minValue);
            listAdapter.setData(reports);
            listAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * requestData yields the response text, or null on any exception; onPostExecute then either
     * rebuilds the list or shows the no-result layout.
     */
    public final class BrokerLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected final String doInBackground(String... params) {
            return requestData(params);
        }

        @Override
        protected final void onPostExecute(String responseJson) {
            if (responseJson != null) {
                lastResponse = responseJson;
                rebuildAdapter();
            } else {
                // A null result means the request failed. The refresh header closes, isRefreshing
                // clears so another pull can retry, and the no-result layout takes the footer's
                // place.
                listView.onRefreshComplete();
                isRefreshing = false;
                noResultLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
            }
        }

        private String requestData(String... params) {
            String responseJson = null;
            try {
                // Any exception, including one thrown by loadContent, is printed and turns into a
                // null result.
                responseJson = ApiUrls.loadContent(getActivity(), params[0], null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseJson;
        }
    }

    /** Pull-down and the first automatic refresh both reload the list. */
    private static final class BrokerRefreshListener implements RefreshListView.OnRefreshListener {
        private final BrokerFragment fragment;

        BrokerRefreshListener(BrokerFragment fragment) {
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
            // A pull during a running load is ignored, so this listener never starts a second task
            // while one is in flight.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.fetchPage(fragment.baseUrl);
        }
    }

    /** A tap on a broker row opens that broker's reports. */
    private static final class BrokerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final BrokerFragment fragment;

        BrokerItemClickListener(BrokerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Anything that is not a map, including null, is ignored.
            if (item instanceof java.util.Map) {
                fragment.openBroker((java.util.Map<String, Object>) item);
            }
        }
    }
}
