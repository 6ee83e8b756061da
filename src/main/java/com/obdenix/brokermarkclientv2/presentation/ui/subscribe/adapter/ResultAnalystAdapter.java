package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Analysts found by a search (or the ones to remove), picked the same way as in the full list.
 */
public class ResultAnalystAdapter extends SelectedAnalystAdapter {

    public ResultAnalystAdapter(Context context, AdapterListener listener) {
        super(context, listener);
    }

    /** Empties the results; the selection stays. */
    public void clearResults() {
        groups = new ArrayList<>();
        users = new ArrayList<>();
        notifyDataSetChanged();
    }
}
