package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The rows of the research-receipt statistics (seven columns). Each row shows its statistics values, then the values of the
 * matching detail entry (same position), up to the table's columns.
 */
public class LastReceiveAdapter extends MapTableAdapter {
    private final List<Map<String, Map<String, Object>>> details;

    public LastReceiveAdapter(Context context, List<Map<String, Object>> rows, List<Map<String, Map<String, Object>>> details) {
        super(context, rows, 7);
        this.details = details;
    }

    @Override
    protected List<String> cells(int position) {
        List<String> cells = super.cells(position);
        if (details != null && position < details.size() && details.get(position) != null) {
            for (Map<String, Object> group : details.get(position).values()) {
                if (group != null) {
                    for (Object value : group.values()) {
                        cells.add(text(value));
                    }
                }
            }
        }
        return cells;
    }
}
