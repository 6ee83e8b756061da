/*
 * Shows a set of classification pages in a ViewPager, with buttons acting as tabs, and picks the
 * set from the launching intent's "type" extra. initData fills the fragments list and labels or
 * hides buttons: "cjCast" gives one page, "autoNews" two, and any other value three pages plus a
 * fourth labelled button. Only after that does it attach the adapter and select the column tab,
 * because the adapter reads the fragments and titles fields. Each tab button maps to a stored page
 * index that selectTab jumps to. The fourth button never changes page; it returns a result to the
 * caller and closes the screen.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.IndustryFragment;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.SelectedStockFragment;
import com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment.TypeFragment;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;

import java.util.ArrayList;
import java.util.List;

public class OverseasPointSearchClassifyActivity extends BaseActivity{
    @BindView(R.id.viewpager)
    ForbidViewPagerScroll viewpager;
    @BindView(R.id.firstLine)
    View firstLine;
    @BindView(R.id.imageLine)
    View imageLine;
    @BindView(R.id.btn_classesLine)
    View btnClassesLine;
    @BindView(R.id.btn_classes_column)
    Button btnClassesColumn;
    @BindView(R.id.btn_classes_broker)
    Button btnClassesBroker;
    @BindView(R.id.btn_classes_industry)
    Button btnClassesIndustry;
    @BindView(R.id.btn_classes_stock)
    Button btnClassesStock;
    /**
     * Read from the intent's "type" extra; its value chooses which page set initData builds.
     */
    private String type;
    /**
     * Page titles, indexed like the pages; in the three-page set titles[3] only labels the fourth
     * button, which has no page.
     */
    private String[] titles;
    /**
     * Page indexes opened by the tab buttons; any index a branch does not set keeps its default 0,
     * so for "cjCast" every tab index is 0.
     */
    private int columnIndex;
    private int brokerIndex;
    private int selectedStockIndex;
    /**
     * Tab button currently shown as selected; null until the first selectTab call.
     */
    private Button selectedButton;
    @BindView(R.id.layout1)
    ViewGroup industryContainer;
    @BindView(R.id.layoutFour)
    ViewGroup stockContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_overseas_point_search_classify;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the options menu gets no items.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }
    /**
     * The broker button opens page brokerIndex, which is 1 in the three-page set.
     */
    @OnClick(R.id.btn_classes_broker)
    public void changeType(){
        selectTab(btnClassesBroker,brokerIndex);
    }

    /**
     * The column button opens page columnIndex, which every branch sets to 0.
     */
    @OnClick(R.id.btn_classes_column)
    public void changeIndustry(){
        selectTab(btnClassesColumn,columnIndex);
    }
    /**
     * The industry button opens page selectedStockIndex: 1 for "autoNews" and 2 for the three-page
     * set.
     */
    @OnClick(R.id.btn_classes_industry)
    public void changeSelectedStock(){
        selectTab(btnClassesIndustry,selectedStockIndex);
    }
    /**
     * Switches no page; returns RESULT_OK with the attention title and content strings and
     * is_attention=true, then finishes.
     */
    @OnClick(R.id.btn_classes_stock)
    public void changeAttention(){
        Intent intent = new Intent();
        intent.putExtra("title",getString(R.string.title_attention));
        intent.putExtra("content",getString(R.string.content_attention));
        intent.putExtra("is_attention",true);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            type = intent.getStringExtra("type");
        }
        switch ( type){
            // Single page: only the column button stays visible, labelled titles[0]; the dividers,
            // broker button and both containers are hidden.
            case "cjCast":
                titles = new String[]{"自选股"};
                columnIndex = 0;
                firstLine.setVisibility(View.GONE);
                btnClassesColumn.setText(titles[columnIndex]);
                btnClassesBroker.setVisibility(View.GONE);
                btnClassesLine.setVisibility(View.GONE);
                imageLine.setVisibility(View.GONE);
                stockContainer.setVisibility(View.GONE);
                industryContainer.setVisibility(View.GONE);
                fragments.add(SelectedStockFragment.newInstance(type));
                break;
            // Two pages: IndustryFragment at 0 and SelectedStockFragment at 1, with the industry
            // button labelled titles[1] and the broker button and stock container hidden.
            case "autoNews":
                columnIndex = 0;
                selectedStockIndex = 1;
                titles = getResources().getStringArray(R.array.auto_news_classify);
                btnClassesColumn.setText(titles[columnIndex]);
                btnClassesBroker.setVisibility(View.GONE);
                btnClassesLine.setVisibility(View.GONE);
                imageLine.setVisibility(View.GONE);
                stockContainer.setVisibility(View.GONE);
                btnClassesIndustry.setText(titles[1]);
                fragments.add(IndustryFragment.newInstance());
                fragments.add(SelectedStockFragment.newInstance(type));
                break;
            default:
                setupThreePageTabs();
                break;

        }



        // Pages are added before the adapter is attached, so it sees the full list; selectTab then
        // marks the column button and shows page 0.
        viewpager.setAdapter(pagerAdapter);
        selectTab(btnClassesColumn,columnIndex);

    }

    /**
     * Pages in pager order; a fragment's index here is its pager position and the index that tab
     * buttons store.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Serves pages straight from fragments; getPageTitle reads titles at the same index, so titles
     * needs at least as many entries as there are pages.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return (fragments == null ? 0 : fragments.size());
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }
    };
    /**
     * Three pages: IndustryFragment 0, TypeFragment 1, SelectedStockFragment 2; the string array
     * needs at least four entries because titles[3] labels the fourth button.
     */
    private void setupThreePageTabs(){
        columnIndex = 0;
        brokerIndex = 1;
        selectedStockIndex = 2;
        titles = getResources().getStringArray(R.array.overseas_point_classify);
        btnClassesColumn.setText(titles[columnIndex]);
        btnClassesBroker.setText(titles[brokerIndex]);
        btnClassesIndustry.setText(titles[selectedStockIndex]);
        btnClassesStock.setText(titles[3]);
        fragments.add(IndustryFragment.newInstance());
        fragments.add(TypeFragment.newInstance());
        fragments.add(SelectedStockFragment.newInstance(type));
    }
    /**
     * Does nothing when btn is already selected, so tapping the active tab again changes nothing.
     * Otherwise it moves the selected state and jumps to the page without smooth scrolling. Every
     * tab gets the same fixed toolbar title.
     */
    private void selectTab(Button btn,int index){
        if(selectedButton != btn){
            if(selectedButton!=null)selectedButton.setSelected(false);
            btn.setSelected(true);
            selectedButton = btn;
            viewpager.setCurrentItem(index,false);
            String tTile = pagerAdapter.getPageTitle(index).toString();
            setToolbarHtmlTitle("筛选");
        }
    }


    @Override
    protected void initViews() {

    }
}
