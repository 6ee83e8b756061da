/*
 * Connects the three sort headers (institution, title, date) to the fragment's matching sort
 * methods, on top of the base fragment's bindings. Each header view is kept in a field so that
 * unbind can detach its listener.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.fragment;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

/**
 * 个股研报
 */

public class SelfStockDetailReportFragment_ViewBinding<T extends SelfStockDetailReportFragment>
        extends SelfStockDetailBaseFragment_ViewBinding<T> {

    private View institutionView;
    private View titleView;
    private View dateView;

    @UiThread
    public SelfStockDetailReportFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the given description if the layout lacks the view, so a
        // layout used with this fragment must contain all three headers.
        view = Utils.findRequiredView(source, R.id.order_institution, "method 'sortInstitution'");
        institutionView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not toggle the sort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortInstitution();
            }
        });

        view = Utils.findRequiredView(source, R.id.order_title, "method 'sortTitle'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_date, "method 'sortDate'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortDate();
            }
        });
    }

    @Override
    public void unbind() {
        // The base bindings are released first, then the three header listeners are removed and
        // their references dropped.
        super.unbind();
        institutionView.setOnClickListener(null);
        institutionView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        dateView.setOnClickListener(null);
        dateView = null;
    }
}
