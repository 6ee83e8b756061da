/*
 * Assigns the title, time icon and source views of a MeetingViewHolder by id when constructed, and
 * clears all three on unbind.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelectStockMeetingListAdapter$MeetingViewHolder_ViewBinding<T extends SelectStockMeetingListAdapter.MeetingViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelectStockMeetingListAdapter$MeetingViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails on a missing id or a wrong view type, naming the field, so all three
        // ids must exist in the item layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvTitle'", TextView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_event_source, "field 'tvSource'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivTime = null;
        target.tvSource = null;

        this.target = null;
    }
}
