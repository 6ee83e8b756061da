/*
 * Builds a research screen with a row of tabs above a ViewPager of list fragments, where page
 * positions 0, 1 and 2 are new research, rating updates and cover stock. Public users get only the
 * first two tabs and the first two pages, so positions line up between tabs, pages and the TAB_
 * constants. A tab tap turns the pager, and each page change updates the tab strip through the
 * inherited listener and then shows the matching column header. onCreate must call initViews
 * before initData, because initData uses the header layouts and pager that initViews looks up. The
 * back button toggles the sliding menu only when the activity is hosted inside MainActivity.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.CoverStockFragment;
import com.obdenix.brokermarkclient.fragment.NewCompanyFragment;
import com.obdenix.brokermarkclient.fragment.RatingUpdateFragment;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.NewCompanyReportLinearlayout;
import com.obdenix.brokermarkclient.widget.RatingUpdateLayout;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class NewResearch extends BaseFragmentActivity implements View.OnClickListener {

	private Button backButton;
	/**
	 * These are page positions and must match the order of the fragments list and of the
	 * NewResearch_Title array.
	 */
	private int TAB_NEW_RESEARCH = 0;
	private int TAB_RATING_UPDATE = 1;
	private int TAB_COVER_STOCK = 2;
	private NewCompanyFragment newCompanyFragment;
	private RatingUpdateFragment ratingUpdateFragment;
	private CoverStockFragment coverStockFragment;
	private NewCompanyReportLinearlayout newResearchTitleLayout, coverStockTitleLayout;
	private RatingUpdateLayout ratingUpdateTitleLayout;
	private int defaultTab;
	private String reportBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_search);

		// Installed before any views are built, so failures during the setup below also reach the
		// handler.
		Tool.instance().setCrashHandler(this);

		initViews();
		initData();
	}

	@Override
	public final void initViews() {
		super.initViews();
		tabContainer = (LinearLayout) findViewById(R.id.horizontal_menu);
		String[] tabTitles = getResources().getStringArray(R.array.NewResearch_Title);

		// Public users get no cover stock tab
		int titleCount = tabTitles.length;
		if (UserHabit.getHostUserInfo().isPublicUser()) {
			titleCount--;
		}

		// Only the first titleCount titles get a tab, so the dropped title is always the last one
		// in the array.
		for (int i = 0; i < titleCount; ++i) {
			addTab(tabTitles[i], i, titleCount);
		}
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		newResearchTitleLayout = (NewCompanyReportLinearlayout) findViewById(R.id.newResearchTitle);
		coverStockTitleLayout = (NewCompanyReportLinearlayout) findViewById(R.id.coverStockTitle);
		ratingUpdateTitleLayout = (RatingUpdateLayout) findViewById(R.id.ratingUpdate);
	}

	/**
	 * The index is both the tab's position in tabContainer and the pager page the tab opens, and
	 * count is used only to split the screen width.
	 */
	private void addTab(final String title, final int index, int count)
	{
		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setTextColor(getResources().getColor(R.color.black));

		tv.setFocusable(true);
		tv.setSingleLine();
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);

		// The 20 px taken off here is the 10 px left and right margins set below, so each tab plus
		// its margins fills an equal share. For example, 1080 px wide with 45 dip = 135 px gives
		// (1080 - 135) / 3 = 315, so the width is 295. The inherited tabOffset is overwritten on
		// every call, so it keeps the last value.
		tabOffset = ((Tool.instance().getDisplayMetrics(this).widthPixels - Tool.instance().dip2px(this, 45)) / count) - 20;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((tabOffset), LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(10, 0, 10, 0);
		tv.setLayoutParams(params);

		tv.setOnClickListener(new TabClickListener(this, index));

		// Only the first tab starts selected, in size 15 text and the button colour; the others
		// stay black at the default size to match the pager's initial page 0.
		if (index == 0) {
			tv.setSelected(true);
			tv.setTextSize(15);
			tv.setTextColor(getResources().getColor(R.color.button));
		}

		tabContainer.addView(tv);
	}

	@Override
	public final void initData() {
		// getParent is non-null only for an embedded child activity; when there is no MainActivity
		// host, slidingMenu stays null and the back button does nothing.
		if (getParent() != null)
			if (getParent().getLocalClassName().equals("activity.MainActivity"))
				slidingMenu = (SlidingMenu) getParent().findViewById(MainActivity.slidingMenuId);
		// Called before the pager exists so the header matches the first tab, which addTab already
		// marked selected.
		showTabTitle(TAB_NEW_RESEARCH);
		defaultTab = 1;
		reportBg = ApiUrls.bg;
		newCompanyFragment = new NewCompanyFragment();
		ratingUpdateFragment = new RatingUpdateFragment();
		coverStockFragment = new CoverStockFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(newCompanyFragment);
		fragments.add(ratingUpdateFragment);
		// The page list must be as long as the tab list; for a public user it has two pages, so
		// position 2 and the cover stock header are never reached.
		if(!UserHabit.getHostUserInfo().isPublicUser())
			fragments.add(coverStockFragment);
		setupViewPager(fragments);
	}

	@Override
	protected final void setupViewPager(ArrayList<Fragment> fragment) {
		super.setupViewPager(fragment);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Hides the two other headers and shows the one for this page, skipping setVisibility calls
	 * that would change nothing. Any index other than 0, 1 or 2 leaves every header as it is.
	 */
	private void showTabTitle(int index) {
		if (index == TAB_NEW_RESEARCH) {
			if (ratingUpdateTitleLayout.getVisibility() != View.GONE)
				ratingUpdateTitleLayout.setVisibility(View.GONE);
			if (coverStockTitleLayout.getVisibility() != View.GONE)
				coverStockTitleLayout.setVisibility(View.GONE);
			if (newResearchTitleLayout.getVisibility() == View.GONE)
				newResearchTitleLayout.setVisibility(View.VISIBLE);
			// The arrays must hold at least 5, 6 and 5 labels for the three headers, or the
			// indexing below throws ArrayIndexOutOfBoundsException.
			String[] numName = getResources().getStringArray(R.array.newresearchtitle);
			newResearchTitleLayout.getTv1().setText(numName[0]);
			// setTextSize(float) is in sp, while setPadding is in raw pixels, so the 9 px top
			// padding and the left offsets do not scale with screen density.
			newResearchTitleLayout.getTv1().setTextSize(12);
			newResearchTitleLayout.getTv1().setPadding(0, 9, 0, 0);

			newResearchTitleLayout.getTv2().setText(numName[1]);
			newResearchTitleLayout.getTv2().setTextSize(12);
			newResearchTitleLayout.getTv2().setPadding(15, 9, 0, 0);

			newResearchTitleLayout.getTv3().setText(numName[2]);
			newResearchTitleLayout.getTv3().setTextSize(12);
			newResearchTitleLayout.getTv3().setPadding(35, 9, 0, 0);

			newResearchTitleLayout.getTv4().setText(numName[3]);
			newResearchTitleLayout.getTv4().setTextSize(12);
			newResearchTitleLayout.getTv4().setPadding(45, 9, 0, 0);

			newResearchTitleLayout.getTv5().setText(numName[4]);
			newResearchTitleLayout.getTv5().setTextSize(12);
			newResearchTitleLayout.getTv5().setPadding(10, 9, 0, 0);
		} else if (index == TAB_RATING_UPDATE) {
			if (newResearchTitleLayout.getVisibility() != View.GONE)
				newResearchTitleLayout.setVisibility(View.GONE);
			if (coverStockTitleLayout.getVisibility() != View.GONE)
				coverStockTitleLayout.setVisibility(View.GONE);
			if (ratingUpdateTitleLayout.getVisibility() == View.GONE)
				ratingUpdateTitleLayout.setVisibility(View.VISIBLE);
			// The rating update header has a sixth column, and all of its columns use zero left
			// padding, unlike the other two headers.
			String[] numName = getResources().getStringArray(R.array.ratingupdate);
			ratingUpdateTitleLayout.getTv1().setText(numName[0]);
			ratingUpdateTitleLayout.getTv1().setTextSize(12);
			ratingUpdateTitleLayout.getTv1().setPadding(0, 9, 0, 0);

			ratingUpdateTitleLayout.getTv2().setText(numName[1]);
			ratingUpdateTitleLayout.getTv2().setTextSize(12);
			ratingUpdateTitleLayout.getTv2().setPadding(0, 9, 0, 0);

			ratingUpdateTitleLayout.getTv3().setText(numName[2]);
			ratingUpdateTitleLayout.getTv3().setTextSize(12);
			ratingUpdateTitleLayout.getTv3().setPadding(0, 9, 0, 0);

			ratingUpdateTitleLayout.getTv4().setText(numName[3]);
			ratingUpdateTitleLayout.getTv4().setTextSize(12);
			ratingUpdateTitleLayout.getTv4().setPadding(0, 9, 0, 0);

			ratingUpdateTitleLayout.getTv5().setText(numName[4]);
			ratingUpdateTitleLayout.getTv5().setTextSize(12);
			ratingUpdateTitleLayout.getTv5().setPadding(0, 9, 0, 0);

			ratingUpdateTitleLayout.getTv6().setText(numName[5]);
			ratingUpdateTitleLayout.getTv6().setTextSize(12);
			ratingUpdateTitleLayout.getTv6().setPadding(0, 9, 0, 0);
		} else if (index == TAB_COVER_STOCK) {
			if (newResearchTitleLayout.getVisibility() != View.GONE)
				newResearchTitleLayout.setVisibility(View.GONE);
			if (ratingUpdateTitleLayout.getVisibility() != View.GONE)
				ratingUpdateTitleLayout.setVisibility(View.GONE);
			if (coverStockTitleLayout.getVisibility() == View.GONE)
				coverStockTitleLayout.setVisibility(View.VISIBLE);
			String[] numName = getResources().getStringArray(R.array.coverstock);
			coverStockTitleLayout.getTv1().setText(numName[0]);
			coverStockTitleLayout.getTv1().setTextSize(12);
			coverStockTitleLayout.getTv1().setPadding(0, 9, 0, 0);

			coverStockTitleLayout.getTv2().setText(numName[1]);
			coverStockTitleLayout.getTv2().setTextSize(12);
			coverStockTitleLayout.getTv2().setPadding(10, 9, 0, 0);

			coverStockTitleLayout.getTv3().setText(numName[2]);
			coverStockTitleLayout.getTv3().setTextSize(12);
			coverStockTitleLayout.getTv3().setPadding(25, 9, 0, 0);

			coverStockTitleLayout.getTv4().setText(numName[3]);
			coverStockTitleLayout.getTv4().setTextSize(12);
			coverStockTitleLayout.getTv4().setPadding(35, 9, 0, 0);

			coverStockTitleLayout.getTv5().setText(numName[4]);
			coverStockTitleLayout.getTv5().setTextSize(12);
			coverStockTitleLayout.getTv5().setPadding(20, 9, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so every other id falls through.
		switch (v.getId()) {
			case R.id.bt_back:
				if (slidingMenu != null) {
					slidingMenu.toggle();
				}
				break;
		}

	}

    /** A tap on a tab turns the pager to its page. */
    private static final class TabClickListener implements View.OnClickListener {
        private final NewResearch activity;
        private final int index;

        TabClickListener(NewResearch activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Passing true scrolls smoothly; the resulting onPageSelected call, not this listener,
            // updates the tab highlight and header.
            activity.viewPager.setCurrentItem(index, true);
        }
    }

    /** The page shown: its tab is highlighted and its column header shown. */
    private static final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private final NewResearch activity;

        TabPageChangeListener(NewResearch activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // The inherited listener runs first, then the header for the new position is shown; a
            // tab tap and a swipe both arrive here.
            activity.tabPageChangeListener.onPageSelected(position);
            activity.showTabTitle(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
