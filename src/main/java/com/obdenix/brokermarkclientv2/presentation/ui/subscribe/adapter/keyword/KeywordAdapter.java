package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.keyword;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.stock.StockBaseAdapter;

import java.util.List;

/**
 * Rows of a keyword subscription's feed: contents of any type whose title names the keyword.
 */
public class KeywordAdapter extends StockBaseAdapter<CommonEsBean> {

    public KeywordAdapter(Context context, List items, Object host) {
        super(context, items, "");
    }

    @Override
    protected String buildTitle(CommonEsBean item) {
        return com.obdenix.brokermarkclientv2.utils.Tool.getInstance().buildDetailText(context, item, false, true, true, false, true);
    }
}
