/*
 * Bid-notice list for one stock, built on the shared detail base. It requests pages through
 * loadDetailList with 6 as the first argument. Results arrive in onSubscribeLoaded, where the base
 * merges ids before the page goes to onDataLoaded. A tap opens the tapped item's news view.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailBidNoticeAdapter;

import java.util.ArrayList;

public class SelfStockDetailBidNoticeFragment extends SelfStockDetailBaseFragment<SelfStockDetailBidNoticeAdapter, SelfSubscribeItemEsBean.ReportsBean> {

    @Override
    protected SelfStockDetailBidNoticeAdapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailBidNoticeAdapter newAdapter() {
        return new SelfStockDetailBidNoticeAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList dataList) {
        if (adapter != null) {
            adapter.setItems(this.dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            presenter.loadDetailList(6, stockName, stockCode, notIds, notTypes, lastCreateTime, pageIndex, pageSize);
        }
    }

    @Override
    protected void bindListeners() {
        // Runs from the base's initData after buildAdapter, so adapter is already set.
        adapter.setOnBidNoticeItemClickListener(this);
    }

    @Override
    public void onSubscribeLoaded(boolean isSuccess, ArrayList reportsBeans) {
        // The base merges the item ids first; onDataLoaded then shows the page.
        super.onSubscribeLoaded(isSuccess, reportsBeans);
        onDataLoaded(isSuccess, reportsBeans);
    }


    @Override
    public void onItemClick(int position) {
        // Positions out of range and null items are ignored.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            SelfSubscribeItemEsBean.ReportsBean item = dataList.get(position);
            if (item != null) {
                openNewsGather(item.getId(), item.getTitle(), item.getOpenName());
            }

        }
    }

    @Override
    protected void onLoadSubclass(String onDay) {
        isCurrentClass(onDay);
    }
}
