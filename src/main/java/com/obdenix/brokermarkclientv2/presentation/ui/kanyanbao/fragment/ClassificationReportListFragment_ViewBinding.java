/*
 * Connects the two views of ClassificationReportListFragment. The constructor finds
 * common_no_data_container and mainlist in the inflated root, checks their types and assigns them
 * to the fragment, throwing if either is missing. unbind clears both fields and the target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class ClassificationReportListFragment_ViewBinding<T extends ClassificationReportListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ClassificationReportListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noDataContainer'", ViewGroup.class);
        target.mainList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainList'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.noDataContainer = null;
        target.mainList = null;
        this.target = null;
    }
}
