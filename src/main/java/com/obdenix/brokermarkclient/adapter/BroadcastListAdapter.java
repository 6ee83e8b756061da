package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The timely broadcasts: each item's text and, beneath it, its source and time. */
public class BroadcastListAdapter extends MapTitleAdapter {

    public BroadcastListAdapter(List<Map<String, Object>> list, Context context) {
        super(context, list);
    }

    /** Shows these items (call notifyDataSetChanged after). */
    public void setList(List<Map<String, Object>> list) {
        rows = list;
    }
}
