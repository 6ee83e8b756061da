package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchType;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.listener.MeetingTypeCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of research-meeting types in the meeting filter; checked types are highlighted and a tap
 * is reported to the listener, which toggles the type.
 */
public class MeetingTypeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MeetingResearchType> types;
    private MeetingTypeCheckListener listener;

    public MeetingTypeAdapter(Context context, List<MeetingResearchType> types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types == null ? new ArrayList<>() : types;
    }

    public void setData(List<MeetingResearchType> types) {
        this.types = types == null ? new ArrayList<>() : types;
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
    public MeetingResearchType getItem(int position) {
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
        MeetingResearchType type = types.get(position);
        name.setText(type.getTypeName());
        name.setSelected(type.isChecked());
        name.setBackgroundColor(type.isChecked() ? Color.parseColor("#e64340") : Color.parseColor("#f2f2f2"));
        name.setTextColor(type.isChecked() ? Color.WHITE : Color.parseColor("#333333"));
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheck(position);
            }
        });
        return cell;
    }
}
