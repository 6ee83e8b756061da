/*
 * A list of CONF items shown without dividers in a meeting row adapter. A click clears
 * userTriggered, so the next refresh request for this class is skipped once. It then opens the
 * meeting detail using the item's id and title. Null rows are ignored and leave the flag
 * unchanged.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockMeetingListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;

import java.util.List;

public class MeetingFragment extends SelectStockBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDivider = false;
    }

    @Override
    protected String getTypeCodes() {
        return "CONF";
    }

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List reports) {
        return createMeetingAdapter(context,reports);
    }

    protected SelectStockMeetingListAdapter createMeetingAdapter(Context context, List<SelectStockEsResult.ReportsBean> reports) {
        return new SelectStockMeetingListAdapter(context, reports);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean report) {
        if (report == null) {
            return;
        }
        userTriggered = false;
        openMeetingDetail(report.getId(), report.getTitle());
    }
}
