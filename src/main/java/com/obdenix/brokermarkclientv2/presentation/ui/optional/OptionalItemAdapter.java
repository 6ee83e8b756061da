/*
 * Backs one ListView that shows groups first and then users, with a checkbox on each row.
 * Positions below the group count map to groups and the rest map to users, so getItemViewType,
 * getItem and getView all work out their answer from groups.size(). Row clicks arrive through
 * onItemClick, which toggles the row's checkbox and records the id in selectedIds. Each later bind
 * reads that set back through isIdSelected, so the set, not the view, holds the selection. Users
 * get a section header whenever their section name changes from the previous row.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.optional;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.util.ImageLoader;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.GroupEntity;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;
import com.obdenix.brokermarkclientv2.utils.RoundTransformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionalItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        SectionIndexer {
    /**
     * Groups take the first positions of the flat list and users follow them, so every user lookup
     * offsets its index by groups.size().
     */
    public List<GroupEntity> groups = new ArrayList<>();
    public List<UserEntity> users = new ArrayList<>();
    protected ImageLoader imageLoader;
    private Context context;
    private boolean selectionEnabled = false;
    /**
     * A click on a row whose id is in this set returns before the checkbox is toggled or the list
     * is refreshed.
     */
    private Set<Integer> lockedIds = new HashSet<Integer>();
    /**
     * Ids of checked rows for groups and users alike, kept in one set, so a group and a user with
     * the same id show and change the same checked state.
     */
    private Set<Integer> selectedIds = new HashSet<Integer>();

    public OptionalItemAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Keeps the caller's set itself, so later clicks add to and remove from that same set. Nothing
     * is redrawn here, so call notifyDataSetChanged afterwards to update visible checkboxes.
     */
    public void setSelectedIds(Set<Integer> ids) {
        this.selectedIds = ids;
    }

    /**
     * Returns the live set, so changes made through it show on the next bind.
     */
    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * The current list is cleared in place first, so a list passed in earlier is emptied. Null or
     * empty input calls notifyDataSetChanged and returns. Otherwise the adapter holds the given list
     * itself from then on.
     */
    public void setUsers(List<UserEntity> userEntities) {
        this.users.clear();
        if (userEntities == null || userEntities.size() <= 0) {
            notifyDataSetChanged();
            return;
        }

        this.users = userEntities;
        notifyDataSetChanged();
    }

    /**
     * Same rules as setUsers: the old list is cleared in place, empty input notifies and returns, and
     * the given list is kept as is.
     */
    public void setGroups(List<GroupEntity> groups) {
        this.groups.clear();
        if (groups == null || groups.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * Finds the flat-list position of the first user whose pinyin starts with the character whose
     * code equals section, or -1 if none does. Counting starts at groups.size() because users
     * follow groups: with 5 groups and users whose pinyin begin with a, a, b, a section of 'b'
     * returns 7.
     */
    @Override
    public int getPositionForSection(int section) {
        Log.d("OptionalItemAdapter", "pinyin#getPositionForSection secton:%d" + section);
        int position = 0;
        position = groups == null ? 0 : groups.size();
        for (UserEntity userEntity : users) {
            if (userEntity.getPinyinElement().pinyin.charAt(0) == section) {
                Log.d("OptionalItemAdapter", "pinyin#find sectionName");
                return position;
            }
            position++;
        }

        Log.d("OptionalItemAdapter", "pinyin#can't find such section:%d" + section);
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object entity = getItem(position);
        if (entity instanceof UserEntity) {
            UserEntity user = (UserEntity) entity;
            //需要更新视图.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                return;
            }
            if (lockedIds.contains(user.getId())) {
                return;
            } else {
                // The box is toggled first and its state is read back, so the set follows the new
                // state: a row that was unchecked is added and a row that was checked is removed.
                holder.checkBox.toggle();
                boolean check = holder.checkBox.isChecked();
                int id2 = user.getId().intValue();
                if (check) {//选中
                    selectedIds.add(id2);
                } else {
                    selectedIds.remove(id2);
                }
            }
        } else if (entity instanceof GroupEntity) {
            GroupEntity user = (GroupEntity) entity;
            //需要更新视图.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                return;
            }
            if (lockedIds.contains(user.getId())) {
                return;
            } else {
                holder.checkBox.toggle();
                boolean check = holder.checkBox.isChecked();
                int id2 = user.getId().intValue();
                if (check) {//选中
                    selectedIds.add(id2);
                } else {
                    selectedIds.remove(id2);
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object entity = getItem(position);
        if (entity instanceof UserEntity) {
            UserEntity user = (UserEntity) entity;
        }
        return true;
    }

    /**
     * USER has ordinal 0 and GROUP has ordinal 1. These ordinals are the view type ids given to
     * the ListView, which needs them to lie between 0 and getViewTypeCount()-1.
     */
    private enum ViewType {
        USER, GROUP
    }


    @Override
    public int getItemViewType(int position) {
        int last = (groups == null ? 0 : groups.size());
        if (last > position) {
            return ViewType.GROUP.ordinal();
        } else {
            return ViewType.USER.ordinal();
        }
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getCount() {
        // Rows are groups plus users, so 5 groups and 6 users give 11 rows.
        int count = 0;
        count += (groups == null ? 0 : groups.size());
        count += (users == null ? 0 : users.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        int index = 0;
        int vt = getItemViewType(position);
        ViewType type = ViewType.values()[vt];
        switch (type) {
            case USER:
                // The user index is the position minus the group count, so with 5 groups, position
                // 7 reads users.get(2).
                index = position - (groups == null ? 0 : groups.size());
                if (index < 0) {
                    throw new IllegalArgumentException("OptionalItemAdapter#getItem#user类型判断错误!");
                }
                return users.get(index);
            case GROUP:
                index = position;
                if (index > (groups == null ? 0 : groups.size())) {
                    throw new IllegalArgumentException("OptionalItemAdapter#getItem#group类型判断错误");
                }
                return groups.get(index);
        }
        throw new IllegalArgumentException("OptionalItemAdapter#getItem#不存在的类型" + type.name());
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes whenever groups or users are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int vt = getItemViewType(position);
        ViewType type = ViewType.values()[vt];
        switch (type) {
            case USER:
                view = renderUser(position, convertView, parent);
                break;
            case GROUP:
                view = renderGroup(position, convertView, parent);
                break;
        }
        return view;
    }

    public View renderUser(int position, View convertView, ViewGroup parent) {
        UserEntity entity = (UserEntity) getItem(position);
        if (entity == null) {
            Log.d("OptionalItemAdapter", "OptionalItemAdapter#renderUser#userEntity is null!position:%d" + position);
            return null;
        }

        ViewHolder holder = null;
        // A new row gets a ViewHolder that tags itself onto the view, while a recycled row
        // supplies its holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_optionalitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(entity.getMainName());
        // Header, divider and image are reset before binding because a recycled row may still show
        // another entity's state.
        holder.avatarView.setImageResource(R.drawable.head);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.categoryView.setVisibility(View.GONE);

        //分类
        String category = ((UserEntity) entity).getSectionName();
        int preSize = groups == null ? 0 : groups.size();
        // The first user always starts a section. Comparing it with position - 1 would read a
        // group and fail the UserEntity cast.
        if (position == preSize) {//第一个user不和group共用sectionname
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(category);
            //隐藏分割线
            holder.dividerView.setVisibility(View.GONE);
        } else {
            // A header shows when the section name differs from the previous user's or that name
            // is empty, and the divider is hidden wherever a header shows. For example, with
            // sections A, A, B after 5 groups, positions 5 and 7 get headers and position 6 does
            // not.
            String preEntityName = ((UserEntity) getItem(position - 1)).getSectionName();
            if (!TextUtils.isEmpty(preEntityName) && preEntityName.equals(category)) {
                holder.categoryView.setVisibility(View.GONE);
            } else {
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.categoryView.setText(category);
                //隐藏分割线
                holder.dividerView.setVisibility(View.GONE);
            }
        }

        holder.checkBox.setVisibility(View.VISIBLE);
        boolean ischecked = isIdSelected(entity.getId());
        holder.checkBox.setChecked(ischecked);
        holder.realNameView.setText(entity.getRealName());
        holder.realNameView.setVisibility(View.VISIBLE);
        // Glide replaces the head drawable set above once the avatar loads, and shows
        // default_circle_head while loading or if loading fails.
        Glide.with(parent.getContext())
                .load(entity.getAvatar())
                .placeholder(R.drawable.default_circle_head)
                .error(R.drawable.default_circle_head)
                .transform(new RoundTransformation(parent.getContext(), 90))
                .into(holder.avatarView);
        return convertView;
    }

    /**
     * Binds a group row the same way as renderUser but without section headers. The divider is
     * hidden only on the first row, position 0.
     */
    public View renderGroup(int position, View convertView, ViewGroup parent) {
        GroupEntity entity = (GroupEntity) getItem(position);
        if (entity == null) {
            Log.d("OptionalItemAdapter", "OptionalItemAdapter#renderGroup#groupEntity is null!position:%d" + position);
            return null;
        }

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_optionalitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(entity.getMainName());
        holder.avatarView.setImageResource(R.drawable.head);
        holder.categoryView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        boolean ischecked = isIdSelected(entity.getId());
        holder.checkBox.setChecked(ischecked);
        //分割线
        holder.dividerView.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        }
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.realNameView.setText(((GroupEntity) entity).getRealName());
        holder.realNameView.setVisibility(View.VISIBLE);
        Glide.with(parent.getContext())
                .load(entity.getAvatar())
                .placeholder(R.drawable.default_circle_head)
                .error(R.drawable.default_circle_head)
                .transform(new RoundTransformation(parent.getContext(), 90))
                .into(holder.avatarView);
        return convertView;
    }

    /**
     * Scans the whole set, unboxing each Integer and widening it to long for the comparison, and
     * returns true if any entry matches.
     */
    private boolean isIdSelected(long id) {
        boolean result = false;
        for (Integer original : selectedIds) {
            if (original == id) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Holds a row's views, found once per inflated row. The constructor stores the holder as the
     * view's tag, and both the render methods and onItemClick reach it that way.
     */
    public static class ViewHolder {
        TextView titleView;
        TextView realNameView;
        public TextView categoryView;
        public CheckBox checkBox;
        ImageView avatarView;
        View dividerView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.contact_item_title);
            realNameView = (TextView) view.findViewById(R.id.contact_realname_title);
            categoryView = (TextView) view.findViewById(R.id.contact_category_title);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            avatarView = (ImageView) view.findViewById(R.id.contact_portrait);
            dividerView = view.findViewById(R.id.contact_divider);
            view.setTag(this);
        }
    }


}
