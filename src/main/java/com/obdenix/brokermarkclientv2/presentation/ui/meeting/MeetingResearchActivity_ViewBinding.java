/*
 * Butter Knife binding for MeetingResearchActivity: the constructor finds each view by id in
 * source and assigns it to the target's fields. It also attaches debounced click listeners that
 * call openCalendar, filter and tvFilter. The three clickable views are kept so unbind can detach
 * their listeners, then unbind nulls every bound field and drops the target, and a second unbind
 * throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.widget.MeetingFilterView;

public class MeetingResearchActivity_ViewBinding<T extends MeetingResearchActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View openCalendarView;

  private View filterLayoutView;

  private View filterContainerView;

  @UiThread
  public MeetingResearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The find fails with an error naming the field if the id is missing or has the wrong view
    // type.
    target.mainListMeeting = Utils.findRequiredViewAsType(source, R.id.mainList_meeting, "field 'mainListMeeting'", RefreshListView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendar.class);
    target.meetingSearch = Utils.findRequiredViewAsType(source, R.id.filter_meeting_search, "field 'meetingSearch'", TextView.class);
    target.meetingFilter = Utils.findRequiredViewAsType(source, R.id.filter_meeting, "field 'meetingFilter'", TextView.class);
    target.filterMeetingEdit = Utils.findRequiredViewAsType(source, R.id.filter_meeting_edit, "field 'filterMeetingEdit'", TextView.class);
    target.compactcalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactcalendarView'", CompactCalendarView.class);
    target.filterMeetingIcon = Utils.findRequiredViewAsType(source, R.id.filter_meeting_icon, "field 'filterMeetingIcon'", TextView.class);
    // A view with both a field and a click method is looked up once, cast for the field, stored
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.open_calendar, "field 'openCalendar' and method 'openCalendar'");
    target.openCalendar = Utils.castView(view, R.id.open_calendar, "field 'openCalendar'", TextView.class);
    openCalendarView = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar();
      }
    });
    target.currentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'currentMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'filter'");
    target.filterLayout = Utils.castView(view, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    target.meetingListContainer = Utils.findRequiredViewAsType(source, R.id.meeting_list_container, "field 'meetingListContainer'", LinearLayout.class);
    target.meetingFilterView = Utils.findRequiredViewAsType(source, R.id.view_meeting_filter, "field 'meetingFilterView'", MeetingFilterView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_view_gray, "field 'noDataView'");
    // filter_container is bound only to the tvFilter method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.filter_container, "method 'tvFilter'");
    filterContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainListMeeting = null;
    target.weekCalendar = null;
    target.meetingSearch = null;
    target.meetingFilter = null;
    target.filterMeetingEdit = null;
    target.compactcalendarView = null;
    target.filterMeetingIcon = null;
    target.openCalendar = null;
    target.currentMonth = null;
    target.filterLayout = null;
    target.meetingListContainer = null;
    target.meetingFilterView = null;
    target.noDataView = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into the unbound activity.
    openCalendarView.setOnClickListener(null);
    openCalendarView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    filterContainerView.setOnClickListener(null);
    filterContainerView = null;

    this.target = null;
  }
}
