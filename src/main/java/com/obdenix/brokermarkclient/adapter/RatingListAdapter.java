package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The rows of the rating-update table (six columns). */
public class RatingListAdapter extends MapTableAdapter {

    public RatingListAdapter(Context context, List<Map<String, Object>> rows) {
        super(context, rows, 6);
    }
}
