package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;

import java.util.List;

/**
 * News of the followed research accounts: title with its account, and time.
 */
public class SubscribeNewsAdapter extends StockBaseAdapter<CommonEsBean> {

    public SubscribeNewsAdapter(Context context, List items, String stockName) {
        super(context, items, stockName);
    }

    public void setData(List items) {
        setItems(items);
    }

    @Override
    protected String buildTitle(CommonEsBean item) {
        return com.obdenix.brokermarkclientv2.utils.Tool.getInstance().buildDetailText(context, item, false, true, true, false, true);
    }
}
