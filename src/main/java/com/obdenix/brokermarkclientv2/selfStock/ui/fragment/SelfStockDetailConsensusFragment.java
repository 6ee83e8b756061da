/*
 * Consensus list for one stock, built on the shared detail base. It asks loadDetailListByTypes for
 * six comma-separated types at once and receives pages in onConsensusLoaded. That callback merges
 * ids through the base and then calls onDataLoaded. A tap opens the item through openItem.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailConsensusAdapter;

import java.util.ArrayList;

public class SelfStockDetailConsensusFragment extends SelfStockDetailBaseFragment<SelfStockDetailConsensusAdapter, OneStockConsensusResultPOJO.ReportsBean> {
    @Override
    protected SelfStockDetailConsensusAdapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailConsensusAdapter newAdapter() {
        return new SelfStockDetailConsensusAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList dataList) {
        // The adapter always gets the accumulated field, not the new page passed in.
        if (adapter != null) {
            adapter.setItems(this.dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            // Typed request with 0 as its first argument; the important-consensus list sends a
            // shorter type list through the same call.
            presenter.loadDetailListByTypes(0, "REPORT,NEWS,CJAUTONEWS,CJCAST,CJGOVNEWS,EVENT", stockName, stockCode, notIds, notTypes, lastCreateTime, pageIndex, pageSize);
        }
    }

    @Override
    protected void bindListeners() {
        adapter.setOnConsensusItemClickListener(this);
    }

    @Override
    protected void onLoadSubclass(String onDay) {
        isCurrentClass(onDay);
    }

    @Override
    public void onConsensusLoaded(boolean isSuccess, ArrayList consensusItems) {
        // The base merges ids first; the page is then appended or replaces the list, depending on
        // pageIndex.
        super.onConsensusLoaded(isSuccess, consensusItems);
        onDataLoaded(isSuccess, consensusItems);
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the list or on null items do nothing.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            OneStockConsensusResultPOJO.ReportsBean item = dataList.get(position);
            if (item != null) {
                openItem(item);
            }
        }
    }
}
