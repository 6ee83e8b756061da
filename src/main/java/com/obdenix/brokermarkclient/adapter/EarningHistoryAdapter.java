package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.util.bean.EarningHistoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A portfolio's earnings history, one day a row under the five column titles. */
public class EarningHistoryAdapter extends MapTableAdapter {

    public EarningHistoryAdapter(List<EarningHistoryInfo> history, Context context) {
        super(context, toRows(history), 5);
    }

    /** Replaces the rows (the caller then calls notifyDataSetChanged). */
    public void setData(List<EarningHistoryInfo> history) {
        rows = toRows(history);
    }

    private static List<Map<String, Object>> toRows(List<EarningHistoryInfo> history) {
        return history == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(history);
    }
}
