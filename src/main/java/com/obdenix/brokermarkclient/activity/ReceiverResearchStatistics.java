package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.ReceiverResearchFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.FormLinearlayout;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

/**
 * 接受研报统计
 */
public class ReceiverResearchStatistics extends BaseFragmentActivity implements View.OnClickListener {

	private HomeTopView topView;
	private FormLinearlayout formLayout;
	private ReceiverResearchFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_receive_statisics);
		Tool.instance().setCrashHandler(this);//传递错误报告
		// findViews must run first, because setupContent uses the views it sets.
		initViews();
		initData();

	}

	@Override
	public final void initViews() {
		topView = (HomeTopView) findViewById(R.id.homeTopView);
		formLayout = (FormLinearlayout) findViewById(R.id.form_title);
		// viewPager is an inherited field that setupPager uses.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public final void initData() {
		topView.getBtBack().setOnClickListener(this);
		topView.getTvTitle().setText(getResources().getString(R.string.receiveStatistics));

		// formArr needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException on the
		// lookups below.
		String[] arrForm = getResources().getStringArray(R.array.formArr);
		formLayout.getTv1().setText(arrForm[0]);
		formLayout.getTv2().setText(arrForm[1]);
		formLayout.getTv3().setText(arrForm[2]);
		formLayout.getTv4().setText(arrForm[3]);
		formLayout.getTv5().setText(arrForm[4]);
		formLayout.getTv6().setText(arrForm[5]);
		formLayout.getTv7().setText(arrForm[6]);

		// fragments is inherited and holds a single page, which is passed to setupPager.
		fragments = new ArrayList<>();
		fragment =new ReceiverResearchFragment();
		fragments.add(fragment);
		setupViewPager(fragments);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this id is handled. The back button from HomeTopView must carry it, or the click is
		// ignored.
		case R.id.home_button_back:
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ExitApplication.getInstance().exit(this);
		super.onDestroy();
	}
}
