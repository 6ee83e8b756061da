package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a column's report / opinion list: title, source (broker or author) and time. With
 * reportsOnly the source is always the broker.
 */
public class ClassificationAdapter extends BaseAdapter {

    private final Context context;
    private final boolean reportsOnly;
    private List<ClassificationVO> items;

    public ClassificationAdapter(Context context, List<ClassificationVO> items, boolean reportsOnly) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        this.reportsOnly = reportsOnly;
    }

    public void updateData(List<ClassificationVO> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classification_vo, parent, false);
        }
        ClassificationVO vo = items.get(position);
        ((TextView) convertView.findViewById(R.id.classification_vo_title)).setText(vo.title);
        String source = reportsOnly || "reports".equals(vo.type) ? vo.BROKERNAME : vo.originaLauthor;
        ((TextView) convertView.findViewById(R.id.classification_vo_source)).setText(TextUtils.isEmpty(source) ? "" : source);
        ((TextView) convertView.findViewById(R.id.classification_vo_time)).setText(vo.createTime);
        return convertView;
    }
}
