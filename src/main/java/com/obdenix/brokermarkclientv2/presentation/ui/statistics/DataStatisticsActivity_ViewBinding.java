/*
 * Binding helper that, when constructed, looks up the four views in the source view and assigns
 * them to the activity's fields. On unbind it clears those fields and drops its reference to the
 * activity.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class DataStatisticsActivity_ViewBinding<T extends DataStatisticsActivity> implements Unbinder {
    protected T target;


    @UiThread
    public DataStatisticsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or of the wrong
        // view type, so the layout must contain all four views.
        target.dataTypeConf = Utils.findRequiredViewAsType(source, R.id.data_type_conf, "field 'dataTypeConf'", LinearLayout.class);
        target.dataTypeOpinion = Utils.findRequiredViewAsType(source, R.id.data_type_opinion, "field 'dataTypeOpinion'", LinearLayout.class);
        target.dataListStatistics = Utils.findRequiredViewAsType(source, R.id.data_list_statistics, "field 'dataListStatistics'", RefreshListView.class);
        target.choiceOpenStatisticsTime = Utils.findRequiredViewAsType(source, R.id.choice_open_statistics_time, "field 'choiceOpenStatisticsTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dataTypeConf = null;
        target.dataTypeOpinion = null;
        target.dataListStatistics = null;
        target.choiceOpenStatisticsTime=null;

        this.target = null;
    }
}
