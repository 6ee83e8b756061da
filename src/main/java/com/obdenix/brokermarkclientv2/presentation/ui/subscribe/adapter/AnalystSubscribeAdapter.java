package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.IndustryVO;
import com.obdenix.brokermarkclientv2.utils.HttpValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysts of a subscription as tiles, followed by an "add" tile and a "remove" tile.
 */
public class AnalystSubscribeAdapter extends BaseAdapter {

    private final Context context;
    private List<IndustryVO> analysts;

    public AnalystSubscribeAdapter(Context context, List<IndustryVO> analysts) {
        this.context = context;
        this.analysts = analysts == null ? new ArrayList<>() : analysts;
    }

    public void setData(List<IndustryVO> analysts) {
        this.analysts = analysts == null ? new ArrayList<>() : analysts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return analysts.size() + 2;
    }

    @Override
    public IndustryVO getItem(int position) {
        return position < analysts.size() ? analysts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_analyst_subscribe_grid, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_analyst_subscribe_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_analyst_subscribe_name);
        if (position == analysts.size()) {
            Glide.with(context).load(R.drawable.analyst_subscribe_add).into(avatar);
            name.setText("");
        } else if (position == analysts.size() + 1) {
            Glide.with(context).load(R.drawable.analyst_subscribe_remove).into(avatar);
            name.setText("");
        } else {
            IndustryVO analyst = analysts.get(position);
            name.setText(analyst.name == null ? "" : analyst.name);
            Glide.with(context).load(HttpValues.analystImageUrl + analyst.id + ".gif").placeholder(R.drawable.default_circle_head).into(avatar);
        }
        return convertView;
    }
}
