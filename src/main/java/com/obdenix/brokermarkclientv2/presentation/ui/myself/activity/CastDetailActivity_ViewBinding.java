/*
 * Connects a CastDetailActivity to its layout. The constructor looks up the content, time and
 * parent views by id and stores them in the activity's fields. It also routes clicks on the
 * address view to close(). unbind() clears every field and detaches the listener again.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.myself.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class CastDetailActivity_ViewBinding<T extends CastDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View addressView;

  @UiThread
  public CastDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.address, "method 'close'");
    addressView = view;
    // ButterKnife's debouncing listener ignores a second click that comes before the first has
    // been handled, so close() is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvTime = null;
    target.parent = null;

    addressView.setOnClickListener(null);
    addressView = null;

    this.target = null;
  }
}
