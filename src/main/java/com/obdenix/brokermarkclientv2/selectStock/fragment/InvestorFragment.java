/*
 * A list of INVESTOR items shown without dividers in an investor row adapter. A click clears
 * userTriggered and calls downloadInvestorAttachment with the item's attachment id, its file name
 * (passed twice), its creation time formatted as "yyyy-MM-dd HH:mm" and its page number, with
 * empty strings in the other two positions.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockInvestorListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.List;

public class InvestorFragment extends SelectStockBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDivider = false;
    }

    @Override
    protected String getTypeCodes() {
        return "INVESTOR";
    }

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List reports) {
        return createInvestorAdapter(context,reports);
    }

    protected SelectStockInvestorListAdapter createInvestorAdapter(Context context, List<SelectStockEsResult.ReportsBean> reports) {
        return new SelectStockInvestorListAdapter(context, reports);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean report) {
        if (report == null) {
            return;
        }
        userTriggered = false;
        downloadInvestorAttachment("",report.getAttid(), report.getFile_name()
                ,"",report.getFile_name(), DateUtils.formatDate(report.getCreateat(), "yyyy-MM-dd HH:mm"),
                report.getPageNum());
    }
}
