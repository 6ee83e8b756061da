package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockResult;

import java.util.List;

/**
 * Notices of the stock: title and where to read it.
 */
public class OneStockNoticeAdapter extends OneStockRowAdapter<OneStockResult> {

    public OneStockNoticeAdapter(Context context, List<OneStockResult> items) {
        super(context, items);
    }

    @Override
    protected String title(OneStockResult item) {
        return item.title;
    }

    @Override
    protected String detail(OneStockResult item) {
        return item.url;
    }
}
