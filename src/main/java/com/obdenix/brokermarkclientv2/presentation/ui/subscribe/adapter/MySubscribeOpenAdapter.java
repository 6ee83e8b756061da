package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Research accounts: name, category, keyword tags and a follow button. In select mode a tap on the
 * row picks the account; otherwise the button follows / unfollows it. A tap on a tag searches it.
 */
public class MySubscribeOpenAdapter extends BaseAdapter {

    public interface OnOpenItemClickListener {
        /** subscribe: the state asked for (follow true / unfollow false). */
        void onOpenItemClick(SubscribeOpenResult result, boolean subscribe, int position);

        void onSearchName(String name);
    }

    private final Context context;
    private List<SubscribeOpenResult> items;
    private final OnOpenItemClickListener listener;
    private final boolean selectMode;

    public MySubscribeOpenAdapter(Context context, List<SubscribeOpenResult> items, OnOpenItemClickListener listener, boolean selectMode) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
        this.selectMode = selectMode;
    }

    public void setData(List<SubscribeOpenResult> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SubscribeOpenResult getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe_open, parent, false);
        }
        final SubscribeOpenResult item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_open_name);
        TextView remark = (TextView) convertView.findViewById(R.id.tv_open_remark);
        TextView button = (TextView) convertView.findViewById(R.id.tv_open_subscribe);
        LinearLayout tags = (LinearLayout) convertView.findViewById(R.id.ll_open_keywords);
        name.setText(item.name == null ? "" : item.name);
        remark.setText(item.remark == null ? "" : item.remark);
        final boolean subscribed = item.itSub == 1;
        button.setText(subscribed ? R.string.subscribe_open_followed : R.string.subscribe_open_follow);
        button.setSelected(subscribed);
        button.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpenItemClick(item, !subscribed, position);
            }
        });
        tags.removeAllViews();
        List<String> words = item.showKeywords != null ? item.showKeywords : item.keywords;
        if (words != null) {
            for (final String word : words) {
                TextView tag = new TextView(context);
                tag.setText(word);
                tag.setPadding(0, 0, 16, 0);
                tag.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSearchName(word);
                    }
                });
                tags.addView(tag);
            }
        }
        convertView.setOnClickListener(selectMode ? v -> {
            if (listener != null) {
                listener.onOpenItemClick(item, subscribed, position);
            }
        } : null);
        return convertView;
    }
}
