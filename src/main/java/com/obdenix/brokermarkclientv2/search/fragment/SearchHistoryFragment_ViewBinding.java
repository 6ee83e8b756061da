/*
 * Links SearchHistoryFragment's view fields to views found by id under a root view, and routes
 * clicks on the clear-history container to target.clearHistory through ButterKnife's debouncing
 * listener. The constructor fills every field at once. unbind nulls them, detaches the click
 * listener and drops the target, so it can run only once.
 */
package com.obdenix.brokermarkclientv2.search.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.widget.DesignView;

public class SearchHistoryFragment_ViewBinding<T extends SearchHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View clearHistoryView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.historyHotContainer = Utils.findRequiredViewAsType(source, R.id.history_hot_container, "field 'historyHotContainer'", ViewGroup.class);
    target.quickContainer = Utils.findRequiredViewAsType(source, R.id.quick_container, "field 'quickContainer'", ViewGroup.class);
    target.quickListContainer = Utils.findRequiredViewAsType(source, R.id.quick_list_container, "field 'quickListContainer'", ViewGroup.class);
    target.designLayout = Utils.findRequiredViewAsType(source, R.id.designLayout, "field 'designLayout'", DesignView.class);
    target.searchHistoryListView = Utils.findRequiredViewAsType(source, R.id.listView_searchHistory, "field 'searchHistoryListView'", ListView.class);
    target.searchQuickListView = Utils.findRequiredViewAsType(source, R.id.listView_searchQuick, "field 'searchQuickListView'", ListView.class);
    target.tvQuickCount = Utils.findRequiredViewAsType(source, R.id.tv_quick_count, "field 'tvQuickCount'", TextView.class);
    // A single lookup serves both the field binding and the click binding.
    View view = Utils.findRequiredView(source, R.id.clear_history_container, "field 'clearHistoryContainer' and method 'clearHistory'");
    target.clearHistoryContainer = Utils.castView(view, R.id.clear_history_container, "field 'clearHistoryContainer'", ViewGroup.class);
    clearHistoryView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap starts one clear request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearHistory();
      }
    });
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", ViewGroup.class);
    target.historyNoData = Utils.findRequiredView(source, R.id.no_data_view_gray, "field 'historyNoData'");
    target.quickNoData = Utils.findRequiredView(source, R.id.quick_no_data, "field 'quickNoData'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyHotContainer = null;
    target.quickContainer = null;
    target.quickListContainer = null;
    target.designLayout = null;
    target.searchHistoryListView = null;
    target.searchQuickListView = null;
    target.tvQuickCount = null;
    target.clearHistoryContainer = null;
    target.historyContainer = null;
    target.historyNoData = null;
    target.quickNoData = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}
