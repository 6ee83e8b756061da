/*
 * Copies the fragment's two layout views into its fields, and clears them again on unbind.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.recyclerview.IRecyclerView;

public class ClassificationNewsListFragment_ViewBinding<T extends ClassificationNewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassificationNewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the view is missing or of another type, naming the field in the error.
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.common_no_data_container, "field 'noDataContainer'", ViewGroup.class);
    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mainList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataContainer = null;
    target.mainList = null;

    this.target = null;
  }
}
