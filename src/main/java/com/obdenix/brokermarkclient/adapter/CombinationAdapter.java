package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's portfolios ("combinations"), one row each under the five column titles: each row
 * shows the portfolio's fields in the order of the list answer.
 */
public class CombinationAdapter extends MapTableAdapter {

    private static final Gson GSON = new Gson();

    public CombinationAdapter(Context context, List<CombinationInfo> combinations) {
        super(context, toRows(combinations), 5);
    }

    /** Replaces the rows (the caller then calls notifyDataSetChanged). */
    public void setData(List<CombinationInfo> combinations) {
        rows = toRows(combinations);
    }

    private static List<Map<String, Object>> toRows(List<CombinationInfo> combinations) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (combinations != null) {
            for (CombinationInfo info : combinations) {
                Map<String, Object> row = GSON.fromJson(GSON.toJsonTree(info), new TypeToken<Map<String, Object>>() {
                }.getType());
                result.add(row);
            }
        }
        return result;
    }
}
