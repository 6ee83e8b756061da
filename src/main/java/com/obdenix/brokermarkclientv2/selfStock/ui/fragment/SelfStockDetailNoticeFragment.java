/*
 * Shows a stock's announcements as a paged list on top of SelfStockDetailBaseFragment, which
 * supplies the adapter, dataList, presenter and paging fields used here. A request goes out
 * through the presenter with the current paging state. The results come back through
 * onNoticeLoaded, which runs the base handling and then onDataLoaded. Tapping a row starts a
 * download of that notice, with its creation time formatted as "yyyy-MM-dd HH:mm".
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclientv2.selfStock.adapter.SelfStockDetailNoticeAdapter;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;

/**
 * 个股公告
 */

public class SelfStockDetailNoticeFragment extends SelfStockDetailBaseFragment {

    @Override
    protected RecyclerView.Adapter buildAdapter() {
        return createAdapter();
    }

    @Override
    protected void bindListeners() {
        ((SelfStockDetailNoticeAdapter) adapter).setOnNoticeItemClickListener(this);
    }

    protected SelfStockDetailNoticeAdapter createAdapter() {
        return new SelfStockDetailNoticeAdapter(context, dataList);
    }

    @Override
    protected void showItems(ArrayList items) {
        // The items argument is not used: the adapter is always refreshed from the shared
        // dataList, which therefore has to be filled before this runs.
        if (adapter != null) {
            ((SelfStockDetailNoticeAdapter) adapter).setItems(dataList);
        }
    }

    @Override
    protected void requestDetailList() {
        if (presenter != null) {
            // Requests pages of 15 notices from pageIndex. Skipped once the presenter is gone, so
            // a late call does nothing.
            presenter.loadDetailList(2, stockName, stockCode, notIds, notTypes, lastCreateTime,
                    pageIndex, 15);
        }
    }

    @Override
    protected void onLoadSubclass(String type) {
        isCurrentClass(type);
    }

    @Override
    public void onNoticeLoaded(boolean isLoadMore, ArrayList notices) {
        // The base handling runs first, and the shared list update follows it.
        super.onNoticeLoaded(isLoadMore, notices);
        onDataLoaded(isLoadMore, notices);
    }

    @Override
    public void onItemClick(int position) {
        // A tap whose position is negative or past the end of dataList is dropped, as is a null
        // row.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            SelfStockDetailNotice.GgListBean ggListBean = (SelfStockDetailNotice.GgListBean) dataList.get(position);
            if (ggListBean != null) {
                downloadCompanyNotice(ggListBean.getId(), ggListBean.getTitle(), ggListBean.getUrl(),
                        DateUtils.formatDate(ggListBean.getCreateat(), "yyyy-MM-dd HH:mm"),
                        ggListBean.getPageNum());
            }
        }
    }
}
