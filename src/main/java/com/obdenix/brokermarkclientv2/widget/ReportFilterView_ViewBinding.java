/*
 * Connects ReportFilterView to its layout: the constructor finds the four views by id, stores them
 * in the target's fields and sends debounced clicks on filter_container to filter(). unbind
 * reverses this by clearing those fields and the click listener; calling unbind a second time
 * throws because the target is already cleared.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class ReportFilterView_ViewBinding<T extends ReportFilterView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still remove the click listener after the target's field has been
     * cleared.
     */
    private View filterContainerView;

    @UiThread
    public ReportFilterView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
        // Looked up once as a plain View because it serves both the filterContainer field and the
        // click handler.
        view = Utils.findRequiredView(source, R.id.filter_container, "field 'filterContainer' and method 'filter'");
        target.filterContainer = Utils.castView(view, R.id.filter_container, "field 'filterContainer'", ViewGroup.class);
        filterContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.filter();
            }
        });
        target.tvFilterValue = Utils.findRequiredViewAsType(source, R.id.tv_filter_value, "field 'tvFilterValue'", TextView.class);
        target.tvArrowDown = Utils.findRequiredViewAsType(source, R.id.tv_arrow_down, "field 'tvArrowDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing the target last makes this check fail on any later unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFilterTitle = null;
        target.filterContainer = null;
        target.tvFilterValue = null;
        target.tvArrowDown = null;

        filterContainerView.setOnClickListener(null);
        filterContainerView = null;

        this.target = null;
    }
}
