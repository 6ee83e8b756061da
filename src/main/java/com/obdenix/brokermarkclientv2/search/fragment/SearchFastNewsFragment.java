/*
 * Lists fast news items matching a search keyword, 20 per page, with pull-to-refresh and
 * load-more. initView runs initViews, which reads the "keyword" argument, adds a footer, shows the
 * condition line and requests page 1, then setListeners, which wires the refresh callbacks. Every
 * request goes through requestData to an HttpRequestTask whose reply reaches handler, which parses
 * the "list" array, replaces items on page 1 or appends otherwise, and toggles the empty view.
 * page and pageItems are shared between the listeners and handler, and page is stepped back when a
 * later page fails.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.adapter.FastNewsAdapter;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFastNewsFragment extends BaseMainMVPFragment {
    private MainHeadView headView;
    private RefreshListView listView;
    private LinearLayout footerView;
    private TextView footerText;
    private LinearLayout footerLoading;
    private int page = 1;
    private FastNewsAdapter adapter;
    private List<Map<String, Object>> items;
    /**
     * Only set at declaration, so every request sends mysub as "false".
     */
    private boolean mySubscribed = false;
    private String ifId;
    private String keyword = "";
    private TextView conditionView;
    private StringBuffer conditionText;
    private String conditionPrefix = "";
    private TextView noResultView;

    /**
     * Copy of keyword taken at each refresh or load-more and passed to requestData.
     */
    private String currentKeyword;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Whatever the outcome, the loading overlay, footer spinner and refresh header are
            // reset before the reply is handled.
            hideLoading();
            footerLoading.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            if (msg.what == MessageCodes.SUCCESS) {
                // pageItems keeps the latest page alone so OnScrollToEnd can tell whether it came
                // back short.
                pageItems = JsonConvertor.getList(msg.obj.toString(), "list");
                if (page == 1) {
                    items.clear();
                }

                items.addAll(pageItems);
                showList(items);
            } else if (page > 1) {
                page = page - 1;
            }
            // For example, a first page returning zero items shows the no-result view, while a
            // failed later page keeps the earlier items and hides it.
            if (items == null || items.size() == 0) {
                noResultView.setVisibility(View.VISIBLE);
            } else {
                noResultView.setVisibility(View.GONE);
            }
        }
    };
    private List<Map<String, Object>> pageItems;



    public void initViews() {
        items = new ArrayList<Map<String, Object>>();
        headView = (MainHeadView) findView(R.id.main_title_timely);
        headView.setVisibility(View.GONE);

        listView = (RefreshListView) findView(R.id.mainlistView);
        conditionView = (TextView) findView(R.id.search_condition);

        noResultView = (TextView) findView(R.id.tv_no_result);

        // The overlay shown here is hidden by handler when the first reply arrives.
        showLoading();
        listView.setDividerHeight(0);

        // 获取查询关键字，并进行查询
        Bundle bundle = this.getArguments();

        if (bundle != null)
            if (bundle.getString("keyword") != null) {
                keyword = bundle.getString("keyword");
            }

        // handler dereferences footerLoading and footerText, which are created here, so the footer
        // must exist before the first request is sent.
        addFooter();

        updateCondition();

        requestData(page, keyword);
    }

    /**
     * listView 添加 footerView 数据
     */
    private void addFooter() {
        // The footer starts hidden and is shown only when a load-more request begins.
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        footerView.setTag("footer");
        footerText = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    public void setListeners() {
        headView.setTitleText(getResources().getString(R.string.timelyBroadcast));
        headView.getTvStatistics().setText(getResources().getString(R.string._screenSubscribe));
        headView.getTvStatistics().setVisibility(View.VISIBLE);

        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                // 每次初始刷新时候都需要更新查询条件 标题关键字
                currentKeyword = keyword;
                requestData(page, currentKeyword);
            }

            @Override
            public void OnScrollToEnd() {
                // A page shorter than the page size of 20 is taken as the last one: with 13 items
                // the toast appears and no request is made. Before any reply pageItems is null, so
                // the next page is requested.
                if (pageItems != null && pageItems.size() < 20) {
                    Tool.instance().showTextToast(context, getResources().getString(R.string.alreadyLastPage));
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.GONE);
                    footerLoading.setVisibility(View.VISIBLE);
                    page = page + 1;
                    currentKeyword = keyword;
                    requestData(page, currentKeyword);
                }
            }

            @Override
            public void onAutoRefresh() {
                page = 1;
                currentKeyword = keyword;
                requestData(page, currentKeyword);
            }
        });

    }

    /**
     * 请求数据
     */
    private void requestData(int page, String ifId) {
        // All values are strings, so page 3 is sent as "3" and pageSize as "20".
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("page", page + "");
        parameterMap.put("pageSize", "20");
        // The ifId parameter shadows the field: "search" gets the keyword passed in, while "ifid"
        // below reads the field through this.
        parameterMap.put("search", ifId);
        parameterMap.put("mysub", mySubscribed + "");
        parameterMap.put("ifid", this.ifId);
        new HttpRequestTask((Activity) context, ApiUrls.FAST_NEWS_LIST,
                parameterMap, false, handler).execute();
    }

    private void showList(List<Map<String, Object>> items) {
        // The adapter is created on the first successful reply and reused afterwards, with the
        // list handed over again and the rows refreshed.
        if (adapter == null) {
            adapter = new FastNewsAdapter(items, context);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新查询条件
     */
    private void updateCondition() {
        // With an empty prefix and keyword abc the text is "当前查询条件  标题:abc"; with both empty the
        // condition view is hidden.
        conditionText = new StringBuffer();
        if (!conditionPrefix.equals("")) {
            conditionText.append(conditionPrefix);
        }
        if (!keyword.equals("")) {
            conditionText.append("当前查询条件  标题:" + keyword);
        }
        if (conditionText.toString().equals("")) {
            conditionView.setVisibility(View.GONE);
        } else {
            conditionView.setText(conditionText.toString());
            conditionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_timely_broadcast_view;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // initViews must run first because setListeners uses headView and listView assigned there.
        initViews();
        setListeners();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
