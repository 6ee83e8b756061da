package com.obdenix.brokermarkclientv2.selfStock.listener;

/**
 * A tap on a row of one of the stock detail feeds.
 */
public interface SelfStockItemClickListener {
    void onItemClick(int position);
}
