/*
 * Connects the activity's four view fields to views looked up by id in the given root view, and
 * sets them back to null in unbind so the activity no longer holds them.
 */
package com.obdenix.brokermarkclientv2.search.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class ClassifySearchActivity_ViewBinding<T extends ClassifySearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifySearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when a view with this id is missing or has another
    // type, instead of leaving the field null.
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
    target.etSearchTitle = Utils.findRequiredViewAsType(source, R.id.etSearch_title, "field 'etSearchTitle'", EditTextDelay.class);
    target.mRefreshList = Utils.findRequiredViewAsType(source, R.id.mainlist, "field 'mRefreshList'", RefreshListView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchIcon = null;
    target.etSearchTitle = null;
    target.mRefreshList = null;
    target.noResult = null;

    // Dropping the target reference is what makes a later unbind call fail.
    this.target = null;
  }
}
