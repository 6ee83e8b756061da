/*
 * Shows a titled screen with a five-column header row and a pager that holds a single
 * BuyBrokerFragment, and closes with a slide animation when the back button is pressed. onCreate
 * sets up the window, then calls initViews and then initData. initData must run second because it
 * dereferences the views that initViews assigns.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.BuyBrokerFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.widget.FormBuyBrokerLinearlayout;
import com.obdenix.brokermarkclient.widget.HomeTopView;

import java.util.ArrayList;

public class BuyBrokerStatistics extends BaseFragmentActivity implements View.OnClickListener {

    private HomeTopView topView;
    private FormBuyBrokerLinearlayout titleForm;

    private BuyBrokerFragment buyBrokerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_buy_broker_statisics);
        Tool.instance().setCrashHandler(this);
        initViews();
        initData();
    }

    @Override
    public final void initViews() {
        topView = (HomeTopView) findViewById(R.id.homeTopView);
        titleForm = (FormBuyBrokerLinearlayout) findViewById(R.id.form_title);
        // viewPager is an inherited field and is not declared here.
        viewPager = (ViewPager) findViewById(R.id.brokerviewpager);
    }

    @Override
    public final void initData() {
        this.topView.getBtBack().setOnClickListener(BuyBrokerStatistics.this);

        this.topView.getTvTitle().setText(getResources().getString(R.string.buyBrokerstatistics));

        // formArr4 must hold at least five entries, since indices 0 to 4 are read without a check.
        String[] array = getResources().getStringArray(R.array.formArr4);
        this.titleForm.getTv1().setText(array[0]);
        this.titleForm.getTv2().setText(array[1]);
        this.titleForm.getTv3().setText(array[2]);
        this.titleForm.getTv4().setText(array[3]);
        this.titleForm.getTv5().setText(array[4]);

        // fragments is inherited, and setupViewPager receives the list after its one fragment is
        // added.
        fragments = new ArrayList<>();
        buyBrokerFragment = new BuyBrokerFragment();
        fragments.add(buyBrokerFragment);

        setupViewPager(fragments);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.home_button_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
                break;
        }
    }
}
