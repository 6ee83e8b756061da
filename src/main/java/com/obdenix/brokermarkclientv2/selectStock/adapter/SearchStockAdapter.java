package com.obdenix.brokermarkclientv2.selectStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.MySearchStockVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Stocks found by the search: name, code, and whether the stock is followed already. In pick mode
 * (choiceStkCode "1") no follow mark is shown.
 */
public class SearchStockAdapter extends BaseAdapter {

    private final Context context;
    private List<MySearchStockVO> results;
    /** How many stock groups the user has. */
    private final int groupCount;
    private final boolean pickMode;

    public SearchStockAdapter(Context context, List<MySearchStockVO> results, int groupCount, String choiceStkCode) {
        this.context = context;
        this.results = results == null ? new ArrayList<>() : results;
        this.groupCount = groupCount;
        this.pickMode = "1".equals(choiceStkCode);
    }

    public void setResults(List<MySearchStockVO> results) {
        this.results = results == null ? new ArrayList<>() : results;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public MySearchStockVO getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_stock, parent, false);
        }
        MySearchStockVO stock = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_search_stock_name);
        TextView code = (TextView) convertView.findViewById(R.id.tv_search_stock_code);
        TextView state = (TextView) convertView.findViewById(R.id.tv_search_stock_add);
        name.setText(stock.name == null ? "" : stock.name);
        code.setText(stock.key == null ? "" : stock.key);
        state.setVisibility(pickMode ? View.GONE : View.VISIBLE);
        state.setText(stock.isSelect ? R.string.stock_search_added : R.string.stock_search_add);
        state.setSelected(stock.isSelect);
        return convertView;
    }
}
