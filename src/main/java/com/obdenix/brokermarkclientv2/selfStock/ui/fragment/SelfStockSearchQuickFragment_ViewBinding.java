/*
 * Binds the quick-search RecyclerView into the fragment's mQuickList and clears it again on
 * unbind; this binding sets up no click listeners.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

/**
 * 快速搜索
 */

public class SelfStockSearchQuickFragment_ViewBinding<T extends SelfStockSearchQuickFragment> implements Unbinder {

    protected T target;

    @UiThread
    public SelfStockSearchQuickFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mQuickList = Utils.findRequiredViewAsType(source, R.id.recycler_quick_list, "field 'mQuickList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
        // A second unbind throws, because the target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mQuickList = null;
        this.target = null;
    }
}
