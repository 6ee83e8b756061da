package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;

import java.util.List;

/**
 * Rows of research report feeds: title, source and summary line.
 */
public class ReportAdapter extends StockBaseAdapter<CommonEsBean> {

    public ReportAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }

    @Override
    protected String buildTitle(CommonEsBean item) {
        return com.obdenix.brokermarkclientv2.utils.Tool.getInstance().buildDetailText(context, item, false, true, true, true, true);
    }
}
