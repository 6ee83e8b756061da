/*
 * Finds the two views SelfStockActivity uses, the tab strip and the pager, in the source view by
 * id and assigns them to the target's fields, then clears those fields on unbind. Each required
 * lookup passes a field description that is used when the view is missing or has the wrong type.
 */
package com.obdenix.brokermarkclientv2.selfStock.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;
import com.obdenix.brokermarkclientv2.widget.PagerSlidingTabStrip;

public class SelfStockActivity_ViewBinding<T extends SelfStockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabAdd = Utils.findRequiredViewAsType(source, R.id.tabAdd, "field 'tabAdd'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_select, "field 'mViewPager'", ForbidViewPagerScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once: the target is set to null at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabAdd = null;
    target.mViewPager = null;

    this.target = null;
  }
}
