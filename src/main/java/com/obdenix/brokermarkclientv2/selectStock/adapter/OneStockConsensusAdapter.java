package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;

import java.util.List;

/**
 * Consensus news about the stock: title and time.
 */
public class OneStockConsensusAdapter extends OneStockRowAdapter<OneStockConsensusResultPOJO.ReportsBean> {

    public OneStockConsensusAdapter(Context context, List<OneStockConsensusResultPOJO.ReportsBean> items) {
        super(context, items);
    }

    @Override
    protected String title(OneStockConsensusResultPOJO.ReportsBean item) {
        return item.getTitle();
    }

    @Override
    protected String detail(OneStockConsensusResultPOJO.ReportsBean item) {
        return com.obdenix.brokermarkclientv2.utils.DateUtils.formatDate(item.getCreateat(), "yyyy-MM-dd HH:mm");
    }
}
