/*
 * Backs the reading history screen: it loads the history list, deletes entries by app or by
 * document ids, and builds filter options from string arrays in resources. Requests go through
 * CollectionApi and HttpRequestClient.combine with the view as LifecycleOwner, and results reach a
 * ReadHistoryView. Deletions that report a positive ret refresh the page rather than closing it.
 * Loaded history arrives as groups keyed by name, and loadReadHistory flattens them into one list
 * using the shared Gson instance and list type.
 */
package app.mine.profile

import api.CollectionApi
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.R
import com.obdenix.mine.model.ReadHistoryBean
import com.obdenix.mine.model.ReadHistoryResult
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import org.json.JSONObject

class ReadHistoryPresenter(view: ReadHistoryView) : BasePresenter<ReadHistoryView>(view) {

    private val service: CollectionApi? =
        HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    /**
     * Shared by all instances; the TypeToken keeps the ArrayList<ReadHistoryBean> element type
     * that Gson needs, which a plain class literal would lose to erasure.
     */
    private companion object {
        val readHistoryType = object : TypeToken<ArrayList<ReadHistoryBean>>() {}.type
        val gson = Gson()
    }

    /**
     * Each entry is split on commas, and its first two parts become one CommonSelectBean. Example:
     * "1,Phone" gives ("1", "Phone"); "1,a,b" gives ("1", "a"); "x" is skipped. A null array
     * yields an empty list.
     */
    private fun parseSelectOptions(data: Array<String>?): ArrayList<CommonSelectBean> {
        val result = ArrayList<CommonSelectBean>()
        if (data != null) {
            for (itemStr in data) {
                val parts = itemStr.split(",")
                if (parts.size >= 2) {
                    result.add(CommonSelectBean(parts[0], parts[1]))
                }
            }
        }
        return result
    }


    /**
     * 删除阅读历史
     * @param appId
     */
    fun deleteReadHistoryApp(appId: String?) {
        // No blank check here: the id goes under "appid" whatever its value.
        mView?.let {
            if (service != null) {
                it.showProgress()
                val observable = service.deleteReadHistoryApp(hashMapOf<String, Any>("appid" to ExStringUtils.getString(appId)))
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        it.hideProgress()
                        var message = ""
                        if (result != null) {
                            // On a positive ret the list is refreshed in place. A non-positive ret
                            // shows the server message, or the shared delete-failure string when
                            // that message is empty or the result is null.
                            if ((result.ret?.toInt() ?: 0) > 0) {
                                message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_success)
                                it.refreshPage()
                            } else {
                                message = result.message
                            }
                        }
                        if (StringUtils.isEmpty(message)) {
                            message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
                        }
                        it.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }

    /**
     * 删除阅读历史
     * @param docIds
     * @param types
     */
    fun deleteReadHistoryItems(docIds: String?, types: String?) {
        // Both the id list and the type list must be non-empty, or the call ends silently. They
        // are sent as single strings under "docids" and "types".
        if (StringUtils.isEmpty(docIds) || StringUtils.isEmpty(types)) {
            return
        }
        mView?.let {
            if (service != null) {
                it.showProgress()
                val observable = service.deleteReadHistoryItems(hashMapOf<String, Any>("docids" to ExStringUtils.getString(docIds), "types" to ExStringUtils.getString(types)))
                HttpRequestClient.getInstance().combine(observable, it as LifecycleOwner, object :
                    BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        it.hideProgress()
                        var message = ""
                        if (result != null) {
                            if ((result.ret?.toInt() ?: 0) > 0) {
                                message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_success)
                                it.refreshPage()
                            } else {
                                message = result.message
                            }
                        }
                        if (StringUtils.isEmpty(message)) {
                            message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
                        }
                        it.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        it.handleErrorResult(error)
                    }
                })
            }
        }
    }

    /**
     * 获取阅读设备选项
     */
    fun getReadDeviceOptions(): ArrayList<CommonSelectBean> {
        // Reads a string array resource whose entries must follow the comma format that
        // parseSelectOptions expects.
        val data = Utils.getApp().resources.getStringArray(R.array.array_read_device)
        return parseSelectOptions(data)
    }

    fun loadReadHistory(param: HashMap<String, Any?>, showLoading: Boolean) {
        // Returns before showing progress if the view is gone or the service could not be created.
        val view = mView ?: return
        if (null == service) {
            return
        }
        if (showLoading) {
            view.showProgress()
        }
        val observable = service.readHistory(param)
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, object : BaseObserverNoData<ReadHistoryResult>() {
            override fun onSuccess(result: ReadHistoryResult) {
                // Local helper run once with the reply; a null result yields an empty list, a null
                // judge and a failed flag.
                fun processData(result: ReadHistoryResult?) {
                    view.hideProgress()
                    val resultList = ArrayList<ReadHistoryBean>()
                    var judge: ListJudgeParam? = null
                    var isSuccess = false
                    if (null != result) {
                        // A non-empty "dateoff" in the request marks the list as complete, even
                        // when the server's isFinish is false.
                        val isNoMore = !StringUtils.isEmpty(ExStringUtils.getString(param["dateoff"])) || result.isFinish
                        judge =
                            ListJudgeParam(isNoMore, result.searchTime)
                        // searcher is optional; without it, totalResults is left untouched.
                        result.searcher?.let { searcher ->
                            judge.totalResults = searcher.displayCount
                        }
                        result.reports?.let {
                            // reports is converted back to JSON so that each key can be read as a
                            // separate array; groups are appended in the order the keys are
                            // iterated.
                            val reportsStr = gson.toJson(it)
                            if (!StringUtils.isEmpty(reportsStr)) {
                                try {
                                    // If reports serializes to anything other than a JSON object,
                                    // this constructor throws and the catch leaves the list empty.
                                    val jsonObj = JSONObject(reportsStr)
                                    val keys = jsonObj.keys()
                                    while (keys.hasNext()) {
                                        val key = ExStringUtils.getString(keys.next())
                                        if (!StringUtils.isEmpty(key)) {
                                            val data = jsonObj.optJSONArray(key)
                                            // Missing or empty arrays are skipped; a value that is
                                            // not an array gives null from optJSONArray and is
                                            // skipped too.
                                            if (data != null && data.length() > 0) {
                                                val datas: ArrayList<ReadHistoryBean> = gson.fromJson(
                                                    data.toString(),
                                                    readHistoryType
                                                )
                                                resultList.addAll(datas)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A parse failure is printed and stops further groups from
                                    // being added, but entries already added stay and the load
                                    // still counts as a success.
                                    e.printStackTrace()
                                }
                            }
                        }
                        isSuccess = true
                    }
                    view.showReadHistory(resultList, judge, isSuccess)
                }
                processData(result as ReadHistoryResult?)
            }

            override fun onError(error: HttpResult) {
                // The failure is reported to the list first, then the error is handed to the view.
                view.showReadHistory(null, null, false)
                view.handleErrorResult(error)
            }
        })
    }

    /**
     * 获取阅读时间选项
     */
    fun getReadTimeOptions(): ArrayList<CommonSelectBean> {
        // Same parsing as the device options, but from the time array resource.
        val data = Utils.getApp().resources.getStringArray(R.array.array_read_time)
        return parseSelectOptions(data)
    }

    /**
     * 获取阅读类型选项
     */
    fun getReadTypeOptions(): ArrayList<CommonSelectBean> {
        val data = Utils.getApp().resources.getStringArray(R.array.array_read_type)
        return parseSelectOptions(data)
    }
}
