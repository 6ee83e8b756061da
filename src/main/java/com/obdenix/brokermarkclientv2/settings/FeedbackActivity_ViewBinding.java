/*
 * Sets FeedbackActivity's two view fields from the given root view by id and type, and unbind
 * clears them again.
 */
package com.obdenix.brokermarkclientv2.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.textLength = Utils.findRequiredViewAsType(source, R.id.tv_feedbacklength, "field 'textLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_feedback = null;
    target.textLength = null;

    this.target = null;
  }
}
