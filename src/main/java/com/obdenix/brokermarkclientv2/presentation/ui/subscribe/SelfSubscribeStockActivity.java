/*
 * Shows one stock's subscribed content as a six-page tabbed pager, with the stock name and code
 * read from the launching intent. onCreate loads the tab titles, reads the extras, builds one
 * fragment per tab with a shared arguments bundle, then wires the pager, the tab strip and the
 * custom tab views. The fragment list, the title array and the icon array are matched by index, so
 * position i in each one describes the same tab.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemNewsFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemReportFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock.SelfSubscribeBidNoticeFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock.SelfSubscribeStockActiveFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock.SelfSubscribeStockConfFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock.SelfSubscribeStockNoticeFragment;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;

import java.util.ArrayList;
import java.util.List;

public class SelfSubscribeStockActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabIndicator;
    @BindView(R.id.viewpager_select)
    ForbidViewPagerScroll viewPager;

    /**
     * Filled once by createFragments; its order fixes the tab order and must line up with
     * detailTitles and tabIcons.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Needs at least one entry per fragment, since getPageTitle and createTabView index it
     * directly.
     */
    private String[] detailTitles;
    private Integer[] tabIcons = new Integer[]{R.drawable.self_subscribe_stock_report, R.drawable.self_subscribe_stock_news,
            R.drawable.self_subscribe_stock_meeting, R.drawable.self_subscribe_stock_notice,
            R.drawable.self_subscribe_stock_invest, R.drawable.self_subscribe_stock_mask};

    /**
     * Both come from getStringExtra, so they are null when the extra is absent, and that null
     * reaches showStockTitle and the fragment arguments.
     */
    private String stockName;
    private String stockCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.self_subscribe_stock_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be loaded before initData, where setupWithViewPager asks the adapter for page
        // titles taken from this array.
        detailTitles = getResources().getStringArray(R.array.self_subscribe_stock_detail);
        // Reads the intent extras. It must run before createFragments, or every fragment's
        // arguments would carry null name and code.
        initViews();
        // Must fill the list before initData, because the adapter count and the offscreen limit
        // are read from it.
        createFragments();
        //股票标题 Tab
        initData();
    }


    /**
     * All six fragments get the same Bundle instance from buildStockArguments, so each sees the
     * same name, code and "stock" type.
     */
    private void createFragments() {
        Bundle args = buildStockArguments(stockName, stockCode);
        SelfSubscribeItemReportFragment mSelfSubscribeReportFragment = new SelfSubscribeItemReportFragment();
        mSelfSubscribeReportFragment.setArguments(args);
        fragments.add(mSelfSubscribeReportFragment);

        //新闻
        SelfSubscribeItemNewsFragment mSelfSubscribeNewsFragment = new SelfSubscribeItemNewsFragment();
        mSelfSubscribeNewsFragment.setArguments(args);
        fragments.add(mSelfSubscribeNewsFragment);

        SelfSubscribeStockConfFragment mSelfSubscribeStockConfFragment = new SelfSubscribeStockConfFragment();
        mSelfSubscribeStockConfFragment.setArguments(args);
        fragments.add(mSelfSubscribeStockConfFragment);

        //公司公告
        SelfSubscribeStockNoticeFragment mSelfSubscribeNoticeFragment = new SelfSubscribeStockNoticeFragment();
        mSelfSubscribeNoticeFragment.setArguments(args);
        fragments.add(mSelfSubscribeNoticeFragment);

        SelfSubscribeStockActiveFragment mSelfSubscribeStockActiveFragment = new SelfSubscribeStockActiveFragment();
        mSelfSubscribeStockActiveFragment.setArguments(args);
        fragments.add(mSelfSubscribeStockActiveFragment);

        SelfSubscribeBidNoticeFragment mSelfSubscribeBidNoticeFragment = new SelfSubscribeBidNoticeFragment();
        mSelfSubscribeBidNoticeFragment.setArguments(args);
        fragments.add(mSelfSubscribeBidNoticeFragment);
    }


    @Override
    protected void initViews() {
        stockCode = getIntent().getStringExtra("stkcode");
        stockName = getIntent().getStringExtra("stkname");
    }

    @Override
    protected void initData() {
        showStockTitle(stockName, stockCode);
        final StockTabPagerAdapter adapter = new StockTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With six fragments the limit is 6, so no page is torn down when the user moves between
        // tabs.
        viewPager.setOffscreenPageLimit(fragments == null ? 0 : fragments.size());
        // Creates one tab per adapter page; the loop below then replaces each tab's content with a
        // custom view.
        tabIndicator.setupWithViewPager(viewPager);
        for (int i = 0; i < tabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = tabIndicator.getTabAt(i);
            if (tab != null) {
                // Only the last tab hides its right-hand divider, so with six tabs only index 5
                // gets isLast true.
                tab.setCustomView(adapter.createTabView(i, i == tabIndicator.getTabCount() - 1));
            }
        }
        // The listener is added after the first tab is already selected and would not fire for it,
        // so that tab's selected look is set here by hand.
        adapter.updateTabState(tabIndicator.getTabAt(0), true);
        tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Hands out the activity's prebuilt fragments and builds the custom tab views from the outer
     * arrays by position.
     */
    class StockTabPagerAdapter extends FragmentPagerAdapter {

        StockTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return detailTitles[position];
        }

        /**
         * The view is inflated with no parent, so its width is set here: a third of the screen
         * width plus 15 dp. With a width of 1080 and dpToPx(15) giving 45, each tab is 360 + 45 =
         * 405 px wide.
         */
        View createTabView(int pos, boolean isLast) {
            View view = LayoutInflater.from(context).inflate(R.layout.self_subscribe_item_tab_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ControlsUtils.getScreenWidth(context) / 3 + ControlsUtils.dpToPx(context, 15), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ImageView mImg = view.findViewById(R.id.iv_img);
            TextView mTitle = view.findViewById(R.id.tv_title);
            mTitle.setText(detailTitles[pos]);
            mImg.setImageResource(tabIcons[pos]);
            View mLine = view.findViewById(R.id.right_line_view);
            // right_line_view is the divider between tabs, separate from line_view, which
            // updateTabState toggles.
            mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
            return view;
        }

        /**
         * A null tab or one without a custom view is ignored.
         */
        void updateTabState(TabLayout.Tab tab, boolean isOpen) {
            if (tab == null) return;
            View view = tab.getCustomView();
            if (view != null) {
                TextView mTitle = view.findViewById(R.id.tv_title);
                View mLine = view.findViewById(R.id.line_view);
                mTitle.setSelected(isOpen);
                mLine.setSelected(isOpen);
            }
        }
    }

    /**
     * Builds the toolbar title as name(code), or whichever part is non-empty. With name "Alpha"
     * and code "000001" the title is "Alpha(000001)"; with an empty name it is "000001", and with
     * an empty code "Alpha".
     */
    private void showStockTitle(String name, String code) {
        String stockName = Tool.instance().getString(name);
        String stockCode = Tool.instance().getString(code);

        StringBuilder stockTitleBuilder = new StringBuilder();
        stockTitleBuilder.append(stockName);
        if (!TextUtils.isEmpty(stockCode)) {
            if (!TextUtils.isEmpty(stockName)) stockTitleBuilder.append("(");
            stockTitleBuilder.append(stockCode);
            if (!TextUtils.isEmpty(stockName)) stockTitleBuilder.append(")");
        }
        setToolbarHtmlTitle(stockTitleBuilder.toString());
    }

    /**
     * Uses the same keys the activity reads from its own intent, plus a fixed "type" of "stock".
     */
    private Bundle buildStockArguments(String stockName, String stockCode) {
        Bundle bundle = new Bundle();
        bundle.putString("stkname", stockName);
        bundle.putString("stkcode", stockCode);
        bundle.putString("type", "stock");
        return bundle;
    }
}
