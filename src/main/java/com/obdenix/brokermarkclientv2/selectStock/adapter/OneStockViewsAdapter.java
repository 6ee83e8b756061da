package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;

import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneStockViewsVO;

import java.util.List;

/**
 * Analysts' views on the stock: title, author and time.
 */
public class OneStockViewsAdapter extends OneStockRowAdapter<OneStockViewsVO> {

    public OneStockViewsAdapter(Context context, List<OneStockViewsVO> items) {
        super(context, items);
    }

    @Override
    protected String title(OneStockViewsVO item) {
        return item.title;
    }

    @Override
    protected String detail(OneStockViewsVO item) {
        return (item.author == null ? "" : item.author) + "  " + (item.time == null ? "" : item.time);
    }
}
