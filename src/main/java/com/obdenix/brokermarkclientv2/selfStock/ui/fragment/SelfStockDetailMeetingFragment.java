/*
 * Meeting list for one stock, built on the shared detail base. Pages are requested with
 * loadDetailList and 5 as the first argument. They arrive in onMeetingLoaded, where the base
 * merges ids before onDataLoaded shows them. A tap opens the meeting detail by id and title.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailMeetingAdapter;

import java.util.ArrayList;

public class SelfStockDetailMeetingFragment extends SelfStockDetailBaseFragment<SelfStockDetailMeetingAdapter, SelfStockDetailMeeting.ConfListBean> {
    @Override
    protected SelfStockDetailMeetingAdapter buildAdapter() {
        return newAdapter();
    }

    protected SelfStockDetailMeetingAdapter newAdapter() {
        return new SelfStockDetailMeetingAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList dataList) {
        if (adapter != null) {
            // Passes the whole accumulated list, not the new page argument.
            adapter.setItems(this.dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            presenter.loadDetailList(5,stockName, stockCode, notIds, notTypes, lastCreateTime, pageIndex, pageSize);
        }
    }

    @Override
    protected void bindListeners() {
        // Runs from initData after buildAdapter, so adapter is already set.
        adapter.setOnMeetingItemClickListener(this);
    }

    @Override
    protected void onLoadSubclass(String onDay) {
        // Refreshes only when onDay equals this class's fully qualified name.
        isCurrentClass(onDay);
    }

    @Override
    public void onMeetingLoaded(boolean isSuccess, ArrayList confListBeans) {
        super.onMeetingLoaded(isSuccess, confListBeans);
        onDataLoaded(isSuccess, confListBeans);
    }

    @Override
    public void onItemClick(int position) {
        // Taps outside the list or on null items do nothing.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            SelfStockDetailMeeting.ConfListBean item = dataList.get(position);
            if (item != null) {
                openMeetingDetail(item.getId(), item.getTitle());
            }
        }
    }

}
