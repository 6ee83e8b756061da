/*
 * One shared helper, created lazily and reached through several equivalent companion accessors.
 * Navigation methods build a Bundle and go through RouterUtil, with openPage using a result
 * launcher only when both a context and a launcher are given. openEsItem dispatches a list bean by
 * its type to those routes, to DownloadDialogHelper or to an OnBeanSelectedListener, then marks it
 * read. The other groups build text, html, prices, dates and views from their arguments,
 * ApplicationParams.instance and resources; the only state held here is the four overlay view
 * lists. Many builders emit "customFont" tags for a custom Html.TagHandler.
 */
package com.obdenix.ktframework.app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.bigkoo.pickerview.R as PickerR
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.didi.drouter.api.Extend
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.common.HttpUrls
import com.obdenix.ktframework.data.common.RouterUrls
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.ktframework.data.model.CommonFontSizeBean
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.RouterUtil
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import typeface.TypefaceManager
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The shared helper of the list, detail and web screens: opening routes and items, downloads,
 * session, html text, prices, dates, entity tags, event overlays and pickers.
 */
class NewsContentHelper {
    /**
     * makeLinksClickable puts this span in place of each URLSpan. An empty href means the item
     * itself was tapped; the two portal urls go to their own callbacks; any other url is ignored,
     * since the original URLSpan is gone.
     */
    class ClickableLinkSpan(private val span: URLSpan, private val listener: EsItemClickListener?, private val bean: CommonEsBean): ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.url
            if (TextUtils.isEmpty(url)) {
                listener?.onItemClick(bean)
                return
            }
            if (url.contains("event/getEventTypeCHG.json")) {
                listener?.onEventTypeClick(bean)
                return
            }
            if (url.contains("newsadapter/cjgg/click.htm")) {
                listener?.onCjggClick(bean)
                return
            }
        }

        /**
         * super is not called, so besides losing the underline the link keeps the text's own
         * colour instead of the link colour.
         */
        override fun updateDrawState(drawState: TextPaint) {
            // 去掉链接默认的下划线
            drawState.isUnderlineText = false
        }

    }

    /**
     * An item of a list (or a link inside it) was chosen: an EVENT item either shows its event
     * overlay ([isNeedDetail]) or loads its event detail.
     */
    interface OnBeanSelectedListener {
        fun onBeanSelected(item: CommonEsBean?, isNeedDetail: Boolean)
    }

    // ---------------------------------------------------------------------------------------
    // Routes

    fun openRouter(path: String?) {
        RouterUtil.instance.openRouter(path, null)
    }

    fun openRouter2(path: String?, bundle: Bundle?) {
        RouterUtil.instance.openRouter(path, bundle)
    }

    /**
     * openRoute and openRouterUrl make the same call as openRouter, and navigate the same call as
     * openRouter2.
     */
    fun openRoute(path: String?) {
        RouterUtil.instance.openRouter(path, null)
    }

    fun openRouterUrl(path: String?) {
        RouterUtil.instance.openRouter(path, null)
    }

    fun navigate(path: String?, bundle: Bundle?) {
        RouterUtil.instance.openRouter(path, bundle)
    }

    /**
     * Falls back to a plain open when either context or launcher is null.
     */
    fun openRouterWithResult(context: Context?, path: String?, bundle: Bundle?, launcher: ActivityResultLauncher<*>?) {
        openPage(context, path, bundle, launcher)
    }

    /**
     * With a context and a launcher the page is opened for its result, otherwise it is just opened.
     */
    private fun openPage(context: Context?, path: String?, bundle: Bundle?, launcher: ActivityResultLauncher<*>?) {
        // Both are needed for a result; with either missing the page is opened without one, so the
        // caller's launcher never gets a result.
        if (context != null && launcher != null) {
            RouterUtil.instance.openRouterResult(context, path, bundle, launcher)
        } else {
            RouterUtil.instance.openRouter(path, bundle)
        }
    }

    fun openReportDetail(context: Context?, id: String?, ifid: String?, launcher: ActivityResultLauncher<*>?) {
        // An empty id opens nothing, and the caller is not told.
        if (StringUtils.isEmpty(id)) return
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("ifId", ifid)
        // the report detail screen reads these names
        bundle.putString("docid", id)
        bundle.putString("ifid", ifid)
        openPage(context, RouterUrls.URL_ROUTE_REPORT_DETAIL, bundle, launcher)
    }

    /**
     * With no context or launcher this always uses a plain router open; AppWebViewClient uses it
     * for report links.
     */
    fun openReportById(id: String?) {
        openReportDetail(null, id, null, null)
    }

    /**
     * [isOriginal] opens the news in original-page mode ("type" of the detail screen). A push that
     * is not a news item (a system notice) is shown the same way.
     */
    fun openInformationDetail(
        context: Context?, id: String?, ifid: String?, isOriginal: Boolean, isNews: Boolean,
        launcher: ActivityResultLauncher<*>?
    ) {
        // openEsItem mirrors this check by counting NEWS items as opened only when the id is
        // non-empty.
        if (StringUtils.isEmpty(id)) return
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("ifId", ifid)
        bundle.putBoolean("type", isOriginal)
        bundle.putBoolean("isNews", isNews)
        openPage(context, RouterUrls.URL_ROUTE_INFORMATION_DETAIL, bundle, launcher)
    }

    /**
     * Used for news links inside web pages: never for a result, and always as a news item.
     */
    fun openInformationFromLink(id: String?, ifid: String?, isOriginal: Boolean) {
        openInformationDetail(null, id, ifid, isOriginal, true, null)
    }

    fun openSelfStockDetail(context: Context?, stockCode: String?, ifid: String?, launcher: ActivityResultLauncher<*>?) {
        if (StringUtils.isEmpty(stockCode)) return
        val bundle = Bundle()
        // The stock screen receives the code under "stkCode", not "id".
        bundle.putString("stkCode", stockCode)
        bundle.putString("ifId", ifid)
        openPage(context, RouterUrls.URL_ROUTE_SELF_STOCK_DETAIL, bundle, launcher)
    }

    fun openSelfStockSimple(stockCode: String?) {
        openSelfStockDetail(null, stockCode, null, null)
    }

    fun startStockDetail(stockCode: String?) {
        openSelfStockDetail(null, stockCode, null, null)
    }

    fun openCastDetail(context: Context?, id: String?, ifid: String?, launcher: ActivityResultLauncher<*>?) {
        if (StringUtils.isEmpty(id)) return
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("ifId", ifid)
        // This route is a literal path, while the other screens use RouterUrls constants.
        openPage(context, "sirm://router/cast_detail", bundle, launcher)
    }

    fun openMeetingDetail(context: Context?, id: String?, title: String?, ifid: String?, launcher: ActivityResultLauncher<*>?) {
        if (StringUtils.isEmpty(id)) return
        val bundle = Bundle()
        bundle.putString("id", id)
        // The title is stripped of html before it goes to the meeting screen.
        bundle.putString("title", stripHtml(title))
        bundle.putString("ifId", ifid)
        openPage(context, RouterUrls.URL_ROUTE_MEETING_DETAIL, bundle, launcher)
    }

    /**
     * A news page of the portal: [urlPrefix] ends with the id parameter, so the id is appended.
     */
    fun openNewsDetail(
        context: Context?, id: String?, ifid: String?, title: String?, urlPrefix: String?, source: String?,
        launcher: ActivityResultLauncher<*>?
    ) {
        // Both the id and the prefix are required. With a prefix ending in "detail?id=" and id
        // "42", the page url becomes "detail?id=42".
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(urlPrefix)) return
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("ifId", ifid)
        bundle.putString("title", stripHtml(title))
        bundle.putString("url", urlPrefix + id)
        bundle.putString("source", source ?: "")
        openPage(context, RouterUrls.URL_ROUTE_AUTO_NEWS, bundle, launcher)
    }

    /**
     * A web page of the portal. A url without a query gets the id as "id" parameter.
     */
    fun openWebNews(
        context: Context?, id: String?, title: String?, url: String?, source: String?,
        launcher: ActivityResultLauncher<*>?
    ) {
        if (StringUtils.isEmpty(url)) return
        var pageUrl: String = url!!
        if (!pageUrl.contains("?") && !StringUtils.isEmpty(id)) {
            pageUrl = "$pageUrl?id=$id"
        }
        val bundle = Bundle()
        bundle.putString("id", id ?: "")
        bundle.putString("title", stripHtml(title))
        bundle.putString("url", pageUrl)
        bundle.putString("source", source ?: "")
        openPage(context, RouterUrls.URL_ROUTE_COMMON_WEB, bundle, launcher)
    }

    fun openAutoNews(
        context: Context?, id: String?, title: String?, url: String?, source: String?,
        launcher: ActivityResultLauncher<*>?
    ) {
        openWebNews(context, id, title, url, source, launcher)
    }

    /**
     * An event whose content is a single automatic news document.
     */
    fun openDocument(
        context: Context?, docId: String?, ifid: String?, title: String?, source: String?,
        launcher: ActivityResultLauncher<*>?
    ) {
        // The document id is appended to the auto-news prefix, so an empty docId opens nothing.
        openNewsDetail(context, docId, ifid, title, HttpUrls.URL_AUTO_NEWS, source, launcher)
    }

    fun openAnalystDetail(context: Context?, analystId: String?, title: String?, launcher: ActivityResultLauncher<*>?) {
        if (StringUtils.isEmpty(analystId)) return
        val bundle = Bundle()
        bundle.putString("id", analystId)
        bundle.putString("title", title ?: "")
        // The analyst page opens in the common web screen with the id appended to the analyst
        // detail url; the title is passed as given, not stripped.
        bundle.putString("url", HttpUrls.URL_ANALYST_DETAIL + analystId)
        openPage(context, RouterUrls.URL_ROUTE_COMMON_WEB, bundle, launcher)
    }

    fun startAnalystDetail(context: Context?, analystId: String?, title: String?, launcher: ActivityResultLauncher<*>?) {
        openAnalystDetail(context, analystId, title, launcher)
    }

    /**
     * The reports of one analyst.
     */
    fun openAnalystReports(analystId: String?) {
        if (StringUtils.isEmpty(analystId)) return
        val bundle = Bundle()
        bundle.putString("analystId", analystId)
        // Reports of an analyst open in the subscription detail screen, which receives only
        // "analystId".
        openRouter2(RouterUrls.URL_ROUTE_SUBSCRIBE_COMMON_DETAIL, bundle)
    }

    /**
     * The relation graph of a stock or product ([type]) on the portal.
     */
    fun openRelationGraph(name: String?, type: String?) {
        if (StringUtils.isEmpty(name)) return
        val bundle = Bundle()
        bundle.putString("title", name)
        // Both values are percent-encoded: name "A B" and type "product" give
        // "?search=A%20B&type=product". A null type becomes an empty type parameter.
        bundle.putString("url", HttpUrls.URL_RELATION + "?search=" + Uri.encode(name) + "&type=" + Uri.encode(type ?: ""))
        openRouter2(RouterUrls.URL_ROUTE_COMMON_WEB, bundle)
    }

    /**
     * Searches everything for [keyword], in the scope named by [type] ("stock" or "product").
     */
    fun startKeywordSearch(keyword: String?, type: String?) {
        if (StringUtils.isEmpty(keyword)) return
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        bundle.putString("searchType", type ?: "")
        // The search screen also receives a boolean "type" of true alongside the keyword and
        // scope.
        bundle.putBoolean("type", true)
        openRouter2(RouterUrls.URL_ROUTE_WHOLE_SEARCH, bundle)
    }

    fun dialPhone(context: Context?, url: String?) {
        if (context == null || StringUtils.isEmpty(url)) return
        try {
            // ACTION_DIAL only fills in the dialer with the number and places no call. NEW_TASK
            // allows the application context that AppWebViewClient passes. A device with no dialer
            // just prints the exception.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------------------------------------------------------------------
    // Opening list items

    /**
     * Opens [bean] by its type. Documents with a file are downloaded through [listener]; EVENT
     * items go to [selectedListener]. Returns true when the item was opened and is now marked as
     * read, so the caller refreshes its row.
     */
    private fun openEsItem(
        context: Context?,
        bean: CommonEsBean?,
        listener: DownloadDialogHelper.DownloadListener2?,
        selectedListener: OnBeanSelectedListener?,
        launcher: ActivityResultLauncher<*>?,
        isNeedDetail: Boolean,
        markRead: Boolean = true
    ): Boolean {
        if (bean == null) return false
        // The type is uppercased with the root locale, so "cjgg" and "CJGG" take the same branch;
        // a null type becomes "" and falls to the else branch.
        val type = bean.type?.uppercase(Locale.ROOT) ?: ""
        val id = bean.id
        val opened = when (type) {
            "REPORT", "RATINGREPORT", "REPORTCHART" -> {
                // A chart is downloaded by its document id when it has one. For a rating report
                // the rating url is chosen, and every other report type uses the report url.
                val reportId = if ("REPORTCHART" == type && !StringUtils.isEmpty(bean.docid)) bean.docid else id
                val url = if ("RATINGREPORT" == type) HttpUrls.URL_DOWNLOAD_RATING_REPORT + reportId
                else HttpUrls.URL_DOWNLOAD_REPORT + reportId
                // the PDF preview offers collecting this report
                ApplicationParams.instance.currentReportId = reportId
                // The download result decides opened, so a report with an empty id or title counts
                // as not opened and is not marked read.
                downloadFile(listener, reportId, bean.docid, url, bean.url, bean.title, "pdf", "报告", bean.pageNum)
            }
            "BULLETIN", "GG", "CJGG" -> {
                // Notices prefer docid over id. For type "cjgg" with docid "" and id "9", the
                // notice url ends in "9".
                val ggId = if (!StringUtils.isEmpty(bean.docid)) bean.docid else id
                downloadFile(listener, ggId, bean.docid, HttpUrls.URL_DOWNLOAD_NOTICE + ggId, bean.url, bean.title,
                    fileTypeOf(bean), "公司公告", bean.pageNum)
            }
            "INVESTOR" -> downloadFile(listener, id, bean.docid, HttpUrls.URL_DOWNLOAD_INVEST + id, bean.url, bean.title,
                fileTypeOf(bean), "投资者关系", bean.pageNum)
            "NEWS", "IMPNEWS" -> {
                openInformationDetail(context, id, bean.ifid, false, true, launcher)
                // Opened means the id was non-empty, the same check the detail method uses before
                // routing.
                !StringUtils.isEmpty(id)
            }
            "CJAUTONEWS", "AUTONEWS_GG" -> {
                openNewsDetail(context, id, bean.ifid, bean.title, HttpUrls.URL_AUTO_NEWS, bean.openName, launcher)
                !StringUtils.isEmpty(id)
            }
            "CJCAST", "CAST" -> {
                openCastDetail(context, id, bean.ifid, launcher)
                !StringUtils.isEmpty(id)
            }
            "CONF" -> {
                openMeetingDetail(context, id, bean.title, bean.ifid, launcher)
                !StringUtils.isEmpty(id)
            }
            "STOCK" -> {
                val code = if (!StringUtils.isEmpty(bean.stkcode)) bean.stkcode else id
                openSelfStockDetail(context, code, bean.ifid, launcher)
                // Stocks, promotions and events return false even when a screen opens, so they are
                // never marked read and the caller does not refresh their row.
                false
            }
            "PROMOTE" -> {
                openWebNews(context, id, bean.title, HttpUrls.URL_AD_TOPIC + id, bean.openName, launcher)
                false
            }
            "EVENT" -> {
                // isNeedDetail is passed through to the listener; with no listener the event is
                // dropped.
                selectedListener?.onBeanSelected(bean, isNeedDetail)
                false
            }
            else -> {
                // Unknown types open only an http, https or tel url. tel dials, anything else
                // opens in the common web screen, and both count as opened.
                if (!StringUtils.isEmpty(bean.url) && isExternalDownloadUrl(bean.url)) {
                    if (bean.url?.trim()?.lowercase(Locale.ROOT)?.startsWith("tel:") == true) {
                        dialPhone(context, bean.url?.trim())
                    } else {
                        openWebNews(context, id, bean.title, bean.url, bean.openName, launcher)
                    }
                    true
                } else {
                    false
                }
            }
        }
        if (opened && markRead) {
            // The read time is set on the bean itself, so the caller's list row sees it without a
            // reload.
            bean.setREAD_LOG(System.currentTimeMillis())
        }
        return opened
    }

    private fun fileTypeOf(bean: CommonEsBean): String {
        // A file_type of ".DOCX" gives "docx". Without one, the url's last extension is used when
        // it is all letters: "a.PDF" gives "pdf", but "a.pdf?x=1" fails the letter test and falls
        // back to "pdf".
        val fileType = bean.file_type
        if (!StringUtils.isEmpty(fileType)) return fileType!!.lowercase(Locale.ROOT).removePrefix(".")
        val url = bean.url ?: ""
        val dot = url.lastIndexOf('.')
        return if (dot >= 0 && dot < url.length - 1 && isAllLetters(url.substring(dot + 1))) {
            url.substring(dot + 1).lowercase(Locale.ROOT)
        } else "pdf"
    }

    private fun downloadFile(
        listener: DownloadDialogHelper.DownloadListener2?, objId: String?, docId: String?, url: String,
        originalUrl: String?, title: String?, type: String, typeName: String, pageNum: String?
    ): Boolean {
        // An empty id or title downloads nothing and returns false, which openEsItem reports as
        // not opened.
        if (StringUtils.isEmpty(objId) || StringUtils.isEmpty(title)) return false
        val helper = DownloadDialogHelper.getInstance()
        // The shared helper keeps only the last listener set, so results go to whichever caller
        // started the latest download.
        helper.setOnDownloadListener(listener)
        // The title is stripped of html, an empty page number is sent as "0", and the last flag is
        // true only for pdf files.
        helper.downloadAttachment(
            objId, docId, url, originalUrl ?: "", stripHtml(title), type, typeName, "0",
            if (StringUtils.isEmpty(pageNum)) "0" else pageNum, "0", "pdf" == type
        )
        // True as soon as the request is handed over, whatever the download's later outcome.
        return true
    }

    /**
     * These wrappers use the top activity as context and pass no OnBeanSelectedListener, so an
     * EVENT bean goes nowhere and returns false.
     */
    fun openItem(bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, false)
    }

    fun openReportItem(bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, false)
    }

    fun openEventItem(bean: CommonEsBean?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, null, null, launcher, false)
    }

    fun openEventItemWithOptions(bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, true)
    }

    fun openEsDetail(bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, false)
    }

    fun openEntityDetail(bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, false)
    }

    fun openReadHistoryItem(
        bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?, launcher: ActivityResultLauncher<*>?,
        isNeedDetail: Boolean
    ): Boolean {
        return openEsItem(ActivityTracker.getTopActivity(), bean, listener, null, launcher, isNeedDetail)
    }

    fun openContentDetail(
        context: Context?, bean: CommonEsBean?, keyWord: String?, departcodes: String?,
        launcher: ActivityResultLauncher<*>?
    ): Boolean {
        // Opens with no download listener, so download results for report or notice beans are not
        // reported back to this caller.
        return openEsItem(context, bean, null, null, launcher, false)
    }

    fun openDetail(
        context: Context?, bean: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?,
        selectedListener: OnBeanSelectedListener?, launcher: ActivityResultLauncher<*>?,
        isNeedDetail: Boolean = false, markRead: Boolean = true
    ): Boolean {
        val opened = openEsItem(context, bean, listener, selectedListener, launcher, isNeedDetail, markRead)
        // With markRead false this returns false even for an opened item, so the caller does not
        // refresh a row that was not marked read.
        return opened && markRead
    }

    /**
     * An item tapped in a list: EVENT items go to [selectedListener] (with [isNeedDetail] when the
     * list shows details), the others are opened.
     */
    fun handleItemClickSimple(
        item: CommonEsBean?, listener: DownloadDialogHelper.DownloadListener2?,
        selectedListener: OnBeanSelectedListener?, isStockListEnabled: Boolean, isNeedDetail: Boolean
    ): Boolean {
        if (item == null) return false
        // This exact-case check catches only "EVENT"; a lowercase "event" goes on to openEsItem,
        // which passes just isNeedDetail and not the stock-list flag.
        if ("EVENT" == item.type) {
            selectedListener?.onBeanSelected(item, isNeedDetail || isStockListEnabled)
            return false
        }
        return openEsItem(ActivityTracker.getTopActivity(), item, listener, selectedListener, null, isNeedDetail)
    }

    /**
     * The item text itself was tapped (a link with an empty url).
     */
    fun onEntityClick(item: CommonEsBean?, listener: Any?) {
        // listener may implement either interface; `as?` gives null for the one it lacks. Events
        // are always passed with isNeedDetail true.
        openEsItem(
            ActivityTracker.getTopActivity(), item, listener as? DownloadDialogHelper.DownloadListener2,
            listener as? OnBeanSelectedListener, null, true
        )
    }

    // ---------------------------------------------------------------------------------------
    // Event overlays shown over the current activity (closed by back, see BaseActivity)

    private val contentDetailViews = ArrayList<View>()
    /**
     * Each of these lists holds zero or one view; register replaces its content and the getters
     * below expose it.
     */
    private val eventDetailViews = ArrayList<View>()
    private val stockListViews = ArrayList<View>()
    private val stockDetailViews = ArrayList<View>()

    /**
     * Keeps at most one view of a kind. The view is tagged with the hash of the activity it is
     * shown on, so only that activity's back press closes it. Null clears the kind.
     */
    private fun register(views: ArrayList<View>, view: View?) {
        // Clearing first makes a new view replace the old one. The tag is the hash of the top
        // activity, or of the view's own context when that is an activity; with neither, the tag
        // is null.
        views.clear()
        if (view != null) {
            val host = ActivityTracker.getTopActivity() ?: (view.context as? Activity)
            view.tag = host?.hashCode()
            views.add(view)
        }
    }

    fun registerContentDetailView(view: View?) = register(contentDetailViews, view)

    fun registerEventDetailView(view: View?) = register(eventDetailViews, view)

    fun registerStockListView(view: View?) = register(stockListViews, view)

    fun registerStockDetailView(view: View?) = register(stockDetailViews, view)

    fun setStockDetailView(view: View?) = register(stockDetailViews, view)

    /**
     * These getters return null rather than an empty list, and they return the live list, not a
     * copy.
     */
    fun getContentDetailViews(): List<View>? = contentDetailViews.takeIf { it.isNotEmpty() }

    fun getEventDetailViews(): List<View>? = eventDetailViews.takeIf { it.isNotEmpty() }

    fun getStockListViews(): List<View>? = stockListViews.takeIf { it.isNotEmpty() }

    fun getStockDetailViews(): List<View>? = stockDetailViews.takeIf { it.isNotEmpty() }

    // ---------------------------------------------------------------------------------------
    // Downloads

    /**
     * An attachment download stopped on [status]: a user who is not logged in is sent back to the
     * login, a limited user types a graph code (the dialog then calls [attachDownloadCallback]),
     * anything else is shown as a message.
     */
    fun handleDownloadStatus(
        status: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, msg: String?,
        attachDownloadCallback: AttachDownloadCallback?
    ) {
        val top = ActivityTracker.getTopActivity()
        // A null status does nothing. NO_LOGIN is turned into a 302 result for a live
        // BaseActivity; with no such activity on top the session is ended here.
        when (status) {
            null -> return
            ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                if (top is BaseActivity<*, *> && !top.isFinishing) {
                    top.handleErrorResult(HttpResult(302, msg))
                } else {
                    logout()
                }
            }
            ProgressCallBack.AttachDownloadStatus.LIMIT -> {
                // The graph-code dialog needs a live BaseActivity and a callback; without either
                // the message is just toasted, and showToast drops an empty message.
                if (top is BaseActivity<*, *> && !top.isFinishing && attachDownloadCallback != null) {
                    top.showGraphCodeDialog(msg, "download", downloadInfo, attachDownloadCallback)
                } else {
                    showToast(msg)
                }
            }
            else -> showToast(msg)
        }
    }

    fun handleAttachDownloadStatus(
        status: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, msg: String?,
        attachDownloadCallback: AttachDownloadCallback?
    ) {
        handleDownloadStatus(status, downloadInfo, msg, attachDownloadCallback)
    }

    /**
     * Only web links (and telephone links, which dial) leave the app's pages for a download or a
     * native screen.
     */
    fun isExternalDownloadUrl(url: String?): Boolean {
        if (url == null) return false
        val lower = url.trim().lowercase(Locale.ROOT)
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("tel:")
    }

    fun createInstallIntent(path: String?): Intent? {
        // An empty path or a missing file gives null, and callers must check for it before
        // starting the intent.
        if (StringUtils.isEmpty(path)) return null
        val file = File(path!!)
        if (!file.exists()) return null
        val context = Utils.getApp()
        // The authority here is packageName + ".fileprovider", unlike FileOpener's ".provider"; if
        // getUriForFile throws, a plain file Uri is used.
        val uri: Uri = try {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    // ---------------------------------------------------------------------------------------
    // Session

    /**
     * Ends the session on this device and opens the login as the only screen.
     */
    fun logout() {
        ApplicationParams.instance.clearSession()
        // Both cookie strings are emptied, so later syncCookies calls push nothing into the
        // WebView.
        ApplicationParams.instance.reportSessionCookie = ""
        ApplicationParams.instance.newsAdapterCookie = ""
        try {
            // The null callback means cookie removal is not awaited; a failure is only printed and
            // the logout continues.
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle = Bundle()
        // NEW_TASK with CLEAR_TASK, passed through the router's start-flags extra, leaves the
        // login screen alone in the task.
        bundle.putInt(Extend.START_ACTIVITY_FLAGS, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        RouterUtil.instance.openRouter(RouterUrls.URL_ROUTE_LOGIN, bundle)
    }

    fun needsPrivacyAgreement(): Boolean = !ApplicationParams.instance.isPrivacyCheck

    /**
     * Gives the web pages of the portal the session cookies of the app.
     */
    fun syncCookies(url: String?) {
        // AppWebViewClient calls this for each request url, so the app session travels with every
        // page load.
        if (StringUtils.isEmpty(url)) return
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val params = ApplicationParams.instance
            for (cookies in arrayOf(params.reportSessionCookie, params.newsAdapterCookie)) {
                // Each stored string is split on ";" and every non-blank pair is set for the url:
                // "a=1; b=2" sets "a=1" and "b=2".
                for (cookie in cookies.split(";")) {
                    if (cookie.isNotBlank()) cookieManager.setCookie(url, cookie.trim())
                }
            }
            // flush writes the cookies to storage; any exception in this method is printed and the
            // sync is skipped.
            cookieManager.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The JvmName makes Java callers read this as deviceIdentityValue(); the colour, cache-size
     * and instance properties below are renamed the same way.
     */
    val deviceIdentity: String
        @JvmName("deviceIdentityValue") get() {
            val id = try {
                Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                null
            }
            // An empty ANDROID_ID, or one that could not be read, falls back to the device model,
            // and a null model to "".
            return if (StringUtils.isEmpty(id)) Build.MODEL ?: "" else id!!
        }

    fun randomDigits(count: Int): String {
        // Each position is an independent digit from 0 to 9, so leading zeros are kept: count 4
        // may give "0381". A count of 0 or less gives "".
        val random = SecureRandom()
        val builder = StringBuilder()
        for (i in 0 until count) builder.append(random.nextInt(10))
        return builder.toString()
    }

    /**
     * "1.2.10" gives "001002010": each part is padded to three digits, so two versions compare as
     * numbers ("1.3" gives "001003", padded with zeros to "001003000").
     */
    fun removeDots(version: String?): String = (version ?: "").trim().split(".").joinToString("") { it.trim().padStart(3, '0') }

    fun copyToClipboard(text: String?) {
        // Quietly does nothing when the clipboard service is missing; a null text copies "".
        val manager = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    // ---------------------------------------------------------------------------------------
    // Cache

    private fun cacheDirs(): List<File> {
        val dirs = ArrayList<File>()
        // Internal cache, external cache when available, and the two FileCacheManager folders when
        // their paths are non-empty.
        dirs.add(Utils.getApp().cacheDir)
        Utils.getApp().externalCacheDir?.let { dirs.add(it) }
        val manager = FileCacheManager.getInstance()
        for (path in arrayOf(manager.imageCacheDir, manager.readFileDir)) {
            if (!StringUtils.isEmpty(path)) dirs.add(File(path))
        }
        return dirs
    }

    val cacheSizeText: String
        @JvmName("cacheSizeTextValue") get() {
            // The size is summed over every cache folder and formatted by FileCacheManager, so
            // cacheSizeText shows what clearCaches would remove.
            var size = 0L
            for (dir in cacheDirs()) size += sizeOf(dir)
            return FileCacheManager.getInstance().formatSize(size)
        }

    private fun sizeOf(file: File): Long {
        // A missing path counts 0, a file counts its length, and a folder the sum of its children;
        // a folder that cannot be listed counts 0.
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
    }

    fun clearCaches() {
        for (dir in cacheDirs()) {
            // Only the contents are deleted; the cache folders themselves stay, so their paths
            // remain usable.
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Messages

    fun showToast(msg: String?) {
        // Empty messages are dropped; runOnMain lets download and network callbacks call this from
        // any thread.
        if (StringUtils.isEmpty(msg)) return
        runOnMain { Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show() }
    }

    fun showToastOnUi(msg: String?, gravity: Int, yOffset: Int) {
        if (StringUtils.isEmpty(msg)) return
        runOnMain {
            val toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, 0, yOffset)
            toast.show()
        }
    }

    /**
     * A toast at [gravity], [yOffset] pixels from that edge.
     */
    fun showRequestTimeDialog(msg: String?, gravity: Int, yOffset: Int) {
        showToastOnUi(msg, gravity, yOffset)
    }

    /**
     * With the request-time switch on (settings), shows how long the last request took on the
     * network and how long its result took to handle, both in nanoseconds.
     */
    fun showRequestTimeDialog(requestNanos: Long, handleNanos: Long) {
        val params = ApplicationParams.instance
        // Both the request-time setting and showTimeDialog() must allow it, otherwise nothing is
        // shown.
        if (!params.isShowTime || !params.showTimeDialog()) return
        val context = Utils.getApp()
        // Nanoseconds are divided by 1,000,000 and shown with two decimals: 1,500,000 ns gives
        // "1.50".
        val text = String.format(
            context.getString(R.string.format_request_time),
            formatDecimal(requestNanos / 1_000_000.0), formatDecimal(handleNanos / 1_000_000.0)
        )
        showToastOnUi(text, Gravity.CENTER, 0)
    }

    private fun runOnMain(action: () -> Unit) {
        // On the main thread the action runs at once; from any other thread it is posted and runs
        // later, after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }

    fun getNetworkHintRes(type: NetworkUtils.NetworkType?): Int {
        // Wi-Fi and Ethernet give the Wi-Fi hint, every mobile type including unknown gives the
        // data hint, and null or no network gives the offline hint.
        return when (type) {
            NetworkUtils.NetworkType.NETWORK_WIFI, NetworkUtils.NetworkType.NETWORK_ETHERNET -> R.string.hint_wifi_network
            NetworkUtils.NetworkType.NETWORK_5G, NetworkUtils.NetworkType.NETWORK_4G, NetworkUtils.NetworkType.NETWORK_3G,
            NetworkUtils.NetworkType.NETWORK_2G, NetworkUtils.NetworkType.NETWORK_UNKNOWN -> R.string.hint_data_network
            else -> R.string.hint_no_network
        }
    }

    // ---------------------------------------------------------------------------------------
    // Plain text

    fun safeToString(value: Any?): String = value?.toString() ?: ""

    /**
     * Drops html tags and turns entities into text: "<b>a</b>&nbsp;b" gives "a b".
     */
    fun stripHtml(source: String?): String {
        // Tags are removed before decoding, so "<br>" yields no line break. Html entities are then
        // turned into characters, non-breaking spaces into plain spaces, and the ends trimmed.
        if (source.isNullOrEmpty()) return ""
        val noTags = source.replace(Regex("<[^>]*>"), "")
        return fromHtmlCompat(noTags, null, null).toString().replace('\u00a0', ' ').trim()
    }

    /**
     * Text shown in a list: html line breaks become breaks and carriage returns go.
     */
    fun formatContent(source: String?): String {
        if (source == null) return ""
        // "\r\n" is replaced before lone "\n", so a Windows line end gives one break, not two:
        // "a\r\nb\rc" gives "a<br/>bc".
        return source.replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "").trim()
    }

    fun formatSourceText(source: String?): String {
        // Only one bar is removed from each end: " |src| " gives "src".
        return (source ?: "").trim().removePrefix("|").removeSuffix("|").trim()
    }

    fun formatField(field: String?): String = stripHtml(field)

    fun truncateText(text: String?, maxLength: Int): String {
        val plain = text ?: ""
        // ("abcdef", 4) gives "abcd..."; a limit of 0 or less returns the text unchanged.
        return if (maxLength > 0 && plain.length > maxLength) plain.substring(0, maxLength) + "..." else plain
    }

    fun isAllLetters(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        // Only ASCII letters count, so an empty string or any digit, dot or slash gives false.
        return text.all { it in 'a'..'z' || it in 'A'..'Z' }
    }

    /**
     * Search hits come with their highlight in a tag that has a class attribute
     * (for example &lt;em class="hl"&gt;); it becomes a red font tag that CustomFontTagHandler draws.
     */
    fun replaceClassWithColor(source: String?): String {
        if (source.isNullOrEmpty()) return ""
        // `<em class="hl">A</em>` becomes `<font color='#dc4f45'>A</font>`. The backreference
        // requires the closing tag to match the opening one, and tags without a class are left as
        // they are.
        return HIGHLIGHT_TAG.replace(source) { "<font color='$HIGHLIGHT_COLOR'>" + it.groupValues[2] + "</font>" }
    }

    fun highlightText(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned {
        return fromHtmlCompat(replaceClassWithColor(source), imageGetter, tagHandler)
    }

    fun formatHighlight(source: String?): String = replaceClassWithColor(source)

    fun buildHighlightText(source: String?): Spanned = fromHtmlCompat(replaceClassWithColor(source), null, null)

    // ---------------------------------------------------------------------------------------
    // Html into styled text

    private fun fromHtmlCompat(source: String?, imageGetter: Html.ImageGetter?, tagHandler: Html.TagHandler?): Spanned {
        // Null or empty input gives an empty builder instead of calling Html. Legacy mode
        // separates block elements with blank lines.
        if (source.isNullOrEmpty()) return SpannableStringBuilder()
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
    }

    /**
     * This and the other one-line html converters below make the same call to fromHtmlCompat.
     * formatTitle and the highlight variants first recolour class-tagged hits.
     */
    fun toSpanned(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, tagHandler)

    fun buildSpannedText(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, tagHandler)

    fun htmlToSpanned(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, tagHandler)

    fun formatHtml(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, tagHandler)

    fun decorateText(source: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, tagHandler)

    fun fromHtml(source: String?, imageGetter: Html.ImageGetter? = null, customFontTagHandler: Html.TagHandler? = null): Spanned =
        fromHtmlCompat(source, imageGetter, customFontTagHandler)

    fun formatRichText(source: String?): Spanned = fromHtmlCompat(source, null, null)

    fun buildSpannableText(source: String?): Spanned = fromHtmlCompat(source, null, null)

    fun createSpannedText(source: String?): Spanned = fromHtmlCompat(source, null, null)

    fun toHtmlText(source: String?): Spanned = fromHtmlCompat(source, null, null)

    fun formatTitle(title: String?): Spanned = fromHtmlCompat(replaceClassWithColor(title), null, null)

    fun formatTabTitle(title: String?): Spanned = fromHtmlCompat(title, null, null)

    /**
     * The links of [spanned] open through [listener] (see [ClickableLinkSpan]).
     */
    fun makeLinksClickable(spanned: Spanned?, bean: CommonEsBean?, listener: EsItemClickListener?): Spanned {
        if (spanned == null) return SpannableStringBuilder()
        // The builder copies the spans, so the passed Spanned is not changed. Each URLSpan is
        // swapped for a ClickableLinkSpan over the same range with the same flags.
        val builder = SpannableStringBuilder(spanned)
        // A null bean becomes an empty CommonEsBean, so every listener callback receives a
        // non-null item.
        val item = bean ?: CommonEsBean()
        for (span in builder.getSpans(0, builder.length, URLSpan::class.java)) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val flags = builder.getSpanFlags(span)
            builder.removeSpan(span)
            builder.setSpan(ClickableLinkSpan(span, listener, item), start, end, flags)
        }
        return builder
    }

    fun replaceLinks(spanned: Spanned?, bean: CommonEsBean?, listener: EsItemClickListener?): Spanned =
        makeLinksClickable(spanned, bean, listener)

    // ---------------------------------------------------------------------------------------
    // Numbers

    fun roundHalfUp(value: Double, scale: Int): Double {
        // NaN and infinities are returned as they are, since BigDecimal cannot hold them.
        if (value.isNaN() || value.isInfinite()) return value
        // Going through toString rounds the decimal as printed: 2.675 becomes 2.68, where the
        // exact binary double would round to 2.67.
        return BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    fun formatDecimal(value: Double, pattern: String = "#0.00"): String = formatWithPattern(value, pattern)

    fun formatWithPattern(value: Double, pattern: String): String {
        // US symbols keep "." as the decimal separator in every locale. The patterns used here
        // have no grouping: 1234.5 gives "1234.50", and with "#0" HALF_UP turns 2.5 into "3".
        val format = DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value)
    }

    fun formatNumberText(value: Double): String = formatWithPattern(value, "#0.00")

    /**
     * The value is not scaled: 12.3 gives "12.30%".
     */
    fun formatPercentValue(value: Double): String = formatWithPattern(value, "#0.00") + "%"

    /**
     * A price with two decimals; with [isNeedColor] it is wrapped in the up, down or flat colour.
     */
    fun formatPriceValue(value: Double, isNeedColor: Boolean): String {
        val text = formatWithPattern(value, "#0.00")
        if (!isNeedColor) return text
        // The colour strings are opening markup from resources, closed by text_price_color_end.
        // Values above 0 get the up colour, below 0 the down colour, and 0 or -0.0 the default
        // colour.
        val color = when {
            value > 0 -> getPriceUpColor()
            value < 0 -> getPriceDownColor()
            else -> getPriceDefaultColor()
        }
        return color + text + Utils.getApp().getString(R.string.text_price_color_end)
    }

    /**
     * Price and change rate of a quote, coloured by the direction of the change: "12.34 +1.20%".
     */
    fun getPriceRateText(quote: CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean?): String {
        if (quote == null) return ""
        val context = Utils.getApp()
        val price = quote.price
        val rateText = quote.priceChangeRate2
        // An empty price gives ""; an unparsable rate counts as 0 and takes the default colour.
        if (StringUtils.isEmpty(price)) return ""
        val rate = rateText?.toDoubleOrNull() ?: 0.0
        val builder = StringBuilder("&nbsp;")
        builder.append(
            when {
                rate > 0 -> getPriceUpColor()
                rate < 0 -> getPriceDownColor()
                else -> getPriceDefaultColor()
            }
        )
        // An unparsable price is shown as "0.00" rather than left out.
        builder.append(formatWithPattern(price!!.toDoubleOrNull() ?: 0.0, "#0.00"))
        // The rate is appended only when the quote asks for it and has rate text. It is a fraction
        // scaled by 100: "0.012" gives "1.20%", and a positive rate gets the up prefix resource
        // before it.
        if (quote.isCustomShowPriceRate && !StringUtils.isEmpty(rateText)) {
            builder.append("&nbsp;")
            if (rate > 0) builder.append(context.getString(R.string.text_price_zero_up))
            builder.append(formatWithPattern(rate * 100, "#0.00")).append("%")
        }
        builder.append(context.getString(R.string.text_price_color_end))
        return builder.toString()
    }

    fun buildPriceText(quote: CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean?): String = getPriceRateText(quote)

    /**
     * Each colour getter asks again, so colours follow the top activity's mode at the time of the
     * call.
     */
    private fun isNight(): Boolean = DarkModeChecker.getInstance().isDarkMode()

    fun getPriceUpColor(): String =
        Utils.getApp().getString(if (isNight()) R.string.text_price_up_color_night else R.string.text_price_up_color)

    fun getPriceDownColor(): String =
        Utils.getApp().getString(if (isNight()) R.string.text_price_down_color_night else R.string.text_price_down_color)

    fun getPriceDefaultColor(): String =
        Utils.getApp().getString(if (isNight()) R.string.text_price_default_color_night else R.string.text_price_default_color)

    fun getStockInfoColor(): String =
        Utils.getApp().getString(if (isNight()) R.string.text_stock_info_color_night else R.string.text_stock_info_color)

    val priceUpColor: String
        @JvmName("priceUpColorValue") get() = getPriceUpColor()

    val priceDownColor: String
        @JvmName("priceDownColorValue") get() = getPriceDownColor()

    val priceDefaultColor: String
        @JvmName("priceDefaultColorValue") get() = getPriceDefaultColor()

    val stockInfoColor: String
        @JvmName("stockInfoColorValue") get() = getStockInfoColor()

    fun getUpArrowIcon(): String = Utils.getApp().getString(R.string.icon_up)

    fun getDownArrowIcon(): String = Utils.getApp().getString(R.string.icon_down)

    /**
     * The arrows use the fixed companion colours, which do not change with night mode.
     */
    fun getUpArrowHtml(): String = "<font color='$UP_COLOR'>" + getUpArrowIcon() + "</font>"

    fun getDownArrowHtml(): String = "<font color='$DOWN_COLOR'>" + getDownArrowIcon() + "</font>"

    /**
     * The arrow after a lowered rating, target price or profit forecast.
     */
    fun getRatingArrow(): String = getDownArrowIcon()

    // ---------------------------------------------------------------------------------------
    // Dates

    private fun shift(field: Int, amount: Int, date: Date?, pattern: String?): String? {
        // A null date or empty pattern gives null; an invalid pattern makes SimpleDateFormat
        // throw, which is not caught here.
        if (date == null || StringUtils.isEmpty(pattern)) return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.add carries over into larger fields and clamps the day: the 31st plus one month
        // lands on the last day of a shorter month.
        calendar.add(field, amount)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    /**
     * addDaysFormatted and formatOffsetDate are the same call.
     */
    fun addDaysFormatted(days: Int, date: Date?, pattern: String?): String? = shift(Calendar.DAY_OF_MONTH, days, date, pattern)

    fun addMonthsFormatted(months: Int, date: Date?, pattern: String?): String? = shift(Calendar.MONTH, months, date, pattern)

    fun addYearsFormatted(years: Int, date: Date?, pattern: String?): String? = shift(Calendar.YEAR, years, date, pattern)

    fun formatOffsetDate(days: Int, date: Date?, pattern: String?): String? = shift(Calendar.DAY_OF_MONTH, days, date, pattern)

    /**
     * Whether the time has a time of day (not midnight).
     */
    fun hasTimeComponent(millis: Long): Boolean {
        // Zero or negative times give false. The check uses the default time zone and ignores
        // milliseconds, so 00:00:00.500 counts as midnight.
        if (millis <= 0) return false
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.HOUR_OF_DAY) != 0 || calendar.get(Calendar.MINUTE) != 0 ||
                calendar.get(Calendar.SECOND) != 0
    }

    /**
     * Two "yyyy-MM-dd" dates form a range: the end is on or after the start day.
     */
    fun isWithinOneDay(start: String, end: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Despite the name, any end on or after the start day gives true, ten days apart included.
        // Unparsable text throws ParseException, which is caught and gives false.
        return try {
            val startDate = format.parse(start) ?: return false
            val endDate = format.parse(end) ?: return false
            endDate.time - startDate.time >= 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Zero or negative times give an empty label.
     */
    fun formatDateLabel(millis: Long): String =
        if (millis <= 0) "" else SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    /**
     * Today's times show the clock time, this year's the day and time, older ones the date.
     */
    fun formatDisplayTime(context: Context?, millis: Long?): String {
        if (millis == null || millis <= 0) return ""
        val now = Calendar.getInstance()
        val time = Calendar.getInstance()
        time.timeInMillis = millis
        // The year is checked first, so the same day of the year in another year shows the full
        // date. This year's current day shows "HH:mm", and any other day this year shows "MM-dd
        // HH:mm".
        val pattern = when {
            now.get(Calendar.YEAR) != time.get(Calendar.YEAR) -> "yyyy-MM-dd"
            now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
            else -> "MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(time.time)
    }

    fun formatTime(context: Context?, millis: Long?): String = formatDisplayTime(context, millis)

    fun createTimeText(context: Context?, millis: Long?): String = formatDisplayTime(context, millis)

    /**
     * The display time, after the clock icon when [withIcon]; [withSpace] puts a space before it.
     */
    fun formatCreateTime(context: Context?, millis: Long?, withIcon: Boolean, withSpace: Boolean): String {
        // With both flags the order is space, icon, space, then time, as in " <icon> 09:30". An
        // empty time gives "" whatever the flags.
        val text = formatDisplayTime(context, millis)
        if (StringUtils.isEmpty(text)) return ""
        val builder = StringBuilder()
        if (withSpace) builder.append(" ")
        if (withIcon) builder.append(Utils.getApp().getString(R.string.icon_time)).append(" ")
        builder.append(text)
        return builder.toString()
    }

    /**
     * A small time label for the tag row of a list item.
     */
    fun createTimeTextView(context: Context?, item: CommonEsBean?, lineCount: Int, isSourceVisible: Boolean): TextView? {
        if (context == null || item == null) return null
        // This exact-case check gives meetings and investor events their start date; every other
        // item uses its creation time.
        val millis = if ("CONF" == item.type || "INVESTOR" == item.type) item.startDate else item.createat
        val text = formatDisplayTime(context, millis)
        // No time means no view, so callers must skip a null result.
        if (StringUtils.isEmpty(text)) return null
        val textView = TextView(context)
        applyIconTypeface(textView)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setTextColor(context.resources.getColor(R.color.listDetailColor, null))
        textView.maxLines = 1
        val padding = dp(context, 4f)
        // With 4dp the padding is 4dp top and bottom, 8dp at the end and none at the start.
        textView.setPadding(0, padding, padding * 2, padding)
        // The label is pushed to the end only when the item fits one line and its source is shown.
        textView.gravity = if (lineCount == 1 && isSourceVisible) Gravity.END else Gravity.START
        textView.layoutParams = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView
    }

    // ---------------------------------------------------------------------------------------
    // Views

    fun applyIconTypeface(textView: TextView?) {
        // The icon font lets resource icon strings such as the clock in formatCreateTime draw as
        // glyphs.
        TypefaceManager.getInstance().setTypeface(textView, "iconfont.ttf")
    }

    fun createLayoutParams(width: Int): ViewGroup.LayoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    /**
     * A tag of a list item with [spanned] as text, in brackets when [showBracket].
     */
    fun createTextView(context: Context?, spanned: CharSequence?, showBracket: Boolean): TextView? {
        if (context == null || spanned.isNullOrEmpty()) return null
        val textView = TextView(context)
        applyIconTypeface(textView)
        // Brackets are added around the styled text without losing its spans: "A" becomes "(A)".
        textView.text = if (showBracket) SpannableStringBuilder("(").append(spanned).append(")") else spanned
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setTextColor(context.resources.getColor(R.color.listDetailColor, null))
        val padding = dp(context, 4f)
        textView.setPadding(0, padding, padding * 2, padding)
        textView.layoutParams = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView
    }

    /**
     * A tag for an entity (stock, product, event...). A tapped stock opens its detail, a product
     * ([isProduct]) searches for it. [singleLine] keeps the tag on one line.
     */
    fun createEntityView(
        context: Context?, entity: CommonEsEntityBean?, title: String?, textColor: Int, bgRes: Int,
        needReplaceStock: Boolean, needReplaceType: Boolean, needReplaceUs: Boolean, needInvestTalk: Boolean
    ): TextView? {
        if (context == null || StringUtils.isEmpty(title)) return null
        // needReplaceStock is the flag that makes a tag without a stock code search as a product.
        val isProduct = needReplaceStock
        val textView = TextView(context)
        textView.text = stripHtml(title)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // -1 keeps the default text colour, and a bgRes of 0 or less keeps no background.
        if (textColor != -1) textView.setTextColor(textColor)
        if (bgRes > 0) textView.setBackgroundResource(bgRes)
        val horizontal = dp(context, 6f)
        val vertical = dp(context, 2f)
        textView.setPadding(horizontal, vertical, horizontal, vertical)
        // needInvestTalk is the flag that keeps the tag on one line, ellipsized at the end.
        if (needInvestTalk) {
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, vertical, horizontal, vertical)
        textView.layoutParams = params
        if (entity != null) {
            val stockCode = entity.stkCode
            val keyword = if (!StringUtils.isEmpty(entity.keyword)) entity.keyword else title
            // A stock code wins over the product flag. A product search uses the keyword, or the
            // raw title when the keyword is empty, and a tag with no entity gets no click.
            when {
                !StringUtils.isEmpty(stockCode) -> textView.setOnClickListener { openSelfStockSimple(stockCode) }
                isProduct || "CP" == entity.keyword_type -> textView.setOnClickListener { startKeywordSearch(keyword, "product") }
            }
        }
        return textView
    }

    // ---------------------------------------------------------------------------------------
    // Entities

    /**
     * The entity type of an event's sentiment: "1" good news, "2" a promoted product, "-1" bad
     * news, anything else neutral.
     */
    fun getEntityType(posNeg: String?): String = when (posNeg) {
        "1" -> "POS_NEG_UP_1"
        "2" -> "POS_NEG_UP_2"
        "-1" -> "POS_NEG_DOWN"
        else -> "POS_NEG_NONE"
    }

    /**
     * Same mapping as getEntityType.
     */
    fun getPosNegKey(posNeg: String?): String = getEntityType(posNeg)

    /**
     * Sets text colour and background of an entity tag from its type (for EVENT items, from its
     * sentiment). [isConsensus] lists keep the highlight of listed companies.
     */
    fun applyEntityStyle(entity: CommonEsEntityBean?, type: String?, isConsensus: Boolean) {
        if (entity == null) return
        // For events the sentiment type is written into the entity, so later calls find entityType
        // already set and skip this.
        if ("EVENT" == type && StringUtils.isEmpty(entity.entityType)) {
            entity.entityType = getEntityType(entity.pos_neg)
        }
        // entityType wins over keyword_type, compared uppercased. An EVENT with pos_neg "-1"
        // becomes "POS_NEG_DOWN" and gets "#37af47"; a "SSGS" company is "#dc4f45" only in
        // consensus lists.
        val key = if (!StringUtils.isEmpty(entity.entityType)) entity.entityType else entity.keyword_type
        when (key?.uppercase(Locale.ROOT)) {
            "POS_NEG_UP_1" -> style(entity, "#ff4d4f", R.drawable.shape_entity_type_event_up_1_bg)
            "POS_NEG_UP_2" -> style(entity, "#ffffff", R.drawable.shape_entity_type_event_up_2_bg)
            "POS_NEG_DOWN" -> style(entity, "#37af47", R.drawable.shape_entity_type_event_down_bg)
            "POS_NEG_NONE" -> style(entity, "#999999", R.drawable.shape_entity_type_event_none_bg)
            "CP" -> style(entity, "#107fcb", R.drawable.shape_entity_type_cp_bg)
            "SSGS" -> style(entity, if (isConsensus) "#dc4f45" else "#9b90c2", R.drawable.shape_entity_type_gs_bg)
            "GS" -> style(entity, "#9b90c2", R.drawable.shape_entity_type_gs_bg)
            "SH" -> style(entity, "#bc8500", R.drawable.shape_entity_type_sh_bg)
            "ZQ" -> style(entity, "#4599df", R.drawable.shape_entity_type_zq_bg)
            else -> style(entity, "#999999", R.drawable.shape_entity_default_bg)
        }
        // An empty display name is filled from the event name, then the keyword, then the raw
        // entity.
        if (StringUtils.isEmpty(entity.showEntity)) {
            entity.showEntity = when {
                !StringUtils.isEmpty(entity.eventName) -> entity.eventName
                !StringUtils.isEmpty(entity.keyword) -> entity.keyword
                else -> entity.entity
            }
        }
    }

    /**
     * Same as applyEntityStyle; both change the entity in place and return nothing.
     */
    fun formatEntity(entity: CommonEsEntityBean?, type: String?, isConsensus: Boolean) =
        applyEntityStyle(entity, type, isConsensus)

    private fun style(entity: CommonEsEntityBean, color: String, background: Int) {
        entity.entityColor = color
        entity.entityBgColor = background
    }

    // ---------------------------------------------------------------------------------------
    // Industries and stocks of the session (loaded at login)

    fun getIndustryName(code: String?): String {
        // A linear scan of the session's industry list; no match, an empty code or a null display
        // name give "".
        if (StringUtils.isEmpty(code)) return ""
        for (industry in ApplicationParams.instance.industryList) {
            if (code == industry.key) return industry.dispName ?: ""
        }
        return ""
    }

    fun getIndustryNameByCode(code: String?): String = getIndustryName(code)

    /**
     * The name of a stock of the session's stock list; the code may carry its market ("600000.SH").
     */
    fun getStockNameByCode(code: String?): String {
        if (StringUtils.isEmpty(code)) return ""
        // For "600000.SH", plain is "600000". A stock matches when its code, or stkcode or key
        // when code is null, equals either form, or when its key equals the full code.
        val plain = code!!.substringBefore(".")
        for (stock in ApplicationParams.instance.stockList) {
            val stockCode = stock.code ?: stock.stkcode ?: stock.key
            if (code == stockCode || plain == stockCode || code == stock.key) {
                // The first match wins; its name falls back to stkname and then to "".
                return stock.name ?: stock.stkname ?: ""
            }
        }
        return ""
    }

    fun getStockName(code: String?): String = getStockNameByCode(code)

    /**
     * Charts of a report are shown only for brokers the user may read.
     */
    fun isChartBrokerEnabled(brokerId: String?): Boolean {
        if (StringUtils.isEmpty(brokerId)) return false
        // True only when some broker right has the same id and is readable; an empty id is false.
        return ApplicationParams.instance.brokerRightList.any { brokerId == it.brokerId && it.isReadable }
    }

    // ---------------------------------------------------------------------------------------
    // Search result lists

    /**
     * Adds the ids of [bean] (and of the items merged into it) to the ids already shown for its
     * type, so the next page leaves them out ("notTypes"/"notIds").
     */
    fun mergeIdsByType(notMap: HashMap<*, *>?, bean: CommonEsBean?) {
        // A null map or bean, or an empty type, changes nothing. The type is used as the key
        // without changing its case.
        if (notMap == null || bean == null) return
        val type = bean.type
        if (StringUtils.isEmpty(type)) return
        val ids = ArrayList<String>()
        bean.id?.let { ids.add(it) }
        bean.mergerIds?.let { ids.addAll(it) }
        @Suppress("UNCHECKED_CAST")
        val map = notMap as HashMap<Any?, Any?>
        // Values stay StringBuilders changed in place; any other stored value is converted to one
        // by its text. The map is cast unchecked, so StringBuilder values land in it whatever its
        // declared value type.
        val builder = when (val old = map[type]) {
            is StringBuilder -> old
            null -> StringBuilder()
            else -> StringBuilder(old.toString())
        }
        // With "NEWS" holding "1,2", a bean with id "3" and merger ids "4" and "" leaves
        // "1,2,3,4"; empty ids are skipped.
        for (id in ids) {
            if (StringUtils.isEmpty(id)) continue
            if (builder.isNotEmpty()) builder.append(",")
            builder.append(id)
        }
        map[type] = builder
    }

    /**
     * filterContent and applyNotMap both make the same call as mergeIdsByType.
     */
    fun filterContent(notMap: HashMap<*, *>?, bean: CommonEsBean?) = mergeIdsByType(notMap, bean)

    fun applyNotMap(notMap: HashMap<*, *>?, bean: CommonEsBean?) = mergeIdsByType(notMap, bean)

    /**
     * The tag list of an item: its merged event types.
     */
    fun resolveEventTypeList(item: CommonEsBean?): List<CommonEsBean.EventTypeMergerBean>? {
        if (item == null) return null
        val handled = item.handleTypeList
        // A non-empty handled list takes precedence over the raw merged types.
        return if (!handled.isNullOrEmpty()) handled else item.event_type_merger
    }

    /**
     * Matches only exact "EVENT" items with doctype "3".
     */
    fun isSpecialEventType(item: CommonEsBean?): Boolean = item != null && "EVENT" == item.type && "3" == item.doctype

    /**
     * Industry events (index pages) rather than events of one company.
     */
    fun isSpecialDocType(docType: String?): Boolean = "8" == docType || "9" == docType

    fun getShowSourceFlag(item: CommonEsBean?): String? {
        if (item == null) return null
        // The event detail is preferred, and the search hit is the fallback.
        return if (!StringUtils.isEmpty(item.doc_detail)) item.doc_detail else item.hit
    }

    /**
     * The event detail with the searched words in red.
     */
    fun highlightDocDetail(bean: CommonEsBean?, keywords: String?): String {
        if (bean == null) return ""
        // The custom detail takes precedence over doc_detail, and class-tagged hits are recoloured
        // before the keywords are added.
        var detail = replaceClassWithColor(if (!StringUtils.isEmpty(bean.customDocDetail)) bean.customDocDetail else bean.doc_detail)
        if (!StringUtils.isEmpty(keywords)) {
            // Keywords are split on spaces, ASCII commas and full-width commas. Each remaining
            // word is wrapped wherever it occurs: with "ab", "ab x" becomes "<font
            // color='#dc4f45'>ab</font> x". Words holding "<" or ">" are skipped.
            for (word in keywords!!.split(" ", ",", "，")) {
                if (word.isBlank() || word.contains("<") || word.contains(">")) continue
                detail = detail.replace(word, "<font color='$HIGHLIGHT_COLOR'>$word</font>")
            }
        }
        return detail
    }

    fun buildDocDetail(bean: CommonEsBean?, keywords: String?): String = highlightDocDetail(bean, keywords)

    /**
     * The summary of an interaction (Q&A) item; a long one is cut to [highlightLength] characters
     * with a link to open it, and an opened one has a link to fold it again.
     */
    fun buildHighlightedHint(item: CommonEsBean?, highlightLength: Int, isHighlightEnabled: Boolean): String {
        if (item == null) return ""
        // The search hit takes precedence over the viewpoint; empty content gives "".
        val content = replaceClassWithColor(if (!StringUtils.isEmpty(item.hit)) item.hit else item.view_point)
        if (StringUtils.isEmpty(content)) return ""
        // A limit of 0 or less keeps the full content, and so does plain text within the limit.
        val html = if (highlightLength > 0) {
            val plain = stripHtml(content)
            if (plain.length <= highlightLength) {
                content
            } else if ("true" == item.customContentOpen) {
                content + "&nbsp;<font color='#BC8500'><a href=''>" + (item.customContentCloseStr ?: "收起") + "</a></font>"
            } else {
                // A first fold stores "false" on the item. The cut uses plain text, so highlights
                // are lost: limit 5 on "abcdefgh" gives "abcde..." and the open link.
                if (item.customContentOpen == null) item.customContentOpen = "false"
                plain.substring(0, highlightLength) + "...&nbsp;<font color='#BC8500'><a href=''>" +
                        (item.customContentOpenStr ?: "展开") + "</a></font>"
            }
        } else content
        val wrapped = "<font>$html</font>"
        // The plain replace renames every "font", inner link colour tags included, so the custom
        // tag handler gets them all.
        return if (isHighlightEnabled) wrapped.replace("font", "customFont") else wrapped
    }

    /**
     * The source line of a list item: author, open name or stock names, the event detail when
     * [showDocDetail] or not [isSimple], folded to [highlightLength] characters with an open/fold
     * link.
     */
    fun buildSourceText(
        item: CommonEsBean?, isTitle: Boolean, showAuthor: Boolean, showStockLink: Boolean, isEvent: Boolean,
        showEntity: Boolean, showDocDetail: Boolean, isSimple: Boolean = false, highlightLength: Int = -1,
        isHighlightEnabled: Boolean = false
    ): String {
        if (item == null) return ""
        // Title and event rows show only the recoloured title, and an empty title gives "".
        if (isTitle || isEvent) {
            val title = replaceClassWithColor(item.title)
            if (StringUtils.isEmpty(title)) return ""
            return "<customFont>$title</customFont>"
        }
        val builder = StringBuilder()
        if (showAuthor && !StringUtils.isEmpty(item.author)) builder.append(item.author)
        // The stock names follow the author after two non-breaking spaces and take the link colour
        // when showStockLink is set.
        if (showEntity && !StringUtils.isEmpty(item.stocknames)) {
            if (builder.isNotEmpty()) builder.append("&nbsp;&nbsp;")
            builder.append(if (showStockLink) "<font color='$LINK_COLOR'>${item.stocknames}</font>" else item.stocknames)
        }
        // Simple rows skip the detail unless showDocDetail asks for it. A positive limit folds it
        // through buildHighlightedHint, otherwise the recoloured doc_detail or hit is used.
        if (showDocDetail || !isSimple) {
            val detail = if (highlightLength > 0) buildHighlightedHint(item, highlightLength, false)
            else replaceClassWithColor(if (!StringUtils.isEmpty(item.doc_detail)) item.doc_detail else item.hit)
            if (!StringUtils.isEmpty(detail)) {
                if (builder.isNotEmpty()) builder.append("<br/>")
                builder.append(detail)
            }
        }
        if (builder.isEmpty()) return ""
        val wrapped = "<font>$builder</font>"
        // Folded text keeps plain font tags unless highlighting is enabled; unfolded text is
        // always renamed to customFont.
        return if (isHighlightEnabled || highlightLength <= 0) wrapped.replace("font", "customFont") else wrapped
    }

    /**
     * The title of a report with its rating tags.
     */
    fun buildTitleHtml(item: CommonEsBean?): String {
        if (item == null) return ""
        val builder = StringBuilder()
        // Rating tags include sentiment but not profit. The report flag is set only for exact
        // "REPORT", the same check buildRankTags repeats.
        val tags = buildRankTags(
            item.type, item.investranktype, item.targetpricetype, item.netprofittype, item.investrank, item.feel,
            true, false, "REPORT" == item.type
        )
        if (!StringUtils.isEmpty(tags)) builder.append(tags).append("&nbsp;")
        builder.append(replaceClassWithColor(item.title))
        return "<font>$builder</font>".replace("font", "customFont")
    }

    /**
     * The title line of a report list: the title, in red when [isColorTitle] or [isHighlight],
     * after its rating tags when [tagAnalyzable] or [reportPermit]; subscription lists add the
     * document type.
     */
    fun buildTitleText(
        item: CommonEsBean?, isHighlight: Boolean = false, tagAnalyzable: Boolean = false, isColorTitle: Boolean = false,
        showNet: Boolean = false, showStockIm: Boolean = false, reportPermit: Boolean = false,
        isSubscription: Boolean = false, isTopSubSearch: Boolean = false, isIntersting: Boolean = false,
        isBest: Boolean = false, isHome: Boolean = false, isReport: Boolean = false
    ): String {
        if (item == null) return ""
        val builder = StringBuilder()
        // Tags appear only when one of these three flags is set, with sentiment and, when showNet,
        // the profit tag.
        if (tagAnalyzable || reportPermit || isReport) {
            val tags = buildRankTags(
                item.type, item.investranktype, item.targetpricetype, item.netprofittype, item.investrank,
                item.feel, true, showNet, true
            )
            if (!StringUtils.isEmpty(tags)) builder.append(tags).append("&nbsp;")
        }
        // Highlight or colour mode keeps recoloured hits; otherwise every tag is stripped from the
        // title.
        val title = if (isHighlight || isColorTitle) replaceClassWithColor(item.title) else stripHtml(item.title)
        builder.append(title)
        if (isSubscription && !StringUtils.isEmpty(item.docTypeName)) {
            builder.append("&nbsp;<font color='#999999'>").append(item.docTypeName).append("</font>")
        }
        if (showStockIm && !StringUtils.isEmpty(item.stocknames)) {
            builder.append("&nbsp;<font color='$LINK_COLOR'>").append(item.stocknames).append("</font>")
        }
        return "<font>$builder</font>".replace("font", "customFont")
    }

    /**
     * The summary of an item without a title.
     */
    fun getSummaryHtml(bean: CommonEsBean?): String {
        if (bean == null) return ""
        // This returns plain text despite the name, at most 60 characters plus "...": an
        // 80-character summary is cut to 60.
        val summary = if (!StringUtils.isEmpty(bean.doc_detail)) bean.doc_detail else bean.hit
        return truncateText(stripHtml(summary), 60)
    }

    /**
     * The stocks of a report item, "name(code)" in the stock colour.
     */
    fun buildStockSpanned(item: CommonEsBean?, withExtLabels: Boolean, withHtmlTag: Boolean): Spanned? {
        val stocks = item?.stock
        if (stocks.isNullOrEmpty()) return null
        val builder = StringBuilder()
        for (stock in stocks) {
            // An empty stock name is looked up in the session's stock list, and stocks still
            // without a name are skipped.
            val name = if (!StringUtils.isEmpty(stock.name)) stock.name else getStockNameByCode(stock.code)
            if (StringUtils.isEmpty(name)) continue
            if (builder.isNotEmpty()) builder.append("&nbsp;")
            // Each stock is wrapped in the stock-info colour markup and its end resource, so the
            // quote appended after it carries its own colour.
            builder.append(getStockInfoColor()).append(replaceClassWithColor(name))
            if (withExtLabels && !StringUtils.isEmpty(stock.code)) builder.append("(").append(stock.code).append(")")
            builder.append(Utils.getApp().getString(R.string.text_price_color_end))
            if (withExtLabels) {
                stock.stockKeyValue?.baseQuote?.let { builder.append(getPriceRateText(it)) }
            }
        }
        // Null when no stock had a name, so callers can hide the row.
        if (builder.isEmpty()) return null
        val html = if (withHtmlTag) "<font>$builder</font>".replace("font", "customFont") else builder.toString()
        return fromHtmlCompat(html, null, null)
    }

    /**
     * The rating of a report, "rating(rank name)", with the open name when [withExtLabels].
     */
    fun buildRankNameSpanned(item: CommonEsBean?, withExtLabels: Boolean, withHtmlTag: Boolean): Spanned? {
        if (item == null) return null
        val builder = StringBuilder()
        // The rating name comes first and the open name follows only with extra labels; null when
        // both are empty.
        if (!StringUtils.isEmpty(item.investrankname)) builder.append(item.investrankname)
        if (withExtLabels && !StringUtils.isEmpty(item.openName)) {
            if (builder.isNotEmpty()) builder.append("&nbsp;")
            builder.append(item.openName)
        }
        if (builder.isEmpty()) return null
        val html = if (withHtmlTag) "<font>$builder</font>".replace("font", "customFont") else builder.toString()
        return fromHtmlCompat(html, null, null)
    }

    fun buildRankSpanned(item: CommonEsBean?): Spanned? = buildRankNameSpanned(item, false, false)

    /**
     * Tags for a report's lowered rating, target price or profit, and its sentiment when [showFeel].
     */
    fun buildRankTags(
        type: String?, investRankType: String?, targetPriceType: String?, netProfitType: String?, investRank: String?,
        feel: String?, showFeel: Boolean, showNet: Boolean, isReport: Boolean
    ): String {
        val context = Utils.getApp()
        val builder = StringBuilder()
        // Report tags need the report flag or an exact "REPORT" type, and a "-1" in a type field
        // marks that value as lowered. investRankType "-1", investRank "10" and feel "1" with
        // showFeel give three tags joined by &nbsp;: lowered rating, the rank label, positive.
        if (isReport || "REPORT" == type) {
            if ("-1" == investRankType) appendTag(builder, context.getString(R.string.rating_down) + getRatingArrow(), DOWN_COLOR)
            if ("-1" == targetPriceType) appendTag(builder, context.getString(R.string.target_down) + getRatingArrow(), DOWN_COLOR)
            if (showNet && "-1" == netProfitType) appendTag(builder, context.getString(R.string.profit_down) + getRatingArrow(), DOWN_COLOR)
            val label = getInvestRankLabel(investRank)
            if (!StringUtils.isEmpty(label)) appendTag(builder, label, "#bc8500")
        }
        if (showFeel) {
            // Only feel "1" and "-1" add a tag; any other value adds nothing.
            when (feel) {
                "1" -> appendTag(builder, context.getString(R.string.title_feel_positive), UP_COLOR)
                "-1" -> appendTag(builder, context.getString(R.string.title_feel_neg), DOWN_COLOR)
            }
        }
        return builder.toString()
    }

    /**
     * Like [buildRankTags]; [isIndustry] tags an industry event, [fontSize] sets the tag size.
     */
    fun buildFeelTag(
        type: String?, investRankType: String?, targetPriceType: String?, netProfitType: String?, investRank: String?,
        feel: String?, showFeel: Boolean, isIndustry: Boolean, isReport: Boolean, fontSize: Int
    ): String {
        // Profit tags are never included here. The industry tag is added last, and an empty result
        // gives "" without the size wrapper.
        val builder = StringBuilder(buildRankTags(type, investRankType, targetPriceType, netProfitType, investRank, feel, showFeel, false, isReport))
        if (isIndustry) appendTag(builder, Utils.getApp().getString(R.string.title_event_industry), "#bc8500")
        if (builder.isEmpty()) return ""
        return "<font size='$fontSize'>$builder</font>"
    }

    private fun appendTag(builder: StringBuilder, text: String, color: String) {
        // Tags are joined by &nbsp; and each is written as <font color='...'>[text]</font>.
        if (builder.isNotEmpty()) builder.append("&nbsp;")
        builder.append("<font color='").append(color).append("'>[").append(text).append("]</font>")
    }

    /**
     * The label of an investment rating code: 10 buy, 20 overweight, 30 hold, 40, 50 and 60 as
     * their rating strings.
     */
    fun getInvestRankLabel(rank: String?): String {
        val context = Utils.getApp()
        // Unknown or null codes give "", so callers add no rank tag.
        return when (rank) {
            "10" -> "买入"
            "20" -> "增持"
            "30" -> "中性"
            "40" -> context.getString(R.string.rating_40)
            "50" -> context.getString(R.string.rating_50)
            "60" -> context.getString(R.string.rating_60)
            else -> ""
        }
    }

    /**
     * The sentiment line of a news detail: 1 positive, 0 neutral, -1 negative.
     */
    fun buildFeelHtml(context: Context?, feel: Int?): String {
        // A null context falls back to the application, and any feel other than 1, 0 or -1, null
        // included, gives "".
        val ctx = context ?: Utils.getApp()
        val label = ctx.getString(R.string.hint_news_feel)
        return when (feel) {
            1 -> "<strong>$label<font color='$UP_COLOR'>" + ctx.getString(R.string.icon_face_smile) +
                    ctx.getString(R.string.title_feel_positive) + "</font></strong>"
            0 -> "<strong>$label<font color='#d99723'>中性</font></strong>"
            -1 -> "<strong>$label<font color='#126ee1'>" + ctx.getString(R.string.icon_face_cry) +
                    ctx.getString(R.string.title_feel_neg) + "</font></strong>"
            else -> ""
        }
    }

    /**
     * The extension is matched case-insensitively; other types, null included, get grey.
     */
    fun getFileTypeColor(fileType: String?): String = when (fileType?.lowercase(Locale.ROOT)) {
        "pdf" -> "#dc4f45"
        "doc", "docx" -> "#4599df"
        "xls", "xlsx" -> "#37af47"
        "ppt", "pptx" -> "#fb801a"
        else -> "#999999"
    }

    fun getTypeTitle(context: Context?, type: String?, defaultTitle: String?): String {
        val ctx = context ?: Utils.getApp()
        // Zero means no title resource, since valid resource ids are never 0; defaultTitle or ""
        // is used instead.
        val res = when (type?.uppercase(Locale.ROOT)) {
            "REPORT" -> R.string.title_report
            "NEWS" -> R.string.title_news
            "IMPNEWS" -> R.string.title_imp_news
            "EVENT" -> R.string.title_event
            "CONF" -> R.string.title_conf
            "INVESTOR" -> R.string.title_investor
            "CJCAST" -> R.string.title_cjcast
            "BULLETIN", "GG", "CJGG" -> R.string.title_company_notice
            "INTERACTION" -> R.string.title_qa
            "PROMOTE" -> R.string.title_promote
            "REPORTCHART" -> R.string.title_chart
            "RATINGREPORT" -> R.string.title_rating
            else -> 0
        }
        return if (res != 0) ctx.getString(res) else defaultTitle ?: ""
    }

    /**
     * Types are matched uppercased; unknown ones take defaultColor, or grey when that is null.
     */
    fun getTypeColor(type: String?, subType: String?, defaultColor: String?): String = when (type?.uppercase(Locale.ROOT)) {
        "REPORT", "RATINGREPORT", "REPORTCHART" -> "#4599df"
        "NEWS", "IMPNEWS", "CJAUTONEWS" -> "#fb801a"
        "EVENT" -> "#dc4f45"
        "CONF", "CJCAST" -> "#9b90c2"
        "BULLETIN", "GG", "CJGG", "INVESTOR" -> "#37af47"
        else -> defaultColor ?: "#a2a2a2"
    }

    /**
     * "title,id,default" entries as choices, the one with [selectedId] (else the default) chosen.
     */
    fun buildSelectBeans(configs: Array<String>?, selectedId: String?): ArrayList<CommonSelectBean> {
        val beans = ArrayList<CommonSelectBean>()
        // Each entry is "title,id[,true]", and entries with fewer than two parts are skipped. With
        // no selectedId, the entries marked "true" are chosen; with selectedId "1" only entry
        // "News,1" is chosen. Each bean gets the id, then the title, then the flag.
        configs?.forEach { config ->
            val items = config.split(",")
            if (items.size >= 2) {
                val isDefault = items.size >= 3 && "true" == items[2]
                val selected = if (StringUtils.isEmpty(selectedId)) isDefault else selectedId == items[1]
                beans.add(CommonSelectBean(items[1], items[0], selected))
            }
        }
        return beans
    }

    // ---------------------------------------------------------------------------------------
    // Font size of detail pages

    /**
     * Text size in sp for a font level from -1 (small) to 5 (largest), 0 being normal.
     */
    fun getFontSizeValue(level: Int): Float = 16f + 2f * level.coerceIn(-1, 5)

    fun createFontSizeBean(level: Int): CommonFontSizeBean {
        // Out-of-range levels are clamped: 7 becomes 5 and 26sp, and -3 becomes -1 and 14sp.
        val fontLevel = level.coerceIn(-1, 5)
        return CommonFontSizeBean(fontLevel, getFontSizeValue(fontLevel))
    }

    // ---------------------------------------------------------------------------------------
    // Pickers

    /**
     * A one-column picker of [items] with [selectedIndex] chosen; [listener] gets the chosen row.
     */
    fun createOptionPicker(
        context: Context?, items: List<String?>?, title: String?, selectedIndex: Int, listener: OnOptionsSelectListener?
    ): OptionsPickerView? {
        // A null context or empty list gives null, so no picker is shown.
        if (context == null || items.isNullOrEmpty()) return null
        return OptionsPickerView(context, PickerR.layout.pickerview_options, null, title ?: "", items, selectedIndex, listener)
    }

    /**
     * Like [createOptionPicker] with the first row chosen, shown inside [decorView] when given.
     */
    fun createOptionsPicker(
        context: Context?, items: List<String?>?, title: String?, decorView: ViewGroup?, listener: OnOptionsSelectListener?
    ): BasePickerView? {
        // Same as createOptionPicker but always starts on row 0 and may attach to decorView.
        if (context == null || items.isNullOrEmpty()) return null
        return OptionsPickerView(context, PickerR.layout.pickerview_options, decorView, title ?: "", items, 0, listener)
    }

    /**
     * A date picker between [startDate] and [endDate], at [selectedDate]; inside [decorView] when
     * given, else at the bottom of the screen.
     */
    fun createTimePicker(
        context: Context?, startDate: Calendar?, endDate: Calendar?, selectedDate: Calendar?, title: String?,
        decorView: ViewGroup?, listener: OnTimeSelectListener?
    ): TimePickerView? {
        // A null start or end becomes the current time, so with both null the range is only the
        // present moment.
        if (context == null) return null
        return TimePickerView(
            context, PickerR.layout.pickerview_time, decorView, title ?: "",
            startDate ?: Calendar.getInstance(), endDate ?: Calendar.getInstance(), selectedDate, listener
        )
    }

    companion object {
        /**
         * Where search hits put their highlight: a tag with a class attribute.
         */
        private val HIGHLIGHT_TAG = Regex("<(\\w+)\\s+class\\s*=\\s*['\"][^'\"]*['\"][^>]*>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL)
        /**
         * The highlight and up colours share one value, so search hits and rising prices look
         * alike.
         */
        private const val HIGHLIGHT_COLOR = "#dc4f45"
        private const val UP_COLOR = "#dc4f45"
        private const val DOWN_COLOR = "#23912B"
        private const val LINK_COLOR = "#0b7cd0"

        /**
         * by lazy is synchronized by default, so one helper is made for the process, and every
         * companion accessor below returns it.
         */
        private val holder: NewsContentHelper by lazy { NewsContentHelper() }

        val instance: NewsContentHelper
            @JvmName("instanceValue") get() = holder

        val instance2: NewsContentHelper
            @JvmName("instance2Value") get() = holder

        fun instance(): NewsContentHelper = holder

        fun getInstance(): NewsContentHelper = holder

        fun getInstance2(): NewsContentHelper = holder

        fun getOpen(): NewsContentHelper = holder
    }
}
