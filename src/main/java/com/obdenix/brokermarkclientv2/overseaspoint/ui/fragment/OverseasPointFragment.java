/*
 * Shows a paged, pull-to-refresh list of reports filtered by search text, time range, subject,
 * entity, remark, stock group and a subscription flag, and opens a report when its row is tapped.
 * newInstance packs the filters into the arguments, initViews reads them back, and initData binds
 * the views and sends the first request; updateSearch swaps the filters and reloads from page 1.
 * loadData sets pageIndex, the paging time and the merge parameters, then calls
 * loadSubscribeReports. onReportsLoaded replaces or appends rows according to pageIndex and folds
 * each returned item into mergeParams for the next request.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

public class OverseasPointFragment extends BaseMVPFragment<OverseasPointResult.ReportsBean> implements OverseasPointClassifyPresenter.OverseasPointClassifyView,
        RefreshListView.OnLoadListener,RefreshListView.OnRefreshListener{
    @BindView(R.id.main_listview_overseas) RefreshListView mListView;
    @BindView(R.id.no_result) TextView mSearchNone;
    private OverseasPointClassifyPresenter presenter;
    private Unbinder unbinder;
    private OverseasPointReportAdapter adapter;//适配器
    /**
     * Page of the request in flight: 1 after a refresh and incremented before each load-more
     * request. onReportsLoaded reads it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    private String subject = "";
    private String entity = "";
    /**
     * Starts as "all", but initViews overwrites it whenever an arguments bundle exists, and
     * newInstance always sets one.
     */
    private String hyperSearchField = "all";
    private String remark = "";
    private String startTime = "";
    private String endTime = "";
    private String searchStr = "";
    private String sort = "";
    private String stockGroupId = "";
    /**
     * Sent with every loadSubscribeReports request. It is read back with getBoolean, so it is
     * false when no value was stored.
     */
    private boolean subscribeData = false;
    private List<OverseasPointResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Built from every item loaded since the last refresh. Its "notIds" and "notTypes" entries are
     * sent with each request, and it is cleared when a refresh starts.
     */
    private Map<String, StringBuilder> mergeParams = new HashMap<>();//合并的查询条件

    /**
     * 创建带查询条件的Fragment
     */
    public static OverseasPointFragment newInstance(String searchStr, String startTime, String endTime,
                                                    String hyperSearchField, String sort,
                                                    String subject,
                                                    String entity,String remark, String stockGroupId, boolean subscribeData) {
        // Each key here must match the one initViews reads; subscribeData is stored as a boolean
        // and the rest as strings.
        OverseasPointFragment contentView = new OverseasPointFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchStr",searchStr);
        bundle.putString("startTime",startTime);
        bundle.putString("endTime",endTime);
        bundle.putString("hyperSearchField",hyperSearchField);
        bundle.putString("sort",sort);
        bundle.putString("subject",subject);
        bundle.putString("entity",entity);
        bundle.putString("remark",remark);
        bundle.putString("stockGroupId",stockGroupId);
        bundle.putBoolean("subscribeData",subscribeData);
        contentView.setArguments(bundle);
        return contentView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        unbinder = ButterKnife.bind(this, rootView);
        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        adapter = new OverseasPointReportAdapter(context, reports);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of reports, so position 1 opens reports[0].
                // Position 0, and positions past the last report such as the footer, give an index
                // outside the list and are ignored.
                int size = position - 1;
                if(reports != null){
                    if (size >= 0 && size < reports.size()) {
                        OverseasPointResult.ReportsBean bean = reports.get(size);
                        if (bean != null) {
                            openItem(bean);
                            if(adapter != null){
                                // Rebinds so the row shows any change openItem made to the
                                // bean.
                                adapter.setReports(reports);
                            }
                        }
                    }
                }

            }
        });
        mListView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.main_listview_overseas));
        // The first request is a refresh with the loading dialog, starting at page 1 with no merge
        // parameters.
        loadData(true, true, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,remark,stockGroupId,subscribeData);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            subject = bundle.getString("subject");
            entity = bundle.getString("entity");
            hyperSearchField = bundle.getString("hyperSearchField");
            remark = bundle.getString("remark");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            searchStr = bundle.getString("searchStr");
            sort = bundle.getString("sort");
            stockGroupId = bundle.getString("stockGroupId");
            subscribeData = bundle.getBoolean("subscribeData");
        }
    }

    public void updateSearch(String searchStr, String startTime, String endTime,
                             String hyperSearchField, String sort, String subject,
                             String entity,String remark, String stockGroupId, boolean subscribeData) {
        // Keeps the new filters for later pull-to-refresh and load-more requests, then reloads
        // from page 1 with the loading dialog.
        this.searchStr = searchStr;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hyperSearchField = hyperSearchField;
        this.sort = sort;
        this.subject = subject;
        this.entity = entity;
        this.remark = remark;
        this.stockGroupId = stockGroupId;
        this.subscribeData = subscribeData;
        loadData(true, true, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,remark,stockGroupId,subscribeData);
    }

    /**
     * 加载数据
     *
     * @param isRefresh           是否为下拉刷新来请求数据
     * @param isShowProgressBar 是否显示进度
     */
    private void loadData(boolean isRefresh, boolean isShowProgressBar,String searchStr,String startTime,String endTime,String hyperSearchField,String sort,
                          String subject,String entity,String remark,String stockGroupId,boolean subscribeData) {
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
            // Created on the first load and reused after that; the request below asks for 20 items
            // per page.
            presenter = new OverseasPointClassifyPresenter(appSession,appConfig, this,new OverseasPointClassifyRepositoryImpl());
        }
        //加载 订阅数据subscribeData
        presenter.loadSubscribeReports(searchStr, startTime, endTime,
                hyperSearchField,sort, false, subject,
                entity, remark, stockGroupId, subscribeData,
                Tool.getMapValue(mergeParams,"notIds"),
                Tool.getMapValue(mergeParams,"notTypes"),
                lastCreateat,pageIndex,20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // With the presenter set to null, any later loadData builds a new one.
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
        // finishing, is dropped, loading indicator included, so no view is touched.
        if(!isAdded() || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        hideLoading();
        if(list != null){
            // Each returned item's cleaned type, id and merger ids go into mergeParams before the
            // rows are shown, so the next request carries them.
            for (CommonEsBean esBean : list) {
                mergeParams = Tool.addToTypeMap(mergeParams,
                        Tool.getInstance().cleanString(esBean.getType()),
                        Tool.getInstance().cleanString(esBean.getId()),
                        esBean.getMergerIds());
            }
        }
        if (mListView != null) {
            ListJudgeParam judgeParam = listJudgeParam;
            // If none arrives, a default ListJudgeParam is used so that isLastPage and the timing
            // values can still be read.
            if (judgeParam == null) {
                judgeParam = new ListJudgeParam();
            }
            mListView.onRefreshComplete();
            int scrollPositon = 0;
            if (pageIndex == 1) {//刷新
                // A refresh empties the existing list in place, since the adapter was given this
                // same list object.
                if (reports != null) {
                    reports.clear();
                }
            } else {//加载更多
                // Taken before appending, so it lands near the end of the old rows. Example: 40
                // rows with positions 30 to 37 visible gives 40 - 7 + 1 = 34. On a refresh it
                // stays 0 and the list jumps to the top.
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
                // On the last page the footer is shown and load-more is turned off; on any other
                // page load-more is turned back on.
                mListView.setLoadFull(true);
                mListView.setFooterView();
                mListView.setLoadEnable(false);
            }else{
                mListView.setLoadEnable(true);
                mListView.setLoadFull(false);
            }
            // When there are no rows, the list is swapped for the no-result text, and a later load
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
        // Pull-to-refresh reloads page 1 with the same filters and no dialog; onLoad fetches the
        // next page the same way.
        loadData(true, false, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,remark,stockGroupId,subscribeData);
    }

    @Override
    public void onLoad() {
        loadData(false, false, searchStr,startTime,endTime,hyperSearchField,sort,subject,entity,remark,stockGroupId,subscribeData);
    }

}
