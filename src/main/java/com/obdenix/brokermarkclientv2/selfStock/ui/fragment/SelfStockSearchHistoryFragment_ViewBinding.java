/*
 * Binds the delete label and the history list into the fragment's fields and sends delete taps to
 * clearHistory. unbind reverses all of this.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

/**
 * 本地搜索历史
 */

public class SelfStockSearchHistoryFragment_ViewBinding<T extends SelfStockSearchHistoryFragment> implements Unbinder {

    protected T target;

    private View clearView;

    @UiThread
    public SelfStockSearchHistoryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mTvDel field and the click handler, and it fails if tv_del is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'clearHistory'");
        target.mTvDel = Utils.castView(view, R.id.tv_del, "field 'mTvDel'", TextView.class);
        clearView = view;
        // Debounced so that quick repeated taps on delete issue a single clearHistory.
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearHistory();
            }
        });
        target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.recycler_history_list, "field 'mHistoryList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference is cleared at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvDel = null;
        target.mHistoryList = null;
        clearView.setOnClickListener(null);
        clearView = null;
        this.target = null;
    }
}
