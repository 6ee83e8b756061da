package com.obdenix.brokermarkclientv2.presentation.ui.event.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.event.EventDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an event's contents: each part's title and its text.
 */
public class ContentsAdapter extends BaseAdapter {

    private final Context context;
    private final List<EventDetailResult.ContentsBean> contents;

    public ContentsAdapter(Context context, List<EventDetailResult.ContentsBean> contents) {
        this.context = context;
        this.contents = contents == null ? new ArrayList<>() : contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_event_contents, parent, false);
        }
        EventDetailResult.ContentsBean bean = contents.get(position);
        ((TextView) convertView.findViewById(R.id.event_contents_title)).setText(
                bean.getTitle() == null ? "" : bean.getTitle());
        ((TextView) convertView.findViewById(R.id.event_contents_text)).setText(
                Html.fromHtml(bean.getContent() == null ? "" : bean.getContent()));
        return convertView;
    }
}
