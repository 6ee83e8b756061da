/*
 * Binds PlateSetActivity's two text fields by id and sends clicks on the set_layout row to
 * setIndustry. The row is held here only as a listener handle, since the activity has no field for
 * it, which makes this the one place its listener can be cleared. unbind nulls both fields and
 * removes the listener, and it throws if called twice.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class PlateSetActivity_ViewBinding<T extends PlateSetActivity> implements Unbinder {
  protected T target;

  private View viewSetLayout;

  @UiThread
  public PlateSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sub_name = Utils.findRequiredViewAsType(source, R.id.analyst_subscriber_name, "field 'sub_name'", TextView.class);
    target.sub_set = Utils.findRequiredViewAsType(source, R.id.analyst_name_set, "field 'sub_set'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_layout, "method 'setIndustry'");
    viewSetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIndustry();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sub_name = null;
    target.sub_set = null;

    viewSetLayout.setOnClickListener(null);
    viewSetLayout = null;

    this.target = null;
  }
}
