/*
 * Generated view binding that fills three view fields of the activity from the inflated layout and
 * clears them again on unbind. Binding fails if any of the views is missing or has the wrong type.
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

public class MeetingSummaryAuthorityHandleActivity_ViewBinding<T extends MeetingSummaryAuthorityHandleActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeetingSummaryAuthorityHandleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent, and the quoted field name appears
        // in the error message.
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
        target.etSearchTitle = Utils.findRequiredViewAsType(source, R.id.etSearch_title, "field 'etSearchTitle'", EditTextDelay.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", RefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchIcon = null;
        target.etSearchTitle = null;
        target.refreshList = null;

        this.target = null;
    }
}
