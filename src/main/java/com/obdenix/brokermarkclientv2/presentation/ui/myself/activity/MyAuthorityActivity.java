/*
 * Lists the broker entries in ApiUrls.dc as one MyAuthorityTv row each. Each row shows the broker
 * name and id, plus readable and downloadable indicators. Rows are built on a background thread
 * started from initData. Each finished row is then posted to the UI thread and added to
 * authorityBroker, because the view tree may only be changed there.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.utils.BrokerNameLookup;
import com.obdenix.brokermarkclientv2.widget.MyAuthorityTv;

public class MyAuthorityActivity extends BaseActivity {
    @BindView(R.id.authority_broker)
    LinearLayout authorityBroker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authority_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle("我的授权机构");
        // The loop runs off the UI thread, but each row is attached through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addBrokerRows();
            }
        }).start();
    }

    private void addBrokerRows() {
        // Counts only the rows that are actually added, so skipped entries do not break the
        // alternating shading.
        int shown = 0;
        // Each entry is read as a map with the keys "brokerId", "readable" and "downloadable".
        for (int i = 0; i < ApiUrls.dc.size(); i++) {
            final String brokerId = Tool.instance().getString(ApiUrls.dc.get(i).get("brokerId"));
            // Entries with these two broker ids are left out of the list.
            if (brokerId.equals("6") || brokerId.equals("1951")) {
                continue;
            }
            String brokerName = BrokerNameLookup.getBrokerName(brokerId);
            // Entries with no name are skipped. The shading below follows the row's position
            // on screen, not the index in ApiUrls.dc.
            if (!TextUtils.isEmpty(brokerName)) {
                final MyAuthorityTv authorityTv = new MyAuthorityTv(this);
                authorityTv.getBrokerNameAuthority().setText(brokerName + "(" + brokerId + ")");
                // Only the exact string "true" shows the indicator. INVISIBLE rather than GONE
                // keeps the column width the same on every row.
                if (Tool.instance().getString(ApiUrls.dc.get(i).get("readable")).equals("true")) {
                    authorityTv.getReadable().setVisibility(View.VISIBLE);
                } else {
                    authorityTv.getReadable().setVisibility(View.INVISIBLE);
                }
                if (Tool.instance().getString(ApiUrls.dc.get(i).get("downloadable")).equals("true")) {
                    authorityTv.getDownloadable().setVisibility(View.VISIBLE);
                } else {
                    authorityTv.getDownloadable().setVisibility(View.INVISIBLE);
                }
                // Even row positions get the shaded background, for example 0, 2 and 4.
                if (shown++ % 2 == 0) {
                    authorityTv.setBackground(R.color.f8f8f8);
                }
                // The row is final so the posted Runnable can add it once the UI thread runs it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authorityBroker.addView(authorityTv);
                    }
                });
            }
        }
    }
}
