/*
 * Fills ten view fields of ReadReportDetailsActivity from ids in the source view when constructed,
 * and unbind sets the same ten fields back to null. The target is kept only until unbind, which
 * guards against being called twice.
 */
package com.obdenix.brokermarkclientv2.playcenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MarqueeTextView;
import com.obdenix.brokermarkclientv2.widget.ReadReportAllView;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.SmoothListView;

public class ReadReportDetailsActivity_ViewBinding<T extends ReadReportDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReadReportDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type fails the whole binding,
    // and the quoted field name appears in that error.
    target.suspensionlistDetails = Utils.findRequiredViewAsType(source, R.id.suspensionlist_details, "field 'suspensionlistDetails'", SmoothListView.class);
    target.playReadDetails = Utils.findRequiredViewAsType(source, R.id.play_read_details, "field 'playReadDetails'", ImageView.class);
    target.playTitleDetails = Utils.findRequiredViewAsType(source, R.id.play_title_details, "field 'playTitleDetails'", MarqueeTextView.class);
    target.playAuthorDetails = Utils.findRequiredViewAsType(source, R.id.play_author_details, "field 'playAuthorDetails'", TextView.class);
    target.playReadMenuDetails = Utils.findRequiredViewAsType(source, R.id.play_read_menu_details, "field 'playReadMenuDetails'", TextView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", TextView.class);
    target.bottomControlDetails = Utils.findRequiredViewAsType(source, R.id.bottom_control_details, "field 'bottomControlDetails'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.readAllTab = Utils.findRequiredViewAsType(source, R.id.read_all_tab, "field 'readAllTab'", ReadReportAllView.class);
    target.modelDetailsTitle = Utils.findRequiredViewAsType(source, R.id.model_details_title, "field 'modelDetailsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a successful unbind target is null, so any further call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suspensionlistDetails = null;
    target.playReadDetails = null;
    target.playTitleDetails = null;
    target.playAuthorDetails = null;
    target.playReadMenuDetails = null;
    target.backIcon = null;
    target.bottomControlDetails = null;
    target.titleLayout = null;
    target.readAllTab = null;
    target.modelDetailsTitle = null;

    // Dropping the target reference here is what makes a second unbind call fail at the check
    // above.
    this.target = null;
  }
}
