/*
 * Connects NegativeNewsActivity's view fields and click handlers to a root view, and releases them
 * again in unbind. The constructor looks up each required view by id, failing with a message that
 * names the field or method if the view is absent. It wires debounced clicks to back,
 * clearEditText and showFilter, and keeps those three views so unbind can detach their listeners.
 * unbind works once: it clears target, so a second call throws.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class NegativeNewsActivity_ViewBinding<T extends NegativeNewsActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View emptyBtnView;

  private View filterContainerView;

  @UiThread
  public NegativeNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view fills a field and also takes a click handler, so it is looked up once and then
    // cast, rather than found as a type.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched, so repeated taps do not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mSearchSrcTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchSrcTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.action_empty_btn, "field 'mEmptyBtn' and method 'clearEditText'");
    target.mEmptyBtn = Utils.castView(view, R.id.action_empty_btn, "field 'mEmptyBtn'", ImageView.class);
    emptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEditText();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.negative_news_list, "field 'mListView'", RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // filter_container is used only for its click and has no field in the activity; it is stored
    // only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.filter_container, "method 'showFilter'");
    filterContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, this check makes any further unbind call fail fast instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.mSearchSrcTextView = null;
    target.mEmptyBtn = null;
    target.mListView = null;
    target.mSearchNone = null;
    target.mDrawerLayout = null;
    target.tvFilter = null;

    // The listeners are removed from the saved views because those listeners hold a reference to
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
    filterContainerView.setOnClickListener(null);
    filterContainerView = null;

    this.target = null;
  }
}
