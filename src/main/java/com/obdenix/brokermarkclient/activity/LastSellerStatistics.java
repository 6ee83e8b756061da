/*
 * Builds a screen with a back-button header, a four-column table header and a ViewPager holding
 * one LastSellerStatisticFragment. onCreate sets up the window, registers with ExitApplication and
 * installs the crash handler. It then calls initViews before initData, because initData writes
 * into the views initViews finds.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.LastSellerStatisticFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.FormLastSellerLinearlayout;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

/**
 * 交易
 *
 */
public class LastSellerStatistics extends BaseFragmentActivity implements View.OnClickListener {
    private HomeTopView                 headView;
    private FormLastSellerLinearlayout  titleForm;
    private LastSellerStatisticFragment sellerFragment;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_last_seller_statisics);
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
        titleForm = (FormLastSellerLinearlayout) findViewById(R.id.form_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public final void initData() {
        headView.getBtBack().setOnClickListener(this);

        headView.getTvTitle().setText(getResources().getString(R.string.laststatisticsSell));

        // formArr3 needs at least four entries, one per header cell; fewer throws
        // ArrayIndexOutOfBoundsException.
        String[] arr = getResources().getStringArray(R.array.formArr3);
        titleForm.getTv1().setText(arr[0]);
        titleForm.getTv2().setText(arr[1]);
        titleForm.getTv3().setText(arr[2]);
        titleForm.getTv4().setText(arr[3]);

        // fragments and viewPager are inherited; setupViewPager gets a single-page list.
        fragments = new ArrayList<>();
        sellerFragment  = new LastSellerStatisticFragment();

        fragments.add(sellerFragment);
        setupViewPager(fragments);
    }

}
