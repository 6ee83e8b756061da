/*
 * Sets up the shared report-list base to show news. It marks the list as official, turns off row
 * dividers, supplies a news adapter and requests the type code "CJAUTONEWS". Tapping an item
 * clears userTriggered and opens the item through openNewsGather with its id, title and open name.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockNewsListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;

import java.util.List;

/**
 * 新闻fragment
 *
 */
public class NewsFragment extends SelectStockBaseFragment {

    @Override
    protected boolean isOfficial() {
        return true;
    }

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List mlist) {
        return createNewsAdapter(context, mlist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which runs before the fragment's view is created, so the list
        // is built without dividers.
        showDivider = false;
    }

    protected SelectStockNewsListAdapter createNewsAdapter(Context context, List<SelectStockEsResult.ReportsBean> mlist) {
        return new SelectStockNewsListAdapter(context, mlist);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean bean) {
        if (bean == null) {
            return;
        }
        userTriggered = false;
        openNewsGather(bean.getId(), bean.getTitle(), bean.getOpenName());
    }

    @Override
    protected String getTypeCodes() {
        return "CJAUTONEWS";
    }
}
