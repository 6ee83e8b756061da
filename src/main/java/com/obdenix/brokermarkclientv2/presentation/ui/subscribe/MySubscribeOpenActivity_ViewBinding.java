/*
 * Binds five views of the open-subscription screen's layout to the activity's fields, and clears
 * them again. The constructor looks up each view by id in the source view and casts it to its
 * field's type, so every field is set before the activity uses it. unbind nulls the same five
 * fields and then the target, so calling it a second time throws.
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

public class MySubscribeOpenActivity_ViewBinding<T extends MySubscribeOpenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MySubscribeOpenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has another type, so a layout change fails here and not later as a null field.
    target.mainListOpen = Utils.findRequiredViewAsType(source, R.id.mainList_open, "field 'mainListOpen'", RefreshListView.class);
    target.etSearchOpenname = Utils.findRequiredViewAsType(source, R.id.etSearch_openname, "field 'etSearchOpenname'", EditTextDelay.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", TextView.class);
    target.clearKeywords = Utils.findRequiredViewAsType(source, R.id.clear_keywords, "field 'clearKeywords'", TextView.class);
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view, "field 'noResultView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainListOpen = null;
    target.etSearchOpenname = null;
    target.searchIcon = null;
    target.clearKeywords = null;
    target.noResultView = null;

    this.target = null;
  }
}
