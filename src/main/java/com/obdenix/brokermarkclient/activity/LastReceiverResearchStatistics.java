/*
 * Builds a screen with a back-button header, a seven-column table header and a ViewPager holding
 * one LastReceiveResearchFragment. onCreate sets up the window, registers with ExitApplication and
 * installs the crash handler. It then runs initViews before initData, because initData fills the
 * looked-up views. initData also reads the display size and hands it to the fragment before the
 * pager is built.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.LastReceiveResearchFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.FormLinearlayout;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

/**
 * 接收研报统计
 *
 */
public class LastReceiverResearchStatistics extends BaseFragmentActivity implements View.OnClickListener {

    private HomeTopView headView;
    private FormLinearlayout titleForm;
    private int screenHeight; // 屏幕的高度
    private int screenWidth;

    private LastReceiveResearchFragment researchFragment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_receive_statisics);
        Tool.instance().setCrashHandler(this);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_button_back:
                this.finish();
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            default:
                break;
        }

    }

    @Override
    public final void initViews() {
        headView = (HomeTopView) findViewById(R.id.homeTopView);
        titleForm = (FormLinearlayout) findViewById(R.id.form_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public final void initData() {
        headView.getBtBack().setOnClickListener(this);

        headView.getTvTitle().setText(getResources().getString(R.string.laststatistics));

        // 标题行
        String[] arr = getResources().getStringArray(R.array.formArr1);
        // formArr1 must hold at least seven entries, one for each of Tv1 to Tv7, or this throws
        // ArrayIndexOutOfBoundsException.
        titleForm.getTv1().setText(arr[0]);
        titleForm.getTv2().setText(arr[1]);
        titleForm.getTv3().setText(arr[2]);
        titleForm.getTv4().setText(arr[3]);
        titleForm.getTv5().setText(arr[4]);
        titleForm.getTv6().setText(arr[5]);
        titleForm.getTv7().setText(arr[6]);

        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels, for example 1080 wide and
        // 1920 high on a full-HD phone held upright.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        fragments = new ArrayList<>();
        // Both pixel values are passed through the fragment's two setters before it is added to
        // the page list.
        researchFragment = new LastReceiveResearchFragment();
        researchFragment.setSortField(screenHeight);
        researchFragment.setSortOrder(screenWidth);

        fragments.add(researchFragment);
        setupViewPager(fragments);
    }


}
