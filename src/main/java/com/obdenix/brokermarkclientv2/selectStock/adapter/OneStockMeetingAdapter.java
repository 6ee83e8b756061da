package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.Eents;

import java.util.List;

/**
 * Meetings about the stock: title and meeting number.
 */
public class OneStockMeetingAdapter extends OneStockRowAdapter<Eents> {

    public OneStockMeetingAdapter(Context context, List<Eents> items) {
        super(context, items);
    }

    @Override
    protected String title(Eents item) {
        return item.title;
    }

    @Override
    protected String detail(Eents item) {
        return item.id;
    }
}
