/*
 * Shows a report classification screen with four pages in a pager that cannot be swiped; four
 * buttons choose the page. A search bar opens ClassificationReportListActivity with the typed
 * text. The start page comes from the "flag" intent extra or from saved state, and saved state
 * wins; the current page is saved back under the same key. onStart hides the industry and stock
 * buttons when ApiUrls.showIndustryAndStock is false and clears the shared selections, and
 * onDestroy resets the shared ApiUrls filters.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ViewPagerAdapter;
import com.obdenix.brokermarkclient.editImage.view.ViewPagerFixed;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.activity.ClassificationReportListActivity;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment.ReportClassifyGridListFragment;
import com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment.ReportClassifySortListFragment;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

import java.util.ArrayList;

/**
 * 分类列表activity
 */
public class ClassificationActivity extends BaseActivity implements TopSearchView.OnEventListener {

    @BindView(R.id.viewpager)
    ViewPagerFixed viewPager;
    @BindView(R.id.classify_top_search)
    TopSearchView topSearchView;

    @BindView(R.id.btn_classes_column)
    Button columnButton;
    @BindView(R.id.btn_classes_industry)
    Button industryButton;
    @BindView(R.id.btn_classes_broker)
    Button brokerButton;
    @BindView(R.id.btn_classes_stock)
    Button stockButton;
    @BindView(R.id.classes_buttons)
    LinearLayout buttons;

    /**
     * Page shown first, 0 to 3; a value outside that range highlights no button.
     */
    private int initialPosition;
    /**
     * The fragments at pages 1 and 3 are kept so onStart can refresh the grid and clear the stock
     * selection when industry and stock are hidden.
     */
    private ReportClassifyGridListFragment gridFragment;
    private ReportClassifySortListFragment sortFragment;
    /**
     * The button currently marked selected, so highlightButton can unselect it when another button
     * is chosen.
     */
    private View selectedButton;

    /**
     * Each button maps to a fixed page index from 0 to 3, in the order set by createFragments.
     */
    @OnClick(R.id.btn_classes_column)
    void columnClick() {
        selectTab(columnButton, 0);
    }

    @OnClick(R.id.btn_classes_industry)
    void industryClick() {
        selectTab(industryButton, 1);
    }

    @OnClick(R.id.btn_classes_broker)
    void brokerClick() {
        selectTab(brokerButton, 2);
    }

    @OnClick(R.id.btn_classes_stock)
    void stockClick() {
        selectTab(stockButton, 3);
    }

    /**
     * 切换时隐藏键盘
     */
    private void hideKeyboardOnSwitch() {
        if (topSearchView != null) topSearchView.hideKeyboard();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Saved state is read after the intent, so after recreation the last page shown
            // replaces the extra.
            initialPosition = intent.getIntExtra("flag", 0);
        }
        if (savedInstanceState != null) {
            initialPosition = savedInstanceState.getInt("flag", 0);
        }
        // initData runs before initViews, which is empty for this screen.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after use, so the search text is emptied once per request.
        if (ApiUrls.needClearSearch) {
            //清除搜索内容
            topSearchView.setEditTextContent("");
            ApiUrls.needClearSearch = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the shown page under the same "flag" key that onCreate reads.
        if (viewPager != null) outState.putInt("flag", viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared filters so a later screen does not inherit selections made here.
        ApiUrls.resetFilters(true);
    }

    @Override
    protected void initData() {
        // Pages change only through the buttons; swiping is turned off.
        viewPager.setCanScroll(false);
        topSearchView.setOnEventListener(this);

        // Example: flag 2 selects the third button. The switch runs before the adapter is set, so
        // the setCurrentItem inside highlightButton meets an empty pager, and the setCurrentItem
        // after the adapter is set is what moves it to page 2.
        switch (initialPosition) {
            case 0:
                highlightButton(columnButton, initialPosition);
                break;
            case 1:
                highlightButton(industryButton, initialPosition);
                break;
            case 2:
                highlightButton(brokerButton, initialPosition);
                break;
            case 3:
                highlightButton(stockButton, initialPosition);
                break;
        }
        buttons.setVisibility(View.VISIBLE);
        ArrayList<Fragment> fragments = createFragments();
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(initialPosition);
        // Keeps all four pages alive, so switching buttons neither rebuilds them nor loses their
        // state.
        viewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Hides the keyboard, then highlights the button and moves the pager to its page.
     */
    private void selectTab(View btn, int position) {
        hideKeyboardOnSwitch();
        highlightButton(btn, position);
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * The order fixes the page indices: grid with argument 0, grid with 1, sort with 0, sort with
     * 1. Only the two built with argument 1 are kept in fields.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ReportClassifyGridListFragment.newInstance(0));
        gridFragment = ReportClassifyGridListFragment.newInstance(1);
        fragments.add(gridFragment);
        fragments.add(ReportClassifySortListFragment.newInstance(0));
        sortFragment = ReportClassifySortListFragment.newInstance(1);
        fragments.add(sortFragment);
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a change to showIndustryAndStock made while away takes effect on
        // return; the two divider views follow the buttons.
        industryButton.setVisibility(ApiUrls.showIndustryAndStock ? View.VISIBLE : View.GONE);
        stockButton.setVisibility(ApiUrls.showIndustryAndStock ? View.VISIBLE : View.GONE);
        findViewById(R.id.imageLine).setVisibility(ApiUrls.showIndustryAndStock ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_classesLine).setVisibility(ApiUrls.showIndustryAndStock ? View.VISIBLE : View.GONE);
        // When hidden, the shared industry and stock choices are emptied and the pages showing
        // them are updated, so no hidden filter stays applied.
        if (!ApiUrls.showIndustryAndStock) {
            ApiUrls.selectedIndustry = "";
            ApiUrls.selectedStock = "";
            if (gridFragment != null) gridFragment.refresh();
            if (sortFragment != null) sortFragment.clearStockSelection();
        }
    }

    private void highlightButton(View v, int position) {
        // Only one button is selected at a time; choosing the selected button again keeps it
        // selected.
        if (selectedButton != null && selectedButton != v) {
            selectedButton.setSelected(false);
        }
        if (v != null) v.setSelected(true);
        selectedButton = v;
        viewPager.setCurrentItem(position);

    }

    @Override
    public void onLeftIconClick() {
        exitActivity();
    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    public void onEnterClick(String content) {
        // Opens the report list with the filter flag set and the entered text as "content".
        Intent intent = new Intent(this, ClassificationReportListActivity.class);
        intent.putExtra("filter_open",true);
        intent.putExtra("content", content);
        startActivity(intent);

    }

    @Override
    public void onTextChange(String content) {

    }

    /**
     * Returns an empty string when the search view is not bound.
     */
    public String getSearchText() {
        if (topSearchView != null)
            return topSearchView.getEditTextContent();
        else
            return "";
    }

    public void hideKeyboard() {
        if (topSearchView != null)
            topSearchView.hideKeyboard();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_classificationlist;
    }

    @Override
    protected void initViews() {

    }


}
