/*
 * Binds the fragment's no-data container and its recycler list to their fields by view id, and
 * clears both on unbind. A missing view or one of the wrong type makes the constructor throw. A
 * second unbind throws.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class RelationshipStockAutoSearchFragment_ViewBinding<T extends RelationshipStockAutoSearchFragment> implements Unbinder {

    protected T target;

    @UiThread
    public RelationshipStockAutoSearchFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noDataContainer'", ViewGroup.class);
        target.mainList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainList'", IRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Once the target is cleared, any further unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Both fields are nulled so the fragment no longer holds views after unbinding.
        target.noDataContainer = null;
        target.mainList = null;
        this.target = null;
    }
}
