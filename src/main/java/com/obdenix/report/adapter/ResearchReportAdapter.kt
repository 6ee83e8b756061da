/*
 * Binds each row of a RecyclerView list of ReportsBean items and opens the row that is tapped. A
 * row is either a news item (isNews) or a report. News rows get a tagged title and a one-line
 * author/time source. Report rows get a truncated summary, a joined source line and a flow of
 * stock, rank and date tags. The adapter also serves as view and download callback for a lazily
 * built EventPresenter and for NewsContentHelper.openReportItem. A click stores currentBean and
 * onDownloadIdSaved stores downloadId, and onDownloadFinished reads both. UI requests are passed
 * on only when the current activity is an unfinished BaseActivity; otherwise they are dropped.
 */
package com.obdenix.report.adapter

import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdenix.ktframework.app.base.EventDetailView2
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.mvp.BaseRvQuickAdapter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView
import com.obdenix.mobile.baseui.base.BaseRvViewHolder
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.mobile.baseui.widget.FlowLayout
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.report.R
import com.obdenix.report.model.ResearchReportResult.ReportsBean
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import java.io.File
import java.util.ArrayList
import listener.CancelCallback
import listener.ConfirmCallback

/**
 * 研报列表item适配器
 */
class ResearchReportAdapter(
    list: ArrayList<ReportsBean>?
) : BaseRvQuickAdapter<ReportsBean>(R.layout.research_report_list_item, list), DownloadDialogHelper.DownloadListener2, EventDetailView2, AttachDownloadCallback {
    /**
     * Set by itemClick before an item is opened and read by onDownloadFinished to record the doc
     * view; stays null until some row has been clicked, in which case only the download log is
     * acknowledged.
     */
    private var currentBean: CommonEsBean? = null

    override fun isDismissOnConfirm(): Boolean {
        return true
    }

    /**
     * Every view is looked up by id and skipped when absent from the layout. Each branch sets
     * visibility, colour and line limits explicitly, so a recycled holder never keeps state from a
     * row of the other kind.
     */
    override fun convert(holder: BaseRvViewHolder, item: ReportsBean) {
        holder.itemView.setBackgroundColor(getViewBackgroundColor())

        val tvItemTitle = holder.itemView.findViewById<TextView>(R.id.tvItemTitle)
        if (tvItemTitle != null) {
            holder.setTypeface(tvItemTitle, "iconfont.ttf")

            // News titles come from buildNewsTitle, other titles from the helper's buildTitleHtml;
            // the same html string is handed to CustomFontTagHandler so the custom tags can be
            // resolved against it.
            val html = if (item.isNews) buildNewsTitle(item) else NewsContentHelper.getInstance2().buildTitleHtml(item)
            tvItemTitle.text = NewsContentHelper.getInstance2().toSpanned(html, null, CustomFontTagHandler(context, null, html))

            // The read colour applies only to non-news items whose READ_LOG is positive; news rows
            // always use the normal title colour.
            if (item.getREAD_LOG() > 0 && !item.isNews) {
                tvItemTitle.setTextColor(getReadColor())
            } else {
                tvItemTitle.setTextColor(getTitleColor())
            }
        }

        val tvItemContent = holder.itemView.findViewById<TextView>(R.id.tvItemContent)
        if (tvItemContent != null) {
            if (item.isNews) {
                tvItemContent.visibility = View.GONE
            } else {
                holder.setTypeface(tvItemContent, "iconfont.ttf")
                tvItemContent.setTextColor(getContentColor())
                //显示核心观点和支持论据
                val content = StringBuilder()
                // Each part is cut by truncateText to 50, and the <br/> is added only when both
                // parts exist. Example: viewPoint "A", argument "B" gives
                // "<strong>[核心观点]</strong>：A<br/><strong>[支持论据]</strong>：B"; with no reportView or
                // both parts empty the view is hidden.
                val reportView = item.reportView
                if (reportView != null) {
                    val helper = NewsContentHelper.getInstance2()
                    val viewPoint = helper.replaceClassWithColor(reportView.viewPoint)
                    if (!StringUtils.isEmpty(viewPoint)) {
                        content.append("<strong>[核心观点]</strong>：").append(helper.truncateText(viewPoint, 50))
                    }
                    val reasonEntity = helper.replaceClassWithColor(reportView.argument)
                    if (!StringUtils.isEmpty(reasonEntity)) {
                        if (!StringUtils.isEmpty(viewPoint)) {
                            content.append("<br/>")
                        }
                        content.append("<strong>[支持论据]</strong>：").append(helper.truncateText(reasonEntity, 50))
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    // The replace rewrites every "font" in the string, so both the outer wrapper
                    // and any font tags inside the content become customFont tags handled by
                    // CustomFontTagHandler.
                    val tagContent = "<font>$content</font>".replace("font", "customFont");
                    tvItemContent.text = NewsContentHelper.getInstance2().toSpanned(tagContent, null, CustomFontTagHandler(context, null, tagContent))
                    tvItemContent.visibility = View.VISIBLE
                } else {
                    tvItemContent.visibility = View.GONE
                }
            }
        }

        //分析师、评论等source处理
        val tvItemSource = holder.itemView.findViewById<TextView>(R.id.tvItemSource)
        if (tvItemSource != null) {
            tvItemSource.setTextColor(getDetailColor())
            holder.setTypeface(tvItemSource, "iconfont.ttf")

            val author = item.author
            val brokerName = item.brokerName
            val content = StringBuilder()
            val helper = NewsContentHelper.getInstance2()
            // The author is shown unless it is empty or equals the default author string; the
            // broker name is the fallback. The formatted createat time is then joined with " | ",
            // and formatCreateTime is told whether nothing precedes it.
            if (item.isNews) {
                if (!StringUtils.isEmpty(author) && context.getString(com.obdenix.xnframework.app.R.string.author_default) != author) {
                    content.append(author)
                } else if (!StringUtils.isEmpty(brokerName)) {
                    content.append(brokerName)
                }
                val timeText = helper.formatCreateTime(context, item.createat, true, TextUtils.isEmpty(content))
                if (!StringUtils.isEmpty(timeText)) {
                    if (!TextUtils.isEmpty(content)) {
                        content.append(" | ")
                    }
                    content.append(timeText)
                }
                // Limits news source lines to one ellipsized line; the report branch resets
                // maxLines because holders are reused across both kinds.
                tvItemSource.maxLines = 1
                tvItemSource.ellipsize = TextUtils.TruncateAt.END
            } else {
                tvItemSource.maxLines = Int.MAX_VALUE
                // The broker name leads when present, and each later non-empty field is joined with " |
                // ". For example: broker | industry | doc type | author.
                if (!StringUtils.isEmpty(brokerName)) {
                    content.append(brokerName)
                }
                //行业type
                val industryCode = item.industryCode
                if (!StringUtils.isEmpty(industryCode)) {
                    // The industry segment appears only when the code maps to a non-empty name; an
                    // unknown code adds nothing and no separator.
                    val industryName = helper.getIndustryName(industryCode)
                    if (!StringUtils.isEmpty(industryName)) {
                        if (!TextUtils.isEmpty(content)) {
                            content.append(" | ")
                        }
                        content.append(industryName)
                    }
                }
                //docType
                val docType = item.docTypeName
                if (!StringUtils.isEmpty(docType)) {
                    if (!TextUtils.isEmpty(content)) {
                        content.append(" | ")
                    }
                    content.append(docType)
                }
                //作者
                if (!StringUtils.isEmpty(author) && context.getString(com.obdenix.xnframework.app.R.string.author_default) != author) {
                    if (!TextUtils.isEmpty(content)) {
                        content.append(" | ")
                    }
                    content.append(author)
                }
                //评论
                val commentCount = item.commentCount
                if (commentCount != null) {
                    // The count string is parsed with ExStringUtils.getInt and appended only when
                    // above zero. It is joined by &nbsp; rather than " | ". Example: "12" yields
                    // "&nbsp;<font color='#107FCB'>12评</font>" after the other fields.
                    val commentCountInt = ExStringUtils.getInt(commentCount)
                    if (commentCountInt > 0) {
                        if (!TextUtils.isEmpty(content)) {
                            content.append("&nbsp;")
                        }
                        content.append("<font color='" + "#107FCB" + "'>").append("$commentCount" + "评").append("</font>")
                    }
                }
            }
            if (TextUtils.isEmpty(content)) {
                tvItemSource.visibility = View.GONE
            } else {
                // The assembled line first goes through replaceClassWithColor, then every font
                // tag, including the comment-count one, becomes customFont; an empty line hides
                // the view instead.
                val finalSnippet = "<font>${helper.replaceClassWithColor(content.toString())}</font>".replace("font", "customFont")
                tvItemSource.text = helper.toSpanned(finalSnippet, null, CustomFontTagHandler(
                    context, null, finalSnippet))
                tvItemSource.visibility = View.VISIBLE
            }
        }

        val stockSourceContainer = holder.itemView.findViewById<FlowLayout>(R.id.stockSourceContainer)
        if (stockSourceContainer != null) {
            // Cleared and hidden on every bind because the container is recycled; news rows leave
            // it empty and hidden.
            stockSourceContainer.removeAllViews()
            stockSourceContainer.visibility = View.GONE
            if (!item.isNews) {
                //股票与报告涨跌幅
                val helper = NewsContentHelper.getInstance2()
                val stockSource = buildStockSource(item)
                if (stockSource != null) {
                    val tagView = helper.createTextView(context, stockSource, true)
                    if (tagView != null) {
                        stockSourceContainer.addView(tagView)
                    }
                }
                val rankSpanned = helper.buildRankSpanned(item)
                if (rankSpanned != null) {
                    val tagView = helper.createTextView(context, rankSpanned, false)
                    if (tagView != null) {
                        stockSourceContainer.addView(tagView)
                    }
                }
                //日期显示
                val dateView = createDateView(item.createat, if (item.isResearch) "yyyy年MM月dd日" else "yyyy年MM月dd日 HH:mm")
                if (dateView != null) {
                    stockSourceContainer.addView(dateView)
                }
                // Shown for every non-news row, even when none of the three tags was added.
                stockSourceContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun createDateView(date: Long, format: String?): TextView? {
        if (date <= 0) {
            return null
        }
        val dateView = TextView(context)
        val helper = NewsContentHelper.getInstance2()
        helper.applyIconTypeface(dateView)
        dateView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dateView.textSize = 13f
        dateView.setTextColor(getDetailColor())
        dateView.setPadding(0, DensityUtils.dp2px(1f) * 3, 0, DensityUtils.dp2px(1f) * 3)
        dateView.isSingleLine = true
        dateView.ellipsize = TextUtils.TruncateAt.END
        dateView.text = helper.toSpanned(DateUtils.formatTime(date, format))
        return dateView;
    }

    /**
     * The stock name comes from STKNAME, or is looked up by STKCODE when the name is empty. With
     * no name the result is null and no tag is made. Example: name "N" and code "C" give the stock
     * colour prefix, then "N(C)" and "</font>". Non-research items also append the price text
     * built from stockQuote when it is present.
     */
    private fun buildStockSource(item: ReportsBean?): Spanned?  {
        if (item == null) {
            return null;
        }
        var stockName = item.getSTKNAME()
        val stockCode = item.getSTKCODE()
        val helper = NewsContentHelper.getInstance2()
        if (StringUtils.isEmpty(stockName) && !StringUtils.isEmpty(stockCode)) {
            stockName = helper.getStockNameByCode(stockCode)
        }
        if (!StringUtils.isEmpty(stockName)) {
            val content = StringBuilder()
            content.append(helper.stockInfoColor).append(stockName)
            if (!StringUtils.isEmpty(stockCode)) {
                content.append("(").append(stockCode).append(")")
            }
            content.append("</font>")
            //处理行情
            if (!item.isResearch) {
                val stockQuote = item.stockQuote
                if (stockQuote != null) {
                    content.append(helper.buildPriceText(stockQuote))
                }
            }
            if (!TextUtils.isEmpty(content)) {
                val finalSnippet = helper.replaceClassWithColor(content.toString())
                return helper.toSpanned(finalSnippet)
            }
        }
        return null
    }

    /**
     * The clicked position includes header rows, so headerLayoutCount is subtracted to index data
     * and out-of-range positions are ignored. News opens by id and ifid. Reports go through
     * openReportItem with this adapter as callback. When that returns true the row is rebound at
     * the original position so its read colour can refresh.
     */
    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        val realPosition = position - headerLayoutCount
        if (realPosition >= 0 && realPosition < data.size) {
            val item = data[realPosition]
            currentBean = item
            if (item.isNews) {
                NewsContentHelper.getInstance2().openInformationFromLink(item.id, item.ifid, false)
            } else {
                val opened = NewsContentHelper.getInstance2().openReportItem(item, this@ResearchReportAdapter, null)
                if (opened) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Splits the title at the first "#". Text before it becomes the tag only when openName is
     * empty. Text after it becomes the title unless "#" is the last character, in which case the
     * full title stays. Example: "Macro#Rates up" with no openName builds "<font><font
     * color='#bc8500'>【Macro】</font>Rates up</font>" before replaceClassWithColor and the
     * font-to-customFont rewrite. A null item gives "".
     */
    private fun buildNewsTitle(item: ReportsBean?): String {
        if (item == null) {
            return ""
        }
        val title = StringBuilder()
        val content = StringBuilder()
        var titleTxt = item.title
        var tagName = item.openName
        val tagLastIndex = titleTxt.indexOf("#")
        if (tagLastIndex >= 0 && tagLastIndex < titleTxt.length) {
            if (StringUtils.isEmpty(tagName)) {
                tagName = titleTxt.substring(0, tagLastIndex)
            }
            val pos = tagLastIndex + 1
            if (pos < titleTxt.length) {
                titleTxt = titleTxt.substring(tagLastIndex + 1)
            }
        }
        if (!StringUtils.isEmpty(tagName)) {
            content.append("<font color='#bc8500'>").append("【").append(tagName).append("】").append("</font>")
        }
        content.append(titleTxt)
        if (!TextUtils.isEmpty(content)) {
            title.append("<font>").append(content).append("</font>")
        }
        return NewsContentHelper.getInstance2().replaceClassWithColor(title.toString()).replace("font", "customFont");
    }

    /**
     * The presenter is created on first use with this adapter as its view, so an adapter that
     * never downloads never builds one.
     */
    private val presenterLazy = lazy { EventPresenter(this) }
    private val presenter: EventPresenter
        get() = presenterLazy.value

    /**
     * Empty until onDownloadIdSaved runs; a null id is stored through ExStringUtils.getString and
     * later acknowledged by onDownloadFinished.
     */
    private var downloadId: String = ""
    override fun onDownloadIdSaved(downloadId: String?) {
        this.downloadId = ExStringUtils.getString(downloadId)
    }

    /**
     * Asks the presenter for a new captcha image for the given random id; showJudgeError later
     * displays it.
     */
    override fun refreshGraphCode(randomId: String?) {
        presenter.downloadCaptcha(randomId)
    }

    override fun showEventDetail(result: EventDetailResult?) {

    }

    override fun showAttachments(title: String?, list: java.util.ArrayList<*>?) {

    }

    /**
     * The captcha download runs in the current activity with this adapter as callback. Nothing
     * happens when there is no activity, it is finishing, or it is not a BaseActivity.
     */
    override fun downloadWithCode(captchaId: String?, captchaCode: String?, downloadInfo: DownloadInfo?) {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.downloadWithCaptcha(captchaCode, downloadInfo, this)
            }
        }
    }

    /**
     * Same forwarding rule as downloadWithCode; errors are silently dropped when no suitable
     * activity is in front.
     */
    override fun handleErrorResult(errorResult: HttpResult?) {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.handleErrorResult(errorResult)
            }
        }
    }

    /**
     * 显示错误提示弹窗
     * @param title 标题
     * @param message 提示消息
     * @param confirm 确定回调
     * @param cancel 取消回调
     * @param showCancelAction 显示取消按钮
     */
    override fun showErrorDialog(title: String?, message: String?, confirm: ConfirmCallback?, cancel: CancelCallback?, showCancelAction: Boolean): ConfirmPopupView? {
        // Returns the activity's dialog, or null when no unfinished BaseActivity is current, so
        // callers must handle a null result.
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                return activity.showErrorDialog(title, message, confirm, cancel, showCancelAction)
            }
        }
        return null;
    }

    override fun showMessage(message: String?) {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.showMessage(message)
            }
        }
    }

    override fun showProgress(text: String?) {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.showProgress(text)
            }
        }
    }

    override fun hideProgress() {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.hideProgress()
            }
        }
    }

    override fun onDownloadError(t: Throwable?) {
        // Shows the throwable's message, or the fixed retry text when the throwable or its message
        // is missing.
        NewsContentHelper.getInstance2().showToast(ExStringUtils.getString(t?.message, "下载失败，请重试"));
    }

    override fun onDownloadFinished(file: File?) {
        // Acknowledges the saved download id first, then records a doc view for the last clicked
        // item using its id, type and attid.
        presenter.ackDownloadLog(downloadId)
        currentBean?.let {
            presenter.recordDocView(it.id, it.type, it.attid)
        }
    }

    /**
     * Displays the captcha image at the given path in the current BaseActivity, following the same
     * forwarding rule.
     */
    override fun showJudgeError(path: String) {
        val activity = ActivityTracker.currentActivity()
        if (activity != null && !activity.isFinishing) {
            if (activity is BaseActivity<*, *>) {
                activity.showGraphCodeImage(path)
            }
        }
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, createAuditLogHint: String?) {
        // A null status is ignored. NO_LOGIN becomes an HttpResult with code 302 and the hint,
        // routed through handleErrorResult. All other statuses go to the helper with this adapter
        // as view.
        if (status != null) {
            when(status) {
                ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                    handleErrorResult(HttpResult(302, createAuditLogHint))
                }
                else -> {
                    NewsContentHelper.getInstance2().handleDownloadStatus(status, downloadInfo, createAuditLogHint, this)
                }
            }
        }
    }
}
