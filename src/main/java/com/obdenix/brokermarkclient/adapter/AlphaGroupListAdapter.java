package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The rows of the alpha-group stock tables (six columns). */
public class AlphaGroupListAdapter extends MapTableAdapter {

    public AlphaGroupListAdapter(Context context, List<Map<String, Object>> rows) {
        super(context, rows, 6);
    }
}
