/*
 * Binds the CloudHistoryActivity layout: finds the list, the empty-result text and two buttons by
 * id and stores them in the activity's fields. Clicks on the clear button go to clearAllHistory,
 * and clicks on the device button go to changeDevice. unbind nulls those fields, detaches both
 * listeners, and throws if called a second time.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

public class CloudHistoryActivity_ViewBinding<T extends CloudHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View deleteView;

  private View deviceView;

  @UiThread
  public CloudHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view, "field 'noResultView'", TextView.class);
    target.downloadCloudlist = Utils.findRequiredViewAsType(source, R.id.downloadlist, "field 'downloadCloudlist'", RefreshExpListView.class);
    view = Utils.findRequiredView(source, R.id.cloudDel, "field 'cloudDel' and method 'clearAllHistory'");
    target.cloudDel = Utils.castView(view, R.id.cloudDel, "field 'cloudDel'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.localPhone, "field 'localPhone' and method 'changeDevice'");
    target.localPhone = Utils.castView(view, R.id.localPhone, "field 'localPhone'", Button.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDevice();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null only at the end of unbind, so a second call fails here instead of
    // reaching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noResultView = null;
    target.downloadCloudlist = null;
    target.cloudDel = null;
    target.localPhone = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;

    this.target = null;
  }
}
