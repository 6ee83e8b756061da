/*
 * Shows an event-type detail card with history statistics. It can also show a second block for one
 * stock. The view removes itself from the Activity's decor view when closed. The secondary
 * constructor checks the input, then inflates and binds everything in one pass. The title and its
 * notice link are built as HTML, the tags row is filled from space-separated subtypes, and counts
 * and percentage returns are filled in for 1, 3, 7 and 30 day columns. Clicks flow out through an
 * EventDetailListener set from outside, and attachment downloads report to the download listener
 * given at construction.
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
import android.widget.TextView
import app.layout.EventStockBinding
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.EsItemClickListener
import com.obdenix.ktframework.app.util.EventDetailListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler

/**
 * The private primary constructor forces creation through the three-argument constructor, which
 * performs all binding.
 */
class EventDetailView private constructor(context: Context?): LinearLayout(context), EsItemClickListener {

    private var context: Context? = context

    private var eventDetail: EventDetailResult? = null

    private var listener: EventDetailListener? = null

    private var downloadListener: DownloadDialogHelper.DownloadListener2? = null

    /**
     * Closes without binding when the context, the detail, its eventTypeCHGs or its event is null,
     * so bindDetail only runs with all four present.
     */
    constructor(context: Context?, eventDetail: EventDetailResult?, downloadListener: DownloadDialogHelper.DownloadListener2?): this(context) {
        this.eventDetail = eventDetail
        this.downloadListener = downloadListener
        if (context == null || eventDetail == null || eventDetail.eventTypeCHGs == null || eventDetail.event == null) {
            close()
            return
        }
        setOnClickListener(::onRootClick)
        bindDetail(context, eventDetail, inflateBinding(context))
    }

    // Consumes clicks so they don't reach the views underneath
    private fun onRootClick(v: View) {

    }

    /**
     * Rebuilds the tag row from scratch each call, so repeated calls do not stack duplicate chips.
     */
    private fun setTags(context: Context, group: ViewGroup?) {
        if (group == null) return

        group.removeAllViews()

        eventDetail?.also {
            val tags = ExStringUtils.getString(it.subTypes)
            if (!StringUtils.isEmpty(tags)) {
                // Splitting on a single space means "A  B" yields an empty middle token; it is
                // still passed to createEntityView, and a null result is skipped.
                tags.split(" ").forEach { tag ->
                    val view =
                        NewsContentHelper.instance.createEntityView(
                            context,
                            null,
                            tag,
                            resources.getColor(R.color.pur_9b90c2, null),
                            R.drawable.shape_home_entity_type_my_stock_bg,
                            needReplaceStock = false,
                            needReplaceType = false,
                            needReplaceUs = false,
                            needInvestTalk = true
                        )
                    if (view != null) {
                        group.addView(view)
                    }
                }
            }
        }
        // The row is hidden when no chip was added, including when subTypes is null or empty.
        group.visibility = if (group.childCount > 0) VISIBLE else GONE
    }

    private fun inflateBinding(context: Context): EventStockBinding {
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.event_detail_layout, this)
        return EventStockBinding.bind(rootView)
    }

    /**
     * Null text becomes whatever ExStringUtils.getString returns for null, so a reused view never
     * keeps a stale value.
     */
    private fun setTextOrEmpty(v: TextView?, text: String?) {
        v?.text = ExStringUtils.getString(text)
    }

	/*
	 * 用于展示类型公告信息
	 */
    private fun bindDetail(context: Context, result: EventDetailResult?, binding: EventStockBinding?) {
        // The close and detail click handlers are wired before the null check on result, so they
        // work even if no content is bound.
        if (binding == null) return

        ViewUtils.setClickListener(binding.ivClose, ::onCloseClick);

        // The detail handler is set with 500L as the delay argument of setDelayedClickListener.
        ViewUtils.setDelayedClickListener(binding.tvEventDetailStock, 500L, ::onDetailClick);

        if (result == null) return

        val stringBuilder = StringBuilder()
        stringBuilder.append("<font>")
        stringBuilder.append(ExStringUtils.getString(result.sentenceByType))

        // The two spaces are added only when sentenceByType is not empty, so an empty sentence
        // does not leave a gap before the link.
        if (!TextUtils.isEmpty(ExStringUtils.getString(result.sentenceByType))) {
            stringBuilder.append("&nbsp;&nbsp;")
        }

        // Unlike the other detail view, the link always points to the fixed notice URL with
        // title_notice_original.
        stringBuilder.append("<font size=15 color='#dc4f45'>")
        stringBuilder.append("<a href='")
        stringBuilder.append("https://www.newsportal.example/newsadapter/cjgg/click.htm")
        stringBuilder.append("'>")
        stringBuilder.append(context.getString(R.string.title_notice_original))
        stringBuilder.append("</a></font>")

        stringBuilder.append("&nbsp;")

        stringBuilder.append("</font>")

        binding.tvTitle.highlightColor = context.resources.getColor(android.R.color.transparent, null)
        binding.tvTitle.autoLinkMask = Linkify.WEB_URLS

        var fromTitle = stringBuilder.toString()
        // The word boundary means only a whole "font" after "<" or "</" is renamed; a longer word
        // such as "fonts" is left alone.
        fromTitle = fromTitle.replace(Regex("(</?)font\\b"), "$1customFont")
        binding.tvTitle.text = NewsContentHelper.instance.makeLinksClickable(NewsContentHelper.instance.toSpanned(fromTitle,
            tagHandler = CustomFontTagHandler(context, null, fromTitle)), null, this)
        binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTitle.isFocusable = false
        binding.tvTitle.setOnClickListener{}

        // subTypes is read from the stored eventDetail rather than from result, so the tags
        // reflect whatever the constructor stored.
        setTags(context, binding.tagContainer)

        // The `_$0` block holds sample counts and average returns; a null block leaves those views
        // with their layout defaults.
        result.eventTypeCHGs?.`_$0`?.also {
            setTextOrEmpty(binding.tvHistoryD1, it.stockCount1)
            setTextOrEmpty(binding.tvHistoryD3, it.stockCount3)
            setTextOrEmpty(binding.tvHistoryD7, it.stockCount7)
            setTextOrEmpty(binding.tvHistoryD30, it.stockCount30)

            // The return fields `_$1`, `_$3`, `_$7` and `_$30` are ratios that setPercentText
            // turns into percentages.
            setPercentText(binding.tvAverIncomeD1, it.`_$1`)
            setPercentText(binding.tvAverIncomeD3, it.`_$3`)
            setPercentText(binding.tvAverIncomeD7, it.`_$7`)
            setPercentText(binding.tvAverIncomeD30, it.`_$30`)
        }

        result.eventTypeCHGs?.`_$1`?.also {
            setPercentText(binding.tvRelIncomeD1, it.`_$1`)
            setPercentText(binding.tvRelIncomeD3, it.`_$3`)
            setPercentText(binding.tvRelIncomeD7, it.`_$7`)
            setPercentText(binding.tvRelIncomeD30, it.`_$30`)
        }

        // The stock block is filled and shown only when handleEventTypeStockCHGs.detail exists;
        // the early return keeps the GONE below from hiding it.
        result.handleEventTypeStockCHGs?.detail?.also {
            binding.tvEventDetailStock.text = String.format(context.getString(R.string.event_detail_stock_format), ExStringUtils.getString(it.stkname))

            it.`_$0`?.also {
                setTextOrEmpty(binding.tvStockHistoryD1, it.stockCount1)
                setTextOrEmpty(binding.tvStockHistoryD3, it.stockCount3)
                setTextOrEmpty(binding.tvStockHistoryD7, it.stockCount7)
                setTextOrEmpty(binding.tvStockHistoryD30, it.stockCount30)

                setPercentText(binding.tvStockAverIncomeD1, it.`_$1`)
                setPercentText(binding.tvStockAverIncomeD3, it.`_$3`)
                setPercentText(binding.tvStockAverIncomeD7, it.`_$7`)
                setPercentText(binding.tvStockAverIncomeD30, it.`_$30`)
            }

            it.`_$1`?.also {
                setPercentText(binding.tvStockRelIncomeD1, it.`_$1`)
                setPercentText(binding.tvStockRelIncomeD3, it.`_$3`)
                setPercentText(binding.tvStockRelIncomeD7, it.`_$7`)
                setPercentText(binding.tvStockRelIncomeD30, it.`_$30`)
            }

            binding.eventStockContainer.visibility = VISIBLE
            return
        }

        binding.eventStockContainer.visibility = View.GONE
    }

    private fun onCloseClick(v: View) {
        close()
    }

    private fun onDetailClick(v: View) {
        eventDetail?.also { result ->
            val eventId = result.event?.let { ExStringUtils.getString(it.id) } ?: ""
            val stockName = result.handleEventTypeStockCHGs?.detail?.let { ExStringUtils.getString(it.stkname) } ?: ""
            val stockCode = result.handleEventTypeStockCHGs?.detail?.let { ExStringUtils.getString(it.stkcode) } ?: ""
            listener?.onStockSelected(eventId, stockName, stockCode)
        }
    }

    /**
     * Does nothing without a stored context or a view, and clears the text when value is null.
     */
    private fun setPercentText(v: TextView?, value: Double?) {
        val context = context ?: return
        if (v == null) return

        value?.also {
            // The ratio is scaled by 100 before rounding to 2 places, e.g. 0.01234 gives 1.234
            // passed to roundHalfUp.
            val cur = NewsContentHelper.instance.roundHalfUp(100 * it, 2)

            var str = NewsContentHelper.instance.formatPercentValue(cur)
            // The sign is tested on the raw value, not the rounded one, so a tiny negative such as
            // -0.00001 still takes the down colour and gets a minus sign added if the formatted
            // string lacks one.
            if (it < 0) {
                v.setTextColor(resources.getColor(R.color.percent_down, null))
                if (!str.contains("-")) {
                    str = "-$str"
                }
                v.text = String.format(context.getString(R.string.event_detail_value_format), str)
            } else if (it == 0.toDouble()) {
                v.setTextColor(resources.getColor(R.color.textColorSecond, null))
                v.text = String.format(context.getString(R.string.event_detail_value_format), str)
            } else {
                v.setTextColor(resources.getColor(R.color.percent_up, null))
                v.text = String.format(context.getString(R.string.event_detail_value_format_up), str)
            }
        } ?: let {
            v.text = ""
        }
    }

    /**
     * The listener hears onEventDetailDismissed only when the context is a live Activity;
     * otherwise close does nothing.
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
            listener?.onEventDetailDismissed()
        }
    }

    override fun onItemClick(bean: CommonEsBean?) {

    }

    override fun onEventTypeClick(bean: CommonEsBean?) {

    }

    override fun onCjggClick(bean: CommonEsBean?) {
        val context = context
        if (context is Activity && !context.isFinishing) {
            eventDetail?.event?.also { event ->
                DownloadDialogHelper.instance.setOnDownloadListener(downloadListener)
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

    /**
     * Setting a new listener replaces the old one; passing null stops both dismissal and stock
     * selection callbacks.
     */
    fun setOnTypeStockEventClickListener(listener: EventDetailListener?) {
        this.listener = listener
    }
}
