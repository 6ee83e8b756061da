/*
 * Links GlobalFinanceActivity's view fields to views found under a root view and clears those
 * links again. The constructor looks up eleven ids and stores each cast view into the matching
 * field of the target. unbind nulls those same fields and drops the target, so the activity must
 * not touch its views afterwards.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.globalfinance;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.RefreshListView;

public class GlobalFinanceActivity_ViewBinding<T extends GlobalFinanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GlobalFinanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name appears in that error message.
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendar.class);
    target.openCalendar = Utils.findRequiredViewAsType(source, R.id.open_calendar, "field 'openCalendar'", TextView.class);
    target.weekCalendarRelative = Utils.findRequiredViewAsType(source, R.id.week_calendar_relative, "field 'weekCalendarRelative'", RelativeLayout.class);
    target.compactcalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactcalendarView'", CompactCalendarView.class);
    target.closeMonthBotton = Utils.findRequiredViewAsType(source, R.id.close_month_botton, "field 'closeMonthBotton'", TextView.class);
    target.compactcalendarViewLayout = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view_layout, "field 'compactcalendarViewLayout'", RelativeLayout.class);
    target.mainListFinance = Utils.findRequiredViewAsType(source, R.id.mainList_finance, "field 'mainListFinance'", RefreshListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtTitleTwo = Utils.findRequiredViewAsType(source, R.id.txtTitleTwo, "field 'txtTitleTwo'", TextView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekCalendar = null;
    target.openCalendar = null;
    target.weekCalendarRelative = null;
    target.compactcalendarView = null;
    target.closeMonthBotton = null;
    target.compactcalendarViewLayout = null;
    target.mainListFinance = null;
    target.back = null;
    target.txtTitle = null;
    target.txtTitleTwo = null;
    target.tvNoResult = null;

    // Dropping the target last is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
