/*
 * Shows a paged, pull-to-refresh list of reports for one set of search filters, and reloads it
 * when the filters change. The filters arrive in the arguments bundle built by downloadAttachment.
 * initViews reads them into fields, and initData binds the views and sends the first request;
 * updateSearch replaces the filters later. Each request goes through loadData to the presenter,
 * and the answer comes back in onReportsLoaded, which either replaces or extends reports.
 * pageIndex and mergeParams are shared by the two: loadData sets them before the call, and
 * onReportsLoaded reads pageIndex and adds to mergeParams.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.classify.IndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.OverseasPointResult;
import com.obdenix.brokermarkclient.data.model.classify.TypeBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.respository.impl.OverseasPointClassifyRepositoryImpl;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.OverseasPointReportAdapter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.overseaspoint.OverseasPointClassifyPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.ListTouchListener;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CjCastAggregationFragment extends BaseMVPFragment implements OverseasPointClassifyPresenter.OverseasPointClassifyView,
        RefreshListView.OnLoadListener,RefreshListView.OnRefreshListener {
    /**
     * Both bound views are filled by ButterKnife.bind in initData and set back to null by the
     * unbinder in onDestroy.
     */
    @BindView(R.id.main_listview_overseas) RefreshListView mListView;
    @BindView(R.id.no_result) TextView mSearchNone;
    private OverseasPointClassifyPresenter presenter;
    private Unbinder unbinder;
    private OverseasPointReportAdapter adapter;//适配器
    /**
     * Page of the request in flight. A refresh resets it to 1 and each load-more request
     * increments it first; onReportsLoaded uses pageIndex == 1 to decide between replacing and
     * appending.
     */
    private int pageIndex = 1;
    /**
     * The filter fields hold the current query. They start empty, are overwritten by initViews
     * from the arguments and by updateSearch, and are resent unchanged with every refresh and
     * load-more; a bundle value can be null if the caller passed null.
     */
    private String subject = "";
    private String entity = "";
    private String hyperSearchField = "";
    private String startTime = "";
    private String endTime = "";
    private String searchStr = "";
    private  String sort = "";
    private String stockGroupId = "";
    /**
     * The same list object goes to the adapter's constructor and to every setReports call, and it
     * is cleared or appended to in place.
     */
    private List<OverseasPointResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Collects the type, id and merger ids of every item loaded since the last refresh. loadData
     * sends its "notIds" and "notTypes" entries with each request and clears it when a refresh
     * starts.
     */
    private Map<String, StringBuilder> mergeParams = new HashMap<>();//合并的查询条件

    /**
     * Stores the eight filter strings under their own names. initViews reads them back by the same
     * keys, so a key renamed here must be renamed there too.
     */
    public static CjCastAggregationFragment downloadAttachment(String searchStr, String startTime, String endTime,
                                                               String hyperSearchField, String sort,
                                                               String subject,
                                                               String entity,
                                                               String stockGroupId) {
        CjCastAggregationFragment contentView = new CjCastAggregationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchStr",searchStr);
        bundle.putString("startTime",startTime);
        bundle.putString("endTime",endTime);
        bundle.putString("hyperSearchField",hyperSearchField);
        bundle.putString("sort",sort);
        bundle.putString("subject",subject);
        bundle.putString("entity",entity);
        bundle.putString("stockGroupId",stockGroupId);
        contentView.setArguments(bundle);
        return contentView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Binding has to come first, because every following line uses mListView.
        unbinder = ButterKnife.bind(this, rootView);
        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        adapter = new OverseasPointReportAdapter(context, reports);
        mListView.setAdapter(adapter);
        mListView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.main_listview_overseas));
        // The first request is a refresh with the loading dialog, so it starts at page 1 with
        // empty merge parameters.
        loadData(true, true, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,stockGroupId);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            subject = bundle.getString("subject");
            entity = bundle.getString("entity");
            hyperSearchField = bundle.getString("hyperSearchField");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            searchStr = bundle.getString("searchStr");
            sort = bundle.getString("sort");
            stockGroupId = bundle.getString("stockGroupId");
        }
    }

    public void updateSearch(String searchStr, String startTime, String endTime,

                             String hyperSearchField, String sort,

                             String subject,

                             String entity,String stockGroupId) {
        // Keeps the new filters so later pull-to-refresh and load-more requests reuse them, then
        // reloads from page 1 with the loading dialog.
        this.searchStr = searchStr;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hyperSearchField = hyperSearchField;
        this.sort = sort;
        this.subject = subject;
        this.entity = entity;
        this.stockGroupId = stockGroupId;
        loadData(true, true, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,stockGroupId);
    }

    private void loadData(boolean isRefresh, boolean isShowProgressBar,String searchStr,String startTime,String endTime,String hyperSearchField,String sort,
                          String subject,String entity,String stockGroupId){
        if (isShowProgressBar) {
            // 显示加载对话框
            showLoading();
        }
        // Stays empty on a refresh. On load-more it becomes the last loaded report's creation
        // time, formatted as yyyy-MM-dd HH:mm:ss, and it is sent with pageIndex as the paging
        // point.
        String lastCreateat = "";//分页查询依据的条件；最后一条数据的创建时间
        if (isRefresh) {//刷新
            pageIndex = 1;//第一页
            // Clearing on refresh means page 1 is requested without anything collected from the
            // previous result.
            if (mergeParams == null) {
                mergeParams = new HashMap<>();
            } else {
                mergeParams.clear();
            }
        } else {//加载下一页数据
            pageIndex++;
            //记录最后一条的创建时间
            if (reports != null && reports.size() > 0) {
                OverseasPointResult.ReportsBean bean = reports.get(reports.size() - 1);
                if (bean != null) {
                    lastCreateat = DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        // 初始化MVP
        if (presenter == null) {
            // Created on the first load and reused after that; because onDestroy sets it to null,
            // a later call here would build a new one.
            presenter = new OverseasPointClassifyPresenter(appSession,appConfig, this,new OverseasPointClassifyRepositoryImpl());
        }
        // Asks for 20 items per page.
        presenter.loadReports(searchStr, startTime, endTime,
                hyperSearchField,sort, false, subject,
                entity, stockGroupId,
                Tool.getMapValue(mergeParams,"notIds"),
                Tool.getMapValue(mergeParams,"notTypes"),
                lastCreateat,pageIndex,20);
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onReportsLoaded(List<OverseasPointResult.ReportsBean> list, ListJudgeParam listJudgeParam) {
        // A result that arrives after the fragment is detached, or while its activity is
        // finishing, is dropped entirely, hideLoading included, so no view is touched.
        if(!isAdded() || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        hideLoading();
        if(list != null){
            // Each returned item's cleaned type and id, plus its merger ids, are folded into
            // mergeParams before the list is updated, so the next loadData sends them.
            for (CommonEsBean esBean : list) {
                mergeParams = Tool.addToTypeMap(mergeParams,
                        Tool.getInstance().cleanString(esBean.getType()),
                        Tool.getInstance().cleanString(esBean.getId()),
                        esBean.getMergerIds());
            }
        }
        if (mListView != null) {
            ListJudgeParam judgeParam = listJudgeParam;
            // If no listJudgeParam arrives, a default one is used so that isLastPage and the
            // timing values below can still be read.
            if (judgeParam == null) {
                judgeParam = new ListJudgeParam();
            }
            mListView.onRefreshComplete();
            int scrollPositon = 0;
            if (pageIndex == 1) {//刷新
                if (reports == null) {
                    reports = new ArrayList<>();
                } else {
                    reports.clear();
                }
            } else {//加载更多
                // Computed before the new items are appended, so it points near the end of the old
                // rows. Example: 20 rows loaded and positions 5 to 12 visible gives 20 - 7 + 1 =
                // 14. On a refresh it stays 0, which scrolls the list to the top.
                scrollPositon = reports.size() - (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) + 1;
                mListView.onLoadComplete();
            }
            if (reports != null && list != null) {
                reports.addAll(list);
            }
            if (adapter != null) {
                adapter.setReports(reports);
            }
            mListView.setSelection(scrollPositon);
            //提示无更多的记录了
            if(judgeParam.isLastPage()){
                // On the last page the footer is shown and further load-more is turned off; on any
                // other page load-more is turned back on.
                mListView.setLoadFull(true);
                mListView.setFooterView();
                mListView.setLoadEnable(false);
            }else{
                mListView.setLoadEnable(true);
                mListView.setLoadFull(false);
            }
            // When no rows remain, the list is swapped for the no-result text, and the next load
            // that returns rows swaps it back.
            if (reports == null || reports.size() == 0) {
                mSearchNone.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mSearchNone.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            //记录链接es时间和 处理数据时间
            Tool.showRequestTimeDialog(context, judgeParam.getdTime(), System.nanoTime() - judgeParam.getHandleTime());
        }
    }

    @Override
    public void onIndustryLoaded(IndustryBean bean) {

    }

    @Override
    public void onTypeLoaded(TypeBean bean) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current filters and no loading dialog; onLoad
        // below fetches the next page the same way.
        loadData(true, false, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,stockGroupId);
    }

    @Override
    public void onLoad() {
        loadData(false, false, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,stockGroupId);
    }


}
