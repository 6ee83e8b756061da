package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.ClassificationActivity;
import com.obdenix.brokermarkclient.activity.DownloadListActivity;
import com.obdenix.brokermarkclient.activity.InvestorRelatDetailActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.local.impl.HomeDataLocalRepositoryImpl;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.respository.impl.HomeDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.KanYanBaoDataRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.controllers.activity.MainActivity;
import com.obdenix.brokermarkclientv2.kyb.adapter.KanYanBaoReportAdapterNew;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.HomeDataPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.KanYanBaoPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NewsBannerVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NormalItemVO;
import com.obdenix.brokermarkclientv2.search.activity.NormalSearchActivity;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.HomeSearchView;
import com.obdenix.brokermarkclientv2.widget.ReportFilterDialogView;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看研报 fragment（v2）
 * 热门、推荐、研究、评级列表
 */
public class KanYanBaoFragmentNew extends BaseMainMVPFragment
        implements KanYanBaoReportAdapterNew.ReportItemClickListener,
        HomeDataPresenter.HomeView,
        KanYanBaoPresenter.KanYanBaoView,
        ReportFilterDialogView.OnFilterItemClickListener,
        IRecyclerView.LoadingListener {

    @BindView(R.id.kyb_search)
    HomeSearchView homeSearchView;
    @BindView(R.id.refresh_list_view)
    IRecyclerView refreshListView;
    @BindView(R.id.common_no_data_container)
    ViewGroup noDataContainer;
    @BindView(R.id.no_result_container)
    ViewGroup noResultContainer;
    @BindView(R.id.report_filter_dialog)
    ReportFilterDialogView reportFilterDialogView;

    private Unbinder unbinder;
    private KanYanBaoPresenter kanYanBaoPresenter;
    private HomeDataPresenter homePresenter;
    private KanYanBaoReportAdapterNew reportAdapter;
    /**
     * Page being requested, starting at 1. renderHotList reads it again when the response arrives,
     * and page 1 means the list is replaced instead of extended.
     */
    private int pageNumber = 1;
    private List<KybHotVo> hotList = new ArrayList<>();
    /**
     * Stays null until onIndustriesLoaded runs, so the adapter is first built without industry
     * names.
     */
    private Map<String, String> industryNames;
    /**
     * Selects the loader in requestData. It must never be null, since switching on a null String
     * throws NullPointerException. Unknown values load the hot list.
     */
    private String currentTab = "hot";

    @OnClick(R.id.home_search_ed)
    public void search() {
        Intent intent = new Intent(context, NormalSearchActivity.class);
        // This extra is a boolean here. classifyReport and classifyIndustry put an int under the
        // same key.
        intent.putExtra("flag", true);
        startActivity(intent);
    }

    @OnClick(R.id.home_search_classify)
    public void classifySearch() {
        startActivity(new Intent(context, ClassificationActivity.class));
    }

    @OnClick(R.id.message_search)
    public void messageCenter() {
        // Request code 1 marks the message center. onActivityResult refreshes the home tab when it
        // returns.
        startActivityForResult(new Intent(context, MyMessageActivity.class), 1);
    }

    @OnClick(R.id.class_qurey)
    public void classQuery() {
        if (reportFilterDialogView != null) {
            reportFilterDialogView.showDialog();
        }
    }

    @OnClick(R.id.native_report)
    public void nativeReport() {
        startActivity(new Intent(context, DownloadListActivity.class));
    }

    @OnClick(R.id.classify_report)
    public void classifyReport() {
        Intent intent = new Intent(context, ClassificationActivity.class);
        // An int 0 selects reports. classifyIndustry passes 1 for industries.
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    @OnClick(R.id.classify_industry)
    public void classifyIndustry() {
        Intent intent = new Intent(context, ClassificationActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    /* ── Lifecycle ──────────────────────────────────────────── */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kanyanbao_v2_new;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        TypefaceHelper.getInstance().setTypeface(homeSearchView.getHomeSearchEd(), "iconfont.ttf");
        homeSearchView.getHomeSearchEd().setText(String.format(getString(R.string.overseas_stock_group_format),
                getResources().getString(R.string.search01),
                getResources().getString(R.string.search_txt)));
        TypefaceHelper.getInstance().setTypeface(homeSearchView.getMessageSearch(), "iconfont.ttf");
        homeSearchView.getMessageSearch().setText(getResources().getString(R.string.messagev2));
        if (reportFilterDialogView != null) {
            reportFilterDialogView.setOnFilterItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built once and reused across resumes. onDestroy clears it.
        if (homePresenter == null) {
            homePresenter = new HomeDataPresenter(appSession, appConfig, this,
                    new HomeDataRepositoryImpl(), new HomeDataLocalRepositoryImpl());
        }
        // Runs on every resume so the message badge reflects messages read on other screens.
        homePresenter.loadHomeData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binding must come first. Every view field below is null until it runs.
        unbinder = ButterKnife.bind(this, rootView);
        refreshListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        refreshListView.setLoadingMoreEnabled(true);
        refreshListView.setLoadingListener(this);
        // industryNames is usually still null here. onIndustriesLoaded supplies the map later.
        reportAdapter = new KanYanBaoReportAdapterNew(context, hotList, industryNames);
        refreshListView.setAdapter(reportAdapter);
        reportAdapter.setOnReportItemClick(this);
        refreshListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first item gets the 5dp top gap. The other items keep the default
                // offsets.
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    outRect.top = Tool.instance().dip2px(getActivity(), 5.0F);
                }
            }
        });
        kanYanBaoPresenter = new KanYanBaoPresenter(appSession, appConfig, this,
                new KanYanBaoDataRepositoryImpl());


        // The presenter is initialised before the first page request.
        kanYanBaoPresenter.init();
        requestData(true, true);
    }

    /**
     * Refresh resets pageNumber to 1, and load-more advances it by one. For example, two
     * load-mores after a refresh request pages 2 and 3. showLoading is true only for the first
     * load and filter changes; pull gestures already show their own indicator.
     */
    private void requestData(boolean isRefresh, boolean showLoading) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        if (showLoading) {
            showProgress();
        }
        // Recreated lazily if a refresh or load-more callback comes in before initData has built
        // the presenter.
        if (kanYanBaoPresenter == null) {
            kanYanBaoPresenter = new KanYanBaoPresenter(appSession, appConfig, this,
                    new KanYanBaoDataRepositoryImpl());
        }
        switch (currentTab) {
            case "rating":
                kanYanBaoPresenter.loadRatingList(pageNumber);//评级报告
                break;
            case "research":
                kanYanBaoPresenter.loadResearchList("investor", pageNumber);//投资者关系
                break;
            case "cover":
                kanYanBaoPresenter.loadRecommendList( "recom", pageNumber); //推荐
                break;
            // "hot" falls through to default, so the hot list is also the fallback for any
            // unrecognised tab.
            case "hot":

            default:
                kanYanBaoPresenter.loadHotList(pageNumber);
                break;

        }

    }

    /* ── 进度 ──────────────────────────────────────── */

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /* ── KanYanBaoView ──────────────────────────────────────────── */

    @Override
    public void onHotListLoaded(long startTime, long lastServerTime, List<KybHotVo> data, boolean isLoadingMore) {
        renderHotList(startTime, lastServerTime, isLoadingMore, data);
    }

    @Override
    public void onIndustriesLoaded(List<IndustryInfo.IndustriesBean> data) {
        // The map is built only on the first call. Later calls reuse it and ignore their data.
        if (industryNames == null) {
            industryNames = new HashMap<>();
            for (IndustryInfo.IndustriesBean bean : data) {
                industryNames.put(bean.getKey(), bean.getName());
            }
        }
        if (reportAdapter != null) {
            reportAdapter.setFieldNames(industryNames);
        }
    }

    /**
     * Shared by all four tab callbacks, because every tab yields KybHotVo items in the same list.
     */
    private void renderHotList(long startTime, long lastServerTime, boolean isLoadingMore, List<KybHotVo> responseData) {
        // Responses can arrive after the fragment has been detached or its activity is finishing.
        // Touching views then would fail.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The progress indicator is hidden before the view check, so it is dismissed even after
        // the views have been unbound.
        hideProgress();
        if (refreshListView == null) {
            return;
        }
        // Page 1 ends the pull-to-refresh and drops old items. Any later page ends the load-more
        // instead and appends.
        if (pageNumber == 1) {
            refreshListView.refreshComplete();
            hotList.clear();
        } else {
            refreshListView.loadMoreComplete();
        }
        refreshListView.setNoMore(isLoadingMore);
        if (responseData != null) {
            hotList.addAll(responseData);
        }
        if (reportAdapter != null) {
            reportAdapter.setReports(hotList);
        }
        if (pageNumber == 1) {
            refreshListView.smoothScrollToPosition(0);
        }
        // An empty result hides the list and shows both placeholders. This includes a null first
        // page.
        if (hotList == null || hotList.size() == 0) {
            refreshListView.setVisibility(View.GONE);
            noResultContainer.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.VISIBLE);
        } else {
            noDataContainer.setVisibility(View.GONE);
            noResultContainer.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
        // lastServerTime is subtracted from System.nanoTime(), so it must be a nanoTime reading
        // and not wall-clock milliseconds.
        com.obdenix.brokermarkclientv2.utils.Tool.recordLoadTime(context, startTime, System.nanoTime() - lastServerTime);
    }

    @Override
    public void onRecommendListLoaded(long startTime, long lastServerTime, List<KybHotVo> data, boolean isLoadingMore) {
        renderHotList(startTime, lastServerTime, isLoadingMore, data);
    }

    @Override
    public void onResearchListLoaded(long startTime, long lastServerTime, List<KybHotVo> data, boolean isLoadingMore) {
        renderHotList(startTime, lastServerTime, isLoadingMore, data);
    }

    @Override
    public void onRatingListLoaded(long startTime, long lastServerTime, List<KybHotVo> data, boolean isLoadingMore) {
        renderHotList(startTime, lastServerTime, isLoadingMore, data);
    }

    /* ── HomeView（仅用于驱动消息角标）──────────────────────────── */

    @Override
    public void showUnreadMessageCount(int normalNum) {
        // The badge can arrive after onDestroy has unbound the views, so a null view is skipped.
        if (homeSearchView != null) {
            setBadgeNum(normalNum, homeSearchView.getInfoCenterNum());
        }
    }

    /**
     * Only the message badge is used from HomeView. This callback and the ones below it do
     * nothing.
     */
    @Override
    public void showSiteMessages(HttpResult result) {
    }

    @Override
    public void onStartPageLoaded(HomeStartPageResult data) {
    }

    @Override
    public void addBanner(NewsBannerVO banner) {
    }

    @Override
    public void showBanners(List<NewsBannerVO> banners) {
    }

    @Override
    public void onAdTopicsLoaded(List<HomeBannerListResult.ADTOPICSBean> adTopics) {
    }

    @Override
    public void showRecommendSettings(RecommendSettings data) {
    }

    @Override
    public void showHotPage(List<KybHotVo> data, int totalcount, boolean isFinish) {
    }

    @Override
    public void showHotColumns(List<KybHotVo> data, boolean isFinish) {
    }

    @Override
    public void showHotTopics(List<KybHotVo> data, boolean isFinish) {
    }

    @Override
    public void showMoreNormalItems(List<NormalItemVO> data, boolean isFinish) {
    }

    @Override
    public void showNormalItems(List<NormalItemVO> data, boolean isFinish) {
    }

    @Override
    public void showReports(List<NewHomePage.ReportsBean> data, ListJudgeParam listJudgeParam) {
    }

    @Override
    public void showIndexValue(PathDao path) {
    }

    @Override
    public void showIndexChange(PathDao path) {
    }

    @Override
    public void showMessage(String message) {
    }

    public void onWarningMessage(String message) {
    }

    public void onInfoMessage(String message) {
    }

    public void onLoadingStateChanged(boolean needShowProgress, boolean isManualLoading) {
    }

    /* ── IRecyclerView.LoadingListener ──────────────────────────── */

    @Override
    public void onRefresh() {
        requestData(true, false);
    }

    @Override
    public void onLoadMore() {
        requestData(false, false);
    }

    /* ── ReportFilterDialogView.OnFilterItemClickListener ───────── */

    @Override
    public void onFilterItemClick(String typeValue) {
        // The tab switches before the request, so page 1 of the new tab replaces the current list.
        currentTab = typeValue;
        requestData(true, true);
    }

    /* ── ReportItemClickListener ────────────────────────────────── */

    @Override
    public void onReportItemClick(int position) {
        // The position may be stale if the list was replaced after the click was queued.
        if (hotList == null || position >= hotList.size()) {
            return;
        }
        KybHotVo item = hotList.get(position);
        // The read count is raised locally only for non-news items outside the research tab. The
        // request-code-0 result redraws the list so the new count shows.
        if (item != null && !item.isNews && !"research".equals(currentTab)) {
            item.readLog++;
        }
        openDetail(item);
    }

    /**
     * News opens the original document. Otherwise the type chooses between the report and
     * investor-relations detail screens.
     */
    private void openDetail(KybHotVo item) {
        if (item == null) {
            return;
        }
        if (item.isNews) {
            OriginalBean originalBean = new OriginalBean();
            originalBean.setDtime("" + item.time);
            originalBean.setAuthor(item.author);
            originalBean.setTitle(item.title);
            originalBean.setAttach_type(item.attach_type);
            originalBean.docId = "" + item.id;
            Intent intent = new Intent(context, OriginalDetailActivity.class);
            intent.putExtra("bean", originalBean);
            startActivityForResult(intent, 0);
        } else if ("REPORT".equals(item.type)) {
            Intent detail = new Intent(context, ReportDetailActivity.class);
            detail.putExtra("docid", item.docid);
            detail.putExtra("type", "1");
            startActivityForResult(detail, 0);
        } else if ("RESEARCH".equals(item.type)) {
            Intent detail = new Intent(context, InvestorRelatDetailActivity.class);
            detail.putExtra("OBJID", "" + item.docid);
            startActivityForResult(detail, 0);
        }
    }

    /* ── ActivityResult ─────────────────────────────────────────── */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the detail screens. Redrawing shows the read counts changed in
        // onReportItemClick.
        if (requestCode == 0 && reportAdapter != null) {
            reportAdapter.notifyDataSetChanged();
        }
        // Request code 1 comes from the message center. The host must be MainActivity for the home
        // tab refresh to happen.
        if (requestCode == 1) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshHomeOnTab(0);
            }
        }
    }

    /* ── Filter 显隐 ──────────── */

    public boolean isFilterShowing() {
        // Returns false once unbinding has cleared the view.
        return reportFilterDialogView != null && reportFilterDialogView.getVisible();
    }

    public void dismissFilter() {
        if (reportFilterDialogView != null) {
            reportFilterDialogView.dismiss();
        }
    }

    /* ── Destroy ────────────────────────────────────────────────── */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every @BindView field. Callbacks that arrive later must check views for
        // null, as renderHotList does.
        if (unbinder != null) {
            unbinder.unbind();
        }
        homePresenter = null;
    }
}
