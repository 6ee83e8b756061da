/*
 * Connects the activity's three RecyclerView fields to their layout views by id when it is
 * constructed. unbind clears those fields and the target; a second call throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class RecommendSettingActivity_ViewBinding<T extends RecommendSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.typeListView = Utils.findRequiredViewAsType(source, R.id.type_list, "field 'typeListView'", RecyclerView.class);
    target.preferenceListView = Utils.findRequiredViewAsType(source, R.id.preference_list, "field 'preferenceListView'", RecyclerView.class);
    target.contentTypeListView = Utils.findRequiredViewAsType(source, R.id.content_type_list, "field 'contentTypeListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that have already been released, so unbinding twice is an
    // error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeListView = null;
    target.preferenceListView = null;
    target.contentTypeListView = null;

    this.target = null;
  }
}
