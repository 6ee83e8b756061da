package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnItemClickListener;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeBaseView;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeCommonItemAddView;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view.SelfSubscribeCommonItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscription hub: one group per kind of subscription (stocks, hot lists, analysts, research
 * accounts, sectors, keywords, saved searches), its subscriptions as children. An "add" child
 * invites to create one. In edit mode the children show a delete mark.
 */
public class SelfSubscribeAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<SelfSubscribeType> groups;
    private Map<String, List<? extends SelfSubscribeType>> data;
    private final OnItemClickListener listener;
    private boolean editMode;

    public SelfSubscribeAdapter(Context context, List<SelfSubscribeType> groups, Map<String, List<? extends SelfSubscribeType>> data,
                                OnItemClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.data = data == null ? new HashMap<>() : data;
        this.listener = listener;
    }

    public List<SelfSubscribeType> getGroupList() {
        return groups;
    }

    public void setData(Map<String, List<? extends SelfSubscribeType>> data) {
        this.data = data == null ? new HashMap<>() : data;
        applyEditMode();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        applyEditMode();
        notifyDataSetChanged();
    }

    private void applyEditMode() {
        for (List<? extends SelfSubscribeType> list : data.values()) {
            if (list == null) {
                continue;
            }
            for (SelfSubscribeType item : list) {
                // Add rows and the research-account entry cannot be deleted.
                item.setEdit(editMode && !item.isAdd() && !SelfSubscribeType.GROUP_TYPE_OPEN.equals(item.getGroupType()));
            }
        }
    }

    /** Height of all group rows, so the list is never shorter than its closed groups. */
    public int getMinHeight() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }
        return groups.size() * context.getResources().getDimensionPixelSize(R.dimen.self_subscribe_group_height);
    }

    private List<? extends SelfSubscribeType> children(int groupPosition) {
        List<? extends SelfSubscribeType> list = data.get(groups.get(groupPosition).getGroupType());
        return list == null ? java.util.Collections.<SelfSubscribeType>emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public SelfSubscribeType getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SelfSubscribeType getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.self_subscribe_group_item, parent, false);
        }
        SelfSubscribeType type = getGroup(groupPosition);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_type);
        TextView name = (TextView) convertView.findViewById(R.id.tv_type);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        name.setText(Tool.instance().getString(type.getTypeName()));
        if (type.getResId() > 0) {
            icon.setImageResource(type.getResId());
        }
        arrow.setSelected(type.isOpen());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SelfSubscribeType item = getChild(groupPosition, childPosition);
        SelfSubscribeBaseView<SelfSubscribeType> view;
        if (item.isAdd()) {
            boolean reuse = convertView instanceof SelfSubscribeCommonItemAddView;
            SelfSubscribeCommonItemAddView<SelfSubscribeType> addView = reuse
                    ? (SelfSubscribeCommonItemAddView<SelfSubscribeType>) convertView : new SelfSubscribeCommonItemAddView<>(context);
            addView.setImageViewVisible(true);
            view = addView;
        } else {
            boolean reuse = convertView instanceof SelfSubscribeCommonItemView;
            SelfSubscribeCommonItemView<SelfSubscribeType> itemView = reuse
                    ? (SelfSubscribeCommonItemView<SelfSubscribeType>) convertView : new SelfSubscribeCommonItemView<>(context);
            itemView.setLineViewVisible(!isLastChild);
            view = itemView;
        }
        view.setOnItemClickListener(listener);
        view.bind(item, childPosition);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
