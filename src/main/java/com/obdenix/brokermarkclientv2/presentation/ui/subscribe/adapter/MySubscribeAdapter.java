package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySubscribeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscriptions: name, latest item, count of new items, a push switch and a delete
 * button. Actions are reported as (type, newStatus, position): type 0 opens a hot / account list,
 * 2-3 are the user's own searches, 4-5 template searches, 6-7 hot / account lists (even: push on,
 * odd: push off); newStatus 0 switches push, 1 opens the settings, 2 deletes.
 */
public class MySubscribeAdapter extends BaseAdapter {

    public interface OnSubscribeActionListener {
        void onSubscribeAction(int type, int newStatus, int position);
    }

    private final Context context;
    private List<MySubscribeVo> subscribes;
    private final OnSubscribeActionListener listener;

    public MySubscribeAdapter(Context context, List<MySubscribeVo> subscribes, OnSubscribeActionListener listener) {
        this.context = context;
        this.subscribes = subscribes == null ? new ArrayList<>() : subscribes;
        this.listener = listener;
    }

    public void setData(List<MySubscribeVo> subscribes) {
        this.subscribes = subscribes == null ? new ArrayList<>() : subscribes;
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public MySubscribeVo getItem(int position) {
        return subscribes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 2 own search, 4 template, 6 hot or account list. */
    private static int baseType(MySubscribeVo vo) {
        if ("HOT".equals(vo.type) || "OPEN".equals(vo.type)) {
            return 6;
        }
        if ("TEMPLATE".equals(vo.type)) {
            return 4;
        }
        return 2;
    }

    private void report(int type, int newStatus, int position) {
        if (listener != null) {
            listener.onSubscribeAction(type, newStatus, position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_subscribe, parent, false);
        }
        final MySubscribeVo vo = getItem(position);
        final int base = baseType(vo);
        ((TextView) convertView.findViewById(R.id.tv_my_subscribe_name)).setText(vo.name == null ? "" : vo.name);
        ((TextView) convertView.findViewById(R.id.tv_my_subscribe_last)).setText(vo.lastTitle == null ? "" : vo.lastTitle);
        ((TextView) convertView.findViewById(R.id.tv_my_subscribe_count)).setText(vo.newCount == null ? "" : vo.newCount);
        TextView push = (TextView) convertView.findViewById(R.id.tv_my_subscribe_push);
        push.setSelected(vo.pushed);
        push.setOnClickListener(v -> report(base + (vo.pushed ? 1 : 0), 0, position));
        convertView.findViewById(R.id.tv_my_subscribe_delete).setOnClickListener(v -> report(base, 2, position));
        convertView.setOnClickListener(v -> report(base == 6 ? 0 : base, base == 6 ? 0 : 1, position));
        return convertView;
    }
}
