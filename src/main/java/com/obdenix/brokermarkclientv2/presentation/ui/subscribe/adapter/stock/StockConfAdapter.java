package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.List;

/**
 * Rows of a subscribed stock's meetings.
 */
public class StockConfAdapter extends StockBaseAdapter<CommonEsBean> {

    public StockConfAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }
}
