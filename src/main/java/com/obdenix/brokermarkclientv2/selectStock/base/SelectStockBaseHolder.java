package com.obdenix.brokermarkclientv2.selectStock.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of the watch-list feeds: binds the row's views (ButterKnife) when created.
 */
public abstract class SelectStockBaseHolder {

    public final View itemView;

    protected SelectStockBaseHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /** This holder as its own class. */
    protected abstract SelectStockBaseHolder self();
}
