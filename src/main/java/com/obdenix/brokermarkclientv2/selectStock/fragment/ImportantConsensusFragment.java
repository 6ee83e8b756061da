/*
 * A grouped list of CJGOVNEWS and EVENT items, shown without dividers in the same news row
 * adapter. A click opens the item through openItem and clears userTriggered, so the next refresh
 * request for this class is skipped once.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockNewsListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;

import java.util.List;

public class ImportantConsensusFragment extends SelectStockBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDivider = false;
    }

    @Override
    protected boolean isGrouped() {
        return true;
    }

    @Override
    protected String getTypeCodes() {
        return "CJGOVNEWS,EVENT";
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
        if (report == null) {
            return;
        }
        userTriggered = false;
        openItem(report);
    }
}
