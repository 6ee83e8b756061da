package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The rows of the alpha-group all-stocks table (six columns). */
public class StockListAdapter extends MapTableAdapter {

    public StockListAdapter(Context context, List<Map<String, Object>> rows) {
        super(context, rows, 6);
    }
}
