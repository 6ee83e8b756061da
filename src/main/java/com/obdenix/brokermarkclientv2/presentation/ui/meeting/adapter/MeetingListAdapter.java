package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Meeting search results: name, type and sponsor, time; "edit" (action 1) on meetings the user
 * may edit (confRight "true"), "enrol" (action 2) on meetings not yet joined.
 */
public class MeetingListAdapter extends BaseAdapter {

    public interface MeetingItemActionListener {
        /** actionType 1 = edit, 2 = enrol; position in the list. */
        void onItemAction(int actionType, int position);
    }

    private final Context context;
    private List<ConfsResult> meetings;
    private final MeetingItemActionListener listener;
    private final boolean showActions;

    public MeetingListAdapter(Context context, List<ConfsResult> meetings, MeetingItemActionListener listener) {
        this(context, meetings, listener, true);
    }

    /** showActions false hides the edit / enrol actions. */
    public MeetingListAdapter(Context context, List<ConfsResult> meetings, MeetingItemActionListener listener, boolean showActions) {
        this.context = context;
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
        this.listener = listener;
        this.showActions = showActions;
    }

    public void setData(List<ConfsResult> meetings) {
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public ConfsResult getItem(int position) {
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
        ConfsResult meeting = meetings.get(position);
        String time = !TextUtils.isEmpty(meeting.beginStr) ? meeting.beginStr
                : meeting.begin > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(meeting.begin)) : "";
        row.month.setVisibility(meeting.showMonth && time.length() >= 7 ? View.VISIBLE : View.GONE);
        row.month.setText(time.length() >= 7 ? time.substring(0, 7) : time);
        row.title.setText(!TextUtils.isEmpty(meeting.meetingName) ? meeting.meetingName : (meeting.topic == null ? "" : meeting.topic));
        String sub = (meeting.typename == null ? "" : meeting.typename) + (TextUtils.isEmpty(meeting.sponsor) ? "" : "  " + meeting.sponsor);
        row.sub.setText(sub);
        row.sub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        row.time.setText(time);
        boolean editable = showActions && "true".equals(meeting.confRight);
        MeetingRow.show(row.action1, editable ? "编辑" : null, editable ? v -> listener.onItemAction(1, position) : null);
        boolean canJoin = showActions && meeting.joined != 1;
        MeetingRow.show(row.action2, showActions ? (canJoin ? "报名" : "已报名") : null,
                canJoin ? v -> listener.onItemAction(2, position) : null);
        return view;
    }
}
