/*
 * Connects the five annotated view fields of a ReportCommentView to views in its inflated layout,
 * and clears them again. The constructor does all lookups at once, and unbind undoes them and may
 * run only once per binding.
 */
package com.obdenix.brokermarkclient.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;

public class ReportCommentView_ViewBinding<T extends ReportCommentView> implements Unbinder {
    protected T target;

    @UiThread
    public ReportCommentView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given type. The quoted field
        // name is used in the error when it does not.
        target.commentUsericon = Utils.findRequiredViewAsType(source, R.id.comment_usericon, "field 'commentUsericon'", ImageView.class);
        target.nicknameComment = Utils.findRequiredViewAsType(source, R.id.nickname_comment, "field 'nicknameComment'", TextView.class);
        target.commendComment = Utils.findRequiredViewAsType(source, R.id.commend_comment, "field 'commendComment'", TextView.class);
        target.commentTimes = Utils.findRequiredViewAsType(source, R.id.comment_times, "field 'commentTimes'", TextView.class);
        target.nicknameContent = Utils.findRequiredViewAsType(source, R.id.nickname_content, "field 'nicknameContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentUsericon = null;
        target.nicknameComment = null;
        target.commendComment = null;
        target.commentTimes = null;
        target.nicknameContent = null;

        this.target = null;
    }
}
