/*
 * Assigns the title and time TextViews of an InvestorViewHolder by id when constructed, and clears
 * them on unbind.
 */
package com.obdenix.brokermarkclientv2.selectStock.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelectStockInvestorListAdapter$InvestorViewHolder_ViewBinding<T extends SelectStockInvestorListAdapter.InvestorViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelectStockInvestorListAdapter$InvestorViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvTime = null;

        this.target = null;
    }
}
