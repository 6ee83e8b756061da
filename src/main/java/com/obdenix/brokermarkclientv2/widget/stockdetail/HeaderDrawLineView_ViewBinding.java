/*
 * Connects the twenty annotated view fields of HeaderDrawLineView to views found by id in the
 * inflated header layout, and disconnects them on unbind. ButterKnife.bind(this, view) in getView
 * creates this binding. Each lookup goes through Utils.findRequiredViewAsType, which throws when
 * an id is absent or the view has another type, naming the field in the message. Once unbind runs,
 * every field is null again, so header methods that touch views would throw NullPointerException.
 */
package com.obdenix.brokermarkclientv2.widget.stockdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.KChartsView;
import com.obdenix.brokermarkclientv2.widget.OneStockGridChart;

public class HeaderDrawLineView_ViewBinding<T extends HeaderDrawLineView> implements Unbinder {
  /**
   * Kept so that unbind knows which header to clear; it is set to null afterwards to mark the
   * binding as spent.
   */
  protected T target;

  @UiThread
  public HeaderDrawLineView_ViewBinding(T target, View source) {
    this.target = target;
      target.timesChartDetailsList = Utils.findRequiredViewAsType(source, R.id.timesChart_details_list, "field 'timesChartDetailsList'", ListView.class);
      target.timesChart = Utils.findRequiredViewAsType(source, R.id.timesChart, "field 'timesChart'", TextView.class);
      target.daysChart = Utils.findRequiredViewAsType(source, R.id.daysChart, "field 'daysChart'", TextView.class);
      target.timesChartFive = Utils.findRequiredViewAsType(source, R.id.timesChart_five, "field 'timesChartFive'", TextView.class);
      target.timesChartDetails = Utils.findRequiredViewAsType(source, R.id.timesChart_details, "field 'timesChartDetails'", TextView.class);
      target.fiveFilesLinear = Utils.findRequiredViewAsType(source, R.id.five_files_linear, "field 'fiveFilesLinear'", LinearLayout.class);
      target.fiveFiles = Utils.findRequiredViewAsType(source, R.id.five_files, "field 'fiveFiles'", ScrollView.class);
      target.timesChartDetailsLinear = Utils.findRequiredViewAsType(source, R.id.timesChart_details_linear, "field 'timesChartDetailsLinear'", LinearLayout.class);
      target.timeChartsDetails = Utils.findRequiredViewAsType(source, R.id.time_Charts_details, "field 'timeChartsDetails'", LinearLayout.class);
      target.timeCharts = Utils.findRequiredViewAsType(source, R.id.time_Charts, "field 'timeCharts'", LinearLayout.class);
      target.detailsChart = Utils.findRequiredViewAsType(source, R.id.details_chart, "field 'detailsChart'", TextView.class);
      target.formerComplexRights = Utils.findRequiredViewAsType(source, R.id.formerComplexRights, "field 'formerComplexRights'", TextView.class);
      target.notRight = Utils.findRequiredViewAsType(source, R.id.notRight, "field 'notRight'", TextView.class);
      target.afterRehabilitation = Utils.findRequiredViewAsType(source, R.id.afterRehabilitation, "field 'afterRehabilitation'", TextView.class);
      target.rehabilitation = Utils.findRequiredViewAsType(source, R.id.rehabilitation, "field 'rehabilitation'", LinearLayout.class);
      target.daysCharts = Utils.findRequiredViewAsType(source, R.id.days_Charts, "field 'daysCharts'", RelativeLayout.class);
      target.myTimesView = Utils.findRequiredViewAsType(source, R.id.my_Times_view, "field 'myTimesView'", OneStockGridChart.class);
      target.detailsKChartsView = Utils.findRequiredViewAsType(source, R.id.details_KChartsView, "field 'detailsKChartsView'", KChartsView.class);
      target.loadingLinear = Utils.findRequiredViewAsType(source, R.id.loading_linear, "field 'loadingLinear'", LinearLayout.class);
      target.loadingTimeLinear = Utils.findRequiredViewAsType(source, R.id.loading_time_linear, "field 'loadingTimeLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check, because the last step below clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timesChartDetailsList = null;
    target.timesChart = null;
    target.daysChart = null;
    target.timesChartFive = null;
    target.timesChartDetails = null;
    target.fiveFilesLinear = null;
    target.fiveFiles = null;
    target.timesChartDetailsLinear = null;
    target.timeChartsDetails = null;
    target.timeCharts = null;
    target.detailsChart = null;
    target.formerComplexRights = null;
    target.notRight = null;
    target.afterRehabilitation = null;
    target.rehabilitation = null;
    target.daysCharts = null;
    target.myTimesView = null;
    target.detailsKChartsView = null;
    target.loadingLinear = null;
    target.loadingTimeLinear = null;

    // Clearing the target last lets the guard above reject a repeated unbind.
    this.target = null;
  }
}
