/*
 * Shows a paged, pull-to-refresh list of search results for one search type, and leaves the type
 * codes, the row adapter and the click action to subclasses. initViews reads the search type from
 * the arguments. initData binds the views, wires the list listeners, builds the adapter over the
 * shared reports list and asks for the first page. loadData sends page requests through a
 * presenter it creates on first use. onEsReportsLoaded records which ids to exclude, then replaces
 * or extends the reports list and sets the footer and the empty view to match.
 */
package com.obdenix.brokermarkclientv2.selectStock.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.mystock.MyMeetResult;
import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclient.data.respository.impl.StockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.mystock.MySelectPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectNoticesVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectPointVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockFragmentVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySelectStockReportVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MyStockNewsVO;
import com.obdenix.brokermarkclientv2.selectStock.fragment.StockBaseFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectStockBaseFragment<T extends SelectStockBaseAdapter,T1 extends CommonEsBean> extends StockBaseFragment<T1> implements MySelectPresenter.MySelectStockView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener{

    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.my_select_list)
    RefreshListView mRefreshList;
    @BindView(R.id.no_data_view)
    ViewGroup mNoResultView;

    private Unbinder unbinder;
    private SelectStockBaseAdapter adapter;
    protected MySelectPresenter presenter;
    /**
     * Comes from the "key_search" argument or from searchWithId; while it stays 0, loadData sends
     * no request.
     */
    protected int searchType;
    /**
     * 1-based page index. A refresh resets it to 1 and a load-more adds one; onEsReportsLoaded
     * clears the list when it is 1 and appends otherwise.
     */
    protected int page = 1;
    /**
     * Holds every page loaded so far; the same list is handed to the adapter in createAdapter and
     * again through setData.
     */
    protected List<SelectStockEsResult.ReportsBean> reports = new ArrayList<>();
    /**
     * Subclasses set this to false in onCreate so that initData removes the row dividers.
     */
    protected boolean showDivider = true;
    /**
     * Subclasses clear this when a row is clicked, so the next matching onRefreshRequested is
     * skipped once and the flag goes back to true.
     */
    protected boolean userTriggered = true;
    /**
     * Ids gathered from loaded items, under the keys "notIds" and "notTypes", and sent with later
     * page requests; a refresh empties it.
     */
    private Map<String, StringBuilder> queryParams = new HashMap<>();

    @Override
    protected void initData(LayoutInflater inflater) {
        unbinder = ButterKnife.bind(this, rootView);
        titleView.setVisibility(View.GONE);
        if (!showDivider){
            mRefreshList.setDividerHeight(0);
            mRefreshList.setDivider(null);
        }
        mRefreshList.addFooterView();
        //刷新
        mRefreshList.setOnLoadListener(this);//监听加载
        mRefreshList.setOnRefreshListener(this);
        adapter = createAdapter(context,reports);
        mRefreshList.setAdapter(adapter);

        mRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    List<SelectStockEsResult.ReportsBean> dataAll = adapter.getData();
                    if (dataAll != null) {
                        // Row positions are one ahead of data indexes, so row 3 maps to item 2;
                        // row 0 and any row past the data, such as the footer, map outside the
                        // range and are ignored.
                        int tmpPosition = position - 1;
                        if (tmpPosition >= 0 && tmpPosition < dataAll.size()) {
                            SelectStockEsResult.ReportsBean report = dataAll.get(tmpPosition);
                            onItemClicked(report);
                        }
                    }
                }
            }
        });
        // Loads the first page without the loading indicator.
        loadData(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_stock_list_v2;
    }

    protected abstract T createAdapter(Context context, List<SelectStockEsResult.ReportsBean> reports);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String key = "";
        if (bundle != null) {
            key = bundle.getString("key_search");
        }
        if (!TextUtils.isEmpty(key)){
            // The argument must be numeric, since Integer.parseInt throws otherwise; a missing or
            // empty key leaves searchType at 0.
            searchType = Integer.parseInt(key);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true,false);
    }

    @Override
    public void onLoad() {
        loadData(false,false);
    }

    /**
     * Comma-separated type codes passed to the presenter; the exact value "REPORT" also makes
     * onEsReportsLoaded trim each item's entity tags.
     */
    protected abstract String getTypeCodes();

    protected boolean isOfficial() {
        return false;
    }

    protected boolean isNotOfficial() {
        return false;
    }

    protected boolean isGrouped(){return false;}

    /**
     * A refresh starts again at page 1 with no exclusions and an empty time bound. A load-more
     * asks for the next page and passes the creation time of the last item held. For example, with
     * page 2 shown, onLoad requests page 3 along with that item's "yyyy-MM-dd HH:mm:ss" time.
     */
    protected void loadData(boolean refresh, boolean showLoadingFlag) {
        String delValues = "";
        if (refresh) {
            page = 1;
            if (queryParams == null) {
                queryParams = new HashMap<>();
            } else {
                queryParams.clear();
            }
        } else {
            page = page + 1;
            if (reports != null && reports.size() > 0) {
                SelectStockEsResult.ReportsBean report = reports.get(reports.size() - 1);
                if (report != null) {
                    delValues = DateUtils.formatDate(report.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }

        // Created lazily because onDestroy sets it to null.
        if (presenter == null){
            presenter = new MySelectPresenter(appSession,appConfig,this,new StockRepositoryImpl());
        }
        if (searchType > 0) {
            if (showLoadingFlag){
                showLoading();
            }
            // Page size is fixed at 20. notIds and notTypes come from the ids gathered in
            // onEsReportsLoaded.
            presenter.loadSelectStockReports(page, 20, searchType, getTypeCodes(),
                    Tool.getMapValue(queryParams, "notIds"), Tool.getMapValue(queryParams, "notTypes"), delValues,isOfficial(),isNotOfficial(),isGrouped());
        }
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
    public void showMessage(String msg) {

    }

    @Override
    public void onGroupsLoaded(List<MySelectStockFragmentVo> fragments) {

    }

    @Override
    public void onStockListLoaded(long requestId, long requestStartNanoTime, List<MySelectStockFragmentVo> fragments) {

    }

    @Override
    public void onEsReportsLoaded(long requestId, long requestStartNanoTime, boolean full, List<SelectStockEsResult.ReportsBean> reports) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped, and the loading indicator is left as it is.
        if (!isAdded() || (getActivity() == null) || getActivity().isFinishing()) {
            return;
        }

        hideLoading();

        // Each received item's type, id and merger ids are added to the exclusion map before
        // rendering, so the next page request leaves them out.
        if (reports != null) {
            for (CommonEsBean esBean : reports) {
                queryParams = Tool.appendExcludedIds(queryParams,
                        Tool.getInstance().cleanString(esBean.getType()),
                        Tool.getInstance().cleanString(esBean.getId()),
                        esBean.getMergerIds());
            }
        }


        if (null != mRefreshList) {
            mRefreshList.onRefreshComplete();
            //为了保持用户浏览的位置
            int position = 0;
            if (page == 1) {
                this.reports.clear();
            } else {
                // Keeps the reading place when appending. For example, with 20 items held and
                // visible rows 8 to 15, the selection becomes 20 - 7 + 1 = 14.
                position = this.reports.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition()) + 1;
                mRefreshList.onLoadComplete();
            }
            if (this.reports != null && reports != null) {
                if ("REPORT".equals(getTypeCodes())) {
                    this.reports.addAll(computeEntityLists(reports));
                } else {
                    this.reports.addAll(reports);
                }
            }
            if (adapter != null) {
                adapter.setData(this.reports);
            }
            mRefreshList.setSelection(position);

            // Once the presenter reports the data as full, load-more is turned off and the
            // end-of-list footer is shown.
            if (full) {
                mRefreshList.setLoadFull(true);
                mRefreshList.setFooterView();
                mRefreshList.setLoadEnable(false);
            } else {
                mRefreshList.setLoadEnable(true);
                mRefreshList.setLoadFull(false);
            }

            // An empty list hides the list view and shows the no-data view in its place.
            if (this.reports == null || this.reports.size() == 0) {
                mNoResultView.setVisibility(View.VISIBLE);
                mRefreshList.setVisibility(View.GONE);
            } else {
                mNoResultView.setVisibility(View.GONE);
                mRefreshList.setVisibility(View.VISIBLE);
            }
        }

        // Runs even when the list view is gone, using the nanoseconds elapsed since the request
        // began.
        Tool.showRequestTimeDialog(context, requestId, System.nanoTime() - requestStartNanoTime);
    }

    @Override
    public void onStockReportsLoaded(long requestId, long requestStartNanoTime, boolean full, List<MySelectStockReportVo> reports) {

    }

    @Override
    public void onStockNewsLoaded(long requestId, long requestStartNanoTime, boolean full, List<MyStockNewsVO> reports) {

    }

    @Override
    protected void onRefreshRequested(String type, String id) {
        // Only acts when the type names this class. A refresh that follows an item click is
        // swallowed once and re-arms the flag.
        if (isCurrentClass(type)) {
            if (userTriggered){
                searchWithId(id);
            }else {
                userTriggered = true;
            }
        }
    }

    @Override
    protected void onNeedRefresh(boolean userTriggered) {
        super.onNeedRefresh(userTriggered);
        this.userTriggered = userTriggered;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null){
            unbinder.unbind();
        }
        presenter = null;
    }

    @Override
    public void onMeetLoaded(MyMeetResult result) {

    }

    @Override
    public void onNoticesEmpty() {

    }

    protected abstract void onReportClicked(SelectStockEsResult.ReportsBean report);

    /**
     * Null rows never reach the subclass handler.
     */
    private void onItemClicked(SelectStockEsResult.ReportsBean item) {
        if (item != null) {
            onReportClicked(item);
        }
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onNoticesLoaded(long requestId, long requestStartNanoTime, boolean full, List<MySelectNoticesVo> reports) {

    }

    @Override
    public void onPointsLoaded(long requestId, long requestStartNanoTime, boolean full, List<MySelectPointVo> reports) {

    }

    /**
     * An empty id is ignored; otherwise it becomes the new search type and page 1 is reloaded with
     * the loading indicator.
     */
    public void searchWithId(String id) {
        if (!TextUtils.isEmpty(id)) {
            searchType = Integer.parseInt(id);
            loadData(true, true);
        }
    }

    /**
     * Changes the given items in place and returns the same list. For each item, entities with
     * entityContain 1 and a non-empty stock code are kept while the running width of their tag
     * text plus padding stays below the screen content width. For example, with 120 per tag and a
     * 300 width, the totals 120 and 240 are kept and 360 is not. Because the total only grows,
     * nothing is kept after the first tag that does not fit.
     */
    private List<SelectStockEsResult.ReportsBean> computeEntityLists(List<SelectStockEsResult.ReportsBean> reports) {
        if (reports == null) {
            return null;
        }
        for (SelectStockEsResult.ReportsBean report : reports) {
            // A fresh list for each item, so items with no entities still get an empty list set on
            // them.
            List<SelectStockEsResult.ReportsBean.SelectStockEntityBean> needShowEntityList = new ArrayList<>();
            List<SelectStockEsResult.ReportsBean.SelectStockEntityBean> entityList = report.getEntity_list_new();
            if (entityList != null) {
                int totalLength = 0;
                for (int i = 0; i < entityList.size(); i++) {
                    SelectStockEsResult.ReportsBean.SelectStockEntityBean entity = entityList.get(i);
                    if (entity.getEntityContain() == 1){
                        if (TextUtils.isEmpty(com.obdenix.brokermarkclient.tool.Tool.instance().getString(entity.getStkCode()))){
                            continue;
                        }
                        TextView entityView = Tool.getInstance().createTagView(context,
                                entity,
                                entity.getName(),
                                getResources().getColor(R.color.red_backgroud_v2),
                                R.drawable.shape_stock_entity_type_ssgs_bg,true,false,true,true);
                        if (entityView != null) {
                            float w1 = (entityView.getPaint()).measureText(entity.getName());
                            // totalLength is an int, so adding the float width truncates the sum
                            // on each step.
                            totalLength += w1 + Tool.getInstance().getHorizontalPadding(context);
                        }
                        if (totalLength < Tool.getInstance().getScreenContentWidth(context)) {
                            needShowEntityList.add(entity);
                        }
                    }

                }
            }
            report.setNeedShowEntityList(needShowEntityList);
        }

        return reports;
    }

}
