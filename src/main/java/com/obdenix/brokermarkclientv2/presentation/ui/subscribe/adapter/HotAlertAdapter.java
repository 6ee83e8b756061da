package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.HotAlert;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily hot alerts: title, where it comes from, and when; unread ones are marked.
 */
public class HotAlertAdapter extends BaseAdapter {

    private final Context context;
    private List<HotAlert> alerts;

    public HotAlertAdapter(Context context, List<HotAlert> alerts) {
        this.context = context;
        this.alerts = alerts == null ? new ArrayList<>() : alerts;
    }

    public void setData(List<HotAlert> alerts) {
        this.alerts = alerts == null ? new ArrayList<>() : alerts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public HotAlert getItem(int position) {
        return alerts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_alert, parent, false);
        }
        HotAlert alert = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_hot_alert_title);
        TextView source = (TextView) convertView.findViewById(R.id.tv_hot_alert_source);
        TextView time = (TextView) convertView.findViewById(R.id.tv_hot_alert_time);
        title.setText(alert.title == null ? "" : alert.title);
        // Read alerts are drawn in the secondary colour.
        title.setSelected(alert.readStatus == 0);
        source.setText(alert.sourceName == null ? "" : alert.sourceName);
        time.setText(alert.createTime <= 0 ? "" : DateUtils.formatDate(alert.createTime, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
