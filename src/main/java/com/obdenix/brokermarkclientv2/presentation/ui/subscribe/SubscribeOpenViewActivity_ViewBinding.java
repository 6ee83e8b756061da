/*
 * Binds SubscribeOpenViewActivity's list, search box, search icon, clear button and no-result
 * label to their views by id in the source view. It throws when a view is missing or has the wrong
 * type, and unbind reverses the binding once.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class SubscribeOpenViewActivity_ViewBinding<T extends SubscribeOpenViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeOpenViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainListOpen = Utils.findRequiredViewAsType(source, R.id.mainList_open, "field 'mainListOpen'", RefreshListView.class);
    target.etSearchOpenName = Utils.findRequiredViewAsType(source, R.id.etSearch_openname, "field 'etSearchOpenName'", EditTextDelay.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
    target.clearKeywords = Utils.findRequiredViewAsType(source, R.id.clear_keywords, "field 'clearKeywords'", TextView.class);
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view, "field 'noResultView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind call throw instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainListOpen = null;
    target.etSearchOpenName = null;
    target.searchIcon = null;
    target.clearKeywords = null;
    target.noResultView = null;
  }
}
