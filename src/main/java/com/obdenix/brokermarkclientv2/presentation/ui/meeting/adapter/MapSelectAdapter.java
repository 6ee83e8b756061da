package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Multi-choice grid of the user's research accounts (entries with "name", "openId", "id");
 * tapping an entry toggles it in the selection.
 */
public class MapSelectAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Map<String, Object>> entries;
    private final List<Map<String, Object>> selectedItems = new ArrayList<>();

    public MapSelectAdapter(Context context, List<Map<String, Object>> entries) {
        this.inflater = LayoutInflater.from(context);
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    /** The chosen entries, in the order they were chosen; clearing it clears the choice. */
    public List<Map<String, Object>> getSelectedItems() {
        return selectedItems;
    }

    public void toggleItem(Map<String, Object> entry) {
        if (!selectedItems.remove(entry)) {
            selectedItems.add(entry);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : inflater.inflate(R.layout.industry_plate_view, parent, false);
        TextView name = cell.findViewById(R.id.tv_plate_name);
        Map<String, Object> entry = entries.get(position);
        Object label = entry.get("name");
        name.setText(label == null ? "" : label.toString());
        boolean selected = selectedItems.contains(entry);
        name.setSelected(selected);
        name.setBackgroundColor(selected ? Color.parseColor("#e64340") : Color.parseColor("#f2f2f2"));
        name.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        return cell;
    }
}
