/*
 * Investor-activity list for one stock, built on the shared detail base. It requests pages through
 * loadDetailList with 3 as the first argument. Pages arrive in onActiveLoaded, which merges ids
 * through the base and passes the page to onDataLoaded. A tap downloads the item's attachment.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailActiveAdapter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

public class SelfStockDetailInvestorFragment extends SelfStockDetailBaseFragment<SelfStockDetailActiveAdapter, SelfStockDetailActive.InvestorListBean> {
    @Override
    protected SelfStockDetailActiveAdapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailActiveAdapter newAdapter() {
        return new SelfStockDetailActiveAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList dataList) {
        // The adapter is given the accumulated field rather than the new page.
        if (adapter != null) {
            adapter.setItems(this.dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            presenter.loadDetailList(3,stockName, stockCode, notIds, notTypes, lastCreateTime, pageIndex, pageSize);
        }
    }

    @Override
    protected void bindListeners() {
        adapter.setOnActiveItemClickListener(this);
    }

    @Override
    protected void onLoadSubclass(String onDay) {
        isCurrentClass(onDay);
    }

    @Override
    public void onActiveLoaded(boolean isSuccess, ArrayList investorBeans) {
        // The base merges ids before onDataLoaded appends or replaces the list.
        super.onActiveLoaded(isSuccess, investorBeans);
        onDataLoaded(isSuccess, investorBeans);
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the list or on null items do nothing.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            SelfStockDetailActive.InvestorListBean item = dataList.get(position);
            if (item != null) {
                // createat is formatted to minutes as yyyy-MM-dd HH:mm here, while paging uses the
                // format with seconds.
                downloadInvestorAttachment(item.getId(), item.getAttid(), item.getTitle(), item.getUrl(), item.getFile_name(), DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm"), item.getPageNum());
            }
        }
    }
}
