package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the report columns / document types of the classification page; a tap on a cell goes to
 * the OnItemClickListener (also the click source of the other classification lists).
 */
public class AdapterItemClickSource extends BaseAdapter {

    /** A row or cell of a classification list was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<ClassifyColumnBean.ColumnsBean.TypesBean> data;
    private OnItemClickListener listener;

    public AdapterItemClickSource(Context context, List<ClassifyColumnBean.ColumnsBean.TypesBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<ClassifyColumnBean.ColumnsBean.TypesBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<ClassifyColumnBean.ColumnsBean.TypesBean> getData() {
        return data;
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
        TextView name = (TextView) convertView.findViewById(R.id.classify_item_name);
        name.setText(data.get(position).getName());
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }
}
