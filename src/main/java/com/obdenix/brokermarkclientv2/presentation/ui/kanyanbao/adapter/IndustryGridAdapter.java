package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the industries of the classification page (name and report count).
 */
public class IndustryGridAdapter extends BaseAdapter {

    private final Context context;
    private List<ClassifyIndustryBean.IndustriesBean> data;
    private AdapterItemClickSource.OnItemClickListener listener;

    public IndustryGridAdapter(Context context, List<ClassifyIndustryBean.IndustriesBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnItemClickListener(AdapterItemClickSource.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<ClassifyIndustryBean.IndustriesBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<ClassifyIndustryBean.IndustriesBean> getData() {
        return data;
    }

    /** Draws the cells again (e.g. after the text size changed). */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_grid, parent, false);
        }
        ClassifyIndustryBean.IndustriesBean bean = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.classify_item_name);
        String title = bean.getDispName() != null && !bean.getDispName().isEmpty() ? bean.getDispName() : bean.getName();
        name.setText(bean.getTotal() > 0 ? title + " (" + bean.getTotal() + ")" : title);
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }
}
