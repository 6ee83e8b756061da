package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-grouped list of the stocks (name and code) of the classification page: the first row of each letter shows
 * the letter, the selected row is highlighted.
 */
public class StockAdapter extends BaseAdapter {

    private final Context context;
    private List<ClassifyStockBean.PrefixlistBean.StocksBean> list;
    private AdapterItemClickSource.OnItemClickListener listener;

    public StockAdapter(Context context, List<ClassifyStockBean.PrefixlistBean.StocksBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(AdapterItemClickSource.OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ClassifyStockBean.PrefixlistBean.StocksBean> getList() {
        return list;
    }

    public void setList(List<ClassifyStockBean.PrefixlistBean.StocksBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_letter, parent, false);
        }
        ClassifyStockBean.PrefixlistBean.StocksBean bean = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.classify_item_letter);
        TextView name = (TextView) convertView.findViewById(R.id.classify_item_name);
        String prefix = bean.getPrefix();
        boolean first = position == 0 || prefix == null || !prefix.equals(list.get(position - 1).getPrefix());
        letter.setVisibility(first && prefix != null ? View.VISIBLE : View.GONE);
        letter.setText(prefix);
        name.setText(bean.getName() + " " + bean.getKey());
        name.setSelected(bean.isSelected());
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }
}
