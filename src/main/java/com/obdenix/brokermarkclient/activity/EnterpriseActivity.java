/*
 * Shows the enterprise screen, made of a header, a three-tab title bar and a ViewPager, and starts
 * one EnterpriseTask request to the enterprise URL. onCreate calls initViews and then initData;
 * initData uses the views that initViews found, so this order is needed. Tapping a tab selects it
 * and moves the pager, and swiping the pager selects the matching tab through the page listener.
 * The task's answer arrives on EnterpriseHandler, which reacts only to failures.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ViewPagerAdapter;
import com.obdenix.brokermarkclient.fragment.AttentionMeFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.EnterpriseTask;
import com.obdenix.brokermarkclient.widget.EnterpriseTitleView;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.util.ArrayList;

public class EnterpriseActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private MainHeadView headView;
	private ViewPager viewPager;
	ArrayList<Fragment> fragments;
	EnterpriseTitleView titleView;
	/**
	 * Runs on the main looper and holds the activity only through a weak reference, so a pending
	 * answer does not keep a finished screen alive.
	 */
	private Handler handler = new EnterpriseHandler(this);
	AttentionMeFragment attentionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_enterprise_view);
		ExitApplication.getInstance().addActivity(this);

		// 加载视图
		initViews();
		initData();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initViews() {
		super.initViews();
		headView = (MainHeadView) findViewById(R.id.enterpriseheadView);
		titleView = (EnterpriseTitleView) findViewById(R.id.enterpriseTitleView);
		viewPager = (ViewPager) findViewById(R.id.viewpager_enterprise);
		// Needs titleView, which is assigned just above.
		selectFirstTab();
	}

	/**
	 * 加载数据
	 */
	@Override
	public final void initData() {
		super.initData();
		headView.setTitleText(getString(R.string.enterprise));
		// This activity is the click listener for all three tabs, and onClick picks the page by
		// view id.
		titleView.getDesignFirst().setOnClickListener(this);
		titleView.getDesignSecond().setOnClickListener(this);
		titleView.getDesignThird().setOnClickListener(this);
		// The pager receives a list holding one fragment, an AttentionMeFragment.
		fragments = new ArrayList<Fragment>();
		attentionFragment = new AttentionMeFragment();
		fragments.add(attentionFragment);
		setupViewPager(fragments);
		// The request starts only after the pager is set up.
		loadData();
	}

	/**
	 * 加载fragment内容
	 */
	@Override
	protected final void setupViewPager(ArrayList<Fragment> list) {
		// viewPagerAdapter is inherited from BaseFragmentActivity.
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so that initial selection is not
		// reported to it; initViews has already selected the first tab.
		viewPager.setOnPageChangeListener(new EnterprisePageListener(this));
	}

	/**
	 * 加载企业信息的数据
	 */
	private void loadData() {
		EnterpriseTask enterpriseTask = new EnterpriseTask(this,
				ApiUrls.ENTERPRISE_URL,
				handler);
		enterpriseTask.execute();
	}

	/**
	 * 选中第一个tab
	 */
	final void selectFirstTab() {
		// Each select method marks one of the three tab views as selected and clears the other
		// two.
		titleView.getDesignFirst().setSelected(true);
		titleView.getDesignSecond().setSelected(false);
		titleView.getDesignThird().setSelected(false);
	}

	/**
	 * 选中第二个tab
	 */
	final void selectSecondTab() {
		titleView.getDesignFirst().setSelected(false);
		titleView.getDesignSecond().setSelected(true);
		titleView.getDesignThird().setSelected(false);
	}

	/**
	 * 选中第三个tab
	 */
	final void selectThirdTab() {
		titleView.getDesignFirst().setSelected(false);
		titleView.getDesignSecond().setSelected(false);
		titleView.getDesignThird().setSelected(true);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each case selects the tab first and then moves the pager. If the page changes, the
		// pager's change callback selects the same tab again.
		switch (v.getId()) {
		case R.id.designFirst:
			selectFirstTab();
			viewPager.setCurrentItem(0);
			break;
		case R.id.designSecond:
			selectSecondTab();
			viewPager.setCurrentItem(1);
			break;
		case R.id.designThird:
			selectThirdTab();
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().exit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

    /** The enterprise answer: a failed request shows its reason. */
    private static final class EnterpriseHandler extends Handler {
        private final java.lang.ref.WeakReference<EnterpriseActivity> ref;

        EnterpriseHandler(EnterpriseActivity activity) {
            super(android.os.Looper.getMainLooper());
            this.ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            EnterpriseActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Handles only failures that carry a Map, showing its "description" entry as a toast.
            // Successful answers get no handling here.
            if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS && msg.obj instanceof java.util.Map) {
                Object text = ((java.util.Map<?, ?>) msg.obj).get("description");
                android.widget.Toast.makeText(activity, String.valueOf(text), android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Swiping the pager highlights the matching tab. */
    private static final class EnterprisePageListener implements ViewPager.OnPageChangeListener {
        private final EnterpriseActivity activity;

        EnterprisePageListener(EnterpriseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 and 1 map to the first two tabs, and any other position maps to the
            // third.
            if (position == 0) {
                activity.selectFirstTab();
            } else if (position == 1) {
                activity.selectSecondTab();
            } else {
                activity.selectThirdTab();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
