/*
 * Shows a paged list of reports from the presenter's loadAutoNewsReports, with pull-to-refresh and
 * load-more. Search conditions come from the factory's arguments or from updateSearchCondition,
 * and each source triggers a reload from page 1. loadData sets page, scrollId and filterMap before
 * asking the presenter. The presenter answers through onReportsLoaded, which folds results into
 * filterMap, replaces or appends reports and toggles load-more. page, reports and filterMap are
 * shared between those two methods, and views must be bound in initData before the first load.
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

public class AutoNewsAggregationFragment extends BaseMVPFragment implements OverseasPointClassifyPresenter.OverseasPointClassifyView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
    private Unbinder unbinder;
    @BindView(R.id.main_listview_overseas)
    RefreshListView mListView;
    @BindView(R.id.no_result)
    TextView mSearchNone;
    private OverseasPointReportAdapter reportAdapter;
    /**
     * 1-based page number: reset to 1 on refresh and incremented on load-more; onReportsLoaded
     * uses page == 1 to replace the list rather than append to it.
     */
    private int page = 1;
    private OverseasPointClassifyPresenter mPresenter;
    private String subject = "";
    private String entity = "";
    private String hyperSearchField = "all";
    private String startTime = "";
    private String endTime = "";
    private String searchStr = "";
    private String sort = "";
    private String stockGroupId = "";
    /**
     * Never put in the arguments; only updateSearchCondition sets it, so loads before that call
     * send "".
     */
    private String searchExtra = "";
    /**
     * Same list object given to the adapter; it is cleared and refilled in place.
     */
    private List<OverseasPointResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Emptied on each refresh and extended with every loaded page; its "notIds" and "notTypes"
     * values go out with each request.
     */
    private Map<String, StringBuilder> filterMap = new HashMap<>();

    public AutoNewsAggregationFragment() {

    }

    /**
     * Stores the search conditions in the arguments, which initViews reads back; searchExtra is
     * not among them.
     */
    public static AutoNewsAggregationFragment downloadAttachment(String searchStr, String startTime, String endTime, String hyperSearchField, String sort, String subject, String entity, String stockGroupId) {
        AutoNewsAggregationFragment fragment = new AutoNewsAggregationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", searchStr);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("hyperSearchField", hyperSearchField);
        bundle.putString("sort", sort);
        bundle.putString("subject", subject);
        bundle.putString("entity", entity);
        bundle.putString("stockGroupId", stockGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getString returns null for a missing key, so an absent argument replaces the field's
        // default with null.
        Bundle args = getArguments();
        if (args != null) {
            subject = args.getString("subject");
            entity = args.getString("entity");
            hyperSearchField = args.getString("hyperSearchField");
            startTime = args.getString("startTime");
            endTime = args.getString("endTime");
            searchStr = args.getString("searchStr");
            sort = args.getString("sort");
            stockGroupId = args.getString("stockGroupId");
        }
    }

    @Override
    protected void initData(LayoutInflater inflater) {

        // Views are bound before the list is configured and before the first loadData; onDestroy
        // releases the binding.
        unbinder = ButterKnife.bind(this, rootView);
        mListView.addFooterView();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        reportAdapter = new OverseasPointReportAdapter(context, reports);
        mListView.setAdapter(reportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of reports, so position 1 opens reports[0];
                // position 0 and positions past the end are ignored.
                if (reports != null && position - 1 >= 0 && position - 1 < reports.size()) {
                    OverseasPointResult.ReportsBean data = reports.get(position - 1);
                    if (data != null) {
                        // Bumps the read count on the local bean, and the adapter is given the
                        // list again so the row shows the new count.
                        data.setREAD_LOG(data.getREAD_LOG() + 1);
                        openNewsGather(data.getId(), data.getTitle(), data.getOpenName());
                    }
                    if (reportAdapter != null) {
                        reportAdapter.setData(reports);
                    }
                }
            }
        });
        mListView.setOnTouchListener(new ListTouchListener(context, rootView, R.id.main_listview_overseas));
        // First load: a refresh from page 1 that shows the loading indicator.
        loadData(true, true, searchStr, searchExtra, startTime, endTime, hyperSearchField, sort, subject, entity, stockGroupId);
    }

    /**
     * Replaces every condition and reloads from page 1 with the loading indicator shown.
     */
    public void updateSearchCondition(String searchStr, String searchExtra, String startTime, String endTime, String hyperSearchField, String sort, String subject, String entity, String stockGroupId) {
        this.searchStr = searchStr;
        this.searchExtra = searchExtra;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hyperSearchField = hyperSearchField;
        this.sort = sort;
        this.subject = subject;
        this.entity = entity;
        this.stockGroupId = stockGroupId;
        loadData(true, true, searchStr, searchExtra, startTime, endTime, hyperSearchField, sort, subject, entity, stockGroupId);
    }

    private void loadData(boolean isRefresh, boolean isShowLoading, String searchStr, String searchExtra, String startTime, String endTime, String hyperSearchField, String sort, String subject, String entity, String stockGroupId) {
        if (isShowLoading) {
            showLoading();
        }
        String scrollId;
        // Refresh: page 1, empty scrollId, and an empty filterMap, so the request sends no
        // exclusions.
        if (isRefresh) {
            page = 1;
            scrollId = "";
            if (filterMap == null) {
                filterMap = new HashMap<>();
            } else {
                filterMap.clear();
            }
        } else {
            // Load-more: scrollId is the last report's createat formatted as "yyyy-MM-dd
            // HH:mm:ss". With 20 reports shown, page goes 1→2 and scrollId comes from reports[19].
            // It stays "" if the list is empty or the last entry is null.
            page++;
            scrollId = "";
            if (reports != null && reports.size() > 0) {
                OverseasPointResult.ReportsBean bean = reports.get(reports.size() - 1);
                if (bean != null) {
                    scrollId = DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        // The presenter is created lazily; onDestroy drops it, so a later load builds a new one.
        if (mPresenter == null) {
            mPresenter = new OverseasPointClassifyPresenter(appSession, appConfig, this, new OverseasPointClassifyRepositoryImpl());
        }
        // Requests 20 items per page.
        mPresenter.loadAutoNewsReports(searchStr
                , searchExtra
                , startTime
                , endTime
                , hyperSearchField
                , sort, false
                , subject
                , entity
                , stockGroupId
                , Tool.getMapValue(filterMap, "notIds")
                , Tool.getMapValue(filterMap, "notTypes")
                , scrollId
                , page
                , 20);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mPresenter = null;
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
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without showing the loading indicator.
        loadData(true, false, searchStr, searchExtra, startTime, endTime, hyperSearchField, sort, subject, entity, stockGroupId);
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onLoad() {
        // Load-more fetches the next page without showing the loading indicator.
        loadData(false, false, searchStr, searchExtra, startTime, endTime, hyperSearchField, sort, subject, entity, stockGroupId);
    }

    @Override
    public void onIndustryLoaded(IndustryBean industryBean) {

    }

    @Override
    public void onTypeLoaded(TypeBean typeBean) {

    }

    @Override
    public void onReportsLoaded(List<OverseasPointResult.ReportsBean> list, ListJudgeParam listJudeParam) {
        // The response can arrive after the fragment is detached or its activity is finishing;
        // returning early keeps it from touching views.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        if (list != null) {
            // Each result's cleaned type and id, plus its merger ids, are added through
            // Tool.addToTypeMap, so the next load-more request carries them in its notIds and
            // notTypes values.
            for (CommonEsBean reportsBean : list) {
                filterMap = Tool.addToTypeMap(filterMap
                        , Tool.getInstance().cleanString(reportsBean.getType())
                        , Tool.getInstance().cleanString(reportsBean.getId())
                        , reportsBean.getMergerIds());
            }
        }
        if (mListView != null) {
            // A missing parameter object is replaced with a default one, so isLastPage and the
            // timing calls below still work.
            if (listJudeParam == null) {
                listJudeParam = new ListJudgeParam();
            }
            mListView.onRefreshComplete();
            int position;
            // Page 1 replaces the list and scrolls to the top; later pages append and call
            // onLoadComplete.
            if (page == 1) {
                position = 0;
                if (reports != null) {
                    reports.clear();
                }
            } else {
                // Computed before appending. With 20 reports and rows 10 to 19 visible, the result
                // is 20 - 9 + 1 = 12, which keeps the view near the old end of the list.
                position = reports.size() - (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition()) + 1;
                mListView.onLoadComplete();
            }
            if (reports != null && list != null) {
                reports.addAll(list);
            }
            if (reportAdapter != null) {
                reportAdapter.setData(reports);
            }
            mListView.setSelection(position);
            // On the last page, load-more is disabled and the footer is set; otherwise load-more
            // is re-enabled.
            if (listJudeParam.isLastPage()) {
                mListView.setLoadFull(true);
                mListView.setFooterView();
                mListView.setLoadEnable(false);
            } else {
                mListView.setLoadEnable(true);
                mListView.setLoadFull(false);
            }

            // An empty result swaps the list for the no-result text.
            if (reports == null || reports.size() == 0) {
                mSearchNone.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mSearchNone.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            // Passes the response's dTime and the System.nanoTime() difference from its handle
            // time to the timing dialog.
            Tool.showRequestTimeDialog(context, listJudeParam.getdTime(), System.nanoTime() - listJudeParam.getHandleTime());
        }
    }

    @Override
    public void showMessage(String message) {

    }


}
