package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

/**
 * Row of the meeting lists: optional month header, title, details, time and two actions.
 */
final class MeetingRow {

    final TextView month;
    final TextView title;
    final TextView sub;
    final TextView time;
    final TextView action1;
    final TextView action2;

    private MeetingRow(View row) {
        month = row.findViewById(R.id.tv_meeting_month);
        title = row.findViewById(R.id.tv_meeting_title);
        sub = row.findViewById(R.id.tv_meeting_sub);
        time = row.findViewById(R.id.tv_meeting_time);
        action1 = row.findViewById(R.id.tv_meeting_action1);
        action2 = row.findViewById(R.id.tv_meeting_action2);
    }

    static View inflate(Context context, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof MeetingRow) {
            return convertView;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.meeting_list_item, parent, false);
        row.setTag(new MeetingRow(row));
        return row;
    }

    static MeetingRow of(View row) {
        return (MeetingRow) row.getTag();
    }

    static void show(TextView view, String text, View.OnClickListener click) {
        view.setText(text == null ? "" : text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setOnClickListener(click);
    }
}
