/*
 * Shows one meeting's details, fetched by id through MeetingPresenter, and lets the user add or
 * remove a matching event in the system calendar. handleIntent reads id, title and ifId, initData
 * calls refresh, and the presenter answers through showMeetingDetail, showMessage2 or
 * requestError. showMeetingDetail fills the form rows, topic, core points, attachment list and
 * reminder area, then swaps the error container for the detail container. The reminder button's
 * isSelected flag picks the click action: selected means no event is known, so a click opens the
 * calendar insert screen; unselected means an event id was found, so a click deletes that event.
 * After an insert, pendingCalendarRefresh makes onResume look the event up again so the button
 * reflects what the user saved.
 */
package com.obdenix.home.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import callback.EventCallback
import com.didi.drouter.annotation.Router
import com.obdenix.home.R
import com.obdenix.home.model.MeetingDetailResult
import com.obdenix.home.presenter.MeetingDetailView
import com.obdenix.home.presenter.MeetingPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.CommonDataErrorView
import com.obdenix.ktframework.app.widget.FormItemView
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.permission.PermissionCallBackM
import com.obdenix.mobile.baseui.permission.PermissionUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import databinding.AttachListItemBinding
import app.home.binding.MeetingDetailActivityBinding
import app.common.AttachmentUtils
import app.common.PhoneLinkifier

/**
 * Reached through the router path /meeting_detail; callers pass the id, title and ifId string
 * extras that handleIntent reads.
 */
@Router(scheme = "sirm", host = "router", path = "/meeting_detail")
class MeetingDetailActivity : BaseActivity<MeetingPresenter, MeetingDetailActivityBinding>(), MeetingDetailView, AttachDownloadCallback, CommonDataErrorView.OnRefreshListener {

    companion object {}

    /**
     * Meeting id sent to queryMeeting on every refresh; taken from saved state only when the
     * intent gives none.
     */
    private var meetingId:String ? = null
    /**
     * Screen title; getTitleText passes the default meeting-detail title string as the fallback
     * for it.
     */
    private var meetingName:String ? = null
    /**
     * Read from the intent or saved state and written back in onSaveInstanceState along with id
     * and title.
     */
    private var ifId: String? = null
    /**
     * Last non-null result. The reminder click handlers read subject, begin, end and the calendar
     * ids from it, and the calendar lookup and delete callbacks write customEventId and
     * customCalendarId back into it. Null until the first result arrives.
     */
    private var meetingDetail: MeetingDetailResult? = null
    /**
     * Set once the calendar insert screen is launched; onResume clears it and rebinds the reminder
     * state a single time, so an event saved there is found.
     */
    private var pendingCalendarRefresh = false

    override fun getViewBinding(): MeetingDetailActivityBinding {
        return MeetingDetailActivityBinding.inflate(layoutInflater)
    }

    override fun getTitleText(): String {
        return ExStringUtils.getString(meetingName, getString(R.string.title_meeting_detail))
    }

    override fun isDismissOnConfirm(): Boolean {
        return false
    }

    override fun showJudgeError(path: String) {
        this.showGraphCodeImage(path)
    }

    override fun initPresenter(): MeetingPresenter {
        return MeetingPresenter(this)
    }

    /**
     * Intent extras take priority; each saved value is used only when the matching extra is empty,
     * so both sources can fill different fields.
     */
    override fun handleIntent(getIntent: Intent?, savedInstanceState: Bundle?) {
        super.handleIntent(getIntent, savedInstanceState)
        if (getIntent != null) {
            meetingId = getIntent.getStringExtra("id")
            meetingName = getIntent.getStringExtra("title")
            this.ifId = getIntent.getStringExtra("ifId")
        }
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(meetingId)) {
                meetingId = savedInstanceState.getString("id")
            }
            if (StringUtils.isEmpty(meetingName)) {
                meetingName = savedInstanceState.getString("title")
            }
            if (StringUtils.isEmpty(this.ifId)) {
                this.ifId = savedInstanceState.getString("ifId")
            }
        }
    }

    /**
     * Starts the first query; its outcome arrives through showMeetingDetail, showMessage2 or
     * requestError.
     */
    override fun initData() {
        refresh()
    }

    /**
     * The list and event callbacks of the shared view interface are not used by this screen and do
     * nothing.
     */
    override fun showAttachments(tag: String?, attachments: ArrayList<*>?) {}
    override fun showEventDetail(result: EventDetailResult?) {}
    override fun showAttachments(attachments: ArrayList<*>?) {

    }
    override fun showMeetingList(meetingList: java.util.ArrayList<*>?) {

    }

    override fun showGroupedList(type: String?, list: java.util.ArrayList<*>?) {

    }

    override fun showTaggedList(list: java.util.ArrayList<*>?, type: String?) {

    }

    override fun initLayoutInflater(): Int {
        return R.layout.meeting_detail_activity
    }

    override fun initView() {
        mBinding?.run {
            // 各节标题使用字体图标
            applyIconFont(tvDetailTitle)
            applyIconFont(tvTopicTitle)
            applyIconFont(tvAttachTitle)
            applyIconFont(tvCoreTitle)
            // Tapping refresh on the error container runs refresh, which re-queries the meeting.
            requestErrorContainer.setOnRefreshListener(this@MeetingDetailActivity)

            // 设置提醒
            tvMeetingReminder.run {
                // Starts selected, meaning no calendar event is known, so the first click offers
                // to add one; addReminder and removeReminder set this flag afterwards.
                isSelected = true
                // Throttled to 500 ms so a double tap does not open two insert screens or send two
                // deletes.
                ViewUtils.setThrottledClick(this, 500L) { _ ->
                    if (PermissionUtils.checkPermission(mContext, arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))) {
                        if (isSelected) {
                            addToCalendar(meetingDetail?.subject, meetingDetail?.begin, meetingDetail?.end)
                        } else {
                            removeReminder(meetingDetail?.customEventId, meetingDetail?.customCalendarId)
                        }
                    } else {
                        // Without both calendar permissions, request code 22 asks for them;
                        // ReminderPermissionCallback then repeats the same add-or-remove choice.
                        requestPermissions(22, getString(R.string.hint_permission_calendar), arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                                ReminderPermissionCallback(this, this@MeetingDetailActivity))
                    }
                }
            }
        }
    }

    /**
     * Runs the reminder click action after the grant, reading the button's isSelected and the
     * activity's meetingDetail at grant time rather than at click time.
     */
    private class ReminderPermissionCallback(private val view: TextView?, private val activity: MeetingDetailActivity?) : PermissionCallBackM {
        override fun onPermissionGrantedM(requestCode: Int, vararg perms: String) {
            if (view!!.isSelected) {
                this.activity!!.addToCalendar(this.activity.meetingDetail?.subject, this.activity.meetingDetail?.begin, this.activity.meetingDetail?.end)
            } else {
                this.activity!!.removeReminder(this.activity.meetingDetail?.customEventId, this.activity.meetingDetail?.customCalendarId)
            }
        }

        /**
         * A denial only shows the permission hint; the button state is left unchanged.
         */
        override fun onPermissionDeniedM(requestCode: Int, vararg perms: String) {
            activity!!.showMessage(activity.getString(R.string.hint_permission_calendar))
        }
    }

    /**
     * 添加到日历
     */
    private fun addToCalendar(title: String?, begin: Long?, end: Long?) {
        // Opens the system calendar's insert screen prefilled with title and times instead of
        // writing the event directly; the user saves it there.
        try {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.setData(CalendarContract.Events.CONTENT_URI)
            intent.putExtra(CalendarContract.Events.TITLE, ExStringUtils.getString(title))
            val bTime = ExStringUtils.getLong(begin)
            // Begin time is only put in the intent when positive.
            if (bTime > 0) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, bTime)
            }
            val eTime = ExStringUtils.getLong(end)
            // A missing end defaults to one hour after begin: begin 1,000,000 ms gives an end of
            // 4,600,000 ms.
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, if (eTime > 0) eTime else bTime + 3600000)
            startActivity(intent)

            // 标记需要在返回时刷新提醒状态
            pendingCalendarRefresh = true
        } catch (e: Exception) {
            // Reached when no app handles the insert intent; the user gets a message instead of a
            // crash, and pendingCalendarRefresh stays unset.
            e.printStackTrace()
            showMessage("未找到可用的日历应用")
        }

    }

    override fun showMeetingDetail(result: MeetingDetailResult?) {
        // When checkAvailable returns false the result is dropped and the views are not touched.
        if (!checkAvailable()) {
            return
        }
        // Closes the verification-code dialog that showMessage2 may have opened before content is
        // shown.
        dismissGraphCodeDialog()
        mBinding?.run {
            if (result != null) {
                // Cached for the reminder click handlers and for onResume's rebind.
                this@MeetingDetailActivity.meetingDetail = result
                tvMeetingTitle.text = ExStringUtils.getString(result.subject)
                tvMeetingBroker.text = ExStringUtils.getString(result.sponsor)
                val typeName = ExStringUtils.getString(result.typename)
                tvMeetingType.text = typeName
                // 类型字体图标
                run {
                    // Unrecognised type names give an empty string, which hides the icon.
                    val iconFont = getTypeIconFont(typeName)
                    if (StringUtils.isEmpty(iconFont)) {
                        tvMeetingTypeIcon.visibility = View.GONE
                    } else {
                        applyIconFont(tvMeetingTypeIcon)
                        tvMeetingTypeIcon.text = iconFont
                        tvMeetingTypeIcon.visibility = View.VISIBLE
                    }
                }
                bindTimeField(result)
                setFormItemText(ExStringUtils.getString(result.realname), fivMember)
                setFormItemText(ExStringUtils.getString((if (!StringUtils.isEmpty(result.industryname)) result.industryname else "")), fivIndustry)
                // teleconference "1" marks a phone meeting: the address row is hidden, the
                // phone-meeting row reads 是, and the publisher row shows techsuport; otherwise the
                // address shows, the row reads 否 and the publisher row is hidden.
                val isPhoneMeeting = "1" == result.teleconference
                setFormItemText((if (isPhoneMeeting) "" else result.location), fivAddress)
                fivPhoneMeeting.setRightText((if (isPhoneMeeting) "是" else "否"))
                // Comma-separated sign-up numbers are shown one per line: "a,b" becomes two lines.
                setFormItemText(ExStringUtils.getString(result.signupno).replace(",", "\n"), fivSign)
                setFormItemText(ExStringUtils.getString(result.signupdeadline), fivSignDeadLine)
                setFormItemText(ExStringUtils.getString(result.attendguest), fivJoin)
                setFormItemText(ExStringUtils.getString(result.attendanalyst), fivAnalyst)
                setFormItemText((if (isPhoneMeeting) ExStringUtils.getString(result.techsuport) else ""), fivPublisher)
                setFormItemText(ExStringUtils.getString(result.contact), fivContact)

                /*
                 * 会议主题.
                 */
                val topic = ExStringUtils.getString(result.topic)
                if (StringUtils.isEmpty(topic)) {
                    topicContainer.visibility = View.GONE
                } else {
                    tvTopic.text = topic
                    // Phone numbers in the topic text become tappable links.
                    PhoneLinkifier().addPhoneLinks(mContext, tvTopic)
                    topicContainer.visibility = View.VISIBLE
                }

                /*
                 * 核心要点.
                 */
                val core = ExStringUtils.getString(result.corecontent)
                if (StringUtils.isEmpty(core)) {
                    coreContainer.visibility = View.GONE
                } else {
                    tvCore.text = core
                    coreContainer.visibility = View.VISIBLE
                }

                //日程提醒功能
                bindReminderState(result)
                // The date tag is createtime formatted as an eight-digit yyyyMMdd string, or empty
                // when createtime is not positive; onAttachmentClick forwards it to startDownload.
                bindAttachments(result.confAttachment, if (result.createtime > 0) DateUtils.millis2String(result.createtime, "yyyyMMdd") else "")
                // Only a non-null result reaches this point, so only then does the detail
                // container replace the error container.
                setLoadingState(true)
            } else {
                // A null result opens an error dialog whose callback runs onErrorRetryBack, which
                // leaves the screen.
                showErrorDialog(null, getString(R.string.error_meeting_detail), ::onErrorRetryBack, null)
            }
        }
    }

    /**
     * 根据会议类型返回字体图标字符
     */
    private fun getTypeIconFont(typeName: String?): String {
        // Matches the exact type-name text; any other value, empty included, returns an empty
        // string so the caller hides the icon.
        return when (ExStringUtils.getString(typeName)) {
            "策略会" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_clh)
            "培训" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_peixun)
            "展会" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_zhanhui)
            "联合调研" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_lhdy)
            "路演" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_luyan)
            "其他" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_other)
            "上门路演" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_smly)
            "专题论坛" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_ztlt)
            "主题交流" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_ztjl)
            "电话会议" -> getString(com.obdenix.xnframework.app.R.string.icon_font_m_dhhy)
            else -> ""
        }
    }

    /**
     * hideLoading is overridden to go back, so this callback closes the activity rather than
     * retrying.
     */
    private fun onErrorRetryBack() {
        hideLoading()
    }

    /**
     * Rebuilds the list on every call; removeAllViews keeps a repeated result from duplicating
     * rows.
     */
    private fun bindAttachments(attachments: ArrayList<MeetingDetailResult.AttachBean>?, createDate: String?) {
        mBinding?.run {
            val parent: View = attachParent
            if (attachments == null || attachments.isEmpty()) {
                parent.visibility = View.GONE
            } else {
                val container = attachContainer
                container.removeAllViews()
                for (attachment in attachments) {
                    // Each row is inflated on its own, with the icon chosen by AttachmentUtils
                    // from the file name.
                    val listItemBinding = AttachListItemBinding.bind(View.inflate(mContext, R.layout.attach_list_item, null))
                    val attachTitle = ExStringUtils.getString(attachment.attach_file)
                    listItemBinding.ivIcon.setImageResource(AttachmentUtils.getInstance().getAttachIcon(attachTitle))
                    listItemBinding.tvTitle.text = attachTitle

                    /**
                     * 点击时用节流防抖处理.
                     */
                    ViewUtils.setThrottledClick(listItemBinding.root, 500L) { v -> onAttachmentClick(attachment, attachTitle, createDate, v) }
                    container.addView(listItemBinding.root)
                }
                // The section shows only when at least one row was added.
                parent.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Starts a download through the presenter with the attachment id, full title, a file type
     * derived from the title, and the date tag.
     */
    private fun onAttachmentClick(attach: MeetingDetailResult.AttachBean, attachTitle: String?, createDate: String?, v: View?) {
        mPresenter?.run {
            // The file type is the text after the last dot: "report.pdf" gives "pdf"; a title with
            // no dot or ending in one, such as "notes.", is passed whole, and an empty title is
            // passed unchanged.
            val name = if (StringUtils.isEmpty(attachTitle)) attachTitle else if (attachTitle!!.contains(".") && !attachTitle.endsWith(".")) attachTitle.substring(attachTitle.lastIndexOf(".") + 1) else attachTitle
            val tag = ExStringUtils.getString(createDate)
            startDownload(attach.id, attachTitle, name, tag, null)
        }
    }

    /**
     * A null view is ignored; empty text hides the row, so blank fields leave no empty rows
     * behind.
     */
    private fun setFormItemText(text: String?, view: FormItemView?) {
        if (view == null) {
            return
        }
        if (StringUtils.isEmpty(text)) {
            view.visibility = View.GONE
        } else {
            view.setRightText(text)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定“开始时间/结束时间”字段.
     */
    private fun bindTimeField(result: MeetingDetailResult?) {
        mBinding?.run {
            val timeItem : FormItemView? = fivTime
            timeItem ?: return
            // Hidden first so each early return leaves the row hidden; only a positive begin
            // reaches the final VISIBLE.
            timeItem.visibility = View.GONE
            result ?: return

            val begin = result.begin
            val end = result.end
            if (begin <= 0) {
                return
            }

            val beginDate = DateUtils.millis2String(begin, "yyyy/MM/dd")
            if (end > 0) {
                val endDate = DateUtils.millis2String(end, "yyyy/MM/dd")
                // Same calendar day: if NewsContentHelper reports a time part on either end, the
                // row reads date, start time and end time, as "yyyy/MM/dd 09:00-11:30"; otherwise
                // only the date shows, under the start-time title.
                if (beginDate == endDate) {
                    if (NewsContentHelper.getInstance().hasTimeComponent(begin) || NewsContentHelper.getInstance().hasTimeComponent(end)) {
                        timeItem.setTitle(getString(R.string.title_start_end_time))
                        setFormItemText(
                            "${DateUtils.millis2String(begin, "yyyy/MM/dd HH:mm")}-${DateUtils.millis2String(end, "HH:mm")}",
                            fivTime
                        )
                    } else {
                        timeItem.setTitle(getString(com.obdenix.xnframework.app.R.string.title_start_time))
                        setFormItemText(beginDate, fivTime)
                    }
                } else {
                    // Different days always use the start/end title, with full date-times on both
                    // sides when either has a time part, else two plain dates joined by a dash.
                    timeItem.setTitle(getString(R.string.title_start_end_time))
                    if (NewsContentHelper.getInstance().hasTimeComponent(begin) || NewsContentHelper.getInstance().hasTimeComponent(end)) {
                        setFormItemText(
                            "${DateUtils.millis2String(begin, "yyyy/MM/dd HH:mm")}-${DateUtils.millis2String(end, "yyyy/MM/dd HH:mm")}",
                            fivTime
                        )
                    } else {
                        setFormItemText("$beginDate-$endDate", fivTime)
                    }
                }
            } else {
                // No positive end: start-time title, with the time added only when begin has a
                // time part.
                timeItem.setTitle(getString(com.obdenix.xnframework.app.R.string.title_start_time))
                if (NewsContentHelper.getInstance().hasTimeComponent(begin)) {
                    setFormItemText(DateUtils.millis2String(begin, "yyyy/MM/dd HH:mm"), fivTime)
                } else {
                    setFormItemText(beginDate, fivTime)
                }
            }
            timeItem.visibility = View.VISIBLE
        }
    }

    override fun downloadWithCode(period: String?, attachId: String?, downloadInfo: DownloadInfo?) {
        // "normal" is the period showMessage2 gives the code dialog, so a code entered there
        // re-runs the meeting query; other periods are ignored here.
        if ("normal" == period) {
            refresh()
        }
    }

    override fun refreshGraphCode(id: String?) {
        // A new graph code image is fetched for the code dialog.
        mPresenter?.downloadAttach(id)
    }

    override fun refresh() {
        super.refresh()
        // getInputCode supplies the verification code, if any, together with the meeting id.
        mPresenter?.queryMeeting(meetingId, getInputCode())
    }

    override fun showMessage2(message: String?) {
        // The presenter asked for a verification code; the dialog gets period "normal" and this
        // activity as callback, so its result returns through downloadWithCode.
        showGraphCodeDialog(message, "normal", null, this@MeetingDetailActivity)
    }

    override fun requestError() {
        super.requestError()
        // Shows the error container with its refresh action and hides the details.
        setLoadingState(false)
    }

    override fun needRequestPermission(): Boolean {
        return true
    }

    /**
     * true shows the details and hides the error view, false does the reverse, so the two
     * containers are never both visible.
     */
    private fun setLoadingState(showContent: Boolean) {
        mBinding?.run {
            requestErrorContainer.visibility = if (showContent) View.GONE else View.VISIBLE
            detailContainer.visibility = if (showContent) View.VISIBLE else View.GONE
        }
    }

    /**
     * Goes back instead of hiding a progress view, so every hideLoading call on this activity
     * closes it, including the error-dialog callback.
     */
    override fun hideLoading() {
        backToPreviousActivity()
    }

    /**
     * 查询日历中是否已添加提醒
     */
    private fun addReminder(title: String?, begin: Long?) {
        AttachmentUtils.getInstance().findEventAsync(mContext, title, begin, object : EventCallback {
            override fun onEventFound(eventId: String?, calendarId: String?) {
                // findEventAsync reports asynchronously, so the views are changed inside
                // runOnUiThread.
                runOnUiThread {
                    mBinding?.run {
                        if (this@MeetingDetailActivity.meetingDetail != null) {
                            this@MeetingDetailActivity.meetingDetail?.let {
                                it.customEventId = eventId
                                it.customCalendarId = calendarId
                            }
                        }
                        val hasReminder = !StringUtils.isEmpty(eventId)
                        // The status text is hidden so the reminder button takes its place.
                        tvMeetingState.visibility = View.GONE
                        val reminderView = tvMeetingReminder
                        reminderView.isSelected = !hasReminder
                        reminderView.text = getString(if (hasReminder) R.string.hint_meeting_remindered else R.string.hint_meeting_reminder)
                        reminderView.visibility = View.VISIBLE
                    }
                }
            }

            // Lookups report through onEventFound only; this callback is left empty.
            override fun onEventDeleted(success: Boolean) {}
        })
    }

    /**
     * 绑定“日程提醒/状态”区域.
     */
    private fun bindReminderState(result: MeetingDetailResult?) {
        mBinding?.run {
            result ?: return
            // valid "0" marks a cancelled meeting; any other value, null included, counts as
            // valid.
            val isValid = "0" != result.valid

            // 取消标识
            ivCancel.visibility = if (isValid) View.GONE else View.VISIBLE

            tvMeetingReminder.run {
                applyIconFont(this)
                // Hidden on each bind and shown only by addReminder's lookup, so it stays hidden
                // for started or cancelled meetings and when permission is denied.
                visibility = View.GONE
            }

            tvMeetingState.run{
                if (isValid) {
                    val begin = result.begin
                    val end = result.end
                    // Begun means begin is positive and not after now; a positive end not after
                    // now means ended. Example: begin 10:00, end 12:00, now 11:00 gives the begun
                    // text.
                    if (begin > 0 && begin <= DateUtils.now()) {
                        // 已开始：展示会议状态
                        if (end > 0 && end <= DateUtils.now()) {
                            text = getString(R.string.hint_meeting_end)
                        } else {
                            text = getString(R.string.hint_meeting_begin)
                        }
                        visibility = View.VISIBLE
                    } else if (PermissionUtils.checkPermission(mContext, arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))) {
                        addReminder(result.subject, result.begin)
                    } else {
                        requestPermissions(22, getString(R.string.hint_permission_calendar), arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), object : PermissionCallBackM {
                            override fun onPermissionGrantedM(requestCode: Int, vararg perms: String) {
                                addReminder(result.subject, result.begin)
                            }

                            override fun onPermissionDeniedM(requestCode: Int, vararg perms: String) {
                                showMessage(getString(R.string.hint_permission_calendar))
                                // On denial the status text is hidden as well, so the area stays
                                // empty.
                                visibility = View.GONE
                            }
                        })
                    }
                } else {
                    // 无效（已取消）
                    text = getString(R.string.hint_meeting_cancel)
                    visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * 取消提醒日历
     */
    private fun removeReminder(eventId: String?, cid: String?) {
        // Nothing to delete without an event id, so the click does nothing.
        if (StringUtils.isEmpty(eventId)) {
            return
        }
        // Deletes asynchronously; on success it clears the stored ids and restores the selected
        // add state, while a failed delete leaves the screen unchanged.
        AttachmentUtils.getInstance().deleteEventAsync(mContext, eventId, cid,
                object : EventCallback {
                    override fun onEventDeleted(isSuccess: Boolean) {
                        if (isSuccess) {
                            runOnUiThread {
                                mBinding?.run {
                                    if (this@MeetingDetailActivity.meetingDetail != null) {
                                        this@MeetingDetailActivity.meetingDetail?.let {
                                            it.customEventId = null
                                            it.customCalendarId = null
                                        }
                                    }
                                    tvMeetingState.visibility = View.GONE
                                    // 恢复为可点击的提醒按钮状态
                                    val reminderView = tvMeetingReminder
                                    reminderView.isSelected = true
                                    reminderView.text = getString(R.string.hint_meeting_reminder)
                                    reminderView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    override fun onEventFound(eventId: String?, calendarId: String?) {

                    }
                })
    }

    /**
     * (当从系统日历返回时)刷新提醒状态.
     */
    override fun onResume() {
        super.onResume()
        if (pendingCalendarRefresh) {
            // Cleared before rebinding so later resumes skip the lookup.
            pendingCalendarRefresh = false
            // Rebinds from the cached meetingDetail without a new server query.
            bindReminderState(meetingDetail)
        }
    }

    /**
     * 保存页面参数以便恢复.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the ones handleIntent reads back on recreation.
        outState.putString("id", meetingId)
        outState.putString("title", meetingName)
        outState.putString("ifId", ifId)
    }

}
