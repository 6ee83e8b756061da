/*
 * News and notice list built on the base fragment. Rows arrive through onReportsLoaded as
 * ReportsBean items, are kept as received, and are shown by a BidNoticeAdapter that also gets the
 * stock name. Stock and report requests use item type 1, analyst requests use 21 and sector
 * requests use 31.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.BidNoticeAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;

import java.util.List;

public class SelfSubscribeItemNewsFragment extends SelfSubscribeItemBaseFragment {

    @Override
    protected StockBaseAdapter createAdapter() {
        return createNewsAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        // Opens the detail view with the row's id, title, author and open id; a null row does
        // nothing.
        SelfSubscribeItemEsBean.ReportsBean reportInfo = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (reportInfo != null) {
            openOriginalDetail(reportInfo.getId(), reportInfo.getTitle(), reportInfo.getAuthor(), reportInfo.getOpenId(), false);
        }
    }

    @Override
    public void onReportsLoaded(List reportList, ListJudgeParam listJudgeParam) {
        super.onReportsLoaded(reportList, listJudgeParam);
        // Super records the exclusion ids and settles the captcha state before the rows are shown.
        onDataLoaded(reportList, listJudgeParam);
    }

    protected BidNoticeAdapter createNewsAdapter() {
        return new BidNoticeAdapter(context, items, stockName);
    }

    @Override
    protected int getItemType() {
        return 1;
    }

    @Override
    protected int getAnalystType() {
        return 21;
    }

    @Override
    protected int getSectorType() {
        return 31;
    }
}
