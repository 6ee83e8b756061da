/*
 * Shows report items through a StockActiveAdapter and, on a tap, downloads the item's attachment
 * along with its creation time formatted as text. It fills the same hooks of
 * SelfSubscribeItemBaseFragment as its sibling fragments, with item type code 4. The adapter and
 * the click handler read the same inherited items list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockActiveAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemBaseFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.List;

public class SelfSubscribeStockActiveFragment extends SelfSubscribeItemBaseFragment {
    @Override
    protected StockBaseAdapter createAdapter() {
        return createStockActiveAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        SelfSubscribeItemEsBean.ReportsBean dataBean = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (null != dataBean) {

            // The creation time is formatted as year-month-day hour:minute before being passed on.
            // The file name is passed twice, in two separate parameter slots.
            String dateTime = DateUtils.formatDate(dataBean.getCreateat(), "yyyy-MM-dd HH:mm");
            downloadInvestorAttachment(dataBean.getAttachid(), dataBean.getId(), dataBean.getFile_name(), dataBean.getUrl(), dataBean.getFile_name(), dateTime, dataBean.getPageNum());

        }
    }

    @Override
    protected int getItemType() {
        return 4;
    }

    protected StockActiveAdapter createStockActiveAdapter() {
        return new StockActiveAdapter(context, items, stockName);
    }

    @Override
    public void onReportsLoaded(List list, ListJudgeParam listJudge) {
        super.onReportsLoaded(list, listJudge);
        onDataLoaded(list, listJudge);
    }
}
