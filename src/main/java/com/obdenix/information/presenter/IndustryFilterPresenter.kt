/*
 * Builds the option lists for an industry filter screen and sends keyword-subscription searches,
 * passing each result back to an ItemsView. Each public load method checks that the view and
 * service exist, then hands an ApiService call, the view cast to LifecycleOwner and an observer to
 * HttpRequestClient.combine. The observers call back into the view: special JSON fills the "other"
 * items, the industry list fills the main items, and saved stocks fill the extra items. A search
 * shows progress and reports success or failure. The service is created once in init and is the
 * only state shared by all four requests.
 */
package com.obdenix.information.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.api.ApiService
import com.obdenix.information.model.SelfKeywordStockResult
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.CommonSpecialJsonBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.xnframework.app.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IndustryFilterPresenter(view: ItemsView) : BasePresenter<ItemsView>(view) {
    private var service: ApiService?

    init {
        // Every load method returns without doing anything if this stays null.
        service =
            HttpRequestClient.getInstance().createService(ApiService::class.java)
    }

    /**
     * Shows progress before the request. SpecialJsonObserver then delivers the parsed items
     * through showOtherItems.
     */
    fun loadSpecialJson() {
        mView?.let { view ->
            service?.let { service ->
                view.showProgress()
                HttpRequestClient.getInstance().combine(
                    service.getSpecialJson(),
                    view as LifecycleOwner,
                    SpecialJsonObserver(view)
                )
            }
        }
    }

    /**
     * Passes this presenter to the observer so it can call the private toSelectBeans on the
     * response.
     */
    fun loadIndustries() {
        mView?.let { view ->
            service?.let { service ->
                HttpRequestClient.getInstance().combine(
                    service.getIndustryList(),
                    view as LifecycleOwner,
                    IndustryListObserver(view, this)
                )
            }
        }
    }

    /**
     * The three nullable arrays go into the JSON body as they are. With org.json, putting a null
     * value leaves that key out of the body.
     */
    fun searchKeywords(
        words: JSONArray?, types: JSONArray,
        stocks: JSONArray?, inds: JSONArray?, searchField: String
    ) {
        mView?.let { view ->
            if (service != null) {
                view.showProgress()
                val body = JSONObject()
                body.put("keywordSubWords", words)
                body.put("keywordSubTypes", types)
                body.put("keywordSubStks", stocks)
                body.put("keywordSubInds", inds)
                // An empty searchField is left out of the body rather than sent as an empty
                // string.
                if (!TextUtils.isEmpty(searchField)) {
                    body.put("searchField", searchField)
                }
                service?.let { service ->
                    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                    // The request body is the JSON object serialised as UTF-8 JSON text.
                    val requestBody = body.toString().toRequestBody(mediaType)
                    HttpRequestClient.getInstance().combine(
                        service.searchKeywords(requestBody),
                        view as LifecycleOwner?,
                        SearchResultObserver(view)
                    )
                }
            }
        }
    }

    /**
     * Requests saved stocks with the single parameter pageSize set to "1".
     */
    fun loadSavedStocks() {
        mView?.let { view ->
            service?.let { service ->
                val params = hashMapOf("pageSize" to "1")
                HttpRequestClient.getInstance().combine(
                    service.getSavedStocks(params),
                    view as LifecycleOwner,
                    SavedStockObserver(view)
                )
            }
        }
    }

    private class SavedStockObserver(private val view: ItemsView?) :
        BaseObserverNoData<SelfKeywordStockResult>() {
        override fun onSuccess(`object`: SelfKeywordStockResult) {
            handleSavedStocks(`object`)
        }

        /**
         * Failures make no view call here, so the extra items are left as they were.
         */
        override fun onError(result: HttpResult) {}
        fun handleSavedStocks(result: SelfKeywordStockResult?) {
            view?.showExtraItems(result?.savedStockLists)
        }
    }

    private class SearchResultObserver(private val view: ItemsView?) :
        BaseObserverNoData<HttpResult>() {
        override fun onSuccess(`object`: HttpResult) {
            view?.hideProgress()
            // A missing ret code counts as success
            val success = (`object`.ret?.toInt() ?: 0) >= 0
            view?.showSuccess(success, `object`.message)
        }

        override fun onError(result: HttpResult) {
            // On error the progress indicator is not hidden here. Hiding it is left to
            // handleErrorResult in the view.
            view?.handleErrorResult(result)
        }
    }

    private class IndustryListObserver(
        private val view: ItemsView?,
        private val presenter: IndustryFilterPresenter
    ) : BaseObserverNoData<IndustryListResult>() {
        override fun onSuccess(`object`: IndustryListResult) {
            handleIndustries(`object`)
        }

        override fun onError(result: HttpResult) {
            view?.handleErrorResult(result)
        }

        fun handleIndustries(result: IndustryListResult?) {
            view?.let {
                it.hideProgress()
                it.showMainItems(presenter.toSelectBeans(result))
            }
        }
    }

    /**
     * Builds one list in a fixed order: the columns, then an optional padding entry, then the
     * industries. For example, 3 columns and 2 industries give 6 entries, with the placeholder at
     * index 3. A null result or null lists add nothing, so the method can return an empty list.
     */
    private fun toSelectBeans(result: IndustryListResult?): ArrayList<CommonSelectBean> {
        val selectBeans = ArrayList<CommonSelectBean>()
        result?.let {
            var count = 0
            it.columns?.let { list ->
                for (bean in list) {
                    // Column entries use the four-argument constructor with false and true.
                    // Industry entries below use the two-argument form.
                    val selectBean = CommonSelectBean(bean.id, bean.name, false, true)
                    selectBean.textColor = R.color.text_color_white_black_selector
                    selectBean.selectedBg = R.drawable.shape_solid_primary_bg
                    selectBeans.add(selectBean)
                    count++
                }
            }
            // Pad an odd number of columns so the grid row is filled
            if (count % 2 != 0) {
                // The padding entry has an empty id and name and is marked isAdd.
                val placeholder = CommonSelectBean("", "", false, true)
                placeholder.isAdd = true
                selectBeans.add(placeholder)
            }
            it.industries?.let { list ->
                for (bean in list) {
                    val selectBean = CommonSelectBean(bean.key, bean.dispName)
                    selectBean.textColor = R.color.text_color_white_black_selector
                    selectBean.selectedBg = R.drawable.shape_solid_primary_bg
                    selectBeans.add(selectBean)
                }
            }
        }
        return selectBeans
    }

    private class SpecialJsonObserver(private val view: ItemsView?) :
        BaseObserverNoData<CommonSpecialJsonBean>() {
        override fun onSuccess(`object`: CommonSpecialJsonBean) {
            handleSpecialJson(`object`)
        }

        override fun onError(result: HttpResult) {
            view?.handleErrorResult(result)
        }
        /**
         * Turns a flat JSON object into select beans, one per key. The key becomes the name and
         * its string value becomes the id. For example, {"A":"1"} yields a bean with id "1" and
         * name "A".
         */
        fun handleSpecialJson(specialJsonBean: CommonSpecialJsonBean?) {
            val selectBeans = ArrayList<CommonSelectBean>()
            val json = specialJsonBean?.resultJson ?: ""
            // A null or empty resultJson skips parsing, but the empty list is still sent to the
            // view.
            if (!TextUtils.isEmpty(json)) {
                try {
                    val jsonObject = JSONObject(json)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val name = keys.next()
                        // A key whose value is not a string is converted by optString to its
                        // string form.
                        val id = jsonObject.optString(name, "")
                        selectBeans.add(CommonSelectBean(id, name, true))
                    }
                } catch (e: JSONException) {
                    // If the text cannot be parsed as a JSON object, the constructor throws before
                    // any bean is added, so the view receives an empty list.
                    e.printStackTrace()
                }
            }
            view?.showOtherItems(selectBeans)
        }
    }
}
