package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.UserOpenEntity;

import java.util.List;

/**
 * The user's research accounts in the publish form's spinner: the account name (its id when unnamed).
 */
public class UserOpenAdapter extends ArrayAdapter<UserOpenEntity> {

    private final int resource;

    public UserOpenAdapter(Context context, int resource, List<UserOpenEntity> accounts) {
        super(context, resource, accounts);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView text = row.findViewById(R.id.spinner_item_text);
        UserOpenEntity account = getItem(position);
        text.setText(!TextUtils.isEmpty(account.name) ? account.name : (account.openId == null ? "" : account.openId));
        return row;
    }
}
