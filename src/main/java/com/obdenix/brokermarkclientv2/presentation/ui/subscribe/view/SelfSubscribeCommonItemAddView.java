/*
 * Renders the add row for a subscription type. The base view inflates its layout, and bindItem
 * shows the item's hint content, resolved through Tool, as the row label. Edit mode has no effect
 * on this row, and the add icon is shown or hidden only by callers through setImageViewVisible.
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

public class SelfSubscribeCommonItemAddView<T extends SelfSubscribeType> extends SelfSubscribeBaseView<T> {

    @BindView(R.id.iv_type_add_item)
    ImageView ivAdd;
    @BindView(R.id.tv_type_add_item_name)
    TextView tvName;

    public SelfSubscribeCommonItemAddView(Context context) {
        this(context, null);
    }

    public SelfSubscribeCommonItemAddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindItem(T item, int position) {
        tvName.setText(Tool.instance().getString(item.getHintContent()));
    }

    @Override
    protected void setEditVisible(boolean visible) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.self_subscribe_common_type_add_item;
    }

    public void setImageViewVisible(boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the icon also gives up its layout space.
        ivAdd.setVisibility(visible ? View.VISIBLE :  View.GONE);
    }
}
