/*
 * Fills the five view fields of MeetingSummaryASKAuthorityActivity from a source view and clears
 * them again. Each field is looked up by its resource id and must exist with the stated type.
 * unbind() nulls every field and then drops the target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;

public class MeetingSummaryASKAuthorityActivity_ViewBinding<T extends MeetingSummaryASKAuthorityActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeetingSummaryASKAuthorityActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Lookups run in field order, so a missing id or a wrong view type fails here and the
        // fields after it stay unset.
        target.llHasApply = Utils.findRequiredViewAsType(source, R.id.llHasApply, "field 'llHasApply'", LinearLayout.class);
        target.mbtSunmmaryApplyMsg = Utils.findRequiredViewAsType(source, R.id.mbtSunmmaryApplyMsg, "field 'mbtSunmmaryApplyMsg'", MeetingBuildTwoTextView.class);
        target.mbtSunmmaryApplyStatus = Utils.findRequiredViewAsType(source, R.id.mbtSunmmaryApplyStatus, "field 'mbtSunmmaryApplyStatus'", MeetingBuildTwoTextView.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.etMsg, "field 'etMsg'", EditText.class);
        target.btApply = Utils.findRequiredViewAsType(source, R.id.btApply, "field 'btApply'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind(), so a second call fails at this check instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llHasApply = null;
        target.mbtSunmmaryApplyMsg = null;
        target.mbtSunmmaryApplyStatus = null;
        target.etMsg = null;
        target.btApply = null;

        this.target = null;
    }
}
