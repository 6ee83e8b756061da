package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.meeting.NewsApplies;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests for access to meeting summaries: who asks, for which summary, the message and the state.
 */
public class MeetingSummaryHandleAdapter extends BaseAdapter {

    private final Context context;
    private List<NewsApplies> applies;

    public MeetingSummaryHandleAdapter(Context context, List<NewsApplies> applies) {
        this.context = context;
        this.applies = applies == null ? new ArrayList<>() : new ArrayList<>(applies);
    }

    public void setData(List<NewsApplies> applies) {
        this.applies = applies == null ? new ArrayList<>() : new ArrayList<>(applies);
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public NewsApplies getItem(int position) {
        return applies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsApplies apply = applies.get(position);
        String title = (apply.realName == null ? "" : apply.realName) + "：" + (apply.title == null ? "" : apply.title);
        return EsRowHolder.bindRow(context, convertView, parent, title, apply.approveMessage, state(apply.status), 0,
                apply.status == 0 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** 0 waiting, 1 granted, 2 refused. */
    private static String state(int status) {
        switch (status) {
            case 1:
                return "已同意";
            case 2:
                return "已拒绝";
            default:
                return "待处理";
        }
    }
}
