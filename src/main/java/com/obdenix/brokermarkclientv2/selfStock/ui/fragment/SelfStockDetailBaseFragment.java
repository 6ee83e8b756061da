/*
 * Shared base for one stock's detail lists, which page results from a presenter into a load-more
 * list. Both visibility signals lead to loadOnVisible, which does a single first refresh; later
 * pages come from onLoadMore. loadData sets pageIndex, lastCreateTime and the notIds/notTypes
 * strings built from mergedIds, then calls the subclass's requestDetailList. The presenter answers
 * through the on...Loaded callbacks, which fold each item's ids into mergedIds; subclasses then
 * pass their page to onDataLoaded, which fills dataList and switches the empty view.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.respository.impl.SelfStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock.SelfStockDetailPresenter;
import com.obdenix.brokermarkclientv2.selectStock.fragment.StockBaseFragment;
import com.obdenix.brokermarkclientv2.selfStock.listener.SelfStockItemClickListener;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the adapter a subclass builds; T1 is the item type, which must extend CommonEsBean so that
 * createat, type, id and merger ids can be read.
 */
public abstract class SelfStockDetailBaseFragment<T extends RecyclerView.Adapter, T1 extends CommonEsBean>
        extends StockBaseFragment<T1>
        implements SelfStockDetailPresenter.SelfStockDetailView, SelfStockItemClickListener, IRecyclerView.LoadingListener {
    @BindView(R.id.self_stock_detail_list)
    IRecyclerView mRefreshList;
    @BindView(R.id.order_view)
    ViewGroup mOrderView;
    @BindView(R.id.tv_order_institution_up)
    TextView mTvOrderInstitutionUp;
    @BindView(R.id.tv_order_institution_down)
    TextView mTvOrderInstitutionDown;
    @BindView(R.id.tv_order_title_up)
    TextView mTvOrderTitleUp;
    @BindView(R.id.tv_order_title_down)
    TextView mTvOrderTitleDown;
    @BindView(R.id.tv_order_date_up)
    TextView mTvOrderDateUp;
    @BindView(R.id.tv_order_date_down)
    TextView mTvOrderDateDown;
    /**
     * 搜索为0的占位图
     */
    @BindView(R.id.search_no_result)
    NestedScrollView mNoResultView;

    /**
     * 显示加载更多的page范围
     */
    protected int pageIndex = 1;
    /**
     * Fixed number of items per page, passed unchanged to the presenter by each subclass.
     */
    protected final int pageSize = 15;

    /**
     * 列表数据集合
     */
    protected ArrayList<T1> dataList = new ArrayList<>();
    /**
     * 个股名称和代码
     */
    protected String stockName;
    protected String stockCode;
    /**
     * 数据展示的分页
     */
    protected String lastCreateTime;
    /**
     * Rebuilt by loadData from mergedIds just before each request, then passed to it by the
     * subclass.
     */
    protected String notIds;
    protected String notTypes;
    private Unbinder unbinder;

    protected T adapter;

    /**
     * 是否是下拉刷新
     */
    private boolean isRefresh;
    protected SelfStockDetailPresenter presenter;
    /**
     * Filled from every loaded item through Tool.mergeIds, cleared on each refresh, and read back
     * through Tool.joinIds under the keys notIds and notTypes.
     */
    protected Map<String, StringBuilder> mergedIds = new HashMap<>();

    /**
     * 懒加载首次数据标志：保证只加载一次
     */
    private boolean firstLoadPending = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when the fragment is both shown and marked visible to the user; otherwise the
        // load waits for loadOnVisible.
        boolean shouldLoad = !isHidden() && getUserVisibleHint();
        // firstLoadPending is shared with loadOnVisible, so whichever path runs first does the
        // single initial load.
        if (shouldLoad && firstLoadPending) {
            loadInitial();
            firstLoadPending = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnVisible();
        } else {
            onHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadOnVisible();
        } else {
            onHidden();
        }
    }

    /**
     * 可见时触发首次加载
     */
    protected void loadOnVisible() {
        // isResumed blocks a load when setUserVisibleHint(true) comes before the view exists; in
        // that case onViewCreated does the load instead. onVisibleChanged runs on every show, not
        // only the first.
        if (firstLoadPending && this.isResumed()) {
            loadInitial();
            firstLoadPending = false;
        }
        onVisibleChanged();
    }

    /**
     * 首次加载数据
     */
    protected void loadInitial() {
        // The first load is a refresh and is the only path here that shows the loading indicator.
        loadData(true, true);
    }


    @Override
    protected void initData(LayoutInflater layoutInflater) {
        // Views are bound before the list is set up. Pull-to-refresh is off, so refreshes come
        // only from loadInitial or isCurrentClass.
        unbinder = ButterKnife.bind(this, rootView);
        mRefreshList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRefreshList.setLoadingMoreEnabled(true);
        mRefreshList.setLoadMoreColor(getResources().getColor(R.color.backgroundcolor));
        mRefreshList.setPullToRefreshEnabled(false);
        mRefreshList.setLoadingListener(this);
        adapter = buildAdapter();
        mRefreshList.setAdapter(adapter);
        // Runs after adapter is assigned, because subclasses register their click listener on it.
        bindListeners();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment must be created with arguments, or this line throws; missing keys give an
        // empty name and code.
        Bundle bundle = getArguments();
        stockName = bundle.getString("stkname", "");
        stockCode = bundle.getString("stkcode", "");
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
        showToast(message);
    }


    @Override
    public void onConsensusLoaded(boolean isSuccess, ArrayList<OneStockConsensusResultPOJO.ReportsBean> consensusItems) {
        // Drops results once the fragment is detached or its activity is finishing; every load
        // callback below opens with the same guard.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (consensusItems != null) {
            //处理缓存数据
            for (CommonEsBean bean : consensusItems) {
                // Each item's type, id and merger ids go into Tool.mergeIds, and its result
                // replaces mergedIds, which feeds the exclusions on the next page request.
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
    }

    @Override
    public void onReportLoaded(boolean isSuccess, ArrayList<SelfStockDetailReport.ReportsBean> reportsBeans, String msg) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (reportsBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : reportsBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
        // A non-empty message, with null counted as empty, opens the captcha dialog; otherwise any
        // open dialog is dismissed. The subclass hook runs in both cases.
        if (!TextUtils.isEmpty(StringUtils.toStringOrDefault(msg, ""))) {
            showCaptchaDialog(msg);
        } else {
            dismissCaptchaDialog();
        }
        onReportsLoaded(isSuccess, reportsBeans);
    }

    /**
     * Empty hook; report results reach subclasses here, after the ids and the captcha state are
     * handled.
     */
    public void onReportsLoaded(boolean isSuccess, ArrayList<SelfStockDetailReport.ReportsBean> reportsBeans) {

    }

    @Override
    public void onNoticeLoaded(boolean isSuccess, ArrayList<SelfStockDetailNotice.GgListBean> reportsBeans) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (reportsBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : reportsBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
    }

    @Override
    public void onActiveLoaded(boolean isSuccess, ArrayList<SelfStockDetailActive.InvestorListBean> investorBeans) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (investorBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : investorBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
    }

    @Override
    public void onAnswerLoaded(boolean isSuccess, ArrayList<SelfStockDetailAnswer.InvestorListBean> investorBeans) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (investorBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : investorBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
    }

    @Override
    public void onMeetingLoaded(boolean isSuccess, ArrayList<SelfStockDetailMeeting.ConfListBean> confListBeans) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (confListBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : confListBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }
    }

    @Override
    public void onSubscribeLoaded(boolean isSuccess, ArrayList<SelfSubscribeItemEsBean.ReportsBean> reportsBeans) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (reportsBeans != null) {
            //处理缓存数据
            for (CommonEsBean bean : reportsBeans) {
                mergedIds = Tool.mergeIds(mergedIds, Tool.getInstance().safeString(bean.getType()), Tool.getInstance().safeString(bean.getId()), bean.getMergerIds());
            }
        }

    }

    /**
     * Subclasses call this from their own load callback. Page 1 ends the refresh, clears the list
     * and scrolls to the top; later pages end the load-more and append. The parameter shadows the
     * field: 15 items on page 1 and 15 on page 2 leave 30 in this.dataList.
     */
    protected void onDataLoaded(boolean isSuccess, ArrayList<T1> dataList) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // mRefreshList can be null once the views are unbound, so late results are dropped.
        if (mRefreshList != null) {
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            if (pageIndex == 1) {
                mRefreshList.refreshComplete();
                this.dataList.clear();
            } else {
                mRefreshList.loadMoreComplete();
            }
            if (dataList != null) {
                this.dataList.addAll(dataList);
            }
            showItems(dataList);
            if (pageIndex == 1) {
                mRefreshList.scrollToPosition(0);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRefreshList.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            // A failed load marks the list as having no more pages; a successful one leaves
            // load-more available.
            mRefreshList.setNoMore(!isSuccess);
            // The placeholder replaces the list whenever the accumulated list is empty, including
            // after a failed first page.
            if (this.dataList == null || this.dataList.size() == 0) {
                mNoResultView.setVisibility(View.VISIBLE);
                mRefreshList.setVisibility(View.GONE);
            } else {
                mNoResultView.setVisibility(View.GONE);
                mRefreshList.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRefresh() {
        loadData(true, false);
    }

    @Override
    public void onLoadMore() {
        loadData(false, false);
    }

    /**
     * 请求后台数据
     */
    protected void loadData(boolean isRefresh, boolean isLoading) {
        // Kept so that onCaptchaError can repeat the same kind of request.
        this.isRefresh = isRefresh;
        if (isLoading) {
            showLoading();
        }
        if (isRefresh) {
            pageIndex = 1;
            if (mergedIds == null) {
                mergedIds = new HashMap<>();
            } else {
                mergedIds.clear();
            }
            lastCreateTime = "";
        } else {
            // Load-more moves to the next page and uses the last item's createat, formatted to
            // seconds, as the cursor. For example, after 15 items pageIndex becomes 2 and
            // lastCreateTime holds item 15's time; if the list is empty, the old value stays.
            pageIndex++;
            if (dataList != null && dataList.size() > 0) {
                CommonEsBean commonEsBean = dataList.get(dataList.size() - 1);
                if (commonEsBean != null) {
                    lastCreateTime = DateUtils.formatDate(commonEsBean.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        // Built after the refresh branch, so a refresh always sends exclusions taken from an empty
        // map.
        notIds = Tool.joinIds(mergedIds, "notIds");
        notTypes = Tool.joinIds(mergedIds, "notTypes");
        // Created on first use, and again if onDestroy has cleared it.
        if (presenter == null) {
            presenter = new SelfStockDetailPresenter(appSession, appConfig, this, new SelfStockRepositoryImpl());
        }
        requestDetailList();
    }


    @Override
    protected void onRefreshRequested(String onDay, String onTime) {
        onLoadSubclass(onDay);

    }

    protected abstract void onLoadSubclass(String onDay);

    @Override
    protected boolean isCurrentClass(String onDay) {
        // onDay is compared with the runtime class's fully qualified name, so only the matching
        // fragment refreshes; a null onDay would throw here.
        if (onDay.equals(this.getClass().getName())) {
            onRefresh();
            return true;
        }
        return false;
    }

    /**
     * Subclasses send their request from the paging fields that loadData has just set.
     */
    protected abstract void requestDetailList();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // With presenter null, the subclasses' requestDetailList sends nothing until loadData
        // creates a new presenter.
        presenter = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_stock_detail_list_v2;
    }

    protected void onHidden() {

    }

    /** Called each time the list becomes visible; subclasses may refresh here. */
    protected void onVisibleChanged() {
    }

    protected void bindListeners() {
    }

    protected abstract T buildAdapter();

    /**
     * Receives only the newly loaded page; the accumulated items are in the dataList field.
     */
    protected abstract void showItems(ArrayList<T1> dataList);


    @Override
    protected void onCaptchaError(String msg) {
        // Steps the page back so that loadData repeats the same page: on load-more at page 3,
        // pageIndex goes to 2 and loadData raises it back to 3. A refresh resets to 1 in any case,
        // and no loading indicator is shown.
        pageIndex--;
        loadData(isRefresh, false);
    }
}
