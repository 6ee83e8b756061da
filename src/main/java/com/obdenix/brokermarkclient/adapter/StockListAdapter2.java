package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;

import java.util.List;

/** The stocks an analyst covers: name and code, then the rating and target price. */
public class StockListAdapter2 extends CoverStockRowsAdapter {

    public StockListAdapter2(Context context, List<AnalystCoverStockSimple> stocks) {
        super(context, stocks);
    }

    /** Shows these stocks. */
    public void setStocks(List<AnalystCoverStockSimple> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    @Override
    protected String title(AnalystCoverStockSimple stock) {
        String name = stock.getStkName() == null ? "" : stock.getStkName();
        String code = stock.getStkCode() == null ? "" : stock.getStkCode();
        return code.isEmpty() ? name : name + " (" + code + ")";
    }
}
