/*
 * Shows one stock's detail screen: a title built from the stock name and code, an operations
 * header, a line-chart header and a row of content tabs. The intent's stkcode, stkname and ifid
 * are passed to StockDetailPresenter.loadStockDetail. Its onDetailLoaded callback uses the market
 * and key to decide which headers show, requests chart data for sh and sz stocks, and builds the
 * tabs, leaving out the last three for hk stocks or when no usable detail arrives.
 * onChartDataLoaded fills the chart, and chartClick requests chart data again with a mode string.
 * Back first closes any open event view of the current tab's fragment.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.MeetingDataPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewsResult;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockNoticePOJO;
import com.obdenix.brokermarkclient.data.respository.impl.OneStockRepositoryImpl;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.stock.StockDetailPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneDetailsVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneStockViewsVO;
import com.obdenix.brokermarkclientv2.selectStock.adapter.MySelectStockFragmentAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailAnswerFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailConsensusFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailImportantConsensusFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailInvestorFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailMeetingFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailNoticeFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockDetailReportFragment;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;
import com.obdenix.brokermarkclientv2.widget.stockdetail.HeaderDrawLineLayout;
import com.obdenix.brokermarkclientv2.widget.stockdetail.StockOperationLayout;

import java.util.ArrayList;
import java.util.List;

public class SelfStockDetailActivity extends BaseActivity implements StockDetailPresenter.StockDetailView, HeaderDrawLineLayout.ChartClickListener {

    @BindView(R.id.layout_stock_operation)
    StockOperationLayout stockOperationView;
    @BindView(R.id.layout_header_draw)
    HeaderDrawLineLayout headerDrawLineView;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip tabIndicator;
    @BindView(R.id.viewpager_select)
    ForbidViewPagerScroll viewPager;

    private MySelectStockFragmentAdapter fragmentAdapter;
    private StockDetailPresenter presenter;

    private String stockCode;
    private String stockName;
    private String ifId;
    /**
     * Set from each loaded detail and passed to every loadChartData call, both from onDetailLoaded
     * and from chartClick.
     */
    private String key;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_stock_detail_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData sets up the bound header views and the tab strip before initViews reads the
        // intent extras and starts the first detail load.
        initData();
        initViews();
    }

    @Override
    protected void initViews() {
        //获取股票代码、股票名称
        stockCode = getIntent().getStringExtra("stkcode");
        stockName = getIntent().getStringExtra("stkname");
        ifId = getIntent().getStringExtra("ifid");
        updateTitle(stockName, stockCode);
        // The activity itself is the presenter's view, so results come back through onDetailLoaded
        // and onChartDataLoaded.
        presenter = new StockDetailPresenter(executor, mainThread, this, new OneStockRepositoryImpl());
        presenter.loadStockDetail(stockCode, ifId);
        // The loading view stays up until onDetailLoaded hides it.
        showLoading();
    }

    /**
     * After cleanString, builds "name(code)" when both are present, only the code when the name is
     * empty, and only the name when the code is empty. For example, "ABC" and "600000" give
     * "ABC(600000)", while an empty name with "600000" gives "600000".
     */
    private void updateTitle(String stkname, String stkcode) {
        String stkName = Tool.getInstance().cleanString(stkname);
        String stkCode = Tool.getInstance().cleanString(stkcode);
        StringBuilder sb = new StringBuilder();
        sb.append(stkName);
        if (!TextUtils.isEmpty(stkCode)) {
            if (!TextUtils.isEmpty(stkName)) {
                sb.append("(");
            }
            sb.append(stkCode);
            if (!TextUtils.isEmpty(stkName)) {
                sb.append(")");
            }
        }
        setToolbarHtmlTitle(sb.toString());
    }

    @Override
    protected void initData() {
        stockOperationView.setBackColor(getResources().getColor(R.color.black_2f));
        headerDrawLineView.setBackColor(getResources().getColor(R.color.black_2f));
        // Chart taps come back into chartClick.
        headerDrawLineView.setChartClickListener(this);
        tabIndicator.setIsPagerChange(false);
    }

    /**
     * Tabs are built only on the first call, while the adapter is still null. Later calls, such as
     * the one after a refresh reloads the detail, keep the tabs and broadcast action_refresh with
     * the current tab's class name instead. So the isHK value of the first call fixes the tab set:
     * four tabs if true, seven if false, with titles from self_stock_detail indexes 0 to 6.
     */
    private void setupTabs(boolean isHK) {
        if (fragmentAdapter == null) {
            fragmentAdapter = new MySelectStockFragmentAdapter(getSupportFragmentManager(), tabIndicator, viewPager,
                    R.layout.base_viewpage_fragment_tab_item2);
            String[] arrays = getResources().getStringArray(R.array.self_stock_detail);
            fragmentAdapter.clearTabs();
            tabIndicator.removeAllTab();
            fragmentAdapter.addTab(arrays[0], "consensus", SelfStockDetailConsensusFragment.class, buildArguments(stockName, stockCode));
            fragmentAdapter.addTab(arrays[1], "import_consensus", SelfStockDetailImportantConsensusFragment.class, buildArguments(stockName, stockCode));
            fragmentAdapter.addTab(arrays[2], "report", SelfStockDetailReportFragment.class, buildArguments(stockName, stockCode));
            fragmentAdapter.addTab(arrays[3], "notice", SelfStockDetailNoticeFragment.class, buildArguments(stockName, stockCode));
            if (!isHK) {
                fragmentAdapter.addTab(arrays[4], "active", SelfStockDetailInvestorFragment.class, buildArguments(stockName, stockCode));
                fragmentAdapter.addTab(arrays[5], "answer", SelfStockDetailAnswerFragment.class, buildArguments(stockName, stockCode));
                fragmentAdapter.addTab(arrays[6], "meeting", SelfStockDetailMeetingFragment.class, buildArguments(stockName, stockCode));
            }
            // Keeps every page alive, not only the neighbours of the current page.
            viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
        } else {
            // Only the class name of the page now shown goes into the broadcast, under class_name.
            String className = fragmentAdapter.getClassName(viewPager.getCurrentItem());
            Intent intent = new Intent("action_refresh");
            intent.putExtra("class_name", className);
            sendBroadcast(intent);
        }
    }

    /**
     * Every tab gets the same two keys. They hold stockName and stockCode as they are when the
     * tabs are first built: the loaded values, or the intent values when the detail was null.
     */
    private Bundle buildArguments(String stkname, String stkcode) {
        Bundle bundle = new Bundle();
        bundle.putString("stkname", stkname);
        bundle.putString("stkcode", stkcode);
        return bundle;
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return menuItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_detail_toolbar_menu, menu);
        return true;
    }

    /**
     * Only action_item1 is handled, and only once initViews has created the presenter. The reload
     * goes back through onDetailLoaded, and since the adapter then exists, it sends a refresh
     * broadcast instead of rebuilding the tabs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_item1 && presenter != null) {
            showLoading();
            presenter.loadStockDetail(stockCode, ifId);
            // Hides the loading view after 10 * 1000 ms, that is ten seconds, whether or not the
            // detail has arrived. Any exception thrown while hiding is caught and printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10 * 1000);
        }
    }


    @Override
    public void onDetailLoaded(OneDetailsVo vo) {
        // A callback that arrives while the activity is finishing is dropped before it touches any
        // view.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        // Without detail, the title falls back to fixed text, both headers are hidden and the
        // four-tab set is built.
        if (vo == null) {
            updateTitle("股票详情", "");
            hideHeadersAndSetupTabs();
            return;
        }
        stockName = Tool.getInstance().cleanString(vo.getStkName());
        stockCode = Tool.getInstance().cleanString(vo.getStkCode());
        updateTitle(stockName, stockCode);
        // Lower-casing lets "SH" and "sh" match alike in the checks below.
        String market = Tool.getInstance().cleanString(vo.getMarket()).toLowerCase();
        key = vo.getKey();
        // Headers show only with a non-empty key and a market of sh, sz or hk. For example, market
        // "hk" with a key shows the operations header, hides the chart and builds the four-tab
        // set.
        if (!TextUtils.isEmpty(key) && ("sh".equals(market) || "sz".equals(market) || "hk".equals(market))) {
            if (stockOperationView != null) {
                // SCROLL lets a shown header scroll away with the content inside the AppBarLayout.
                setScrollFlag(stockOperationView, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                stockOperationView.setData(vo);
                stockOperationView.setVisibility(View.VISIBLE);
            }

            if (headerDrawLineView != null) {
                if (!"sh".equals(market) && !"sz".equals(market)) {
                    // For hk, the chart is hidden and given SNAP without SCROLL.
                    setScrollFlag(headerDrawLineView, AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                    headerDrawLineView.setVisibility(View.GONE);
                } else {
                    setScrollFlag(headerDrawLineView, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    headerDrawLineView.setVisibility(View.VISIBLE);
                }
            }

            //K线图
            if (headerDrawLineView != null && headerDrawLineView.getVisibility() == View.VISIBLE) {
                // Only a visible chart, meaning an sh or sz market, is loaded, using the same ""
                // mode that chartClick uses for codes 1 and 3.
                presenter.loadChartData(key, "");
            }
            setupTabs("hk".equals(market));
            //埋点日志
            SubmitClicklogUtil.getInstance().recordClick(getApplicationContext(), 3);
        } else {
            hideHeadersAndSetupTabs();
        }
    }

    /**
     * Used both for a null detail and for a detail with no key or another market; passing true
     * builds the four-tab set.
     */
    private void hideHeadersAndSetupTabs() {
        if (stockOperationView != null) {
            setScrollFlag(stockOperationView, AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            stockOperationView.setVisibility(View.GONE);
        }

        if (headerDrawLineView != null) {
            setScrollFlag(headerDrawLineView, AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            headerDrawLineView.setVisibility(View.GONE);
        }
        setupTabs(true);
    }

    /**
     * The flags are replaced, not combined, and only when the view's params are
     * AppBarLayout.LayoutParams; otherwise nothing changes. Setting the params back makes the view
     * apply the new flags.
     */
    private void setScrollFlag(View view, int flag) {
        if (view == null) return;
        if (view.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
            params.setScrollFlags(flag);
            view.setLayoutParams(params);
        }
    }

    /**
     * Meeting, notice, hot, news, views and consensus results are ignored here; this screen reacts
     * only to detail and chart data.
     */
    @Override
    public void onMeetingLoaded(MeetingDataPOJO meetingDataPOJO) {

    }

    @Override
    public void onNoticeLoaded(OneStockNoticePOJO oneStockNoticePOJO) {

    }

    @Override
    public void onChartDataLoaded(ArrayList<List<String>> json) {
        // Non-empty rows go to the chart's PaseJson. Null or empty data only calls hideKProgress.
        if (json != null && json.size() > 0 && headerDrawLineView != null) {
            headerDrawLineView.PaseJson(json);
        } else if (headerDrawLineView != null) {
            headerDrawLineView.hideKProgress();
        }
    }

    @Override
    public void onHotLoaded(List<KybHotVo> hotVos) {

    }

    @Override
    public void onNewsLoaded(ArrayList<OneStockNewsResult> newsResults) {

    }

    @Override
    public void onViewsLoaded(List<OneStockViewsVO> views) {

    }

    @Override
    public void onConsensusLoaded(ArrayList<OneStockConsensusResultPOJO.ReportsBean> consensus) {

    }

    /**
     * Maps the chart's click codes to a loadChartData mode: 1 and 3 reload with "", 2 with "1",
     * and 4 with "back". Any other code does nothing. The key comes from the last loaded detail.
     */
    @Override
    public void chartClick(int what) {
        switch (what) {
            case 1:
            case 3:
                presenter.loadChartData(key, "");
                break;
            case 2:
                presenter.loadChartData(key, "1");
                break;
            case 4:
                presenter.loadChartData(key, "back");
                break;
        }
    }


    /**
     * For the back key, closes the first non-null one of the current fragment's
     * eventStockListView, eventDetailView and eventContentsView, and consumes the key. If none is
     * set, the fragment is not a BaseMVPFragment, or there is no adapter, back falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager != null) {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex >= 0) {
                    if (fragmentAdapter != null && fragmentAdapter.getCount() >= currentIndex) {
                        Fragment fragment = fragmentAdapter.getFragment(currentIndex);
                        if (fragment instanceof BaseMVPFragment) {
                            BaseMVPFragment baseMVPFragment = (BaseMVPFragment) fragment;
                            if (baseMVPFragment.eventStockListView != null) {
                                baseMVPFragment.eventStockListView.dismiss();
                                return true;
                            } else if (baseMVPFragment.eventDetailView != null) {
                                baseMVPFragment.eventDetailView.dismiss();
                                return true;
                            } else if (baseMVPFragment.eventContentsView != null) {
                                baseMVPFragment.eventContentsView.dismiss();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The bound views and the presenter are cleared after super.onDestroy; the callbacks above
        // check these views for null before using them.
        super.onDestroy();
        headerDrawLineView = null;
        stockOperationView = null;
        presenter = null;
    }
}
