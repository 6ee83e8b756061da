/*
 * Connects a SelectStockGroupSubscriberActivity's views and handlers from an inflated hierarchy,
 * then undoes that on unbind. The constructor looks up each required view by id, stores it in the
 * target's field where one exists, keeps its own reference, and attaches a listener that forwards
 * to a target method. Five toggle buttons send their check changes to onCheck, one text view sends
 * clicks to onClickRate, and both toolbar titles send clicks to showGroups. unbind can run only
 * once after construction; it clears the target's fields and detaches every listener through the
 * kept references.
 */
package com.obdenix.brokermarkclientv2.selectStock.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelectStockGroupSubscriberActivity_ViewBinding<T extends SelectStockGroupSubscriberActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View pushReportView;

  private View pushGgView;

  private View pushConfView;

  private View pushNewsView;

  private View pushInvestorView;

  private View pushFiveStockView;

  private View toolbarSubTitleView;

  /**
   * The toolbar title has no target field, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View toolbarTitleView;

  @UiThread
  public SelectStockGroupSubscriberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if source has no view with this id, so a
    // layout without the view fails here at bind time rather than later with a null.
    view = Utils.findRequiredView(source, R.id.push_report, "field 'pushReport' and method 'onCheck'");
    target.pushReport = Utils.castView(view, R.id.push_report, "field 'pushReport'", ToggleButton.class);
    pushReportView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The checked state is dropped, so onCheck must read the toggle fields itself. Android
        // also calls this listener when code calls setChecked on the toggle, not just on a user
        // tap.
        target.onCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_gg, "field 'pushGg' and method 'onCheck'");
    target.pushGg = Utils.castView(view, R.id.push_gg, "field 'pushGg'", ToggleButton.class);
    pushGgView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_conf, "field 'pushConf' and method 'onCheck'");
    target.pushConf = Utils.castView(view, R.id.push_conf, "field 'pushConf'", ToggleButton.class);
    pushConfView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_news, "field 'pushNews' and method 'onCheck'");
    target.pushNews = Utils.castView(view, R.id.push_news, "field 'pushNews'", ToggleButton.class);
    pushNewsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_investor, "field 'pushInvestor' and method 'onCheck'");
    target.pushInvestor = Utils.castView(view, R.id.push_investor, "field 'pushInvestor'", ToggleButton.class);
    pushInvestorView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_five_stock_change, "field 'pushFiveStock' and method 'onClickRate'");
    target.pushFiveStock = Utils.castView(view, R.id.push_five_stock_change, "field 'pushFiveStock'", TextView.class);
    pushFiveStockView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a double tap calls onClickRate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_sub, "field 'toolbarSubTitle' and method 'showGroups'");
    target.toolbarSubTitle = Utils.castView(view, R.id.toolbar_title_sub, "field 'toolbarSubTitle'", TextView.class);
    toolbarSubTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showGroups();
      }
    });
    // Only a listener is bound here. Tapping either title runs the same showGroups.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'showGroups'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showGroups();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed bind, stops here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields comes first; the listeners are then removed through this
    // binding's own view references, which the target's fields can no longer provide.
    target.pushReport = null;
    target.pushGg = null;
    target.pushConf = null;
    target.pushNews = null;
    target.pushInvestor = null;
    target.pushFiveStock = null;
    target.toolbarSubTitle = null;

    ((CompoundButton) pushReportView).setOnCheckedChangeListener(null);
    pushReportView = null;
    ((CompoundButton) pushGgView).setOnCheckedChangeListener(null);
    pushGgView = null;
    ((CompoundButton) pushConfView).setOnCheckedChangeListener(null);
    pushConfView = null;
    ((CompoundButton) pushNewsView).setOnCheckedChangeListener(null);
    pushNewsView = null;
    ((CompoundButton) pushInvestorView).setOnCheckedChangeListener(null);
    pushInvestorView = null;
    // The five toggles need the CompoundButton cast to clear their check listeners, while the
    // three plain views only need their click listener cleared.
    pushFiveStockView.setOnClickListener(null);
    pushFiveStockView = null;
    toolbarSubTitleView.setOnClickListener(null);
    toolbarSubTitleView = null;
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;

    // This marks the binding as cleared for the check above and drops its link to the activity.
    this.target = null;
  }
}
