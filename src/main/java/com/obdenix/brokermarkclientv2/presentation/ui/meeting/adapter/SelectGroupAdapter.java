package com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.group.MySelectMemberGroupVO;
import com.obdenix.brokermarkclient.data.model.group.SelectMemberCustomer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Customer groups and their members for choosing invitees. Members are ticked when chosen; the
 * group's box (hidden in single-choice mode) asks the screen, through the handler, to tick
 * (arg2 0) or untick (arg2 1) the whole group (message what 0, arg1 = group position). Members whose
 * name holds the keyword are shown in bold.
 */
public class SelectGroupAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<MySelectMemberGroupVO> groups;
    private final Handler handler;
    private Set<String> selectedIds;
    private final int allType;
    private final boolean onlySelectOne;
    private boolean[] groupChecked;
    private String keyword = "";

    public SelectGroupAdapter(Context context, List<MySelectMemberGroupVO> groups, Handler handler, Set<String> selectedIds,
                              int allType, boolean onlySelectOne) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.handler = handler;
        this.selectedIds = selectedIds;
        this.allType = allType;
        this.onlySelectOne = onlySelectOne;
    }

    public void setSelectedIds(Set<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setGroupChecked(boolean[] groupChecked) {
        this.groupChecked = groupChecked;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    private List<SelectMemberCustomer> members(int groupPosition) {
        List<SelectMemberCustomer> list = groups.get(groupPosition).list;
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return members(groupPosition).size();
    }

    @Override
    public MySelectMemberGroupVO getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SelectMemberCustomer getChild(int groupPosition, int childPosition) {
        return members(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.check_text_item, parent, false);
        TextView name = row.findViewById(R.id.tv_check_item);
        CheckBox box = row.findViewById(R.id.childCheckBox);
        MySelectMemberGroupVO group = groups.get(groupPosition);
        name.setText((group.name == null ? "" : group.name) + "(" + members(groupPosition).size() + ")");
        name.setTypeface(null, Typeface.BOLD);
        final boolean checked = groupChecked != null && groupPosition < groupChecked.length && groupChecked[groupPosition];
        box.setChecked(checked);
        box.setVisibility(onlySelectOne ? View.GONE : View.VISIBLE);
        box.setClickable(!onlySelectOne);
        box.setOnClickListener(onlySelectOne ? null : v -> {
            if (handler != null) {
                Message message = handler.obtainMessage(0, groupPosition, checked ? 1 : 0);
                handler.sendMessage(message);
            }
        });
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.check_text_item, parent, false);
        TextView name = row.findViewById(R.id.tv_check_item);
        CheckBox box = row.findViewById(R.id.childCheckBox);
        SelectMemberCustomer customer = getChild(groupPosition, childPosition);
        String label = "    " + SelectResultAdapter.label(customer, allType);
        name.setText(label);
        name.setTypeface(null, !TextUtils.isEmpty(keyword) && customer.name != null && customer.name.contains(keyword)
                ? Typeface.BOLD : Typeface.NORMAL);
        box.setChecked(selectedIds != null && customer.customerId != null && selectedIds.contains(customer.customerId));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
