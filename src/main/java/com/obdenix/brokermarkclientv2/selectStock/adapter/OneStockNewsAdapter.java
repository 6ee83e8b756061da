package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.OneStockNewsResult;

import java.util.List;

/**
 * News about the stock: title and source.
 */
public class OneStockNewsAdapter extends OneStockRowAdapter<OneStockNewsResult> {

    public OneStockNewsAdapter(Context context, List<OneStockNewsResult> items) {
        super(context, items);
    }

    @Override
    protected String title(OneStockNewsResult item) {
        return item.title;
    }

    @Override
    protected String detail(OneStockNewsResult item) {
        return item.source;
    }
}
