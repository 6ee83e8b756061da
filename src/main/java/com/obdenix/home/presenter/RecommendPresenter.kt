/*
 * Fetches content for a news list view and hands each outcome back to it: a status check, a text
 * hint built from JSON arrays of message items, and a list of recommended reports that can have
 * promoted topics merged in. Every request goes through HttpRequestClient.combine with the view as
 * its LifecycleOwner, and the callbacks call methods on that same view. loadAdTopics fetches
 * location-13 topics, stores them in adTopics, then calls loadRecommendReports with adTopic true,
 * on success and on error alike. loadIntroDetail tries push messages first and falls back to
 * loadDetail when that text is empty or the request fails.
 */
package com.obdenix.home.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.HomeRecommendResult
import com.obdenix.home.model.SpreadListResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import org.json.JSONArray

class RecommendPresenter(view: NewsListView) : BasePresenter<NewsListView>(view) {

    /**
     * Created once in init and read by every request method except loadAdTopics; each method
     * returns without doing anything while it is null.
     */
    private var service: SearchApi?
    private var longTimeoutService: SearchApi?
    private var adTopics: ArrayList<SpreadListResult.ADTOPICSBean>? = null
    /**
     * Written by parseDetailJson with the last non-empty "link" value among the parsed items, so a
     * later item overrides an earlier one.
     */
    private var link: String? = null

    init {
        service = HttpRequestClient.instance.createService(SearchApi::class.java)
        // Same API as service, created with the extra 5L argument; only loadAdTopics uses it.
        longTimeoutService = HttpRequestClient.instance.createService(SearchApi::class.java, 5L)
    }

    fun checkStatus() {
        val view = mView
        if (view != null) {
            val s = service ?: return
            val observableEntity = s.checkLicense()
            // The view must also implement LifecycleOwner, otherwise this cast throws
            // ClassCastException before any request is made.
            HttpRequestClient.instance.combine(observableEntity, view as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(result: HttpResult) {
                    var msg: String? = ""
                    // A missing ret counts as 0, so only ret == 1 leaves msg as "". The view gets
                    // "" on success, the server message otherwise, and null on a transport error.
                    if (result != null && (result.ret?.toInt() ?: 0) != 1) {
                        msg = ExStringUtils.getString(result.message)
                    }
                    view.showLoadError(msg)
                }

                override fun onError(result: HttpResult) {
                    view.showLoadError(null)
                }
            })
        }
    }

    //加载详情
    private fun loadDetail() {
        // Private fallback, reached only from loadIntroDetail. On success it passes the parsed
        // text to showEmptyHint even when that text is empty; on error it passes null.
        val spreadService = service
        val view: NewsListView? = mView
        if (spreadService != null && view != null) {
            val observableEntity = spreadService.getSiteMessage()
            HttpRequestClient.instance.combine(observableEntity, view as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(result: HttpResult) {
                    val sb = StringBuilder()
                    result?.resultJson?.let {
                        val details: String = parseDetailJson(it)
                        sb.append(details)
                    }
                    view.showEmptyHint(sb.toString())
                }

                override fun onError(result: HttpResult) {
                    view.showEmptyHint(null)
                }
            })
        }
    }

    /**
     * Shows the text of the push messages as the empty-list hint. If that text is empty or the
     * request fails, it loads the site message instead through loadDetail.
     */
    fun loadIntroDetail() {
        val spreadService = service
        val view = mView
        if (spreadService != null && view != null) {
            val observableEntity = spreadService.getPushMessages()
            HttpRequestClient.instance.combine(observableEntity, view as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                override fun onError(result: HttpResult) {
                    loadDetail()
                }

                override fun onSuccess(result: HttpResult) {
                    val sb = StringBuilder()
                    result?.resultJson?.let {
                        val details: String = parseDetailJson(it)
                        sb.append(details)
                    }
                    // An empty parse result, from a null body, a non-array body or items without
                    // text, also triggers the fallback.
                    if (!TextUtils.isEmpty(sb)) {
                        view.showEmptyHint(sb.toString())
                    } else {
                        loadDetail()
                    }
                }
            })
        }
    }

    /**
     * Requests recommendations and publishes them to the view. The reports are processed in place,
     * and when adTopic is true the stored adTopics are merged in.
     */
    fun loadRecommendReports(params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>, adTopic: Boolean) {
        val spreadService = service
        val view = mView
        if (spreadService != null && view != null) {
            // Writes into the caller's map, so the flag stays in params for any later call that
            // reuses the same map.
            params["showRecommendEntity"] = true
            val observableEntity = spreadService.getRecommendations(params)
            HttpRequestClient.instance.combine(observableEntity, view as LifecycleOwner, object : BaseObserverNoData<HomeRecommendResult>() {
                override fun onSuccess(result: HomeRecommendResult) {
                    fun onRecommendResult(result: HomeRecommendResult?) {
                        // Ends the progress that loadAdTopics may have started with show = true.
                        view.hideProgress()
                        var publishResult: ArrayList<HomeRecommendResult.ReportsBean>? = null
                        var judgeParam: ListJudgeParam? = null
                        var success = false
                        // Any non-null response counts as success, even with null reports;
                        // processReports then returns an empty list.
                        if (result != null) {
                            success = true
                            val srcResult: ArrayList<HomeRecommendResult.ReportsBean>? = result.reports
                            val params = result.pr
                            params?.let {
                                judgeParam = ListJudgeParam(it.isLastPage, it.isSortByTime, it.seed, it.searchText)
                            }
                            val hotMap = processReports(srcResult, judgeParam?.searchText, notMap)
                            // loadAdTopics leaves adTopics unchanged when its request fails, so
                            // this merge uses whatever an earlier successful fetch stored, or
                            // nothing if there was none.
                            publishResult = if (adTopic) mergeAdTopics(adTopics, hotMap) else hotMap
                        }
                        view.showNewsList(publishResult, judgeParam, success)
                    }

                    onRecommendResult(result as HomeRecommendResult?)

                }

                // Sends an empty failure result first, then passes the error on to the view's own
                // handling.
                override fun onError(result: HttpResult) {
                    view.showNewsList(null, null, false)
                    view.handleErrorResult(result)
                }

            })
        }
    }

    /**
     * Changes each report in place and returns the same list, or a new empty list for null. It
     * filters non-hot reports against notMap, normalises EVENT reports, builds showEntityList with
     * at most two entities, and sets isCustomPersonal when a GUESSLIKE or PERSONAL entity appears.
     */
    private fun processReports(reprots: ArrayList<HomeRecommendResult.ReportsBean>?, querySearchStr: String?, notMap: HashMap<String, StringBuilder>): ArrayList<HomeRecommendResult.ReportsBean> {
        if (reprots != null) {
            for (reportsBean in reprots) {
                if (!reportsBean.isHotNews) {
                    NewsContentHelper.instance.filterContent(notMap, reportsBean)
                }
                // EVENT reports take their entities from event_entity_list and get doc_detail
                // rebuilt with the query text, before the entity selection below reads those
                // fields.
                if ("EVENT" == reportsBean.getType()) {
                    reportsBean.entity_list_new = reportsBean.event_entity_list
                    reportsBean.entity_list = reportsBean.event_entity_list
                    reportsBean.doc_detail = NewsContentHelper.instance.buildDocDetail(reportsBean, querySearchStr)
                }
                val entityList: ArrayList<HomeRecommendResult.ReportsBean.EntityListBean> = ArrayList()
                if (reportsBean.isHotNews) {
                    reportsBean.entity_list_new?.let { entity_list_news ->
                        for (entityListBean in entity_list_news) {
                            if (entityList.size < 2) {
                                if ("ENTITY" == entityListBean.entityType && StringUtils.isEmpty(entityListBean.productType)) {
                                    entityListBean.productType = "ENTITY"
                                }
                                entityList.add(entityListBean)
                            }
                            // After two entities are collected, the loop keeps going only to look
                            // for a personal entity. For [A, B, C(GUESSLIKE), D], showEntityList
                            // is [A, B], the flag is set at C and the loop stops there.
                            if ("GUESSLIKE" == entityListBean.entityType || "PERSONAL" == entityListBean.entityType) {
                                reportsBean.isCustomPersonal = true
                                if (entityList.size >= 2) {
                                    break
                                }
                            }
                        }
                    }
                } else {
                    reportsBean.entity_list?.let { entityListBeans ->
                        for (entityListBean in entityListBeans) {
                            if (entityList.size < 2) {
                                // EMPTY entries are skipped only while fewer than two have been
                                // collected; they never match the personal check anyway.
                                if ("EMPTY" == entityListBean.entityType) {
                                    continue
                                }
                                if ("ENTITY" == entityListBean.entityType && StringUtils.isEmpty(entityListBean.productType)) {
                                    entityListBean.productType = "ENTITY"
                                }
                                entityList.add(entityListBean)
                            }
                            if ("GUESSLIKE" == entityListBean.entityType || "PERSONAL" == entityListBean.entityType) {
                                reportsBean.isCustomPersonal = true
                                if (entityList.size >= 2) {
                                    break
                                }
                            }
                        }
                    }
                }
                reportsBean.showEntityList = entityList
                // index_event_list is scanned separately, so it can set the flag even when neither
                // entity list did.
                reportsBean.index_event_list?.let {
                    for (entityListBean in it) {
                        if ("GUESSLIKE" == entityListBean.entityType || "PERSONAL" == entityListBean.entityType) {
                            reportsBean.isCustomPersonal = true
                            break
                        }
                    }
                }

            }
            return reprots
        }
        return ArrayList<HomeRecommendResult.ReportsBean>()
    }

    //解析详情json数据
    private fun parseDetailJson(json: String): String {
        // Joins the stripped "content" of each array item with single newlines. Input that is not
        // a JSON array is caught, and the text built before the exception is returned.
        val sb = StringBuilder()
        if (!StringUtils.isEmpty(json)) {
            //解析json
            try {
                val array = JSONArray(json)
                val length = array.length()
                for (i in 0 until length) {
                    // Together with the check at 223, this puts exactly one newline between texts.
                    // For ["a", "", "b"] the result is "a\nb"; for ["a", ""] a trailing newline
                    // stays: "a\n".
                    if (i != 0 && !TextUtils.isEmpty(sb) && !sb.endsWith("\n")) {
                        sb.append("\n")
                    }
                    val item = array.optJSONObject(i)
                    if (item != null) {
                        val content = item.opt("content")
                        // Content is stripped of HTML before the emptiness check, so markup-only
                        // content adds no line.
                        val text = NewsContentHelper.instance.stripHtml(ExStringUtils.getString(content))
                        if (!StringUtils.isEmpty(text)) {
                            if (!TextUtils.isEmpty(sb) && !sb.endsWith("\n")) {
                                sb.append("\n")
                            }
                            sb.append(text)
                        }
                        //链接
                        val itemLink = ExStringUtils.getString(item.opt("link"))
                        if (!StringUtils.isEmpty(itemLink)) {
                            link = itemLink
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return sb.toString()
    }

    private fun mergeAdTopics(adTopics: ArrayList<SpreadListResult.ADTOPICSBean>?, contentList: ArrayList<HomeRecommendResult.ReportsBean>?): ArrayList<HomeRecommendResult.ReportsBean> {
        // A non-empty contentList is modified in place rather than copied.
        val rows: ArrayList<HomeRecommendResult.ReportsBean> = if (contentList == null || contentList.isEmpty()) {
            ArrayList()
        } else {
            contentList
        }
        if (adTopics == null || adTopics.isEmpty()) {
            return rows
        }
        var topicsIndex = 0
        for (bean in adTopics) {
            if (bean.adTopicLocations != null) {
                for (locationsBean in bean.adTopicLocations) {
                    // Only placements with location 13 are used, the same value loadAdTopics
                    // requests.
                    if (locationsBean != null && 13 == locationsBean.location) {
                        val topic = HomeRecommendResult.ReportsBean()
                        topic.title = bean.title
                        topic.id = bean.id
                        topic.type = "PROMOTE"
                        topic.url = bean.url
                        topic.createat = bean.createTime
                        topic.setREAD_LOG(bean.isRead)
                        topic.openName = bean.openName
                        topic.pic = bean.pic
                        // locationNum counts from 1. With 5 rows, locationNum 3 inserts at index
                        // 2, and 9 appends. A value of 0 or less inserts at topicsIndex, which
                        // stacks such topics at the top in the order they are found. Each insert
                        // shifts the positions that later topics land on.
                        val order = locationsBean.locationNum - 1
                        if (order < 0) {
                            // A bean with several location-13 entries produces a separate report
                            // for each entry.
                            rows.add(topicsIndex, topic)
                            ++topicsIndex
                        } else if (order >= rows.size) {
                            rows.add(topic)
                        } else {
                            rows.add(order, topic)
                        }
                    }
                }
            }
        }
        return rows
    }

    //加载广告话题
    fun loadAdTopics(show: Boolean, params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        // Optionally shows progress, fetches promoted topics and then always moves on to loading
        // recommendations. A failed topic request still lets the list load, with adTopics left
        // unchanged.
        val view = mView
        val spreadService = longTimeoutService
        if (view != null && spreadService != null) {
            if (show) {
                view.showProgress()
            }
            val observableEntity = spreadService.getSpreadTopics(hashMapOf<String, Any>("location" to 13))
            HttpRequestClient.instance.combine(observableEntity, view as LifecycleOwner, object : BaseObserverNoData<SpreadListResult>() {
                override fun onSuccess(result: SpreadListResult) {
                    fun onAdTopicsResult(spreadListResult: SpreadListResult?) {
                        if (spreadListResult != null) {
                            adTopics = spreadListResult.getAD_TOPICS()
                        }
                        // Called only after adTopics has been assigned, so the merge in
                        // loadRecommendReports sees this response's topics.
                        loadRecommendReports(params, notMap, true)
                    }
                    onAdTopicsResult(result as SpreadListResult?)
                }

                override fun onError(result: HttpResult) {
                    loadRecommendReports(params, notMap, true)
                }
            })
        }
    }
}
