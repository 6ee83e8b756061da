/*
 * Shows a list of events for one stock as a view that fills itself from the popup layout when it
 * is built. The title goes into the header, the list height is capped once there are more than six
 * events, and a recycler adapter draws one row per event with its title, a type tag, its date and
 * a throttled download button. Closing, by the close icon or by dismiss, removes the view from the
 * hosting Activity's decor view and then tells the listener. A null context or an empty list makes
 * the constructor dismiss at once, without inflating anything.
 */
package com.obdenix.ktframework.app.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.layout.EventListPopupBinding
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.EventDetailListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.EventStockListResult
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R

/**
 * The context is kept as a property so that dismiss and the download click can check whether it is
 * an Activity that is still running.
 */
class EventStockListView private constructor(private val context: Context?) : LinearLayout(context) {

    /**
     * Told after a dismiss that removed the view; it is still null while the constructor runs, so
     * an early dismiss there notifies no one.
     */
    private var typeStockEventListener: EventDetailListener? = null

    constructor(
        context: Context?,
        title: String?,
        eventList: ArrayList<EventStockListResult.EventsBean>?
    ) : this(context) {
        if (context == null) {
            dismiss()
            return
        }
        if (eventList.isNullOrEmpty()) {
            dismiss()
            return
        }

        // bind event: an empty listener keeps taps from passing through the overlay
        setOnClickListener { }

        // bind data
        setDetail(context, title, eventList, inflateView(context))
    }

    /**
     * Inflating with this view as parent makes the header and list children of this LinearLayout,
     * and the generated binding then gives access to them.
     */
    private fun inflateView(context: Context): EventListPopupBinding {
        // inflate
        return EventListPopupBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.event_stock_detail_layout, this)
        )
    }

    private fun setDetail(
        context: Context,
        title: String?,
        eventList: ArrayList<EventStockListResult.EventsBean>?,
        binding: EventListPopupBinding?
    ) {
        // Repeats the constructor's empty check, which also lets Kotlin treat eventList as
        // non-null below.
        if (eventList.isNullOrEmpty()) {
            dismiss()
            return
        }

        binding?.ivClose?.let { ViewUtils.setOnClick(it) { dismiss() } }

        binding?.tvTitle?.text = String.format(
            context.getString(R.string.event_detail_stock_title_format),
            ExStringUtils.getString(title)
        )

        // Example: with 7 events on a 1920 px tall screen the list gets 960 px and scrolls; with 6
        // or fewer it wraps its content.
        val dp = if (eventList.size > 6) ScreenUtils.getScreenHeight() / 2 else ViewGroup.LayoutParams.WRAP_CONTENT
        binding?.eventListView?.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp
            )
        )

        binding?.eventListView?.setAdapter(object : BaseRvQuickAdapter<EventStockListResult.EventsBean>(
            R.layout.event_stock_detail_item_layout,
            eventList
        ) {
            // Runs for each row as it is bound; every row gets the same EVENT type label and
            // color, and only the title, date and report id come from the item.
            override fun convert(holder: BaseRvViewHolder, item: EventStockListResult.EventsBean) {
                // 背景颜色
                holder.itemView.setBackgroundResource(R.color.white)
                // 标题
                holder.setText(R.id.tvTitle, ExStringUtils.getString(item.eventTitle))
                // 事件类型
                val textView = holder.itemView.findViewById<TextView>(R.id.tvType)!!
                textView.text =
                    NewsContentHelper.getInstance().getTypeTitle(context, "EVENT", null)
                val background = textView.background
                if (background is GradientDrawable) {
                    // Color.parseColor throws on a string it cannot parse, so any failure falls
                    // back to a fixed color instead of breaking the row bind.
                    try {
                        background.setColor(
                            Color.parseColor(
                                NewsContentHelper.getInstance().getTypeColor(
                                    "EVENT",
                                    "",
                                    null
                                )
                            )
                        )
                    } catch (e: Exception) {
                        background.setColor(Color.parseColor("#a2a2a2"))
                    }
                }
                // 时间
                holder.setText(R.id.tvTime, ExStringUtils.getString(item.eventDate_str))
                // 公司公告
                val btnView = holder.itemView.findViewById<View>(R.id.tvDownload)
                // The click goes through a 500 ms throttle, and the download only starts when the
                // context is an Activity that is not finishing and the item has a report id;
                // otherwise the tap does nothing.
                ViewUtils.setOnThrottleClick(btnView, 500) {
                    val activity = this@EventStockListView.context
                    if (activity is Activity && !activity.isFinishing && !StringUtils.isEmpty(item.reportId)) {
                        DownloadDialogHelper.getInstance().downloadAttachment(
                            item.reportId, "", "newsadapter/cjgg/click.htm?ggid=" + item.reportId,
                            "", item.eventTitle, "pdf", "公司公告", "0", "0", "0", true
                        )
                    }
                }
            }
        })
    }

    /**
     * Acts only when the context is an Activity that is not finishing: it then removes this view
     * from the window's decor view and notifies the listener; otherwise both steps are skipped.
     */
    fun dismiss() {
        val activity = context
        if (activity is Activity && !activity.isFinishing) {
            activity.window?.let {
                val decorView = it.decorView
                if (decorView is ViewGroup) {
                    decorView.removeView(this)
                }
            }
            typeStockEventListener?.onStockListDismissed()
        }
    }

    fun setOnTypeStockEventClickListener(listener: EventDetailListener?) {
        typeStockEventListener = listener
    }
}
