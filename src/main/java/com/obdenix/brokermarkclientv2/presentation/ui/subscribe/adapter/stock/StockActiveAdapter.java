package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.List;

/**
 * Rows of a subscribed stock's investor activity.
 */
public class StockActiveAdapter extends StockBaseAdapter<CommonEsBean> {

    public StockActiveAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }
}
