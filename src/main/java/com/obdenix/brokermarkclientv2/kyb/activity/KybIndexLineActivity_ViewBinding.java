/*
 * Connects the activity's view fields to views found by id in a source view, and clears them again
 * on unbind. The constructor looks up each of the nine bound views with findRequiredViewAsType,
 * which also casts it to the field's type. unbind sets the same nine fields to null and then drops
 * the target.
 */
package com.obdenix.brokermarkclientv2.kyb.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;
import com.obdenix.brokermarkclientv2.widget.NewestGridChart;

public class KybIndexLineActivity_ViewBinding<T extends KybIndexLineActivity> implements Unbinder {
    protected T target;

    @UiThread
    public KybIndexLineActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error reported when the view cannot be bound.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.kybIndexTitle = Utils.findRequiredViewAsType(source, R.id.kyb_index_title, "field 'kybIndexTitle'", TextView.class);
        target.kybIndex = Utils.findRequiredViewAsType(source, R.id.kyb_index, "field 'kybIndex'", TextView.class);
        target.kybDetail = Utils.findRequiredViewAsType(source, R.id.kyb_detail, "field 'kybDetail'", TextView.class);

        target.netWorthGridChart = Utils.findRequiredViewAsType(source, R.id.netWorthGridChart, "field 'netWorthGridChart'", NetWorthGridChart.class);
        target.kybNowTime = Utils.findRequiredViewAsType(source, R.id.kyb_now_time, "field 'kybNowTime'", TextView.class);
        target.kybNetWorth = Utils.findRequiredViewAsType(source, R.id.kyb_net_worth, "field 'kybNetWorth'", TextView.class);
        target.newestWorthGridChart = Utils.findRequiredViewAsType(source, R.id.newestWorthGridChart, "field 'newestWorthGridChart'", NewestGridChart.class);


        target.loadingKybLinear = Utils.findRequiredViewAsType(source, R.id.loading_kyb_linear, "field 'loadingKybLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        target.kybIndexTitle = null;
        target.kybIndex = null;
        target.kybDetail = null;

        target.netWorthGridChart = null;
        target.kybNowTime = null;
        target.kybNetWorth = null;
        target.newestWorthGridChart = null;


        target.loadingKybLinear = null;

        // Clearing the reference last is what makes any later unbind call fail.
        this.target = null;
    }
}
