/*
 * Fills the seven view fields of InviteGroupListActivity from a source view, and clears them on
 * unbind. Each lookup uses findRequiredViewAsType with the field's id and expected class. The
 * layout must therefore hold every id with a matching view type, or construction throws. unbind
 * nulls each field and then the stored target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class InviteGroupListActivity_ViewBinding<T extends InviteGroupListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteGroupListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when this id is absent or has
        // the wrong class.
        target.addInviteLinears = Utils.findRequiredViewAsType(source, R.id.add_invite_linears, "field 'addInviteLinears'", LinearLayout.class);

        target.addMeInviteTexts = Utils.findRequiredViewAsType(source, R.id.add_me_invite_texts, "field 'addMeInviteTexts'", TextView.class);

        target.addMeInviteLinears = Utils.findRequiredViewAsType(source, R.id.add_me_invite_linears, "field 'addMeInviteLinears'", LinearLayout.class);

        target.addSystemTexts = Utils.findRequiredViewAsType(source, R.id.add_system_texts, "field 'addSystemTexts'", TextView.class);

        target.addSystemInviteLinears = Utils.findRequiredViewAsType(source, R.id.add_system_invite_linears, "field 'addSystemInviteLinears'", LinearLayout.class);

        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);

        target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Once target is null, any further unbind throws, so bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addInviteLinears = null;
        target.addMeInviteTexts = null;
        target.addMeInviteLinears = null;
        target.addSystemTexts = null;
        target.addSystemInviteLinears = null;
        target.llSearch = null;
        target.txtSearchIcon = null;

        this.target = null;
    }
}
