/*
 * Shows one event's detail as a view that takes itself off the Activity's decor view when closed.
 * The secondary constructor inflates the layout into this view and binds it in one pass. The title
 * line is built as HTML with a trailing link, and below it the event's content rows fill a list
 * through a quick adapter. Link taps in the title are passed back through this view's
 * EsItemClickListener methods. An EventDetailListener set from outside is told when the view
 * closes; if there is no context or no contents, the view closes at once instead of binding.
 */
package com.obdenix.ktframework.app.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.layout.EventListViewBinding
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.EsItemClickListener
import com.obdenix.ktframework.app.util.EventDetailListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler

/**
 * The primary constructor is private, so every instance is made through the two-argument
 * constructor, which does all binding.
 */
class EventContentDetailView private constructor(context: Context?): LinearLayout(context), EsItemClickListener {

    /**
     * Kept as a nullable copy of the constructor argument; close and onCjggClick read it and act
     * only when it is a live Activity.
     */
    private var context: Context? = context

    private var eventDetail: EventDetailResult? = null

    private var listener: EventDetailListener? = null

    /**
     * Binding happens here, so a caller that wants the dismissal callback must still call
     * setOnTypeStockEventClickListener after construction.
     */
    constructor(context: Context?, eventDetail: EventDetailResult?): this(context) {
        this.eventDetail = eventDetail
        if (context == null) {
            close()
            return
        }
        if (eventDetail?.contents.isNullOrEmpty()) {
            close()
            return
        }
        // A root click listener makes the whole view clickable, so taps on empty areas are
        // consumed by it.
        setOnClickListener(::onRootClick)
        setDetail(context, eventDetail, inflateBinding(context))
    }

    // Consumes clicks so they don't reach the views underneath
    private fun onRootClick(v: View) {

    }

    private fun inflateBinding(context: Context): EventListViewBinding {
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // and the binding is built from that root.
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.event_content_detail_layout, this)
        return EventListViewBinding.bind(rootView)
    }

    private fun setDetail(context: Context, result: EventDetailResult?, binding: EventListViewBinding?) {
        // Repeats the constructor's contents check, so setDetail also closes the view when called
        // with an empty or null contents list.
        if (result?.contents.isNullOrEmpty()){
            close()
            return
        }
        if (binding == null) return

        ViewUtils.setClickListener(binding.ivClose, ::onCloseClick)

        if (result == null) return

        result.event?.also { event ->
            val stringBuilder = StringBuilder()
            // The outer font tag wraps the title and the link so the tag handler sees them as one
            // span.
            stringBuilder.append("<font>")
            stringBuilder.append(ExStringUtils.getString(event.eventTitle))

            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("&nbsp;&nbsp;")
            }

            stringBuilder.append("<font size=15 color='#dc4f45'>")
            // Only doctype "4" gets an empty href and the title_cj_news_original text; every other
            // value, null included, links to the fixed notice URL with title_notice_original.
            if ("4" == result.customDetail?.doctype) {
                stringBuilder.append("<a href=''>")
                stringBuilder.append(context.getString(R.string.title_cj_news_original))
            } else {
                stringBuilder.append("<a href='")
                stringBuilder.append("https://www.newsportal.example/newsadapter/cjgg/click.htm")
                stringBuilder.append("'>")
                stringBuilder.append(context.getString(R.string.title_notice_original))
            }
            stringBuilder.append("</a></font>")

            stringBuilder.append("&nbsp;")

            stringBuilder.append("</font>")


            // A transparent highlight colour stops a tapped link from being shaded.
            binding.tvTitle.highlightColor = context.resources.getColor(android.R.color.transparent, null)
            binding.tvTitle.autoLinkMask = Linkify.WEB_URLS

            var fromTitle = stringBuilder.toString()
            // Every font tag, closing tags included, becomes "customFont", so CustomFontTagHandler
            // gets these tags. For example, "<font size=15 ...>" becomes "<customFont size=15
            // ...>". The word in the title text stays as it is.
            fromTitle = fromTitle.replace(Regex("(</?)font\\b"), "$1customFont")
            // The spanned text goes through makeLinksClickable with customDetail and this view as
            // listener, so link taps can come back to the EsItemClickListener overrides below.
            binding.tvTitle.text = NewsContentHelper.instance.makeLinksClickable(
                NewsContentHelper.instance.toSpanned(
                    fromTitle,
                    tagHandler = CustomFontTagHandler(context, null, fromTitle)
                ), result.customDetail, this
            )
            // LinkMovementMethod is needed for the link spans to react to taps; the empty click
            // listener makes the title consume taps that miss a link.
            binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle.isFocusable = false
            binding.tvTitle.setOnClickListener{}
        }

        val contents = result.contents
        if (contents == null) return
        // More than 6 rows fixes the list height to half the screen width, e.g. 7 rows on a 1080
        // px wide screen gives 540 px; 6 or fewer rows wrap their content.
        binding.eventListView.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            if (contents.size > 6) ScreenUtils.getScreenWidth() / 2 else LayoutParams.WRAP_CONTENT
        )//设置高度
        binding.eventListView.setAdapter(
            object : BaseRvQuickAdapter<EventDetailResult.ContentsBean>(R.layout.event_content_detail_item_layout, contents) {
                override fun convert(holder: BaseRvViewHolder, item: EventDetailResult.ContentsBean) {
                    // Each item's title and content have class markup replaced with colour before
                    // conversion, and the title gets a full-width colon appended.
                    holder.setText(R.id.tvTitle, NewsContentHelper.instance.toSpanned(NewsContentHelper.instance.replaceClassWithColor(item.title) + "："))
                    holder.setText(R.id.tvContent, NewsContentHelper.instance.toSpanned(NewsContentHelper.instance.replaceClassWithColor(item.content)))
                }

            })
    }

    private fun onCloseClick(v: View) {
        close()
    }

    /**
     * Removal is tried from the window's decor view only, and the listener is notified only when
     * the context is an Activity that is not finishing.
     */
    fun close() {
        val context = context
        if (context is Activity && !context.isFinishing) {
            val window = context.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView is ViewGroup) {
                    decorView.removeView(this)
                }
            }
            listener?.onContentDetailDismissed()
        }
    }

    override fun onItemClick(bean: CommonEsBean?) {
        NewsContentHelper.instance.openEventItem(bean, null)
    }

    override fun onEventTypeClick(bean: CommonEsBean?) {

    }

    /**
     * Uses the singleton download helper without setting a download listener, so whatever listener
     * was last set on it receives the callbacks.
     */
    override fun onCjggClick(bean: CommonEsBean?) {
        val context = context
        if (context is Activity && !context.isFinishing) {
            eventDetail?.event?.also { event ->
                DownloadDialogHelper.instance.downloadAttachment(
                    event.reportId,
                    "",
                    "newsadapter/cjgg/click.htm?ggid=" + event.reportId,
                    "",
                    event.eventTitle,
                    "pdf",
                    "公司公告",
                    "0",
                    "0",
                    "0",
                    true
                )
            }
        }
    }

    fun setOnTypeStockEventClickListener(listener: EventDetailListener?) {
        this.listener = listener
    }
}
