/*
 * Renders a removable subscription type row. bindItem shows the type name, an optional icon, and a
 * delete button that is visible only in edit mode and carries the item's selected state. A tap on
 * the delete button, or a tap on the row in edit mode through the base class, ends in
 * onGroupTypeClick, which reports onItemDelete to the listener. Callers toggle a separator line.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclient.tool.Tool;

public class SelfSubscribeCommonItemView<T extends SelfSubscribeType> extends SelfSubscribeBaseView<T> {
    @BindView(R.id.iv_type_item_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_type_item_name)
    TextView tvName;
    @BindView(R.id.iv_type_item_delete)
    ImageView ivDelete;
    @BindView(R.id.line_view)
    View lineView;

    public SelfSubscribeCommonItemView(Context context) {
        this(context, null);
    }

    public SelfSubscribeCommonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindItem(final T item, final int position) {
        tvName.setText(Tool.instance().getString(item.getTypeName()));
        ivDelete.setVisibility(item.isEdit() ? VISIBLE : GONE);
        ivDelete.setSelected(item.isSelected());
        // This listener captures the item and position from the current bind call, and each new
        // bind replaces it.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupTypeClick(item.getGroupType(), position);
            }
        });
        // A resource id of -1 hides the icon with GONE, while any other id sets the image and
        // makes the view visible, so each bind sets the icon's visibility either way.
        if (item.getResId() != -1) {
            ivIcon.setImageResource(item.getResId());
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
        }
    }

    @Override
    protected void setEditVisible(boolean visible) {
        ivDelete.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLineViewVisible(boolean visible) {
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onGroupTypeClick(String groupType, int position) {
        super.onGroupTypeClick(groupType, position);
        if (listener != null) {
            listener.onItemDelete(groupType, position);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.self_subscribe_common_type_item;
    }
}
