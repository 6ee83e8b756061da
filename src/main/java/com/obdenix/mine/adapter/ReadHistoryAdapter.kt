/*
 * Binds read-history records to swipeable list rows, turning raw source and type codes and
 * separate date, week and time fields into display text. The RecyclerView calls convert for each
 * row; it fills the texts and colours and hooks up two actions, delete and open. Both actions go
 * to a single OnReadHistoryItemClickListener, which the host sets through
 * setOnReadHistoryItemClickListener. Until a listener is set, taps on a row do nothing.
 */
package com.obdenix.mine.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.SwipeMenuLayout
import com.obdenix.mine.R
import com.obdenix.mine.model.ReadHistoryBean
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils

class ReadHistoryAdapter(beans: ArrayList<ReadHistoryBean>?) :
    BaseRvQuickAdapter<ReadHistoryBean>(R.layout.read_history_list_item, beans) {

    /**
     * Null until the host registers a listener; every click path uses a safe call, so clicks are
     * dropped while it is unset.
     */
    private var itemClickListener: OnReadHistoryItemClickListener? = null

    /**
     * Maps the record's appId code to a localized device label. An empty code, or any code not
     * listed, falls back to default_device_name. Several codes share one resource, so their rows
     * show the same label.
     */
    private fun getDeviceName(source: String?): String {
        return if (StringUtils.isEmpty(source)) {
            context.getString(R.string.default_device_name)
        } else {
            when (source) {
                "0" -> context.getString(R.string.device_name_web)
                "1" -> context.getString(R.string.device_name_web_1)
                "10" -> context.getString(R.string.device_name_iphone_old)
                "11" -> context.getString(R.string.device_name_ipad_old)
                "12" -> context.getString(R.string.device_name_iphone_store)
                "13" -> context.getString(R.string.device_name_ipad_store)
                "17" -> context.getString(R.string.device_name_iphone)
                "18" -> context.getString(R.string.device_name_ipad)
                "19" -> context.getString(R.string.device_name_android)
                "20" -> context.getString(R.string.device_name_android_old)
                "31" -> context.getString(R.string.device_name_wx)
                "32" -> context.getString(R.string.device_name_wx)
                "33" -> context.getString(R.string.device_name_app)
                "34" -> context.getString(R.string.device_name_wx)
                "40" -> context.getString(R.string.device_name_iphone_im)
                "41" -> context.getString(R.string.device_name_iphone_im_store)
                "45" -> context.getString(R.string.device_name_android_im)
                else -> context.getString(R.string.default_device_name)
            }
        }
    }

    /**
     * Joins date, week and time with single spaces, adding a space only when text has already been
     * built. This way a missing part never leaves a leading or double space. For example, date
     * "D", no week and time "T" give "D T"; a date that yields empty text, week "W" and time "T"
     * give "W T".
     */
    private fun formatDisplayTime(readDate: String?, readTime: String?, readWeek: String?): String {
        val sb = StringBuilder()
        sb.append(ExStringUtils.getString(readDate))
        if (!StringUtils.isEmpty(readWeek)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(" ")
            }
            sb.append(readWeek)
        }
        if (!StringUtils.isEmpty(readTime)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(" ")
            }
            sb.append(readTime)
        }
        return sb.toString()
    }

    /**
     * Turns the record type into a section title; any other value gives an empty string, which
     * later hides the type line.
     */
    private fun getTypeName(type: String?): String {
        val t = ExStringUtils.getString(type)
        return when (t) {
            "NEWS" -> context.getString(com.obdenix.xnframework.app.R.string.title_info)
            "AUTONEWS" -> context.getString(com.obdenix.xnframework.app.R.string.title_news)
            "CJGG" -> context.getString(com.obdenix.xnframework.app.R.string.title_cjgg)
            "REPORT" -> context.getString(com.obdenix.xnframework.app.R.string.title_report)
            else -> ""
        }
    }

    override fun convert(holder: com.obdenix.mobile.baseui.base.BaseRvViewHolder, item: ReadHistoryBean) {
        val parentLayout = holder.itemView.findViewById<SwipeMenuLayout>(R.id.parent)
        // Swiping is switched off on every bind, so the delete menu cannot be revealed by a swipe
        // gesture on this list.
        parentLayout?.swipeEnabled = false

        // A null night mode leaves the row background as the layout or recycled view already has
        // it.
        val isNight = getNightMode()
        if (isNight != null) {
            parentLayout?.setBackgroundColor(
                context.resources.getColor(
                    if (isNight) com.obdenix.xnframework.app.R.color.colorViewBgNight
                    else com.obdenix.xnframework.app.R.color.colorViewBgLight, null
                )
            )
        }

        val tvItemDevice = holder.itemView.findViewById<TextView>(R.id.tvItemDevice)
        if (tvItemDevice != null) {
            tvItemDevice.text = String.format(
                context.getString(R.string.format_read_device),
                getDeviceName(item.appId)
            )
            tvItemDevice.setTextColor(getDetailColor())
        }

        val tvItemTitle = holder.itemView.findViewById<TextView>(R.id.tvItemTitle)
        if (tvItemTitle != null) {
            tvItemTitle.text = NewsContentHelper.getInstance()
                .formatTitle(item.title)
            tvItemTitle.setTextColor(getTitleColor())
        }

        // Computed before the view lookup so the same value drives both the text and the
        // visibility below.
        val readType = getTypeName(item.type)

        val tvItemType = holder.itemView.findViewById<TextView>(R.id.tvItemType)
        if (tvItemType != null) {
            tvItemType.text = StringBuilder()
                .append(
                    String.format(
                        context.getString(com.obdenix.xnframework.app.R.string.format_read_type),
                        readType
                    )
                )
                .append(" | ")
                .append(formatDisplayTime(item.date, item.time, item.week))
            tvItemType.setTextColor(getDetailColor())
            // When the type is unknown, the whole line, including the date and time part, is
            // hidden.
            tvItemType.visibility = if (StringUtils.isEmpty(readType)) View.GONE else View.VISIBLE
        }

        val tvDelete = holder.itemView.findViewById<TextView>(R.id.tvDelete)
        // The listener is set on every bind, so a recycled row's lambda captures the item it now
        // shows rather than an earlier one.
        tvDelete?.let {
            ViewUtils.setOnClickListener(it) {
                itemClickListener?.onDelete(item.id, item.type)
                // Closes the swipe layout after reporting the delete so the row does not stay in
                // its opened state.
                parentLayout?.close()
            }
        }

        val content = holder.itemView.findViewById<ViewGroup>(R.id.content)
        content?.let {
            // Uses the throttled helper with 500 for the row body, unlike the plain listener on
            // delete, so quick repeated taps do not fire onItemClick several times.
            ViewUtils.setOnThrottleClickListener(it, 500) {
                itemClickListener?.onItemClick(item)
            }
        }
    }

    fun setOnReadHistoryItemClickListener(listener: OnReadHistoryItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Callbacks to the host: onItemClick gets the whole bean, while onDelete gets only the id and
     * type of the record to remove.
     */
    interface OnReadHistoryItemClickListener {
        fun onItemClick(bean: ReadHistoryBean)
        fun onDelete(id: String?, type: String?)
    }
}
