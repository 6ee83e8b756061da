/*
 * Attaches the views of a reading screen to fields of a ReadReportCenterActivity and later
 * detaches them. The constructor looks up each view by id inside a root view and stores it in the
 * matching field of the target. unbind sets those same fields back to null and works only once per
 * binding.
 */
package com.obdenix.brokermarkclientv2.playcenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class ReadReportCenterActivity_ViewBinding<T extends ReadReportCenterActivity> implements Unbinder {
  /**
   * Holds the activity being bound. Null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public ReadReportCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from source or the view is not of the stated
    // class, the call throws with the quoted field name, so construction stops at the first
    // failing field instead of leaving it null.
    target.readReportTitle = Utils.findRequiredViewAsType(source, R.id.read_report_title, "field 'readReportTitle'", TextView.class);
    target.readReportAuthor = Utils.findRequiredViewAsType(source, R.id.read_report_author, "field 'readReportAuthor'", TextView.class);
    target.readContent = Utils.findRequiredViewAsType(source, R.id.read_content, "field 'readContent'", TextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ScrollView.class);
    target.toPlayProgress = Utils.findRequiredViewAsType(source, R.id.to_play_progress, "field 'toPlayProgress'", SeekBar.class);
    target.toPlayRefesh = Utils.findRequiredViewAsType(source, R.id.to_play_refesh, "field 'toPlayRefesh'", ImageView.class);
    target.toPlayPrev = Utils.findRequiredViewAsType(source, R.id.to_play_prev, "field 'toPlayPrev'", TextView.class);
    target.toPlayRead = Utils.findRequiredViewAsType(source, R.id.to_play_read, "field 'toPlayRead'", ImageView.class);
    target.toPlayNext = Utils.findRequiredViewAsType(source, R.id.to_play_next, "field 'toPlayNext'", TextView.class);
    target.playTool = Utils.findRequiredViewAsType(source, R.id.play_tool, "field 'playTool'", LinearLayout.class);
    target.readMeunCenter = Utils.findRequiredViewAsType(source, R.id.read_meun_center, "field 'readMeunCenter'", TextView.class);
    target.readCenterBack = Utils.findRequiredViewAsType(source, R.id.read_center_back, "field 'readCenterBack'", TextView.class);
    target.otherSetting = Utils.findRequiredViewAsType(source, R.id.other_setting, "field 'otherSetting'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.setbackColortv = Utils.findRequiredViewAsType(source, R.id.setback_color_tv, "field 'setbackColortv'", TextView.class);
    target.speakSpeed = Utils.findRequiredViewAsType(source, R.id.speak_speed, "field 'speakSpeed'", TextView.class);
    target.readCenterBackground = Utils.findRequiredViewAsType(source, R.id.read_center_background, "field 'readCenterBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with a null target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readReportTitle = null;
    target.readReportAuthor = null;
    target.readContent = null;
    target.scrollContent = null;
    target.toPlayProgress = null;
    target.toPlayRefesh = null;
    target.toPlayPrev = null;
    target.toPlayRead = null;
    target.toPlayNext = null;
    target.playTool = null;
    target.readMeunCenter = null;
    target.readCenterBack = null;
    target.otherSetting = null;
    target.progressText = null;
    target.setbackColortv = null;
    target.speakSpeed = null;
    target.readCenterBackground = null;

    // Cleared after the fields so the check above rejects repeat calls, and the binding stops
    // referencing the activity.
    this.target = null;
  }
}
