package com.obdenix.brokermarkclientv2.presentation.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.group.ResarchUserInfoItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a research account: a heading, the chosen members, a second heading, the other
 * users. Member rows carry the id "select" (a tap on them moves the user to the other part); the
 * account owner is marked.
 */
public class UserSelectAdapter extends BaseAdapter {

    private final Context context;
    private List<ResarchUserInfoItemVO> selectedUsers;
    private List<ResarchUserInfoItemVO> users;
    private final int ownerId;

    public UserSelectAdapter(Context context, List<ResarchUserInfoItemVO> selectedUsers, List<ResarchUserInfoItemVO> users, int ownerId) {
        this.context = context;
        this.selectedUsers = selectedUsers == null ? new ArrayList<>() : selectedUsers;
        this.users = users == null ? new ArrayList<>() : users;
        this.ownerId = ownerId;
    }

    public void setSelectedUsers(List<ResarchUserInfoItemVO> selectedUsers) {
        this.selectedUsers = selectedUsers == null ? new ArrayList<>() : selectedUsers;
    }

    public void setUsers(List<ResarchUserInfoItemVO> users) {
        this.users = users == null ? new ArrayList<>() : users;
    }

    @Override
    public int getCount() {
        return selectedUsers.size() + users.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        if (position > 0 && position <= selectedUsers.size()) {
            return selectedUsers.get(position - 1);
        }
        int other = position - selectedUsers.size() - 2;
        return other >= 0 && other < users.size() ? users.get(other) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item == null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_select_header, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.tv_user_select_header);
            title.setText(position == 0 ? R.string.research_num_members : R.string.research_num_other_users);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_select, parent, false);
        }
        ResarchUserInfoItemVO user = (ResarchUserInfoItemVO) item;
        TextView name = (TextView) convertView.findViewById(R.id.tv_user_select_name);
        TextView mark = (TextView) convertView.findViewById(R.id.tv_user_select_mark);
        name.setText(user.realName == null ? "" : user.realName);
        boolean chosen = position <= selectedUsers.size();
        mark.setText(user.userId == ownerId ? R.string.research_num_owner : (chosen ? R.string.research_num_remove : R.string.research_num_add));
        return convertView;
    }
}
