/*
 * Shows a paged list of articles fetched over HTTP. onCreateView builds the list and its loading
 * footer, then calls loadPage for the current page. HttpRequestTask answers through MessageHandler
 * on the main thread, which merges the rows into dataList and hands them to updateList.
 * ArticleRefreshListener moves the page field: back to 1 on pull-down, one further when the last
 * row is reached. page, dataList and the footer views are shared by all of these, and loadPage
 * needs the footer views that onCreateView creates, so it cannot run before the view exists.
 */
package com.obdenix.brokermarkclient.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ArticleListAdapter;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原创
 */
public class OriginalFragment extends Fragment {

    private View rootView;
    Context context;
    RefreshListView listView;

    /**
     * The handler holds the fragment only weakly, so a reply that arrives after the fragment is
     * gone finds a null or detached fragment and is dropped.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * The context given here is replaced in onAttach, so loadPage always casts the host it is
     * attached to.
     */
    public OriginalFragment(Context context) {
        this.context = context;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; context
     * then comes from onAttach.
     */
    public OriginalFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_overseas_point, container, false);
        rootView.findViewById(R.id.main_title_overseas).setVisibility(View.GONE);
        rootView.findViewById(R.id.grayLine).setVisibility(View.GONE);
        // The list must exist before the first reply, since the handler clears it and adds to it.
        dataList = new ArrayList<Map<String, Object>>();
        listView = (RefreshListView) rootView.findViewById(R.id.main_listview_overseas);
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerText = (TextView) footerView.findViewById(R.id.tv_msg);
        loadingView = (LinearLayout) footerView.findViewById(R.id.loading);

        listView.addFooterView(footerView);
        listView.setOnRefreshListener(new ArticleRefreshListener(this));
        // On a new fragment page is 1, so this first request replaces the rows.
        loadPage(page);
        return rootView;
    }

    List<Map<String, Object>> cachedList = null;
    List<Map<String, Object>> dataList;
    LinearLayout footerView;
    LinearLayout loadingView;
    TextView footerText;
    ArticleListAdapter adapter;
    /**
     * Last page requested, counting from 1; the handler treats 1 as "replace the rows" and any
     * higher page as "append".
     */
    int page = 1;

    final void loadPage(int requestPage) {
        // Resets the footer label and hides it while the spinner shows; the handler hides the
        // spinner again when any reply arrives.
        footerText.setText(getString(R.string.More));
        footerText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(requestPage));
        // The page size of 20 must match the 20 used in the handler's "more pages" test and in
        // OnScrollToEnd.
        params.put("pagesize", "20");

        HttpRequestTask requestTask = new HttpRequestTask((Activity) context, "http://ww1.newsportal.example/cjnews/list.json?cjtype=2", params, handler);
        requestTask.execute(new String[0]);
    }

    //首次创建适配器，之后只刷新数据
    void updateList(List<Map<String, Object>> list) {
        // The first call wraps the list in a new adapter; later calls pass the same dataList to
        // the existing adapter and redraw it.
        if (adapter == null) {
            adapter = new ArticleListAdapter(list, context);
            listView.setAdapter(adapter);
            return;
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /** The articles answer ("list"): page 1 replaces the rows, later pages add to them. */
    private static final class MessageHandler extends Handler {
        private final java.lang.ref.WeakReference<OriginalFragment> ref;

        MessageHandler(OriginalFragment fragment) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            OriginalFragment fragment = ref.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // This runs on both success and failure, so the pull-down indicator and spinner never
            // stay visible after a reply.
            fragment.listView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.GONE);
            if (msg.what == com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS && msg.obj instanceof Map) {
                Object rows = ((Map<?, ?>) msg.obj).get("list");
                // The "list" value is turned back into JSON text with Gson and parsed again into a
                // list of maps; a missing "list" passes null instead.
                List<Map<String, Object>> pageRows = JsonConvertor.jsonArray2List(rows == null ? null : new com.google.gson.Gson().toJson(rows));
                // Only page 1 clears the rows, so a pull-down refresh replaces the list while
                // later pages extend it.
                if (fragment.page == 1) {
                    fragment.dataList.clear();
                }
                if (pageRows != null) {
                    fragment.dataList.addAll(pageRows);
                }
                // A page shorter than the 20 rows asked for is the last one.
                boolean more = pageRows != null && pageRows.size() >= 20;
                // For example, a full page of 20 rows keeps the "More" footer visible, while 7
                // rows, or null rows, hide it.
                fragment.footerText.setVisibility(more ? View.VISIBLE : View.GONE);
                fragment.updateList(fragment.dataList);
            } else {
                // On failure the "More" label reappears, so the user sees the footer again after
                // the spinner goes away.
                fragment.footerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Pull-down reloads page 1; reaching the last row loads the next page. */
    private static final class ArticleRefreshListener implements RefreshListView.OnRefreshListener {
        private final OriginalFragment fragment;

        ArticleRefreshListener(OriginalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.page = 1;
            fragment.loadPage(1);
        }

        @Override
        public void OnScrollToEnd() {
            // Advances only if every page so far was full. On page 2, 40 rows loads page 3, but 35
            // rows means the last page was short, so nothing happens.
            if (fragment.dataList.size() < fragment.page * 20) {
                return;
            }
            fragment.page++;
            fragment.loadPage(fragment.page);
        }
    }
}
