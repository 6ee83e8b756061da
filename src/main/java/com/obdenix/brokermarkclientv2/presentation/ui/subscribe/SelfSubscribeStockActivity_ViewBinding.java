/*
 * Binds SelfSubscribeStockActivity's tab strip and pager fields to their views by id in the source
 * view, throwing if either view is absent or of the wrong type.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;

public class SelfSubscribeStockActivity_ViewBinding<T extends SelfSubscribeStockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfSubscribeStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_select, "field 'viewPager'", ForbidViewPagerScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears both fields; a second unbind finds target null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
    target.viewPager = null;
  }
}
