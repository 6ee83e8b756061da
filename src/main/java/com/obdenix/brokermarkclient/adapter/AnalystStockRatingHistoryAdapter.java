package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** An analyst's rating history of a stock: the date of each rating, then the rating and target price. */
public class AnalystStockRatingHistoryAdapter extends CoverStockRowsAdapter {

    public AnalystStockRatingHistoryAdapter(Context context, List<AnalystCoverStockSimple> ratings) {
        super(context, ratings);
    }

    /** Shows these ratings. */
    public void setData(List<AnalystCoverStockSimple> ratings) {
        this.stocks = ratings;
        notifyDataSetChanged();
    }

    @Override
    protected String title(AnalystCoverStockSimple stock) {
        return stock.getDOCTIME() > 0
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(stock.getDOCTIME()))
                : (stock.getStkName() == null ? "" : stock.getStkName());
    }
}
