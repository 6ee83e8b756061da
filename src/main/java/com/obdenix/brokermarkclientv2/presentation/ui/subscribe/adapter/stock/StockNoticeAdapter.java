package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.List;

/**
 * Rows of a subscribed stock's notices.
 */
public class StockNoticeAdapter extends StockBaseAdapter<CommonEsBean> {

    public StockNoticeAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }
}
