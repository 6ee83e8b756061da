/*
 * Connects a NegativeNewsActivity to its layout. The constructor finds each required view by id,
 * casts it and assigns it to the activity's fields, then attaches click listeners to the back
 * button, the clear button and the filter container. unbind clears those fields and detaches the
 * three listeners, and a second call throws IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.negative.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class NegativeNewsActivity_ViewBinding<T extends NegativeNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach each listener.
   */
  private View backView;

  private View clearView;

  private View filterView;

  @UiThread
  public NegativeNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that carries the quoted description if the id is absent,
    // so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.mSearchSrcTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchSrcTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.action_empty_btn, "field 'mEmptyBtn' and method 'clearEditText'");
    target.mEmptyBtn = Utils.castView(view, R.id.action_empty_btn, "field 'mEmptyBtn'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new ClearEditTextClickListener(this, target));
    target.mListView = Utils.findRequiredViewAsType(source, R.id.negative_news_list, "field 'mListView'", RefreshListView.class);
    target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // filter_container is a click source only, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.filter_container, "method 'showFilter'");
    filterView = view;
    view.setOnClickListener(new ShowFilterClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above and does not touch released
    // views.
    this.target = null;

    target.tvBack = null;
    target.mSearchSrcTextView = null;
    target.mEmptyBtn = null;
    target.mListView = null;
    target.mSearchNone = null;
    target.mDrawerLayout = null;
    target.tvFilter = null;

    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
