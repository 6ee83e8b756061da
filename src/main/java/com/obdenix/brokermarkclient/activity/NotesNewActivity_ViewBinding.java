/*
 * Connects NotesNewActivity's head view, remaining-count label, editor and saved-time label to the
 * views with matching ids in the source view, and nulls them in unbind. The constructor is marked
 * for the UI thread.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.widget.MainHeadView;

public class NotesNewActivity_ViewBinding<T extends NotesNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotesNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: an absent view, or one of another type, makes binding fail.
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", MainHeadView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.notesEdit = Utils.findRequiredViewAsType(source, R.id.notesEdit, "field 'notesEdit'", EditText.class);
    target.updateNotesTime = Utils.findRequiredViewAsType(source, R.id.updateNotesTime, "field 'updateNotesTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so a second call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.tvRemain = null;
    target.notesEdit = null;
    target.updateNotesTime = null;

    this.target = null;
  }
}
