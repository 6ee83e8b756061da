package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

/** The Shanghai stock table of the SH-HK screen, shown as ExpandListAdapter shows its tables. */
public class StockExpListAdapter extends ExpandListAdapter {

    public StockExpListAdapter(Context context, List<Map<String, Object>> items, ExpandableListView listView) {
        super(context, items, listView, 0);
    }
}
