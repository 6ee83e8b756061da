package com.obdenix.brokermarkclientv2.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistoryDetail;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cloud reading history grouped by reading day; a long press on an entry removes it.
 */
public class CloudHistoryAdapter extends BaseExpandableListAdapter {

    public interface OnItemActionListener {
        /**
         * position in the flat list given to the adapter; the entry's document type and id, which the screen hands on
         * as the removal's types and docids (removeReadLogsByDoc).
         */
        void onDeleteItem(int position, String readid, String timestamp);

        void onItemClick(int position);
    }

    private final Context context;
    private List<CloudHistoryDetail> items = new ArrayList<>();
    private final List<String> days = new ArrayList<>();
    private final List<List<Integer>> positions = new ArrayList<>();
    private OnItemActionListener listener;

    public CloudHistoryAdapter(Context context, List<CloudHistoryDetail> items) {
        this.context = context;
        group(items);
    }

    public void setData(List<CloudHistoryDetail> items) {
        group(items);
        notifyDataSetChanged();
    }

    public void setOnDelItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private void group(List<CloudHistoryDetail> list) {
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Map<String, List<Integer>> byDay = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            String day = day(items.get(i).getTimestamp());
            List<Integer> at = byDay.get(day);
            if (at == null) {
                at = new ArrayList<>();
                byDay.put(day, at);
            }
            at.add(i);
        }
        days.clear();
        positions.clear();
        for (Map.Entry<String, List<Integer>> entry : byDay.entrySet()) {
            days.add(entry.getKey());
            positions.add(entry.getValue());
        }
    }

    /** The day of a record: time stamps are milliseconds; other text is shown up to its day part. */
    private static String day(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(timestamp)));
        } catch (NumberFormatException e) {
            return timestamp.length() > 10 ? timestamp.substring(0, 10) : timestamp;
        }
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return positions.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public CloudHistoryDetail getChild(int groupPosition, int childPosition) {
        return items.get(positions.get(groupPosition).get(childPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return positions.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = EsRowHolder.bindRow(context, null, parent, days.get(groupPosition), null, null, 0, Typeface.BOLD);
        row.setClickable(false);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final int position = positions.get(groupPosition).get(childPosition);
        final CloudHistoryDetail detail = items.get(position);
        View row = EsRowHolder.bindRow(context, null, parent,
                detail.getTitle() == null ? "" : Html.fromHtml(detail.getTitle()), null, null, 0, Typeface.NORMAL);
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        row.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onDeleteItem(position, detail.getType(), detail.getId());
            }
            return true;
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
