/*
 * Base for tabbed screens that combine a ViewPager, an optional sliding menu and a row of text
 * tabs in tabContainer. Subclasses assign viewPager, tabContainer and, if they use one,
 * slidingMenu, then pass their fragments to setupViewPager, which attaches pageChangeListener. On
 * each page change the listener highlights the matching tab and restores the previous one tracked
 * in currentPosition. It lets the sliding menu open from anywhere only on the first page.
 * tabPageChangeListener does the same without shifting the tab row, and a subclass may attach it
 * instead.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ViewPagerAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class BaseFragmentActivity extends BaseMVPFragmentActivity
        implements
        View.OnClickListener {

    /**
     * Not created here: a subclass must assign viewPager and tabContainer before calling
     * setupViewPager or before any page change.
     */
    protected ViewPager viewPager;
    protected SlidingMenu slidingMenu;

    protected ViewPagerAdapter viewPagerAdapter;

    protected LinearLayout tabContainer;
    protected ArrayList<Fragment> fragments;
    /**
     * Pixels the tab row shifts left when page 3 is selected; set by subclasses.
     */
    protected int tabOffset;
    /**
     * Index of the highlighted tab. It must stay a valid child index of tabContainer, because the
     * listener reads the child at this position.
     */
    protected int currentPosition;

    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // On page 0 the menu can be dragged open from anywhere on screen; on other pages only
            // from the margin, so horizontal swipes reach the pager.
            if (slidingMenu != null) {
                if (arg0 == 0) {
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                }
            }
            // Tabs map to pages by index, so child i of tabContainer must be a TextView for page
            // i.
            TextView selectTextView = (TextView) tabContainer.getChildAt(arg0);
            selectTextView.setSelected(true);
            selectTextView.setTextSize(15);
            selectTextView.setTextColor(getResources().getColor(R.color.button));
            // Example: moving from page 2 to page 0 highlights tab 0 and resets tab 2 to black and
            // unselected; selecting the current page again skips this block.
            if (currentPosition != arg0) {
                TextView t = (TextView) tabContainer.getChildAt(currentPosition);
                t.setTextSize(15);
                t.setTextColor(getResources().getColor(R.color.black));
                t.setSelected(false);
            }
            // Only pages 1 and 3 move the row: page 1 puts it at x 0 and page 3 shifts it left by
            // tabOffset. Pages 0 and 2 keep whatever offset is in place.
            if (arg0 == 1) {
                tabContainer.setX(0);
            } else if (arg0 == 3) {
                tabContainer.setX(-tabOffset);
            }
            currentPosition = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.d("OnPageChangeListener", "int:" + arg0 + ",float:" + arg1 + ",int:" + arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Same styling as pageChangeListener, but the tab row is never shifted; setupViewPager does
     * not attach it, so a subclass must set it on the pager itself.
     */
    protected ViewPager.OnPageChangeListener tabPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            if (slidingMenu != null) {
                if (arg0 == 0) {
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                }
            }
            TextView selectTextView = (TextView) tabContainer.getChildAt(arg0);
            selectTextView.setSelected(true);
            selectTextView.setTextSize(15);
            selectTextView.setTextColor(getResources().getColor(R.color.button));
            if (currentPosition != arg0) {
                TextView t = (TextView) tabContainer.getChildAt(currentPosition);
                t.setTextSize(15);
                t.setTextColor(getResources().getColor(R.color.black));
                t.setSelected(false);
            }
            currentPosition = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.d("OnPageChangeListener", "int:" + arg0 + ",float:" + arg1 + ",int:" + arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the title bar; requestWindowFeature works only before content is added to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void initData() {

    }

    /** Finds the views; subclasses call it from onCreate before initData. */
    protected void initViews() {
    }

    /** Builds the pages; subclasses that have pages fill it and hand them to setupViewPager. */
    protected void setupFragments() {
    }


    /**
     * Resets only the index and leaves the tabs' styling unchanged, so the next page change treats
     * tab 0 as the previous tab.
     */
    protected void resetPosition() {
        currentPosition = 0;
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

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts on page 0 to match currentPosition's default. setCurrentItem runs before the listener
     * is attached, so this first selection does not restyle the tabs.
     */
    protected void setupViewPager(ArrayList<Fragment> fragments) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
