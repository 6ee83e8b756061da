/*
 * Gives list rows for subscription types a shared skeleton. The constructor inflates the subclass
 * layout into this LinearLayout and binds its views. Then bind stores the item, asks the subclass
 * to fill the row and installs a click listener. A tap goes to onGroupTypeClick while the item is
 * in edit mode, and otherwise to the external listener if one is set.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeType;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener.OnItemClickListener;

public abstract class SelfSubscribeBaseView<T extends SelfSubscribeType> extends LinearLayout {
    protected Context context;
    protected T type;
    protected OnItemClickListener listener;

    public SelfSubscribeBaseView(Context context) {
        this(context, null);
    }

    public SelfSubscribeBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation runs inside the base constructor, before subclass fields are initialized, so
        // getLayoutResId must not rely on subclass state.
        inflateLayout(context);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void inflateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), this);
        ButterKnife.bind(view);
    }

    public void bind(final T item, final int position) {
        this.type = item;
        if (item == null) return;
        bindItem(item, position);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isEdit()) {
                    onGroupTypeClick(item.getGroupType(), position);
                } else if (listener != null) {
                    listener.onItemClick(item.getGroupType(), position);
                }
            }
        });
    }

    protected abstract void bindItem(T item, int position);

    protected abstract int getLayoutResId();

    protected abstract void setEditVisible(boolean visible);

    /**
     * Requires an earlier bind with a non-null item, since type is dereferenced here; the flag is
     * written to the item as well as the view.
     */
    public void setEditStatus(boolean isEdit) {
        type.setEdit(isEdit);
        setEditVisible(isEdit);
    }

    protected void onGroupTypeClick(String groupType, int position) {

    }
}
