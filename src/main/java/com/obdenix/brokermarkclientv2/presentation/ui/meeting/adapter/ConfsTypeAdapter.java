package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.listener.MeetingTypeCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice grid of meeting types (or statuses) in the meeting filters; the chosen one is
 * highlighted. With a check listener set, a tap is reported to it; otherwise the grid's own item
 * click handles it.
 */
public class ConfsTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ConfsResult> types;
    private int selectedPosition = 0;
    private MeetingTypeCheckListener listener;

    public ConfsTypeAdapter(Context context, List<ConfsResult> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types == null ? new ArrayList<>() : types;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnCheckListener(MeetingTypeCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public ConfsResult getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : inflater.inflate(R.layout.industry_plate_view, parent, false);
        TextView name = cell.findViewById(R.id.tv_plate_name);
        boolean selected = position == selectedPosition;
        name.setText(types.get(position).typename);
        name.setSelected(selected);
        name.setBackgroundColor(selected ? Color.parseColor("#e64340") : Color.parseColor("#f2f2f2"));
        name.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        if (listener != null) {
            cell.setOnClickListener(v -> listener.onCheck(position));
        } else {
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
        return cell;
    }
}
