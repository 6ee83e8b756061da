/*
 * Connects the three view fields of AnswerQuestionActivity to views in its layout, and clears them
 * again. The constructor looks each view up by ID in the source view and casts it. unbind sets the
 * fields and the target to null, so a second call throws IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.question;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.materialsearchview.MaterialSearchView;
import com.obdenix.brokermarkclientv2.widget.recyclerview.RefreshRecyclerView;

public class AnswerQuestionActivity_ViewBinding<T extends AnswerQuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is absent or the view
    // has another type.
    target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_recyclerview, "field 'questionRecyclerView'", RefreshRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionRecyclerView = null;
    target.searchView = null;
    target.tvNoResult = null;

    this.target = null;
  }
}
