/*
 * Generated view binding for the summary detail activity. The constructor looks up nineteen views
 * in source by id, casts each to its declared type and stores it in the matching target field.
 * unbind sets the same fields to null and drops target. The fields, ids and types appear in
 * matching order in both methods, so adding a bound view means changing the constructor and unbind
 * together.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.observeview.ObserveScrollView;

public class MeetingSummaryDetailActivity_ViewBinding<T extends MeetingSummaryDetailActivity> implements Unbinder {
    /**
     * Set from construction until unbind and null afterwards; unbind uses this to detect a repeat
     * call.
     */
    protected T target;

    /**
     * Runs on the UI thread. Every lookup is required, so a layout missing any of these ids fails
     * here with an exception that names the field.
     */
    @UiThread
    public MeetingSummaryDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string only describes the field in error messages; it is not a lookup key.
        target.showInputEdit = Utils.findRequiredViewAsType(source, R.id.show_inputEdit, "field 'showInputEdit'", TextView.class);
        target.talkTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tallk, "field 'talkTitle'", TextView.class);
        target.likeTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_like, "field 'likeTitle'", TextView.class);
        target.dislikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_dislike, "field 'dislikeTitle'", TextView.class);
        target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottomLinear'", LinearLayout.class);
        // bottomTitle and linearTitle are LinearLayouts and commentScroll is an ObserveScrollView;
        // a view of a different class at any of these ids fails the type check.
        target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", LinearLayout.class);
        target.backgroundComment = Utils.findRequiredViewAsType(source, R.id.background_comment, "field 'backgroundComment'", RelativeLayout.class);
        target.inputEditComment = Utils.findRequiredViewAsType(source, R.id.inputEdit_comment, "field 'inputEditComment'", EditText.class);
        target.canInputWords = Utils.findRequiredViewAsType(source, R.id.can_input_words, "field 'canInputWords'", TextView.class);
        target.commentConfirms = Utils.findRequiredViewAsType(source, R.id.comment_confirms, "field 'commentConfirms'", TextView.class);
        target.inputCommentLinear = Utils.findRequiredViewAsType(source, R.id.input_comment_linear, "field 'inputCommentLinear'", LinearLayout.class);
        target.commentScroll = Utils.findRequiredViewAsType(source, R.id.comment_scroll, "field 'commentScroll'", ObserveScrollView.class);
        target.commentDetailsLinear = Utils.findRequiredViewAsType(source, R.id.comment_details_linear, "field 'commentDetailsLinear'", LinearLayout.class);
        target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
        target.tvBottomSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_bottom_subscribe, "field 'tvBottomSubscribe'", TextView.class);
        target.openName = Utils.findRequiredViewAsType(source, R.id.openName, "field 'openName'", TextView.class);
        target.subscribeOpenNameBt = Utils.findRequiredViewAsType(source, R.id.subscribe_openName_bt, "field 'subscribeOpenNameBt'", TextView.class);
        target.summaryAuthority = Utils.findRequiredViewAsType(source, R.id.summary_authority, "field 'summaryAuthority'", TextView.class);
        target.subscribeOpenRelative = Utils.findRequiredViewAsType(source, R.id.subscribe_open_relative, "field 'subscribeOpenRelative'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.showInputEdit = null;
        target.talkTitle = null;
        target.likeTitle = null;
        target.dislikeTitle = null;
        target.bottomLinear = null;
        target.bottomTitle = null;
        target.backgroundComment = null;
        target.inputEditComment = null;
        target.canInputWords = null;
        target.commentConfirms = null;
        target.inputCommentLinear = null;
        target.commentScroll = null;
        target.commentDetailsLinear = null;
        target.linearTitle = null;
        target.tvBottomSubscribe = null;
        target.openName = null;
        target.subscribeOpenNameBt = null;
        target.summaryAuthority = null;
        target.subscribeOpenRelative = null;

        this.target = null;
    }
}
