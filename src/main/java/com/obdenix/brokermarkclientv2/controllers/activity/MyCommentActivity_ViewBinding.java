/*
 * Looks up the comment list and the empty-result view by id in the given root and stores them in
 * the activity's fields. unbind clears those fields, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.obdenix.brokermarkclientv2.controllers.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required, so a layout that lacks either id fails here instead of later.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RefreshListView.class);
    target.noResult = Utils.findRequiredView(source, R.id.tv_no_result, "field 'noResult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentList = null;
    target.noResult = null;

    this.target = null;
  }
}
