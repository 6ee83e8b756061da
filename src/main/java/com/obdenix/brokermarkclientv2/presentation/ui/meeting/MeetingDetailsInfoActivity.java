/*
 * Shows the details of one meeting and lets the user act on it. onStart asks
 * MeetingDetailsPresenter to load the meeting named by the "meetingId" extra. showMeetingDetails
 * then fills the topic, invite groups, detail rows, attendees, attachments, replies and core
 * content, and keeps the meeting in confResult. The state it derives (joined, cancelled,
 * meetingStarted, summaryState, docId) decides what onClick does for the join, edit, cancel,
 * summary and report actions. Join, cancel-join and cancel go through MeetingDetailsPresenter and
 * delete goes through MeetingListPresenter; their callbacks either reload the details or finish
 * with RESULT_OK. The reminder button adds or removes a system calendar event matched by the
 * meeting subject, after the calendar permissions are checked.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.meeting;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.CalendarEvent;
import com.obdenix.brokermarkclient.data.model.meeting.ConfAttachmentEntity;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsResult;
import com.obdenix.brokermarkclient.data.model.meeting.InviteGroupsResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingDetailsRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclientv2.controllers.listener.PermissionCallback;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingDetailsPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting.MeetingListPresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.meeting.adapter.JoinPeopleAdapter;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.utils.GlobalCache;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.LinkifySpannableUtils;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.PermissionUtils;
import com.obdenix.brokermarkclientv2.utils.SystemCalendarUtils;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.MeetingDetailsTv;
import com.obdenix.brokermarkclientv2.widget.MeetingReplyTv;
import com.obdenix.brokermarkclientv2.widget.MyGridView;
import com.obdenix.brokermarkclientv2.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议详情
 */

public class MeetingDetailsInfoActivity extends BaseActivity implements View.OnClickListener, MeetingDetailsPresenter.MeetingDetailsView, MeetingListPresenter.MeetingListView, LinkifySpannableUtils.OnItemClickListener {
    //活动详情右侧 “> 箭头的容器"
    @BindView(R.id.meeting_details_check)
    TextView meetingDetailsCheck;
    //活动附件布局
    @BindView(R.id.meeting_details_linear)
    LinearLayout meetingDetailsLinear;
    //活动详情
    @BindView(R.id.activity_details)
    TextView activityDetails;
    //活动附件名
    @BindView(R.id.meeting_details_attachname)
    LinearLayout meetingDetailsAttachname;
    //活动详情布局
    @BindView(R.id.activity_details_lly)
    LinearLayout activityDetailsLly;
    //活动详情可放置view的linear
    @BindView(R.id.activity_details_linear)
    LinearLayout activityDetailsLinear;
    //活动详情标题布局
    @BindView(R.id.activity_details_title_lly)
    LinearLayout activityDetailsTitleLly;
    /**
     * Arrow icon beside the activity-details title; initData gives it the shared "select" glyph.
     */
    @BindView(R.id.activity_details_check)
    TextView activityDetailsCheck;
    //简介
    @BindView(R.id.introduction_layout_linear)
    LinearLayout introductionLayoutLinear;
    //简介
    @BindView(R.id.brief_introduction)
    TextView briefIntroduction;
    /**
     * Receives the meeting topic; showMeetingDetails turns its links into clickable spans that
     * call back into onLinkClick.
     */
    @BindView(R.id.brief_introduction_info)
    TextView briefIntroductionInfo;
    /**
     * Arrow icon for the introduction row, set to the shared "select" glyph in initData.
     */
    @BindView(R.id.brief_introduction_check)
    TextView briefIntroductionCheck;
    //参加人员
    @BindView(R.id.join_people_gridview)
    MyGridView joinPeopleGridview;
    //参会人员布局
    @BindView(R.id.join_people_linear)
    LinearLayout joinPeopleLinear;
    /**
     * Arrow icon for the attendee section, set in initData.
     */
    @BindView(R.id.join_people_check)
    TextView joinPeopleCheck;
    @BindView(R.id.join_people_info)
    TextView joinPeopleInfo;

    //收到的消息标题
    @BindView(R.id.recived_message_toast)
    TextView recivedMessageToast;
    //收到的消息布局
    @BindView(R.id.received_meeting_linear)
    LinearLayout receivedMeetingLinear;
    //收到的消息总布局
    @BindView(R.id.received_meeting_all_message)
    LinearLayout receivedMeetingAllMessage;
    /**
     * Arrow icon for the received-messages section, set in initData.
     */
    @BindView(R.id.received_meeting_msg_icon)
    TextView receivedMeetingMsgIcon;

    //附加功能的线条的child布局   删除活动
    @BindView(R.id.meeting_delete_linear)
    LinearLayout meetingDeleteLinear;
    @BindView(R.id.meeting_delete_icon)
    TextView meetingDeleteIcon;
    @BindView(R.id.meeting_delete_text)
    TextView meetingDeleteText;
    //附加功能的线条的child布局    调整活动
    @BindView(R.id.meeting_edit_linear)
    LinearLayout meetingEditLinear;
    @BindView(R.id.meeting_edit_icon)
    TextView meetingEditIcon;
    @BindView(R.id.meeting_edit_text)
    TextView meetingEditText;
    //附加功能的线条的child布局   取消活动
    @BindView(R.id.meeting_cancel_linear)
    LinearLayout meetingCancelLinear;
    @BindView(R.id.meeting_cancel_icon)
    TextView meetingCancelIcon;
    @BindView(R.id.meeting_cancel_text)
    TextView meetingCancelText;
    //功能的线条的 child布局  调研纪要
    @BindView(R.id.meeting_summary_linear)
    LinearLayout meetingSummaryLinear;
    @BindView(R.id.meeting_summary_icon)
    TextView meetingSummaryIcon;
    @BindView(R.id.meeting_summary_text)
    TextView meetingSummaryText;

    //调研会 加人布局
    @BindView(R.id.add_meeting_linear)
    LinearLayout addMeetingLinear;
    @BindView(R.id.add_meeting_linear_handle)
    LinearLayout addMeetingLinearHandle;

    //已取消的标记图片
    @BindView(R.id.has_canceled_image)
    ImageView hasCanceledImage;
    //关闭活动的toast
    @BindView(R.id.meeting_close)
    TextView meetingClose;
    //会议主题
    @BindView(R.id.meeting_topic)
    TextView meetingTopic;
    //会议申请人
    @BindView(R.id.broker_name)
    TextView brokerName;
    //分析师
    @BindView(R.id.analyst_name)
    TextView analystName;
    //会议类型
    @BindView(R.id.meeting_type_tv)
    TextView meetingTypeTv;
    //加入会议提醒
    @BindView(R.id.meeting_remind)
    TextView meetingRemind;
    @BindView(R.id.my_meeting_tool_linear)
    LinearLayout myMeetingToolLinear;
    @BindView(R.id.join_meeting)
    TextView joinMeeting;
    //   查看原报告的图标
    @BindView(R.id.meeting_old_report_check)
    TextView meetingOldReportCheck;
    //   查看原报告
    @BindView(R.id.meeting_old_report)
    TextView meetingOldReport;
    //   查看原报告的图标布局
    @BindView(R.id.meeting_old_report_check_linear)
    LinearLayout meetingOldReportCheckLinear;

    //    核心观点
    @BindView(R.id.core_details_check)
    TextView coreDetailsCheck;
    //  核心观点
    @BindView(R.id.core_details)
    TextView coreDetails;
    //  核心观点
    @BindView(R.id.core_details_container)
    ViewGroup coreDetailsContainer;

    //    客户名称的图标
    @BindView(R.id.meeting_details_customer_check)
    TextView meetingDetailsCustomerCheck;
    //    客户名称
    @BindView(R.id.meeting_details_customer_linear)
    LinearLayout meetingDetailsCustomerLinear;
    //    客户名称
    @BindView(R.id.meeting_details_customer_tv)
    TextView meetingDetailsCustomerTv;

    //   会议分组的显示字符
    @BindView(R.id.meeting_details_group_check_text)
    TextView meetingDetailsGroupCheckText;
    //   会议分组的图标
    @BindView(R.id.meeting_details_group_check)
    TextView meetingDetailsGroupCheck;
    @BindView(R.id.meeting_details_group_linear)
    LinearLayout meetingDetailsGroupLinear;
    //   会议分组
    @BindView(R.id.meeting_details_group_tv)
    TextView meetingDetailsGroupTv;
    //是否加入会议
    private boolean joined;
    /**
     * Read from the launching intent in initViews and passed unchanged to every presenter call; it
     * is null when the extra is absent.
     */
    private String meetingId;
    private String meetingName;
    private ShareDialog shareDialog;
    // 是否取消
    private boolean cancelled = false;
    /**
     * Null until a load returns a meeting. The click handlers, the calendar code and the menu
     * action check it before use. If a later result carries no meeting, it keeps the previous one.
     */
    private ConfsResult confResult;
    /**
     * Zero means there is no original report; onClick ignores the report link while it is zero.
     */
    private int docId;
    private MeetingListPresenter meetingPresenter;
    /**
     * 0 before any meeting has loaded, 1 when the meeting already has a summary (news), 2 when it
     * has none. It drives the visibility of the first menu item and is sent as the "isEdit" extra.
     */
    private int summaryState = 0;
    /**
     * Returned by getToolbarMenuItems. It is a one-element array whose element is never assigned
     * in this class.
     */
    public String[] permissions2 = new String[1];
    // 会议是否已开始
    private boolean meetingStarted;
    private MeetingDetailsPresenter detailsPresenter;
    /**
     * Set once deleteCalendarEvent removes a matching event and never reset here. After that, a
     * later call that deletes nothing skips the insert fallback.
     */
    boolean calendarEventDeleted = false;

    /**
     * The call order matters: initViews reads meetingId and builds the presenters that initData
     * and onStart depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        // Rebuilds the menu while summaryState is still 0, so the summary menu item starts hidden
        // until details arrive.
        invalidateOptionsMenu();

    }

    /**
     * 选项菜单，初始化后刷新菜单调用此方法修改菜单选项
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called again after each invalidateOptionsMenu. The first item appears only when
        // summaryState is 1, and the second is always hidden.
        getMenuInflater().inflate(R.menu.meeting_details_toolbar1_menu, menu);
        MenuItem action1 = menu.findItem(R.id.action_item1);
        if (summaryState == 1) {
            action1.setVisible(true);
        } else {
            action1.setVisible(false);
        }
        menu.findItem(R.id.action_item2).setVisible(false);
        return true;
    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this screen; every @BindView id above must exist in it.
        return R.layout.activity_meeting_details_info_view;
    }

    @Override
    protected void initViews() {
        // The spinner shown here is hidden at the top of showMeetingDetails, which runs once
        // onStart's load completes.
        showLoading();
        meetingId = getIntent().getStringExtra("meetingId");
        // Both presenters share the executor and mainThread from BaseActivity and report back to
        // this activity through the view interfaces it implements.
        detailsPresenter = new MeetingDetailsPresenter(executor, mainThread, this, new ResearchMeetingDetailsRepositoryImpl());
        meetingPresenter = new MeetingListPresenter(executor, mainThread, this, new ResearchMeetingRepositoryImpl());

    }

    @Override
    protected void initData() {
        // Also used later as the title of the share dialog. For the toolbar it is passed through
        // filterHtml first, so markup in the name is not shown as text.
        meetingName = getIntent().getStringExtra("meetingName");
        setToolbarHtmlTitle(Tool.instance().filterHtml(meetingName));

        // Every section arrow gets the same "select" glyph from the icon-font library's resources.
        setIconFontText(activityDetailsCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(briefIntroductionCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(joinPeopleCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(receivedMeetingMsgIcon, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(meetingDetailsCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(coreDetailsCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(meetingDetailsCustomerCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(meetingOldReportCheck, getResources().getString(com.github.zalratec.R.string.select));
        setIconFontText(meetingDetailsGroupCheck, getResources().getString(com.github.zalratec.R.string.select));

        setIconFontText(meetingCancelIcon, getResources().getString(R.string.meeting_cancel));
        setIconFontText(meetingEditIcon, getResources().getString(R.string.adjustment));
        setIconFontText(meetingDeleteIcon, getResources().getString(R.string.deleteRoadshowPlan));
        // The label is the icon glyph plus " 参加" (join). It changes to the cancel-join text when
        // the meeting reports that the user has joined or a join succeeds.
        setIconFontText(joinMeeting, getResources().getString(R.string.meeting_add_people) + " 参加");
        setIconFontText(meetingRemind, getResources().getString(R.string.meeting_remind_undo));
        setIconFontText(meetingSummaryIcon, getResources().getString(R.string.meeting_summary));

        // Listeners are attached after the labels are set. The menu ids handled in onClick are not
        // registered here.
        setClickListeners();
    }

    /**
     * Routes the join, reminder, delete, edit, cancel, report and summary controls to this
     * activity's onClick.
     */
    private void setClickListeners() {
        //具体操作设置监听
        joinMeeting.setOnClickListener(this);
        meetingRemind.setOnClickListener(this);
        meetingDeleteLinear.setOnClickListener(this);
        meetingEditLinear.setOnClickListener(this);
        meetingCancelLinear.setOnClickListener(this);
        meetingOldReport.setOnClickListener(this);
        meetingSummaryLinear.setOnClickListener(this);
    }

    @Override
    protected String[] getToolbarMenuItems() {
        // Supplies BaseActivity with this screen's toolbar items.
        return permissions2;
    }

    @Override
    public void onTimeDatesLoaded(long before, long expected, List<MeetingResearchResult.TimeDateMapBean> list) {

    }

    @Override
    public void onConfsListLoaded(ConfsListResult confsListResult) {

    }

    /**
     * Checks the ret codes before touching any view. -1 closes the screen (through a dialog when
     * the meeting was removed, otherwise a toast), -2 or -3 asks for a captcha, and -11 shows the
     * server message and closes. Otherwise it renders the meeting.
     */
    @Override
    public void showMeetingDetails(ConfsDefaultInfoResult result) {
        // Hidden before any early return, so the spinner never stays up on error codes.
        hideLoading();
        if (result == null) {
            return;
        }
        // For ret -1, the removed flag picks between a dialog whose confirm button closes the
        // screen and an immediate toast plus finish.
        if (result.ret != null && result.ret == -1) {
            if (result.removed) {
                showErrorDialog(Tool.instance().getString(result.message));
            } else {
                showToast2("会议不存在");
                finish();
            }
            return;
        } else if (result.ret != null && (result.ret == -2 || result.ret == -3)) {
            // onCaptchaRetry later reloads the details with the code the user types.
            showCaptchaDialog(result.message);
            return;
        } else {
            // Any result other than -2 or -3 closes a captcha dialog left open by an earlier
            // attempt.
            dismissCaptchaDialog();
        }
        if (result.ret != null && result.ret == -11) {
            ControlsUtils.showToast(context, Tool.instance().getString(result.message), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // When conf is null, every meeting section is skipped, but the replies and core content
        // below still run.
        if (result.conf != null) {
            //  赋值会议详情信息给confResult
            confResult = result.conf;
            //会议主题
            meetingTopic.setText(Tool.instance().getString(confResult.subject));
            brokerName.setText(Tool.instance().getString(confResult.sponsor));
            analystName.setText(Tool.instance().getString(confResult.inputername));
            meetingTypeTv.setText(Tool.instance().getString(confResult.typename));

            // The creator's id as a string, compared with the logged-in user's id here and again
            // in addTimeRow.
            String inputerid = Tool.instance().getString(confResult.inputerid);
            // The invite rows appear only when host user info exists and has a user id. The user
            // must also be the creator, or have user type "20" or a null user type, and in the
            // non-creator case the meeting's openId must be cached. For example, the creator
            // always passes, and a type-"20" user passes only with the openId cached.
            if ((UserHabit.getHostUserInfo() == null ||
                    UserHabit.getHostUserInfo().getUserType() == null ||
                    UserHabit.getHostUserInfo().getUserType().equals("20") ||
                    inputerid.equals(UserHabit.getHostUserInfo().getUserId())) &&
                    UserHabit.getHostUserInfo() != null &&
                    UserHabit.getHostUserInfo().getUserId() != null &&
                    (inputerid.equals(Tool.instance().getString(UserHabit.getHostUserInfo().getUserId())) ||
                            GlobalCache.isOpenIdCached(confResult.openId + ""))) {
                showInviteInfo(result);
            }

            // A non-null news object means a summary exists. The summary button then reads "修改纪要"
            // (edit summary) and state 1 unhides the view-summary menu item; otherwise it reads
            // "发布纪要" (publish summary).
            if (confResult.news != null) {
                summaryState = 1;
                meetingSummaryText.setText("修改纪要");
            } else {
                summaryState = 2;
                meetingSummaryText.setText("发布纪要");
            }
            // Runs onCreateOptionsMenu again so the menu reflects the new summaryState.
            invalidateOptionsMenu();


            // This runs before showActivityDetails, so addTimeRow sees the updated joined flag
            // when it picks the status banner text.
            if (confResult.joined == 1) {
                joined = true;
                TypefaceHelper.getInstance().setTypeface(joinMeeting, "iconfont.ttf");
                joinMeeting.setText(getResources().getString(R.string.meeting_add_people) + " 取消参加");
                joinMeeting.setTextColor(getResources().getColor(R.color.black));
            }
            // The introduction section stays hidden unless the topic is non-empty.
            if (confResult.topic != null && !Tool.instance().getString(confResult.topic).equals("")) {
                introductionLayoutLinear.setVisibility(View.VISIBLE);
                briefIntroductionInfo.setText(Tool.instance().getString(confResult.topic));
                briefIntroductionInfo.setTextColor(getResources().getColor(R.color.black));
                LinkifySpannableUtils.getInstance().applyLinks(context, briefIntroductionInfo, this);
            }
            // 活动详情
            showActivityDetails(result, inputerid);
            //参会人员
            if (confResult.confJoins != null && confResult.confJoins.size() > 0 && GlobalCache.isOpenIdCached(confResult.openId + "")) {
                // Attendees are listed only when there is at least one and the meeting's openId is
                // cached; otherwise the section is hidden.
                JoinPeopleAdapter peopleAdapter = new JoinPeopleAdapter(this, R.layout.meeting_join_people_item, confResult.confJoins);
                joinPeopleGridview.setAdapter(peopleAdapter);
                joinPeopleLinear.setVisibility(View.VISIBLE);

            } else {
                joinPeopleLinear.setVisibility(View.GONE);
            }

            //   查看原始报告
            if (confResult.docId != 0) {
                // A non-zero docId enables the report link and hides its arrow; onClick passes
                // this value to openReport.
                docId = confResult.docId;
                meetingOldReportCheckLinear.setVisibility(View.GONE);
                meetingOldReport.setEnabled(true);
                meetingOldReport.setText("点击查看原始报告");
                meetingOldReport.setTextColor(getResources().getColor(R.color.blue));

            }
            // valid == 0 marks a cancelled meeting. showCancelled sets the flag that makes the
            // join, edit, cancel and summary clicks return early.
            if (confResult.valid == 0) {
                showCancelled();
            }

            // Called on every load, so a user without calendar permission is asked again each time
            // the details are refreshed.
            refreshReminder();
            // Kept inside the non-null conf branch because showAttachments reads result.conf
            // directly.
            showAttachments(result);
        }

        // Runs even when conf is null. The core-content check below uses confResult, which may
        // hold the meeting from an earlier load.
        updateReplies(result);
        if (confResult != null && !TextUtils.isEmpty(Tool.instance().getString(confResult.corecontent))) {
            coreDetails.setText(Tool.instance().getString(confResult.corecontent));
            coreDetailsContainer.setVisibility(View.VISIBLE);
        } else {
            coreDetailsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the messages section only when replylist has entries.
     */
    private void updateReplies(ConfsDefaultInfoResult result) {
        if (result != null && result.replylist != null && result.replylist.size() > 0) {
            // Stays empty when there is no meeting, so the creator check in the next condition
            // cannot match.
            String conUserId = "";
            if (result.conf != null) {
                conUserId = result.conf.inputerid + "";
            }
            receivedMeetingAllMessage.setVisibility(View.VISIBLE);
            // Both branches add the same rows. The only difference is that a viewer who is neither
            // the creator nor holds the cached openId gets the header retitled "留言" (messages).
            if (conUserId.equals(UserHabit.getHostUserInfo().getUserId()) || (result.conf != null && GlobalCache.isOpenIdCached(result.conf.openId + ""))) {
                addReplyViews(result);
            } else {
                recivedMessageToast.setText("留言");
                addReplyViews(result);
            }
        } else {
            receivedMeetingAllMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two comma-separated lists from the invites: group names and customer names. With no
     * invites and openLevel 1, it shows the meeting as fully public instead.
     */
    private void showInviteInfo(ConfsDefaultInfoResult result) {
        if (confResult.confInvites != null && confResult.confInvites.size() > 0) {
            // Maps group id (as a string) to group name, so each invite's numeric groupId can be
            // looked up by its string form.
            Map<String, String> groupNameMap = new HashMap<String, String>();
            if (result.inviteGroups != null && result.inviteGroups.size() > 0) {
                for (InviteGroupsResult inviteGroupsResult : result.inviteGroups) {
                    groupNameMap.put(inviteGroupsResult.id + "", inviteGroupsResult.name);
                }
            }

            StringBuilder groupname = new StringBuilder();
            StringBuilder customername = new StringBuilder();
            // An invite with a non-zero groupId counts as a group; otherwise a non-zero customerId
            // counts as a customer; an invite with both zero is skipped. For example, invites
            // [group 3, customer "A", group 5] with names 3→"X" and 5→"Y" give groups "X,Y" and
            // customers "A".
            for (int i = 0; i < confResult.confInvites.size(); i++) {
                if (confResult.confInvites.get(i).groupId != 0) {
                    // A comma goes in before every entry except the first, so the list has no
                    // leading or trailing separator.
                    if (groupname.length() > 0) {
                        groupname.append(",");
                    }
                    groupname.append(Tool.instance().getString(groupNameMap.get(Tool.instance().getString(confResult.confInvites.get(i).groupId))));
                } else if (confResult.confInvites.get(i).customerId != 0) {
                    if (customername.length() > 0) {
                        customername.append(",");
                    }
                    customername.append(confResult.confInvites.get(i).customerName);
                }
            }
            // An empty group list hides the whole group row.
            if (groupname.toString().equals("")) {
                meetingDetailsGroupLinear.setVisibility(View.GONE);
            } else {
                meetingDetailsGroupLinear.setVisibility(View.VISIBLE);
                meetingDetailsGroupTv.setText(groupname.toString());
                meetingDetailsGroupTv.setVisibility(View.VISIBLE);
                meetingDetailsGroupCheckText.setText("邀请组");
            }
            if (customername.toString().equals("")) {
                meetingDetailsCustomerLinear.setVisibility(View.GONE);
            } else {
                meetingDetailsCustomerLinear.setVisibility(View.VISIBLE);
                meetingDetailsCustomerTv.setText(customername.toString());
            }
        } else if (confResult.openLevel == 1) {
            meetingDetailsGroupLinear.setVisibility(View.VISIBLE);
            meetingDetailsGroupTv.setVisibility(View.GONE);
            meetingDetailsGroupCheckText.setText("全部公开");
        }
    }

    /**
     * Adds one clickable row per attachment, or hides both attachment containers when the list is
     * empty or null.
     */
    private void showAttachments(ConfsDefaultInfoResult result) {
        if (result.conf.confAttachment != null && result.conf.confAttachment.size() > 0) {
            // onStart reloads the details each time the screen becomes visible, so old rows are
            // cleared to avoid duplicates.
            meetingDetailsAttachname.removeAllViews();

            for (int i = 0; i < result.conf.confAttachment.size(); i++) {
                MeetingDetailsTv meetingdetailstv = new MeetingDetailsTv(this);
                meetingdetailstv.setLefttvStrGONE();
                meetingdetailstv.setRighttvStr(result.conf.confAttachment.get(i).attach_file);
                meetingdetailstv.getRighttv().setTextIsSelectable(false);
                meetingdetailstv.getRighttv().setTextColor(getResources().getColor(R.color.blue));
                // Each row gets its own listener bound to that attachment, so a click opens the
                // matching file.
                meetingdetailstv.setOnClickListener(new AttachmentClickListener(result.conf.confAttachment.get(i)));
                meetingDetailsAttachname.addView(meetingdetailstv);
            }
            meetingDetailsLinear.setVisibility(View.VISIBLE);
            meetingDetailsAttachname.setVisibility(View.VISIBLE);
        } else {
            meetingDetailsLinear.setVisibility(View.GONE);
            meetingDetailsAttachname.setVisibility(View.GONE);
        }
    }

    // 活动详情
    private void showActivityDetails(ConfsDefaultInfoResult result, String inputerid) {
        // Cleared before the null check, so rows from an earlier load disappear even if this
        // result has no meeting.
        activityDetailsLinear.removeAllViews();
        if (result == null || result.conf == null) {
            return;
        }
        // 城市
        if (!TextUtils.isEmpty(result.conf.city)) {
            addDetailRow(getResources().getString(R.string.addresscity), result.conf.city, false, false);
        }
        // 地址
        if (!TextUtils.isEmpty(result.conf.location)) {
            addDetailRow(getResources().getString(R.string.address01), result.conf.location, false, true);
        }
        // 会议信息
        if (!TextUtils.isEmpty(result.conf.techsuport)) {
            // Built by hand rather than with addDetailRow so the right-side icon stays visible and
            // phone numbers in the text become links.
            MeetingDetailsTv meetingtv = new MeetingDetailsTv(this);
            meetingtv.setLefttvStr(getResources().getString(R.string.meeting_time));
            meetingtv.setRighttvStr(result.conf.techsuport);
            meetingtv.getRighttv().setAutoLinkMask(Linkify.PHONE_NUMBERS);
            activityDetailsLinear.addView(meetingtv);
        }
        //  时间  begin
        if (result.conf.begin != 0) {
            addTimeRow(result, inputerid);
        }
        //  代码
        if (result.conf.stkname != null && result.conf.stkcode != null && !result.conf.stkcode.equals("")) {
            // Shown as name followed by the code in parentheses, for example "ABC" and "600000"
            // give "ABC(600000)". It is shown only when the code is non-empty and the name is
            // non-null.
            addDetailRow(getResources().getString(R.string.meeting_stkcode), result.conf.stkname + "(" + result.conf.stkcode + ")", false, false);
        }
        //  嘉宾
        if (result.conf.guests != null && !result.conf.guests.equals("")) {
            addDetailRow(getResources().getString(R.string.accountIcon), result.conf.guests, false, false);
        }
        //  联系人
        if (result.conf.confContacts != null && result.conf.confContacts.size() > 0) {
            MeetingDetailsTv meetingtv = new MeetingDetailsTv(this);
            meetingtv.setLefttvStr(getResources().getString(R.string.meeting_time));
            StringBuilder phonebuilder = new StringBuilder();
            for (int i = 0; i < result.conf.confContacts.size(); i++) {
                phonebuilder.append(Tool.instance().getString(result.conf.confContacts.get(i).signupno));
                phonebuilder.append("　");
                if (i != result.conf.confContacts.size() - 1) {
                    phonebuilder.append("\n");
                }
            }
            meetingtv.getRighttv().setTextColor(getResources().getColor(R.color.black));
            meetingtv.getRighttv().setAutoLinkMask(Linkify.PHONE_NUMBERS);
            meetingtv.setRighttvStr(phonebuilder.toString());
            activityDetailsLinear.addView(meetingtv);
        }
    }

    /**
     * Sets cancelled and greys the cancel, edit, join and summary controls. Nothing in this class
     * clears the flag, so it lasts for the activity's lifetime.
     */
    private void showCancelled() {
        cancelled = true;
        hasCanceledImage.setVisibility(View.VISIBLE);
        joinMeeting.setTextColor(getResources().getColor(R.color.lightgray));
        meetingCancelIcon.setTextColor(getResources().getColor(R.color.lightgray));
        meetingCancelText.setTextColor(getResources().getColor(R.color.lightgray));
        meetingCancelText.setText("已取消");
        meetingEditIcon.setTextColor(getResources().getColor(R.color.lightgray));
        meetingEditText.setTextColor(getResources().getColor(R.color.lightgray));
        meetingSummaryIcon.setTextColor(getResources().getColor(R.color.lightgray));
        meetingSummaryText.setTextColor(getResources().getColor(R.color.lightgray));
    }

    //  会议详情
    private void addDetailRow(String meetingInfoIcon,
                              String info,
                              boolean isWebUrl,
                              boolean ishascheck) {
        // Hides the right-side icon. When isWebUrl is true it also makes phone numbers clickable,
        // but every caller here passes false.
        MeetingDetailsTv meetingtv = new MeetingDetailsTv(this);
        meetingtv.setLefttvStr(meetingInfoIcon);
        meetingtv.setRighttvStr(info);
        meetingtv.getRighttvIcon().setVisibility(View.GONE);
        if (isWebUrl) {
            meetingtv.getRighttv().setAutoLinkMask(Linkify.PHONE_NUMBERS);
        }
        activityDetailsLinear.addView(meetingtv);
    }


    /**
     * Used when the server reports that the meeting was removed. Confirming closes the screen.
     */
    public void showErrorDialog(String message) {
        new MaterialDialog.Builder(this)
                .title(R.string.toasts)
                .content(message)
                .positiveText(R.string.confirm)
                .positiveColorRes(R.color.black)
                .titleColorRes(R.color.gray_chatText)
                .contentColorRes(R.color.black)
                .theme(Theme.LIGHT)
                .onPositive((MaterialDialog dialog, DialogAction action) -> {
                    onBackPressed();
                    finish();
                })
                .show();
    }


    /**
     * Formats the time row from begin and end, then uses the same times to set meetingStarted,
     * grey out controls and pick the banner text. An end of 0 shows only the start as date and
     * minute.
     */
    private void addTimeRow(ConfsDefaultInfoResult result, String inputerid) {
        MeetingDetailsTv meetingtimetv = new MeetingDetailsTv(this);
        meetingtimetv.setLefttvStr(getResources().getString(R.string.time01));
        // Four cases: same day with both times at 00:00 shows only the date. Same day otherwise
        // shows start date-minute "～" end time. Different days at midnight shows start date "～"
        // end month-day. Anything else shows start date-minute "～" end month-day-time.
        if (result.conf.end != 0) {
            String createDate = MyDateUtils.getInstance().formatDate(result.conf.begin + "");
            String createEndDate = MyDateUtils.getInstance().formatDate(result.conf.end + "");
            String createTime = MyDateUtils.getInstance().formatTime(result.conf.begin + "");
            String createEndTime = MyDateUtils.getInstance().formatTime(result.conf.end + "");

            if (createDate.equals(createEndDate)) {
                if (createTime.equals("00:00") && createEndTime.equals("00:00")) {
                    meetingtimetv.setRighttvStr(MyDateUtils.getInstance().formatDate(result.conf.begin+""));
                } else {
                    meetingtimetv.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(result.conf.begin+"") + "～" + MyDateUtils.getInstance().formatTime(result.conf.end+""));
                }
            } else {
                if (createTime.equals("00:00") && createEndTime.equals("00:00")) {
                    meetingtimetv.setRighttvStr(MyDateUtils.getInstance().formatDate(result.conf.begin+"") + "～" + MyDateUtils.getInstance().formatMonthDay(result.conf.end+""));
                } else {
                    meetingtimetv.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(result.conf.begin+"") + "～" + MyDateUtils.getInstance().formatMonthDayTime(result.conf.end+""));
                }
            }
        } else {
            meetingtimetv.setRighttvStr(MyDateUtils.getInstance().formatDateMinute(result.conf.begin+""));
        }
        activityDetailsLinear.addView(meetingtimetv);

        // Hides the tool row (delete, edit, cancel, summary) from anyone who is not the creator.
        if (!inputerid.equals(UserHabit.getHostUserInfo().getUserId())) {
            myMeetingToolLinear.setVisibility(View.GONE);
        }
        // A begin at or before now marks the meeting as started. This blocks editing in onClick,
        // greys out edit and cancel, and hides the add-people area.
        if (result.conf.begin <= System.currentTimeMillis()) {
            meetingStarted = true;
            meetingCancelIcon.setTextColor(getResources().getColor(R.color.lightgray));
            meetingCancelText.setTextColor(getResources().getColor(R.color.lightgray));

            meetingEditIcon.setTextColor(getResources().getColor(R.color.lightgray));
            meetingEditText.setTextColor(getResources().getColor(R.color.lightgray));

            meetingClose.setVisibility(View.VISIBLE);
            //  如果会议已经开始，判断是否加入会议
            if (joined) {
                // The comparison is strict here, so when begin exactly equals now the banner shows
                // but its text is left as it was.
                if (result.conf.begin < System.currentTimeMillis()) {
                    meetingClose.setText("会议已报名   该会议已开始");

                }
            } else {
                if (result.conf.begin < System.currentTimeMillis()) {
                    meetingClose.setText("该会议已开始");
                }
            }
            addMeetingLinear.setVisibility(View.GONE);
        }
        // Writes into result.conf, which is the same object as confResult. For example, begin T
        // gives end_db T + 86,400,000 ms.
        if (result.conf.end_db == 0) {
            /*没有结束时间，则以一天为约束*/
            result.conf.end_db = result.conf.begin + DateUtils.DAY_IN_MILLIS;
        }
        // Once the end has passed, this banner text replaces the started text. The text depends on
        // joined and on valid, which marks a cancelled meeting.
        if (result.conf.end_db <= System.currentTimeMillis()) {

            meetingClose.setVisibility(View.VISIBLE);
            if (joined) {
                if (confResult.valid == 0) {
                    meetingClose.setText("会议已报名   该会议已取消");
                } else {
                    meetingClose.setText("会议已报名   该会议已结束");
                }
            } else {
                if (confResult.valid == 0) {
                    meetingClose.setText("该会议已取消");
                } else {
                    meetingClose.setText("该会议已结束");
                }
            }
            addMeetingLinear.setVisibility(View.GONE);
        }
        // The reminder button appears only for meetings with a begin time, because this is its
        // only path to becoming visible.
        meetingRemind.setVisibility(View.VISIBLE);
    }

    //  添加私信列表
    private void addReplyViews(ConfsDefaultInfoResult result) {
        // Clears earlier rows so that reloads do not stack duplicate messages.
        receivedMeetingLinear.removeAllViews();
        for (int i = 0; i < result.replylist.size(); i++) {
            MeetingReplyTv meetingreplytv = new MeetingReplyTv(this);
            meetingreplytv.setLastMeetingMessageTime(result.replylist.get(i).lastmessagetime);
            // The display name comes from username when the meeting's openId is cached. Otherwise
            // it is openname, falling back to the meeting sponsor, and stays unset if both are
            // missing.
            if (confResult != null && GlobalCache.isOpenIdCached(confResult.openId + "")) {
                meetingreplytv.setMessageName(result.replylist.get(i).username);
            } else {
                if (result.replylist.get(i).openname != null) {
                    meetingreplytv.setMessageName(result.replylist.get(i).openname);
                } else if (result.conf != null) {
                    meetingreplytv.setMessageName(result.conf.sponsor);
                }
            }


            // A null last message is shown as an empty string rather than left unset.
            if (result.replylist.get(i).lastmessage != null) {
                meetingreplytv.setMeetingLastMessage(result.replylist.get(i).lastmessage);

            } else {
                meetingreplytv.setMeetingLastMessage("");
            }
            // Any positive unread count turns on the row's new-message marker.
            if (result.replylist.get(i).newmessagenum > 0) {
                meetingreplytv.setMessageStatueShow();
            }
            receivedMeetingLinear.addView(meetingreplytv);
        }
    }

    @Override
    public void onJoinSuccess(HttpResult result) {
        hideLoading();
        if (result == null || result.ret == null) {
            return;
        }
        if (result.ret > 0) {
            joined = true;
            TypefaceHelper.getInstance().setTypeface(joinMeeting, "iconfont.ttf");
            joinMeeting.setText(getResources().getString(R.string.meeting_add_people) + " 取消参加");
            joinMeeting.setTextColor(getResources().getColor(R.color.black));
            detailsPresenter.loadMeetingDetails(meetingId, captchaCode);
        } else {
            Toast.makeText(this, CommonUtil.filterText((CharSequence) result.message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelJoinSuccess(HttpResult result) {
        hideLoading();
        if (result == null || result.ret == null) {
            return;
        }
        if (result.ret > 0) {
            joined = false;
            TypefaceHelper.getInstance().setTypeface(joinMeeting, "iconfont.ttf");
            joinMeeting.setText(getResources().getString(R.string.meeting_add_people) + " 参加");
            joinMeeting.setTextColor(getResources().getColor(R.color.black));
            detailsPresenter.loadMeetingDetails(meetingId, captchaCode);
        } else {
            Toast.makeText(this, CommonUtil.filterText((CharSequence) result.message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCalendarLoaded(ArrayList<MeetingCalendar> meetingCalendars) {

    }

    @Override
    public void onMeetingDatesLoaded(List<MeetingDate> list) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 加入活动
            case R.id.join_meeting:
                if (cancelled) {
                    return;
                }
                // The spinner is hidden by onJoinSuccess or onCancelJoinSuccess, whichever the
                // chosen call reports to.
                showLoading();
                if (!joined) {
                    detailsPresenter.joinMeeting(meetingId);
                } else {
                    detailsPresenter.cancelJoinMeeting(meetingId);
                }
                break;
            //      删除活动
            case R.id.meeting_delete_linear:
                confirmDeleteMeeting();
                break;
            // adjustment
            case R.id.meeting_edit_linear:
                if (cancelled) {
                    return;
                }
                // Editing is allowed only before the meeting starts and after details have loaded.
                // onActivityResult only forwards request code 209 to super, and the onStart reload
                // picks up any changes.
                if (!meetingStarted && confResult != null) {

                    Intent intent2 = new Intent(context, BuildMeetingPublishActivity.class);
                    intent2.putExtra("meetingId", meetingId + "");
                    intent2.putExtra("meetingName", "修改" + confResult.typename);
                    startActivityForResult(intent2, 209);
                }
                break;
            //  meeting_cancel
            case R.id.meeting_cancel_linear:
                if (cancelled) {
                    return;
                }
                // Checks begin against the current clock again, so a meeting that started since
                // the last load cannot be cancelled.
                if (confResult != null && confResult.begin > System.currentTimeMillis()) {
                    confirmCancelMeeting();
                }
                break;
//            配置提醒
            case R.id.meeting_remind:
                syncCalendarEventWithPermission();
                break;
//            查看原始报告
            case R.id.meeting_old_report:
                // docId is set only when the meeting has a report, so a zero value ignores the
                // tap.
                if (docId != 0) {
                    openReport(Tool.instance().getString(docId));
                }
                break;
            case R.id.meeting_summary_linear:
                if (cancelled) {
                    return;
                }
                // 0 means the details have not loaded yet, so there is no way to know whether to
                // publish or edit.
                if (summaryState == 0) {
                    return;
                }
                Intent intent2 = new Intent(this, MeetingSummaryActivity.class);
                intent2.putExtra("meetingId", meetingId);
                if (confResult != null && confResult.subject != null) {
                    intent2.putExtra("meetingName", Tool.instance().getString(confResult.subject));
                }
                // The news id is sent only when editing an existing summary; the "isEdit" extra
                // carries the 1 or 2 state.
                if (summaryState == 1) {
                    if (confResult != null && confResult.news != null) {
                        intent2.putExtra("newsId", Tool.instance().getString(confResult.news.id));
                    }

                }
                intent2.putExtra("isEdit", summaryState);
                startActivity(intent2);
                break;
            // Opens the existing summary as a bean with id, title and author, each turned into a
            // string with + "", so nulls become "null".
            case R.id.action_item1:
                if (confResult != null && confResult.news != null) {
                    Intent intent = new Intent(this, MeetingSummaryDetailActivity.class);
                    OriginalBean bean = new OriginalBean();
                    bean.setId(confResult.news.id + "");
                    bean.setTitle(confResult.news.title + "");
                    bean.setAuthor(confResult.news.author + "");
                    intent.putExtra("bean", bean);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                break;
            case R.id.action_item2:
                // Builds a web URL and a mini-program path, both ending in meetingId. The dialog
                // is created once and then updated with the same arguments.
                String shareText = getString(R.string.share_content_url);
                String pageurl = "pages/recommend/recommendDetail?type=CONF&id=" + meetingId;

                String url = HttpValues.recommendDetailUrl + meetingId;
                if (shareDialog == null) {
                    shareDialog = ShareDialog.newInstance(
                            getString(R.string.shareMeeting),
                            url,
                            meetingName,
                            shareText,
                            pageurl,
                            null,
                            false
                         );
                } else {
                    shareDialog.update(getString(R.string.shareMeeting), url, meetingName, shareText, pageurl);
                }
                shareDialog.showDialog(this, getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1005 is shared with refreshReminder. If permission is denied, an explanatory
     * dialog appears and nothing is synced.
     */
    private void syncCalendarEventWithPermission() {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
        };
        if (PermissionUtils.hasPermissions(this, permissions)) {
            syncCalendarEvent();
        } else {
            requestPermission(1005, PermissionUtils.calendarPermissionNote, permissions, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, String... permissions) {
                    syncCalendarEvent();
                }

                @Override
                public void onPermissionDenied(int requestCode, String... permissions) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.toasts)
                            .positiveText(R.string.confirm)
                            .content(PermissionUtils.calendarPermissionNote)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
        }
    }

    /**
     * Works as a toggle. An event whose title matches the subject is deleted; otherwise the
     * calendar app's insert screen opens.
     */
    private void syncCalendarEvent() {
        if (hasCalendarEvent()) {
            if(confResult!=null&&confResult.subject!=null) {
                deleteCalendarEvent(confResult.subject);
            }
        } else {
            insertCalendarEvent();
        }
    }


    /**
     * 删除日历事件
     */
    public void deleteCalendarEvent(String title) {
        // Scans every event in the calendar provider and deletes each one whose title equals the
        // given title, so duplicates are all removed. Falls back to inserting when nothing is
        // deleted or the scan throws.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        Cursor eventCursor = getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }

        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                eventCursor.moveToFirst();
                // Does not stop at the first match, so each event with that title is deleted and
                // the reminder label is refreshed after each one.
                for (; !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        //取得id
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), id);
                        int rows = getContentResolver().delete(deleteUri, null, null);
                        // A -1 row count ends the method without setting calendarEventDeleted or
                        // falling back to insert.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                        calendarEventDeleted = true;
                        refreshReminder();
                    }

                }
            }
        } catch (Exception e) {
            insertCalendarEvent();
            e.printStackTrace();
            return;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // Covers the case where hasCalendarEvent found a match but this scan deleted nothing.
        if (!calendarEventDeleted) {
            insertCalendarEvent();
        }
    }

    /**
     * Opens the calendar app's insert screen prefilled with the subject and times; the event is
     * saved only if the user confirms there. An end of 0 becomes begin plus one hour, for example
     * T gives T + 3,600,000 ms.
     */
    private void insertCalendarEvent() {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setData(CalendarContract.Events.CONTENT_URI);
            intent.putExtra(CalendarContract.Events.TITLE, confResult.subject);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, confResult.begin);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, confResult.end == 0 ? confResult.begin + DateUtils.HOUR_IN_MILLIS : confResult.end);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one queried event's title equals the meeting subject. False when the query
     * returns null or the meeting or its subject is not loaded.
     */
    private boolean hasCalendarEvent() {
        List<CalendarEvent> calendarEvents = SystemCalendarUtils.queryCalendarEvents(this);
        if (calendarEvents != null) {
            for (int i = 0; i < calendarEvents.size(); i++) {
                if (confResult != null && confResult.subject != null && confResult.subject.equals(calendarEvents.get(i).getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes only after the user confirms. MeetingListPresenter reports back through
     * onOperationResult, which closes the screen on success.
     */
    protected void confirmDeleteMeeting() {
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.toasts))
                .content(R.string.confirm_delete_meeting)
                .theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive((dialog, action) -> {
                    showLoading();
                    meetingPresenter.deleteMeeting(meetingId + "");
                })
                .show();
    }


    /**
     * Cancels only after confirmation. The spinner shown here waits for the presenter to report
     * back through one of this view's callbacks.
     */
    protected void confirmCancelMeeting() {
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.toasts))
                .content(R.string.confirm_cancel_meeting)
                .theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive((dialog, action) -> {
                    showLoading();
                    detailsPresenter.cancelMeeting(meetingId + "");
                })
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (detailsPresenter != null) {
            detailsPresenter.loadMeetingDetails(meetingId, captchaCode);
        }
    }

    /**
     * Refreshes the reminder label only with both calendar permissions, asking for them first if
     * needed. Denial shows the note dialog and leaves the label as it was.
     */
    private void refreshReminder() {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
        };
        if (PermissionUtils.hasPermissions(this, permissions)) {
            updateReminderLabel();
        } else {
            requestPermission(1005, PermissionUtils.calendarPermissionNote, permissions, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, String... permissions) {
                    updateReminderLabel();
                }

                @Override
                public void onPermissionDenied(int requestCode, String... permissions) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.toasts)
                            .positiveText(R.string.confirm)
                            .content(PermissionUtils.calendarPermissionNote)
                            .theme(Theme.LIGHT)
                            .show();
                }
            });
        }
    }

    /**
     * The label shows the done glyph when a matching calendar event exists and the undo glyph
     * otherwise.
     */
    private void updateReminderLabel() {
        if (hasCalendarEvent()) {
            setIconFontText(meetingRemind, getResources().getString(R.string.meeting_remind_done));
        } else {
            setIconFontText(meetingRemind, getResources().getString(R.string.meeting_remind_undo));
        }
    }

    /**
     * The edit screen's result (request 209) is not handled separately, because onStart reloads
     * the details when this screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReminderRefresh(HttpResult result) {
        if (result != null && result.ret != null && result.ret > 0) {
            detailsPresenter.loadMeetingDetails(meetingId, captchaCode);
        }
    }

    @Override
    public void onOperationResult(HttpResult result) {
        hideLoading();
        if (result != null && result.ret != null && result.ret > 0) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCaptchaRetry(String captcha) {
        detailsPresenter.loadMeetingDetails(meetingId, captcha);
    }

    @Override
    public void onLinkClick(String link) {
        LinkifySpannableUtils.getInstance().openLink(context, link);
    }

    /**
     * Holds one attachment per row, so each row click opens its own file.
     */
    private class AttachmentClickListener implements View.OnClickListener {

        private ConfAttachmentEntity attachment;

        public AttachmentClickListener(ConfAttachmentEntity attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View v) {
            if (attachment == null) {
                return;
            }
            // The suffix is the text after the last dot, lowercased: "Report.PDF" gives "pdf".
            // With no dot, lastIndexOf returns -1 and the whole name is kept, so "readme" gives
            // "readme".
            String filename = Tool.instance().getString(attachment.attach_file);
            String suffix = "";
            try {
                int index = filename.lastIndexOf(".");
                suffix = filename.substring(index + 1);
                suffix = !TextUtils.isEmpty(suffix) ? suffix.toLowerCase() : suffix;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reads confResult.createTime, which is loaded because attachment rows are only built
            // from a loaded meeting.
            MeetingDetailsInfoActivity.this.openMeetingAttachment(attachment.id, MyDateUtils.getInstance().formatCompactDate(confResult.createTime+""), filename, suffix,"");

        }
    }

}
