/*
 * Fills the view fields of a ResearchHotPointActivity from an inflated layout and later clears
 * them again. The constructor looks up each view by resource id under the given source view and
 * assigns it, cast to the field's type. unbind sets the same eighteen fields back to null and then
 * drops its own target reference. Binding must come first, and unbind succeeds only once per
 * binding.
 */
package com.obdenix.brokermarkclientv2.explosionpoint.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.NetWorthGridChart;

public class ResearchHotPointActivity_ViewBinding<T extends ResearchHotPointActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread with source already holding the layout. Each lookup throws an exception
   * quoting the given field description if the id is missing under source or the view is of
   * another class. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public ResearchHotPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stockDetailsList = Utils.findRequiredViewAsType(source, R.id.stock_details_list, "field 'stockDetailsList'", LinearLayout.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.commentDetailsLinear = Utils.findRequiredViewAsType(source, R.id.comment_details_linear, "field 'commentDetailsLinear'", LinearLayout.class);
    // Looked up as the app's own NetWorthGridChart, so the layout element with this id must be
    // that widget class.
    target.explosionPointGridChart = Utils.findRequiredViewAsType(source, R.id.explosionPointGridChart, "field 'explosionPointGridChart'", NetWorthGridChart.class);
    target.showInputEdit = Utils.findRequiredViewAsType(source, R.id.show_inputEdit, "field 'showInputEdit'", TextView.class);
    target.tvBottomSelectStkcode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_stkcode, "field 'tvBottomSelectStkcode'", TextView.class);
    target.tvBottomCollection = Utils.findRequiredViewAsType(source, R.id.tv_bottom_collection, "field 'tvBottomCollection'", TextView.class);
    target.tvBottomShare = Utils.findRequiredViewAsType(source, R.id.tv_bottom_share, "field 'tvBottomShare'", TextView.class);
    target.tvBottomTallk = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tallk, "field 'tvBottomTallk'", TextView.class);
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottomLinear'", LinearLayout.class);
    target.backgroundComment = Utils.findRequiredViewAsType(source, R.id.background_comment, "field 'backgroundComment'", RelativeLayout.class);
    // The only field bound as an EditText; a plain TextView under this id would make the lookup
    // fail.
    target.inputEditComment = Utils.findRequiredViewAsType(source, R.id.inputEdit_comment, "field 'inputEditComment'", EditText.class);
    target.canInputWords = Utils.findRequiredViewAsType(source, R.id.can_input_words, "field 'canInputWords'", TextView.class);
    target.commentConfirms = Utils.findRequiredViewAsType(source, R.id.comment_confirms, "field 'commentConfirms'", TextView.class);
    target.inputCommentLinear = Utils.findRequiredViewAsType(source, R.id.input_comment_linear, "field 'inputCommentLinear'", LinearLayout.class);
    target.allScrollview = Utils.findRequiredViewAsType(source, R.id.all_scrollview, "field 'allScrollview'", ScrollView.class);
    target.hotStockDetailsLinear = Utils.findRequiredViewAsType(source, R.id.hot_stock_details_linear, "field 'hotStockDetailsLinear'", LinearLayout.class);
    target.spaceTop = Utils.findRequiredViewAsType(source, R.id.space_top, "field 'spaceTop'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields and the target are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they are not held
    // through the activity object after unbinding.
    target.stockDetailsList = null;
    target.commentTitle = null;
    target.commentDetailsLinear = null;
    target.explosionPointGridChart = null;
    target.showInputEdit = null;
    target.tvBottomSelectStkcode = null;
    target.tvBottomCollection = null;
    target.tvBottomShare = null;
    target.tvBottomTallk = null;
    target.bottomLinear = null;
    target.backgroundComment = null;
    target.inputEditComment = null;
    target.canInputWords = null;
    target.commentConfirms = null;
    target.inputCommentLinear = null;
    target.allScrollview = null;
    target.hotStockDetailsLinear = null;
    target.spaceTop = null;

    // Cleared last, after every field, so that any later unbind fails the null check above.
    this.target = null;
  }
}
