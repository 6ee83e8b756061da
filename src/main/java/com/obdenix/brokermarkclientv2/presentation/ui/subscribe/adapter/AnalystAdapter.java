package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysts of a morning-meeting subscription as tiles (name and institution); the tiles show
 * the analysts of the list, the comma-joined names are what the server listed.
 */
public class AnalystAdapter extends BaseAdapter {

    private final Context context;
    private List<UserEntity> analysts;

    public AnalystAdapter(String analystNames, Context context, List<UserEntity> analysts) {
        this.context = context;
        this.analysts = analysts == null ? new ArrayList<>() : analysts;
    }

    public void setAnalysts(List<UserEntity> analysts) {
        this.analysts = analysts == null ? new ArrayList<>() : analysts;
    }

    @Override
    public int getCount() {
        return analysts.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return analysts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_analyst_tile, parent, false);
        }
        UserEntity analyst = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_analyst_tile_name)).setText(analyst.getMainName() == null ? "" : analyst.getMainName());
        ((TextView) convertView.findViewById(R.id.tv_analyst_tile_broker)).setText(analyst.getRealName() == null ? "" : analyst.getRealName());
        return convertView;
    }
}
