/*
 * Shows the fins rows of a single response from AllStockFrom.sourceUrl in an
 * AlphaGroupListAdapter, reloaded on each refresh. setupFooter adds a footer and an adapter while
 * finList is still null. bindListeners then triggers autoRefresh, whose listener sets isRefreshing
 * and passes baseUrl to fetchPage. FinLoadTask loads that URL, stores the text in lastResponseJson
 * and calls rebuildAdapter. appendResponse parses the rows and either has FirstKeyUiUpdater put a
 * new adapter over them or shows the no-result layout. While the fragment is added, every
 * completed result clears isRefreshing.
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
import com.obdenix.brokermarkclient.activity.AllStockFrom;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.adapter.AlphaGroupListAdapter;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.List;
import java.util.Map;

public class FirstKeyFormFragment extends BaseFragment {

    /**
     * Rows of the last response; each load replaces them and none appends to them.
     */
    List<Map<String, Object>> finList;
    AlphaGroupListAdapter finAdapter;
    private String lastResponseJson;

    public FirstKeyFormFragment() {
    }

    boolean firstPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_company_report_fragment, null);

        initViews(rootView);
        setupFooter();
        bindListeners();
        return rootView;
    }

    @Override
    protected final void initViews(View view) {
        // init variables
        listView = (RefreshListView) view.findViewById(R.id.mainlist);
        noResultLayout = (LinearLayout) view.findViewById(R.id.main_noresult);
        newItemsAmount = (TextView) view.findViewById(R.id.new_items_amount);
    }

    @Override
    protected final void setupFooter() {

        showLoading();
        footerLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);

        // sourceUrl is read only here, so a later change to it takes effect only when the view is
        // created again.
        baseUrl = AllStockFrom.sourceUrl;
        finAdapter = new AlphaGroupListAdapter(this.getActivity(), finList);
        listView.setAdapter(finAdapter);
    }

    private void showLoading() {
        LayoutInflater lif = LayoutInflater.from(getActivity());
        // 设置滚动页尾
        footerLayout = (LinearLayout) lif.inflate(R.layout.list_footer, null);
        footerLayout.setTag("footer");
        footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
        loadingLayout = (LinearLayout) footerLayout.findViewById(R.id.loading);
        // The footer is added before setupFooter calls setAdapter, an order that older Android
        // versions require.
        listView.addFooterView(footerLayout);
    }

    @Override
    protected final void bindListeners() {
        listView.setOnRefreshListener(new FirstKeyRefreshListener(this));
        listView.autoRefresh();
    }

    @Override
    public final void fetchPage(String page) {
        // page holds the whole URL here, because the refresh listener passes baseUrl.
        new FinLoadTask().execute(page);
    }

    @Override
    protected final void rebuildAdapter() {

        // appendResponse reads lastResponseJson, not its argument, so FinLoadTask stores the response
        // there before this call.
        appendResponse(lastResponseJson);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        // After appendResponse, the footer message is shown even when the list turned out empty.
        footerText.setVisibility(View.VISIBLE);
        isRefreshing = false;
    }

    @Override
    protected final void appendResponse(String responseJson) {


        finList = JsonConvertor.getList(lastResponseJson, "fins");
        // A null or empty fins array counts as no result: the refresh header closes and the
        // no-result layout takes the footer's place.
        if (finList != null && finList.size() > 0) {
            if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.getActivity().runOnUiThread(new FirstKeyUiUpdater(this));
            }
        } else {
            listView.onRefreshComplete();
            noResultLayout.setVisibility(View.VISIBLE);
            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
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

    public final class FinLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... params) {
            return requestData(params);
        }

        @Override
        protected final void onPostExecute(String responseJson) {
            // A result that arrives after the fragment is detached is dropped without touching the
            // views.
            if (isAdded()) {
                if (responseJson != null) {
                    lastResponseJson = responseJson;
                    rebuildAdapter();
                } else {
                    listView.onRefreshComplete();
                    isRefreshing = false;
                    noResultLayout.setVisibility(View.VISIBLE);
                    if (footerLayout != null) {
                        footerLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        private String requestData(String... params) {
            String responseJson = null;
            try {
                // Any exception is printed and becomes a null result, which onPostExecute shows as
                // no result.
                responseJson = ApiUrls.loadContent(getActivity(), params[0], null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseJson;
        }
    }

    /** Pull-down and the first automatic refresh reload the list. */
    private static final class FirstKeyRefreshListener implements RefreshListView.OnRefreshListener {
        private final FirstKeyFormFragment fragment;

        FirstKeyRefreshListener(FirstKeyFormFragment fragment) {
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
            // A pull during a running load is ignored, so this listener starts only one
            // FinLoadTask at a time.
            if (fragment.isRefreshing) {
                return;
            }
            fragment.isRefreshing = true;
            fragment.fetchPage(fragment.baseUrl);
        }
    }

    /** Shows the rows just parsed (runs on the UI thread). */
    private static final class FirstKeyUiUpdater implements Runnable {
        private final FirstKeyFormFragment fragment;

        FirstKeyUiUpdater(FirstKeyFormFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) {
                return;
            }
            // A no-result layout left by an earlier empty load is hidden again before the new
            // adapter is set.
            fragment.noResultLayout.setVisibility(View.GONE);
            fragment.finAdapter = new AlphaGroupListAdapter(fragment.getActivity(), fragment.finList);
            fragment.listView.setAdapter(fragment.finAdapter);
        }
    }
}
