/*
 * Shows a paged, pull-to-refresh list of subscription items for one subscription target (stock,
 * analyst, sector, keyword or report), and leaves the item kind, the adapter and click handling to
 * subclasses. Arguments read in initViews choose the target. The first load runs once, when the
 * fragment is both resumed and visible. requestData turns the page number, the last row's time and
 * the ids already seen into a presenter call; the presenter answers through onReportsLoaded or
 * onEntitiesLoaded, which record those ids, and subclasses then pass the rows to onDataLoaded to
 * fill the adapter. A captcha error rolls the page back and repeats the same request.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.model.statistics.ReportEntity;
import com.obdenix.brokermarkclient.data.respository.impl.SelfSubscribeRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfsubscribe.SelfSubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.StringUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class  SelfSubscribeItemBaseFragment<T extends StockBaseAdapter, T1 extends CommonEsBean> extends BaseMVPFragment<T1> implements SelfSubscribePresenter.SelfSubscribeView, RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.main_listview_overseas)
    RefreshListView mRefreshList;
    @BindView(R.id.common_no_data_container)
    ViewGroup mSearchNone;


    /**
     * One-based number of the page last requested: a refresh resets it to 1 and each load-more
     * raises it, and onDataLoaded compares it with 1 to choose between replacing and appending
     * rows.
     */
    protected int page;

    /**
     * Target values are read once in initViews. type picks which presenter call requestData makes,
     * and when all of these are empty no request is sent.
     */
    private String type;
    private String stkCode;
    protected String stockName;
    private String analystId;
    private String docColumnId;
    private String industryId;
    private String keyword;
    private String keywordId;
    private String subscribeId;

    /**
     * Rows shown by the adapter. They are replaced on page 1 and appended to on later pages, and
     * list click positions index into this list.
     */
    protected List<T1> items;
    private Unbinder unbinder;
    protected T adapter;
    /**
     * Types and ids of rows already received, collected across pages by onReportsLoaded and
     * onEntitiesLoaded and sent as notIds and notTypes; a refresh clears it.
     */
    protected Map<String, StringBuilder> excludeParams = new HashMap<>();
    /**
     * Kind of the last request, kept so onCaptchaError repeats a refresh as a refresh and a
     * load-more as a load-more.
     */
    private boolean refreshing;


    /**
     * Created by the first requestData and dropped in onDestroy, so a later request builds a new
     * one.
     */
    private SelfSubscribePresenter presenter;
    /**
     * Makes the automatic first load happen once, whichever of onViewCreated, onHiddenChanged or
     * setUserVisibleHint first sees the fragment visible.
     */
    private boolean needsInitialLoad = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Trigger the initial load if the fragment is not hidden and is marked as visible to the user
        boolean shouldLoadImmediately = !isHidden() && getUserVisibleHint();
        // Only the first load is triggered here
        if (shouldLoadImmediately && needsInitialLoad) {
            reloadList();
            needsInitialLoad = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnVisible();
        } else{
            onHidden();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadOnVisible();
        } else{
            onHidden();
        }
    }

    protected void loadOnVisible() {
        // Load data the first time the fragment becomes visible while resumed
        if (needsInitialLoad && isResumed()) {
            reloadList();
            needsInitialLoad = false;
        }
        // Runs on every visibility change to shown, not only the first, so a captcha left pending
        // while the fragment was hidden appears when the user returns.
        showPendingCaptcha();
    }

    /**
     * 只有当fragment显示的时候需要加载数据
     */

    protected void reloadList(){
        requestData(true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void initData(LayoutInflater inflater) {
        // Binding must come first, because the two list views stay null until ButterKnife sets
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        mSearchNone.setBackgroundColor(getResources().getColor(R.color.white));

        mRefreshList.addFooterView();
        // Keyword lists keep the list's default divider; all other types get a one-dp divider.
        if (!"keyword".equals(type)) {
            mRefreshList.setDividerHeight(ControlsUtils.dpToPx(context, 1));
        }
        mRefreshList.setOnLoadListener(this);
        mRefreshList.setOnRefreshListener(this);
        mRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    // The list has a header row, so positions are shifted by one
                    if (items != null && position - 1 >= 0 && position - 1 < items.size()) {
                        onListItemClick(position - 1);
                    }
                }
            }
        });
        // The adapter comes from subclass code and may be built while items is still null; later
        // rows reach it through setItems in onDataLoaded.
        adapter = createAdapter();
        mRefreshList.setAdapter(adapter);
    }

    protected abstract T createAdapter();

    protected abstract void onListItemClick(int position);


    @Override
    protected void initViews(Bundle arguments) {
        // Reads the same bundle keys whichever subclass is used; each target value stays null when
        // its key is absent.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        stockName = bundle.getString("stkname");
        stkCode = bundle.getString("stkcode");
        analystId = bundle.getString("analyst_id");
        docColumnId = bundle.getString("doc_column_id");
        industryId = bundle.getString("industry_id");
        keyword = bundle.getString("keyword");
        keywordId = bundle.getString("keyword_id");
        subscribeId = bundle.getString("subscribe_id");
    }


    /**
     * Builds and sends one page request. isRefresh chooses page 1 with a cleared exclusion map, or
     * else the next page after the last shown row; showLoading only controls the full-screen
     * loading state.
     */
    private void requestData(final boolean isRefresh, boolean showLoading) {
        refreshing = isRefresh;
        // With no target at all there is nothing to query, so the method returns before showing
        // loading; refreshing is still updated.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(stkCode) && TextUtils.isEmpty(analystId)
                && TextUtils.isEmpty(docColumnId) && TextUtils.isEmpty(industryId)
                && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(keywordId) && TextUtils.isEmpty(subscribeId)) {
            return;
        }

        if (showLoading) {
            showLoading();
        }

        String searchLimit = "";
        if (isRefresh) {
            page = 1;
            if (excludeParams == null) {
                excludeParams = new HashMap<>();
            } else {
                excludeParams.clear();
            }
        } else {
            // Load-more asks for the next page and passes the creation time of the current last
            // row as searchLimit. For example, page 2 becomes 3, and the limit is that row's time
            // formatted as yyyy-MM-dd HH:mm:ss.
            page++;
            if (items != null && items.size() > 0) {
                T1 lastData = items.get(items.size() - 1);
                if (lastData != null) {
                    searchLimit = DateUtils.formatDate(lastData.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }
        if (presenter == null) {
            presenter = new SelfSubscribePresenter(appSession, appConfig, this, new SelfSubscribeRepositoryImpl());
        }
        // Flattens the ids gathered from earlier pages into the strings the presenter sends, so
        // rows already listed are excluded.
        String notIds = Tool.getMapValue(excludeParams, "notIds");
        String notTypes = Tool.getMapValue(excludeParams, "notTypes");

        // Maps type to a request kind. Any type other than these five leaves -1, which matches no
        // case below, so no request is made.
        int enumIndex = -1;
        switch (type) {
            case  "stock":
                enumIndex = 0;
                break;
            case  "analyst":
                enumIndex = 1;
                break;
            case  "sector":
                enumIndex = 2;
                break;
            case  "keyword":
                enumIndex = 3;
                break;
            case  "report":
                enumIndex = 4;
                break;
        }
        String keyword = "NEWS,BULLETIN,THIRDMARKETGG,HKMARKETGG,REPORT,EVENT,INTERACTION,CONF,INVESTOR,CJCAST";
        // Each kind asks for 20 rows per page, using its item type from the getters below; every
        // kind except keyword also passes the current captcha code.
        switch (enumIndex) {
            case  0:
                presenter.loadSubscribeItems(getItemType(), stkCode, stockName, notIds, notTypes, searchLimit, captchaCode, page, 20);
                break;
            case  1:
                presenter.loadSubscribeItems(getAnalystType(), analystId, "", notIds, notTypes, searchLimit, captchaCode, page, 20);
                break;
            case  2:
                presenter.loadSectorItems(getSectorType(), docColumnId, industryId, notIds, notTypes, searchLimit, captchaCode, page, 20);
                break;
            case  3:
                presenter.loadKeywordItems(getItemType(), keyword, keywordId, notIds, notTypes, searchLimit, page, 20);
                break;
            case  4:
                presenter.loadSubscribeItems(getReportType(), subscribeId, "", notIds, notTypes, searchLimit, captchaCode, page, 20);
                break;
        }
    }

    protected abstract int getItemType();

    /**
     * Item types for the analyst, sector and report kinds default to the stock type; subclasses
     * override them where the values differ.
     */
    protected int getAnalystType() { return getItemType(); }
    protected int getSectorType() { return getItemType(); }
    protected int getReportType() { return getItemType(); }

    /**
     * 处理加载的数据
     */
    protected void onDataLoaded(List<T1> dataList, ListJudgeParam listJudgeParam) {
        // Results may arrive after the fragment is detached or its views are unbound, so these
        // checks drop them instead of touching views.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRefreshList == null) {
            return;
        }

        if (listJudgeParam == null) {
            listJudgeParam = new ListJudgeParam();
        }
        mRefreshList.onRefreshComplete();
        int indexNum = 0;
        if (page == 1) {
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            indexNum = 0;
        } else {
            // This is computed before the new rows are appended, so the list stays near where the
            // user was. With 20 rows and visible positions 10 to 17, the index is 20 - 7 + 1 = 14.
            indexNum = items.size() - (mRefreshList.getLastVisiblePosition() - mRefreshList.getFirstVisiblePosition()) + 1;
            mRefreshList.onLoadComplete();
        }

        if (dataList != null) {
            // filterList is the subclass hook; the base version keeps the rows as received.
            items.addAll(filterList(dataList, listJudgeParam));
        }
        if (adapter != null) {
            adapter.setItems(items);
        }

        mRefreshList.setSelection(indexNum);
        // On the last page the footer is switched to its full state and load-more is turned off
        // until a refresh reports more pages.
        if (listJudgeParam.isLastPage()) {
            mRefreshList.setLoadFull(true);
            mRefreshList.setFooterView();
            mRefreshList.setLoadEnable(false);
        } else {
            mRefreshList.setLoadEnable(true);
            mRefreshList.setLoadFull(false);
        }
        // An empty list is swapped for the no-data container.
        if (items.size() == 0) {
            mSearchNone.setVisibility(View.VISIBLE);
            mRefreshList.setVisibility(View.GONE);
        } else {
            mSearchNone.setVisibility(View.GONE);
            mRefreshList.setVisibility(View.VISIBLE);
        }
    }

    protected List<T1> filterList(List<T1> filterList, ListJudgeParam listJudgeParam) {
        return filterList;
    }

    @Override
    public void onLoad() {
        requestData(false, false);
    }

    @Override
    public void onAutoRefresh() {

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without the full-screen loading state.
        requestData(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife fields; unbinder is null if initData never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
    protected void onHidden(){

    }


    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }


    @Override
    public void onReportsLoaded(List<SelfSubscribeItemEsBean.ReportsBean> reportList, ListJudgeParam listJudgeParam) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (listJudgeParam == null) {
            listJudgeParam = new ListJudgeParam();
        }

        // Records each returned row's cleaned type and id, plus its merged ids, so the next page
        // excludes them.
        if(reportList != null) {
            for (SelfSubscribeItemEsBean.ReportsBean reportInfo : reportList) {
                excludeParams = Tool.addToTypeMap(excludeParams, Tool.getInstance().cleanString(reportInfo.getType()),
                        Tool.getInstance().cleanString(reportInfo.getId()),
                        reportInfo.getMergerIds());
            }
        }

        // A non-empty searchLimit in the result opens the captcha dialog with that value; an empty
        // one closes any dialog left open.
        String searchLimit = StringUtils.toStringOrDefault(listJudgeParam.getSearchLimit(), "");
        if (!TextUtils.isEmpty(searchLimit)) {
            showCaptchaDialog(searchLimit);
        } else {
            dismissCaptchaDialog();
        }
    }

    @Override
    public void onEntitiesLoaded(List<ReportEntity> reportList, ListJudgeParam listJudgeParam) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Does the same exclusion bookkeeping as onReportsLoaded for entity results, but without
        // the captcha check; subclasses hand the rows to onDataLoaded.
        if(reportList != null)
            for (ReportEntity reportInfo : reportList) {
                excludeParams = Tool.addToTypeMap(excludeParams, Tool.getInstance().cleanString(reportInfo.getType()),
                        Tool.getInstance().cleanString(reportInfo.getId()),
                        reportInfo.getMergerIds());
            }
    }


    @Override
    protected void onCaptchaError(String captchaId) {
        // Undoes the page step before retrying. For a failed load-more of page 3, page drops to 2
        // and requestData raises it back to 3; a refresh resets it to 1 either way.
        page--;
        requestData(refreshing, false);
    }

}
