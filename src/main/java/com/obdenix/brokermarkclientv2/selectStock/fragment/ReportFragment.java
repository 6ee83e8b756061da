/*
 * Sets up the shared report-list base to show research reports. It supplies a report adapter and
 * requests the type code "REPORT". Tapping a non-null item clears userTriggered and opens the
 * report by its id.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockReportListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;

import java.util.List;

public class ReportFragment extends SelectStockBaseFragment {

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List mlist) {
        return createReportAdapter(context, mlist);
    }

    protected SelectStockReportListAdapter createReportAdapter(Context context, List<SelectStockEsResult.ReportsBean> mlist) {
        return new SelectStockReportListAdapter(context, mlist);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean bean) {
        if (bean == null) {
            return;
        }
        userTriggered = false;
        openReport(bean.getId());
    }

    @Override
    protected String getTypeCodes() {
        return "REPORT";
    }
}
