/*
 * Loads analyst lists for a selection screen and passes them to a LoadView. It covers hot analysts
 * merged with sector-grouped analysts, keyword search results, the first subscribed analyst group,
 * and subscribe or unsubscribe actions. Each public entry point checks that mView and service are
 * non-null and sends its request through HttpRequestClient.combine with the view as
 * LifecycleOwner. The callbacks turn responses into CommonSelectBean lists and mark an entry
 * selected when its id matches a caller-supplied selection. loadHotAnalysts always continues into
 * loadSelfAnalysts, and loadFirstSubscribed continues into fetchSubscribedSectorDetail when a
 * searchId is found, so the second call hides the progress the first one showed.
 */
package com.obdenix.information.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.google.gson.Gson
import com.obdenix.information.R
import com.obdenix.information.model.HotAnalystResult
import com.obdenix.information.model.SelfAnalystHotResult
import com.obdenix.information.model.SelfAnalystResult
import com.obdenix.information.model.SelfAnalystSearchResult
import com.obdenix.information.model.SelfAnalystXCFResult
import com.obdenix.information.model.SelfSubscribeSectorResult
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import org.json.JSONArray

class AnalystSelectPresenter(view: LoadView) : BasePresenter<LoadView>(view) {
    /**
     * Created once per presenter; every request method null-checks it and does nothing if it is
     * null.
     */
    private val service = HttpRequestClient.getInstance().createService(ApiService::class.java)
    /**
     * Shared by loadSelfAnalysts to turn each element of the raw JSON array into a
     * SelfAnalystXCFResult.
     */
    private val gson = Gson()
    /**
     * list is the caller's current selection and is only used to set isSelected on the rebuilt
     * beans. The spinner is shown only when isRecreate is true. Whether the hot request succeeds
     * or fails, control moves on to loadSelfAnalysts, so a failure here only leaves out the hot
     * section.
     */
    fun loadHotAnalysts(list: ArrayList<CommonSelectBean>?, isRecreate: Boolean) {
        if (null != mView) {
            // Non-null local copy captured by the callbacks, so they keep using this view
            // reference.
            val mView = mView!!
            if (null != service) {
                if (isRecreate) {
                    mView.showProgress()
                }
                val map: MutableMap<String, Any> = HashMap()
                map["type"] = "analysts"
                map["day"] = "d0"
                HttpRequestClient.getInstance()
                    .combine(service.getHotAnalysts(map).cast(HttpResult::class.java), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        // Overload with a typed parameter, not an override; the override below
                        // casts the generic result and delegates here.
                        fun onSuccess(hotAnalystResult: SelfAnalystHotResult?) {
                            // Only most_read is passed on; a null result gives a null hot list,
                            // and buildSelfAnalysts then skips the hot section.
                            loadSelfAnalysts(hotAnalystResult?.most_read, list)
                        }

                        override fun onError(result: HttpResult) {
                            loadSelfAnalysts(null, list)
                        }

                        override fun onSuccess(result: HttpResult) {
                            // Relies on the runtime response object being a SelfAnalystHotResult.
                            onSuccess(result as SelfAnalystHotResult?)
                        }
                    })
            }
        }
    }

    /**
     * Fetches the analyst list, whose body arrives as a JSON array string in resultJson, merges it
     * with the hot list through buildSelfAnalysts, and shows the result with a null searchId and a
     * false flag.
     */
    private fun loadSelfAnalysts(
        list: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
        selects: ArrayList<CommonSelectBean>?
    ) {
        if (null != mView) {
            val mView = mView!!
            if (null != service) {
                HttpRequestClient.getInstance().combine(
                    service.self,
                    mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            // Hides the spinner that loadHotAnalysts may have shown, because that
                            // method never hides it itself.
                            mView.hideProgress()
                            var resultList = ArrayList<SelfAnalystXCFResult>()
                            if (null != result) {
                                val json = result.resultJson
                                if (json != null && !StringUtils.isEmpty(json)) {
                                    // If parsing fails partway, the beans already parsed are kept
                                    // and the rest of the array is skipped.
                                    try {
                                        val array = JSONArray(json)
                                        for (i in 0 until array.length()) {
                                            val child = array.optJSONObject(i)
                                            val bean = gson.fromJson(
                                                child.toString(),
                                                SelfAnalystXCFResult::class.java
                                            )
                                            resultList.add(bean)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            val beans =
                                buildSelfAnalysts(list, resultList, selects)
                            mView.showLoaded(beans, null, false)
                        }

                        // On failure the hot section is still shown before the error is passed to
                        // the view.
                        override fun onError(result: HttpResult) {
                            val beans =
                                buildSelfAnalysts(list, null, selects)
                            mView.showLoaded(beans, null, false)
                            mView.handleErrorResult(result)
                        }
                    })
            }
        }
    }

    /**
     * Builds the final list in two parts: up to the first five hot analysts, each with the fixed
     * hot tag, followed by the other analysts grouped by sector. Example: the sorted results
     * A(sector X), B(Y), C(X), D(empty) give hot…, A, C, B, and D is dropped.
     */
    private fun buildSelfAnalysts(
        list: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
        resultList: ArrayList<SelfAnalystXCFResult>?,
        selects: ArrayList<CommonSelectBean>?
    ): ArrayList<CommonSelectBean> {
        val beans = ArrayList<CommonSelectBean>()
        if (null != list) {
            // 0..4 is inclusive, so at most five entries are taken; the size check handles shorter
            // lists.
            for (i in 0..4) {
                if (list.size > i) {
                    val bean = list[i]!!
                    val id = ExStringUtils.getString(bean.getANALYSTID())
                    val common = CommonSelectBean(id, bean.getANALYSTNAME())
                    common.brokerName = bean.getBROKERNAME()
                    common.customTag = "热门分析师"
                    if (null != selects) {
                        for (select in selects) {
                            if (id == select.id) {
                                common.isSelected = true
                                break
                            }
                        }
                    }
                    beans.add(common)
                }
            }
        }
        if (null != resultList && !resultList.isEmpty()) {
            // Orders results by brokerId, converted to an int with ExStringUtils.getInt, in
            // ascending order.
            resultList.sortWith { o1, o2 ->
                ExStringUtils.getInt(o1.brokerId).compareTo(
                    ExStringUtils.getInt(o2.brokerId)
                )
            }
            // This second pass compares personRank only when two brokerId strings are equal and
            // returns 0 otherwise.
            resultList.sortWith(Comparator { o1, o2 ->
                if (o1.brokerId == o2.brokerId) {
                    return@Comparator ExStringUtils.getInt(o1.personRank).compareTo(
                        ExStringUtils.getInt(o2.personRank)
                    )
                }
                return@Comparator 0
            })
            // HashMap has no iteration order, so keys records each sector the first time it
            // appears, and the output follows that order.
            val cacheMap: MutableMap<String, ArrayList<CommonSelectBean>> = HashMap()
            val keys = ArrayList<String>()
            for (result in resultList) {
                val id = ExStringUtils.getString(result.analystId)
                val common = CommonSelectBean(id, result.analystName)
                common.brokerName = result.brokerName
                val sector = ExStringUtils.getString(result.sector)
                common.customTag = sector
                if (null != selects) {
                    for (select in selects) {
                        if (id == select.id) {
                            common.isSelected = true
                            break
                        }
                    }
                }
                // An analyst with an empty sector is never added to beans, even though its
                // selection flag has already been set.
                if (StringUtils.isEmpty(sector)) {
                    continue
                }
                if (!keys.contains(sector)) {
                    keys.add(sector)
                }
                val sectorList = cacheMap[sector]
                if (null == sectorList) {
                    val cacheList = ArrayList<CommonSelectBean>()
                    cacheList.add(common)
                    cacheMap[sector] = cacheList
                    continue
                }
                sectorList.add(common)
            }
            // Sector groups are appended after the hot entries with no de-duplication, so an
            // analyst can appear in both sections.
            for (key in keys) {
                val cacheList = cacheMap[key]
                if (null != cacheList) {
                    beans.addAll(cacheList)
                }
            }
        }
        return beans
    }

    /**
     * Sends the keyword, with null converted by ExStringUtils.getString, under "search" and shows
     * the results with the flag set to true.
     */
    fun searchAnalysts(
        keyword: String?,
        selectList: ArrayList<CommonSelectBean>?,
        isRecreate: Boolean
    ) {
        if (null != mView) {
            val mView = mView!!
            if (null != service) {
                if (isRecreate) {
                    mView.showProgress()
                }
                val map: MutableMap<String, Any> = HashMap()
                map["search"] = ExStringUtils.getString(keyword)
                HttpRequestClient.getInstance().combine(
                    service.searchAnalysts(map).cast(HttpResult::class.java),
                    mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            mView.hideProgress()
                            val analystResult = result as SelfAnalystSearchResult?
                            val beans =
                                buildSearch(analystResult?.analysts, selectList)
                            mView.showLoaded(beans, null, true)
                        }

                        override fun onError(result: HttpResult) {
                            // On failure the view gets a null list with the same true flag, then
                            // the error.
                            mView.showLoaded(null, null, true)
                            mView.handleErrorResult(result)
                        }
                    })
            }
        }
    }

    /**
     * Copies only id, name and brokerName into new beans, so the selected state comes only from
     * selectList and never from the server objects.
     */
    private fun buildSearch(
        analysts: ArrayList<CommonSelectBean>?,
        selectList: ArrayList<CommonSelectBean>?
    ): ArrayList<CommonSelectBean> {
        var beans = ArrayList<CommonSelectBean>()
        if (null != analysts) {
            for (analyst in analysts) {
                val id = ExStringUtils.getString(analyst.id)
                val common = CommonSelectBean(id, analyst.name)
                common.brokerName = analyst.brokerName
                if (null != selectList) {
                    for (select in selectList) {
                        if (id == select.id) {
                            common.isSelected = true
                            break
                        }
                    }
                }
                beans.add(common)
            }
        }
        return beans
    }

    /**
     * Always shows the spinner, then asks for ANALYSTS subscription groups; only the first entry's
     * searchId is used.
     */
    fun loadFirstSubscribed() {
        if (null != mView) {
            val mView = mView!!
            if (null != service) {
                mView.showProgress()
                val map: MutableMap<String, Any> = HashMap()
                map["keyType"] = "ANALYSTS"
                HttpRequestClient.getInstance().combine(
                    service.getSubscribeSectors(map).cast(HttpResult::class.java),
                    mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        fun onSuccess(sectorResult: SelfSubscribeSectorResult?) {
                            var searchId = ""
                            val list = sectorResult?.subscribes
                            val sector =
                                if (null != list && list.isNotEmpty()) list[0] else null
                            if (null != sectorResult && null != list && null != sector) {
                                searchId = ExStringUtils.getString(sector.searchId)
                            }
                            // A non-empty searchId passes control, and the spinner, to the detail
                            // request; otherwise the spinner is hidden here and a null list is
                            // shown.
                            if (!TextUtils.isEmpty(searchId)) {
                                fetchSubscribedSectorDetail(searchId)
                                return
                            }
                            mView.hideProgress()
                            mView.showLoaded(null, null, false)
                        }

                        override fun onError(result: HttpResult) {
                            mView.showLoaded(null, null, false)
                            mView.handleErrorResult(result)
                        }

                        override fun onSuccess(result: HttpResult) {
                            onSuccess(result as SelfSubscribeSectorResult?)
                        }
                    })
            }
        }
    }

    /**
     * Loads one subscribed group and rebuilds its analysts as preselected beans. Both the success
     * and error paths pass searchId back through showLoaded.
     */
    private fun fetchSubscribedSectorDetail(searchId: String?) {
        if (null != mView) {
            val mView = mView!!
            if (null != service) {
                val map: MutableMap<String, Any> = HashMap()
                map["searchId"] = ExStringUtils.getString(searchId)
                HttpRequestClient.getInstance()
                    .combine(service.getAnalystDetail(map).cast(HttpResult::class.java), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        fun onSuccess(subscribed: SelfAnalystResult?) {
                            mView.hideProgress()
                            val select = ArrayList<CommonSelectBean>()
                            if (null != subscribed) {
                                val detail = subscribed.detail
                                // A detail whose keytype or searchId does not match the request is
                                // ignored, which leaves select empty but not null.
                                if (null != detail && "ANALYSTS" == detail.keytype && searchId == detail.searchId
                                ) {
                                    val ids = ExStringUtils.getString(detail.analyst)
                                    val names = ExStringUtils.getString(
                                        detail.summary
                                    )
                                    if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(names)) {
                                        // summary is "label：name1,name2,..." in the same order as the ids
                                        val split = names.split("：")
                                        if (split.size > 1) {
                                            val displays = split[1].split(",")
                                            val idList = ids.split(",")
                                            var i = 0
                                            val len = idList.size
                                            // The loop runs over ids; extra names are ignored, and
                                            // ids beyond the number of names get no name.
                                            while (i < len) {
                                                val analyst = CommonSelectBean()
                                                analyst.id = idList[i]
                                                if (i < displays.size) {
                                                    analyst.name = displays[i]
                                                }
                                                analyst.isSelected = true
                                                select.add(analyst)
                                                i++
                                            }
                                        }
                                    }
                                }
                            }
                            // An empty list, not null, is shown when nothing matched, together
                            // with the requested searchId.
                            mView.showLoaded(select, searchId, false)
                        }

                        override fun onError(result: HttpResult) {
                            mView.showLoaded(null, searchId, false)
                            mView.handleErrorResult(result)
                        }

                        override fun onSuccess(result: HttpResult) {
                            onSuccess(result as SelfAnalystResult?)
                        }
                    })
            }
        }
    }

    /**
     * An empty id returns without touching the view. isSubscribed chooses between the subscribe
     * and cancel calls. On success, isRestore makes the view show its empty state.
     */
    fun setSubscribed(id: String?, isSubscribed: Boolean, isRestore: Boolean) {
        if (StringUtils.isEmpty(id)) {
            return
        }
        if (null != mView) {
            val mView = mView!!
            if (null != service) {
                mView.showProgress()
                val map: MutableMap<String, Any> = HashMap()
                map["analystId"] = ExStringUtils.getString(id)
                val observable = if (isSubscribed) {
                    service.subscribe(map)
                } else {
                    service.cancelSubscribe(map)
                }
                HttpRequestClient.getInstance().combine(
                    observable,
                    mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            mView.hideProgress()
                            // Success means ret converted to an int is greater than 0; a missing
                            // ret counts as 0 and is treated as a failure.
                            if (null != result && (result.ret?.toInt() ?: 0) > 0) {
                                if (isRestore) {
                                    mView.showEmpty()
                                }
                            } else {
                                var msg =
                                    if (null != result) result.message else ""
                                // When the server gives no message, a generic failure string from
                                // the app resources is shown instead.
                                if (StringUtils.isEmpty(msg)) {
                                    msg = Utils.getApp()
                                        .getString(R.string.hint_subscribe_fail)
                                }
                                mView.showErrorDialog(null, msg, null, null)
                            }
                        }

                        override fun onError(result: HttpResult) {
                            mView.handleErrorResult(result)
                        }
                    })
            }
        }
    }
}
