/*
 * Connects a DislikeOrLikeHistoryActivity to its layout. The constructor finds the list, the two
 * bar containers and the text views by id and stores them in the activity's fields. It also sets a
 * click listener on each button that calls the matching activity method. unbind() clears those
 * fields, removes every listener and forgets the activity, so the bound views can no longer reach
 * it.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class DislikeOrLikeHistoryActivity_ViewBinding<T extends DislikeOrLikeHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Each click view is kept so that unbind can detach its listener. The views are not read
   * anywhere else.
   */
  private View selectAllView;

  private View timeDefaultView;

  private View timeTodayView;

  private View timeWeekView;

  private View timeMonthView;

  private View delAllView;

  private View delView;

  private View cancelView;

  @UiThread
  public DislikeOrLikeHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has the
    // wrong type, rather than leaving a null field.
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RefreshListView.class);
    target.timeFilterContainer = Utils.findRequiredViewAsType(source, R.id.time_filter_container, "field 'timeFilterContainer'", ViewGroup.class);
    target.selectAllContainer = Utils.findRequiredViewAsType(source, R.id.select_all_container, "field 'selectAllContainer'", ViewGroup.class);
    // tv_select_all is both a bound field and a click target. It is found once, cast to TextView
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectedAll' and method 'selectAll'");
    target.tvSelectedAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectedAll'", TextView.class);
    selectAllView = view;
    // Debouncing drops a click that arrives before the previous one was handled, so a double tap
    // does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.selectAll();
      }
    });
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    // The four time filter buttons are wired the same way; each calls the method that sets its own
    // timeRange.
    view = Utils.findRequiredView(source, R.id.tv_time_default, "method 'filterTimeDefault'");
    timeDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.filterTimeDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_today, "method 'filterTimeToday'");
    timeTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.filterTimeToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_week, "method 'filterTimeWeek'");
    timeWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.filterTimeWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_month, "method 'filterTimeMonth'");
    timeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.filterTimeMonth();
      }
    });
    // Delete-all and delete-selected go to separate methods. Only delAll ignores the checked
    // state.
    view = Utils.findRequiredView(source, R.id.tv_del_all, "method 'delAll'");
    delAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.delAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'del'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.del();
      }
    });
    // Cancel is the only path out of selection mode that does not reload data.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from keeping references to the views after
    // unbinding.
    target.historyList = null;
    target.timeFilterContainer = null;
    target.selectAllContainer = null;
    target.tvSelectedAll = null;
    target.tvNoResult = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    timeDefaultView.setOnClickListener(null);
    timeDefaultView = null;
    timeTodayView.setOnClickListener(null);
    timeTodayView = null;
    timeWeekView.setOnClickListener(null);
    timeWeekView = null;
    timeMonthView.setOnClickListener(null);
    timeMonthView = null;
    delAllView.setOnClickListener(null);
    delAllView = null;
    delView.setOnClickListener(null);
    delView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
