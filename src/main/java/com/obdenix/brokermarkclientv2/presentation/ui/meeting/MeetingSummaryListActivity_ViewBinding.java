/*
 * Binds the three search and list views of MeetingSummaryListActivity by id into its fields and
 * clears them again on unbind.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

/**
 * 默认组件绑定
 */
public class MeetingSummaryListActivity_ViewBinding<T extends MeetingSummaryListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeetingSummaryListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the error
        // message names the field.
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
        target.etSearchTitle = Utils.findRequiredViewAsType(source, R.id.etSearch_title, "field 'etSearchTitle'", EditTextDelay.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", RefreshListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails, because the first one nulls target after clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchIcon = null;
        target.etSearchTitle = null;
        target.refreshList = null;

        this.target = null;
    }
}
