/*
 * Binds twenty view fields of a MeetingSummaryActivity to views found inside a source view, and
 * clears them again. The constructor looks up each field by resource id with
 * findRequiredViewAsType, which fails if the view is absent or has another type, and the quoted
 * field name appears in that failure message. unbind() sets every field back to null and then
 * drops the target, so a second call throws IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

public class MeetingSummaryActivity_ViewBinding<T extends MeetingSummaryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeetingSummaryActivity_ViewBinding(T target, View source) {
        // The target is stored first so unbind() can reach it later. The lookups below write
        // straight into the activity's fields, so those fields must not be private.
        this.target = target;
        target.summaryTitle = Utils.findRequiredViewAsType(source, R.id.summary_title, "field 'summaryTitle'", MeetingBuildTwoTextView.class);
        target.summaryPeople = Utils.findRequiredViewAsType(source, R.id.summary_people, "field 'summaryPeople'", MeetingBuildTwoTextView.class);
        target.buildMeetingScroll = Utils.findRequiredViewAsType(source, R.id.build_meeting_scroll, "field 'buildMeetingScroll'", ScrollView.class);
        target.summaryKeywords = Utils.findRequiredViewAsType(source, R.id.summary_keywords, "field 'summaryKeywords'", MeetingBuildTwoTextView.class);
        target.meetingChoice = Utils.findRequiredViewAsType(source, R.id.meeting_choice, "field 'meetingChoice'", MeetingBuildTextView.class);
        // The field name and the id differ here, meetingTime against meeting_start_time, so
        // renaming either side means editing this line.
        target.meetingTime = Utils.findRequiredViewAsType(source, R.id.meeting_start_time, "field 'meetingTime'", MeetingBuildTextView.class);
        target.meetingStkcode = Utils.findRequiredViewAsType(source, R.id.meeting_stkcode, "field 'meetingStkcode'", MeetingBuildTextView.class);
        target.meetingSummaryEd = Utils.findRequiredViewAsType(source, R.id.meeting_summary_ed, "field 'meetingSummaryEd'", EditText.class);
        target.addInviteLinear = Utils.findRequiredViewAsType(source, R.id.add_invite_linear, "field 'addInviteLinear'", LinearLayout.class);
        target.meetingCustomerGroupLinear = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group_linear, "field 'meetingCustomerGroupLinear'", LinearLayout.class);
        target.meetingAppointCustomer = Utils.findRequiredViewAsType(source, R.id.meeting_appoint_customer, "field 'meetingAppointCustomer'", MeetingBuildTextView.class);
        // Each customer picker is a MeetingBuildTextView label paired with a MyGridView, for
        // appointed customers, customers and customer groups. Each grid is bound to its own id, so
        // the pairs can be changed independently.
        target.appointCustomerGrid = Utils.findRequiredViewAsType(source, R.id.appoint_customer_grid, "field 'appointCustomerGrid'", MyGridView.class);
        target.meetingCustomer = Utils.findRequiredViewAsType(source, R.id.meeting_customer, "field 'meetingCustomer'", MeetingBuildTextView.class);
        target.meetingCustomerGrid = Utils.findRequiredViewAsType(source, R.id.meeting_customer_grid, "field 'meetingCustomerGrid'", MyGridView.class);
        target.addNewAttach = Utils.findRequiredViewAsType(source, R.id.add_new_attach, "field 'addNewAttach'", LinearLayout.class);
        target.meetingCustomerGroup = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group, "field 'meetingCustomerGroup'", MeetingBuildTextView.class);
        target.meetingCustomerGroupGrid = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group_grid, "field 'meetingCustomerGroupGrid'", MyGridView.class);
        target.creatMeetingBtn = Utils.findRequiredViewAsType(source, R.id.creat_meeting_btn, "field 'creatMeetingBtn'", Button.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", TextView.class);
        // contentWebview is the last lookup. If any earlier id is missing, the constructor stops
        // before this field is set.
        target.contentWebview = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field once into a local lets the check and the clearing below work on the
        // same object.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound, so a field added to the
        // constructor needs a matching null here.
        target.summaryTitle = null;
        target.summaryPeople = null;
        target.buildMeetingScroll = null;
        target.summaryKeywords = null;
        target.meetingChoice = null;
        target.meetingTime = null;
        target.meetingStkcode = null;
        target.meetingSummaryEd = null;
        target.addInviteLinear = null;
        target.meetingCustomerGroupLinear = null;
        target.meetingAppointCustomer = null;
        target.appointCustomerGrid = null;
        target.meetingCustomer = null;
        target.meetingCustomerGrid = null;
        target.addNewAttach = null;
        target.meetingCustomerGroup = null;
        target.meetingCustomerGroupGrid = null;
        target.creatMeetingBtn = null;
        target.editContent = null;
        target.contentWebview = null;

        // The target is released only after every field is cleared, and this null is what the
        // check above uses to reject a repeated unbind().
        this.target = null;
    }
}
