/*
 * Runs full-text searches for several content types and hands the results to a list view. Both
 * search and searchSpecial turn the search type into an endpoint with getUrl. They send the
 * request through HttpRequestClient, bound to the view's lifecycle, and give the response to a
 * private observer class. That observer picks the list matching the type and runs it through
 * buildSearchList to add comment counts, attachment info or HTML doc details; search then appends
 * to the view's list, while searchSpecial shows the list afresh. The presenter also acts as
 * download listener, fetching a captcha image and passing its file path or error message to the
 * view.
 */
package com.obdenix.ktframework.app.base

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonAttachBean
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.CommonEsPr
import com.obdenix.ktframework.data.model.CommonEsResult
import com.obdenix.ktframework.data.model.CommonEsSpecialResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import java.io.File

class SearchPresenter(view: JudgeListView) : BasePresenter<JudgeListView>(view),
    DownloadDialogHelper.DownloadListener2 {
    /**
     * Null when the client returns no service; both search methods then send nothing.
     */
    private val searchService: MySearchService? =
        HttpRequestClient.Companion.getInstance().createService(MySearchService::class.java)
    /**
     * Assigned in init; buildSearchList uses it to turn untyped attachment map entries into
     * CommonAttachBean objects.
     */
    private val gson: Gson
    /**
     * Maps a search type to its relative endpoint path; any type not listed gives an empty string,
     * which makes both search methods return without a request. The combined type only matches in
     * exactly this order, so "NEWS,REPORT" falls to else.
     */
    private fun getUrl(searchType: String?): String {
        return when (ExStringUtils.getString(searchType)) {
            "REPORT" -> "newsadapter/report/fulltext_report_search.json"
            "IMPNEWS", "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS" -> "newsadapter/fulltextsearch/fulltext_mystock_search.json"
            "INTERACTION" -> "newsadapter/interaction/fulltext_interaction_search.json"
            "CJGG" -> "newsadapter/cjgg/fulltext_cjgg_search.json"
            "CONF" -> "newsadapter/conf/fulltext_conf_search.json"
            "NEWS" -> "newsadapter/cjnews/fulltext_news_search.json"
            "CJAUTONEWS" -> "newsadapter/cjautonews/fulltext_autonews_search.json"
            "INVESTOR" -> "newsadapter/investor/fulltext_investor_search.json"
            else -> ""
        }
    }

    /**
     * Enriches each bean in place and returns a new list holding those same beans; a null list
     * yields an empty list. For each bean the steps run in order: id merge, comment count, first
     * attachment, then doc detail HTML.
     */
    private fun buildSearchList(
        list: ArrayList<out CommonEsBean>?,
        commentMap: LinkedTreeMap<*, *>?,
        attachMap: LinkedTreeMap<*, *>?,
        notMap: HashMap<*, *>?,
        mergeIds: Boolean,
        handleDocDetail: Boolean
    ): ArrayList<CommonEsBean> {
        val result: ArrayList<CommonEsBean> = ArrayList<CommonEsBean>()
        if (list != null) {
            for (bean in list) {
                if (mergeIds) {
                    NewsContentHelper.Companion.getInstance().mergeIdsByType(notMap, bean)
                }
                if (commentMap != null) {
                    val id = bean.id
                    // The comment map is keyed by bean id; a bean whose id is absent keeps its
                    // current comment count.
                    val commentB = commentMap.get(id) as String?
                    if (commentB != null) {
                        bean.setCommentCount(commentB)
                    }
                }
                if (gson != null && attachMap != null) {
                    // Only the first attachment of a bean is used. Gson serialises the untyped
                    // entry and parses it back to get a typed CommonAttachBean.
                    val att = attachMap.get(bean.id) as ArrayList<*>?
                    if (att != null && !att.isEmpty()) {
                        val attachBean = gson.fromJson(gson.toJson(att[0]), CommonAttachBean::class.java)
                        bean.setAttachType(attachBean.getFILETYPE())
                        bean.setAttachName(attachBean.getNAME())
                        val pageCount = attachBean.getPAGENUM()
                        // A PAGENUM such as "12" is kept, while an empty, "0" or negative value
                        // falls back to the bean's own page number.
                        if (!StringUtils.isEmpty(pageCount) && ExStringUtils.getLong(pageCount) > 0) {
                            bean.setCustomAttachPageNum(pageCount)
                        } else {
                            bean.setCustomAttachPageNum(bean.getPageNum())
                        }
                    }
                }
                if (handleDocDetail) {
                    // Cleared first so a bean that is processed again does not keep a flag from an
                    // earlier pass.
                    bean.setCustomHandleDocDetial(null)
                    val detail = bean.getDoc_detail() ?: ""
                    // Long details get a collapsible full version and a truncated one
                    if (!StringUtils.isEmpty(detail) && detail.length > 120) {
                        // Example: a 300-character detail gets customDocDetail with the full
                        // highlighted text plus a trailing link, and doc_detail becomes its first
                        // 120 characters, an ellipsis and a second link; details of 120 characters
                        // or fewer skip this block.
                        bean.setCustomHandleDocDetial("true")
                        var docDetail = "<font>" + NewsContentHelper.Companion.getInstance()
                            .highlightDocDetail(bean, null) +
                                "&nbsp;&nbsp;<font color = '#BC8500'><a href=''>" +
                                "\u6298\u53e0</a></font>&nbsp;</font>"
                        // Every occurrence of "font" is replaced, in tags and text alike, so both
                        // opening and closing tags become customFont tags.
                        docDetail = docDetail.replace("font", "customFont", false)
                        bean.setCustomDocDetail(docDetail)
                        bean.setDoc_detail(
                            detail.substring(0, 120)
                                .toString() + "...  &nbsp;&nbsp;<font color = '#BC8500'>" +
                                    "<a href=''>\u5c55\u5f00</a></font>&nbsp;"
                        )
                    }
                    // Runs for every bean when handleDocDetail is set, wrapping the highlighted
                    // detail in a customFont element and storing it as doc_detail.
                    var docDetail = "<font>" + NewsContentHelper.Companion.getInstance()
                        .highlightDocDetail(bean, null) + "</font>"
                    docDetail = docDetail.replace("font", "customFont", false)
                    bean.setDoc_detail(docDetail)
                }
            }
            // Adds the same bean objects that were modified above, not copies.
            result.addAll(list)
        }
        return result
    }

    /**
     * Sends a GET search whose results are appended to the view's list by SearchResultObserver;
     * withComment makes the observer pass the response's comment map into buildSearchList.
     */
    fun search(
        param: HashMap<*, *>,
        notMap: HashMap<*, *>,
        isLoadMore: Boolean,
        searchType: String?,
        showError: Boolean = true,
        withComment: Boolean = false
    ) {
        val url = getUrl(searchType)
        if (StringUtils.isEmpty(url)) {
            return
        }
        val listView = mView
        if (listView == null) {
            return
        }
        val service: MySearchService? = searchService
        if (service != null) {
            // The progress indicator is shown only when loading more; handleSearchResult hides it.
            if (isLoadMore) {
                listView.showProgress()
            }
            // Taken with System.nanoTime, so it is only comparable with other nanoTime readings;
            // the observer subtracts it for the timing dialog.
            val currentTime = System.nanoTime()
            // The view is cast to LifecycleOwner for the subscription; a view that is not one
            // throws ClassCastException here.
            HttpRequestClient.Companion.getInstance().combine(
                service.get(url, param as HashMap<String, Any>), listView as LifecycleOwner,
                SearchResultObserver(
                    listView,
                    searchType,
                    this@SearchPresenter,
                    withComment,
                    notMap,
                    showError,
                    currentTime
                )
            )
        }
    }

    /**
     * Receives the search response, builds the list for the requested type and appends it to the
     * view.
     */
    private class SearchResultObserver(
        private val view: JudgeListView,
        private val searchType: String?,
        private val presenter: SearchPresenter,
        private val withComment: Boolean,
        private val notMap: HashMap<*, *>,
        private val mergeIds: Boolean,
        private val startTime: Long
    ) : BaseObserverNoData<CommonEsResult>() {
        override fun onSuccess(httpResult: CommonEsResult) {
            handleSearchResult(httpResult)
        }

        public override fun onError(httpResult: HttpResult) {
            // Appending a null list first lets the view end its loading state before it handles
            // the error.
            view.appendJudgeList(null, null, false)
            view.handleErrorResult(httpResult)
        }

        fun handleSearchResult(httpResult: CommonEsResult?) {
            view.hideProgress()
            if (httpResult == null) {
                view.appendJudgeList(null, null, false)
                return
            }
            // An empty limit count makes the third appendJudgeList argument true.
            val limitCount = ExStringUtils.getString(httpResult.getSearchLimit())
            // Defaults to not-last-page and no search text unless the response carries a pr block.
            var judgeParam = ListJudgeParam(false, null, limitCount)
            val pr: CommonEsPr? = httpResult.getPr()
            if (pr != null) {
                judgeParam.searchText = pr.getSearchText()
                judgeParam.isLastPage = pr.isLastPage()
            }
            var list: ArrayList<CommonEsBean>? = null
            // Types not listed leave list null, which is appended as null. Attachments are read
            // only when the type is exactly "REPORT", and comment counts only when withComment was
            // set.
            when (ExStringUtils.getString(searchType)) {
                "IMPNEWS", "REPORT", "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS", "NEWS", "CJAUTONEWS" -> list =
                    presenter.buildSearchList(
                        httpResult.getReports(),
                        if (withComment) httpResult.getCommentMap() else null,
                        if ("REPORT" == searchType)
                            httpResult.getReportAttachMap()
                        else
                            null,
                        notMap,
                        mergeIds,
                        false
                    )
                "INTERACTION", "INVESTOR" -> list =
                    presenter.buildSearchList(httpResult.getInvestorList(), null, null, notMap, mergeIds, false)
                "CJGG" -> list = presenter.buildSearchList(httpResult.getGgList(), null, null, notMap, mergeIds, false)
                "CONF" -> list =
                    presenter.buildSearchList(httpResult.getConfList(), null, null, notMap, mergeIds, false)
            }
            view.appendJudgeList(list, judgeParam, StringUtils.isEmpty(limitCount))
            // Reports two durations: request start to the response's result time, and the
            // response's handle time to now.
            NewsContentHelper.Companion.getInstance()
                .showRequestTimeDialog(
                    httpResult.getRequestResultTime() - startTime, System.nanoTime() - httpResult.getHandlePreTime()
                )
        }
    }

    /**
     * Posts the search through postSpecialUrl and replaces the view's list through
     * SpecialResultObserver; no comment counts are requested.
     */
    fun searchSpecial(param: HashMap<*, *>, notMap: HashMap<*, *>, isLoadMore: Boolean, searchType: String?) {
        val url = getUrl(searchType)
        if (StringUtils.isEmpty(url)) {
            return
        }
        val listView = mView
        if (listView == null) {
            return
        }
        val service: MySearchService? = searchService
        if (service != null) {
            if (isLoadMore) {
                listView.showProgress()
            }
            val currentTime = System.nanoTime()
            HttpRequestClient.Companion.getInstance().combine(
                service.postSpecialUrl(url, param as HashMap<String, Any>), listView as LifecycleOwner,
                SpecialResultObserver(
                    listView,
                    searchType,
                    this@SearchPresenter,
                    notMap,
                    currentTime
                )
            )
        }
    }

    /**
     * Receives the special search response and shows it as a fresh list in the view.
     */
    private class SpecialResultObserver(
        private val view: JudgeListView,
        private val searchType: String?,
        private val presenter: SearchPresenter,
        private val notMap: HashMap<*, *>,
        private val startTime: Long
    ) : BaseObserverNoData<CommonEsSpecialResult>() {
        override fun onSuccess(httpResult: CommonEsSpecialResult) {
            handleSpecialResult(httpResult)
        }

        public override fun onError(httpResult: HttpResult) {
            view.showJudgeList(null, null, false)
            view.handleErrorResult(httpResult)
        }

        fun handleSpecialResult(httpResult: CommonEsSpecialResult?) {
            view.hideProgress()
            if (httpResult == null) {
                view.showJudgeList(null, null, false)
                return
            }
            val limitCount = ExStringUtils.getString(httpResult.getSearchLimit())
            var judgeParam = ListJudgeParam(false, null, limitCount)
            val pr: CommonEsPr? = httpResult.getPr()
            if (pr != null) {
                judgeParam.searchText = pr.getSearchText()
                judgeParam.isLastPage = pr.isLastPage()
            }
            var list: ArrayList<*>? = null
            // Report-type lists always get id merging and HTML doc details, while the other types
            // are shown as returned, without buildSearchList.
            when (ExStringUtils.getString(searchType)) {
                "IMPNEWS", "REPORT", "REPORT,NEWS,CJAUTONEWS,CJCAST,IMPNEWS", "NEWS", "CJAUTONEWS" -> list =
                    presenter.buildSearchList(
                        httpResult.getReports(),
                        null,
                        if ("REPORT" == searchType)
                            httpResult.getReportAttachMap()
                        else
                            null,
                        notMap,
                        true,
                        true
                    )
                "INTERACTION", "INVESTOR" -> list = httpResult.getInvestorList()
                "CJGG" -> list = httpResult.getGgList()
                "CONF" -> list = httpResult.getConfList()
            }
            view.showJudgeList(list, judgeParam, StringUtils.isEmpty(limitCount))
            NewsContentHelper.Companion.getInstance()
                .showRequestTimeDialog(
                    httpResult.getRequestResultTime() - startTime, System.nanoTime() - httpResult.getHandlePreTime()
                )
        }
    }

    /**
     * Registers this presenter as the helper's listener, then downloads the captcha into the
     * read-file directory under a name built from the current time plus ".png".
     */
    fun downloadCaptcha() {
        val helper = DownloadDialogHelper.Companion.getInstance()
        helper.setOnDownloadListener(this)
        helper.downloadFile(
            "newsadapter/jcaptcha", ExStringUtils.getString(
                DateUtils.currentTime()
            ) + ".png", FileCacheManager.getInstance().getReadFileDir(), "0", false
        )
    }

    /**
     * Download id and progress updates are ignored; only the error and finish callbacks reach the
     * view.
     */
    public override fun onDownloadIdSaved(value: String?) {}
    public override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        info: DownloadInfo?,
        tag: String?
    ) {
    }

    /**
     * The message is skipped when the view is already gone.
     */
    public override fun onDownloadError(e: Throwable?) {
        val listView = mView
        listView?.showMessage(e?.message)
    }

    /**
     * Hands the captcha file's path to the view, or an empty string when no file was given.
     */
    public override fun onDownloadFinished(file: File?) {
        val listView = mView
        listView?.showJudgeError(if (file != null) file.absolutePath else "")
    }

    init {
        // Runs once per presenter, so the same Gson instance serves every buildSearchList call.
        gson = Gson()
    }
}
