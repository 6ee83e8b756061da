/*
 * Connects the fragment's annotated fields and click handlers to views under a given root, and
 * undoes that on unbind. The constructor fills recyclerType and toggleButton and attaches click
 * listeners to the reset, cancel and confirm views, each calling the matching method on the
 * target. unbind nulls the fields and listeners so the target stops referring to the views.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class TypeFilterFragment_ViewBinding<T extends TypeFilterFragment> implements Unbinder {
    protected T target;

    private View resetView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public TypeFilterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // These lookups throw when the id is absent or the view has another type, so a layout
        // lacking these views fails at bind time rather than later.
        target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerType'", RecyclerView.class);
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.open_stock_tog, "field 'toggleButton'", ToggleButton.class);
        resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not run the handler twice.
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast because target is cleared at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerType = null;
        target.toggleButton = null;

        resetView.setOnClickListener(null);
        resetView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
