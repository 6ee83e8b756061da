/*
 * Lists report items through a StockConfAdapter and opens a meeting detail screen for the tapped
 * item, passing only its id and title. Like the other stock fragments, it supplies the adapter,
 * click handler, item type code 2 and load callback to SelfSubscribeItemBaseFragment. Both the
 * adapter and the click handler read the inherited items list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockConfAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemBaseFragment;

import java.util.List;

public class SelfSubscribeStockConfFragment extends SelfSubscribeItemBaseFragment {
    @Override
    protected StockBaseAdapter createAdapter() {
        return createStockConfAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        SelfSubscribeItemEsBean.ReportsBean dataBean = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (null != dataBean) {
            openMeetingDetail(dataBean.getId(),dataBean.getTitle());

        }
    }

    @Override
    protected int getItemType() {
        return 2;
    }

    protected StockConfAdapter createStockConfAdapter() {
        return new StockConfAdapter(context, items, stockName);
    }

    @Override
    public void onReportsLoaded(List list, ListJudgeParam listJudge) {
        // The superclass handler runs before onDataLoaded, so its processing of the loaded list
        // comes first.
        super.onReportsLoaded(list, listJudge);
        onDataLoaded(list, listJudge);
    }
}
