package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Research meetings of the chosen days: subject, stock and place, sponsor, time.
 */
public class MeetingResearchAdapter extends BaseAdapter {

    private final Context context;
    private List<MeetingResearchResult.TimeDateMapBean> meetings;

    public MeetingResearchAdapter(Context context, List<MeetingResearchResult.TimeDateMapBean> meetings) {
        this.context = context;
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
    }

    public void setData(List<MeetingResearchResult.TimeDateMapBean> meetings) {
        this.meetings = meetings == null ? new ArrayList<>() : meetings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public MeetingResearchResult.TimeDateMapBean getItem(int position) {
        return meetings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingResearchResult.TimeDateMapBean meeting = meetings.get(position);
        String title = !TextUtils.isEmpty(meeting.getSUBJECT()) ? meeting.getSUBJECT() : meeting.getORIGINALTITLE();
        String detail = join(meeting.getSTOCKNAME(), meeting.getLOCATION());
        String from = !TextUtils.isEmpty(meeting.getSPONSOR()) ? meeting.getSPONSOR() : meeting.getBROKERNAME();
        return EsRowHolder.bindRow(context, convertView, parent, title, detail, from, meeting.getORDERTIME(), Typeface.NORMAL);
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + "  " + b;
    }
}
