/*
 * Shows a paged list of research reports that match a set of search filters and sort options. The
 * filter fields are filled from the argument bundle in initViews, or replaced by
 * updateSearchParams, which also reloads at once. loadData turns those fields into a presenter
 * request. onReportsLoaded then replaces or extends the reports list that the adapter shares and
 * records each returned report so later pages exclude it. isRefresh and page are set before each
 * request and read again when its response arrives, so a response is treated as refresh or
 * load-more by the most recent call.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportsItem;
import com.obdenix.brokermarkclient.data.respository.impl.ClassificationRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification.ClassificationPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener.ListScrollListener;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.ClassificationNewsAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassificationNewsListFragment extends
        BaseMVPFragment<ClassificationReportSearchResult.ReportsBean> implements ClassificationPresenter.ClassificationView
        , IRecyclerView.LoadingListener{

    /**
     * Shown in place of the list when there are no rows, or when an "all" date search has no
     * filter at all.
     */
    @BindView(R.id.common_no_data_container)
    ViewGroup noDataContainer;


    private Unbinder unbinder;
    @BindView(R.id.mainlist)
    IRecyclerView mainList;

    /**
     * Told when the list is touched; set from outside and dropped in onDestroy.
     */
    private ListScrollListener scrollListener;
    private ClassificationNewsAdapter newsAdapter;

    /**
     * One-based page number sent to the presenter; raised before a load-more request and lowered
     * again if that request returns null data.
     */
    private int page = 1;
    /**
     * Passed through to the presenter unchanged.
     */
    private int clickFrom = 0;
    private ClassificationPresenter presenter;
    /**
     * Filter ids and search text; an empty or null value means no filter for that field, which
     * loadData checks when dateOff is "all".
     */
    private String docColumnId = "";
    private String docTypeId = "";
    private String industryId = "";
    private String stockId = "";
    private String brokerId = "";
    private String analystId = "";
    /**
     * Stays "title" only until initViews or updateSearchParams overwrite it.
     */
    private String hyperSearchField = "title";
    private String content = "";
    /**
     * When not empty, startTime and endTime are recomputed from it on every load, replacing the
     * values that were passed in.
     */
    private String dateOff = "";
    /**
     * "pagenum" and "readcount" pick those sorts; any other value falls back to the default sort
     * in setSortType.
     */
    private String typeSort = "";
    private String pageNumStart = "";
    private String startTime = "";
    private String endTime = "";
    private String investRank = "";
    private String industryRank = "";
    /**
     * Set by setSortType so that exactly one of the three is true.
     */
    private boolean sortByPageNum;
    private boolean sortByReadCount;
    private boolean sortByDefault;

    /**
     * The same list object is handed to the adapter, so clearing or adding here changes what the
     * adapter holds.
     */
    private ArrayList<ClassificationReportSearchResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Remembers whether the pending request was a refresh, so onReportsLoaded knows whether to
     * replace rows or append them.
     */
    private boolean isRefresh = true;
    // ids and types of already loaded reports, sent to exclude them from later pages
    private Map<String, StringBuilder> notParams = new HashMap<>();

    public void setOnListScrollListener(ListScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * The bundle keys written here must match the keys initViews reads back.
     */
    public static ClassificationNewsListFragment newInstance(
            String docColumnId, String docTypeId, String industryId, String stockId, String brokerId
            , String analystId, String hyperSearchField, String investRank, String industryRank, String content
            , String typeSort, String pageNumStart, String dateOff, String startTime, String endTime
            , int clickFrom) {
        ClassificationNewsListFragment fragment = new ClassificationNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doc_column_id", docColumnId);
        bundle.putString("doc_type_id", docTypeId);
        bundle.putString("industry_id", industryId);
        bundle.putString("stock_id", stockId);
        bundle.putString("broker_id", brokerId);
        bundle.putString("analyst_id", analystId);
        bundle.putString("hyperSearchField", hyperSearchField);
        bundle.putString("pageNumStart", pageNumStart);
        bundle.putString("investRank", investRank);
        bundle.putString("industryRank", industryRank);
        bundle.putString("content", content);
        bundle.putString("date_off", dateOff);
        bundle.putString("type_sort", typeSort);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        bundle.putInt("click_from", clickFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces every filter and reloads from page 1 with the loading indicator, clearing the
     * exclusion map.
     */
    public void updateSearchParams(String docColumnId, String docTypeId, String industryId, String stockId
            , String brokerId, String analystId, String hyperSearchField, String investRank, String industryRank
            , String content, String typeSort, String pageNumStart, String dateOff, String startTime, String endTime
            , int clickFrom){

        this.docColumnId = docColumnId;
        this.docTypeId = docTypeId;
        this.industryId = industryId;
        this.stockId = stockId;
        this.brokerId = brokerId;
        this.analystId = analystId;
        this.content = content;
        this.hyperSearchField = hyperSearchField;
        this.investRank = investRank;
        this.industryRank = industryRank;
        this.typeSort = typeSort;
        this.pageNumStart = pageNumStart;
        this.dateOff = dateOff;
        this.startTime = startTime;
        this.endTime = endTime;
        this.clickFrom = clickFrom;
        loadData(true, true);
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A missing key leaves that field null, and a null bundle keeps the field defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            docColumnId = bundle.getString("doc_column_id");
            docTypeId = bundle.getString("doc_type_id");
            industryId = bundle.getString("industry_id");
            stockId = bundle.getString("stock_id");
            brokerId = bundle.getString("broker_id");
            analystId = bundle.getString("analyst_id");
            hyperSearchField = bundle.getString("hyperSearchField");
            pageNumStart = bundle.getString("pageNumStart");
            investRank = bundle.getString("investRank");
            industryRank = bundle.getString("industryRank");
            content = bundle.getString("content");
            dateOff = bundle.getString("date_off");
            typeSort = bundle.getString("type_sort");
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            clickFrom = bundle.getInt("click_from", 0);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_report;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Must run before mainList or noDataContainer are used below.
        unbinder = ButterKnife.bind(this, rootView);

        mainList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mainList.setLoadingMoreEnabled(true);
        mainList.setLoadingListener(this);
        newsAdapter = new ClassificationNewsAdapter(context, reports);
        mainList.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new ClassificationNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks whose position no longer falls inside the current list.
                if (reports == null
                        || position < 0
                        || position >= reports.size()) {
                    return;
                }
                ClassificationReportSearchResult.ReportsBean reportsBean = reports.get(position);
                if (reportsBean != null) {
                    // Raises the read count locally and re-submits the list so the shown count
                    // changes without a new request.
                    reportsBean.setREAD_LOG(reportsBean.getREAD_LOG() + 1);
                    openOriginalDetail(reportsBean.getId(), reportsBean.getTitle(),
                            reportsBean.getAuthor(), reportsBean.getOpenId(), false);
                    if (newsAdapter != null) {
                        newsAdapter.updateData(reports);
                    }
                }
            }
        });
        mainList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollListener != null) {
                    scrollListener.onListScrollStart();
                }
                // Returning false lets the list still handle the touch for its own scrolling.
                return false;
            }
        });

        // First load, from page 1 with the loading indicator.
        loadData(true, true);
    }

    private void loadData(boolean isRefresh, boolean isLoading) {

        // searching the whole date range requires at least one filter
        if ("all".equals(dateOff)) {
            if (TextUtils.isEmpty(docColumnId)
                    && TextUtils.isEmpty(docTypeId)
                    && TextUtils.isEmpty(industryId)
                    && TextUtils.isEmpty(brokerId)
                    && TextUtils.isEmpty(stockId)
                    && TextUtils.isEmpty(analystId)
                    && TextUtils.isEmpty(content)) {
                showToast(getString(R.string.toast_report_search_all));
                noDataContainer.setVisibility(View.VISIBLE);
                mainList.setVisibility(View.GONE);
                return;
            }
        }

        // Kept in the field because the response arrives later in onReportsLoaded.
        this.isRefresh = isRefresh;

        String lastDate = "";
        // A refresh restarts at page 1 and forgets excluded reports; a load-more asks for the next
        // page and sends the last shown report's creation time as lastDate, e.g. page 1 becomes 2.
        if (isRefresh) {
            page = 1;
            if (notParams == null) {
                notParams = new HashMap<>();
            } else {
                notParams.clear();
            }
        } else {
            page=page+1;
            if (reports != null && reports.size() > 0) {
                ClassificationReportSearchResult.ReportsBean bean = reports.get(reports.size() - 1);
                if (bean != null) {
                    lastDate = DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        if (isLoading) {
            showLoading();
        }

        // For dateOff "all", startTime comes from Tool.formatPeriodDate and endTime is left empty;
        // for other values endTime is today as yyyy-MM-dd.
        if (!TextUtils.isEmpty(dateOff)){
            startTime = Tool.formatPeriodDate(new Date(), dateOff, "yyyy-MM-dd");
            if ("all".equals(dateOff)) {
                endTime = "";
            } else {
                endTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            }
        }

        setSortType(typeSort);
        // Created once on first load and reused for later requests until onDestroy clears it.
        if (presenter == null) {
            presenter =  new ClassificationPresenter(appSession,appConfig,this,new ClassificationRepositoryImpl());
        }

        // Asks for 20 reports per page, converting pageNumStart to an int and sending the excluded
        // ids and types collected so far.
        presenter.loadReports(context, startTime, endTime, page, 20, content, docColumnId, docTypeId, industryId, brokerId, stockId,
                analystId, com.obdenix.brokermarkclient.tool.Tool.instance().getInt(pageNumStart), sortByPageNum, sortByReadCount, sortByDefault, investRank, industryRank,false
                ,clickFrom, hyperSearchField, Tool.getMapValue(notParams, "notIds"), Tool.getMapValue(notParams, "notTypes"), lastDate);

    }

    /**
     * For example "readcount" sets only sortByReadCount, while "" or any unknown value sets only
     * sortByDefault.
     */
    private void setSortType(String typeSort) {
        switch (typeSort) {
            case "pagenum":
                sortByPageNum = true;
                sortByReadCount = false;
                sortByDefault = false;
                break;
            case "readcount":
                sortByPageNum = false;
                sortByReadCount = true;
                sortByDefault = false;
                break;
            default:
                sortByPageNum = false;
                sortByReadCount = false;
                sortByDefault = true;
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without the separate loading indicator.
        loadData(true, false);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page without the loading indicator.
        loadData(false, false);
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
    public void showMessage(String message) {

    }

    /**
     * Only loadReports is called from this fragment, so the other presenter callbacks are left
     * empty.
     */
    @Override
    public void onColumnsLoaded(long requestTime, long responseTime, List<ClassifyColumnBean.ColumnsBean.TypesBean> data) {

    }

    @Override
    public void onBrokersLoaded(long requestTime, long responseTime, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> data, List<String> existList, HashMap<String, Integer> hashMap) {

    }

    @Override
    public void onVoLoaded(ArrayList<ClassificationVO> data, boolean isFirstPage, List<KybReportsItem> typeList) {

    }

    @Override
    public void onIndustriesLoaded(long requestTime, long responseTime, List<ClassifyIndustryBean.IndustriesBean> data) {

    }

    @Override
    public void onStocksLoaded(long requestTime, long responseTime, List<ClassifyStockBean.PrefixlistBean.StocksBean> list, List<String> existList, HashMap<String, Integer> hashMap) {

    }

    @Override
    public void onReportsLoaded(long requestTime, long responseTime, ClassificationReportSearchResult data, String errorMsg) {
        // Drops the response when the fragment is detached or its activity is finishing, since the
        // views may already be gone.
        if(!isAdded() || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        hideLoading();
        // Null data ends the refresh or load-more spinner; for load-more the page is stepped back
        // so the next attempt asks for the same page.
        if (data == null){
            if (mainList != null) {
                if (isRefresh) {
                    mainList.refreshComplete();
                } else {
                    mainList.loadMoreComplete();
                    page = page - 1;
                }
            }
            return;
        }

        List<ClassificationReportSearchResult.ReportsBean> temp = data.getReports();
        boolean isEnd = false;
        // Without pagination info the list assumes more pages remain.
        if (data.getPr() != null) {
            isEnd = data.getPr().isLastPage();
        }
        // Each returned report's type, id and merger ids go into notParams, so the next page
        // request excludes them.
        if (temp != null) {
            for (CommonEsBean bean : temp) {
                notParams = Tool.addToTypeMap(notParams,
                        com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getType()),
                        com.obdenix.brokermarkclient.tool.Tool.instance().getString(bean.getId()),
                        bean.getMergerIds());
            }
        }

        if (mainList != null) {
            // A refresh removes old rows and scrolls to the top before the new rows are added.
            if (isRefresh) {
                mainList.refreshComplete();
                reports.clear();
                mainList.scrollToPosition(0);
            } else {
                mainList.loadMoreComplete();
            }
            // Turns load-more off once the server reports the last page.
            mainList.setNoMore(isEnd);
            if (temp != null) {
                reports.addAll(temp);
            }

            if (newsAdapter != null) {
                newsAdapter.updateData(reports);
            }
            // Swaps to the empty view when no rows remain after the update.
            if (reports == null || reports.size() == 0) {
                noDataContainer.setVisibility(View.VISIBLE);
                mainList.setVisibility(View.GONE);
            } else {
                noDataContainer.setVisibility(View.GONE);
                mainList.setVisibility(View.VISIBLE);
            }
            // Passes the request time and the nanoseconds elapsed since responseTime.
            Tool.showRequestTimeDialog(context, requestTime, System.nanoTime() - responseTime);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the presenter is dropped so a later loadData would build a new
        // one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
        scrollListener = null;
    }
}
