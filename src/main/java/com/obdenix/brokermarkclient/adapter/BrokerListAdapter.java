package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The rows of the buying / selling broker statistics (five columns). */
public class BrokerListAdapter extends MapTableAdapter {

    public BrokerListAdapter(Context context, List<Map<String, Object>> rows) {
        super(context, rows, 5);
    }
}
