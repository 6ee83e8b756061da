/*
 * Fills a list with report items and opens a news-gather screen when one is tapped. It does this
 * by filling in the hooks of SelfSubscribeItemBaseFragment: the adapter factory, the click
 * handler, the item type code and the load callback. The adapter and the click handler share the
 * inherited items list, so a clicked position indexes the same data the adapter shows.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.BidNoticeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemBaseFragment;

import java.util.List;

public class SelfSubscribeBidNoticeFragment extends SelfSubscribeItemBaseFragment {
    @Override
    protected StockBaseAdapter createAdapter() {
        return createBidNoticeAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        // The element at position is cast to ReportsBean, so an item of any other type would throw
        // ClassCastException.
        SelfSubscribeItemEsBean.ReportsBean ReportsBean = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (null != ReportsBean) {
            openNewsGather(ReportsBean.getId(),ReportsBean.getTitle(),ReportsBean.getOpenName());
        }
    }

    @Override
    protected int getItemType() {
        return 5;
    }

    protected BidNoticeAdapter createBidNoticeAdapter() {
        return new BidNoticeAdapter(context, items,stockName);
    }

    @Override
    public void onReportsLoaded(List list, ListJudgeParam listJudge) {
        super.onReportsLoaded(list, listJudge);
        onDataLoaded(list, listJudge);
    }
}
