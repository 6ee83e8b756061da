/*
 * Looks up the search view's children by id, stores them in its fields, and attaches click
 * handlers that call its three click methods. Each lookup is required, so the source must contain
 * all five ids. The three clickable views are kept so that unbind can detach their listeners.
 * unbind clears the fields and listeners and may run only once.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

/**
 * target stays non-null from construction until unbind and marks whether the bindings are still
 * active.
 */
public class TopSearchView_ViewBinding<T extends TopSearchView> implements Unbinder {
  protected T target;

  private View viewLeftIcon;

  private View viewClearIcon;

  private View viewRightIcon;

  @UiThread
  public TopSearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws an exception naming the field and method, so a
    // layout missing one of these ids fails at binding time.
    view = Utils.findRequiredView(source, R.id.top_iv_left_icon, "field 'ivLeftIcon' and method 'leftIconClick'");
    target.ivLeftIcon = Utils.castView(view, R.id.top_iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    viewLeftIcon = view;
    // The debouncing listener ignores a rapid repeat click, so a single tap calls leftIconClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftIconClick();
      }
    });
    target.tvSearchIcon = Utils.findRequiredViewAsType(source, R.id.top_search_icon, "field 'tvSearchIcon'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.top_et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_tv_clear, "field 'tvClearIcon' and method 'clearContent'");
    target.tvClearIcon = Utils.castView(view, R.id.top_tv_clear, "field 'tvClearIcon'", TextView.class);
    viewClearIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_iv_right_icon, "field 'ivRightIcon' and method 'rightIconClick'");
    target.ivRightIcon = Utils.castView(view, R.id.top_iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightIconClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftIcon = null;
    target.tvSearchIcon = null;
    target.etSearch = null;
    target.tvClearIcon = null;
    target.ivRightIcon = null;

    // The kept view references are used because the target's fields were set to null just above.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewClearIcon.setOnClickListener(null);
    viewClearIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
