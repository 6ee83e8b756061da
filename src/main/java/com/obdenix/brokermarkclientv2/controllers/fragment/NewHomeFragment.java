/*
 * Drives the home screen: a collapsing header with a banner carousel, an index readout, a license
 * marquee and site messages, above a paged, pull-to-refresh report feed. HomeDataPresenter
 * receives this fragment as its view and answers through the callback methods here. A full reload
 * fetches the header data and then the ad topics, and their arrival triggers the first report
 * page, so ads are known before page 1 is built. Paging state (pageNum, cursorTime, seed,
 * filterParams) is reset by requestPage and advanced by each loaded page, while a weakly
 * referenced Handler advances the carousel every five seconds.
 */
package com.obdenix.brokermarkclientv2.controllers.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.MyInfoActivity;
import com.obdenix.brokermarkclient.activity.SearchActivity;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.local.impl.HomeDataLocalRepositoryImpl;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.respository.impl.HomeDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.LoginUserRepositoryImpl;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.consensus.ui.ImportantConsensusActivity;
import com.obdenix.brokermarkclientv2.consensus.ui.NegativeNewsActivity;
import com.obdenix.brokermarkclientv2.controllers.adapter.HomeStartPageHelper;
import com.obdenix.brokermarkclientv2.controllers.adapter.NewHomeAdapter;
import com.obdenix.brokermarkclientv2.controllers.adapter.TouchImageAdapter;
import com.obdenix.brokermarkclientv2.kyb.activity.KybIndexLineActivity;
import com.obdenix.brokermarkclientv2.playcenter.ReadReportDataActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.HomeDataPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.KanYanBaoPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMainMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.MyMeetingPublishActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.statistics.TestActivity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NewsBannerVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NormalItemVO;
import com.obdenix.brokermarkclientv2.selectStock.activity.MySelectStockActivity;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.DateUtils;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MarqueeTextView;
import com.obdenix.brokermarkclientv2.widget.MyViewPager;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for both presenters and as the adapter's item-click listener. Many
 * KanYanBaoView callbacks are implemented as no-ops because this screen does not show those lists.
 */
public class NewHomeFragment extends BaseMainMVPFragment<NewHomePage.ReportsBean> implements
        NewHomeAdapter.HomeItemClickListener, HomeDataPresenter.HomeView, KanYanBaoPresenter.KanYanBaoView {


    /**
     * Ad topics from the latest loadAdTopics call, kept so showReports can splice them into page
     * 1.
     */
    private List<HomeBannerListResult.ADTOPICSBean> adBanners;
    /**
     * Replaced by a new adapter each time showBanners gets a non-empty list.
     */
    private TouchImageAdapter bannerAdapter;

    /**
     * Set to null in onDestroy, so every callback that checks it does nothing after destruction.
     */
    private HomeDataPresenter presenter;
    /**
     * Banner list behind the carousel. It stays null until showBanners gets data, and addBanner
     * ignores new items until then.
     */
    private List<NewsBannerVO> banners;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar1)
    View mToolbar1;
    @BindView(R.id.toolbar2)
    View mToolbar2;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.no_data_scroll)
    NestedScrollView noDataScroll;
    @BindView(R.id.common_no_data_container)
    ViewGroup noDataView;
    @BindView(R.id.check_License)
    MarqueeTextView checkLicense;

    @BindView(R.id.point_choice_linear)
    LinearLayout pointChoiceLinear;
    @BindView(R.id.customer_name)
    TextView customerName;
    @BindView(R.id.kyb_main_index)
    TextView kybMainIndex;
    @BindView(R.id.reduction_index)
    TextView reductionIndex;
    @BindView(R.id.reduction_index_percent)
    TextView reductionIndexPercent;
    @BindView(R.id.info_center_num)
    TextView infoCenterNum;
    @BindView(R.id.recyclerview)
    IRecyclerView recyclerview;

    @BindView(R.id.site_message)
    TextView siteMessage;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.view_page_home)
    MyViewPager viewPageHome;
    @BindView(com.github.zalratec.R.id.message)
    TextView message;
    @BindView(R.id.image_title_subcribe)
    ImageView imageTitleSubcribe;
    @BindView(R.id.id_my_viewIssue)
    LinearLayout idMyViewIssue;
    @BindView(R.id.isread_text1)
    TextView isreadText1;
    @BindView(R.id.version_info)
    TextView tvVersion;
    @BindView(R.id.backcolorTv)
    TextView backColorTv;
    @BindView(R.id.home_pager_search)
    TextView homePagerSearch;
    @BindView(R.id.search_icon_home)
    ImageView searchIconHome;
    @BindView(R.id.image_title_calendar)
    ImageView imageTitleCalendar;
    @BindView(R.id.image_title_stock)
    ImageView imageTitleStock;
    @BindView(R.id.play_center)
    ImageView playCenter;



    /**
     * The WeakReference lets queued carousel messages run without keeping a destroyed fragment
     * reachable.
     */
    private SlideHandler handler = new SlideHandler(new WeakReference<>(this));
    /**
     * Number of banner pages, set in buildIndicatorDots. Both updateIndicator and the handler's
     * wrap-around read it.
     */
    private int pageCount = 0;
    /**
     * Target of the last site message that had a non-empty link, passed on when the site message
     * is tapped.
     */
    private String link = "";
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the carousel, used to tell horizontal from
     * vertical drags.
     */
    private int touchDownX;
    private int touchDownY;

    /**
     * Index value from showIndexValue, kept so showIndexChange can turn a percent change into an
     * absolute change.
     */
    private float lastIndexValue;


    /**
     * Adapter data. Page 1 clears it, later pages append to it, and insertAdBanners adds PROMOTE
     * rows to it.
     */
    private List<NewHomePage.ReportsBean> reports = new ArrayList<>();
    private NewHomeAdapter adapter;
    /**
     * Comma-separated report types sent unchanged with every page request.
     */
    private String reportTypes = "CONF,NEWS,REPORT,BONDGG,RATINGREPORT,EVENT,CJCAST,CJAUTONEWS";
    /**
     * Creation time of the last loaded report, formatted as yyyy-MM-dd HH:mm:ss and sent with the
     * next page request. onLoadMore clears it unless the server reported time sorting.
     */
    private String cursorTime = "";
    /**
     * Opaque value returned by the server in ListJudgeParam and echoed back with the next page
     * request.
     */
    private String seed = "";
    private boolean sortByTime;
    /**
     * Row whose feedback is pending. It must still be the same row when onFeedbackResult removes
     * it.
     */
    private int selectedPosition;
    private Unbinder unbinder;
    /**
     * Accumulates the type and id of each loaded non-hot report under keys such as notTypes and
     * notIds, so later pages can exclude them. resetPaging empties it.
     */
    private Map<String, StringBuilder> filterParams = new HashMap<>();
    /** Popups over the home list that a back press closes first (null when none is open). */
    public android.widget.PopupWindow filterPopup, sortPopup, morePopup;
    /**
     * One-based page counter. Page 1 means a fresh list: clear, insert ads, scroll to top.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_home_pager_v2;
    }

    /**
     * Builds the static parts of the views first, then attaches the touch, scroll and loading
     * listeners.
     */
    @Override
    protected void initView(LayoutInflater mInflate) {
        initViews();
        initListeners();

    }

    /**
     * Sets initial texts, icon fonts, adapters and list layout. Data-driven parts such as the
     * banner are filled later by presenter callbacks.
     */
    private void initViews() {
        //版本号
        tvVersion.setText(String.format(getString(R.string.format_version), ApiUrls.getVersionName(context)));
        // The banner container starts hidden, and nothing shown in this class makes it visible
        // again.
        bannerLayout.setVisibility(View.GONE);
        TypefaceHelper typeface = TypefaceHelper.getInstance();
        //头部两个Toolbar
        typeface.setTypeface(user, "iconfont.ttf");
        user.setText(getResources().getString(R.string.accountNumber));
        typeface.setTypeface(message, "iconfont.ttf");
        message.setText(getResources().getString(R.string.messagev2));
        typeface.setTypeface(homePagerSearch, "iconfont.ttf");
        homePagerSearch.setText(String.format(getResources().getString(R.string.search_all_txt_format),
                getResources().getString(R.string.search01), getResources().getString(R.string.search_all_txt)));

        // Starts with a null list; showBanners swaps in a populated adapter later.
        bannerAdapter = new TouchImageAdapter(getActivity(), null);
        viewPageHome.setAdapter(bannerAdapter);
        viewPageHome.setOnPageChangeListener(new PageChangeListener());
        adapter = new NewHomeAdapter(context, reports, this);
        adapter.setOnHomeItemClickListener(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds 10 dp of space below every row except adapter position 0. A view with no adapter
        // position gets -1, so it also gets no space.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.bottom = ControlsUtils.dpToPx(context, 10);
                }
            }
        });
        // Enables the onLoadMore callback registered in initListeners.
        recyclerview.setLoadingMoreEnabled(true);

        // The customer name shows only when a local name is stored; otherwise the view keeps its
        // layout visibility.
        if (!ApplicationParams.getLocalName().equals("")) {
            customerName.setVisibility(View.VISIBLE);
            customerName.setText(ApplicationParams.getLocalName());
        }
    }

    /**
     * Wires carousel touch handling, the header fade driven by the app bar offset, and
     * pull-to-refresh and load-more for the feed.
     */
    private void initListeners() {
        // Stops the scrolling parent from stealing horizontal swipes from the carousel while still
        // letting vertical drags scroll the page.
        viewPageHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The request is made on every event, so each gesture starts with the parent
                // blocked from intercepting.
                viewPageHome.getParent().requestDisallowInterceptTouchEvent(true);
                int curTouchX = (int) event.getRawX();
                int curTouchy = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下时
                        touchDownX = curTouchX;
                        touchDownY = curTouchy;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int directionX = curTouchX - touchDownX;
                        int directionY = curTouchy - touchDownY;
                        // A move that is mostly vertical, such as dx 5 and dy 40, hands the
                        // gesture back to the parent. A mostly horizontal move keeps it with the
                        // pager.
                        if (Math.abs(directionX) < Math.abs(directionY)) {// 上下滑动
                            viewPageHome.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            viewPageHome.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                // Returning false lets the ViewPager still receive and handle the event itself.
                return false;
            }
        });

        // Cross-fades between the expanded header (toolbar1) and the collapsed bar (toolbar2) as
        // the app bar scrolls. verticalOffset runs from 0 when expanded to minus the total scroll
        // range when collapsed.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully expanded: only toolbar1 shows, at full opacity, and the backing color view
                // is hidden.
                if (verticalOffset == 0) {
                    mToolbar1.setVisibility(View.VISIBLE);
                    mToolbar2.setVisibility(View.GONE);
                    backColorTv.setVisibility(View.GONE);
                    setToolbarAlpha(255);

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mToolbar1.setVisibility(View.GONE);
                    mToolbar2.setVisibility(View.VISIBLE);
                    backColorTv.setVisibility(View.VISIBLE);
                    setIconAlpha(255);
                } else {
                    // Partly collapsed: the alpha drops one step per pixel scrolled. For example,
                    // an offset of -100 gives 155, so toolbar1 shows at alpha 155.
                    int alp = 255 - Math.abs(verticalOffset);
                    // Past 255 px the expanded toolbar would be invisible, so the collapsed bar
                    // takes over and fades its icons instead.
                    if (alp < 0) {
                        mToolbar1.setVisibility(View.GONE);
                        mToolbar2.setVisibility(View.VISIBLE);
                        backColorTv.setVisibility(View.VISIBLE);
                        int alpha = 255;
                        // The offset is converted from px to dp and capped at 255. For example,
                        // 300 px at a density that yields 150 dp gives an icon alpha of 255 - 150
                        // = 105.
                        int absVerticalOffset = Tool.getInstance().pxToDp(getActivity(),
                                Math.abs(verticalOffset));
                        // If the dp value is above 255, alpha stays 255 and the icons end fully
                        // transparent.
                        if (absVerticalOffset <= 255) {
                            alpha = absVerticalOffset;
                        }
                        setIconAlpha(Math.abs(255 - alpha));


                    } else {
                        mToolbar1.setVisibility(View.VISIBLE);
                        mToolbar2.setVisibility(View.GONE);
                        backColorTv.setVisibility(View.VISIBLE);
                        setToolbarAlpha(alp);
                    }
                }
            }
        });

        // Pull-to-refresh reloads only the list; banners and other header data are not refetched.
        recyclerview.setLoadingListener(new IRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Neither shows the loading view nor reloads header data; requestPage still resets
                // paging and reloads ad topics first.
                reloadAll(false, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more bypasses requestPage, so the paging state and exclusion map from
                // earlier pages are kept and sent with this request.
                pageNum = pageNum + 1;
                // Without time sorting, the server gets no cursor and relies on pageNum, the seed
                // and the exclusion ids.
                if (!sortByTime) {
                    cursorTime = "";
                }
                if (presenter != null) {
                    presenter.loadReports(String.valueOf(pageNum), String.valueOf(20), reportTypes,
                            Tool.getMapValue(filterParams, "notTypes"),
                            Tool.getMapValue(filterParams, "notIds"), cursorTime, seed);
                }
            }
        });
    }

    /**
     * Public entry point that reloads all header data as well as the list.
     */
    public void refresh(boolean showLoading) {
        reloadAll(showLoading, true);
    }

    /**
     * Does nothing once the presenter is gone. forceRefreshAll adds the banner, unread count, site
     * message, index and license requests in front of the list reload.
     */
    private void reloadAll(boolean showLoading, boolean forceRefreshAll) {
        if (presenter == null) {
            return;
        }
        if (forceRefreshAll) {
            presenter.loadBanners();
            presenter.loadUnreadCount();
            presenter.loadSiteMessages();
            presenter.loadKybIndex();
            presenter.checkLicense();
        }
        // The list itself always restarts from page 1 here.
        requestPage(showLoading);
    }

    /**
     * Returns paging to its first-page state. The map is cleared in place when it exists, so no
     * entry from an earlier list leaks into the new first page.
     */
    private void resetPaging() {
        pageNum = 1;
        if (filterParams == null) {
            filterParams = new HashMap<>();
        } else {
            filterParams.clear();
        }
        cursorTime = "";
        seed = "";
    }

    /**
     * The report page is not requested here. loadAdTopics(13) answers through onAdTopicsLoaded,
     * which then requests the page, so ads are in place when page 1 is built.
     */
    private void requestPage(boolean showLoading) {
        resetPaging();
        if (showLoading) {
            showLoading();
        }
        if (presenter != null) {
            // The 13 here matches the location value that insertAdBanners looks for.
            presenter.loadAdTopics(13);
        }
    }

    /**
     * Applies one alpha to the expanded header's texts and backgrounds, and the inverse (255 -
     * alp) to the backing color view, so one fades in as the other fades out.
     */
    public void setToolbarAlpha(int alp) {
        user.setTextColor(Color.argb(alp, 255, 255, 255));
        message.setTextColor(Color.argb(alp, 255, 255, 255));
        infoCenterNum.setTextColor(Color.argb(alp, 210, 27, 31));
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views sharing the same drawable.
        infoCenterNum.getBackground().mutate().setAlpha(alp);
        homePagerSearch.setTextColor(Color.argb(alp, 182, 182, 182));
        homePagerSearch.getBackground().mutate().setAlpha(alp);
        playCenter.getBackground().mutate().setAlpha(alp);
        backColorTv.getBackground().mutate().setAlpha(255 - alp);
    }

    /**
     * Fades the collapsed bar's icons; alp 0 is fully transparent and 255 fully opaque.
     */
    public void setIconAlpha(int alp) {
        imageTitleStock.getDrawable().setAlpha(alp);
        imageTitleSubcribe.getDrawable().setAlpha(alp);
        imageTitleCalendar.getDrawable().setAlpha(alp);
        searchIconHome.getBackground().mutate().setAlpha(alp);
    }

    /**
     * Binds the views, creates the presenter with its repositories, fetches the start page and
     * starts a full reload with the loading view shown.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new HomeDataPresenter(appSession, appConfig, this, new HomeDataRepositoryImpl(), new HomeDataLocalRepositoryImpl(), new LoginUserRepositoryImpl());
        presenter.loadStartPage();
        // Needs the presenter created on the line above, because reloadAll returns early without
        // one.
        refresh(true);
        SubmitClicklogUtil.getInstance().uploadClickLogs(context.getApplicationContext());
    }

    /**
     * Marks the dot at index as selected and all others gray. Missing child views are skipped, so
     * an index outside the dots just turns them all gray.
     */
    public void updateIndicator(int index) {
        if (pointChoiceLinear != null) {
            for (int i = 0; i < pageCount; i++) {
                if (i == index) {
                    TextView textView = (TextView) pointChoiceLinear.getChildAt(i);
                    if (textView != null) {
                        textView.setBackgroundResource(R.drawable.view_all_bg_no_stroke);
                    }
                } else {
                    TextView textView = (TextView) pointChoiceLinear.getChildAt(i);
                    if (textView != null) {
                        textView.setBackgroundResource(R.drawable.view_all_bg_gray);
                    }
                }
            }
        }
    }


    @OnClick(R.id.user)
    public void checkUserInfo() {
        startActivity(new Intent(getActivity(), MyInfoActivity.class));
    }

    @OnClick(R.id.message)
    public void messageCenter() {
        startActivity(new Intent(getActivity(), MyMessageActivity.class));
    }

    @OnClick({R.id.search_icon_home, R.id.home_pager_search})
    public void searchAll() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @OnClick({2131297385, 2131297373})
    public void subscribeReportCenter() {
        startActivity(new Intent(getActivity(), ImportantConsensusActivity.class));
    }

    @OnClick({2131297827, 2131297372})
    public void selectStockCenter() {
        Intent intent = new Intent(getActivity(), MySelectStockActivity.class);
        // Tells the stock activity which mode to open in.
        intent.putExtra("TYPE", "SELECTSTOCK");
        startActivity(intent);
    }

    @OnClick({2131297850, 2131297371})
    public void negativeNews() {
        Intent intent = new Intent(context, NegativeNewsActivity.class);
        startActivity(intent);
    }

    @OnClick({2131297816, 2131297370})
    public void meetingCenter() {
        Intent intent = new Intent(context, MyMeetingPublishActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_my_viewIssue)
    public void viewIssueCenter() {
        Intent intent = new Intent(context, KybIndexLineActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.play_center)
    public void playCenter() {
        Intent intent = new Intent(context, ReadReportDataActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.site_message)
    public void siteMessageCenter() {
        // Passes the link remembered by showSiteMessages; it is an empty string when no message
        // carried one.
        Intent intent = new Intent(getActivity(), TestActivity.class);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    /**
     * Opens the tapped report, then pushes the same list back to the adapter so that rows are
     * rebound.
     */
    @Override
    public void onItemClick(int position) {
        NewHomePage.ReportsBean reportsBean = reports.get(position);
        if (reportsBean != null) {
            openDetail(reportsBean);
            if (adapter != null) {
                adapter.updateReports(reports);
            }
        }
    }

    /**
     * Remembers the row and sends the reason with the report's id and type. onFeedbackResult uses
     * the remembered row.
     */
    @Override
    public void onFeedbackSubmit(int position, String reason) {
        selectedPosition = position;
        NewHomePage.ReportsBean bean = reports.get(position);
        if (presenter != null) {
            //提交反馈
            presenter.submitFeedback("", "", 0, reason, bean.getId(), bean.getType());
        }
    }

    /**
     * Refreshes the unread badge each time the screen returns, then resumes the carousel unless
     * the app is in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadUnreadCount();
        }
        if (!inBackground) {
            // Message 3 removes any queued slide message and schedules a new one in five seconds.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * When the app has gone to the background, message 2 cancels the pending slide, because the
     * handler drops queued slide messages before acting on any message.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (inBackground) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * After unbinding, the presenter is dropped, so callbacks guarded by a presenter check stop
     * issuing new requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        presenter = null;
    }

    /**
     * Shows the message in the scrolling marquee when ret is "0" and hides it otherwise. A null or
     * unparseable payload leaves the marquee as it was.
     */
    @Override
    public void showLicenseMessage(String messageJson) {
        // Ignores results that arrive after the fragment has left its activity or the activity is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (messageJson != null) {
            Map<String, Object> resultMap = JsonConvertor.getMap(messageJson);
            if (resultMap != null) {
                if (Tool.getInstance().toSafeString(resultMap.get("ret")).equals("0")) {
                    StringBuilder str = new StringBuilder();
                    // The message is repeated 15 times with two spaces between copies, so the
                    // marquee has a long run of text to scroll.
                    for (int i = 0; i < 15; i++) {
                        str.append(Tool.getInstance().toSafeString(resultMap.get("message")));
                        str.append("  ");
                    }
                    if (checkLicense != null) {
                        checkLicense.setText(str.toString());
                        checkLicense.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (checkLicense != null) {
                        checkLicense.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Runs the carousel on the main thread through message codes: 1 advances a page, 2 pauses, 3
     * resumes after five seconds, and 4 sets the current page from arg1.
     */
    private static class SlideHandler extends Handler {

        /**
         * The handler's own page index, changed only by messages 1 and 4.
         */
        private int currentPage = 0;
        private WeakReference<NewHomeFragment> fragmentRef;

        private SlideHandler(WeakReference<NewHomeFragment> fragment) {
            fragmentRef = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the fragment has already been collected.
            NewHomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Any incoming message first cancels queued slides, so repeated scheduling collapses
            // into one timer and message 2 pauses simply by cancelling it.
            if (fragment.handler.hasMessages(1)) {
                fragment.handler.removeMessages(1);
            }

            switch (msg.what) {
                case 1:
                    // Moves to the next page and reschedules itself every five seconds.
                    currentPage++;
                    if (fragment.viewPageHome != null) {
                        fragment.viewPageHome.setCurrentItem(currentPage);
                    }
                    fragment.updateIndicator(currentPage);

                    // On the last page the index is set to -1, so the next tick goes to page 0.
                    // With 3 pages the ticks go 1, 2, 0, 1 and so on.
                    if (currentPage == fragment.pageCount - 1) {
                        currentPage = -1;
                        fragment.handler.sendEmptyMessageDelayed(1, 5000);
                    } else {
                        fragment.handler.sendEmptyMessageDelayed(1, 5000);
                    }
                    break;
                // Sets where the next tick starts from without moving the pager.
                case 4:
                    currentPage = msg.arg1;
                    break;
                // 暂停轮播
                case 2:
                    // Pausing needs no more work, because the queued slide was removed above.
                    break;
                // 继续轮播
                case 3:
                    // Resumes the carousel by scheduling the next slide.
                    fragment.handler.sendEmptyMessageDelayed(1, 5000);
                    break;

            }
        }
    }

    /**
     * Installs a new banner list and its dots when non-empty; an empty or null list leaves the
     * current carousel untouched. The index is refetched in either case.
     */
    @Override
    public void showBanners(List<NewsBannerVO> data) {
        if (data != null && data.size() > 0) {
            banners = data;
            // buildIndicatorDots posts its view work back to the UI thread, so it can be started
            // from this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    buildIndicatorDots();
                }
            }).start();
            bannerAdapter = new TouchImageAdapter(getActivity(), data);
            viewPageHome.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();
        }
        // Reloads the index values even when no banners came back.
        if (presenter != null) {
            presenter.loadKybIndex();
        }
    }

    /**
     * Sets pageCount from banners, rebuilds one gray dot per page on the UI thread and schedules
     * the first slide. Nothing is rebuilt if the fragment is detached.
     */
    private void buildIndicatorDots() {
        // Read before the activity check, so pageCount matches banners even when no dots are
        // built.
        pageCount = banners.size();
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pointChoiceLinear.removeAllViews();
                for (int i = 0; i < pageCount; i++) {
                    TextView tx = new TextView(getActivity());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            getActivity().getResources().getDimensionPixelSize(R.dimen.font6),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.font6));
                    // The margins are in raw pixels, while the dot size comes from a dimension
                    // resource.
                    params.setMargins(10, 0, 10, 0);
                    tx.setLayoutParams(params);
                    tx.setBackgroundResource(R.drawable.view_all_bg_gray);
                    pointChoiceLinear.addView(tx);
                }
                // Calling this more than once is harmless, because the first message to run
                // cancels any other queued slides.
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        });
    }

    /**
     * Keeps the dots in step with the pager and pauses the carousel while the user drags it.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Fires for both automatic and manual page changes.
            updateIndicator(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Dragging cancels the pending automatic slide.
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {// 拖动时。
                handler.sendEmptyMessage(2);// 暂停轮播
            } else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, automatic sliding resumes after five seconds.
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    /**
     * Prepares each report for display and records it for exclusion from later pages. The beans
     * are changed in place and the same list is returned.
     */
    private List<NewHomePage.ReportsBean> attachEntityLists(List<NewHomePage.ReportsBean> data, String searchText) {
        for (NewHomePage.ReportsBean reportsBean : data) {
            // Hot items are not added to the exclusion map; every other item adds its type, id and
            // merged ids through Tool.addToTypeMap, whose returned map replaces the field.
            if (!reportsBean.isHotNews()) {
                filterParams = Tool.addToTypeMap(filterParams,
                        Tool.getInstance().cleanString(reportsBean.getType()),
                        Tool.getInstance().cleanString(reportsBean.getId()),
                        reportsBean.getMergerIds());
            }
            // EVENT items take their entity list from the event-specific list and get their detail
            // text highlighted for the search text.
            if ("EVENT".equals(Tool.getInstance().cleanString(reportsBean.getType()))) {
                List<NewHomePage.ReportsBean.EntityListBean> list = reportsBean.getEvent_entity_list();
                reportsBean.setEntity_list_new(list);
                reportsBean.setEntity_list(list);

                //处理搜索关键字高亮
                reportsBean.setDoc_detail(Tool.highlightDocDetail(reportsBean, searchText));
            }
            // At most two entities are shown per row.
            List<NewHomePage.ReportsBean.EntityListBean> showEntityList = new ArrayList<>();
            if (!reportsBean.isHotNews()) {
                //实体列表这块
                for (NewHomePage.ReportsBean.EntityListBean entityListBean : reportsBean.getEntity_list()) {
                    // Non-hot items take the first two entities that are not of type EMPTY. For
                    // example, [EMPTY, A, B, C] gives [A, B].
                    if (showEntityList.size() < 2) {
                        if (!"EMPTY".equals(entityListBean.getEntityType())) {
                            showEntityList.add(entityListBean);
                        }
                    } else {
                        break;
                    }
                }
            } else {
                // Hot items take the first two of entity_list_new as they are, without the EMPTY
                // check.
                List<NewHomePage.ReportsBean.EntityListBean> entityListNew = reportsBean.getEntity_list_new();
                //仅展示两条记录
                if (entityListNew != null && entityListNew.size() > 2) {
                    for (int i = 0; i < 2; i++) {
                        showEntityList.add(entityListNew.get(i));
                    }
                } else {
                    // With two or fewer entries, or a null list, the list itself is used.
                    showEntityList = entityListNew;
                }
            }
            reportsBean.setShowEntityList(showEntityList);
        }


        return data;
    }

    /**
     * Adds one banner to an already shown carousel and rebuilds its dots; it is ignored before
     * showBanners has set a list.
     */
    @Override
    public void addBanner(NewsBannerVO data) {
        if (data != null && banners != null) {
            banners.add(data);
            bannerAdapter.setNewsBanners(banners);
            bannerAdapter.notifyDataSetChanged();
            buildIndicatorDots();
        }
    }

    /**
     * Applies one loaded page. Page 1 replaces the list and splices in ads; later pages append.
     * Then the end-of-list flag and the empty view are updated.
     */
    @Override
    public void showReports(List<NewHomePage.ReportsBean> data, ListJudgeParam listJudgeParam) {
        // A missing judge param falls back to a default object, so seed and sorting still get
        // values.
        if (listJudgeParam == null) {
            listJudgeParam = new ListJudgeParam();
        }
        seed = listJudgeParam.getSeed();
        sortByTime = listJudgeParam.isSortByTime();
        // The loading view is hidden before the view check, so it does not stay up after the views
        // are unbound.
        hideLoading();
        if (recyclerview == null) {
            return;
        }
        if (reports == null) {
            reports = new ArrayList<>();
        }

        // Also ends the matching refresh or load-more animation of the list.
        if (pageNum == 1) {
            reports.clear();
            recyclerview.refreshComplete();
        } else {
            recyclerview.loadMoreComplete();
        }
        if (data != null) {
            if (data.size() > 0) {
                // The last item's creation time becomes the cursor for the next page.
                NewHomePage.ReportsBean report = data.get(data.size() - 1);
                if (report != null) {
                    cursorTime = DateUtils.formatDate(report.getCreateat(), "yyyy-MM-dd HH:mm:ss");
                }
            }
            //兼容加载实体列表等数据
            data = attachEntityLists(data, listJudgeParam.getSearchText());
            reports.addAll(data);

        }
        //插入广告位
        if (pageNum == 1) {
            // Ads go into page 1 only, after the reports are added, so their positions count
            // against the loaded reports.
            reports = insertAdBanners(adBanners, reports);
        }
        // Stops further load-more calls once the server reports the last page.
        recyclerview.setNoMore(listJudgeParam.isLastPage());

        // The empty view replaces the list only when nothing, ads included, is left to show.
        if (reports == null || reports.size() == 0) {
            noDataScroll.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            noDataScroll.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.updateReports(reports);
        }
        // A fresh first page is shown from the top.
        if (pageNum == 1) {
            recyclerview.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void onHotListLoaded(long param, long param2, List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void showHotPage(List<KybHotVo> data, int param, boolean lastPage) {

    }

    @Override
    public void onRecommendListLoaded(long param, long param2, List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void onResearchListLoaded(long param, long param2, List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void onRatingListLoaded(long param, long param2, List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void showRecommendSettings(RecommendSettings settings) {

    }

    @Override
    public void showNormalItems(List<NormalItemVO> data, boolean currentPage) {

    }

    @Override
    public void showMoreNormalItems(List<NormalItemVO> data, boolean currentPage) {

    }

    @Override
    public void showHotColumns(List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void showHotTopics(List<KybHotVo> data, boolean currentPage) {

    }

    @Override
    public void onIndustriesLoaded(List<IndustryInfo.IndustriesBean> data) {

    }

    /**
     * Stores the value because showIndexChange computes the absolute change from it.
     */
    @Override
    public void showIndexValue(PathDao data) {
        if (data != null) {
            lastIndexValue = data.getData();
            kybMainIndex.setText(String.valueOf(data.getData()));
        }
    }

    /**
     * Colors the index red for a rise, green for a fall and black for no change, then shows the
     * percent and the absolute change.
     */
    @Override
    public void showIndexChange(PathDao data) {
        if (data != null) {
            //指数涨幅/跌幅
            float value = data.getData();
            // Only positive values get an explicit plus sign; negative values already carry their
            // minus.
            if (value > 0) {
                reductionIndexPercent.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.red));
                kybMainIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.red));
                reductionIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.red));

                // The percent keeps one decimal. For example, 1.53 shows as +1.5%.
                reductionIndexPercent.setText("+" + Tool.getInstance().formatWithPattern(value, "##0.0") + "%");
            } else if (value < 0) {
                reductionIndexPercent.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.stock_green));
                kybMainIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.stock_green));
                reductionIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.stock_green));
                reductionIndexPercent.setText(Tool.getInstance().formatWithPattern(value, "##0.0") + "%");
            } else {
                reductionIndexPercent.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.black));
                kybMainIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.black));
                reductionIndex.setTextColor(MyApplication.getInstance().getContext().getResources().getColor(R.color.black));
                reductionIndexPercent.setText(Tool.getInstance().formatWithPattern(value, "##0.0") + "%");
            }
            // The absolute change is the last index times percent / 100, rounded to two decimals.
            // For example, 1200 and 1.5 give 18.0. It is 0 if showIndexValue has not run yet.
            float result = Tool.getInstance().parseFloat(Tool.getInstance().formatTwoDecimals(lastIndexValue * (value / 100)));

            reductionIndex.setText(String.valueOf(result));

        }
    }

    /**
     * setBadgeNum comes from the base fragment and fills the unread badge in the header.
     */
    @Override
    public void showUnreadMessageCount(int newNum) {
        setBadgeNum(newNum, infoCenterNum);
    }

    /**
     * Only the red flag decides whether the marker shows.
     */
    @Override
    public void showReadMark(boolean self, boolean red) {
        if (isreadText1 != null) {
            if (red) {
                isreadText1.setVisibility(View.VISIBLE);
            } else {
                isreadText1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins all site messages into one block and shows it. Failed or empty responses leave the
     * view unchanged.
     */
    @Override
    public void showSiteMessages(HttpResult httpResult) {
        if (httpResult != null && httpResult.errorCode == 200) {
            // Removing the brackets first means an empty array such as [] is skipped before
            // parsing.
            if (!httpResult.resultJson.replace("[", "").replace("]", "").equals("")) {
                List<Map<String, Object>> sitemessageList = JsonConvertor.jsonArray2List(httpResult.resultJson);
                if (sitemessageList != null) {
                    StringBuilder sb = new StringBuilder();
                    // Each message adds its time, a newline and its HTML-stripped content, with a
                    // newline between messages. Two messages give t1, c1, t2, c2 on separate
                    // lines.
                    for (int i = 0; i < sitemessageList.size(); i++) {
                        if (i != 0) {
                            sb.append("\n");
                        }
                        sb.append(Tool.getInstance().toSafeString(sitemessageList.get(i).get("createTime")));
                        sb.append("\n");
                        String content = com.obdenix.brokermarkclient.tool.Tool.instance().getString(sitemessageList.get(i).get("content"));
                        if (content != null && !content.equals("")) {
                            sb.append(Html.fromHtml(content).toString());
                        }
                        // A later message with a non-empty link replaces the stored one, so the
                        // last such link wins.
                        if (!Tool.getInstance().toSafeString(sitemessageList.get(i).get("link")).equals("")) {
                            link = Tool.getInstance().toSafeString(sitemessageList.get(i).get("link"));
                        }
                    }
                    // The view is shown only when some text was built; it is never hidden here.
                    if (sb.toString().length() > 0) {
                        siteMessage.setVisibility(View.VISIBLE);
                        siteMessage.setText(sb.toString());
                    }
                }
            }
        }


    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Caches the start page when its status is 1 and clears the cache otherwise. A null result or
     * object leaves the cache untouched.
     */
    @Override
    public void onStartPageLoaded(HomeStartPageResult startPageResult) {
        if (startPageResult != null) {
            if (startPageResult.object != null) {
                if (startPageResult.object.status == 1) {//开机页有效
                    HomeStartPageHelper.getInstance(context).save(startPageResult.object);
                } else {
                    HomeStartPageHelper.getInstance(context).clear();
                }
            }
        }
    }

    /**
     * A non-empty reply means the feedback was accepted, so the row is removed locally. An empty
     * reply reloads the list from page 1.
     */
    @Override
    public void onFeedbackResult(String message) {
        if (!TextUtils.isEmpty(message)) {
            showRemoveToast();
            // Relies on selectedPosition still pointing at the reported row.
            reports.remove(selectedPosition);
            if (adapter != null) {
                adapter.updateReports(reports);
            }

        } else {
            if (presenter != null) {
                //刷新列表数据
                reloadAll(true, false);
            }
        }
    }

    /**
     * Second step of every list reload: stores the ads, then requests the report page with the
     * paging state just reset.
     */
    @Override
    public void onAdTopicsLoaded(List<HomeBannerListResult.ADTOPICSBean> banners) {
        adBanners = banners;
        if (presenter != null) {
            presenter.loadReports(String.valueOf(pageNum), String.valueOf(20), reportTypes,
                    Tool.getMapValue(filterParams, "notTypes"),
                    Tool.getMapValue(filterParams, "notIds"), cursorTime, seed);
        }
    }

    /**
     * Shows the removal confirmation as a centered toast with a custom layout.
     */
    private void showRemoveToast() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_remove_toast, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootView);
        toast.show();
    }

    /**
     * Reloads only the list, with the loading view shown, through the same ad-topics-first path as
     * a refresh.
     */
    public void reload() {
        requestPage(true);
    }

    /**
     * Turns ad topics into PROMOTE report rows and inserts them into reports in place; the same
     * list is returned.
     */
    private List<NewHomePage.ReportsBean> insertAdBanners(List<HomeBannerListResult.ADTOPICSBean> adBanners, List<NewHomePage.ReportsBean> reports) {
        // Nothing is inserted into an empty list, so a page with no reports shows no ads either.
        if (adBanners == null || adBanners.size() == 0 || reports == null || reports.size() == 0) {
            return reports;
        }

        // Next front slot for ads with no valid position, so such ads keep their order at the top.
        int orderNum = 0;

        for (HomeBannerListResult.ADTOPICSBean adTopicsBean : adBanners) {

            List<HomeBannerListResult.ADTOPICSBean.AdTopicLocationsBean> list = adTopicsBean.getAdTopicLocations();
            //仅处理主题类型位置
            if (list != null) {
                for (HomeBannerListResult.ADTOPICSBean.AdTopicLocationsBean locationsBean : list) {
                    // Only the first location with value 13 in each topic is used; the break below
                    // skips the rest.
                    if (locationsBean.getLocation() == 13) {
                        //将其组装位NewsBean
                        NewHomePage.ReportsBean newsBean = new NewHomePage.ReportsBean();
                        // The ad's fields are copied into a report bean so the adapter can render
                        // it like any other row.
                        newsBean.setTitle(adTopicsBean.getTitle());
                        newsBean.setId(com.obdenix.brokermarkclient.tool.Tool.instance().getString(adTopicsBean.getId()));
                        newsBean.setType("PROMOTE");
                        newsBean.setUrl(adTopicsBean.getUrl());
                        newsBean.setCreateat(Tool.getInstance().parseLong(adTopicsBean.getCreateTime()));
                        newsBean.setREAD_LOG(adTopicsBean.getIsRead());
                        newsBean.setOpenName(adTopicsBean.getOpenName());
                        newsBean.setPic(adTopicsBean.getPic());
                        // The location number is one-based. For example, locationNum 5 becomes
                        // index 4, the fifth row.
                        int locationNum = locationsBean.getLocationNum() - 1;

                        // A position of 0 or below goes to the front, after ads already placed
                        // there.
                        if (locationNum < 0) {
                            reports.add(orderNum, newsBean);
                            orderNum++;
                        } else if (locationNum >= reports.size()) {
                            // A position past the end appends. Each insert shifts later rows, so
                            // positions are counted against the list as it stands at that moment.
                            reports.add(newsBean);
                        } else {
                            reports.add(locationNum, newsBean);
                        }
                        // Stops after the first matching location, so each topic yields at most
                        // one row.
                        break;
                    }
                }
            }
        }

        return reports;
    }

}
