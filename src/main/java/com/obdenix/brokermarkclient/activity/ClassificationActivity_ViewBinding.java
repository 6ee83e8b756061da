/*
 * Looks up the classification screen's views by id inside source, stores them in the target
 * activity's fields, and sends clicks on four buttons to the target's columnClick, industryClick,
 * brokerClick and stockClick. The constructor does all the binding at once. unbind undoes it and
 * may run only once per binding, because a second call throws.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.editImage.view.ViewPagerFixed;
import com.obdenix.brokermarkclientv2.widget.TopSearchView;

public class ClassificationActivity_ViewBinding<T extends ClassificationActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here as well as in the target. That lets unbind detach its
   * listener after the target's fields have been nulled.
   */
  private View columnView;

  private View industryView;

  private View brokerView;

  private View stockView;

  @UiThread
  public ClassificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.classify_top_search, "field 'topSearchView'", TopSearchView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerFixed.class);
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error. castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_classes_column, "field 'columnButton' and method 'columnClick'");
    target.columnButton = Utils.castView(view, R.id.btn_classes_column, "field 'columnButton'", Button.class);
    columnView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.columnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_industry, "field 'industryButton' and method 'industryClick'");
    target.industryButton = Utils.castView(view, R.id.btn_classes_industry, "field 'industryButton'", Button.class);
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.industryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_broker, "field 'brokerButton' and method 'brokerClick'");
    target.brokerButton = Utils.castView(view, R.id.btn_classes_broker, "field 'brokerButton'", Button.class);
    brokerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brokerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_classes_stock, "field 'stockButton' and method 'stockClick'");
    target.stockButton = Utils.castView(view, R.id.btn_classes_stock, "field 'stockButton'", Button.class);
    stockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockClick();
      }
    });
    target.buttons = Utils.findRequiredViewAsType(source, R.id.classes_buttons, "field 'buttons'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topSearchView = null;
    target.viewPager = null;
    target.columnButton = null;
    target.industryButton = null;
    target.brokerButton = null;
    target.stockButton = null;
    target.buttons = null;

    // Removing the listeners drops the anonymous classes that captured the target, so the released
    // views no longer reference the activity.
    columnView.setOnClickListener(null);
    columnView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    brokerView.setOnClickListener(null);
    brokerView = null;
    stockView.setOnClickListener(null);
    stockView = null;

    this.target = null;
  }
}
