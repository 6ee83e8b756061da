package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** Rows of a JSON list shown as a title and, beneath it, a second line (author, source, time). */
class MapTitleAdapter extends BaseAdapter {
    private static final String[] TITLE_KEYS = {"title", "TITLE", "content", "CONTENT", "name", "NAME"};
    private static final String[] INFO_KEYS = {"author", "AUTHOR", "source", "openName", "BROKERNAME"};
    private static final String[] TIME_KEYS = {"dtime", "time", "createTime", "CREATETIME", "WRITETIME", "pubTime"};

    protected final Context context;
    protected List<Map<String, Object>> rows;

    MapTitleAdapter(Context context, List<Map<String, Object>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Map<String, Object> row = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(MapRows.text(row, TITLE_KEYS));
        CharSequence info = MapRows.text(row, INFO_KEYS);
        CharSequence time = MapRows.text(row, TIME_KEYS);
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                info.length() == 0 ? time : time.length() == 0 ? info : info + "  " + time);
        return view;
    }
}
