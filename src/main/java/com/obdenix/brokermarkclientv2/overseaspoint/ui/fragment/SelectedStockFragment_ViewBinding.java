/*
 * Wires the selected-stock fragment's layout to its fields and click handlers. The constructor
 * looks up each required view, assigns the bound fields and attaches click listeners. The group
 * title opens the group dialog, the news text returns the selected group, and the add, group-add
 * and show-all views all open stock management. Each clickable view is also kept in a private
 * field so unbind can detach its listener. unbind nulls both the fragment's fields and these, and
 * throws if it is called a second time.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class SelectedStockFragment_ViewBinding<T extends SelectedStockFragment>
    implements Unbinder {
  protected T target;

  private View viewStockGroup;

  private View viewStockNews;

  private View viewShowAllStock;

  private View viewAdd;

  private View viewGroupAdd;

  @UiThread
  public SelectedStockFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.groupContainer =
        Utils.findRequiredViewAsType(source, R.id.group_container, "field 'groupContainer'",
            LinearLayout.class);
    target.listContainer =
        Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'",
            LinearLayout.class);
    target.noStockGroupLayout =
        Utils.findRequiredViewAsType(source, R.id.no_stock_group_layout, "field 'noStockGroupLayout'",
            LinearLayout.class);
    target.noStockLayout =
        Utils.findRequiredViewAsType(source, R.id.no_stock_layout, "field 'noStockLayout'",
            LinearLayout.class);
    // findRequiredView throws when the id is missing, naming the field and method from the
    // description string in that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_stock_group,
        "field 'tvStockName' and method 'showStockGroup'");
    target.tvStockName = Utils.castView(view, R.id.tv_stock_group, "field 'tvStockName'",
        TextView.class);
    viewStockGroup = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStockGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_news,
        "field 'tvStockMore' and method 'showStockNews'");
    target.tvStockMore = Utils.castView(view, R.id.tv_stock_news, "field 'tvStockMore'",
        TextView.class);
    viewStockNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStockNews();
      }
    });
    target.refreshListView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'refreshListView'",
            RefreshListView.class);
    // Three separate views route to the same showAllStock handler. Each needs its own stored
    // reference so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_show_all_stock, "method 'showAllStock'");
    viewShowAllStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAllStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'showAllStock'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAllStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_add, "method 'showAllStock'");
    viewGroupAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAllStock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupContainer = null;
    target.listContainer = null;
    target.noStockGroupLayout = null;
    target.noStockLayout = null;
    target.tvStockName = null;
    target.tvStockMore = null;
    target.refreshListView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewStockGroup.setOnClickListener(null);
    viewStockGroup = null;
    viewStockNews.setOnClickListener(null);
    viewStockNews = null;
    viewShowAllStock.setOnClickListener(null);
    viewShowAllStock = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewGroupAdd.setOnClickListener(null);
    viewGroupAdd = null;

    this.target = null;
  }
}
