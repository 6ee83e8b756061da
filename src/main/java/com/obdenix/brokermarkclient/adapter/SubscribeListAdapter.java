package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.util.bean.subscribes.Subscribe;

import java.util.List;

/**
 * The user's subscribed searches: each one's name and, beneath it, how many new reports it has.
 * Tapping a row sends message 200 (arg1 = the row) to the screen's handler.
 */
public class SubscribeListAdapter extends BaseAdapter {
    public static final int MSG_ITEM_CLICK = 200;
    private final Context context;
    private final List<Subscribe> subscribes;
    private final Handler handler;

    public SubscribeListAdapter(Context context, List<Subscribe> subscribes, Handler handler) {
        this.context = context;
        this.subscribes = subscribes;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return subscribes == null ? 0 : subscribes.size();
    }

    @Override
    public Object getItem(int position) {
        return subscribes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Subscribe subscribe = subscribes.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(subscribe.getSearchName());
        int count = subscribe.getNewCount();
        ((TextView) view.findViewById(android.R.id.text2)).setText(count > 0 ? "新报告 " + count : "");
        view.setOnClickListener(v -> {
            if (handler != null) {
                handler.obtainMessage(MSG_ITEM_CLICK, position, 0).sendToTarget();
            }
        });
        return view;
    }
}
