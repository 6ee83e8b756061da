package com.obdenix.brokermarkclientv2.kyb;

import com.obdenix.brokermarkclient.dao.PathDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the index / portfolio lines the quote sockets push. A message is
 * {"command": "...", "data": ...}; a line is an array of rows [time ms, value, change %]; with
 * several symbols data is an object holding one line per symbol code.
 */
public final class IndexDataParser {

    private IndexDataParser() {
    }

    /** The line of a single-symbol message (its "data" array). */
    public static ArrayList<PathDao> parseIndexList(String message) {
        try {
            JSONObject json = new JSONObject(message);
            return parseRows(json.optJSONArray("data"));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /** The line of one symbol in a several-symbol message ("data": {symbol: rows}). */
    public static ArrayList<PathDao> parseIndexList(String message, String symbol) {
        return parseIndexBySymbol(message, symbol);
    }

    public static ArrayList<PathDao> parseIndexBySymbol(String message, String symbol) {
        try {
            JSONObject data = new JSONObject(message).optJSONObject("data");
            return data == null ? new ArrayList<>() : parseRows(data.optJSONArray(symbol));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /** Live positions of a portfolio (the "data" text of a RT_JSON message), newest first. */
    public static ArrayList<PathDao> parseRtList(String data) {
        ArrayList<PathDao> rows = parseRtUpdates(data);
        Collections.reverse(rows);
        return rows;
    }

    /** Live points of a portfolio (the "data" text of a RT_JSON message), oldest first. */
    public static ArrayList<PathDao> parseRtUpdates(String data) {
        try {
            ArrayList<PathDao> rows = parseRows(new JSONArray(data));
            Collections.sort(rows, (a, b) -> Long.compare(a.getTime(), b.getTime()));
            return rows;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    private static ArrayList<PathDao> parseRows(JSONArray rows) {
        ArrayList<PathDao> list = new ArrayList<>();
        if (rows == null) {
            return list;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null || row.length() < 2) {
                continue;
            }
            PathDao point = new PathDao();
            point.setTime(row.optLong(0));
            point.setData((float) row.optDouble(1, 0));
            point.setPercent((float) row.optDouble(2, 0));
            list.add(point);
        }
        return list;
    }
}
