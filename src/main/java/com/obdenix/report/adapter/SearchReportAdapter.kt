/*
 * Binds rows of CommonEsBean items into a list layout, building HTML strings for the title, the
 * description and the source line and turning them into styled text through NewsContentHelper and
 * CustomFontTagHandler. convert picks a branch by the item's type (REPORT, INVESTOR, CONF or
 * anything else), fills the strings for that type, then applies them to the row's views in a fixed
 * order, clearing reused containers and hiding any that end up empty. Clicking a row stores it in
 * selectedBean and asks the helper to open it with this adapter as the callback. The adapter then
 * acts as event view, download listener and attachment callback, passing UI requests on to the top
 * activity. A download id is kept from onDownloadIdSaved until onDownloadFinished acknowledges it
 * and records a view of the selected item.
 */
package com.obdenix.report.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import java.io.File
import java.util.ArrayList
import listener.CancelCallback
import listener.ConfirmCallback

/**
 * The adapter is passed as its own callback to the helper and the presenter, so one instance holds
 * the click and download state for every row it shows.
 */
class SearchReportAdapter(list: ArrayList<CommonEsBean>?)
    : BaseRvQuickAdapter<CommonEsBean>(R.layout.common_es_list_item, list), DownloadDialogHelper.DownloadListener2, EventDetailView2, AttachDownloadCallback {

    /**
     * Holds the last clicked item so that onDownloadFinished can record a view for it; it is
     * replaced on each valid click and is never cleared.
     */
    private var selectedBean: CommonEsBean? = null

    /**
     * Builds HTML for at most the first two analysts, joined by a non-breaking space, with each
     * name in its own font tag.
     */
    private fun buildAnalystText(list: ArrayList<CommonEsBean.AnalystBean>?): String {
        val stringBuilder = StringBuilder()
        if (list != null && list.isNotEmpty()) {
            val len = list.size
            // With 3 analysts len is 3, so only indexes 0 and 1 are visited; with 1 analyst only
            // index 0 is visited.
            for (i in 0 until (if (len > 2) 2 else len)) {
                val item = list[i]
                val name = NewsContentHelper.getInstance().replaceClassWithColor(item.name)
                // Names that are empty after class replacement, or that equal the default author
                // string, are skipped and add no separator.
                if (!StringUtils.isEmpty(name) && Utils.getApp().getString(R.string.author_default) != name) {
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append("&nbsp;")
                    }
                    if (!StringUtils.isEmpty(item.id)) {
                        // An analyst with an id and either the isKyb or the isXcf flag gets a
                        // fixed colour; every other analyst gets the helper's stockInfoColor
                        // opening tag, which the closing tag below expects.
                        if (item.analystKeyValue?.isKyb == true || item.analystKeyValue?.isXcf == true) {
                            stringBuilder.append("<font color='#BC8500'>")
                        } else {
                            stringBuilder.append(NewsContentHelper.getInstance().stockInfoColor)
                        }
                    } else {
                        stringBuilder.append(NewsContentHelper.getInstance().stockInfoColor)
                    }
                    stringBuilder.append(name)
                    stringBuilder.append("</font>")
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Builds the row's source line in this order: broker name, then a grey industry and
     * document-type block, then analysts, then a blue comment count, with non-breaking spaces
     * between the parts.
     */
    private fun buildSourceText(item: CommonEsBean?): String {
        val stringBuilder = StringBuilder()
        val detailBuilder = StringBuilder()
        if (item != null) {
            val brokerId = NewsContentHelper.getInstance().replaceClassWithColor(item.brokerId)
            val brokerName = NewsContentHelper.getInstance().replaceClassWithColor(item.brokerName)
            // The broker name is added only when both brokerId and brokerName are non-empty.
            if (!StringUtils.isEmpty(brokerId) && !StringUtils.isEmpty(brokerName)) {
                stringBuilder.append(brokerName)
            }
            var industry = NewsContentHelper.getInstance().replaceClassWithColor(item.industry)
            if (StringUtils.isEmpty(industry)) {
                // Fall back to resolving the industry name from its code
                val industryCode = item.industryCode
                if (!StringUtils.isEmpty(industryCode)) {
                    // When industry is empty but industryCode is set, the helper looks up the name
                    // from the code; if both are empty, no industry text is added.
                    industry = NewsContentHelper.getInstance().getIndustryNameByCode(industryCode)
                }
            }
            if (!StringUtils.isEmpty(industry)) {
                detailBuilder.append(industry)
            }
            val docTypeName = NewsContentHelper.getInstance().replaceClassWithColor(item.docTypeName)
            if (!StringUtils.isEmpty(docTypeName)) {
                // Industry and document type are joined by " | ", so with both present
                // detailBuilder reads "industry | docType".
                if (!TextUtils.isEmpty(detailBuilder)) {
                    detailBuilder.append(" | ")
                }
                detailBuilder.append(docTypeName)
            }
            if (!TextUtils.isEmpty(detailBuilder)) {
                stringBuilder.append("<font color='#999999'>")
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(" | ")
                }
                stringBuilder.append(detailBuilder)
                stringBuilder.append("</font>")
            }
            val analystText = buildAnalystText(item.analyst)
            if (!StringUtils.isEmpty(analystText)) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("&nbsp;")
                }
                stringBuilder.append(analystText)
            }
            // A null commentCount adds nothing; otherwise only a count that parses above zero is
            // shown, with the count text followed by a suffix character.
            val commentCount = item.commentCount
            if (commentCount != null) {
                if (ExStringUtils.getInt(commentCount) > 0) {
                    if (!TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append("&nbsp;")
                    }
                    stringBuilder.append("<font color='#107FCB'>")
                    stringBuilder.append(commentCount + "评")
                    stringBuilder.append("</font>")
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Returning true tells the download dialog helper to close its dialog once the user confirms.
     */
    override fun isDismissOnConfirm(): Boolean {
        return true
    }


    /**
     * Rows are recycled, so each container is emptied and each view's visibility is set again here
     * rather than relying on what a previous item left behind.
     */
    override fun convert(holder: BaseRvViewHolder, item: CommonEsBean) {
        val ivItemImg: ImageView? = holder.itemView.findViewById(R.id.ivItemImg)
        ivItemImg?.visibility = View.GONE
        val stringBuilder2 = StringBuilder()
        val type = ExStringUtils.getString(item.type)
        var title: String? = null
        var desc: String? = null
        var source: String? = null
        var typeColor = R.color.listDetailColor
        val stockContainer: FlowLayout? = holder.itemView.findViewById(R.id.stockSourceContainer)
        // Clearing the stock container first means that the INVESTOR and other branches, which add
        // no stock views, do not show stale views from a reused row.
        stockContainer?.removeAllViews()
        when (type) {
            "REPORT" -> {
                title = NewsContentHelper.getInstance().buildTitleHtml(item)
                desc = item.view_point
                // main keeps the view_point text so that the argument part below knows whether a
                // line break is needed before it.
                val main = if (!StringUtils.isEmpty(desc)) {
                    stringBuilder2.append("<strong>[核心观点]</strong>：")
                    // The view point and the argument are each truncated by the helper with a
                    // limit of 50 before being added.
                    stringBuilder2.append(NewsContentHelper.getInstance().truncateText(desc, 50))
                    desc
                } else {
                    ""
                }
                desc = item.argument
                if (!StringUtils.isEmpty(desc)) {
                    if (!StringUtils.isEmpty(main)) {
                        stringBuilder2.append("<br/>")
                    }
                    stringBuilder2.append("<strong>[支持论据]</strong>：")
                    stringBuilder2.append(NewsContentHelper.getInstance().truncateText(desc, 50))
                }
                // For reports the source line is coloured with color_stock; the other types keep
                // listDetailColor.
                typeColor = R.color.color_stock
                source = buildSourceText(item)
                if (stockContainer != null) {
                    stockContainer.removeAllViews()
                    val stockSpanned = NewsContentHelper.getInstance().buildStockSpanned(item, withExtLabels = false, withHtmlTag = false)
                    if (stockSpanned != null) {
                        // The stock view is created with brackets shown and the rank-name view
                        // without them; each is added only if both the spanned text and its view
                        // are non-null.
                        val stockTextView = NewsContentHelper.getInstance().createTextView(context, stockSpanned, showBracket = true)
                        if (stockTextView != null) {
                            stockContainer.addView(stockTextView)
                        }
                    }
                    val rankNameSpanned = NewsContentHelper.getInstance().buildRankNameSpanned(item, withExtLabels = false, withHtmlTag = false)
                    if (rankNameSpanned != null) {
                        val rankNameTextView = NewsContentHelper.getInstance().createTextView(context, rankNameSpanned, showBracket = false)
                        if (rankNameTextView != null) {
                            stockContainer.addView(rankNameTextView)
                        }
                    }
                    // The container is shown only when at least one of the two views was added.
                    stockContainer.visibility = if (stockContainer.childCount > 0) View.VISIBLE else View.GONE
                }
            }

            "INVESTOR" -> {
                title = item.title
                if (!StringUtils.isEmpty(title)) {
                    // Wrapped in customFont tags so CustomFontTagHandler renders the whole title;
                    // the title's own text stays as it is.
                    title = "<customFont>" + title + "</customFont>"
                }
                source = ""
                desc = null
            }

            "CONF" -> {
                // Conference titles join the title and a formatted time range, and the address
                // becomes the source line.
                title = buildTitle(item)
                source = NewsContentHelper.getInstance().replaceClassWithColor(item.address)
                stockContainer?.visibility = View.GONE
            }
            else -> {
                title = ""
                desc = null
                source = ""
            }
        }
        var titleTextView: TextView? = holder.itemView.findViewById(R.id.tvItemTitle)
        if (titleTextView != null) {
            holder.setTypeface(titleTextView, "iconfont.ttf")
            // Every title, of any type, is parsed with a CustomFontTagHandler built from that same
            // title string; a null title from the else branch is passed on unchanged.
            titleTextView.text = NewsContentHelper.getInstance().htmlToSpanned(title, null, CustomFontTagHandler(context, null, title))
            // A READ_LOG above zero shows the title in the read colour; otherwise the normal title
            // colour is used.
            if (item.getREAD_LOG() > 0) {
                titleTextView.setTextColor(context.resources.getColor(R.color.colorRead, null))
            } else {
                titleTextView.setTextColor(context.resources.getColor(R.color.listTitleColor, null))
            }
        }

        // The same variable is reused for the content view; the description is built only from
        // stringBuilder2, which is filled only in the REPORT branch.
        titleTextView = holder.itemView.findViewById(R.id.tvItemContent)
        if (titleTextView != null) {
            holder.setTypeface(titleTextView, "iconfont.ttf")
            if (!TextUtils.isEmpty(stringBuilder2)) {
                // The replace changes every occurrence of "font", so "<font>A</font>" becomes
                // "<customFont>A</customFont>", and any font tag inside the text is renamed as
                // well.
                desc = ("<font>" + stringBuilder2 + "</font>").replace("font", "customFont")
                titleTextView.text = NewsContentHelper.getInstance().htmlToSpanned(desc, null, CustomFontTagHandler(context, null, desc))
                titleTextView.visibility = View.VISIBLE
            } else {
                titleTextView.visibility = View.GONE
            }
        }

        val typeContainer: ViewGroup? = holder.itemView.findViewById(R.id.typeContainer)
        if (typeContainer != null) {
            typeContainer.removeAllViews()
            // Each event type from the helper becomes an inflated tag view whose text is the type
            // name.
            val arrayList = NewsContentHelper.getInstance().resolveEventTypeList(item)
            arrayList?.forEach {
                val tag = ExStringUtils.getString(it.name)
                if (!StringUtils.isEmpty(tag)) {
                    val view = mLayoutInflater.inflate(R.layout.common_item_type, null)
                    val tv = view.findViewById<TextView>(R.id.tvType)!!
                    tv.text = tag
                    try {
                        // If font_color cannot be parsed, the tag text falls back to white.
                        tv.setTextColor(Color.parseColor(it.font_color))
                    } catch (e: Exception) {
                        tv.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    // mutate gives this tag its own drawable state, so setting its colour does not
                    // change the other tags inflated from the same layout.
                    val background = tv.background?.mutate()
                    // A tag is added to the container only when its background is a
                    // GradientDrawable; a tag with any other background is dropped.
                    if (background is GradientDrawable) {
                        try {
                            // If color cannot be parsed, the background falls back to a fixed
                            // grey.
                            background.setColor(Color.parseColor(it.color))
                        } catch (e: Exception) {
                            background.setColor(Color.parseColor("#a2a2a2"))
                        }
                        typeContainer.addView(view)
                    }
                }
            }
            typeContainer.visibility = if (typeContainer.childCount > 0) View.VISIBLE else View.GONE
        }

        val tvSource: TextView? = holder.itemView.findViewById(R.id.tvItemSource)

        if (tvSource != null) {
            tvSource.setTextColor(context.resources.getColor(typeColor, null))
            // An empty source hides the source view and clears its text, so a reused row shows no
            // old text.
            if (StringUtils.isEmpty(source)) {
                tvSource.text = ""
                tvSource.visibility = View.GONE
            } else {
                holder.setTypeface(tvSource, "iconfont.ttf")
                // As with the description, every "font" in the source becomes "customFont",
                // including the grey and blue tags added by buildSourceText.
                source = ("<font>" + source + "</font>").replace("font", "customFont")
                tvSource.text = NewsContentHelper.getInstance().htmlToSpanned(source, null, CustomFontTagHandler(context, null, source))
                tvSource.visibility = View.VISIBLE
            }
        }

        val layoutDate: FlowLayout? = holder.itemView.findViewById(R.id.tagContainer)
        if (layoutDate != null) {
            layoutDate.removeAllViews()
            // The time view comes from the helper; the date container is hidden when it returns
            // null.
            val timeView = NewsContentHelper.getInstance().createTimeTextView(context, item, 1, false)
            if (timeView != null) {
                layoutDate.addView(timeView)
            }
            layoutDate.visibility = if (layoutDate.childCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Formats a start and end time in milliseconds; a start of 0 or less gives an empty string,
     * and an end of 0 or less gives only the start date and time.
     */
    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        val newTime = StringBuilder()
        if (startTime > 0) {
            val startDate = DateUtils.formatMillis(startTime, "yyyy年MM月dd日")
            val startTime2 = DateUtils.formatMillis(startTime, "HH:mm")
            if (endTime > 0) {
                val endDate = DateUtils.formatMillis(endTime, "yyyy年MM月dd日")
                val endTime2 = DateUtils.formatMillis(endTime, "HH:mm")
                val start: String
                val end: String
                // If the end time of day is 00:00 or the start is 23:59, only the start time is
                // shown with no end; e.g. 09:30 to 00:00 on the same date gives "date 09:30".
                if ("00:00" == endTime2 || "23:59" == startTime2) {
                    start = if ("00:00" == endTime2) startTime2 else startTime2
                    end = ""
                } else {
                    // Otherwise a start at 00:00 is left blank, so 00:00 to 11:00 on one date
                    // gives "date  - 11:00", while 09:30 to 11:00 gives "date 09:30 - 11:00".
                    start = if ("00:00" == startTime2) "" else startTime2
                    end = endTime2

                }
                // When the two dates differ, the time-only choices above are ignored and both ends
                // are written out in full date and time.
                if (startDate == endDate) {
                    newTime.append(startDate)
                    newTime.append(" ")
                    newTime.append(start)
                    if (!StringUtils.isEmpty(end)) {
                        newTime.append(" - ")
                        newTime.append(end)
                    }
                } else {
                    newTime.append(DateUtils.formatMillis(startTime, "yyyy年MM月dd日 HH:mm"))
                    newTime.append(" - ")
                    newTime.append(DateUtils.formatMillis(endTime, "yyyy年MM月dd日 HH:mm"))
                }
            } else {
                newTime.append(DateUtils.formatMillis(startTime, "yyyy年MM月dd日 HH:mm"))
            }
        }
        return newTime.toString()
    }

    /**
     * A null item or an empty title with no time range returns an empty string; otherwise the
     * title and time are wrapped in customFont tags.
     */
    private fun buildTitle(item: CommonEsBean?): String {
        val stringBuilder = StringBuilder()
        item?.also {
            stringBuilder.append(it.title)
            val timeText = formatTimeRange(it.startDate, it.endDate)
            if (!StringUtils.isEmpty(timeText)) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(timeText)
            }
        }
        val indexHtml = if (!TextUtils.isEmpty(stringBuilder)) {
            ("<font>$stringBuilder</font>").replace("font", "customFont")
        } else {
            ""
        }
        return indexHtml
    }


    /**
     * The presenter is created on first use with this adapter as its view, so its callbacks come
     * back to the methods below.
     */
    private val presenter: EventPresenter by lazy {
        EventPresenter(this)
    }


    override fun showEventDetail(bean: EventDetailResult?) {

    }


    /**
     * This and the following view callbacks act only when the top activity is a BaseActivity that
     * is not finishing; otherwise the request is dropped.
     */
    override fun showMessage(message: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            activity.showMessage(message)
        }
    }

    override fun handleErrorResult(result: HttpResult?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            activity.handleErrorResult(result)
        }
    }

    override fun showErrorDialog(title: String?, message: String?, confirmCallback: ConfirmCallback?, cancelCallback: CancelCallback?, touch: Boolean): ConfirmPopupView? {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            // The dialog comes from the activity; null is returned when no suitable activity is on
            // top.
            return activity.showErrorDialog(title, message, confirmCallback, cancelCallback, touch)
        } else {
            return null
        }
    }

    override fun showProgress(message: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            activity.showProgress(message)
        }
    }

    override fun hideProgress() {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            activity.hideProgress()
        }
    }

    override fun showAttachments(id: String?, attachments: ArrayList<*>?) {

    }

    override fun showJudgeError(path: String) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            // A judge error is shown by asking the activity to display the graphic code image at
            // the given path.
            activity.showGraphCodeImage(path)
        }
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // The raw position includes header rows, so headerLayoutCount is subtracted; with one
        // header, position 3 maps to data[2].
        val newPosition = position - headerLayoutCount
        // Positions that fall on headers or past the end of the data are ignored, and selectedBean
        // is left unchanged.
        if (newPosition in 0 until data.size) {
            val item = data[newPosition]
            selectedBean = item
            val openFileSuccess = NewsContentHelper.getInstance().openEventItemWithOptions(item, this, null)
            if (openFileSuccess) {
                // notifyItemChanged takes the raw adapter position, so convert runs again for that
                // row when the helper reports a successful open.
                notifyItemChanged(position)
            }
        }
    }
    /**
     * Set by onDownloadIdSaved and read by onDownloadFinished; if no id is saved before a download
     * finishes, the previous or initial value is acknowledged.
     */
    private var downloadId = ""
    override fun onDownloadIdSaved(downloadId: String?) {
        this.downloadId = ExStringUtils.getString(downloadId)
    }

    override fun downloadWithCode(url: String?, path: String?, info: DownloadInfo?) {
        val activity = ActivityTracker.getTopActivity()
        if (activity != null && !activity.isFinishing && activity is BaseActivity<*, *>) {
            // The download is passed to the activity's captcha flow with this adapter as its
            // callback.
            activity.downloadWithCaptcha(path, info, this)
        }
    }

    override fun refreshGraphCode(code: String?) {
        // Requests a new captcha for the given code through the presenter.
        presenter.downloadCaptcha(code)
    }

    override fun onDownloadError(error: Throwable?) {
        val msg = error?.message
        // The error's message is shown when present; otherwise the fixed fallback text is shown.
        NewsContentHelper.getInstance().showToast(ExStringUtils.getString(msg, "下载失败，请重试"))
    }

    override fun onDownloadFinished(file: File?) {
        // Acknowledges the saved download id first, then records a doc view using the id, type and
        // attid of the last clicked item, if there is one.
        presenter.ackDownloadLog(downloadId)
        selectedBean?.also {
            presenter.recordDocView(it.id, it.type, it.attid)
        }
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, info: DownloadInfo?, error: String?) {
        if (status != null) {
            when (status) {
                // NO_LOGIN is turned into an HttpResult with code 302 and handled like any other
                // error result; a null status is ignored.
                ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                    val result = HttpResult(302, error)
                    handleErrorResult(result)
                }
                else -> {
                    // Every other status is passed to the helper with this adapter as the
                    // attachment callback, which can lead back into the download methods above.
                    NewsContentHelper.getInstance().handleDownloadStatus(status, info, error, attachDownloadCallback = this)
                }
            }
        }
    }
}
