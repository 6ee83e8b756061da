/*
 * Connects a MeetingFilterView to the views of its inflated layout. The constructor looks up each
 * annotated field by id in source, assigns it, and attaches click listeners that call startTime,
 * endTime, filter, meetingSure and reset. The five clickable views are kept in fields so that
 * unbind can detach their listeners and clear every bound field; a second unbind then throws.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.MyGridView;

public class MeetingFilterView_ViewBinding<T extends MeetingFilterView> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can remove its listener:
   * view2131298443 the start date, view2131296994 the end date, view2131297050 the header,
   * view2131297060 confirm and view2131297053 cancel.
   */
  private View view2131298443;

  private View view2131296994;

  private View view2131297050;

  private View view2131297053;

  private View view2131297060;

  @UiThread
  public MeetingFilterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so the layout must contain every bound view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.filter_meetings, "field 'tvFilter'", TextView.class);
    target.meetingSearch = Utils.findRequiredViewAsType(source, R.id.filter_meetings_search, "field 'meetingSearch'", TextView.class);
    target.meetingIcon = Utils.findRequiredViewAsType(source, R.id.filter_meetings_icon, "field 'meetingIcon'", TextView.class);
    target.filterStkcodeEdit = Utils.findRequiredViewAsType(source, R.id.filter_stkcode_edit, "field 'filterStkcodeEdit'", EditText.class);
    target.filterMeetingEditFilter = Utils.findRequiredViewAsType(source, R.id.filter_meeting_edits, "field 'filterMeetingEditFilter'", EditText.class);
    target.filterMeetingTitleEditFilter = Utils.findRequiredViewAsType(source, R.id.filter_meeting_title_edits, "field 'filterMeetingTitleEditFilter'", EditText.class);
    // Each date field is both a bound field and a click target, so it is found once with
    // findRequiredView and then cast to MeetingBuildTextView.
    view = Utils.findRequiredView(source, R.id.start_time_filter, "field 'startTimeFilter' and method 'startTime'");
    target.startTimeFilter = Utils.castView(view, R.id.start_time_filter, "field 'startTimeFilter'", MeetingBuildTextView.class);
    view2131298443 = view;
    // DebouncingOnClickListener drops taps that arrive too soon after one that was just handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_filter, "field 'endTimeFilter' and method 'endTime'");
    target.endTimeFilter = Utils.castView(view, R.id.end_time_filter, "field 'endTimeFilter'", MeetingBuildTextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.filterMeetingTypeGrid = Utils.findRequiredViewAsType(source, R.id.filter_meetingtype_grid, "field 'filterMeetingTypeGrid'", MyGridView.class);
    // The header, confirm and cancel views only trigger methods and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.filter_layouts, "method 'filter'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_meeting_sure, "method 'meetingSure'");
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meetingSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_meeting_cancel, "method 'reset'");
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.tvFilter = null;
    target.meetingSearch = null;
    target.meetingIcon = null;
    target.filterStkcodeEdit = null;
    target.filterMeetingEditFilter = null;
    target.filterMeetingTitleEditFilter = null;
    target.startTimeFilter = null;
    target.endTimeFilter = null;
    target.filterMeetingTypeGrid = null;

    // Listeners are removed so the views no longer reference the target through them.
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;

    this.target = null;
  }
}
