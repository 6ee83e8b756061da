/*
 * Looks up each required view of ReadReportDataActivity's layout by id in the source view and
 * assigns it to the matching field, and unbind later sets those same fields to null.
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
import com.obdenix.brokermarkclientv2.widget.recyclerview.RefreshRecyclerView;

public class ReadReportDataActivity_ViewBinding<T extends ReadReportDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReadReportDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.playTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'playTitle'", MarqueeTextView.class);
    target.playAuthor = Utils.findRequiredViewAsType(source, R.id.play_author, "field 'playAuthor'", TextView.class);
    target.backIconData = Utils.findRequiredViewAsType(source, R.id.back_icon_data, "field 'backIconData'", TextView.class);
    target.playRead = Utils.findRequiredViewAsType(source, R.id.play_read, "field 'playRead'", ImageView.class);
    target.playReadMenu = Utils.findRequiredViewAsType(source, R.id.play_read_menu, "field 'playReadMenu'", TextView.class);
    target.bottomControl = Utils.findRequiredViewAsType(source, R.id.bottom_control, "field 'bottomControl'", RelativeLayout.class);
    target.readModelRecyclerview = Utils.findRequiredViewAsType(source, R.id.read_model_recyclerview, "field 'readModelRecyclerview'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so only the first call succeeds and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playTitle = null;
    target.playAuthor = null;
    target.backIconData = null;
    target.playRead = null;
    target.playReadMenu = null;
    target.bottomControl = null;
    target.readModelRecyclerview = null;

    this.target = null;
  }
}
