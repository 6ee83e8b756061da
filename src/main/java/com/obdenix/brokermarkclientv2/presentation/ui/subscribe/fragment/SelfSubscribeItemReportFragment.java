/*
 * Report list built on the base fragment. Rows arrive through onReportsLoaded, go through
 * Tool.parseHighlightIndexes, and are shown by a ReportAdapter with the stock name. It overrides
 * every type getter, sending 0 for stock, 20 for analyst, 30 for sector and 50 for report
 * requests; the keyword kind also uses getItemType and so sends 0.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.fragment;

import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.ReportAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;

public class SelfSubscribeItemReportFragment extends SelfSubscribeItemBaseFragment {


    @Override
    protected StockBaseAdapter createAdapter() {
        return createReportAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        SelfSubscribeItemEsBean.ReportsBean reportInfo = (SelfSubscribeItemEsBean.ReportsBean) items.get(position);
        if (reportInfo != null) {
            // Null rows are skipped; others open through openItem.
            openItem(reportInfo);
        }
    }

    @Override
    public void onReportsLoaded(List reportList, ListJudgeParam listJudgeParam) {
        // Super stores the exclusion ids and settles the captcha state before onDataLoaded adds
        // the rows.
        super.onReportsLoaded(reportList, listJudgeParam);
        onDataLoaded(reportList, listJudgeParam);
    }

    protected ReportAdapter createReportAdapter() {
        return new ReportAdapter(context, items, stockName);
    }


    @Override
    protected List filterList(List filterList, ListJudgeParam listJudgeParam) {
        // Replaces the base pass-through for each page of results.
        return Tool.parseHighlightIndexes(filterList);
    }

    @Override
    protected int getItemType() {
        return 0;
    }

    @Override
    protected int getAnalystType() {
        return 20;
    }

    @Override
    protected int getSectorType() {
        return 30;
    }
    @Override
    protected int getReportType() {
        return 50;
    }
}
