/*
 * Narrower consensus list for one stock that requests only the CJGOVNEWS and EVENT types. It
 * reuses the consensus adapter and the base's paging. Pages arrive in onConsensusLoaded and pass
 * through the base id merge and then onDataLoaded. A tap opens the item with openItem.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.event.EventPresenter;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailConsensusAdapter;

import java.util.ArrayList;

public class SelfStockDetailImportantConsensusFragment extends SelfStockDetailBaseFragment<SelfStockDetailConsensusAdapter, OneStockConsensusResultPOJO.ReportsBean> implements EventPresenter.EventView {
    @Override
    protected SelfStockDetailConsensusAdapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailConsensusAdapter newAdapter() {
        return new SelfStockDetailConsensusAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList dataList) {
        // Gives the adapter the accumulated list, not just the page that was passed in.
        if (adapter != null) {
            adapter.setItems(this.dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            // Same call as the broader consensus list with a two-type list, so paging and
            // exclusions work in the same way.
            presenter.loadDetailListByTypes(0, "CJGOVNEWS,EVENT", stockName, stockCode, notIds, notTypes, lastCreateTime, pageIndex, pageSize);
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
        // The ids are merged before the page is shown, so the next load-more sends them as
        // exclusions.
        super.onConsensusLoaded(isSuccess, consensusItems);
        onDataLoaded(isSuccess, consensusItems);
    }

    @Override
    public void onItemClick(int position) {
        // Checks bounds and null before opening, so a tap after the list has shrunk does nothing.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            OneStockConsensusResultPOJO.ReportsBean item = dataList.get(position);
            if (item != null) {
                openItem(item);
            }
        }
    }
}
