/*
 * Binds the meeting_calendar_activity layout, whose root is a DrawerLayout, to typed fields for a
 * month calendar, a week calendar, their containers, a filter container, a refresh list and two
 * text views. Every inflate path ends in bind. bind resolves the children in declaration order and
 * throws a NullPointerException naming the resource of the first one it cannot find. The root
 * object fills two fields: the private rootView returned by getRoot and the public drawerLayout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelroto.weekcalendar.view.WeekCalendar;
import com.obdenix.home.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

public final class MeetingCalendarActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout calendarContainer;

  @NonNull
  public final CompactCalendarView calendarView;

  /**
   * The same instance as rootView, published as a field alongside the children; it is taken by
   * casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final RefreshListView listView;

  @NonNull
  public final TextView tvCloseCalendar;

  @NonNull
  public final TextView tvOpenCalendar;

  @NonNull
  public final WeekCalendar weekCalendar;

  @NonNull
  public final LinearLayout weekCalendarContainer;

  /**
   * Arguments are positional, and several share a type (two TextViews, for example). Swapping
   * tvCloseCalendar and tvOpenCalendar in the call from bind would still compile but bind the
   * wrong views.
   */
  private MeetingCalendarActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout calendarContainer, @NonNull CompactCalendarView calendarView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout filterContainer,
      @NonNull RefreshListView listView, @NonNull TextView tvCloseCalendar,
      @NonNull TextView tvOpenCalendar, @NonNull WeekCalendar weekCalendar,
      @NonNull LinearLayout weekCalendarContainer) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.calendarView = calendarView;
    this.drawerLayout = drawerLayout;
    this.filterContainer = filterContainer;
    this.listView = listView;
    this.tvCloseCalendar = tvCloseCalendar;
    this.tvOpenCalendar = tvOpenCalendar;
    this.weekCalendar = weekCalendar;
    this.weekCalendarContainer = weekCalendarContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation, so bind is always handed the inflated root
    // itself, never the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.meeting_calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCalendarActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.calendarContainer;
      RelativeLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CompactCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The lookup helper searches beneath the root and never matches the root itself, so the
      // drawer is taken by casting. A root of another type throws ClassCastException here, after
      // the two calendar children have already been checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filterContainer;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      RefreshListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvCloseCalendar;
      TextView tvCloseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCalendar == null) {
        break missingId;
      }

      id = R.id.tvOpenCalendar;
      TextView tvOpenCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCalendar == null) {
        break missingId;
      }

      id = R.id.weekCalendar;
      WeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      id = R.id.weekCalendarContainer;
      LinearLayout weekCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarContainer == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what the @NonNull fields promise.
      return new MeetingCalendarActivityBinding((DrawerLayout) rootView, calendarContainer,
          calendarView, drawerLayout, filterContainer, listView, tvCloseCalendar, tvOpenCalendar,
          weekCalendar, weekCalendarContainer);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string, such as
    // "<package>:id/weekCalendar" when that child is missing. For that name to be readable, the id
    // must belong to the resources reachable from the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
