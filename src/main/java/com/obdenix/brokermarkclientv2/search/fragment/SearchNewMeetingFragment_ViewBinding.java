/*
 * Links fourteen view fields of SearchNewMeetingFragment to views found by id under a root view,
 * with no click handlers. unbind nulls the same fields and forgets the target, so a second call
 * throws.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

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

public class SearchNewMeetingFragment_ViewBinding<T extends SearchNewMeetingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchNewMeetingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. If the layout lacks any of these ids, or a view has the wrong
    // type, construction throws before the later fields are set.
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
    target.closeMonthBotton = Utils.findRequiredViewAsType(source, R.id.close_month_botton, "field 'closeMonthBotton'", TextView.class);
    target.compactcalendarViewLayout = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view_layout, "field 'compactcalendarViewLayout'", RelativeLayout.class);
    // This field is bound as a plain View, so any view type with this id is accepted.
    target.searchNoResult = Utils.findRequiredView(source, R.id.no_data_view_gray, "field 'searchNoResult'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the same order they were bound.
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
    target.closeMonthBotton = null;
    target.compactcalendarViewLayout = null;
    target.searchNoResult = null;

    // The target is dropped last, after all of its fields are cleared.
    this.target = null;
  }
}
