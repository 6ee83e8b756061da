package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The subscribed keywords of the bond notices: each keyword row (JSON list) by its text. */
public class KeywordListAdapter extends MapTitleAdapter {

    public KeywordListAdapter(Context context, List<Map<String, Object>> keywords) {
        super(context, keywords);
    }
}
