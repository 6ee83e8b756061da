package com.obdenix.brokermarkclientv2.presentation.ui.myself.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.data.model.myself.MyMessageBean;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre rows: title (bold while unread), source and time.
 */
public class MyMessageAdapter extends BaseAdapter {

    private final Context context;
    private List<MyMessageBean> messages;

    public MyMessageAdapter(Context context, List<MyMessageBean> messages) {
        this.context = context;
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    public void setData(List<MyMessageBean> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MyMessageBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyMessageBean message = messages.get(position);
        return EsRowHolder.bindRow(context, convertView, parent,
                message.getTitle() == null ? "" : Html.fromHtml(message.getTitle()), null,
                message.getSource(), message.getTime(), message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
    }
}
