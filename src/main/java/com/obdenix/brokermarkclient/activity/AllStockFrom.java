/*
 * Shows the full list for one of eight keyed forms, using a single-page view pager. onCreate
 * installs a crash handler, binds the title bar, the column header and the pager, then calls
 * initData. initData reads "key" and "name" from the intent and fills six column titles. It then
 * stores one of ApiUrls.keyFormUrl1 to keyFormUrl8 in the static sourceUrl and hands one
 * FirstKeyFormFragment to the base class's pager setup. The back button finishes with a slide-out
 * animation, and onDestroy passes the activity to ExitApplication's exit.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.FirstKeyFormFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.AlphaGroupTitle;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

/**
 * @Description: 全部词条
 */
public class AllStockFrom extends BaseFragmentActivity {
	private FirstKeyFormFragment firstFragment;
	/**
	 * Static, so it holds the URL chosen by the most recently created screen; initData sets it
	 * before the fragment is created.
	 */
	public static String sourceUrl;

	private HomeTopView homeTopView;
	private AlphaGroupTitle formTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_all_stock_form);
		Tool.instance().setCrashHandler(this);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		homeTopView = (HomeTopView) findViewById(R.id.homeTopView);
		formTitle = (AlphaGroupTitle) findViewById(R.id.form_title);
		// viewPager, like fragments below, is a field inherited from BaseFragmentActivity.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		String key = intent.getStringExtra("key");
		String name = intent.getStringExtra("name");
		fragments = new ArrayList<Fragment>();
		initTabTitles();
		// Runs before the fragment is created and the pager is set up, so sourceUrl is already
		// chosen by then.
		applyKeyTitle(key, name);
		firstFragment = new FirstKeyFormFragment();
		fragments.add(firstFragment);
		super.setupViewPager(fragments);
		homeTopView.getBtBack().setOnClickListener(this);
	}

	private void initTabTitles() {
		// The array needs at least six entries for titles[0] to titles[5].
		String[] titles = getResources().getStringArray(R.array.alphagrouptitle);
		formTitle.getTv1().setText(titles[0]);
		formTitle.getTv2().setText(titles[1]);
		formTitle.getTv3().setText(titles[2]);
		formTitle.getTv4().setText(titles[3]);
		formTitle.getTv5().setText(titles[4]);
		formTitle.getTv6().setText(titles[5]);
	}

	private void applyKeyTitle(String keyId, String keyName) {
		// A missing "key" extra makes keyId null and equals throws. A key outside "1" to "8"
		// leaves sourceUrl at its previous value and the title unchanged, while key "3" selects
		// keyFormUrl3.
		if (keyId.equals("1")) {
			sourceUrl = ApiUrls.keyFormUrl1;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("2")) {
			sourceUrl = ApiUrls.keyFormUrl2;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("3")) {
			sourceUrl = ApiUrls.keyFormUrl3;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("4")) {
			sourceUrl = ApiUrls.keyFormUrl4;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("5")) {
			sourceUrl = ApiUrls.keyFormUrl5;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("6")) {
			sourceUrl = ApiUrls.keyFormUrl6;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("7")) {
			sourceUrl = ApiUrls.keyFormUrl7;
			homeTopView.getTvTitle().setText(keyName);
		} else if (keyId.equals("8")) {
			sourceUrl = ApiUrls.keyFormUrl8;
			homeTopView.getTvTitle().setText(keyName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	final protected void setupViewPager(ArrayList<Fragment> fragments) {
		super.setupViewPager(fragments);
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

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and the base class's onClick is not called.
		int viewId = v.getId();
		switch (viewId) {
		// 按钮返回
		case R.id.home_button_back:
			finish();
			// Replaces the default exit transition with a slide to the right.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
}
