/*
 * Lists report items through a StockNoticeAdapter and, on a tap, downloads the company notice for
 * that item with its id, title, url, formatted creation time and page number. It supplies the
 * adapter, click handler, item type code 3 and load callback to SelfSubscribeItemBaseFragment. The
 * adapter and the click handler share the inherited items list.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.stock;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockNoticeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment.SelfSubscribeItemBaseFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.List;

public class SelfSubscribeStockNoticeFragment extends SelfSubscribeItemBaseFragment {
    @Override
    protected StockBaseAdapter createAdapter() {
        return createStockNoticeAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        // A null entry at this position is skipped, so no download starts for it, while an entry
        // that is not a ReportsBean throws on the cast.
        SelfSubscribeItemEsBean.ReportsBean dataBean = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (null != dataBean) {

            String dateTime = DateUtils.formatDate(dataBean.getCreateat(), "yyyy-MM-dd HH:mm");
            downloadCompanyNotice(dataBean.getId(), dataBean.getTitle(), dataBean.getUrl(), dateTime,dataBean.getPageNum());

        }
    }

    @Override
    protected int getItemType() {
        return 3;
    }

    protected StockNoticeAdapter createStockNoticeAdapter() {
        return new StockNoticeAdapter(context, items, stockName);
    }

    @Override
    public void onReportsLoaded(List list, ListJudgeParam listJudge) {
        super.onReportsLoaded(list, listJudge);
        onDataLoaded(list, listJudge);
    }
}
