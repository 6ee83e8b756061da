/*
 * Hosts two fragment pages in a ViewPager under a row of text tabs, with a column title bar shown
 * only for some pages. onCreate sets the layout, then initViews adds one tab per AlphaGroup_Title
 * string and finds the title bar and pager. setupFragments then builds the page list and passes it
 * to setupViewPager. A tab click moves the pager, and each page change restyles the tabs and
 * resets the title bar. tabContainer, viewPager, fragments, slidingMenu and tabOffset are
 * inherited from BaseFragmentActivity.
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
import com.obdenix.brokermarkclient.fragment.AllStockFragment;
import com.obdenix.brokermarkclient.fragment.AlphaGroupFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.AlphaGroupTitle;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class AlphaGroupFragmentActivity extends BaseFragmentActivity{

    private AllStockFragment allStockFragment;
    private AlphaGroupFragment alphaGroupFragment;
    private Button backButton;
    AlphaGroupTitle  titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_alpha_group);
        // initViews must run first. setupFragments and setFragments use titleBar, viewPager and
        // tabContainer, which are assigned there.
        initViews();
        setupFragments();

    }

    @Override
    public final void initViews() {
        tabContainer = (LinearLayout) findViewById(R.id.horizontal_menu);
        String[] tabTitles  = getResources().getStringArray(R.array.AlphaGroup_Title);
        int tabTitleSize = tabTitles.length;
        for(int i = 0; i < tabTitleSize; i++){
            addTab(tabTitles[i],i,tabTitleSize);
        }
        backButton	= (Button)findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);
        titleBar = (AlphaGroupTitle)findViewById(R.id.alphaGroupTitle);
        viewPager = (ViewPager) findViewById(R.id.alphaViewpager);
    }
    /**
     * Each tab gets width (screen width - 45 dp) / count - 20, plus 10 px margins on each side.
     * With a 1080 px screen, dip2px giving 135 and two tabs, this is (1080 - 135) / 2 - 20 = 452
     * px, and 452 + 20 = 472 px per tab. tabOffset is rewritten with the same value on each call.
     */
    private void addTab(String title, final int index, int count) {
        TextView tabView = new TextView(this);
        tabView.setText(title);
        tabView.setTextColor(getResources().getColor(R.color.black));
        tabView.setFocusable(true);
        tabView.setSingleLine();
        tabView.setGravity(Gravity.CENTER);
        tabView.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);
        DisplayMetrics metrics = Tool.instance().getDisplayMetrics(this);
        tabOffset = (metrics.widthPixels - Tool.instance().dip2px(this, 45.0F))/count -20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabOffset, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(10, 0, 10, 0);
        tabView.setLayoutParams(params);
        tabView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // index is the tab's position, which matches the page order in fragments.
                viewPager.setCurrentItem(index, true);
            }
        });
        // Only the first tab starts selected, styled like the selected tab in onPageSelected,
        // since the pager opens on page 0.
        if(index == 0){
            tabView.setSelected(true);
            tabView.setTextSize(15);
            tabView.setTextColor(getResources().getColor(R.color.button));
        }
        tabContainer.addView(tabView);
    }

    @Override
    public final void setupFragments() {
        // slidingMenu is set here only when the parent activity's local class name is
        // activity.MainActivity; otherwise this method leaves it untouched.
        if(getParent() != null  && getParent().getLocalClassName().equals("activity.MainActivity")){
            slidingMenu = (SlidingMenu)getParent().findViewById(MainActivity.slidingMenuId);
        }
        // Hidden at start because the first page shows no column titles.
        titleBar.setVisibility(View.GONE);
        fragments = new ArrayList<Fragment>();
        alphaGroupFragment = new AlphaGroupFragment();
        allStockFragment = new AllStockFragment();
        // The order of these adds fixes the pager positions: 0 is AllStockFragment and 1 is
        // AlphaGroupFragment, matching the tab indices.
        fragments.add(allStockFragment);
        fragments.add(alphaGroupFragment);
        setupViewPager(fragments);
    }

    /**
     * Shows the bar if hidden and fills its six columns from alphagrouptitle, which must hold at
     * least six strings.
     */
    public final void updateTitles(){
        if(titleBar.getVisibility() != View.VISIBLE){
            titleBar.setVisibility(View.VISIBLE);
        }
        final String[] titles = getResources().getStringArray(R.array.alphagrouptitle);

        titleBar.getTv1().setText(titles[0]);
        titleBar.getTv2().setText(titles[1]);
        titleBar.getTv3().setText(titles[2]);
        titleBar.getTv4().setText(titles[3]);
        titleBar.getTv5().setText(titles[4]);
        titleBar.getTv6().setText(titles[5]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_back:
                // Outside MainActivity slidingMenu may be null, and the back button then does
                // nothing.
                if(slidingMenu != null){
                    slidingMenu.toggle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void setupViewPager(final ArrayList<Fragment> fragments) {
        super.setupViewPager(fragments);
        // Attached after the base setup so that page changes drive the tab styling and the title
        // bar.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateTitleVisibility(position);
                // Every child of tabContainer is cast to TextView, so nothing else may be added to
                // it.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    TextView tv = (TextView) tabContainer.getChildAt(i);
                    // Unselected tabs go to 14 sp and black; the selected one goes to 15 sp and
                    // the button color.
                    if( i != position){
                        tv.setTextSize(14);
                        tv.setSelected(false);
                        tv.setTextColor(getResources().getColor(R.color.black));

                    }else {
                        tv.setTextSize(15);
                        tv.setSelected(true);
                        tv.setTextColor(getResources().getColor(R.color.button));

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * The bar is hidden on every page change, and the alpha group page at position 1 shows it again
     * with its column titles.
     */
    private void updateTitleVisibility(int position) {
        titleBar.setVisibility(View.GONE);
        switch (position) {
            case 1:
                updateTitles();
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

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

}
