/*
 * Binds OverseasPointSearchClassifyActivity's view fields by id and routes clicks on its four
 * buttons to its methods; unbind undoes both. Clicks map as: column to changeIndustry, broker to
 * changeType, industry to changeSelectedStock, stock to changeAttention. Each listener is a
 * DebouncingOnClickListener, which filters rapid repeat clicks before calling the target.
 */
package com.obdenix.brokermarkclientv2.overseaspoint.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.ForbidViewPagerScroll;

public class OverseasPointSearchClassifyActivity_ViewBinding<T extends OverseasPointSearchClassifyActivity>
  implements Unbinder
{
  /**
   * Activity being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  protected T target;
  /**
   * Buttons that received listeners, kept so unbind can remove those listeners.
   */
  private View columnView;
  private View brokerView;
  private View industryView;
  private View stockView;

  @UiThread
  public OverseasPointSearchClassifyActivity_ViewBinding(final T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ForbidViewPagerScroll.class);
    target.firstLine = Utils.findRequiredView(source, R.id.firstLine, "field 'firstLine'");
    target.imageLine = Utils.findRequiredView(source, R.id.imageLine, "field 'imageLine'");
    target.btnClassesLine = Utils.findRequiredView(source, R.id.btn_classesLine, "field 'btnClassesLine'");
    // One lookup serves both the field and the click listener, so the message names both the field
    // and the method.
    View view = Utils.findRequiredView(source, R.id.btn_classes_column, "field 'btnClassesColumn' and method 'changeIndustry'");
    target.btnClassesColumn = Utils.castView(view, R.id.btn_classes_column, "field 'btnClassesColumn'", Button.class);
    this.columnView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.changeIndustry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_broker, "field 'btnClassesBroker' and method 'changeType'");
    target.btnClassesBroker = Utils.castView(view, R.id.btn_classes_broker, "field 'btnClassesBroker'", Button.class);
    this.brokerView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.changeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_industry, "field 'btnClassesIndustry' and method 'changeSelectedStock'");
    target.btnClassesIndustry = Utils.castView(view, R.id.btn_classes_industry, "field 'btnClassesIndustry'", Button.class);
    this.industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.changeSelectedStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_stock, "field 'btnClassesStock' and method 'changeAttention'");
    target.btnClassesStock = Utils.castView(view, R.id.btn_classes_stock, "field 'btnClassesStock'", Button.class);
    this.stockView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.changeAttention();
      }
    });
    target.industryContainer = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'industryContainer'", ViewGroup.class);
    target.stockContainer = Utils.findRequiredViewAsType(source, R.id.layoutFour, "field 'stockContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind call fails here instead of clearing an already cleared target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.viewpager = null;
    target.firstLine = null;
    target.imageLine = null;
    target.btnClassesLine = null;
    target.btnClassesColumn = null;
    target.btnClassesBroker = null;
    target.btnClassesIndustry = null;
    target.btnClassesStock = null;
    target.industryContainer = null;
    target.stockContainer = null;
    // Removing the listeners stops the buttons from calling back into an activity whose fields are
    // now null.
    this.columnView.setOnClickListener(null);
    this.columnView = null;
    this.brokerView.setOnClickListener(null);
    this.brokerView = null;
    this.industryView.setOnClickListener(null);
    this.industryView = null;
    this.stockView.setOnClickListener(null);
    this.stockView = null;
    this.target = null;
  }
}
