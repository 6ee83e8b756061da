/*
 * Connects eighteen views of MyMeetingPublishActivity's layout to its fields by id and releases
 * them on unbind. The constructor stores the target and looks up each view in source. unbind nulls
 * the same fields and then target, so each binding can be cleared only once. The list field uses
 * the RefreshListView from the brokermarkclient widget package rather than brokermarkclientv2. The
 * calendar fields come from two separate calendar libraries.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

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

/**
 * 默认组件绑定
 */
public class MyMeetingPublishActivity_ViewBinding<T extends MyMeetingPublishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyMeetingPublishActivity_ViewBinding(T target, View source) {
        // target is stored first so that unbind can later clear the same instance.
        this.target = target;
        // Every required lookup throws when the id is absent or the found view cannot be cast to
        // the requested class, so the layout must contain all eighteen ids.
        target.mainListMeeting = Utils.findRequiredViewAsType(source, R.id.mainList_meeting, "field 'mainListMeeting'", RefreshListView.class);
        // The week calendar and the compact month calendar are bound as separate fields, along
        // with their related layout fields.
        target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendar.class);
        target.openCalendar = Utils.findRequiredViewAsType(source, R.id.open_calendar, "field 'openCalendar'", TextView.class);
        target.compactcalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactcalendarView'", CompactCalendarView.class);
        target.weekCalendarRelative = Utils.findRequiredViewAsType(source, R.id.week_calendar_relative, "field 'weekCalendarRelative'", RelativeLayout.class);
        target.filterMeetingEdit = Utils.findRequiredViewAsType(source, R.id.filter_meeting_edit, "field 'filterMeetingEdit'", TextView.class);
        target.filterMeetingIcon = Utils.findRequiredViewAsType(source, R.id.filter_meeting_icon, "field 'filterMeetingIcon'", TextView.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
        target.filterRelative = Utils.findRequiredViewAsType(source, R.id.filter_relative, "field 'filterRelative'", RelativeLayout.class);
        target.filterMeetingSearch = Utils.findRequiredViewAsType(source, R.id.filter_meeting_search, "field 'filterMeetingSearch'", TextView.class);
        target.closeMonthBotton = Utils.findRequiredViewAsType(source, R.id.close_month_botton, "field 'closeMonthBotton'", TextView.class);
        target.compactcalendarViewLayout = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view_layout, "field 'compactcalendarViewLayout'", RelativeLayout.class);
        // The title bar views are looked up from the same source view as the content.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtTitleTwo = Utils.findRequiredViewAsType(source, R.id.txtTitleTwo, "field 'txtTitleTwo'", TextView.class);
        target.addMeetingRight = Utils.findRequiredViewAsType(source, R.id.add_meeting_right, "field 'addMeetingRight'", TextView.class);
        target.flyTitle = Utils.findRequiredViewAsType(source, R.id.flyTitle, "field 'flyTitle'", RelativeLayout.class);
        // noDataViewGray only has to exist, so it is kept as a plain View with no cast.
        target.noDataViewGray = Utils.findRequiredView(source, R.id.no_data_view_gray, "field 'noDataViewGray'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind after the bindings are cleared throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fields drops the activity's references to the views.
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
        target.closeMonthBotton = null;
        target.compactcalendarViewLayout = null;
        target.back = null;
        target.txtTitle = null;
        target.txtTitleTwo = null;
        target.addMeetingRight = null;
        target.flyTitle = null;
        target.noDataViewGray = null;
        // With target null, the check above rejects any repeat call.
        this.target = null;
    }
}
