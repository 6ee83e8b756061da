/*
 * Binds the search header to the activity: the constructor looks up R.id.select_search in the
 * source view as a required HeadViewOfSearch and stores it in mSearchView. unbind clears that
 * field and the target reference.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.HeadViewOfSearch;

public class SelfStockSearchActivity_ViewBinding<T extends SelfStockSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelfStockSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.select_search, "field 'mSearchView'", HeadViewOfSearch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchView = null;

        this.target = null;
    }
}
