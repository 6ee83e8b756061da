/*
 * Renders plate labels from PlateVO items, reusing each row through a view holder stored in the
 * row's tag. setPlates stores a total count next to the list and then refreshes. getView uses that
 * count, not the list size, to decide which rows show a divider. An item flagged as add keeps its
 * slot but shows nothing. A type of "columns" shows the plain name instead of the display name.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.adapter.BaseListAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;

import java.util.ArrayList;

/**
 * 标签相关adapter
 *
 */
public final class PlateAdapter extends BaseListAdapter<PlateVO> {

    /**
     * Total passed to setPlates. It is only read to place dividers, so it may differ from the list
     * size.
     */
    private int count;

    public PlateAdapter(Context context) {
        super(context, null);
    }

    /**
     * 设置数据
     *
     * @param count 总数
     * @param plates 数据列表
     */
    public final void setPlates(int count, ArrayList<PlateVO> plates) {
        this.count = count;
        // The caller's list is kept as given and is what getPlates returns.
        this.items = plates;
        this.notifyDataSetChanged();
    }

    public final ArrayList<PlateVO> getPlates() {
        return items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plate, parent, false);
            // The new holder tags the inflated row itself, so the else branch can read it back
            // when the row is reused.
            holder = new PlateViewHolder(convertView);
        } else {
            holder = (PlateViewHolder) convertView.getTag();
        }

        PlateVO plate = items.get(position);

        // INVISIBLE rather than GONE keeps the add cell's space in the layout.
        if (plate.isAdd()) {
            // 添加项隐藏内容
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            String str = Tool.instance().getString(plate.type);
            if ("columns".equals(str)) { // type是专栏
                holder.name.setText(Tool.instance().getString(plate.name));
            } else {
                holder.name.setText(Tool.instance().getString(plate.displayName));
            }
            // Set on every bind so a recycled row does not keep the previous item's selected
            // state.
            holder.name.setSelected(plate.isSelected());
            holder.container.setVisibility(View.VISIBLE);
        }

        // 最后两项显示分隔线
        if (position == count - 1 || position == count - 2) {
            // With count 5 this matches positions 4 and 3. With count 1 only position 0 matches,
            // and with count 0 no row does.
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final static class PlateViewHolder {

        private ViewGroup container;

        private TextView name;

        private View lineView;

        /**
         * The parameter is the row root, which shares its name with the field. The three child
         * views are looked up under it once.
         */
        public PlateViewHolder(View container) {
            this.container = (ViewGroup) container.findViewById(R.id.container);
            this.name = (TextView) container.findViewById(R.id.name);
            this.lineView = container.findViewById(R.id.line_view);

            container.setTag(this);
        }
    }
}
