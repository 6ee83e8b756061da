/*
 * Connects MeetFragment's view fields to views found by id under the source view, and clears them
 * on unbind. The list, the two calendar widgets, the filter edit box, the labels and the layouts
 * are checked against their declared types as they are looked up. The two no-data views are
 * assigned as plain View. Every field must have a matching view in the layout when the constructor
 * runs. The list here is the RefreshListView from the brokermarkclient widget package, not the one
 * from brokermarkclientv2 that SelectStockBaseFragment uses.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.RefreshListView;

public class MeetFragment_ViewBinding<T extends MeetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mainListMeeting = Utils.findRequiredViewAsType(source, R.id.mainList_meeting, "field 'mainListMeeting'", RefreshListView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendar.class);
    target.openCalendar = Utils.findRequiredViewAsType(source, R.id.open_calendar, "field 'openCalendar'", TextView.class);
    target.compactcalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactcalendarView'", CompactCalendarView.class);
    target.weekCalendarRelative = Utils.findRequiredViewAsType(source, R.id.week_calendar_relative, "field 'weekCalendarRelative'", RelativeLayout.class);
    target.filterMeetingEdit = Utils.findRequiredViewAsType(source, R.id.filter_meeting_edit, "field 'filterMeetingEdit'", EditText.class);
    target.filterMeetingIcon = Utils.findRequiredViewAsType(source, R.id.filter_meeting_icon, "field 'filterMeetingIcon'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
    target.filterRelative = Utils.findRequiredViewAsType(source, R.id.filter_relative, "field 'filterRelative'", RelativeLayout.class);
    target.filterMeetingSearch = Utils.findRequiredViewAsType(source, R.id.filter_meeting_search, "field 'filterMeetingSearch'", TextView.class);
    target.tvWeekDate = Utils.findRequiredViewAsType(source, R.id.week_date, "field 'tvWeekDate'", TextView.class);
    target.closeMonthButton = Utils.findRequiredViewAsType(source, R.id.close_month_botton, "field 'closeMonthButton'", TextView.class);
    target.compactCalendarViewLayout = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view_layout, "field 'compactCalendarViewLayout'", RelativeLayout.class);
    // Both no-data views are looked up without a type check, so the fields only need to accept a
    // View.
    target.noDataViewGray = Utils.findRequiredView(source, R.id.no_data_view_gray, "field 'noDataViewGray'");
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears the target and sets every
    // bound field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainListMeeting = null;
    target.weekCalendar = null;
    target.openCalendar = null;
    target.compactcalendarView = null;
    target.weekCalendarRelative = null;
    target.filterMeetingEdit = null;
    target.filterMeetingIcon = null;
    target.filterLayout = null;
    target.filterRelative = null;
    target.filterMeetingSearch = null;
    target.tvWeekDate = null;
    target.closeMonthButton = null;
    target.compactCalendarViewLayout = null;
    target.noDataViewGray = null;
    target.noDataView = null;
  }
}
