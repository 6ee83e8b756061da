/*
 * Binds company or bond notice rows (title, stock label, date) and opens the tapped notice through
 * NewsContentHelper. It also serves as the view and download callback that EventPresenter and the
 * download helpers report to. The adapter has no screen of its own, so error handling, dialogs and
 * captcha requests are forwarded to the BaseActivity that ActivityTracker reports as current,
 * provided it is not finishing. Downloads rely on call order: onDownloadIdSaved stores the id, and
 * onDownloadFinished later acknowledges it through the presenter. The bondNotice flag only changes
 * how itemClick builds the target, not how rows are drawn.
 */
package com.obdenix.information.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obdenix.information.R
import com.obdenix.information.model.CompanyNoticeResult.ObjectBean.ListBean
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
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.CustomFontTagHandler
import listener.CancelCallback
import listener.ConfirmCallback
import java.io.File

class CompanyNoticeAdapter(list: ArrayList<ListBean>?, bondNotice: Boolean = false) :
    BaseRvQuickAdapter<ListBean>(R.layout.company_notice_item_list, list),
    DownloadDialogHelper.DownloadListener2 , EventDetailView2, AttachDownloadCallback{

    /**
     * Holds its initial value until onDownloadIdSaved runs; onDownloadFinished sends whatever
     * value is held at that moment.
     */
    private var downloadId = ""

    private var bondNotice = bondNotice
    /**
     * Only affects later taps, since convert never reads the flag, so no row refresh is needed.
     */
    fun setBondNotice(bondNotice: Boolean) {
        this.bondNotice = bondNotice
    }

    /**
     * Created on first use, which happens in refreshGraphCode or onDownloadFinished; the adapter
     * passes itself as the presenter's view.
     */
    private val presenter: EventPresenter by lazy {
        EventPresenter(this)
    }

    /**
     * Dropped silently when no live BaseActivity is current, so errors that arrive after the
     * screen closes go nowhere.
     */
    override fun handleErrorResult(result: HttpResult?) {
        val activity = ActivityTracker.currentActivity()
        if (activity is BaseActivity<*, *> && !activity.isFinishing) {
            activity.handleErrorResult(result)
        }
    }

    override fun showErrorDialog(
        title: String?,
        message: String?,
        confirm: ConfirmCallback?,
        cancel: CancelCallback?,
        cancelable: Boolean
    ): ConfirmPopupView? {
        // Returns null instead of a popup when the current activity is missing, is not a
        // BaseActivity, or is finishing, so callers must handle a null result.
        val activity = ActivityTracker.currentActivity()
        if (activity is BaseActivity<*, *> && !activity.isFinishing) {
            return activity.showErrorDialog(title, message, confirm, cancel, cancelable)
        }
        return null
    }

    override fun showAttachments(attachment: String?, attachments: ArrayList<*>?) {

    }

    override fun showJudgeError(path: String) {
        val activity = ActivityTracker.currentActivity()
        if (activity is BaseActivity<*, *> && !activity.isFinishing) {
            activity.showGraphCodeImage(path)
        }
    }

    override fun isDismissOnConfirm(): Boolean {
        return true
    }

    /**
     * The title is ignored; the activity runs the captcha download with this adapter passed as the
     * listener.
     */
    override fun downloadWithCode(title: String?, path: String?, downloadInfo: DownloadInfo?) {
        val activity = ActivityTracker.currentActivity()
        if (activity is BaseActivity<*, *> && !activity.isFinishing) {
            activity.downloadWithCaptcha(path, downloadInfo, this)
        }
    }

    override fun onDownloadIdSaved(downloadId: String?) {
        this.downloadId = ExStringUtils.getString(downloadId)
    }

    override fun refreshGraphCode(param: String?) {
        presenter.downloadCaptcha(param)
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, info: DownloadInfo?, filePath: String?) {
        // A null status is ignored; NO_LOGIN becomes a 302 HttpResult carrying the file path and
        // goes through handleErrorResult; every other status goes to NewsContentHelper with this
        // adapter as the callback.
        status?.let {
            if (it == ProgressCallBack.AttachDownloadStatus.NO_LOGIN) {
                handleErrorResult(HttpResult(302, filePath))
            } else {
                NewsContentHelper.getInstance2()
                    .handleDownloadStatus(it, info, filePath, this)
            }
        }
    }

    override fun showProgress(msg: String?) {
    }

    override fun hideProgress() {
    }

    override fun showMessage(msg: String?) {
    }

    override fun showEventDetail(result: EventDetailResult?) {

    }

    override fun onDownloadError(ex: Throwable?) {
        // The fixed text is passed to ExStringUtils.getString as the fallback for a missing
        // exception message.
        val errorMsg = ExStringUtils.getString(ex?.message, "下载失败，请重试")
        NewsContentHelper.getInstance2().showToast(errorMsg)
    }


    override fun onDownloadFinished(file: File?) {
        // Acknowledges the id saved by onDownloadIdSaved; the downloaded file itself is not used
        // here.
        presenter.ackDownloadLog(downloadId)
    }


    override fun convert(holder: BaseRvViewHolder, item: ListBean) {
        // The title carries customFont tags, so the CustomFontTagHandler built from the same
        // string can style it while highlightText renders the HTML.
        val displayTitle = buildDisplayTitle(item)
        val customFontTagHandler = CustomFontTagHandler(context, null, displayTitle)
        holder.setText(
            R.id.tvTitle, NewsContentHelper.getInstance2().highlightText(
                displayTitle, tagHandler = customFontTagHandler
            )
        )
        val code = buildStockCode(item)
        holder.setText(R.id.tvCode, NewsContentHelper.getInstance2().highlightText(code))

        holder.itemView.findViewById<TextView>(R.id.tvTime)?.apply {
            val formatTime = item.ggDate
            // Non-positive dates hide the time view. Both branches set visibility because recycled
            // rows keep their previous state; for a ggDate of 0 the view is GONE.
            if (formatTime > 0) {
                text = DateUtils.formatDate(formatTime,"yyyy年MM月dd日")
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun buildStockCode(item: ListBean?): String {
        val nameBuilder = StringBuilder()
        item?.run {
            val code = ExStringUtils.getString(stkcode)
            val stockName: String = NewsContentHelper.getInstance2().getStockNameByCode(code)
            // A stock name resolved from the code takes priority. It is wrapped between
            // stockInfoColor and a closing font tag, with the code in brackets when present; for
            // example, name ABC and code 600000 give stockInfoColor + "ABC(600000)</font>".
            if (!StringUtils.isEmpty(stockName)) {
                nameBuilder.append(NewsContentHelper.getInstance2().stockInfoColor)
                nameBuilder.append(stockName)
                if (!StringUtils.isEmpty(code)) {
                    nameBuilder.append("(").append(code).append(")")
                }
                nameBuilder.append("</font>")
            }
            // partyName is used as plain text only when no stock name was found; a null item
            // leaves the builder empty.
            if (TextUtils.isEmpty(nameBuilder)) {
                val stkName = ExStringUtils.getString(partyName)
                if (!StringUtils.isEmpty(stkName)) {
                    nameBuilder.append(stkName)
                }
            }
        }
        // Color class markup is resolved once here for both branches.
        return NewsContentHelper.getInstance2().replaceClassWithColor(nameBuilder.toString())
    }

    private fun buildDisplayTitle(item: ListBean?): String {
        val titleBuilder = StringBuilder()
        item?.run {
            val source = NewsContentHelper.getInstance2().replaceClassWithColor(title)
            if (!StringUtils.isEmpty(source)) {
                titleBuilder.append("<font>").append(source).append("</font>")
            }
        }

        if (!TextUtils.isEmpty(titleBuilder)) {
            val html = titleBuilder.toString()
            // Every occurrence of "font" is renamed, including any inside tags from
            // replaceClassWithColor or within the title text, so all of them reach
            // CustomFontTagHandler as customFont.
            return html.replace("font", "customFont", false)
        }
        return ""
    }

    override fun itemClick(holder: BaseRvViewHolder, position: Int) {
        super.itemClick(holder, position)
        // Taps outside the data range do nothing.
        if (position < 0 || position >= data.size) return
        val item = data[position]
        val commonEsBean = CommonEsBean()
        if (bondNotice) {
            commonEsBean.type = "BONDGG_2"
            val attachmentInfo = ExStringUtils.getString(item.attachmentInfo)
            // Bond notices use the first attachment key. attachmentInfo is split on commas and
            // each entry on "@@@", and the first entry with a non-empty leading part wins. For
            // ",abc@@@x,def@@@y" the first entry is empty, so the id becomes "abc"; when no entry
            // qualifies, the id is empty.
            val path = if(StringUtils.isEmpty(attachmentInfo)) {
                ""
            } else {
                // 取第一个非空的附件标识
                attachmentInfo.split(",").firstNotNullOfOrNull {
                    val subItem = it.split("@@@")
                    if (subItem.isNotEmpty() && !StringUtils.isEmpty(subItem[0])) {
                        subItem[0]
                    } else {
                        null
                    }
                } ?: ""
            }
            commonEsBean.id = path
        } else {
            // Other notices use the item's own id under type GG.
            commonEsBean.type = "GG"
            commonEsBean.id = item.id
        }
        commonEsBean.url = item.url
        commonEsBean.title = item.title
        // url and title are copied in both modes, and this adapter is passed as the callback for
        // the open.
        NewsContentHelper.getInstance2().openItem(commonEsBean, this, null)

    }
}
