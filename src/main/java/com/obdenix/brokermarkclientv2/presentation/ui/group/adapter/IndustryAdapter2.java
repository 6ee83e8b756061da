package com.obdenix.brokermarkclientv2.presentation.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.group.ResearchIndustoryItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Industries to pick as a research field; a row that starts a section shows its heading above the name.
 */
public class IndustryAdapter2 extends BaseAdapter {

    private final Context context;
    private List<ResearchIndustoryItemVo> items;

    public IndustryAdapter2(Context context, List<ResearchIndustoryItemVo> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<ResearchIndustoryItemVo> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ResearchIndustoryItemVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_research_industry, parent, false);
        }
        ResearchIndustoryItemVo vo = getItem(position);
        TextView heading = (TextView) convertView.findViewById(R.id.tv_research_industry_heading);
        heading.setText(vo.showSpaceName);
        heading.setVisibility(vo.showSpaceName == null ? View.GONE : View.VISIBLE);
        TextView name = (TextView) convertView.findViewById(R.id.tv_research_industry_name);
        name.setText(vo.dispName == null ? "" : vo.dispName);
        return convertView;
    }
}
