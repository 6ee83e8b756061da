/*
 * Connects DiagnosisActivity's annotated fields and click handlers to its layout. The constructor
 * stores the diagnosis text view and upload button in the target's fields and attaches debouncing
 * click listeners that call upload() and startDiagnosis(). unbind clears those fields and
 * listeners.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class DiagnosisActivity_ViewBinding<T extends DiagnosisActivity> implements Unbinder {
  protected T target;

  /**
   * The two view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131297343;

  private View view2131297320;

  @UiThread
  public DiagnosisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDiagnosisView = Utils.findRequiredViewAsType(source, R.id.id_diagnosisView, "field 'mDiagnosisView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_uploadBtn, "field 'mUploadBtn' and method 'upload'");
    target.mUploadBtn = Utils.castView(view, R.id.id_uploadBtn, "field 'mUploadBtn'", Button.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_startBtn, "method 'startDiagnosis'");
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDiagnosis();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDiagnosisView = null;
    target.mUploadBtn = null;

    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;

    this.target = null;
  }
}
