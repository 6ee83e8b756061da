/*
 * Builds a panel that shows one event record for a stock: its view point, read type, source and
 * date, up to two related stock names, a linkified summary that can switch between two detail
 * texts, and a flowing row of event tags followed by a source link. The long constructor inflates
 * the layout into the view itself. bindData then fills each child and ends with fillEventTags,
 * which lays out the tag row against the screen width. The bean and binding stored by bindData let
 * relayoutTags rebuild that row later. Tapping the summary area calls dismiss, which removes the
 * panel from the activity's decor view and notifies the listener.
 */
package com.obdenix.ktframework.app.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import databinding.StockDetailEventLayoutBinding
import com.obdenix.ktframework.app.util.EsItemClickListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.R
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.ScreenUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R as AppR
import com.obdenix.xnframework.app.util.CustomFontTagHandler

class StockDetailEventView : LinearLayout {
    /**
     * Held apart from the view's own context: inflateOriginalView returns null and dismiss does
     * nothing while it is null or not an Activity.
     */
    private var hostContext: Context? = null
    private var eventBean: CommonEsBean? = null
    /**
     * Set in bindData; until then relayoutTags finds no tag layout and does nothing.
     */
    private var binding: StockDetailEventLayoutBinding? = null

    interface DismissListener {

        fun onDismiss()

    }

    private var listener: DismissListener? = null

    constructor(context: Context?) : super(context) {
        this.hostContext = context
    }

    constructor(context: Context?, bean: CommonEsBean?, code: String?, listener: DismissListener?) : this(context) {
        if (context != null) {
            this.listener = listener
            // Even an empty listener makes the panel clickable, so taps on its blank areas are
            // consumed here rather than reaching views beneath it.
            setOnClickListener {
                // 不做任何处理
            }
            bindData(context, bean, code, bindView(context))
        } else {
            // With a null context hostContext is also null, so this call removes nothing and
            // notifies no one.
            dismiss()
        }

    }

    /**
     * Keeps a running width of the current flow row so it can tell whether the source link still
     * fits beside the last tags.
     */
    private fun fillEventTags(bean: CommonEsBean?, anchorView: TextView?, tagLayout: FlowLayout?, width: Int) {
        tagLayout?.let { layout ->
            var left = if (anchorView != null) DensityUtils.getMeasuredWidth(anchorView)
            else 0
            // Row space is the given width less 15dp on each side and the anchor's width; e.g.
            // width 1080, 15dp as 45px and an anchor of 90 give 900px.
            left = width - DensityUtils.dp2px(15f) * 2 - left
            // Clearing first lets relayoutTags call this again without duplicating tags.
            layout.removeAllViews()
            var viewWidth = 0

            // 事件标签
            bean?.customEventEntityList?.forEach { e ->
                val posNeg = e.pos_neg
                e.entityType = NewsContentHelper.getInstance2().getEntityType(posNeg)
                // A pos_neg of "2" marks a CP tag, whose keyword becomes the event name before
                // styling.
                val isCpType = "2" == posNeg
                if (isCpType) {
                    e.keyword_type = "CP"
                    e.keyword = e.eventName
                }
                // 添加事件 高亮标签
                NewsContentHelper.getInstance2().applyEntityStyle(e, "EVENT", false)
                val newEntityView = NewsContentHelper.getInstance2().createEntityView(context, e, e.eventName, Color.parseColor(e.entityColor), e.entityBgColor, isCpType, false, false, false)
                if (newEntityView != null) {
                    layout.addView(newEntityView)
                    val entityWidth = DensityUtils.getMeasuredWidth(newEntityView)
                    viewWidth += entityWidth
                    // When the running width passes the row space the tag is taken to wrap, so the
                    // count restarts from that tag alone; e.g. row 900 with tags 500, 300, 200
                    // gives 500, 800, then 1000 > 900, so 200.
                    if (viewWidth > left) {
                        viewWidth = entityWidth
                    }
                }

            }
            // 添加 来源标签
            if ("9" == bean?.doctype) {
                // 指数事件不显示
                return@let
            }
            // Reached only when doctype is not "9", because the let block returned above for that
            // case.
            val originalView = inflateOriginalView()
            originalView?.findViewById<TextView?>(AppR.id.tvOriginal)?.let { tv ->
                val measureViewWidth = DensityUtils.getMeasuredWidth(tv)
                viewWidth += measureViewWidth
                // If the link fits, its width becomes what is left of the row; e.g. row 900, tags
                // 700, link 120: 820 fits, so 900 - 820 + 120 = 200. Otherwise it takes a whole
                // new line.
                if (viewWidth > left) {
                    // 不够一行显示，直接放在下一行最左边
                    originalView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    // 占用同一行剩余宽度
                    originalView.layoutParams = ViewGroup.LayoutParams(left - viewWidth + measureViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // The 500 ms debounce keeps a quick double tap from opening the event twice.
                ViewUtils.setDebounceClickListener(tv, 500L) {
                    openDetail(bean, it)
                }
                layout.addView(originalView)
            }


        }

    }

    private fun openDetail(bean: CommonEsBean?, view: View?) {
        NewsContentHelper.getInstance2().openEventItem(bean, null)
    }

    /**
     * 添加相关股票标签（最多两个），名称与 [code] 相同的股票不响应点击
     */
    private fun addStockViews(bean: CommonEsBean?, code: String?, stockLayout: FlowLayout?) {
        stockLayout?.let { layout ->
            layout.removeAllViews()
            var viewCount = 0
            // return@let leaves the whole let block rather than skipping one element, so iteration
            // stops once two views exist; stocks with empty names yield no view and are not
            // counted.
            bean?.stock?.forEach { e ->
                if (viewCount >= 2) {
                    // 最多显示两个股票
                    return@let
                }
                var view = createStockView(e.name, e.code, code)
                if (view != null) {
                    viewCount++
                    layout.addView(view)
                }

            }

        }

    }

    /**
     * Returns null for an empty name. The name, not the stock code, is compared with code: a match
     * is drawn in listTitleColor and ignores clicks, others use color_broker.
     */
    private fun createStockView(name: String?, stockCode: String?, code: String?): View? {
        if (StringUtils.isEmpty(name)) {
            return null
        }
        val isSelected = ExStringUtils.getString(name) == code
        var layout = LinearLayout(context)
        // The wrapper's 3dp right padding spaces the names inside the flow layout.
        layout.setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.dp3), 0)
        var tv = TextView(context)
        tv.text = ExStringUtils.getString(name)
        tv.setTextColor(if (isSelected) context.resources.getColor(AppR.color.listTitleColor, null) else context.resources.getColor(AppR.color.color_broker, null))
        tv.textSize = 15f
        // 强制显示在一行
        tv.isSingleLine = true
        tv.ellipsize = TextUtils.TruncateAt.END // 可自定义省略位置
        tv.setOnClickListener {
            onStockClick(isSelected, stockCode, it)
        }
        layout.addView(tv)
        return layout
    }

    private fun onStockClick(isSelected: Boolean, stockCode: String?, v: View) {
        if (!isSelected) {
            NewsContentHelper.getInstance2().openSelfStockSimple(stockCode)
        }

    }

    private fun inflateOriginalView(): View? {
        // Inflated with no parent, so the view has no layout params until fillEventTags assigns
        // them.
        return if (hostContext != null) {
            LayoutInflater.from(hostContext).inflate(AppR.layout.stock_detail_original_view, null)
        } else {
            null
        }
    }

    private fun getDocTypeName(context: Context, bean: CommonEsBean?): String {
        var name = ""
        // A null bean or a doctype other than "1", "2", "4" or "9" leaves the name empty.
        when (bean?.doctype) {
            "1" -> name = context.getString(AppR.string.title_report)
            "2" -> name = context.getString(AppR.string.title_info)
            "4" -> name = context.getString(AppR.string.title_news)
            "9" -> name = context.getString(AppR.string.name_zs)
        }
        return name
    }

    private fun bindView(context: Context): StockDetailEventLayoutBinding {
        // Passing this as root attaches the layout to the panel itself, so the returned root is
        // this view and the binding reads its children.
        val rootView = LayoutInflater.from(context).inflate(AppR.layout.stock_detail_event_layout, this)
        val viewBinding = StockDetailEventLayoutBinding.bind(rootView)
        return viewBinding
    }

    private fun bindData(context: Context, bean: CommonEsBean?, code: String?, viewBinding: StockDetailEventLayoutBinding?) {
        // Stored so relayoutTags can rebuild the tag row without the caller passing them again.
        this.eventBean = bean
        this.binding = viewBinding

        viewBinding?.let { views ->
            // 绑定点击
            ViewUtils.setSingleClickListener(views.clickArea) { v ->
                onSummaryClick(this, v)
            }

            // 有数据显示数据
            bean?.let { e ->
                views.viewPoint.text = e.view_point
                // Doctypes accepted by isSpecialDocType show the industry event title in place of
                // eventTypeName.
                views.readType.text = String.format(context.getString(AppR.string.format_read_type), if (NewsContentHelper.getInstance2().isSpecialDocType(e.doctype)) context.getString(AppR.string.title_event_industry) else e.eventTypeName)
                views.source.text = String.format(context.getString(AppR.string.format_source), getDocTypeName(context, e))
                // A zero or negative createat shows an empty date instead of a formatted epoch.
                val timeContent = if (e.createat > 0) {
                    DateUtils.millis2String(e.createat, "MM-dd")
                } else {
                    ""
                }
                views.time.text = String.format(context.getString(AppR.string.format_time), timeContent)
                // 相关股票标签
                addStockViews(e, code, views.stockLayout)
                // 添加高亮
                val tv = views.tvSummary
                // A transparent highlight hides the press colour when a link in the summary is
                // tapped.
                tv.highlightColor = context.resources.getColor(android.R.color.transparent, null)
                tv.autoLinkMask = Linkify.WEB_URLS
                val docDetail = e.doc_detail

                val customDocDetail = e.customDocDetail
                // Only the flag "false" shows customDocDetail; "true", null or any other value
                // shows doc_detail. DocDetailToggle flips the flag later.
                val detetail =
                    if ("false" == e.customHandleDocDetial) {
                        customDocDetail
                    } else {
                        docDetail
                    }
                val text = NewsContentHelper.getInstance2().toSpanned(detetail, tagHandler = CustomFontTagHandler(context, null, detetail))
                val highlightSpanned = NewsContentHelper.getInstance2().makeLinksClickable(text,
                    e,
                    DocDetailToggle(
                        e,
                        tv,
                        customDocDetail,
                        context,
                        docDetail
                    )
                )
                tv.text = highlightSpanned // 可添加点击事件
                // LinkMovementMethod is what lets the clickable spans respond to taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.isFocusable = false
                // 事件标签及原文链接：如果能放于同一行，则填充；否则直接放于下一行左侧
                fillEventTags(eventBean, views.anchorView, views.tagLayout, ScreenUtils.getScreenWidth())
            }
        }

    }

    /**
     * Passed to makeLinksClickable as the click listener. onItemClick flips the bean's flag
     * between "true" and "false" and renders the other text, handing itself over again so later
     * clicks keep toggling; any other flag value leaves the text as it is. Both texts are captured
     * when bindData runs.
     */
    private class DocDetailToggle(
        private val eventBean: CommonEsBean?,
        val tv: TextView,
        val customDocDetail: String?, val context: Context?,
        val docDetail: String?
    ) : EsItemClickListener {
        override fun onItemClick(bean: CommonEsBean?) {
            eventBean?.let {
                if ("true" == it.customHandleDocDetial) {
                    // 显示原文
                    it.customHandleDocDetial = "false"
                    tv.text = NewsContentHelper.getInstance2().makeLinksClickable(NewsContentHelper.getInstance2().toSpanned(customDocDetail, tagHandler = CustomFontTagHandler(context, null, customDocDetail)), it, this)
                } else if ("false" == it.customHandleDocDetial) {
                    it.customHandleDocDetial = "true"
                    tv.text = NewsContentHelper.getInstance2().makeLinksClickable(NewsContentHelper.getInstance2().toSpanned(docDetail, tagHandler = CustomFontTagHandler(context, null, docDetail)), it, this)
                }
            }
        }

        /**
         * The other two callbacks do nothing for this panel.
         */
        override fun onEventTypeClick(bean: CommonEsBean?) {

        }

        override fun onCjggClick(bean: CommonEsBean?) {

        }
    }

    /**
     * Both arguments are unused; any click on the summary area closes the panel.
     */
    private fun onSummaryClick(self: StockDetailEventView, v: View) {
        dismiss()
    }

    fun dismiss() {
        // Acts only for an Activity that is not finishing; otherwise the panel stays and the
        // listener is not called.
        if (hostContext is Activity && !(hostContext as Activity).isFinishing) {
            (hostContext as Activity).window?.decorView?.let { decorView ->
                if (decorView is ViewGroup) {
                    decorView.removeView(this)
                }
            }
            listener?.onDismiss()

        }
    }

    /**
     * Rebuilds only the tag row from the stored bean and binding, using width in place of the
     * screen width; before bindData runs the null tag layout makes it a no-op.
     */
    fun relayoutTags(width: Int) {
        fillEventTags(eventBean, binding?.anchorView, binding?.tagLayout, width)
    }
}
