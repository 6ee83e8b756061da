/*
 * Connects the fields of a meeting details activity to the views of an inflated layout, and later
 * releases them. The constructor looks up each field's view by its resource id inside the given
 * source view and casts it to the field's type. The lookups go in a fixed order, and the first
 * missing id or wrong type throws. unbind() sets the same fields back to null in the same order,
 * then drops the target, so a second call fails. Any view added to or removed from the activity
 * must change both the constructor and unbind() to keep the two lists matched.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.MyGridView;

/**
 * T is bounded by the activity type, so a subclass of that activity can be bound through this same
 * class. Unbinder is the handle the caller keeps to release the views later.
 */
public class MeetingDetailsInfoActivity_ViewBinding<T extends MeetingDetailsInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() runs, and null afterwards. unbind() treats null as
   * "already cleared". It is protected so a subclassed binding can reach the same target.
   */
  protected T target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy of source, which is usually the
   * activity's window content after its layout is set.
   */
  @UiThread
  public MeetingDetailsInfoActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup. If a later lookup throws, the constructor fails and
    // the caller never receives a binding to unbind.
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws IllegalStateException if it is
    // absent, or if the view cannot be cast to the requested class. The quoted string is used only
    // in that error message. If meeting_topic is missing, the exception names field
    // 'meetingTopic', and none of the fields after it are assigned.
    target.meetingTopic = Utils.findRequiredViewAsType(source, R.id.meeting_topic, "field 'meetingTopic'", TextView.class);
    target.brokerName = Utils.findRequiredViewAsType(source, R.id.broker_name, "field 'brokerName'", TextView.class);
    target.analystName = Utils.findRequiredViewAsType(source, R.id.analyst_name, "field 'analystName'", TextView.class);
    target.activityDetailsCheck = Utils.findRequiredViewAsType(source, R.id.activity_details_check, "field 'activityDetailsCheck'", TextView.class);
    target.activityDetails = Utils.findRequiredViewAsType(source, R.id.activity_details, "field 'activityDetails'", TextView.class);
    target.meetingTypeTv = Utils.findRequiredViewAsType(source, R.id.meeting_type_tv, "field 'meetingTypeTv'", TextView.class);
    // The view at this id must be a LinearLayout or a subclass of it. Changing this element to
    // another container in the layout makes the cast fail at bind time rather than at compile
    // time.
    target.activityDetailsLinear = Utils.findRequiredViewAsType(source, R.id.activity_details_linear, "field 'activityDetailsLinear'", LinearLayout.class);
    target.briefIntroductionCheck = Utils.findRequiredViewAsType(source, R.id.brief_introduction_check, "field 'briefIntroductionCheck'", TextView.class);
    target.briefIntroduction = Utils.findRequiredViewAsType(source, R.id.brief_introduction, "field 'briefIntroduction'", TextView.class);
    target.briefIntroductionInfo = Utils.findRequiredViewAsType(source, R.id.brief_introduction_info, "field 'briefIntroductionInfo'", TextView.class);
    target.joinMeeting = Utils.findRequiredViewAsType(source, R.id.join_meeting, "field 'joinMeeting'", TextView.class);
    target.meetingRemind = Utils.findRequiredViewAsType(source, R.id.meeting_remind, "field 'meetingRemind'", TextView.class);
    target.addMeetingLinearHandle = Utils.findRequiredViewAsType(source, R.id.add_meeting_linear_handle, "field 'addMeetingLinearHandle'", LinearLayout.class);
    target.addMeetingLinear = Utils.findRequiredViewAsType(source, R.id.add_meeting_linear, "field 'addMeetingLinear'", LinearLayout.class);
    target.joinPeopleLinear = Utils.findRequiredViewAsType(source, R.id.join_people_linear, "field 'joinPeopleLinear'", LinearLayout.class);
    target.joinPeopleInfo = Utils.findRequiredViewAsType(source, R.id.join_people_info, "field 'joinPeopleInfo'", TextView.class);
    target.joinPeopleCheck = Utils.findRequiredViewAsType(source, R.id.join_people_check, "field 'joinPeopleCheck'", TextView.class);
    target.meetingClose = Utils.findRequiredViewAsType(source, R.id.meeting_close, "field 'meetingClose'", TextView.class);
    target.meetingDeleteIcon = Utils.findRequiredViewAsType(source, R.id.meeting_delete_icon, "field 'meetingDeleteIcon'", TextView.class);
    target.meetingDeleteText = Utils.findRequiredViewAsType(source, R.id.meeting_delete_text, "field 'meetingDeleteText'", TextView.class);
    target.meetingDeleteLinear = Utils.findRequiredViewAsType(source, R.id.meeting_delete_linear, "field 'meetingDeleteLinear'", LinearLayout.class);
    target.meetingEditIcon = Utils.findRequiredViewAsType(source, R.id.meeting_edit_icon, "field 'meetingEditIcon'", TextView.class);
    target.meetingEditLinear = Utils.findRequiredViewAsType(source, R.id.meeting_edit_linear, "field 'meetingEditLinear'", LinearLayout.class);
    target.myMeetingToolLinear = Utils.findRequiredViewAsType(source, R.id.my_meeting_tool_linear, "field 'myMeetingToolLinear'", LinearLayout.class);
    target.meetingCancelIcon = Utils.findRequiredViewAsType(source, R.id.meeting_cancel_icon, "field 'meetingCancelIcon'", TextView.class);
    target.meetingCancelLinear = Utils.findRequiredViewAsType(source, R.id.meeting_cancel_linear, "field 'meetingCancelLinear'", LinearLayout.class);
    target.meetingCancelText = Utils.findRequiredViewAsType(source, R.id.meeting_cancel_text, "field 'meetingCancelText'", TextView.class);
    target.meetingEditText = Utils.findRequiredViewAsType(source, R.id.meeting_edit_text, "field 'meetingEditText'", TextView.class);
    // This is one of the few fields that is not a TextView or LinearLayout, so the layout element
    // here must be an ImageView or a subclass of it.
    target.hasCanceledImage = Utils.findRequiredViewAsType(source, R.id.has_canceled_image, "field 'hasCanceledImage'", ImageView.class);
    // The id must resolve to a MyGridView instance. A plain GridView of the same id in the layout
    // would fail the cast.
    target.joinPeopleGridview = Utils.findRequiredViewAsType(source, R.id.join_people_gridview, "field 'joinPeopleGridview'", MyGridView.class);
    target.receivedMeetingMsgIcon = Utils.findRequiredViewAsType(source, R.id.received_meeting_msg_icon, "field 'receivedMeetingMsgIcon'", TextView.class);
    target.receivedMeetingLinear = Utils.findRequiredViewAsType(source, R.id.received_meeting_linear, "field 'receivedMeetingLinear'", LinearLayout.class);
    target.receivedMeetingAllMessage = Utils.findRequiredViewAsType(source, R.id.received_meeting_all_message, "field 'receivedMeetingAllMessage'", LinearLayout.class);
    target.introductionLayoutLinear = Utils.findRequiredViewAsType(source, R.id.introduction_layout_linear, "field 'introductionLayoutLinear'", LinearLayout.class);
    target.meetingDetailsCheck = Utils.findRequiredViewAsType(source, R.id.meeting_details_check, "field 'meetingDetailsCheck'", TextView.class);
    target.coreDetailsCheck = Utils.findRequiredViewAsType(source, R.id.core_details_check, "field 'coreDetailsCheck'", TextView.class);
    // This field is typed only as ViewGroup, so any container type in the layout passes the cast.
    // Code using it cannot rely on LinearLayout methods without its own cast.
    target.coreDetailsContainer = Utils.findRequiredViewAsType(source, R.id.core_details_container, "field 'coreDetailsContainer'", ViewGroup.class);
    target.coreDetails = Utils.findRequiredViewAsType(source, R.id.core_details, "field 'coreDetails'", TextView.class);
    target.meetingDetailsLinear = Utils.findRequiredViewAsType(source, R.id.meeting_details_linear, "field 'meetingDetailsLinear'", LinearLayout.class);
    target.meetingDetailsAttachname = Utils.findRequiredViewAsType(source, R.id.meeting_details_attachname, "field 'meetingDetailsAttachname'", LinearLayout.class);
    target.meetingDetailsGroupCheck = Utils.findRequiredViewAsType(source, R.id.meeting_details_group_check, "field 'meetingDetailsGroupCheck'", TextView.class);
    target.meetingDetailsGroupCheckText = Utils.findRequiredViewAsType(source, R.id.meeting_details_group_check_text, "field 'meetingDetailsGroupCheckText'", TextView.class);
    target.meetingDetailsGroupTv = Utils.findRequiredViewAsType(source, R.id.meeting_details_group_tv, "field 'meetingDetailsGroupTv'", TextView.class);
    target.meetingDetailsGroupLinear = Utils.findRequiredViewAsType(source, R.id.meeting_details_group_linear, "field 'meetingDetailsGroupLinear'", LinearLayout.class);
    target.meetingOldReportCheck = Utils.findRequiredViewAsType(source, R.id.meeting_old_report_check, "field 'meetingOldReportCheck'", TextView.class);
    target.meetingOldReport = Utils.findRequiredViewAsType(source, R.id.meeting_old_report, "field 'meetingOldReport'", TextView.class);
    target.meetingOldReportCheckLinear = Utils.findRequiredViewAsType(source, R.id.meeting_old_report_check_linear, "field 'meetingOldReportCheckLinear'", LinearLayout.class);
    // The field and the error string use the spelling recivedMessageToast as declared on the
    // activity. A rename has to change the field, this line and its line in unbind() together.
    target.recivedMessageToast = Utils.findRequiredViewAsType(source, R.id.recived_message_toast, "field 'recivedMessageToast'", TextView.class);
    target.meetingDetailsCustomerCheck = Utils.findRequiredViewAsType(source, R.id.meeting_details_customer_check, "field 'meetingDetailsCustomerCheck'", TextView.class);
    target.meetingDetailsCustomerTv = Utils.findRequiredViewAsType(source, R.id.meeting_details_customer_tv, "field 'meetingDetailsCustomerTv'", TextView.class);
    target.meetingDetailsCustomerLinear = Utils.findRequiredViewAsType(source, R.id.meeting_details_customer_linear, "field 'meetingDetailsCustomerLinear'", LinearLayout.class);
    target.meetingSummaryIcon = Utils.findRequiredViewAsType(source, R.id.meeting_summary_icon, "field 'meetingSummaryIcon'", TextView.class);
    target.meetingSummaryText = Utils.findRequiredViewAsType(source, R.id.meeting_summary_text, "field 'meetingSummaryText'", TextView.class);
    target.meetingSummaryLinear = Utils.findRequiredViewAsType(source, R.id.meeting_summary_linear, "field 'meetingSummaryLinear'", LinearLayout.class);
    target.activityDetailsTitleLly = Utils.findRequiredViewAsType(source, R.id.activity_details_title_lly, "field 'activityDetailsTitleLly'", LinearLayout.class);
    // The last lookup. The binding is complete only once this line returns without throwing.
    target.activityDetailsLly = Utils.findRequiredViewAsType(source, R.id.activity_details_lly, "field 'activityDetailsLly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so that this.target can be cleared at the end while the fields are
    // still reached through the local.
    T target = this.target;
    // A second call to unbind(), or a call after target was cleared, throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same order they were bound, so the activity holds no references
    // to these views once they are detached. Code reading these fields after unbind() sees null.
    target.meetingTopic = null;
    target.brokerName = null;
    target.analystName = null;
    target.activityDetailsCheck = null;
    target.activityDetails = null;
    target.meetingTypeTv = null;
    target.activityDetailsLinear = null;
    target.briefIntroductionCheck = null;
    target.briefIntroduction = null;
    target.briefIntroductionInfo = null;
    target.joinMeeting = null;
    target.meetingRemind = null;
    target.addMeetingLinearHandle = null;
    target.addMeetingLinear = null;
    target.joinPeopleLinear = null;
    target.joinPeopleInfo = null;
    target.joinPeopleCheck = null;
    target.meetingClose = null;
    target.meetingDeleteIcon = null;
    target.meetingDeleteText = null;
    target.meetingDeleteLinear = null;
    target.meetingEditIcon = null;
    target.meetingEditLinear = null;
    target.myMeetingToolLinear = null;
    target.meetingCancelIcon = null;
    target.meetingCancelLinear = null;
    target.meetingCancelText = null;
    target.meetingEditText = null;
    target.hasCanceledImage = null;
    // This releases the grid reference along with the others. Any adapter or listener set on it
    // elsewhere is not touched here.
    target.joinPeopleGridview = null;
    target.receivedMeetingMsgIcon = null;
    target.receivedMeetingLinear = null;
    target.receivedMeetingAllMessage = null;
    target.introductionLayoutLinear = null;
    target.meetingDetailsCheck = null;
    target.coreDetailsCheck = null;
    target.coreDetailsContainer = null;
    target.coreDetails = null;
    target.meetingDetailsLinear = null;
    target.meetingDetailsAttachname = null;
    target.meetingDetailsGroupCheck = null;
    target.meetingDetailsGroupCheckText = null;
    target.meetingDetailsGroupTv = null;
    target.meetingDetailsGroupLinear = null;
    target.meetingOldReportCheck = null;
    target.meetingOldReport = null;
    target.meetingOldReportCheckLinear = null;
    target.recivedMessageToast = null;
    target.meetingDetailsCustomerCheck = null;
    target.meetingDetailsCustomerTv = null;
    target.meetingDetailsCustomerLinear = null;
    target.meetingSummaryIcon = null;
    target.meetingSummaryText = null;
    target.meetingSummaryLinear = null;
    target.activityDetailsTitleLly = null;
    // This is the last field assigned in the constructor. A view added there must also get a
    // matching null assignment in this list.
    target.activityDetailsLly = null;

    // Clearing target drops this binding's reference to the activity and arms the check above, so
    // the binding cannot be unbound twice.
    this.target = null;
  }
}
