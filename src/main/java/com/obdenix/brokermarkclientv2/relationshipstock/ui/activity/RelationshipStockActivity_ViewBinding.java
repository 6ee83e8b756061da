/*
 * Binds the activity's top search view to its field by view id and clears it on unbind. A missing
 * view or one of the wrong type makes the constructor throw. Calling unbind a second time throws.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

public class RelationshipStockActivity_ViewBinding<T extends RelationshipStockActivity> implements Unbinder {

    protected T target;

    @UiThread
    public RelationshipStockActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", TopSearchView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared after the first unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topSearchView = null;
        this.target = null;
    }
}
