/*
 * Turns the user's recommendation, font, news-stock and index-search choices into requests on
 * CollectionApi and passes the replies back to a FilterResultView. Each public method first reads
 * mView and the API service and returns quietly if either is null. It then hands a call, the view
 * cast to LifecycleOwner, and one of the nested observers to HttpRequestClient.combine. Loading
 * goes through SettingsObserver. Among the saves, only saveRecommendSettings reports its outcome
 * to the user; the other save observers ignore their replies.
 */
package app.mine.profile

import androidx.lifecycle.LifecycleOwner
import api.CollectionApi
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.R
import com.obdenix.mine.model.RecommendSettings
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import event.MessageBus
import util.ParamPairs

class RecommendSettingsPresenter(view: FilterResultView) :
    BasePresenter<FilterResultView>(view) {

    /**
     * Held as nullable, so each request method checks it and does nothing while it is null.
     */
    private val apiService: CollectionApi? = HttpRequestClient.getInstance().createService(
        CollectionApi::class.java)

    /**
     * This and the two lists below are getters, not stored lists: each read loads the resource
     * array again and returns a fresh ArrayList.
     */
    val contentTypeItems: ArrayList<CommonSelectBean>
        get() = toSelectBeans(Utils.getApp().resources.getStringArray(R.array.array_recommend_content_type))

    val preferenceItems: ArrayList<CommonSelectBean>
        get() = toSelectBeans(Utils.getApp().resources.getStringArray(R.array.array_recommend_preference))

    val recommendTypeItems: ArrayList<CommonSelectBean>
        get() = toSelectBeans(Utils.getApp().resources.getStringArray(R.array.array_recommend_type))

    /**
     * refresh and showProgress are passed on to SettingsObserver, which uses them to decide
     * whether to hide progress and how to show a failure; with showProgress false nothing is shown
     * before the call.
     */
    fun fetchSettings(refresh: Boolean, showProgress: Boolean = true) {
        val view = mView ?: return
        val service = apiService ?: return
        if (showProgress) {
            view.showProgress()
        }
        HttpRequestClient.getInstance().combine(
            service.getSettings(),
            view as LifecycleOwner,
            SettingsObserver(showProgress, refresh, view))
    }

    /**
     * Sends only the font level under saveType detail, with no progress indicator, and
     * FontLevelObserver drops the reply, so a failure stays silent.
     */
    fun saveFontLevel(fontLevel: Int) {
        val view = mView ?: return
        val service = apiService ?: return
        val map: MutableMap<String, Any> = HashMap()
        map["saveType"] = "detail"
        map["fontLevel"] = ExStringUtils.getString(fontLevel)
        HttpRequestClient.getInstance().combine(
            service.saveSettings(map),
            view as LifecycleOwner,
            FontLevelObserver())
    }


    /**
     * Sends all twelve values in one request with no saveType key, each argument under the key on
     * its row below, in the same order. SaveSettingsObserver hides the progress shown here on
     * success.
     */
    fun saveRecommendSettings(
        timelyInteresting: String?,
        weakInteresting: String?,
        hotInteresting: String?,
        hotMatch: String?,
        weakMatch: String?,
        hotContent: String?,
        hotIndicator: String?,
        weakIndicator: String?,
        filterIndicator: String?,
        filterIndicatorRelation: String?,
        degreeTimely: String?,
        degreeHot: String?) {
        val view = mView ?: return
        val service = apiService ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(
            service.saveSettings(
                hashMapOf(
                    ParamPairs.pair("dayoff", ExStringUtils.getString(timelyInteresting)),
                    ParamPairs.pair("timeBoost", ExStringUtils.getString(weakInteresting)),
                    ParamPairs.pair("hotBoost", ExStringUtils.getString(hotInteresting)),
                    ParamPairs.pair("personalBoost", ExStringUtils.getString(hotMatch)),
                    ParamPairs.pair("guessLikeBoost", ExStringUtils.getString(weakMatch)),
                    ParamPairs.pair("hotEntity", ExStringUtils.getString(hotContent)),
                    ParamPairs.pair("personalEntity", ExStringUtils.getString(hotIndicator)),
                    ParamPairs.pair("guessLikeEntity", ExStringUtils.getString(weakIndicator)),
                    ParamPairs.pair("myStockEntity", ExStringUtils.getString(filterIndicator)),
                    ParamPairs.pair("myBondIssuerEntity", ExStringUtils.getString(filterIndicatorRelation)),
                    ParamPairs.pair("feel", ExStringUtils.getString(degreeTimely)),
                    ParamPairs.pair("reportsType", ExStringUtils.getString(degreeHot)))),
            view as LifecycleOwner,
            SaveSettingsObserver(view))
    }

    fun saveNewsStockSettings(
        myStockEntity: String?,
        impnewsSearchTypes: String?,
        hasType: Boolean,
    ) {
        val view = mView ?: return
        val service = apiService ?: return
        val map: MutableMap<String, Any> = HashMap()
        map["saveType"] = "entity2GS"
        map["mystock"] = ExStringUtils.getString(myStockEntity)
        // Without hasType the request has no impnewsSearchType key at all; with it, an empty value
        // is sent as all, so ("abc", null, true) sends mystock abc and impnewsSearchType all.
        if (hasType) {
            if (StringUtils.isEmpty(impnewsSearchTypes)) {
                map["impnewsSearchType"] = "all"
            } else {
                map["impnewsSearchType"] = ExStringUtils.getString(impnewsSearchTypes)
            }
        }
        HttpRequestClient.getInstance().combine(
            service.saveSettings(map),
            view as LifecycleOwner,
            NewsStockObserver())
    }

    fun saveIndexSearchSettings(
        searchByTime: Boolean,
        searchByFields: String?
    ) {
        val view = mView ?: return
        val service = apiService ?: return
        val map: MutableMap<String, Any> = HashMap()
        map["saveType"] = "indexSearch"
        map["indexSortByTime"] = if (searchByTime) "1" else "0"
        map["hyperSearchFields"] = ExStringUtils.getString(searchByFields)
        HttpRequestClient.getInstance().combine(
            service.saveSettings(map),
            view as LifecycleOwner,
            IndexSearchObserver())
    }

    /**
     * Each entry is read as name,id: "Hot,2" becomes CommonSelectBean("2", "Hot") with the id
     * first. An entry with no comma gets an empty id, text after a second comma is dropped, and a
     * null array gives an empty list.
     */
    private fun toSelectBeans(items: Array<String>?): ArrayList<CommonSelectBean> {
        val ret = ArrayList<CommonSelectBean>()
        items?.forEach {
            val spilt = it.split(Regex(","))
            var name = ""
            var id = ""
            if (spilt.isNotEmpty()) name = spilt[0]
            if (spilt.size > 1) id = spilt[1]
            ret.add(CommonSelectBean(id, name))
        }
        return ret
    }






    /**
     * Hides progress, and shows an error through handleErrorResult, only when showProgress is true
     * and refresh is false; otherwise a failure becomes showRecommendSettings(null), so the view
     * must accept null.
     */
    class SettingsObserver(
        private val showProgress: Boolean,
        private val refresh: Boolean,
        private val view: FilterResultView,
    ) : BaseObserverNoData<RecommendSettings>() {

        fun handleSettings(settings: RecommendSettings?) {
            if (showProgress && !refresh) {
                view.hideProgress()
            }

            view.showRecommendSettings(settings);
        }

        override fun onSuccess(result: RecommendSettings) {
            val data = result as RecommendSettings?
            handleSettings(data);
        }
        override fun onError(result: HttpResult) {
            if (showProgress && !refresh )
                view.handleErrorResult(result)
            else {
                view.showRecommendSettings(null)
            }

        }
    }

    class FontLevelObserver : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            //do nothing
        }

        override fun onError(result: HttpResult) {
            //do nothing
        }

    }


    /**
     * An error goes to handleErrorResult, and hideProgress is not called on that path here.
     */
    class SaveSettingsObserver(private val view: FilterResultView) : BaseObserverNoData<HttpResult>() {

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            if (result != null) {
                // A missing ret counts as 0, so only a ret of 1 posts a route on MessageBus and
                // opens another through NewsContentHelper; any other ret, such as 0, shows
                // result.message in an error dialog.
                if ((result.ret?.toInt() ?: 0) == 1) {
                    MessageBus.getDefault().post("sirm://router/home")
                    NewsContentHelper.getInstance().openRoute("sirm://router/main")
                } else {
                    view.showErrorDialog(null,
                        ExStringUtils.getString(result.message),
                        null,
                        null,
                        true
                    )
                }
            }
        }

    }


    class NewsStockObserver : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            //do nothing
        }

        override fun onError(result: HttpResult) {
            //do nothing
        }

    }

    class IndexSearchObserver : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            //do nothing
        }

        override fun onError(result: HttpResult) {
            //do nothing
        }

    }
}
