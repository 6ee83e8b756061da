package com.obdenix.brokermarkclient.adapter;

import android.text.Html;

import java.util.Map;

/** Reads the text shown for a row of a JSON list (a map): the first of the given keys present. */
final class MapRows {
    private MapRows() {
    }

    /** The value of the first key the row has (HTML tags rendered as text), or "". */
    static CharSequence text(Map<String, Object> row, String... keys) {
        if (row == null) {
            return "";
        }
        for (String key : keys) {
            Object value = row.get(key);
            if (value != null && !String.valueOf(value).isEmpty()) {
                return Html.fromHtml(String.valueOf(value), Html.FROM_HTML_MODE_LEGACY).toString();
            }
        }
        return "";
    }
}
