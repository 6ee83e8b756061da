/*
 * Screen for seller broker statistics: a title bar whose back button closes it, a row of five
 * column headings taken from the formArr4 string array, and a ViewPager holding one
 * SellerBrokerFragment. onCreate registers the activity with ExitApplication and the crash
 * handler, sets the layout, then runs initViews before initData, since initData uses the views
 * found there. viewPager, fragments and setupViewPager come from BaseFragmentActivity.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.SellerBrokerFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.FormBuyBrokerLinearlayout;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

public class SellerBrokerStatistics extends BaseFragmentActivity implements
		View.OnClickListener {
	private HomeTopView homeTopView;
	private FormBuyBrokerLinearlayout brokerForm;
	private SellerBrokerFragment sellerFragment;
	private String tag = SellerBrokerStatistics.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 消除标题栏
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_buy_broker_statisics);
		Tool.instance().setCrashHandler(this);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		homeTopView = (HomeTopView) findViewById(R.id.homeTopView);
		brokerForm = (FormBuyBrokerLinearlayout) findViewById(R.id.form_title);
		viewPager = (ViewPager) findViewById(R.id.brokerviewpager);
	}

	@Override
	public void initData() {
		homeTopView.getBtBack().setOnClickListener(this);
		homeTopView.getTvTitle().setText(
				getResources().getString(R.string.sellBrokerstatistics));
		// formArr4 must have at least five entries, or the indexing below throws.
		String[] brokerformTitle = getResources().getStringArray(
				R.array.formArr4);
		brokerForm.getTv1().setText(brokerformTitle[0]);
		brokerForm.getTv2().setText(brokerformTitle[1]);
		brokerForm.getTv3().setText(brokerformTitle[2]);
		brokerForm.getTv4().setText(brokerformTitle[3]);
		brokerForm.getTv5().setText(brokerformTitle[4]);
		// 设置viewpager
		fragments = new ArrayList<>();
		sellerFragment = new SellerBrokerFragment();
		fragments.add(sellerFragment);
		setupViewPager(fragments);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_button_back:
			finish();
			// Leaving slides out to the right, the reverse of the usual entry animation.
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

}
