package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.meeting.ConfJoinsEntity;

import java.util.List;

/**
 * Participants of a meeting (detail screen grid): customer name, else mobile or e-mail.
 */
public class JoinPeopleAdapter extends ArrayAdapter<ConfJoinsEntity> {

    private final int resource;

    public JoinPeopleAdapter(Context context, int resource, List<ConfJoinsEntity> joins) {
        super(context, resource, joins);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView name = cell.findViewById(R.id.join_people_name);
        ConfJoinsEntity join = getItem(position);
        String text = !TextUtils.isEmpty(join.customerName) ? join.customerName
                : !TextUtils.isEmpty(join.mobile) ? join.mobile : join.email;
        name.setText(text == null ? "" : text);
        return cell;
    }
}
