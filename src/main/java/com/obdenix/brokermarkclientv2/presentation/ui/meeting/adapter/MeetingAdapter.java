package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own meetings, each with "edit" (action 1) and "delete" (action 2); a month header
 * shows above the first meeting of each month.
 */
public class MeetingAdapter extends BaseAdapter {

    public interface MeetingActionListener {
        /** action 1 = edit, 2 = delete; item = position in the list. */
        void onMeetingAction(int action, int item);
    }

    private final Context context;
    private List<MeetingCalendar> meetings;
    private final MeetingActionListener listener;

    public MeetingAdapter(Context context, List<MeetingCalendar> meetings, MeetingActionListener listener) {
        this.context = context;
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
        this.listener = listener;
    }

    public void setData(List<MeetingCalendar> meetings) {
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public MeetingCalendar getItem(int position) {
        return meetings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = MeetingRow.inflate(context, convertView, parent);
        MeetingRow row = MeetingRow.of(view);
        MeetingCalendar meeting = meetings.get(position);
        String begin = meeting.getBegin() == null ? "" : meeting.getBegin();
        row.month.setVisibility(meeting.showMonth && begin.length() >= 7 ? View.VISIBLE : View.GONE);
        row.month.setText(begin.length() >= 7 ? begin.substring(0, 7) : begin);
        row.title.setText(meeting.getTitle() == null ? "" : meeting.getTitle());
        row.sub.setVisibility(View.GONE);
        row.time.setText(begin);
        MeetingRow.show(row.action1, "编辑", v -> listener.onMeetingAction(1, position));
        MeetingRow.show(row.action2, "删除", v -> listener.onMeetingAction(2, position));
        return view;
    }
}
