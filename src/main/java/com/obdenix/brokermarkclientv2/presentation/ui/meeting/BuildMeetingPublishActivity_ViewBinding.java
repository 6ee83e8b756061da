/*
 * Connects the meeting-publishing screen's layout to the fields of its activity, and later
 * disconnects them, through Butter Knife's Unbinder contract. The constructor looks up each view
 * in a root view by resource id, checks its type and stores it in a field of the target activity.
 * unbind() sets each of those same fields back to null and then drops the stored target. The two
 * steps share only that target reference, so a binding can be cleared once: a second unbind()
 * finds the target gone and throws.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTextView;
import com.obdenix.brokermarkclientv2.widget.MeetingBuildTwoTextView;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

/**
 * The type parameter lets a subclass of the activity be bound by the same code, since every
 * assignment goes through fields T inherits.
 */
public class BuildMeetingPublishActivity_ViewBinding<T extends BuildMeetingPublishActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; a null value marks that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Every lookup here is required, so a layout that lacks one of these ids, or holds a view of
   * another class under one of them, makes construction throw. Fields assigned before the failing
   * lookup stay set.
   */
  @UiThread
  public BuildMeetingPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string, such as "field 'startSponsor'", only feeds the error message when a
    // lookup fails; it does not decide which field receives the view.
    target.startSponsor = Utils.findRequiredViewAsType(source, R.id.start_sponsor, "field 'startSponsor'", MeetingBuildTwoTextView.class);
    target.buildMeetingScroll = Utils.findRequiredViewAsType(source, R.id.build_meeting_scroll, "field 'buildMeetingScroll'", ScrollView.class);
    target.startPeople = Utils.findRequiredViewAsType(source, R.id.start_people, "field 'startPeople'", MeetingBuildTwoTextView.class);
    target.meetingCity = Utils.findRequiredViewAsType(source, R.id.meeting_city, "field 'meetingCity'", MeetingBuildTextView.class);
    // The field named meetingTime takes the view with id meeting_start_time, paired with
    // meetingEndTime on the next line; renaming either id must keep this pairing.
    target.meetingTime = Utils.findRequiredViewAsType(source, R.id.meeting_start_time, "field 'meetingTime'", MeetingBuildTextView.class);
    target.meetingEndTime = Utils.findRequiredViewAsType(source, R.id.meeting_end_time, "field 'meetingEndTime'", MeetingBuildTextView.class);
    target.startTheme = Utils.findRequiredViewAsType(source, R.id.start_theme, "field 'startTheme'", MeetingBuildTwoTextView.class);
    target.meetingStkcode = Utils.findRequiredViewAsType(source, R.id.meeting_stkcode, "field 'meetingStkcode'", MeetingBuildTextView.class);
    target.presentGuests = Utils.findRequiredViewAsType(source, R.id.present_guests, "field 'presentGuests'", MeetingBuildTwoTextView.class);
    target.conferenceIntroductionEd = Utils.findRequiredViewAsType(source, R.id.conferenceIntroduction_ed, "field 'conferenceIntroductionEd'", EditText.class);
    target.addAddressLinear = Utils.findRequiredViewAsType(source, R.id.add_address_linear, "field 'addAddressLinear'", LinearLayout.class);
    target.addNewContact = Utils.findRequiredViewAsType(source, R.id.add_new_contact, "field 'addNewContact'", TextView.class);
    target.userWords = Utils.findRequiredViewAsType(source, R.id.user_words, "field 'userWords'", TextView.class);
    target.contactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phoneNumber, "field 'contactPhoneNumber'", MeetingBuildTwoTextView.class);
    target.meetingDetailsAddress = Utils.findRequiredViewAsType(source, R.id.meeting_details_address, "field 'meetingDetailsAddress'", MeetingBuildTwoTextView.class);
    target.addInviteLinear = Utils.findRequiredViewAsType(source, R.id.add_invite_linear, "field 'addInviteLinear'", LinearLayout.class);
    target.meetingCustomerGroupLinear = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group_linear, "field 'meetingCustomerGroupLinear'", LinearLayout.class);
    target.connectSpinner = Utils.findRequiredViewAsType(source, R.id.connectSpinner, "field 'connectSpinner'", Spinner.class);
    target.connectSpinnerRelative = Utils.findRequiredViewAsType(source, R.id.connectSpinner_relative, "field 'connectSpinnerRelative'", RelativeLayout.class);
    target.addMeInviteText = Utils.findRequiredViewAsType(source, R.id.add_me_invite_text, "field 'addMeInviteText'", TextView.class);
    target.addMeInviteLinear = Utils.findRequiredViewAsType(source, R.id.add_me_invite_linear, "field 'addMeInviteLinear'", LinearLayout.class);
    target.addSystemText = Utils.findRequiredViewAsType(source, R.id.add_system_text, "field 'addSystemText'", TextView.class);
    target.addSystemInviteLinear = Utils.findRequiredViewAsType(source, R.id.add_system_invite_linear, "field 'addSystemInviteLinear'", LinearLayout.class);
    target.meetingAppointCustomer = Utils.findRequiredViewAsType(source, R.id.meeting_appoint_customer, "field 'meetingAppointCustomer'", MeetingBuildTextView.class);
    // The grid fields use the app's MyGridView class, so the layout must declare that widget or a
    // subclass of it under this id.
    target.appointCustomerGrid = Utils.findRequiredViewAsType(source, R.id.appoint_customer_grid, "field 'appointCustomerGrid'", MyGridView.class);
    target.meetingCustomer = Utils.findRequiredViewAsType(source, R.id.meeting_customer, "field 'meetingCustomer'", MeetingBuildTextView.class);
    target.meetingCustomerGrid = Utils.findRequiredViewAsType(source, R.id.meeting_customer_grid, "field 'meetingCustomerGrid'", MyGridView.class);
    target.addNewAttach = Utils.findRequiredViewAsType(source, R.id.add_new_attach, "field 'addNewAttach'", LinearLayout.class);
    target.meetingCustomerGroup = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group, "field 'meetingCustomerGroup'", MeetingBuildTextView.class);
    target.meetingCustomerGroupGrid = Utils.findRequiredViewAsType(source, R.id.meeting_customer_group_grid, "field 'meetingCustomerGroupGrid'", MyGridView.class);
    target.creatMeetingBtn = Utils.findRequiredViewAsType(source, R.id.creat_meeting_btn, "field 'creatMeetingBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds this.target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields, in the same order, that the constructor set, so the activity keeps
    // no references to views from the unbound layout; a field added to the constructor needs a
    // matching line here.
    target.startSponsor = null;
    target.buildMeetingScroll = null;
    target.startPeople = null;
    target.meetingCity = null;
    target.meetingTime = null;
    target.meetingEndTime = null;
    target.startTheme = null;
    target.meetingStkcode = null;
    target.presentGuests = null;
    target.conferenceIntroductionEd = null;
    target.addAddressLinear = null;
    target.addNewContact = null;
    target.userWords = null;
    target.contactPhoneNumber = null;
    target.meetingDetailsAddress = null;
    target.addInviteLinear = null;
    target.meetingCustomerGroupLinear = null;
    target.connectSpinner = null;
    target.connectSpinnerRelative = null;
    target.addMeInviteText = null;
    target.addMeInviteLinear = null;
    target.addSystemText = null;
    target.addSystemInviteLinear = null;
    target.meetingAppointCustomer = null;
    target.appointCustomerGrid = null;
    target.meetingCustomer = null;
    target.meetingCustomerGrid = null;
    target.addNewAttach = null;
    target.meetingCustomerGroup = null;
    target.meetingCustomerGroupGrid = null;
    target.creatMeetingBtn = null;

    // Runs last, after the fields are cleared, so the null check above catches any later call.
    this.target = null;
  }
}
