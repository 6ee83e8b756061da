/*
 * Holds the view bindings for AnalystListActivity. The constructor looks up the search field, the
 * recycler list and the no-result text by id in the given view. It stores each one, with its
 * expected type, in the activity's matching field and fails if any view is missing. unbind() sets
 * all three fields and the stored target back to null, and calling it a second time throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.optionalItemPicker.widget.SearchEditText;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class AnalystListActivity_ViewBinding<T extends AnalystListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AnalystListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.itemSearch = Utils.findRequiredViewAsType(source, R.id.item_search, "field 'itemSearch'", SearchEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", IRecyclerView.class);
        target.noResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target marks bindings that were already cleared, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSearch = null;
        target.recyclerView = null;
        target.noResult = null;

        this.target = null;
    }
}
