/*
 * Shows a screen of four tabs over a pager, each tab a SelfStockBaseFragment whose argument bundle
 * holds a type key, optional rating, target_price_increase and concern_count filters, and the
 * current search text. The toolbar's first action opens SelfStockSearchActivity with the bundle of
 * the tab now shown. When that screen returns OK with a search_content extra, the text is stored
 * and all four tabs are rebuilt with it. Toolbar menu taps are turned into bare Views so they go
 * through onClick the same way view clicks do.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.selectStock.adapter.MySelectStockFragmentAdapter;
import com.obdenix.brokermarkclientv2.selfStock.ui.fragment.SelfStockBaseFragment;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;

public class SelfStockActivity extends BaseActivity {

    @BindView(R.id.tabAdd)
    PagerSlidingTabStrip tabAdd;
    @BindView(R.id.viewpager_select)
    ForbidViewPagerScroll mViewPager;

    private MySelectStockFragmentAdapter fragmentAdapter;

    /**
     * Starts empty, so the first tab build passes an empty search, and changes only when a search
     * returns OK under request code 1000.
     */
    private String searchContent = "";

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so the value is already in place before the base
        // class's creation code runs.
        quoteHintEnabled = true;
        super.onCreate(savedInstanceState);
        // initData and setupTabs use tabAdd and mViewPager, so they run only after
        // super.onCreate. initViews is empty in this class.
        initData();
        setupTabs();
        initViews();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getString(R.string.self_stock_view));
        tabAdd.setIsPagerChange(false);
        mViewPager.setOffscreenPageLimit(0);
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // A bare View is made only to carry the menu item id, so menu taps pass the
                    // same id check in onClick as view clicks; onClick reads nothing but the id.
                    View view = new View(context);
                    view.setId(id);
                    onClick(view);
                    // Returning true marks every menu tap as handled here.
                    return true;
                }
            });
        }
    }

    /**
     * The adapter is created once and then reused. Each call clears the tabs and adds the same
     * four again, so a call after a search replaces the tabs rather than adding more. Titles come
     * from the self_stock array at indexes 0 to 3, so that array needs at least four entries.
     */
    private void setupTabs() {
        if (fragmentAdapter == null) {
            fragmentAdapter = new MySelectStockFragmentAdapter(getSupportFragmentManager(), tabAdd, mViewPager,
                    R.layout.base_viewpage_fragment_tab_item2);
        }

        String[] arrays = getResources().getStringArray(R.array.self_stock);
        fragmentAdapter.clearTabs();
        fragmentAdapter.addTab(arrays[0], "allDaily", SelfStockBaseFragment.class,
                buildArguments("allDaily", "", "", "", searchContent));
        // For example, hotDaily gets rating "20" and concern_count "1", coldDaily differs only in
        // concern_count "4", and highDaily sets only target_price_increase "1".
        fragmentAdapter.addTab(arrays[1], "hotDaily", SelfStockBaseFragment.class,
                buildArguments("hotDaily", "20", "", "1", searchContent));
        fragmentAdapter.addTab(arrays[2], "coldDaily", SelfStockBaseFragment.class,
                buildArguments("coldDaily", "20", "", "4", searchContent));
        fragmentAdapter.addTab(arrays[3], "highDaily", SelfStockBaseFragment.class,
                buildArguments("highDaily", "", "1", "", searchContent));
    }

    /**
     * All five keys are always written, with an empty string where a tab has no value, so a reader
     * of the bundle finds every key.
     */
    private Bundle buildArguments(String type, String rating, String target_price_increase, String concern_count
            , String searchContent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("rating", rating);
        bundle.putString("target_price_increase", target_price_increase);
        bundle.putString("concern_count", concern_count);
        bundle.putString("search_content", searchContent);
        return bundle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_toolbar_menu, menu);
        // Hides action_item2; onClick in this class acts only on action_item1.
        MenuItem item2 = menu.findItem(R.id.action_item2);
        item2.setVisible(false);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in onClick. Other codes, a cancelled result or a null
        // Intent leave the search text and the tabs unchanged.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The tabs are rebuilt so their bundles carry the new search content.
                searchContent = data.getStringExtra("search_content");
                setupTabs();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every id, before the search check.
        super.onClick(v);
        if (v.getId() == R.id.action_item1) {
            Intent intent = new Intent(this, SelfStockSearchActivity.class);
            // Passes the bundle of the tab now shown, so the search screen receives that tab's
            // type, its filters and the current search text.
            intent.putExtras(fragmentAdapter.getArguments(mViewPager.getCurrentItem()));
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_stock_view_v2;
    }

}
