/*
 * Binds meeting calendar rows. convert turns each MeetingListBean into a cancel marker, a start
 * day and time, an optional end range, a type, an HTML title, a sponsor and an address, and hides
 * each optional view whose built text is empty. The build helpers only format strings: DateUtils
 * parses each date, and the helpers print day and time on separate lines, leaving out a time of
 * 00:00. The title is wrapped in a customFont tag so that fromHtml hands it to
 * CustomFontTagHandler. Tapping a row opens the meeting detail by its id and title.
 */
package com.obdenix.home.adapter

import android.text.TextUtils
import com.obdenix.home.R
import com.obdenix.home.model.MeetingListBean
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler

class MeetingCalendarAdapter : BaseRvQuickAdapter<MeetingListBean> {
    constructor(list: ArrayList<MeetingListBean>?) : super(R.layout.meeting_calendar_list_item, list)

    /**
     * Returns the label followed by the location, or an empty string when the location is empty;
     * convert then hides the address view.
     */
    private fun buildAddress(bean: MeetingListBean?): String {
        val sb = StringBuilder()
        bean?.let {
            var mgAddress = it.location
            mgAddress = ExStringUtils.getString(mgAddress)
            if (!StringUtils.isEmpty(mgAddress)) {
                sb.append("地点：")
                sb.append(mgAddress)
            }
        }
        return sb.toString()
    }

    /**
     * Builds the end part only when an end exists and differs from the start. With a start
     * present, the text opens with "~" and a line break. Then comes the end day as MM/dd and,
     * unless the time is 00:00, the end time on its own line. So an end at 14:30 gives three
     * lines: "~", the day and "14:30". An end at midnight gives two.
     */
    private fun buildTimeRange(bean: MeetingListBean?): String {
        val sb = StringBuilder()
        bean?.let {
            var startTime = it.date
            var endTime = it.end
            startTime = ExStringUtils.getString(startTime)
            endTime = ExStringUtils.getString(endTime)
            if (!StringUtils.isEmpty(endTime) && endTime != startTime) {
                if (!StringUtils.isEmpty(startTime)) {
                    sb.append("~")
                    sb.appendLine()
                }
                val endTimestamp = DateUtils.string2Millis(endTime)
                val day = DateUtils.millis2String(endTimestamp, "MM/dd")
                val time = DateUtils.millis2String(endTimestamp, "HH:mm")
                sb.append(day)
                if (!StringUtils.isEmpty(time) && "00:00" != time) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.appendLine()
                    }
                    sb.append(time)
                }
            }
        }
        return sb.toString()
    }



    /**
     * Uses the same day-and-time layout for the start. A 09:00 start gives the day with "09:00"
     * below it, a 00:00 start shows the day alone, and an empty date gives an empty string.
     */
    private fun buildStartTime(bean: MeetingListBean?): String {
        val sb = StringBuilder()
        bean?.let {
            var startTime = it.date
            startTime = ExStringUtils.getString(startTime)
            if (!StringUtils.isEmpty(startTime)) {
                val endTimestamp = DateUtils.string2Millis(startTime)
                val day = DateUtils.millis2String(endTimestamp, "MM/dd")
                val time = DateUtils.millis2String(endTimestamp, "HH:mm")
                sb.append(day)
                if (!StringUtils.isEmpty(time) && "00:00" != time) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.appendLine()
                    }
                    sb.append(time)
                }
            }
        }
        return sb.toString()
    }

    /**
     * The stock code follows the title only when the title contains the stock name, both compared
     * after replaceClassWithColor. "&nbsp;" keeps them apart in the HTML.
     */
    private fun buildTitle(bean: MeetingListBean?): String {
        val sb = StringBuilder()
        bean?.let {
            val title = it.title
            val key_code = it.stockcode
            val key = it.stockname
            val titleDisplay = NewsContentHelper.getInstance().replaceClassWithColor(title)
            val stockCodeText = NewsContentHelper.getInstance().replaceClassWithColor(key_code)
            val e = NewsContentHelper.getInstance().replaceClassWithColor(key)
            sb.append(titleDisplay)
            // If the converted stock name is empty, contains returns true for any title, so only
            // the emptiness of the code decides.
            if (!StringUtils.isEmpty(stockCodeText) && titleDisplay.contains(e)) {
                sb.append("&nbsp;")
                sb.append(stockCodeText)
            }
        }
        var str = sb.toString()
        if (!TextUtils.isEmpty(str)) {
            // the wrapping tag is renamed too, so the whole title is handled by the custom font tag
            val sb2 = StringBuilder()
            sb2.append("<").append("font").append(">")
            sb2.append(str).append("<").append("/").append("font").append(">")
            // The replacement covers the whole string, so every "font" inside the title text is
            // renamed as well.
            str = sb2.toString().replace("font","customFont")
        }
        return str
    }

    override fun convert(holder: BaseRvViewHolder, item: MeetingListBean) {
        // The cancel icon shows only when valid is exactly "0"; null or any other value hides it.
        holder.setGone(R.id.ivCancel, "0" != item.valid)
        holder.setText(R.id.tvMeetingStart, buildStartTime(item))
        val mettingTimeRang = buildTimeRange(item)
        if (StringUtils.isEmpty(mettingTimeRang)) {
            holder.setGone(R.id.tvMeetingEnd, true)
        } else {
            holder.setText(R.id.tvMeetingEnd, mettingTimeRang)
            holder.setGone(R.id.tvMeetingEnd, false)
        }
        val meetingType = ExStringUtils.getString(item.type)
        if (StringUtils.isEmpty(meetingType)) {
            holder.setGone(R.id.tvMeetingType, true)
        } else {
            holder.setText(R.id.tvMeetingType, meetingType)
            holder.setGone(R.id.tvMeetingType, false)
        }
        val mettingTitle = buildTitle(item)
        // The same HTML string is passed to CustomFontTagHandler, which handles the customFont
        // tags that fromHtml meets.
        holder.setText(R.id.tvMeetingName, NewsContentHelper.getInstance().fromHtml(mettingTitle, customFontTagHandler =  CustomFontTagHandler(context,null,mettingTitle)))
        val mettingSource = ExStringUtils.getString(item.sponsor)
        if (StringUtils.isEmpty(mettingSource)) {
            holder.setGone(R.id.tvMeetingSource, true)
        } else {
            holder.setText(R.id.tvMeetingSource, mettingSource)
            holder.setGone(R.id.tvMeetingSource, false)
        }
        val mettingAddress = buildAddress(item)
        if (StringUtils.isEmpty(mettingAddress)) {
            holder.setGone(R.id.tvMeetingAddress, true)
        } else {
            holder.setText(R.id.tvMeetingAddress, mettingAddress)
            holder.setGone(R.id.tvMeetingAddress, false)
        }
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Positions outside the current data are ignored, so a stale position cannot index past
        // the list.
        if (position >= 0 && position < data.size) {
            NewsContentHelper.getInstance()
                .openMeetingDetail(null, data[position].id, data[position].title, null, null)
        }
    }
}
