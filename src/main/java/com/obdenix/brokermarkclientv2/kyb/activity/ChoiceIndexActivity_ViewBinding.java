/*
 * ButterKnife binding that fills the activity's six annotated view fields from the source view and
 * clears them again on unbind. The constructor must run before those fields are used, and unbind
 * may be called only once per binding.
 */
package com.obdenix.brokermarkclientv2.kyb.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;

public class ChoiceIndexActivity_ViewBinding<T extends ChoiceIndexActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires a view with that id and type; a missing or wrong-typed view fails here
   * with an exception naming the field.
   */
  @UiThread
  public ChoiceIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.choiceIndexTitle = Utils.findRequiredViewAsType(source, R.id.choice_index_title, "field 'choiceIndexTitle'", TextView.class);
    target.tvChoiceIndex = Utils.findRequiredViewAsType(source, R.id.choice_index, "field 'tvChoiceIndex'", TextView.class);
    target.tvChoiceIndexDetail = Utils.findRequiredViewAsType(source, R.id.choice_index_detail, "field 'tvChoiceIndexDetail'", TextView.class);
    target.netWorthGridChart = Utils.findRequiredViewAsType(source, R.id.netWorthGridChart, "field 'netWorthGridChart'", NetWorthGridChart.class);
    target.choiceNetWorth = Utils.findRequiredViewAsType(source, R.id.choice_net_worth, "field 'choiceNetWorth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.choiceIndexTitle = null;
    target.tvChoiceIndex = null;
    target.tvChoiceIndexDetail = null;
    target.netWorthGridChart = null;
    target.choiceNetWorth = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
