package com.obdenix.brokermarkclientv2.presentation.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ResearchNumManagerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The research accounts the user manages: name and owner.
 */
public class NumManagerAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResearchNumManagerVO> accounts;

    public NumManagerAdapter(Context context, List<ResearchNumManagerVO> accounts) {
        this.context = context;
        this.accounts = accounts == null ? new ArrayList<>() : accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public ResearchNumManagerVO getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_num_manager, parent, false);
        }
        ResearchNumManagerVO vo = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_num_manager_name);
        TextView owner = (TextView) convertView.findViewById(R.id.tv_num_manager_owner);
        name.setText(vo.dispName != null ? vo.dispName : (vo.showSpaceName == null ? "" : vo.showSpaceName));
        owner.setText(vo.realName == null ? "" : vo.realName);
        return convertView;
    }
}
