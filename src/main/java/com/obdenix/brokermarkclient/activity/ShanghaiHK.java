/*
 * Shows two fragment pages in a ViewPager, HKStockFragment on page 0 and ShanghaiStockFragment on
 * page 1. Above them sit a row of tabs built from a string array and one of two column-header
 * views. onCreate calls initViews, which builds the tabs and finds the views, and then initData,
 * which takes the parent's sliding menu, fills the HK header and hands both fragments to
 * setupViewPager. A tab tap only moves the pager. Each page selection then passes through
 * ShanghaiHKPageChangeListener to the inherited tab listener and to selectPage, which swaps the
 * header to match the page.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.HKStockFragment;
import com.obdenix.brokermarkclient.fragment.ShanghaiStockFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.NewCompanyReportLinearlayout;
import com.obdenix.brokermarkclient.widget.ShanghaiStockTitle;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * 上海A股和港股
 */
public class ShanghaiHK extends BaseFragmentActivity {

    /**标题栏---上海A股**/
    private ShanghaiStockTitle shanghaiTitle;
    /**标题栏---港股**/
    NewCompanyReportLinearlayout hkTitle;
    private ShanghaiStockFragment shanghaiFragment;
    private HKStockFragment hkFragment;
    private Button backButton;
    private String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shanghaihk);
        Tool.instance().setCrashHandler(this);
        // initViews must run first: initData calls showHkTitle, which reads hkTitle and
        // shanghaiTitle, and setupViewPager uses viewPager, and all of these are looked up in
        // initViews.
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        // tabContainer has to be found before the loop, because addTab appends each tab view to
        // it.
        tabContainer = (LinearLayout) findViewById(R.id.horizontal_menu);
        String[] countries = getResources().getStringArray(R.array.ShangHaiHK_Title);
        int countryLen = countries.length;
        // One tab is made per array entry, and tab i turns the pager to page i. The array order
        // must therefore follow the fragment order in initData, where HK comes first.
        for (int i = 0; i < countryLen; i++) {
            addTab(countries[i], i, countryLen);
        }
        backButton=(Button)findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.shanghaiviewpager);
        hkTitle = (NewCompanyReportLinearlayout) findViewById(R.id.hkStockTitle);
        shanghaiTitle = (ShanghaiStockTitle) findViewById(R.id.shanghaiStockTitle);
    }

    private void addTab(String country, int index, int len) {
        // Every call recomputes the inherited tabOffset from the same screen width and tab count,
        // so all tabs get the same width. Only index 0 starts selected, at size 15 and in the
        // button colour.
        TextView textview = new TextView(this);
        textview.setText(country);
        textview.setTextColor(getResources().getColor(R.color.black));
        textview.setFocusable(true);
        textview.setSingleLine();
        textview.setGravity(Gravity.CENTER);
        textview.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);
        DisplayMetrics metric = Tool.instance().getDisplayMetrics(this);
        // 计算内容最大宽度
        this.tabOffset = (metric.widthPixels - Tool.instance().dip2px(this, 45.0F)) / len - 20;
        // tabOffset is shrunk by 20 per tab to leave room for the 10px left and right margins set
        // below. For a 1080px screen where 45dp comes to 135px and there are 2 tabs, (1080 - 135)
        // / 2 - 20 = 452.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.tabOffset,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10, 0, 10, 0);
        textview.setLayoutParams(layoutParams);
        // The listener keeps only the index. The header swap for a tap happens later, in
        // onPageSelected.
        textview.setOnClickListener(new ShanghaiHKTabClickListener(this, index));
        if (index == 0){
            textview.setSelected(true);
            textview.setTextSize(15);
            textview.setTextColor(getResources().getColor(R.color.button));
        }
        tabContainer.addView(textview);
    }

    @Override
    protected final void initData() {
        // 初始化滑动菜单
        if(this.getParent() != null && this.getParent().getLocalClassName().equals("activity.MainActivity")){
            slidingMenu = (SlidingMenu) this.getParent().findViewById(MainActivity.slidingMenuId);
        }
        serverUrl = ApiUrls.shanghaiHkUrl;
        // The pager starts on page 0, the HK fragment, so the HK header is set up here before any
        // page change arrives.
        showHkTitle();
        fragments = new ArrayList<Fragment>();
        hkFragment = new HKStockFragment();
        shanghaiFragment = new ShanghaiStockFragment();
        // The order of these adds fixes the page numbers, HK 0 and Shanghai 1, which selectPage
        // and the tab indexes rely on.
        fragments.add(hkFragment);
        fragments.add(shanghaiFragment);
        setupViewPager(fragments);
    }

    /**动态加载界面**/
    /**港股界面-HKStockFragment**/
    public final void showHkTitle() {
        // Five entries of the hkstock array are read, so it needs at least five or indexing
        // throws. Each column gets its own left padding in pixels and a top padding of 9.
        if (shanghaiTitle.getVisibility()!=View.GONE){
            shanghaiTitle.setVisibility(View.GONE);
        }
        if(hkTitle.getVisibility()!=View.VISIBLE){
            hkTitle.setVisibility(View.VISIBLE);
        }

        String[] names = getResources().getStringArray(R.array.hkstock);
        hkTitle.getTv1().setText(names[0]);
        hkTitle.getTv1().setPadding(0, 9, 0, 0);
        hkTitle.getTv2().setText(names[1]);
        hkTitle.getTv2().setPadding(15, 9, 0, 0);
        hkTitle.getTv3().setText(names[2]);
        hkTitle.getTv3().setPadding(15, 9, 0, 0);
        hkTitle.getTv4().setText(names[3]);
        hkTitle.getTv4().setPadding(40, 9, 0, 0);
        hkTitle.getTv5().setText(names[4]);
        hkTitle.getTv5().setPadding(25, 9, 0, 0);

    }

    //上海股票界面-ShanghaiStockFragment
    public final void showShanghaiTitle(){
        // Only four entries of the shanghaistock array are read, and only their texts are set; no
        // padding is changed.
        if (shanghaiTitle.getVisibility()==View.GONE){
            shanghaiTitle.setVisibility(View.VISIBLE);
        }
        if (hkTitle.getVisibility()==View.VISIBLE)
        {
            hkTitle.setVisibility(View.GONE);
        }
        String[] names = getResources().getStringArray(R.array.shanghaistock);
        shanghaiTitle.getTv1().setText(names[0]);
        shanghaiTitle.getTv2().setText(names[1]);
        shanghaiTitle.getTv3().setText(names[2]);
        shanghaiTitle.getTv4().setText(names[3]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_back:
                // slidingMenu is null when the activity is not hosted by MainActivity; the back
                // button then does nothing.
                if (slidingMenu != null) {
                    slidingMenu.toggle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void setupViewPager(ArrayList<Fragment> fragments) {
        // ViewPager's setOnPageChangeListener holds a single listener, so this one replaces any
        // set before through it. It calls tabPageChangeListener itself so the tabs still follow
        // the page.
        super.setupViewPager(fragments);
        viewPager.setOnPageChangeListener(new ShanghaiHKPageChangeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitApplication.getInstance().exit(this);
    }

    // 切换到港股(0)或上海A股(1)页面
    static void selectPage(ShanghaiHK activity, int position) {
        // Positions other than 0 and 1 change nothing. When this is reached from onPageSelected,
        // the pager is already on that page, so setCurrentItem leaves it there.
        if (position == 0) {
            activity.showHkTitle();
            activity.viewPager.setCurrentItem(0);
            return;
        }
        if (position == 1) {
            // showShanghaiTitle hides hkTitle only when it is VISIBLE. This check also hides it
            // when it is INVISIBLE.
            if (activity.hkTitle.getVisibility() != View.GONE) {
                activity.hkTitle.setVisibility(View.GONE);
            }
            activity.showShanghaiTitle();
            activity.viewPager.setCurrentItem(1);
        }
    }

    /** A tap on a tab turns the pager to its page. */
    private static final class ShanghaiHKTabClickListener implements View.OnClickListener {
        private final ShanghaiHK activity;
        private final int index;

        ShanghaiHKTabClickListener(ShanghaiHK activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The scroll is animated. The resulting page selection is what swaps the header.
            activity.viewPager.setCurrentItem(index, true);
        }
    }

    /** The page shown: its tab is highlighted and its column header shown. */
    private static final class ShanghaiHKPageChangeListener implements ViewPager.OnPageChangeListener {
        private final ShanghaiHK activity;

        ShanghaiHKPageChangeListener(ShanghaiHK activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // The inherited tab listener runs first, then selectPage swaps the header for the same
            // position.
            activity.tabPageChangeListener.onPageSelected(position);
            selectPage(activity, position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
