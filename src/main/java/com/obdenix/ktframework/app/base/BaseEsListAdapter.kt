/*
 * Binds rows of the common search-result layout for any CommonEsBean subtype and also serves as
 * the view, download listener and click listener for the event overlays those rows open. convert
 * fills each row in a fixed order: background and divider, image, title, content (through the
 * overridable bindContentViews), type tags, source, rating change, stock sources, then the time
 * and entity flow. Subclasses steer it through open flags and two abstract colour getters. Event
 * details load through the presenter and appear as overlays on the top activity's decor view, each
 * tracked by one field that its dismiss callback clears.
 */
package com.obdenix.ktframework.app.base

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import imageloader.ImageLoader
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.EsItemClickListener
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.EventDetailListener
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.widget.EventContentDetailView
import com.obdenix.ktframework.app.widget.EventDetailView
import com.obdenix.ktframework.app.widget.EventStockListView
import com.obdenix.ktframework.app.widget.StockDetailEventView
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.EventStockListResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import callback.CancelCallback
import callback.ConfirmCallback
import java.io.File
import java.util.ArrayList

/**
 * 搜索相关页面公共适配器
 *
 */
abstract class BaseEsListAdapter<T : CommonEsBean, T2 : CommonEsEntityBean>(
    list: ArrayList<T>?
) : BaseRvQuickAdapter<T>(R.layout.common_es_list_item, list), DownloadDialogHelper.DownloadListener2, EventDetailView2,
    EsItemClickListener, EventDetailListener, NewsContentHelper.OnBeanSelectedListener, AttachDownloadCallback,
    StockDetailEventView.DismissListener {
    /**
     * Created on first use with this adapter passed in as its view. Detail, stock-list, captcha,
     * download-log and view-record requests all go through it, and release destroys it.
     */
    private val presenter: EventPresenter by lazy { EventPresenter(this) }

    /**
     * The stock detail overlay currently attached to the top activity, or null. onBeanSelected
     * adds a new overlay only while this is null, and onDismiss clears it, so a second selection
     * while the overlay is open does nothing.
     */
    private var stockDetailView: StockDetailEventView? = null
    /**
     * The row last tapped in itemClick. onDownloadFinished records the view against it, so a
     * download that finishes after another tap is recorded for the newer row.
     */
    private var currentBean: CommonEsBean? = null
    /**
     * Written by onDownloadIdSaved and read by onDownloadFinished for the acknowledgement. It
     * keeps its initial value until onDownloadIdSaved runs.
     */
    private var downloadId: String = ""

    //图片加载
    private val imageLoader: ImageLoader by lazy { ImageLoader() }

    /**
     * Each view is looked up with a nullable findViewById and skipped when absent, so subclasses
     * can use layouts that lack some of these views. Each block also resets what it may have set
     * on a recycled holder, such as visibility, text, child views and link handling, because one
     * holder is bound to many items over time.
     */
    override fun convert(holder: BaseRvViewHolder, item: T) {
        holder.itemView.setBackgroundColor(getViewBackgroundColor())
        val lineView: View? = holder.itemView.findViewById(R.id.lineView)
        if (lineView != null) {
            val lineColor = getLineColor()
            // A null colour or -1 hides the divider. With the default getLineColor, which returns
            // null, every row hides it.
            if (lineColor != null && -1 != lineColor) {
                lineView.setBackgroundColor(lineColor)
                lineView.visibility = View.VISIBLE
            } else {
                lineView.visibility = View.GONE
            }
        }
        //图片全链接
        val eventType = item.type
        val imageView: ImageView? = holder.itemView.findViewById(R.id.ivItemImg)
        if (imageView != null) {
            val imageUrl = getPicUrl(item)
            // The image shows only when getPicUrl built a URL, which requires a pic. In addition,
            // either the subclass enables images or the row is a REPORTCHART, which shows its
            // chart regardless of isImageVisible.
            if (!StringUtils.isEmpty(imageUrl) && (isImageVisible() || "REPORTCHART" == eventType)) {
                // Clearing the bitmap first stops a recycled holder from showing the previous
                // item's picture while the new one loads.
                imageView.setImageBitmap(null)
                imageView.visibility = View.VISIBLE
                imageLoader.display(imageUrl, item.imageName, imageView)
                // The listener is set with a 500 ms window. openImagePreview opens only from the
                // cached file, so a tap before the image is cached does nothing.
                ViewUtils.setOnSingleClickListener(imageView, 500L) {
                    openImagePreview(item, eventType)
                }
            } else {
                imageView.visibility = View.GONE
            }
        }
        //互动问答标题格式化
        if ("INTERACTION" == eventType) {
            // The title is rebuilt from customOriginalTitle rather than from the current title, so
            // binding the same item again does not insert the stock names twice. When the original
            // already contains the default interaction title, the title is left unchanged.
            val old = ExStringUtils.getString(item.customOriginalTitle)
            val targetTitle = context.getString(R.string.title_interaction_default)
            if (!old.contains(targetTitle)) {
                val titleFormat = context.getString(R.string.format_interaction_title)
                item.title = String.format(titleFormat, item.stocknames, old)
            }
        }
        //标题
        val titleTextView: TextView? = holder.itemView.findViewById(R.id.tvItemTitle)
        if (titleTextView != null) {
            holder.setTypeface(titleTextView, "iconfont.ttf")
            // Rows with a positive read log use the read colour, and all other rows use the normal
            // title colour.
            if (item.getREAD_LOG() > 0L) {
                titleTextView.setTextColor(getReadColor())
            } else {
                titleTextView.setTextColor(getTitleColor())
            }
            // bindContentViews turns on link handling for EVENT titles. Clearing it here keeps a
            // recycled holder from carrying that handling over to rows of other types.
            titleTextView.autoLinkMask = 0
            titleTextView.movementMethod = null
            applyTitleStyle(titleTextView, eventType)
        }
        //内容
        val contentTextView: TextView? = holder.itemView.findViewById(R.id.tvItemContent)
        if (contentTextView != null) {
            holder.setTypeface(contentTextView, "iconfont.ttf")
            contentTextView.setTextColor(getContentColor())
            // This is the same reset for the content view. bindContentViews links the content of
            // CJCAST and INTERACTION rows when a positive highlight length is set.
            contentTextView.autoLinkMask = 0
            contentTextView.movementMethod = null
        }
        // Called after the colour and link resets, so an override of bindContentViews starts from
        // a reset view.
        bindContentViews(eventType, item, titleTextView, contentTextView)
        //分类
        val typeContainer: ViewGroup? = holder.itemView.findViewById(R.id.typeContainer)
        if (typeContainer != null) {
            // Tags are rebuilt on every bind. Without removeAllViews, a recycled row would keep
            // the previous item's tags and add new ones after them.
            typeContainer.removeAllViews()
            if (isTypeTagVisible(eventType)) {
                val newsContentHelper = NewsContentHelper.getInstance()
                val types = newsContentHelper.resolveEventTypeList(item)
                if (types != null) {
                    for (eventType2 in types) {
                        val name = eventType2.name
                        if (!StringUtils.isEmpty(name)) {
                            val view = mLayoutInflater.inflate(R.layout.common_item_type, null)
                            val textView = view.findViewById<TextView>(R.id.tvType)!!
                            textView.text = name
                            try {
                                // A missing or malformed font colour makes parseColor throw, and
                                // the tag falls back to white text.
                                textView.setTextColor(Color.parseColor(eventType2.font_color))
                            } catch (e: Exception) {
                                textView.setTextColor(Color.parseColor("#FFFFFF"))
                            }
                            // mutate gives this tag its own drawable state, so setting its colour
                            // does not recolour other tags inflated from the same background
                            // resource. Only tags with a GradientDrawable background are added to
                            // the container; any other tag is built and then dropped.
                            val drawable = textView.background?.mutate()
                            if (drawable is GradientDrawable) {
                                try {
                                    drawable.setColor(Color.parseColor(eventType2.color))
                                } catch (e: java.lang.Exception) {
                                    // An unparsable tag colour falls back to grey.
                                    drawable.setColor(Color.parseColor("#a2a2a2"))
                                }
                                typeContainer.addView(view)
                            }
                        }
                    }
                }
                // The container shows only if at least one tag had a name and a gradient
                // background; otherwise it is hidden.
                typeContainer.visibility =
                    if (typeContainer.childCount > 0) View.VISIBLE else View.GONE
            } else {
                typeContainer.visibility = View.GONE
            }
        }
        //来源
        val sourceTextView: TextView? = holder.itemView.findViewById(R.id.tvItemSource)
        if (sourceTextView != null) {
            // getShowSource also sets item.isReportRatingSingle, which the rating block below
            // reads. This call must therefore stay before that block.
            val source = getShowSource(item)
            if (StringUtils.isEmpty(source)) {
                sourceTextView.text = ""
                sourceTextView.visibility = View.GONE
            } else {
                holder.setTypeface(sourceTextView, "iconfont.ttf")
                sourceTextView.setTextColor(getDetailColor())
                // The source string carries customFont tags, and the CustomFontTagHandler passed
                // here handles them.
                sourceTextView.text =
                    NewsContentHelper.getInstance().buildSpannedText(source, null, CustomFontTagHandler(context, null, source))
                sourceTextView.visibility = View.VISIBLE
            }
        }

        //分类与来源容器
        val sourceContainer: ViewGroup? = holder.itemView.findViewById(R.id.sourceContainer)
        if (sourceContainer != null) {
            // Runs after the tag and source blocks so it sees their final visibility. The shared
            // container hides when both children are gone or missing.
            if ((typeContainer != null && typeContainer.visibility == View.VISIBLE) ||
                (sourceTextView != null && sourceTextView.visibility == View.VISIBLE)
            ) {
                sourceContainer.visibility = View.VISIBLE
            } else {
                sourceContainer.visibility = View.GONE
            }
        }
        //评级变化
        val reportRatingTextView: TextView? = holder.itemView.findViewById(R.id.tvItemReportSource)
        if (reportRatingTextView != null) {
            val source = getReportRatingText(item)
            // The rating line shows in its own view only when getShowSource kept it apart from a
            // non-empty source. When the source was empty, the rating text became the source and
            // the flag is false, so the rating is not shown twice.
            if (item.isReportRatingSingle && !StringUtils.isEmpty(source)) {
                holder.setTypeface(reportRatingTextView, "iconfont.ttf")
                reportRatingTextView.text = NewsContentHelper.getInstance().buildSpannedText(source)
                reportRatingTextView.visibility = View.VISIBLE
            } else {
                reportRatingTextView.text = ""
                reportRatingTextView.visibility = View.GONE
            }
        }

        val sourceStockContainer: FlowLayout? = holder.itemView.findViewById(R.id.stockSourceContainer)
        if (sourceStockContainer != null) {
            sourceStockContainer.removeAllViews()
            // Stock and rank-name chips appear only for REPORT rows, and only when the subclass
            // enables them. For every other row the container has just been emptied, so the
            // childCount check below hides it.
            if (isStockSourceEnabled() && "REPORT" == eventType) {
                val newsContentHelper = NewsContentHelper.getInstance()
                val source = newsContentHelper.buildStockSpanned(item, true, isSpannedEnabled())
                if (source != null) {
                    val textView = newsContentHelper.createTextView(context, source, true)
                    if (textView != null) sourceStockContainer.addView(textView)
                }
                // isCustomOpen is passed on to the helper that builds the rank-name text.
                val openNameSource = newsContentHelper.buildRankNameSpanned(item, true, isCustomOpen())
                if (openNameSource != null) {
                    val textView = newsContentHelper.createTextView(context, openNameSource, false)
                    if (textView != null) sourceStockContainer.addView(textView)
                }
            }
            sourceStockContainer.visibility =
                if (sourceStockContainer.childCount > 0) View.VISIBLE else View.GONE
        }

        //时间
        val relatedTag: FlowLayout? = holder.itemView.findViewById(R.id.tagContainer)
        if (relatedTag != null) {
            // The flow is set to INVISIBLE rather than GONE, so it is still measured and laid out
            // while hidden. The line-count listener or addEntityViews makes it visible afterwards.
            relatedTag.visibility = View.INVISIBLE
            relatedTag.removeAllViews()
            // getLineCount is handed to the flow. A value of 1 selects the single-line mode, which
            // also builds the entity views for a single line.
            relatedTag.setNumberCount(getLineCount())
            var timeTextView: TextView? = null
            // timeEntityTogether is cached on the item; null means the flow has not yet reported
            // how many lines the time and entities need. Once the value is set, or in single-line
            // mode, no listener is installed and addEntityViews sets the visibility itself.
            if (item.timeEntityTogether != null || getLineCount() == 1) {
                relatedTag.setOnLineCountListener(null)
            } else {
                // The listener settles the layout once per item. Example: if the time and three
                // entities fit on 1 line, the value becomes true and the views stay inline. If
                // they need 2 lines, it becomes false and the time view is widened to full width
                // so it takes a line of its own.
                relatedTag.setOnLineCountListener(object : FlowLayout.OnLineCountListener {
                    override fun lineCount(lineCount: Int) {
                        if (item.timeEntityTogether == null) {
                            item.timeEntityTogether = (lineCount <= 1)
                            if (!item.timeEntityTogether!!) {
                                // timeTextView is assigned after the listener is installed, from
                                // addEntityViews below. The closure reads the variable only when
                                // the callback fires, so it sees that later value.
                                timeTextView?.let {
                                    val handler = Handler(Looper.getMainLooper())
                                    // The layout-param change is posted to the main looper instead
                                    // of applied inside the callback. This keeps it out of
                                    // whatever pass the flow is in when it reports the count.
                                    handler.post {
                                        var lp = it.layoutParams
                                        if (lp == null) {
                                            lp = NewsContentHelper.getInstance().createLayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                        } else {
                                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                        }
                                        it.layoutParams = lp
                                    }
                                }
                            }
                        }
                        val handler = Handler(Looper.getMainLooper())
                        // Visibility is posted too. A report of zero lines hides the flow, and any
                        // other count shows it.
                        handler.post {
                            relatedTag.visibility = if (lineCount > 0) View.VISIBLE else View.GONE
                        }
                    }
                })
            }
            // The returned time view is the one the listener above widens when the entities need
            // more than one line.
            timeTextView = addEntityViews(relatedTag, item)
        }
    }

    /**
     * Opens only when the image loader already holds a non-empty cached file for the item's image
     * name. Otherwise the tap has no effect.
     */
    private fun openImagePreview(item: CommonEsBean, eventType: String?) {
        val file = imageLoader.getCacheFile(item.imageName)
        if (file != null && file.exists() && file.length() > 0L) {
            val imageList = ArrayList<String>()
            imageList.add(file.absolutePath)
            val bundle = Bundle()
            // The preview receives a single image at index 0, with the display-only flag set.
            bundle.putStringArrayList("image_list", imageList)
            bundle.putInt("image_index", 0)
            bundle.putBoolean("only_display", true)
            // The item itself is attached only for REPORTCHART rows whose sub_type is REPORT and
            // whose broker the helper allows for charts.
            if ("REPORTCHART" == eventType && "REPORT" == item.sub_type) {
                val newsContentHelper = NewsContentHelper.getInstance()
                val brokerId = item.brokerId
                if (newsContentHelper.isChartBrokerEnabled(brokerId)) {
                    bundle.putSerializable("es_entity", item)
                }
            }
            NewsContentHelper.getInstance().navigate("sirm://router/image_pre", bundle)
        }
    }

    /**
     * maxLines is set on every bind because a recycled TextView keeps its previous value.
     * Ellipsize is set only in the two-line case, so the unlimited types keep whatever ellipsize
     * the view already had.
     */
    private fun applyTitleStyle(titleTextView: TextView?, eventType: String?) {
        if (titleTextView == null) {
            return
        }
        if ("INTERACTION" == eventType || "CJAUTONEWS" == eventType || "EVENT" == eventType || "CJCAST" == eventType) {
            titleTextView.maxLines = Integer.MAX_VALUE
        } else {
            titleTextView.maxLines = 2
            titleTextView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Chooses title and content by event type. CJCAST and EVENT build both from buildSourceText
     * with their own flag sets. Other types take the title from the source text, while
     * INTERACTION, REPORTCHART and the remaining types each fill the content their own way. With
     * an empty type, no text is set and only the title visibility is recomputed from the title's
     * current text.
     */
    protected open fun bindContentViews(
        eventType: String?,
        item: T,
        titleTextView: TextView?,
        contentTextView: TextView?
    ) {
        val newsContentHelper = NewsContentHelper.getInstance()
        if (!StringUtils.isEmpty(eventType)) {
            if ("CJCAST" == eventType) {
                // The title takes the source text built with the second flag true, and the content
                // below is built from the same item with that flag false.
                val sourceFlag = newsContentHelper.buildSourceText(
                    item, true, isShowAuthor(), isShowStockLink(), false,
                    shouldShowEntity(eventType), isShowDocDetail()
                )
                if (titleTextView != null) {
                    titleTextView.text =
                        newsContentHelper.buildSpannedText(sourceFlag, null, CustomFontTagHandler(context, null, sourceFlag))
                }
                //内容
                var contentCustom =
                    newsContentHelper.buildSourceText(
                        item, false, isShowAuthor(), isShowStockLink(), false,
                        StringUtils.isEmpty(sourceFlag) && shouldShowEntity(eventType),
                        isShowDocDetail(), false, getHighlightLength(), isHighlightEnabled()
                    )
                // The entity is offered to the content only when the title's source text came out
                // empty, so it never appears in both views.
                if (contentTextView != null) {
                    // A positive highlight length switches to link mode. Web URLs are linked, and
                    // replaceLinks receives a listener that toggles the expanded state when the
                    // text is tapped.
                    if (getHighlightLength() > 0) {
                        // A transparent highlight colour keeps a tapped link from drawing a
                        // coloured selection background.
                        contentTextView.highlightColor = context.resources.getColor(
                            android.R.color.transparent,
                            null
                        )
                        contentTextView.autoLinkMask = Linkify.WEB_URLS
                        contentTextView.text = newsContentHelper.replaceLinks(
                            newsContentHelper.buildSpannedText(
                                contentCustom,
                                null, CustomFontTagHandler(context, null, contentCustom)
                            ),
                            item,
                            object : EsItemClickListener {
                                // Each tap flips customContentOpen between "true" and "false" and
                                // rebuilds the text. The listener passes itself to replaceLinks
                                // again, so the new spans keep toggling. Any other value,
                                // including null, leaves the text as it is. The state is stored on
                                // the item, so it survives rebinding.
                                override fun onItemClick(bean: CommonEsBean?) {
                                    if ("true" == item.customContentOpen) {
                                        item.customContentOpen = "false"
                                        // contentCustom is a captured var, so the rebuilt text
                                        // replaces the value every later tap starts from.
                                        contentCustom = NewsContentHelper.getInstance().buildSourceText(
                                            item, false, isShowAuthor(), isShowStockLink(), false,
                                            StringUtils.isEmpty(sourceFlag) && shouldShowEntity(eventType),
                                            isShowDocDetail(), false, getHighlightLength(), isHighlightEnabled()
                                        )
                                        contentTextView.text = NewsContentHelper.getInstance().replaceLinks(
                                            NewsContentHelper.getInstance().buildSpannedText(
                                                contentCustom,
                                                null, CustomFontTagHandler(context, null, contentCustom)
                                            ), item, this
                                        )
                                        return
                                    }
                                    if ("false" == item.customContentOpen) {
                                        item.customContentOpen = "true"
                                        contentCustom = NewsContentHelper.getInstance().buildSourceText(
                                            item, false, isShowAuthor(), isShowStockLink(), false,
                                            StringUtils.isEmpty(sourceFlag) && shouldShowEntity(eventType),
                                            isShowDocDetail(), false, getHighlightLength(), isHighlightEnabled()
                                        )
                                        contentTextView.text = NewsContentHelper.getInstance().replaceLinks(
                                            NewsContentHelper.getInstance().buildSpannedText(
                                                contentCustom,
                                                null, CustomFontTagHandler(context, null, contentCustom)
                                            ), item, this
                                        )
                                    }
                                }

                                // Only item clicks drive the toggle, so these two callbacks do
                                // nothing.
                                override fun onCjggClick(bean: CommonEsBean?) {}

                                override fun onEventTypeClick(bean: CommonEsBean?) {}
                            }
                        )
                        contentTextView.movementMethod = LinkMovementMethod.getInstance()
                        // Installing LinkMovementMethod makes the TextView focusable, and this
                        // line turns that back off.
                        contentTextView.isFocusable = false
                    } else {
                        contentTextView.text =
                            newsContentHelper.buildSpannedText(
                                contentCustom,
                                null, CustomFontTagHandler(context, null, contentCustom)
                            )
                        // Without a highlight length the content is plain, and any link handling
                        // from a recycled holder is switched off.
                        contentTextView.autoLinkMask = 0
                        contentTextView.movementMethod = null
                    }
                    // Visibility follows the helper's source flag for the item, not the content
                    // text built above. The content can therefore be hidden even after text was
                    // set.
                    contentTextView.visibility =
                        if (StringUtils.isEmpty(newsContentHelper.getShowSourceFlag(item))) View.GONE else View.VISIBLE
                }
            } else if ("EVENT" == eventType) {
                if (titleTextView != null) {
                    val sourceFlag = newsContentHelper.buildSourceText(
                        item,
                        false,
                        isShowAuthor(),
                        isShowStockLink(),
                        true,
                        shouldShowEntity(eventType),
                        isShowDocDetail()
                    )
                    // EVENT titles get link handling with this adapter as the click listener, so
                    // taps reach onItemClick.
                    titleTextView.autoLinkMask = Linkify.WEB_URLS
                    titleTextView.text = newsContentHelper.replaceLinks(
                        newsContentHelper.buildSpannedText(
                            sourceFlag, null,
                            CustomFontTagHandler(context, null, sourceFlag)
                        ), item, this
                    )
                    titleTextView.movementMethod = LinkMovementMethod.getInstance()
                    titleTextView.isFocusable = false
                }
                // EVENT content is the item's doc_detail, wrapped for CustomFontTagHandler. When
                // there is no doc_detail, the result is an empty Spanned, which hides the view.
                val title = getDocDetailSpanned(item)
                if (contentTextView != null) {
                    contentTextView.text = title
                    contentTextView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
                }
            } else {
                // Every type other than CJCAST and EVENT gets its title from this source text,
                // built with the same flags as the CJCAST title.
                val source = newsContentHelper.buildSourceText(
                    item,
                    true,
                    isShowAuthor(),
                    isShowStockLink(),
                    false,
                    shouldShowEntity(eventType),
                    isShowDocDetail()
                )
                if (titleTextView != null) {
                    titleTextView.text =
                        newsContentHelper.buildSpannedText(source, null, CustomFontTagHandler(context, null, source))
                }
                if ("INTERACTION" == eventType) {
                    if (contentTextView != null) {
                        // INTERACTION content uses the highlighted hint, and an empty hint hides
                        // the content. A positive highlight length enables the same
                        // link-and-toggle handling as the CJCAST content.
                        var text = newsContentHelper.buildHighlightedHint(item, getHighlightLength(), isHighlightEnabled())
                        if (!StringUtils.isEmpty(text)) {
                            if (getHighlightLength() > 0) {
                                contentTextView.highlightColor = context.resources.getColor(
                                    android.R.color.transparent,
                                    null
                                )
                                contentTextView.autoLinkMask = Linkify.WEB_URLS
                                contentTextView.text = newsContentHelper.replaceLinks(
                                    newsContentHelper.buildSpannedText(
                                        text,
                                        null, CustomFontTagHandler(context, null, text)
                                    ), item,
                                    object : EsItemClickListener {
                                        // Mirrors the CJCAST toggle. After customContentOpen
                                        // flips, the highlighted hint is rebuilt instead of the
                                        // source text, and the captured text var is reassigned.
                                        override fun onItemClick(bean: CommonEsBean?) {
                                            if ("true" == item.customContentOpen) {
                                                item.customContentOpen = "false"
                                                text = NewsContentHelper.getInstance()
                                                    .buildHighlightedHint(item, getHighlightLength(), isHighlightEnabled())
                                                contentTextView.text = NewsContentHelper.getInstance().replaceLinks(
                                                    NewsContentHelper.getInstance().buildSpannedText(
                                                        text,
                                                        null, CustomFontTagHandler(context, null, text)
                                                    ), item, this
                                                )
                                                return
                                            }
                                            if ("false" == item.customContentOpen) {
                                                item.customContentOpen = "true"
                                                text = NewsContentHelper.getInstance()
                                                    .buildHighlightedHint(item, getHighlightLength(), isHighlightEnabled())
                                                contentTextView.text = NewsContentHelper.getInstance().replaceLinks(
                                                    NewsContentHelper.getInstance().buildSpannedText(
                                                        text,
                                                        null, CustomFontTagHandler(context, null, text)
                                                    ), item, this
                                                )
                                            }
                                        }

                                        override fun onCjggClick(bean: CommonEsBean?) {}

                                        override fun onEventTypeClick(bean: CommonEsBean?) {}
                                    }
                                )
                                contentTextView.movementMethod = LinkMovementMethod.getInstance()
                                contentTextView.isFocusable = false
                            } else {
                                contentTextView.text =
                                    newsContentHelper.buildSpannedText(
                                        text,
                                        null, CustomFontTagHandler(context, null, text)
                                    )
                                contentTextView.autoLinkMask = 0
                                contentTextView.movementMethod = null
                            }
                            contentTextView.visibility = View.VISIBLE
                        } else {
                            contentTextView.visibility = View.GONE
                        }
                    }
                } else if ("REPORTCHART" == eventType) {
                    if (contentTextView != null) {
                        // REPORTCHART content appears only when the subclass enables hit
                        // highlighting and the item has an original title, which is formatted with
                        // the report-chart content string.
                        if (isHighlightHit()) {
                            val title = item.original_title
                            if (!StringUtils.isEmpty(title)) {
                                val titleFormat = context.getString(R.string.format_report_chart_content)
                                val chartContent = String.format(titleFormat, title)
                                // The text is wrapped in a font tag and every "font" is renamed to
                                // "customFont", producing the customFont tag that the
                                // CustomFontTagHandler passed in handles.
                                val fontContent = "<font>$chartContent</font>".replace("font", "customFont")
                                val content =
                                    newsContentHelper.buildSpannedText(fontContent, null, CustomFontTagHandler(context, null, fontContent))
                                contentTextView.text = content
                                contentTextView.visibility = View.VISIBLE
                            } else {
                                contentTextView.visibility = View.GONE
                            }
                        } else {
                            contentTextView.visibility = View.GONE
                        }
                    }
                } else if (contentTextView != null) {
                    // The default content shows hit text only when hit highlighting is enabled.
                    // Example: hitType VIEW, hit "h" and argument "a" build
                    // "<strong>[核心观点]</strong>：h<strong>[支持论据]</strong>：a". An empty hit leaves
                    // the builder empty even when an argument exists, and the content hides.
                    if (!isHighlightHit()) {
                        contentTextView.visibility = View.GONE
                    } else {
                        val builder = StringBuilder()
                        val hit = item.hit
                        if (!StringUtils.isEmpty(hit)) {
                            if ("VIEW" == item.hitType) builder.append("<strong>[核心观点]</strong>：")
                            builder.append(hit)
                            val argument = item.argument
                            if (!StringUtils.isEmpty(argument)) {
                                builder.append("<strong>[支持论据]</strong>：")
                                builder.append(argument)
                            }
                        }
                        if (TextUtils.isEmpty(builder)) {
                            contentTextView.visibility = View.GONE
                        } else {
                            val fontContent = "<font>$builder</font>".replace("font", "customFont")
                            val content =
                                newsContentHelper.buildSpannedText(fontContent, null, CustomFontTagHandler(context, null, fontContent))
                            contentTextView.text = content
                            contentTextView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // Title visibility is decided last, after every branch has set its text or left it.
        if (titleTextView != null) {
            val title = titleTextView.text?.toString() ?: ""
            titleTextView.visibility = if (!StringUtils.isEmpty(title)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the flow in a fixed order: the time view first, then for EVENT rows product chips,
     * then event entities or, failing those, stocks, and finally related entities for any type. It
     * returns the time view so convert's line-count listener can widen it.
     */
    private fun addEntityViews(layout: FlowLayout?, item: T?): TextView? {
        var timeTextView: TextView? = null
        if (item != null && layout != null) {
            val newsContentHelper = NewsContentHelper.getInstance()
            // The time view is built with the line count and the source-visibility flag. When the
            // helper returns null, nothing is added for the time.
            timeTextView = newsContentHelper.createTimeTextView(
                context,
                item,
                getLineCount(),
                isSourceVisible()
            )
            if (timeTextView != null) {
                layout.addView(timeTextView)
            }
            val type = item.type
            var entityList: ArrayList<CommonEsEntityBean>? = null
            var stockList: ArrayList<CommonEsBean.StockBean>? = null
            var productList: ArrayList<CommonEsBean.ProductBean>? = null
            // Products, event entities and stocks are gathered only for EVENT rows. For other
            // types these lists stay null, and only the time view and related entities are added.
            if ("EVENT" == type) {
                entityList = getEventEntityList(item)
                // Stocks are a fallback, taken only when the event entity list is null or empty
                // and the subclass allows stocks for this item.
                if (isStockVisible(item) && (entityList == null || entityList.isEmpty())) {
                    stockList = item.stock
                }
                // Product chips require both the subclass flag and a doc type that the helper
                // treats as special.
                if (isProductVisible() && newsContentHelper.isSpecialDocType(item.doctype)) {
                    productList = item.product
                }
            }
            if (productList != null && !productList.isEmpty()) {
                for (bean in productList) {
                    val name = bean.name
                    if (!StringUtils.isEmpty(name)) {
                        // Each product name becomes a new entity of keyword type CP, so the helper
                        // builds it like any other entity chip.
                        val entityBean = CommonEsEntityBean()
                        entityBean.keyword_type = "CP"
                        entityBean.keyword = name
                        val entityTextView = newsContentHelper.createEntityView(
                            context,
                            entityBean,
                            name,
                            context.resources.getColor(R.color.blue_product, null),
                            R.drawable.shape_entity_type_cp_bg,
                            true,
                            false,
                            false,
                            getLineCount() == 1
                        )
                        if (entityTextView != null) {
                            layout.addView(entityTextView)
                        }
                    }
                }
            }
            if (entityList != null && !entityList.isEmpty()) {
                for (entityBean in entityList) {
                    // Entities of type EMPTY, and entities without a display name, are skipped.
                    if ("EMPTY" != entityBean.entityType && !StringUtils.isEmpty(
                            entityBean.showEntity
                        )
                    ) {
                        val entityTextView =
                            newsContentHelper.createEntityView(
                                context,
                                entityBean,
                                entityBean.showEntity,
                                getEntityColor(entityBean),
                                getEntityBgColor(entityBean),
                                true,
                                false,
                                false,
                                (getLineCount() == 1)
                            )
                        if (entityTextView != null) {
                            layout.addView(entityTextView)
                        }
                    }
                }
            }
            // The entity check repeats the fallback rule: stock chips appear only when no event
            // entity exists.
            if (stockList != null && !(entityList != null && !entityList.isEmpty()) && !stockList.isEmpty()) {
                val maxStockCount = getMaxStockCount()
                for (i in stockList.indices) {
                    // A max count of 1 or more stops the loop at that index, while 0 or the
                    // default -1 means no cap. Example: with a max of 2 and five stocks, indices 0
                    // and 1 are handled and the loop breaks at i = 2. Nameless stocks are skipped
                    // but still use up an index.
                    if (1 <= maxStockCount && maxStockCount <= i) break
                    val bean = stockList[i]
                    if (!StringUtils.isEmpty(bean.name)) {
                        val entityBean = CommonEsEntityBean()
                        // The stock chip's entity carries only the stock code, and the stock name
                        // is passed separately as its title.
                        entityBean.stkCode = bean.code
                        val entityTextView = newsContentHelper.createEntityView(
                            context, entityBean, bean.name,
                            context.resources.getColor(R.color.black, null),
                            R.drawable.shape_entity_type_event_stock_2_bg,
                            true,
                            false,
                            true,
                            getLineCount() == 1
                        )
                        if (entityTextView != null) {
                            layout.addView(entityTextView)
                        }
                    }
                }
            }
            val bases = getRelatedEntities(item)
            if (bases != null && !bases.isEmpty()) {
                for (entityBean in bases) {
                    // The item's hot-news flag is copied onto each related entity before its name
                    // is read.
                    entityBean.setHotNews(item.isHotNews)
                    // For EVENT rows, an entity with an eventName is shown by that name. Its
                    // entityType is replaced by the key the helper derives from pos_neg, and the
                    // chip is built through the overridable createEntityView so subclasses can
                    // change it.
                    if ("EVENT" == type && !StringUtils.isEmpty(entityBean.eventName)) {
                        entityBean.entityType =
                            newsContentHelper.getPosNegKey(entityBean.pos_neg)
                        val entityTextView =
                            createEntityView(
                                entityBean,
                                entityBean.eventName,
                                getEntityColor(entityBean),
                                getEntityBgColor(entityBean)
                            )
                        if (entityTextView != null) {
                            layout.addView(entityTextView)
                        }
                    } else {
                        // In every other case, EMPTY entities are kept only for hot news, and
                        // entities whose name for the current hot-news state is empty are skipped.
                        if (!item.isHotNews && "EMPTY" == entityBean.entityType) continue
                        if (!StringUtils.isEmpty(
                                entityBean.getName(
                                    item.isHotNews
                                )
                            )
                        ) {
                            val entityTextView =
                                newsContentHelper.createEntityView(
                                    context,
                                    entityBean,
                                    entityBean.getName(item.isHotNews),
                                    getEntityColor(entityBean),
                                    getEntityBgColor(entityBean),
                                    true,
                                    isEntityOpen(),
                                    false,
                                    (getLineCount() == 1)
                                )
                            if (entityTextView != null) {
                                layout.addView(entityTextView)
                            }
                        }
                    }
                }
            }
            // When convert has installed a line-count listener, that listener controls visibility.
            // Only in the other cases is visibility set here from the child count.
            if (item.timeEntityTogether != null || getLineCount() == 1) {
                layout.visibility = if (layout.childCount > 0) View.VISIBLE else View.GONE
            }
        }
        return timeTextView
    }

    /**
     * Default true. Both the title and the content builders in bindContentViews receive it, though
     * CJCAST content uses it only when its title source is empty.
     */
    protected open fun shouldShowEntity(eventType: String?): Boolean {
        return true
    }

    /**
     * Returns an empty SpannableStringBuilder for a null item or empty doc_detail, so callers can
     * test the result with TextUtils.isEmpty.
     */
    private fun getDocDetailSpanned(item: CommonEsBean?): Spanned {
        return if (item != null && !StringUtils.isEmpty(item.doc_detail)) {
            val docDetail = "<font>${item.doc_detail}</font>"
            val content = docDetail.replace("font", "customFont")
            NewsContentHelper.getInstance().buildSpannedText(
                content,
                null, CustomFontTagHandler(context, null, content)
            )
        } else {
            SpannableStringBuilder()
        }
    }

    /**
     * A pos_neg of "2" marks a promote doc. The entity is changed in place to keyword type CP with
     * the title as its keyword, and the same flag is passed to the helper in the slot where the
     * other callers in this class pass true.
     */
    open fun createEntityView(
        entity: CommonEsEntityBean?,
        title: String?,
        textColor: Int,
        bgRes: Int
    ): View? {
        var isPromoteDoc = false
        if (entity != null) {
            isPromoteDoc = entity.pos_neg == "2"
            if (isPromoteDoc) {
                entity.keyword_type = "CP"
                entity.keyword = title
            }
        }
        val newsContentHelper = NewsContentHelper.getInstance()
        val entityTextView = newsContentHelper.createEntityView(
            context,
            entity,
            title,
            textColor,
            bgRes,
            isPromoteDoc,
            false,
            false,
            getLineCount() == 1
        )
        return entityTextView
    }

    /**
     * The result is passed in the slot where the product and stock chips pass a drawable resource
     * id.
     */
    abstract fun getEntityBgColor(entity: CommonEsEntityBean?): Int

    /**
     * Text colour for entity and related-entity chips. It is called once for each chip built.
     */
    abstract fun getEntityColor(entityBean: CommonEsEntityBean?): Int

    /**
     * Default -1. In this class only the value 1 changes behaviour: it selects single-line chips
     * and skips the line-count listener.
     */
    open protected fun getLineCount(): Int {
        return -1
    }

    /**
     * Product chips are considered only for EVENT rows and special doc types.
     */
    protected open fun isProductVisible(): Boolean {
        return true
    }

    /**
     * Default -1. Any value below 1 leaves the stock list uncapped.
     */
    open protected fun getMaxStockCount(): Int {
        return -1
    }

    /**
     * Consulted only for EVENT rows that have no event entities.
     */
    open protected fun isStockVisible(item: T): Boolean {
        return true
    }

    /**
     * The default null gives EVENT rows no event entities, so they fall back to stocks.
     */
    protected open fun getEventEntityList(item: T): ArrayList<CommonEsEntityBean>? {
        return null
    }

    /**
     * Related entities are added for rows of every type, and the default null adds none.
     */
    protected open fun getRelatedEntities(item: T): ArrayList<CommonEsEntityBean>? {
        return null
    }

    /**
     * Passed only when building related entities that are not EVENT event names.
     */
    protected open fun isEntityOpen(): Boolean {
        return false
    }

    /**
     * Passed to the helper when the time view is built.
     */
    protected open fun isSourceVisible(): Boolean {
        return false
    }

    /**
     * Off by default, which keeps the stock-source container empty and hidden.
     */
    open protected fun isStockSourceEnabled(): Boolean {
        return false
    }

    /**
     * Acts only on EVENT items; null items and other types are ignored.
     */
    override fun onBeanSelected(item: CommonEsBean?, isNeedDetail: Boolean) {
        if (item != null && "EVENT" == item.type) {
            if (isNeedDetail) {
                val docType = item.doctype
                // Doc types 1, 2, 4 and 9 open the stock detail overlay, and 8 opens auto news.
                // Type 3 falls through to onEventTypeClick, and other types do nothing. Without
                // isNeedDetail, every EVENT item goes to onEventTypeClick.
                if ("1" == docType ||
                    "2" == docType ||
                    "4" == docType ||
                    "9" == docType
                ) {
                    // The overlay is attached to the top activity's decor view, and the step is
                    // skipped when that activity is finishing. The view is also registered with
                    // the helper, and onDismiss clears both references.
                    val activity = ActivityTracker.getTopActivity()
                    if (activity != null) {
                        if (activity.isFinishing) return
                        if (stockDetailView == null) {
                            val view = StockDetailEventView(
                                context,
                                item,
                                getFirstStockName(item.stock),
                                this
                            )
                            stockDetailView = view
                            val decor = activity.window?.decorView
                            if (decor is ViewGroup) {
                                decor.addView(view)
                            }
                            NewsContentHelper.getInstance().setStockDetailView(view)
                        }
                    }
                    return
                }
                // Doc type 8 opens auto news for the item's id, title and open name, then returns.
                if ("8" == docType) {
                    NewsContentHelper.getInstance().openAutoNews(
                        context,
                        item.id,
                        item.title,
                        "https://www.app-host.example/zhishu/jumpToZhishu.htm",
                        item.openName,
                        null
                    )
                    return
                }
                if ("3" != docType) {
                    return
                }
            }
            onEventTypeClick(item)
        }
    }

    /**
     * Detail loads only for event types the helper marks as special. showEventDetail and
     * showAttachments are the view methods that put results from this presenter on screen.
     */
    override fun onEventTypeClick(item: CommonEsBean?) {
        if (item != null && NewsContentHelper.getInstance().isSpecialEventType(item)) {
            presenter.loadEventDetail(item)
        }
    }

    /**
     * Opens the stock list overlay for a non-empty list and hides the event detail overlay
     * meanwhile; onStockListDismissed shows it again. If a stock list is already open, the new
     * list is not shown, although the detail overlay is still hidden.
     */
    override fun showAttachments(
        folder: String?,
        fileList: java.util.ArrayList<*>?
    ) {
        if (fileList != null) {
            val activity = ActivityTracker.getTopActivity()
            if (activity != null) {
                if (activity.isFinishing) return
                if (!fileList.isEmpty()) {
                    eventDetailView?.visibility = View.GONE
                    if (null == stockListView) {
                        // The presenter hands over the event list of EventStockListResult.
                        @Suppress("UNCHECKED_CAST")
                        val view = EventStockListView(context, folder, fileList as java.util.ArrayList<EventStockListResult.EventsBean>)
                        stockListView = view
                        view.setOnTypeStockEventClickListener(this)
                        val decor = activity.window?.decorView
                        if (decor is ViewGroup) {
                            decor.addView(view)
                        }
                        NewsContentHelper.getInstance().registerStockListView(view)
                    }
                }
            }
        }
    }

    /**
     * There are three outcomes. Empty contents with a custom detail of doctype "4" open a
     * document. Empty contents with event type changes and an event open the event detail overlay.
     * Non-empty contents open the content overlay. Each overlay is added only while its field is
     * null.
     */
    override fun showEventDetail(model: EventDetailResult?) {
        if (model != null) {
            val activity = ActivityTracker.getTopActivity()
            if (activity != null) {
                if (activity.isFinishing) return
                val contents = model.contents
                if (contents == null || contents.isEmpty()) {
                    val customDetail = model.customDetail
                    if (customDetail != null && "4" == customDetail.doctype) {
                        NewsContentHelper.getInstance().openDocument(
                            null,
                            customDetail.docid,
                            customDetail.ifid,
                            customDetail.title,
                            customDetail.openName,
                            null
                        )
                        return
                    }
                    val eventTypeList = model.eventTypeCHGs
                    if (eventTypeList != null) {
                        val event = model.event
                        if (event != null) {
                            if (null == eventDetailView) {
                                val view = EventDetailView(context, model, this)
                                eventDetailView = view
                                view.setOnTypeStockEventClickListener(this)
                                val decor = activity.window?.decorView
                                if (decor is ViewGroup) {
                                    decor.addView(view)
                                }
                                NewsContentHelper.getInstance().registerEventDetailView(view)
                            }
                        }
                    }
                    // Empty contents never reach the content overlay, even when no event overlay
                    // was shown.
                    return
                }
                if (null == contentDetailView) {
                    val view = EventContentDetailView(context, model)
                    contentDetailView = view
                    view.setOnTypeStockEventClickListener(this)
                    val decor = activity.window?.decorView
                    if (decor is ViewGroup) {
                        decor.addView(view)
                    }
                    NewsContentHelper.getInstance().registerContentDetailView(view)
                }
            }
        }
    }


    /**
     * Gives the stock detail overlay the first stock's name, or null when there are no stocks.
     */
    private fun getFirstStockName(stockList: ArrayList<CommonEsBean.StockBean>?): String? {
        return if (stockList == null || stockList.isEmpty()) null else stockList[0].name
    }

    /**
     * An empty ifid is ignored. Otherwise the stock list for that ifid is requested along with the
     * file path.
     */
    override fun onStockSelected(ifid: String?, filePath: String?, docType: String?) {
        if (!StringUtils.isEmpty(ifid)) {
            presenter.loadEventStockList(filePath, ifid)
        }
    }

    /**
     * Runs the captcha download on the top activity with this adapter as the listener. Nothing
     * happens when that activity is finishing or is not a BaseActivity.
     */
    override fun downloadWithCode(
        dialogMsg: String?,
        url: String?,
        info: DownloadInfo?
    ) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.downloadWithCaptcha(url, info, this)
            }
    }

    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        info: DownloadInfo?,
        extra: String?
    ) {
        if (status != null) {
            when (status) {
                // A not-logged-in status is reported through handleErrorResult as an HttpResult
                // with code 302 that carries extra. Every other status goes to the helper with
                // this adapter as the callback, and a null status is ignored.
                ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                    handleErrorResult(HttpResult(302, extra))
                }
                else -> NewsContentHelper.getInstance().handleDownloadStatus(status, info, extra, this)
            }
        }
    }

    /**
     * Shows the error's message, or the fallback download-failed text when there is no message.
     */
    override fun onDownloadError(e: Throwable?) {
        NewsContentHelper.getInstance().showToast(
            ExStringUtils.getString(
                e?.message,
                "下载失败，请重试"
            )
        )
    }

    /**
     * Like the view methods below, this forwards only to a top activity that is a BaseActivity and
     * not finishing. Otherwise the result is dropped without notice.
     */
    override fun handleErrorResult(result: HttpResult?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.handleErrorResult(result)
            }
    }

    /**
     * Call when the host is done with the adapter. It clears the image loader and destroys the
     * presenter; because the presenter is lazy, this also creates it if it was never used.
     */
    fun release() {
        imageLoader.clear()
        presenter.destroy()
    }

    override fun isDismissOnConfirm(): Boolean {
        return true
    }

    override fun showMessage(msg: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.showMessage(msg)
            }
    }

    override fun showProgress(msg: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.showProgress(msg)
            }
    }

    override fun hideProgress() {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.hideProgress()
            }
    }

    /**
     * The captcha image path is passed to the activity's showGraphCodeImage.
     */
    override fun showJudgeError(path: String) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null)
            if (!activity.isFinishing && activity is BaseActivity<*, *>) {
                activity.showGraphCodeImage(path)
            }
    }

    /**
     * Returns the activity's dialog, or null when no live BaseActivity is on top, so callers have
     * to handle null.
     */
    override fun showErrorDialog(
        title: String?,
        msg: String?,
        callback: ConfirmCallback?,
        cancelCallback: CancelCallback?,
        followSystem: Boolean
    ): ConfirmPopupView? {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null) if (!activity.isFinishing && activity is BaseActivity<*, *>) {
            return activity.showErrorDialog(title, msg, callback, cancelCallback, followSystem)
        }
        return null
    }

    /**
     * Default -1. Only a positive value enables link mode and the expand toggle in
     * bindContentViews.
     */
    open protected fun getHighlightLength(): Int {
        return -1
    }

    open protected fun isHighlightEnabled(): Boolean {
        return false
    }

    /**
     * Controls the REPORTCHART content and the default hit content; when false, both are hidden.
     */
    open protected fun isHighlightHit(): Boolean {
        return false
    }

    /**
     * Passed to the helper's item-click handling in itemClick.
     */
    open protected fun isStockListEnabled(): Boolean {
        return false
    }

    /**
     * Passed to the helper when it builds the rank-name chip for REPORT rows.
     */
    open protected fun isCustomOpen(): Boolean {
        return false
    }

    /**
     * Each overlay field is non-null while its overlay is attached. Its dismiss callback resets
     * the field and unregisters the view from the helper, which lets the next request open a new
     * overlay.
     */
    private var contentDetailView: EventContentDetailView? = null
    private var eventDetailView: EventDetailView? = null

    override fun onContentDetailDismissed() {
        contentDetailView = null
        NewsContentHelper.getInstance().registerContentDetailView(null)
    }

    /**
     * Entity and link taps go to the helper, with this adapter passed as the listener.
     */
    override fun onItemClick(item: CommonEsBean?) {
        NewsContentHelper.getInstance().onEntityClick(item, this)
    }

    private var stockListView: EventStockListView? = null
    override fun onStockListDismissed() {
        stockListView = null
        NewsContentHelper.getInstance().registerStockListView(null)
        // Shows again the event detail overlay that showAttachments hid while the stock list was
        // open.
        eventDetailView?.visibility = View.VISIBLE
    }

    override fun onEventDetailDismissed() {
        eventDetailView = null
        NewsContentHelper.getInstance().registerEventDetailView(null)
    }

    /**
     * Clears the stock detail overlay so that the next selection can open a new one.
     */
    override fun onDismiss() {
        stockDetailView = null
        NewsContentHelper.getInstance().setStockDetailView(null)
    }

    /**
     * Switches getShowSource between two orders. When false, broker, industry and doc type name
     * lead the source for every type. When true, only REPORT adds them, and BULLETIN, CONF,
     * INVESTOR and INTERACTION add the broker.
     */
    protected open fun isNewsStyle(): Boolean {
        return false
    }

    /**
     * Passed to every buildSourceText call in bindContentViews.
     */
    protected open fun isShowStockLink(): Boolean {
        return false
    }

    /**
     * Builds the source line once per item and caches it in item.showSource. A non-empty cache is
     * returned unchanged, so flag changes after the first build do not show until showSource is
     * cleared. Segments are joined with " | " or two non-breaking spaces, then passed to the
     * helper for formatting.
     */
    protected open fun getShowSource(item: CommonEsBean?): String {
        if (item != null) {
            if (!StringUtils.isEmpty(item.showSource)) {
                return item.showSource
            }
            var builder = StringBuilder()
            val type = item.type
            val brokerName = item.brokerName
            val docTypeName = item.docTypeName
            val openName = item.openName
            val author = item.author
            val industryCode = item.industryCode
            // An industry code is resolved to a name through the helper; without a code, the
            // item's own industry text is used.
            val industry = if (!StringUtils.isEmpty(industryCode)) {
                NewsContentHelper.getInstance().getIndustryName(industryCode)
            } else {
                item.industry
            }
            val stocknames = item.stocknames
            if (!isNewsStyle()) {
                if (!StringUtils.isEmpty(brokerName)) {
                    builder.append(brokerName)
                }
                if (!StringUtils.isEmpty(industry)) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(" | ")
                    }
                    builder.append(industry)
                }
                if (!StringUtils.isEmpty(docTypeName)) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(" | ")
                    }
                    builder.append(docTypeName)
                }
            }
            // Example: a REPORT in non-news style with broker "A", industry "B", no doc type name
            // and author "C". The prefix gives "A | B", and appendAuthor adds " | C", so the text
            // is "A | B | C" before formatting.
            when (type) {
                "REPORT" -> {
                    if (isNewsStyle() && !StringUtils.isEmpty(brokerName)) {
                        builder.append(brokerName)
                    }
                    // In news style, an entity2GS of "0" leaves the industry out of a REPORT
                    // source.
                    if (isNewsStyle() && !StringUtils.isEmpty(industry) && "0" != item.entity2GS) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(" | ")
                        }
                        builder.append(industry)
                    }
                    if (isNewsStyle() && !StringUtils.isEmpty(docTypeName)) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(" | ")
                        }
                        builder.append(docTypeName)
                    }
                    builder = appendAuthor(builder, author, true)
                }
                "RATINGREPORT" -> {
                    if (isNewsStyle()) {
                        builder = appendOpenName(builder, openName, item, true)
                    }
                    // The issue name follows after two non-breaking spaces and is wrapped in a
                    // highlight colour.
                    val issueName = item.issue_name
                    if (!StringUtils.isEmpty(issueName)) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append("&nbsp;&nbsp;")
                        }
                        builder.append("<font color='#bc8500'>")
                        builder.append(issueName)
                        builder.append("</font>")
                    }
                }
                "BULLETIN", "CONF", "INVESTOR" -> {
                    if (isNewsStyle() && !StringUtils.isEmpty(brokerName)) {
                        builder.append(brokerName)
                    }
                }
                "INTERACTION" -> {
                    if (isNewsStyle() && !StringUtils.isEmpty(brokerName)) {
                        builder.append(brokerName)
                    }
                    if (!StringUtils.isEmpty(stocknames)) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append("&nbsp;&nbsp;")
                        }
                        builder.append(stocknames)
                    }
                }
                "NEWS", "EVENT", "CJAUTONEWS" -> {
                    // Only NEWS in news style requires a valid openId for the open name; the other
                    // two types skip that check.
                    builder = appendOpenName(builder, openName, item, isNewsStyle() && "NEWS" == type)
                    if ("NEWS" == type && isAuthorShown()) {
                        builder = appendAuthor(builder, author, false)
                    }
                }
                "CUSTOMERDOC" -> {
                    builder = appendAuthor(builder, author, false)
                }
                "PROMOTE" -> {
                    if (isNewsStyle()) {
                        builder = appendOpenName(builder, openName, item, false)
                    }
                }
                "AUTONEWS_GG" -> {
                    builder = appendOpenName(builder, openName, item, false)
                }
                "REPORTCHART" -> {
                    // A REPORTCHART from a product gets the product label appended, and other sub
                    // types add nothing here.
                    if ("PRODUCT" == item.sub_type) {
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(" | ")
                        }
                        builder.append(context.getString(R.string.name_zs))
                    }
                }
                "CJCAST" -> {
                    // In news style, CJCAST shows the stock names when there is no open name;
                    // otherwise it falls back to the open name.
                    if (isNewsStyle() && !StringUtils.isEmpty(stocknames) && StringUtils.isEmpty(openName)) {
                        builder.append(stocknames)
                    } else {
                        builder = appendOpenName(builder, openName, item, false)
                    }
                }
            }
            var source = NewsContentHelper.getInstance().formatSourceText(builder.toString())
            // There are three cases. No rating text means the flag is false and the source is
            // kept. Rating text with an empty source makes the rating the source, with the flag
            // false. Both present sets the flag true, and convert then shows the rating in its own
            // view.
            val ratingText = getReportRatingText(item)
            if (StringUtils.isEmpty(ratingText)) {
                item.isReportRatingSingle = false
            } else if (StringUtils.isEmpty(source)) {
                item.isReportRatingSingle = false
                source = ratingText
            } else {
                item.isReportRatingSingle = true
            }
            // The cached value keeps the customFont wrapping, so later binds return exactly this
            // string.
            item.showSource = "<font>$source</font>".replace("font", "customFont")
            return item.showSource
        }
        return ""
    }

    //猜你喜欢的来源用高亮色标记
    private fun appendOpenName(
        builder: StringBuilder?,
        openName: String,
        bean: CommonEsBean?,
        checkOpenId: Boolean
    ): StringBuilder {
        // With checkOpenId set, the name needs an openId that is non-empty and not "0". When the
        // name is added, a " | " separator comes first if the builder already has text.
        val result = builder ?: StringBuilder()
        val openId = bean?.openId ?: ""
        if (!StringUtils.isEmpty(openName) &&
            (!checkOpenId || !StringUtils.isEmpty(openId) && "0" != openId)
        ) {
            if (!TextUtils.isEmpty(result)) {
                result.append(" | ")
            }
            if (bean != null && !StringUtils.isEmpty(bean.guessLikeOpenId)) {
                result.append("<font color='#bc8500'>")
            }
            result.append(openName)
            if (bean != null && !StringUtils.isEmpty(bean.guessLikeOpenId)) {
                result.append("</font>")
            }
        }
        return result
    }

    /**
     * Skips an empty author and the default author string. The separator is added only when the
     * incoming builder already has text, and isSeparator chooses " | " over two non-breaking
     * spaces.
     */
    private fun appendAuthor(builder: StringBuilder?, author: String, isSeparator: Boolean): StringBuilder {
        val result = builder ?: StringBuilder()
        if (!StringUtils.isEmpty(author) &&
            context.resources.getString(R.string.author_default) != author
        ) {
            if (!TextUtils.isEmpty(builder)) {
                result.append(if (isSeparator) " | " else "&nbsp;&nbsp;")
            }
            result.append(author)
        }
        return result
    }

    /**
     * Applies only to REPORT items, and only when the subclass enables ratings. Rating, target
     * price and net profit each add a down label, an arrow and the formatted current and previous
     * values when their type is "-1", with line breaks between them.
     */
    private fun getReportRatingText(item: CommonEsBean?): String {
        if (isReportRatingEnabled() && item != null && "REPORT" == item.type) {
            val info = StringBuilder()
            if (!StringUtils.isEmpty(item.investranktype) && "-1" == item.investranktype) {
                info.append(context.getString(R.string.rating_down))
                info.append(NewsContentHelper.getInstance().getRatingArrow())
                info.append("&nbsp;")
                val format = context.getString(R.string.format_report_source)
                info.append(String.format(format, item.investrankname, item.preinvestrankname))
            }
            if (!StringUtils.isEmpty(item.targetpricetype) && "-1" == item.targetpricetype) {
                if (!StringUtils.isEmpty(info.toString())) {
                    info.append("<br/>")
                }
                info.append(context.getString(R.string.target_down))
                info.append(NewsContentHelper.getInstance().getRatingArrow())
                info.append("&nbsp;")
                val format = context.getString(R.string.format_report_source)
                info.append(String.format(format, item.targetprice, item.pretargetprice))
            }
            if (!StringUtils.isEmpty(item.netprofittype) && "-1" == item.netprofittype) {
                if (!StringUtils.isEmpty(info.toString())) {
                    info.append("<br/>")
                }
                info.append(context.getString(R.string.profit_down))
                info.append(NewsContentHelper.getInstance().getRatingArrow())
                info.append("&nbsp;")
                val format = context.getString(R.string.format_report_source)
                info.append(String.format(format, item.netprofit, item.prenetprofit))
            }
            // An investrank of 40, 50 or 60 appends its label, after a non-breaking space when
            // text precedes it. Any other rank adds nothing.
            if (!StringUtils.isEmpty(item.investrank)) {
                if (!StringUtils.isEmpty(info.toString())) {
                    info.append("&nbsp;")
                }
                when (item.investrank) {
                    "40" -> info.append(context.getString(R.string.rating_40))
                    "50" -> info.append(context.getString(R.string.rating_50))
                    "60" -> info.append(context.getString(R.string.rating_60))
                }
            }
            var text = info.toString().trim()
            if (!StringUtils.isEmpty(text)) {
                // The trimmed text is wrapped in one colour for night mode and another otherwise,
                // and a null night-mode value counts as day. Empty text stays empty.
                text = if (getNightMode() == true) {
                    "<font color='#3FE77B'>$text</font>"
                } else {
                    "<font color='#23912B'>$text</font>"
                }
            }
            return text
        }
        return ""
    }

    /**
     * Passed to the helper when it builds the stock chip text for REPORT rows.
     */
    open protected fun isSpannedEnabled(): Boolean {
        return false
    }

    /**
     * Passed to the helper's item-click handling in itemClick.
     */
    protected open fun isDetailMode(): Boolean {
        return false
    }

    /**
     * Passed to every buildSourceText call in bindContentViews.
     */
    protected open fun isShowAuthor(): Boolean {
        return false
    }

    /**
     * Passed to every buildSourceText call in bindContentViews.
     */
    protected open fun isShowDocDetail(): Boolean {
        return false
    }

    override fun itemClick(view: BaseRvViewHolder, position: Int) {
        super.itemClick(view, position)
        // Adapter positions include the headers, so the header count is subtracted to index data.
        // Positions outside the data range are ignored.
        val positionNew = position - headerLayoutCount
        if (positionNew >= 0 && positionNew < data.size) {
            val item: CommonEsBean = data[positionNew]
            currentBean = item
            // If the helper reports that the item was updated, the row is rebound with the raw
            // position, which is the row's position in the adapter.
            val isUpdated = NewsContentHelper.getInstance()
                .handleItemClickSimple(item, this, this, isStockListEnabled(), isDetailMode())
            if (isUpdated) notifyItemChanged(position)
        }
    }

    /**
     * Acknowledges the saved download id, then records a view for the last tapped row. The id
     * comes from onDownloadIdSaved, so that callback has to run before this one for the
     * acknowledgement to carry it.
     */
    override fun onDownloadFinished(file: File?) {
        presenter.ackDownloadLog(downloadId)
        val item = currentBean
        if (item != null) {
            presenter.recordDocView(item.id, item.type, item.attid)
        }
    }

    override fun onDownloadIdSaved(id: String?) {
        // Stored for the acknowledgement in onDownloadFinished.
        downloadId = ExStringUtils.getString(id)
    }

    override fun refreshGraphCode(downloadId: String?) {
        // Requests a new captcha for the given download.
        presenter.downloadCaptcha(downloadId)
    }

    /**
     * Off by default, so only REPORTCHART rows show images.
     */
    protected open fun isImageVisible(): Boolean {
        return false
    }

    //从item中捕获的图片链接
    private fun getPicUrl(item: CommonEsBean?): String {
        // An item without a pic gets no image. The endpoint depends on the type and passes pic as
        // the id, except in the default case, which passes the item id; REPORTCHART also adds the
        // doc id.
        if (item != null) {
            val source = item
            if (StringUtils.isEmpty(source.pic)) return ""
            when (item.type) {
                "PROMOTE" -> return "https://www.app-host.example/adtopic/get_ad_topic_pic.htm?pic=" + source.pic
                "REPORT" -> return "https://www.app-host.example/imageserver/image.htm?size=600&id=" + source.pic
                "REPORTCHART" -> return "https://www.app-host.example/newsadapter/uploader/download.htm?loadType=chartpicture&size=600&id=" + source.pic + "&docId=" + source.docid
                else -> return "https://www.app-host.example/newsadapter/cjnews/news_file.htm?size=600&cover_image=true&id=" + source.id
            }
        }
        return ""
    }

    /**
     * Downloads the item's announcement as a pdf attachment keyed by docid, with its page numbers.
     * Null items are ignored.
     */
    override fun onCjggClick(item: CommonEsBean?) {
        if (item != null) {
            DownloadDialogHelper.getInstance().downloadAttachment(
                item.docid,
                "",
                "newsadapter/cjgg/click.htm?ggid=" + item.docid,
                item.url,
                item.title,
                "pdf",
                "公司公告",
                item.customAttachPageNum,
                item.pageNum,
                "0"
            )
        }
    }

    /**
     * Off by default, which leaves the rating text empty and isReportRatingSingle false.
     */
    open protected fun isReportRatingEnabled(): Boolean {
        return false
    }

    /**
     * Only NEWS rows check this before appending the author.
     */
    open protected fun isAuthorShown(): Boolean {
        return false
    }

    /**
     * Defaults to showing tags for every type.
     */
    protected open fun isTypeTagVisible(eventType: String?): Boolean {
        return true
    }

    /**
     * The default null hides the divider on every row.
     */
    protected open fun getLineColor(): Int? {
        return null
    }

}
