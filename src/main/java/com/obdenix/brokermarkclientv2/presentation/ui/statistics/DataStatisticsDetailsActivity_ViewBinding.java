/*
 * Binds the statistics-details screen's views into fields of a DataStatisticsDetailsActivity and
 * later releases them, as a ButterKnife Unbinder. The constructor looks up each view by resource
 * id in the given root view and assigns it to the matching target field. unbind nulls the same
 * fields and drops the target. The constructor must run before the activity touches those fields,
 * and unbind can succeed only once per instance.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.statistics;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.HistogramView;
import com.obdenix.brokermarkclientv2.widget.PullToRefreshLayout;
import com.obdenix.brokermarkclientv2.widget.PullableScrollView;
import com.obdenix.brokermarkclientv2.widget.sector.SectorChartView;

public class DataStatisticsDetailsActivity_ViewBinding<T extends DataStatisticsDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Must be called on the UI thread with a source view that already contains every id below, since
   * each lookup is required rather than optional.
   */
  @UiThread
  public DataStatisticsDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view is not of the given class. A layout change to any id here therefore
    // breaks binding at startup instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.addMeetingRight = Utils.findRequiredViewAsType(source, R.id.add_meeting_right, "field 'addMeetingRight'", TextView.class);
    target.flyTitle = Utils.findRequiredViewAsType(source, R.id.flyTitle, "field 'flyTitle'", RelativeLayout.class);
    target.dataStatisticsHistogramView = Utils.findRequiredViewAsType(source, R.id.data_statistics_histogramView, "field 'dataStatisticsHistogramView'", HistogramView.class);
    target.dataStatisticsContentLinear = Utils.findRequiredViewAsType(source, R.id.data_statistics_content_linear, "field 'dataStatisticsContentLinear'", LinearLayout.class);
    target.statisticsLoadinLinear = Utils.findRequiredViewAsType(source, R.id.statistics_loading_linear, "field 'statisticsLoadinLinear'", LinearLayout.class);
    target.statisticsScroll = Utils.findRequiredViewAsType(source, R.id.statistics_scroll, "field 'statisticsScroll'", PullableScrollView.class);
    target.statisticsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.statistics_refresh_layout, "field 'statisticsRefreshLayout'", PullToRefreshLayout.class);
    target.histogramViewTitle = Utils.findRequiredViewAsType(source, R.id.histogramView_title, "field 'histogramViewTitle'", TextView.class);
    target.sectorChartViewTitle = Utils.findRequiredViewAsType(source, R.id.SectorChartView_title, "field 'sectorChartViewTitle'", TextView.class);
    target.sectorChartOnclick = Utils.findRequiredViewAsType(source, R.id.sector_chart_onclick, "field 'sectorChartOnclick'", TextView.class);
    target.joinMeetingNumber = Utils.findRequiredViewAsType(source, R.id.join_meeting_number, "field 'joinMeetingNumber'", TextView.class);
    target.SectorChartView = Utils.findRequiredViewAsType(source, R.id.SectorChartView, "field 'SectorChartView'", SectorChartView.class);
    target.dataStatisticsWeb = Utils.findRequiredViewAsType(source, R.id.data_statistics_web, "field 'dataStatisticsWeb'", WebView.class);
    target.sectorChartTab = Utils.findRequiredViewAsType(source, R.id.sector_chart_tab, "field 'sectorChartTab'", TextView.class);
    target.histogramChartTab = Utils.findRequiredViewAsType(source, R.id.histogram_chart_tab, "field 'histogramChartTab'", TextView.class);
  }

  /**
   * Clears every field the constructor set, so the activity no longer holds view references once
   * its layout is torn down; subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.txtTitle = null;
    target.addMeetingRight = null;
    target.flyTitle = null;
    target.dataStatisticsHistogramView = null;
    target.dataStatisticsContentLinear = null;
    target.statisticsLoadinLinear = null;
    target.statisticsScroll = null;
    target.statisticsRefreshLayout = null;
    target.histogramViewTitle = null;
    target.sectorChartViewTitle = null;
    target.sectorChartOnclick = null;
    target.joinMeetingNumber = null;
    target.SectorChartView = null;
    target.dataStatisticsWeb = null;
    target.sectorChartTab = null;
    target.histogramChartTab = null;

    this.target = null;
  }
}
