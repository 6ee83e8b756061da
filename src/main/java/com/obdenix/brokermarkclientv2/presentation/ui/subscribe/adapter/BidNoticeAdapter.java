package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;

import java.util.List;

/**
 * Rows of news-like feeds (bid notices, news): title with its source.
 */
public class BidNoticeAdapter extends StockBaseAdapter<CommonEsBean> {

    public BidNoticeAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }

    @Override
    protected String buildTitle(CommonEsBean item) {
        return com.obdenix.brokermarkclientv2.utils.Tool.getInstance().buildDetailText(context, item, false, true, true, false, true);
    }
}
