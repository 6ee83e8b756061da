/*
 * Shows a paged, filtered list of research reports fetched through ClassificationPresenter. Filter
 * values arrive either from the arguments bundle (newInstance then initViews) or from
 * setSearchParams, and loadReports turns them into a request with a page index, date range, sort
 * flags and exclusion lists. Replies come back in onReportsLoaded, which records every returned
 * item in excludeMap, replaces or appends to the shared reports list, and switches between the
 * list and the empty view. A refresh resets the page to 1 and clears excludeMap. A load-more moves
 * to the next page and sends the last shown item's creation time. A captcha error in a reply opens
 * a dialog, and onCaptchaError rolls the page back and repeats the request.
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
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter.ClassificationReportAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassificationReportListFragment extends BaseMVPFragment<ClassificationReportSearchResult.ReportsBean> implements ClassificationPresenter.ClassificationView, IRecyclerView.LoadingListener {

    @BindView(R.id.common_no_data_container)
    ViewGroup noDataContainer;
    @BindView(R.id.mainlist)
    IRecyclerView mainList;

    /**
     * One-based page sent to the presenter; reset to 1 on refresh, incremented on load-more and
     * decremented again when a load fails, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Passed unchanged to requestReports; only the arguments or setSearchParams set it.
     */
    private int clickFrom = 0;
    /**
     * Filter strings start empty, but initViews copies them straight from the bundle, so they can
     * become null; the TextUtils.isEmpty checks in loadReports treat null the same as empty.
     */
    private String docColumnId = "";
    private String docTypeId = "";
    private String industryId = "";
    private String stockId = "";
    private String brokerId = "";
    private String analystId = "";
    private String hyperSearchField = "";
    private String content = "";
    /**
     * Named time scope; when non-empty, loadReports overwrites startTime and endTime from it, so
     * explicit start and end times only take effect while this is empty.
     */
    private String dateOff = "";
    private String typeSort = "";
    private String pageNumStart = "";
    private String startTime = "";
    private String endTime = "";
    private String investRank = "";
    private String industryRank = "";
    /**
     * Exactly one of these three flags is true after applySortType, and all three are sent with
     * every request.
     */
    private boolean sortByPageNum;
    private boolean sortByReadCount;
    private boolean sortByDefault;
    private ClassificationReportAdapter adapter;
    private Unbinder unbinder;
    private ClassificationPresenter presenter;
    /**
     * Single list shared with the adapter. Refreshes clear it and each page is appended, so the
     * adapter is always re-given this same instance.
     */
    private ArrayList<ClassificationReportSearchResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Mode of the latest request. onReportsLoaded uses it to pick replace or append, and
     * onCaptchaError uses it to retry in the same mode.
     */
    private boolean isRefresh = true;
    private ListScrollListener scrollListener;
    /**
     * Accumulates ids and types of every item shown since the last refresh; loadReports sends its
     * "notIds" and "notTypes" entries so later pages leave out items already listed.
     */
    private Map<String, StringBuilder> excludeMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_report;
    }

    /**
     * showPendingCaptcha runs only when the fragment becomes visible again, not when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showPendingCaptcha();
        }
    }

    public void setOnListScrollListener(ListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The bundle keys must match the ones read in initViews; note that pageNum is stored as
     * "pageNumStart", timeScope as "date_off" and sortType as "type_sort".
     */
    public static ClassificationReportListFragment newInstance(String docColumnId, String docTypeId, String industryId,
                                                               String stockId, String brokerId, String analystId,
                                                               String hyperSearchField, String investRank, String industryRank,
                                                               String content, String sortType, String pageNum,
                                                               String timeScope, String startTime, String endTime, int clickFrom) {
        ClassificationReportListFragment fragment = new ClassificationReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doc_column_id", docColumnId);
        bundle.putString("doc_type_id", docTypeId);
        bundle.putString("industry_id", industryId);
        bundle.putString("stock_id", stockId);
        bundle.putString("broker_id", brokerId);
        bundle.putString("analyst_id", analystId);
        bundle.putString("hyperSearchField", hyperSearchField);
        bundle.putString("pageNumStart", pageNum);
        bundle.putString("investRank", investRank);
        bundle.putString("industryRank", industryRank);
        bundle.putString("content", content);
        bundle.putString("date_off", timeScope);
        bundle.putString("type_sort", sortType);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        bundle.putInt("click_from", clickFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces every filter and reloads at once as a refresh with the loading indicator.
     * loadReports touches the bound views, so this expects initData to have run already.
     */
    public void setSearchParams(String docColumnId, String docTypeId,
                                String industryId, String stockId,
                                String brokerId, String analystId,
                                String hyperSearchField, String investRank, String industryRank,
                                String content, String sortType, String pageNum,
                                String timeScope, String startTime, String endTime, int clickFrom) {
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
        this.typeSort = sortType;
        this.pageNumStart = pageNum;
        this.dateOff = timeScope;
        this.startTime = startTime;
        this.endTime = endTime;
        this.clickFrom = clickFrom;
        loadReports(true, true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only the arguments are read here; the views are bound later, in initData.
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
    protected void initData(LayoutInflater layoutInflater) {
        // Binding must come first because every following line uses mainList.
        unbinder = ButterKnife.bind(this, rootView);
        mainList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mainList.setLoadingMoreEnabled(true);
        mainList.setLoadingListener(this);
        adapter = new ClassificationReportAdapter(context, reports);
        mainList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ClassificationReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against the shared list before reading it, because the
                // adapter may report a position outside the current data.
                if (reports != null && position >= 0 && position < reports.size()) {
                    ClassificationReportSearchResult.ReportsBean indexBean = reports.get(position);
                    if (indexBean != null) {
                        openItem(indexBean);
                        if (adapter != null) {
                            // The same list is handed back to the adapter so the rows are redrawn
                            // after openItem runs.
                            adapter.updateData(reports);
                        }
                    }
                }
            }
        });
        mainList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Fires on every touch event, not only at the start of a gesture; returning false
                // leaves scrolling and item clicks to the list itself.
                if (scrollListener != null) {
                    scrollListener.onListScrollStart();
                }
                return false;
            }
        });
        loadReports(true, true);
    }

    /**
     * isRefresh chooses between starting over at page 1 and fetching the next page. isShow decides
     * whether the full loading indicator appears; pull-to-refresh and load-more pass false.
     */
    private void loadReports(boolean isRefresh, boolean isShow) {
        //时间范围为全部且筛选条件都为空时，提示输入内容
        if ("all".equals(dateOff) && TextUtils.isEmpty(docColumnId) && TextUtils.isEmpty(docTypeId) &&
                TextUtils.isEmpty(industryId) && TextUtils.isEmpty(brokerId) && TextUtils.isEmpty(stockId) &&
                TextUtils.isEmpty(analystId) && TextUtils.isEmpty(content) && TextUtils.isEmpty(pageNumStart)) {
            // Only the filters listed in the condition count here; hyperSearchField, investRank,
            // industryRank and the sort type do not prevent this early return, and no request is
            // sent.
            showToast(getString(R.string.toast_report_search_all));
            noDataContainer.setVisibility(View.VISIBLE);
            mainList.setVisibility(View.GONE);
            return;
        }
        // Stored before the request goes out so the asynchronous reply is merged in the right
        // mode.
        this.isRefresh = isRefresh;
        String lastCreateTime = "";
        // A refresh drops all exclusions so the first page can show any item again; excludeMap is
        // recreated if it was null.
        if (isRefresh) {
            pageIndex = 1;
            if (excludeMap == null) {
                excludeMap = new HashMap<>();
            } else {
                excludeMap.clear();
            }
        } else {
            pageIndex++;
            if (reports != null && reports.size() > 0) {
                ClassificationReportSearchResult.ReportsBean reportsBean = reports.get(reports.size() - 1);
                if (reportsBean != null) {
                    // For load-more, the creation time of the last item currently listed,
                    // formatted as yyyy-MM-dd HH:mm:ss, is sent along with the incremented page;
                    // it stays empty on refresh or when the list is empty.
                    lastCreateTime = DateUtils.formatDate(reportsBean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        if (isShow) {
            showLoading();
        }
        if (!TextUtils.isEmpty(dateOff)) {
            // startTime is derived from the current date and dateOff; "all" sends no end time, and
            // any other scope ends today in yyyy-MM-dd.
            startTime = Tool.formatPeriodDate(new Date(), dateOff, "yyyy-MM-dd");
            if ("all".equals(dateOff)) {
                endTime = "";
            } else {
                endTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            }
        }
        applySortType(typeSort);

        // The presenter is created lazily and is created again after onDestroy has cleared it.
        if (presenter == null) {
            presenter = new ClassificationPresenter(appSession, appConfig, this, new ClassificationRepositoryImpl());
        }
        // Pages hold 20 items; pageNumStart is sent through parseInteger and the exclusion lists
        // are read out of excludeMap by key.
        presenter.requestReports(context, startTime, endTime, pageIndex, 20, content, docColumnId, docTypeId, industryId, brokerId, stockId,
                analystId, Tool.getInstance().parseInteger(pageNumStart), sortByPageNum, sortByReadCount, sortByDefault, investRank, industryRank,
                false, clickFrom, hyperSearchField, captchaCode, Tool.getMapValue(excludeMap, "notIds"), Tool.getMapValue(excludeMap, "notTypes"), lastCreateTime);
    }

    private void applySortType(String sortType) {
        // 根据排序类型设置对应的排序标志

        sortByPageNum = false;
        sortByReadCount = false;
        sortByDefault = false;

        // Any value other than "pagenum" or "readcount", including an empty string, selects the
        // default order; for example "readcount" leaves only sortByReadCount set.
        switch (sortType) {
            case "pagenum":
                sortByPageNum = true;
                break;
            case "readcount":
                sortByReadCount = true;
                break;
            default:
                sortByDefault = true;
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes isShow false; the list's own refresh state is ended in
        // onReportsLoaded through refreshComplete.
        loadReports(true, false);
    }

    @Override
    public void onLoadMore() {
        // Load-more also skips showLoading; loadMoreComplete in onReportsLoaded ends the footer
        // state.
        loadReports(false, false);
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

    @Override
    protected void onCaptchaError(String message) {
        // The decrement cancels the increment that loadReports applies on load-more, so the retry
        // asks for the same page: page 3 becomes 2 and then 3 again. On refresh the page is reset
        // to 1 anyway.
        pageIndex -= 1;
        loadReports(isRefresh, false);
    }

    @Override
    public void onReportsLoaded(long startMilleTime, long startNanoTime, ClassificationReportSearchResult result, String captchaError) {
        // The reply can arrive after the fragment has been detached or its activity is closing;
        // nothing is touched in that case.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        if (result == null) {
            if (mainList != null) {
                if (isRefresh) {
                    mainList.refreshComplete();
                } else {
                    mainList.loadMoreComplete();
                    // A failed load-more gives back the page it consumed, so the next scroll asks
                    // for it again: page 2 fails, goes back to 1, and the next onLoadMore requests
                    // 2.
                    pageIndex -= 1;
                }
            }
            return;
        }
        List<ClassificationReportSearchResult.ReportsBean> currentList = result.getReports();
        boolean isLastPage = false;
        // Without page info the list is treated as having more pages.
        if (result.getPr() != null) {
            isLastPage = result.getPr().isLastPage();
        }
        if (currentList != null) {
            // Every returned item is added to excludeMap through Tool.addToTypeMap with its
            // cleaned type and id plus its merger ids, so the next page request excludes them.
            for (CommonEsBean commonEsBean :
                    currentList) {
                excludeMap = Tool.addToTypeMap(excludeMap,
                        Tool.getInstance().cleanString(commonEsBean.getType()), Tool.getInstance().cleanString(commonEsBean.getId()),
                        commonEsBean.getMergerIds());
            }
        }
        if (mainList != null) {
            if (isRefresh) {
                mainList.refreshComplete();
                // On refresh the old items are dropped and the list jumps back to the top before
                // the new page is added.
                reports.clear();
                mainList.scrollToPosition(0);
            } else {
                mainList.loadMoreComplete();
            }
            // Stops further load-more calls once the server marks this page as the last.
            mainList.setNoMore(isLastPage);
            if (currentList != null) {
                reports.addAll(currentList);
            }
            if (adapter != null) {
                adapter.updateData(reports);
            }
            // The empty view is chosen from the total list, not the latest page, so an empty later
            // page keeps earlier items visible.
            if (reports == null || reports.size() == 0) {
                noDataContainer.setVisibility(View.VISIBLE);
                mainList.setVisibility(View.GONE);
            } else {
                noDataContainer.setVisibility(View.GONE);
                mainList.setVisibility(View.VISIBLE);
            }
            Tool.showRequestTimeDialog(context, startMilleTime, System.nanoTime() - startNanoTime);
        }
        // A null captcha error becomes an empty string; any non-empty text opens the captcha
        // dialog, otherwise an open dialog is dismissed.
        String realCaptchaError = StringUtils.toStringOrDefault(captchaError, "");
        if (!TextUtils.isEmpty(realCaptchaError)) {
            showCaptchaDialog(realCaptchaError);
        } else {
            dismissCaptchaDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the view fields, and clearing the presenter and scroll listener drops
        // this fragment's references to them.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
        scrollListener = null;
    }

    /**
     * The column, broker, VO, industry and stock callbacks belong to ClassificationView, but this
     * fragment only calls requestReports, so they are left empty.
     */
    @Override
    public void onColumnsLoaded(long startMilleTime, long startNanoTime, List<ClassifyColumnBean.ColumnsBean.TypesBean> resultList) {

    }

    @Override
    public void onBrokersLoaded(long startMilleTime, long startNanoTime, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> resultList,
                                List<String> prefixList, HashMap<String, Integer> letterPositionMap) {

    }

    @Override
    public void onVoLoaded(ArrayList<ClassificationVO> removeDuplicateList, boolean isLastPage, List<KybReportsItem> currentList) {

    }

    @Override
    public void onIndustriesLoaded(long startMilleTime, long startNanoTime, List<ClassifyIndustryBean.IndustriesBean> resultList) {

    }

    @Override
    public void onStocksLoaded(long startMilleTime, long startNanoTime, List<ClassifyStockBean.PrefixlistBean.StocksBean> resultList,
                               List<String> prefixList, HashMap<String, Integer> letterPositionMap) {

    }

}
