package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.OptionalItemVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Analysts to pick from: the featured ones (groups) first, then the others. A tap checks or
 * unchecks an analyst; the picked analysts are kept as id / name / brokername maps.
 */
public class SelectedAnalystAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** Told after every change of the selection. */
    public interface AdapterListener {
        void onSelectionChanged(int totalCount, List<Map<String, String>> items);
    }

    protected final Context context;
    protected final AdapterListener listener;
    protected List<GroupEntity> groups = new ArrayList<>();
    protected List<UserEntity> users = new ArrayList<>();
    protected Set<Integer> selectedIds = new HashSet<>();
    protected List<Map<String, String>> selectedItems = new ArrayList<>();

    public SelectedAnalystAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setGroups(List<GroupEntity> groups) {
        this.groups = groups == null ? new ArrayList<>() : groups;
        notifyDataSetChanged();
    }

    public void setUsers(List<UserEntity> users) {
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    public void setSelectedIds(Set<Integer> ids) {
        this.selectedIds = ids == null ? new HashSet<>() : ids;
    }

    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedItems(List<Map<String, String>> items) {
        this.selectedItems = items == null ? new ArrayList<>() : items;
    }

    public List<Map<String, String>> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getCount() {
        return groups.size() + users.size();
    }

    @Override
    public OptionalItemVO getItem(int position) {
        return position < groups.size() ? groups.get(position) : users.get(position - groups.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String broker(OptionalItemVO item) {
        if (item instanceof UserEntity) {
            return ((UserEntity) item).getRealName();
        }
        if (item instanceof GroupEntity) {
            return ((GroupEntity) item).getRealName();
        }
        return item.getSubName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_analyst, parent, false);
        }
        OptionalItemVO item = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_analyst_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_analyst_name);
        TextView brokerView = (TextView) convertView.findViewById(R.id.tv_analyst_broker);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_analyst_select);
        name.setText(item.getMainName() == null ? "" : item.getMainName());
        String broker = broker(item);
        brokerView.setText(broker == null ? "" : broker);
        check.setChecked(item.getId() != null && selectedIds.contains(item.getId().intValue()));
        if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
            Glide.with(context).load(item.getAvatar()).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.default_circle_head);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A list header shifts the positions.
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        if (position < 0 || position >= getCount()) {
            return;
        }
        toggle(getItem(position));
    }

    /** A long press is taken (no context menu) without changing the selection. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    protected void toggle(OptionalItemVO item) {
        if (item.getId() == null) {
            return;
        }
        int analystId = item.getId().intValue();
        String key = String.valueOf(analystId);
        if (selectedIds.contains(analystId)) {
            selectedIds.remove(analystId);
            Iterator<Map<String, String>> it = selectedItems.iterator();
            while (it.hasNext()) {
                if (key.equals(it.next().get("id"))) {
                    it.remove();
                }
            }
        } else {
            selectedIds.add(analystId);
            Map<String, String> map = new HashMap<>();
            map.put("id", key);
            map.put("name", item.getMainName());
            map.put("brokername", broker(item));
            selectedItems.add(map);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size(), selectedItems);
        }
    }
}
