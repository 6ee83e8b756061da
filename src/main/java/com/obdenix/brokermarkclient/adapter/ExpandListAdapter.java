package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An expandable table (new coverage, covered stocks, HK stocks): each row of the JSON list is a
 * group showing its first five values in columns; opening it lists the entries of the row's first
 * list field (e.g. its reports), each by its title.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter {
    private static final int COLUMNS = 5;
    private final Context context;
    private final List<Map<String, Object>> items;

    /**
     * listView: the list showing the table; type: 1 new coverage, 2 covered stocks, 3 HK stocks
     * (all shown the same way).
     */
    public ExpandListAdapter(Context context, List<Map<String, Object>> items, ExpandableListView listView, int type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    private List<?> children(int group) {
        Map<String, Object> row = items.get(group);
        if (row != null) {
            for (Object value : row.values()) {
                if (value instanceof List) {
                    return (List<?>) value;
                }
            }
        }
        return Collections.emptyList();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView cell(float weight) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setTextColor(Color.BLACK);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        cell.setPadding(pad / 2, pad, pad / 2, pad);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return cell;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout line = new LinearLayout(context);
        Map<String, Object> row = items.get(groupPosition);
        int i = 0;
        if (row != null) {
            for (Object value : row.values()) {
                if (value instanceof List || value instanceof Map) {
                    continue;
                }
                if (i++ == COLUMNS) {
                    break;
                }
                TextView cell = cell(1);
                cell.setGravity(Gravity.CENTER);
                cell.setText(MapTableAdapter.text(value));
                line.addView(cell);
            }
        }
        line.setBackgroundColor(isExpanded ? 0xFFF2F2F2 : Color.WHITE);
        return line;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object child = getChild(groupPosition, childPosition);
        TextView cell = cell(1);
        cell.setTextColor(Color.DKGRAY);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (child instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) child;
            cell.setText(MapRows.text(map, "TITLE", "title", "NAME", "name"));
        } else {
            cell.setText(MapTableAdapter.text(child));
        }
        return cell;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
