/*
 * Shows a paged list of reports from the user's public subscriptions, requested through
 * SelfSubscribePresenter2 and delivered back into showReports. requestList either resets to page 1
 * or moves to the next page. For a later page it passes the last shown report's creation time as a
 * cursor, plus the ids and types already received, which are kept in filterParams. showReports
 * replaces or extends the shared reports list, keeps the scroll position and sets the footer and
 * empty-view state. Pull-to-refresh, and a RESULT_OK back from the subscribe screen, restart at
 * page 1; reaching the list end loads the next page.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeAllResult;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.respository.impl.SelfSubscribeRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfsubscribe.SelfSubscribePresenter2;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.SubscribeNewsAdapter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 名称：MySubscribeOpenNewsListActivity 内容：公开订阅列表页面
 */

public class MySubscribeOpenNewsListActivity extends BaseActivity implements
        SelfSubscribePresenter2.SelfSubscribeView, RefreshListView.OnLoadListener,
        RefreshListView.OnRefreshListener {

    /**
     * Static single slot that holds the toolbar menu label, filled in initData and returned by
     * getToolbarMenuItems.
     */
    private static final String[] titles = new String[1];
    /**
     * Current page number: set to 1 on a first load and raised by one before each further request.
     */
    private int page;
    private SelfSubscribePresenter2 presenter;
    @BindView(R.id.mainList_open)
    RefreshListView mRefreshList;
    @BindView(R.id.no_result_view)
    ViewGroup noResultView;
    @BindView(R.id.tv_subscribe_more)
    TextView tvSubscribeMore;


    private SubscribeNewsAdapter adapter;
    /**
     * Built up by Tool.addToTypeMap from every received report, and read back under "notIds" and
     * "notTypes" for the next request; cleared whenever a first page is requested.
     */
    private Map<String, StringBuilder> filterParams = new HashMap<>();
    /**
     * Same list instance the adapter is built with; row position minus one indexes into it because
     * of the header row.
     */
    private List<SelfSubscribeItemEsBean.ReportsBean> reports = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe_open_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews here, because it attaches the adapter and listeners
        // that the first load in initViews reports into.
        initData();
        initViews();
    }

    @OnClick(R.id.subscribe_more)
    public void addSubscribe() {
        Intent intent = new Intent(this, MySubscribeOpenActivity.class);
        intent.putExtra("needFilter", false);
        // Request code 0 is the one onActivityResult checks before it reloads the list.
        startActivityForResult(intent, 0);
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return titles;
    }

    @Override
    protected void initViews() {
        requestList(true, true);
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.title_subscribe_open_news));
        titles[0] = "订阅";
        tvSubscribeMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        adapter = new SubscribeNewsAdapter(this, reports, "");
        mRefreshList.setAdapter(adapter);
        mRefreshList.addFooterView();
        mRefreshList.setOnLoadListener(this);
        mRefreshList.setOnRefreshListener(this);
        mRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFinishing()) {
                    return;
                }
                // the list has a header row, so positions are shifted by one
                if (reports != null && position - 1 >= 0 && position - 1 < reports.size()) {
                    SelfSubscribeItemEsBean.ReportsBean reportsBean = reports.get(position - 1);
                    if (reportsBean != null) {
                        openOriginal(reportsBean.getId(), reportsBean.getTitle(),
                                reportsBean.getAuthor(), reportsBean.getOpenId(), false);
                    }
                }
            }
        });
    }

    /**
     * Example: after page 1 returned 20 reports, onLoad calls this with isFirst false, so page
     * becomes 2 and createAt is the 20th report's time. A refresh sets page back to 1 with an
     * empty createAt. Each request asks for 20 items.
     */
    private void requestList(boolean isFirst, boolean animation) {
        if (animation) {
            showLoading();
        }
        String createAt = "";
        if (isFirst) {
            page = 1;
            if (filterParams == null)
                filterParams = new HashMap<>();
            else
                filterParams.clear();
        } else {
            page++;
            // With no reports yet, createAt stays empty even though page advances.
            if (reports != null && reports.size() > 0) {
                SelfSubscribeItemEsBean.ReportsBean reportsBean = reports.get(reports.size() - 1);
                if (reportsBean != null) {
                    createAt = DateUtils.formatDate(reportsBean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        // The presenter is created on the first request and reused after that.
        if (presenter == null) {
            presenter = new SelfSubscribePresenter2(executor, mainThread, this, new SelfSubscribeRepositoryImpl());
        }
        presenter.loadReports(page, 20, Tool.getParamValue(filterParams, "notIds"),
                Tool.getParamValue(filterParams, "notTypes"), createAt);
    }

    @Override
    public void showReports(List<SelfSubscribeItemEsBean.ReportsBean> list, ListJudgeParam params) {
        if (isFinishing()) {
            return;
        }
        if (mRefreshList != null) {
            if (params == null)
                params = new ListJudgeParam();
            // Row to scroll to after the update; it stays 0 on page 1, so a fresh list starts at
            // the top.
            int tmp = 0;
            if (list != null) {
                for (SelfSubscribeItemEsBean.ReportsBean reportsBean : list) {
                    // The ids are recorded before the list is replaced. This is safe on page 1
                    // because requestList already cleared filterParams for a first load.
                    filterParams = Tool.addToTypeMap(filterParams,
                            Tool.getInstance().cleanString(reportsBean.getType()),
                            Tool.getInstance().cleanString(reportsBean.getId()),
                            reportsBean.getMergerIds());
                }
            }
            mRefreshList.onRefreshComplete();
            if (page == 1) {
                if (reports == null)
                    reports = new ArrayList<>();
                else
                    reports.clear();
            } else {
                // Example: with 20 reports before the append and rows 10 to 16 visible, tmp = 20 -
                // (16 - 10) + 1 = 15, so the new rows appear below where the user was.
                tmp = reports.size()
                        - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition())
                        + 1;
                mRefreshList.onLoadComplete();
            }
            if (list != null)
                reports.addAll(list);
            if (adapter != null)
                adapter.setData(reports);
            mRefreshList.setSelection(tmp);
            // On the last page, further loading is turned off and the footer shows the full state;
            // otherwise loading at the end stays enabled.
            if (params.isLastPage()) {
                mRefreshList.setLoadFull(true);
                mRefreshList.setFooterView();
                mRefreshList.setLoadEnable(false);
            } else {
                mRefreshList.setLoadEnable(true);
                mRefreshList.setLoadFull(false);
            }

            // An empty result, also after a refresh, hides the list and shows noResultView
            // instead.
            if (reports.size() == 0) {
                noResultView.setVisibility(View.VISIBLE);
                mRefreshList.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.GONE);
                mRefreshList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subscribe results are not used on this screen.
     */
    @Override
    public void showSubscribeResult(SelfSubscribeAllResult selfSubscribeAllResult, String str) {
    }

    @Override
    public void onLoad() {
        requestList(false, false);
    }

    @Override
    public void onRefresh() {
        requestList(true, false);
    }

    @Override
    public void onScrollToEnd() {
    }

    @Override
    public void onAutoRefresh() {
    }

    @Override
    public void onClick(View v) {
        // The toolbar item opens the same subscribe screen as the subscribe_more link.
        if (v.getId() == R.id.action_item1) {
            Intent intent = new Intent(this, MySubscribeOpenActivity.class);
            intent.putExtra("needFilter", false);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from that screen reloads, from page 1 with the loading indicator.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            requestList(true, true);
        }
    }
}
