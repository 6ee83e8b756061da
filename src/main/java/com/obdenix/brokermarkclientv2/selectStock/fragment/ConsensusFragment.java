/*
 * A list of news-type items (codes NEWS, CJAUTONEWS and CJCAST) shown without dividers and
 * requested with the not-official flag set. A click opens the item through openItem. The click
 * also clears userTriggered, which makes the base class skip the next refresh request aimed at
 * this class.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockNewsListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;

import java.util.List;

public class ConsensusFragment extends SelectStockBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDivider = false;
    }

    @Override
    protected boolean isNotOfficial() {
        return true;
    }

    @Override
    protected String getTypeCodes() {
        return "NEWS,CJAUTONEWS,CJCAST";
    }

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List reports) {
        return createNewsAdapter(context,reports);
    }

    protected SelectStockNewsListAdapter createNewsAdapter(Context context, List<SelectStockEsResult.ReportsBean> reports) {
        return new SelectStockNewsListAdapter(context, reports);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean report) {
        // Items with no type are not opened, and the refresh flag is left unchanged for them.
        if (report == null || TextUtils.isEmpty(report.getType())){
            return;
        }
        userTriggered = false;
        openItem(report);
    }
}
