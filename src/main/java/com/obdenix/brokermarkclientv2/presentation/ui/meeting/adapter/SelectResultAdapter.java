package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.group.SelectMemberCustomer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Customers found by the invitee search, each ticked when already chosen.
 */
public class SelectResultAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SelectMemberCustomer> customers;
    private final Set<String> selectedIds;
    private final int allType;

    public SelectResultAdapter(Context context, List<SelectMemberCustomer> customers, Set<String> selectedIds, int allType) {
        this.inflater = LayoutInflater.from(context);
        this.customers = customers == null ? new ArrayList<>() : customers;
        this.selectedIds = selectedIds;
        this.allType = allType;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public SelectMemberCustomer getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.check_text_item, parent, false);
        SelectMemberCustomer customer = customers.get(position);
        ((TextView) row.findViewById(R.id.tv_check_item)).setText(label(customer, allType));
        ((CheckBox) row.findViewById(R.id.childCheckBox)).setChecked(
                selectedIds != null && customer.customerId != null && selectedIds.contains(customer.customerId));
        return row;
    }

    /** Name of a customer; choice type 2 adds the customer's organisation. */
    static String label(SelectMemberCustomer customer, int allType) {
        String name = customer.name == null ? "" : customer.name;
        if (allType == 2 && !TextUtils.isEmpty(customer.domain)) {
            return name + "  " + customer.domain;
        }
        return name;
    }
}
