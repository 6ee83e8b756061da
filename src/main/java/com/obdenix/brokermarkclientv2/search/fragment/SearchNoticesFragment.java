/*
 * Shows a paged list of notices from the search-notices endpoint, filtered by a keyword taken from
 * the fragment arguments plus the stock code, day range, subscription flag and ifid fields.
 * initView runs three steps in order: initViews binds widgets, reads the keyword and attaches the
 * footer; initData starts the page-1 request; setListeners wires refresh and paging.
 * Pull-to-refresh asks for page 1 again, and scrolling to the end asks for the next page while
 * pageInfo reports more. Every request reports to resultHandler, which reads the "pr" page info
 * and "list" rows from the reply. It replaces the shared notices list on page 1 and appends on
 * later pages, then shows or hides the empty-result text.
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
import com.obdenix.brokermarkclient.adapter.MapListAdapter;
import com.obdenix.brokermarkclient.dao.PageInfo;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchNoticesFragment extends BaseMainMVPFragment implements View.OnClickListener {

    private MainHeadView headView;

    private RefreshListView listView;
    private TextView noResultView;
    private TextView searchConditionView;

    private LinearLayout footerView;
    private TextView footerMessage;
    private LinearLayout footerLoading;
    private MapListAdapter adapter;
    /**
     * Page info from the latest successful reply; it stays null until one is parsed, and
     * OnScrollToEnd treats null as nothing to page through.
     */
    private PageInfo pageInfo;
    /**
     * Rows shown by the adapter, created in initData before the first request; a page-1 reply
     * clears it and later pages append to it.
     */
    private List<Map<String, Object>> notices;

    private boolean isRefreshEnabled = true;
    private boolean isLoadMoreEnabled = true;


    private String keyword = "";
    private String stockCode = "";
    private boolean mySubscribed = false;
    private StringBuffer conditionBuffer;
    private String conditionPrefix = "";//条件前缀
    /**
     * Sent as the day parameter; 14 is the starting value and is the one range
     * refreshConditionText leaves out of the condition text.
     */
    private String dayRange = "14";
    private String ifId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.notice_main_view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Order matters: initViews binds headView and listView and reads the keyword, and initData
        // then uses them to build the first request.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    public void initViews() {
        headView = (MainHeadView) findView(R.id.id_headView);
        headView.setVisibility(View.GONE);
        searchConditionView = (TextView) findView(R.id.search_condition);
        listView = (RefreshListView) findView(R.id.mainListNotic);
        listView.setDividerHeight(0);

        noResultView = (TextView) findView(R.id.tv_no_result);

        Bundle arguments = getArguments();
        // The keyword stays empty unless arguments exist and hold a non-null "keyword" string.
        if (arguments != null && arguments.getString("keyword") != null) {
            keyword = arguments.getString("keyword");
        }

        // The footer is created here, before any request, because resultHandler toggles its
        // children on every reply.
        addFooter();

    }


    public void initData() {
        headView.setTitleText(getString(R.string.newestNotice));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setText(R.string._screenSubscribe);

        if (Tool.instance().getString(stockCode).equalsIgnoreCase("")) {
            stockCode = "";
        }

        // The loading state lasts until resultHandler calls hideLoading, which it does for every
        // reply, failed or not.
        showLoading();
        notices = new ArrayList<>();
        refreshConditionText();
        requestNotices(1, keyword, stockCode);

    }


    public void setListeners() {
        headView.getTvStatistics().setOnClickListener(this);

        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNotices(1, keyword, stockCode);
            }

            @Override
            public void onAutoRefresh() {

            }

            @Override
            public void OnScrollToEnd() {
                // No successful reply has set pageInfo yet, so only the refresh indicator is
                // stopped.
                if (pageInfo == null) {
                    listView.onRefreshComplete();
                    return;
                }
                // Example: on page 2 of 3 the footer spinner shows and page 3 is requested; on
                // page 3 of 3 a toast says the bottom was reached.
                if (pageInfo.getPage() < pageInfo.getTotalPage()) {
                    footerView.setVisibility(View.VISIBLE);
                    footerMessage.setVisibility(View.GONE);
                    footerLoading.setVisibility(View.VISIBLE);
                    requestNotices(pageInfo.getPage() + 1, keyword, stockCode);
                } else {
                    listView.onRefreshComplete();
                    Tool.instance().showTextToast(context, R.string.alreadyloadingbottom);
                }

            }
        });

        listView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.mainListNotic));

    }

    /**
     * 获取消息列表
     */
    private void requestNotices(int page, String keyword, String stockCode) {
        Map<String, String> params = new HashMap<>();
        // All values go as strings: the page number and the boolean are concatenated, so mysub is
        // "true" or "false", and the page size is fixed at 20.
        params.put("page", page + "");
        params.put("pageSize", "20");
        params.put("search", keyword);
        params.put("stkcode", stockCode);
        params.put("day", dayRange);
        params.put("mysub", mySubscribed + "");
        params.put("ifid", ifId);

        // The reply is not returned here; it arrives later on resultHandler.
        new HttpRequestTask((Activity) context, ApiUrls.SEARCH_NOTICES, params, false, resultHandler).execute();
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            footerLoading.setVisibility(View.GONE);
            footerMessage.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            if (msg.what == MessageCodes.SUCCESS) {
                try {
                    JSONObject jobj = new JSONObject(msg.obj.toString());
                    pageInfo = JsonConvertor.getObject(
                            jobj.getJSONObject("pr").toString(), PageInfo.class);

                    // A page-1 reply, from the first load or from pull-to-refresh, replaces the
                    // list instead of appending to it.
                    if (pageInfo != null && pageInfo.getPage() == 1) {
                        notices.clear();
                    }

                    List<Map<String, Object>> list = JsonConvertor.getList(
                            msg.obj.toString(), "list");
                    notices.addAll(list);

                    // The adapter is built on the first successful reply and reused afterwards
                    // with the same list object.
                    if (adapter == null) {
                        adapter = new MapListAdapter(notices, context);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setData(notices);
                        adapter.notifyDataSetChanged();
                    }

                    if (pageInfo != null && pageInfo.getPage() != 1) {
                        listView.onRefreshComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This check runs whether or not the request succeeded, so a failed first load shows
            // the no-result text.
            if (notices != null && notices.size() != 0) {
                noResultView.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.VISIBLE);
            }
        }

    };

    private void addFooter() {
        // Inflated with no parent and hidden until OnScrollToEnd shows it while a further page is
        // loading.
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.list_footer, null);
        footerView.setTag("footer");
        footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.loading);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

    }

    /**
     * Rebuilds the condition bar from the current filters. Example: keyword "abc", stock code
     * "600000" and day range "30" give 标题:abc, 代码:600000 and 时间:30天内 after the "当前查询条件" label.
     * With the default range 14 the time part is dropped.
     */
    private void refreshConditionText() {
        conditionBuffer = new StringBuffer();
        if (!conditionPrefix.equals("")) {
            conditionBuffer.append(conditionPrefix);
        }
        if (!Tool.instance().getString(keyword).equals("")) {
            conditionBuffer.append("  标题:" + keyword);
        }
        if (!stockCode.equals("")) {
            conditionBuffer.append("  代码:" + stockCode);
        }
        if (!dayRange.equals("") && !dayRange.equals("14")) {
            conditionBuffer.append("  时间:" + dayRange + "天内");
        }
        // When no filter added any text, the bar is hidden.
        if (conditionBuffer.toString().equals("")) {
            searchConditionView.setVisibility(View.GONE);
        } else {
            searchConditionView.setText("当前查询条件  " + conditionBuffer.toString());
            searchConditionView.setVisibility(View.VISIBLE);
        }
    }

}
