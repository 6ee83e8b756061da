/*
 * Binds SelectPlateActivity's grid field to the plate_gridView view and nulls it on unbind. A
 * second unbind throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class SelectPlateActivity_ViewBinding<T extends SelectPlateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPlateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.plate_gridView, "field 'gridView'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;

    this.target = null;
  }
}
