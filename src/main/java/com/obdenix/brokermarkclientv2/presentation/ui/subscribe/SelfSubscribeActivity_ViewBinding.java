/*
 * Binds SelfSubscribeActivity's list, header and type views by id. Clicks on the delete container
 * and the header view go to deleteSubscribe and headerViewClick. Both clickable views are also
 * kept here, so unbind can remove their listeners after clearing the activity's fields. A second
 * unbind throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelfSubscribeActivity_ViewBinding<T extends SelfSubscribeActivity> implements Unbinder {
  protected T target;

  private View viewDeleteContainer;

  private View viewHeader;

  @UiThread
  public SelfSubscribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableListView'", ExpandableListView.class);
    // This view is both a field on the activity and a click source, so it is stored twice: in the
    // target for the activity's own use, and here for unbind.
    view = Utils.findRequiredView(source, R.id.delete_container, "field 'deleteContainer' and method 'deleteSubscribe'");
    target.deleteContainer = view;
    viewDeleteContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_view, "field 'headerView' and method 'headerViewClick'");
    target.headerView = view;
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headerViewClick();
      }
    });
    // findRequiredViewAsType also checks the view's class, so if a layout uses another widget
    // type, binding fails here rather than later.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ViewGroup.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.deleteContainer = null;
    target.headerView = null;
    target.parent = null;
    target.ivType = null;
    target.tvType = null;
    target.ivArrow = null;

    // The listeners are removed so these views no longer call back into the activity after unbind.
    viewDeleteContainer.setOnClickListener(null);
    viewDeleteContainer = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;

    this.target = null;
  }
}
