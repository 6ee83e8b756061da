/*
 * Binds SearchActivity's view fields to views in its layout with ButterKnife's Utils. It also
 * attaches DebouncingOnClickListener handlers that call the activity's back, cancel, filterTime,
 * filterRange and filter methods. The constructor does every lookup at once, and unbind reverses
 * it by nulling each field and detaching each listener; unbind may run only once.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Each view given a click listener is kept so unbind can detach it.
   */
  private View viewBtnLeftSearch;

  private View viewButtonClear;

  private View viewTvFilterRange;

  private View viewTvSelectall;

  private View viewRlSearch;

  private View viewTvTimeDown;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view is not of the expected type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ViewGroup.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.EditText_search, "field 'searchText'", EditText.class);
    // One lookup serves both the btLeft field and the back click, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_left_search, "field 'btLeft' and method 'back'");
    target.btLeft = Utils.castView(view, R.id.btn_left_search, "field 'btLeft'", Button.class);
    viewBtnLeftSearch = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled in the same main-thread pass, so a fast double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.button_clear, "field 'cancelButton'", ImageButton.class);
    viewButtonClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", ViewGroup.class);
    target.resultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'resultContainer'", ViewGroup.class);
    target.searchHome = Utils.findRequiredViewAsType(source, R.id.searchhome, "field 'searchHome'", ViewGroup.class);
    target.searchTypeLinear = Utils.findRequiredViewAsType(source, R.id.search_type_linear, "field 'searchTypeLinear'", ViewGroup.class);
    // tv_time_down and tv_selectall, bound below, both call filterTime.
    view = Utils.findRequiredView(source, R.id.tv_time_down, "field 'tvTimeDown' and method 'filterTime'");
    target.tvTimeDown = Utils.castView(view, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    viewTvTimeDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterTime();
      }
    });
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'tvTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_range, "field 'tvFilterRange' and method 'filterRange'");
    target.tvFilterRange = Utils.castView(view, R.id.tv_filter_range, "field 'tvFilterRange'", TextView.class);
    viewTvFilterRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so filterRange can read its tag.
        target.filterRange(v);
      }
    });
    // rl_search has no field; only its click is bound, to filter().
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'filter'");
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectall, "method 'filterTime'");
    viewTvSelectall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterTime();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.titleLayout = null;
    target.searchText = null;
    target.btLeft = null;
    target.cancelButton = null;
    target.historyContainer = null;
    target.resultContainer = null;
    target.searchHome = null;
    target.searchTypeLinear = null;
    target.tvTimeDown = null;
    target.tvFilterTitle = null;
    target.tvTotalCount = null;
    target.tvFilterRange = null;

    // Listeners are removed so the views no longer reach the activity through them.
    viewBtnLeftSearch.setOnClickListener(null);
    viewBtnLeftSearch = null;
    viewButtonClear.setOnClickListener(null);
    viewButtonClear = null;
    viewTvFilterRange.setOnClickListener(null);
    viewTvFilterRange = null;
    viewTvSelectall.setOnClickListener(null);
    viewTvSelectall = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewTvTimeDown.setOnClickListener(null);
    viewTvTimeDown = null;

    this.target = null;
  }
}
