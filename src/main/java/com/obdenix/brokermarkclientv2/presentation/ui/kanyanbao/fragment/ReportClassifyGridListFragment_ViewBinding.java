/*
 * Connects the grid of ReportClassifyGridListFragment: the constructor finds grid_list in the
 * inflated root as a GridView and throws if it is missing, and unbind clears that field and the
 * target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class ReportClassifyGridListFragment_ViewBinding<T extends ReportClassifyGridListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReportClassifyGridListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Repeated unbinding fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.gridView = null;
        this.target = null;
    }
}
