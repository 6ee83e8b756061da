/*
 * Loads subscription choices for industries and sectors and sends subscription requests.
 * loadIndustryList fetches columns and industries, and buildSelectItems, using containsName, turns
 * them into one list of CommonSelectBean items with previously selected names pre-checked.
 * loadSectorList fetches the user's sector subscriptions, and subscribeIndustries posts the chosen
 * values and reports success or failure. The only state kept between calls is the service.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.R.string
import com.obdenix.information.model.SelfSubscribeSectorResult
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.drawable

class IndustryPresenter(view: SubscribeTypeView) : BasePresenter<SubscribeTypeView>(view) {
    private var service: ApiService? = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * Checks whether any item's name matches by looking for ",itemName," inside ",name,". A plain
     * name therefore needs an exact match, while a name containing commas matches any of its
     * parts: "A,B" matches an item named "B". An empty name or null items return false.
     */
    private fun containsName(name: String?, items: ArrayList<CommonSelectBean>?): Boolean {
        if (StringUtils.isEmpty(name)) {
            return false
        }
        if (items == null) {
            return false
        }
        val list = "," + ExStringUtils.getString(name) + ","
        for (item in items) {
            if (list.contains("," + ExStringUtils.getString(item.name) + ",")) {
                return true
            }
        }
        return false
    }

    /**
     * Columns come first, keyed by id and given true as their fourth constructor argument;
     * industries follow, keyed by key and given false. Each item is pre-selected when its name is
     * in selected. A null result gives an empty list.
     */
    private fun buildSelectItems(result: IndustryListResult?, selected: ArrayList<CommonSelectBean>?): ArrayList<CommonSelectBean> {
        val items = ArrayList<CommonSelectBean>()
        if (result == null) {
            return items
        }
        val columns = result.columns
        var columnCount = 0
        if (columns != null) {
            for (item in columns) {
                val name = ExStringUtils.getString(item.name)
                val selectItem = CommonSelectBean(ExStringUtils.getString(item.id), name, containsName(name, selected), true)
                selectItem.textColor = color.text_color_white_black_selector
                selectItem.selectedBg = drawable.shape_solid_primary_bg
                items.add(selectItem)
                columnCount++
            }
        }
        // An odd number of columns is padded with an empty placeholder item
        if (columnCount % 2 != 0) {
            // Example: three columns add one placeholder, so four items come before the
            // industries.
            val emptyItem = CommonSelectBean("", "", false, true)
            emptyItem.isAdd = true
            items.add(emptyItem)
        }
        val industries = result.industries
        if (industries != null) {
            for (item in industries) {
                val name = ExStringUtils.getString(item.name)
                val selectItem = CommonSelectBean(ExStringUtils.getString(item.key), name, containsName(name, selected), false)
                selectItem.textColor = color.text_color_white_black_selector
                selectItem.selectedBg = drawable.shape_solid_primary_bg
                items.add(selectItem)
            }
        }
        return items
    }

    /**
     * Shows progress, fetches the industry list with isMerger false, and passes the built items to
     * showTypes.
     */
    fun loadIndustryList(selected: ArrayList<CommonSelectBean>?) {
        val view = mView ?: return
        val currentService = service ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(
                currentService.getIndustryList(hashMapOf<String, Any>("isMerger" to false)),
                view as LifecycleOwner,
                object : BaseObserverNoData<IndustryListResult>() {
                    override fun onSuccess(response: IndustryListResult) {
                        handleResult(response)
                    }

                    // On failure the view receives null types and then the error.
                    override fun onError(error: HttpResult) {
                        view.showTypes(null)
                        view.handleErrorResult(error)
                    }

                    private fun handleResult(result: IndustryListResult?) {
                        view.hideProgress()
                        view.showTypes(buildSelectItems(result, selected))
                    }
                }
        )
    }

    /**
     * Requests subscriptions with keyType SECTOR and passes their subscribes list, or null, to
     * showChildTypes.
     */
    fun loadSectorList() {
        val view = mView ?: return
        val currentService = service ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(
                currentService.getSubscribeSectors(hashMapOf<String, Any>("keyType" to "SECTOR")),
                view as LifecycleOwner,
                object : BaseObserverNoData<SelfSubscribeSectorResult>() {
                    override fun onSuccess(response: SelfSubscribeSectorResult) {
                        handleResult(response)
                    }

                    override fun onError(error: HttpResult) {
                        view.showChildTypes(null)
                        view.handleErrorResult(error)
                    }

                    private fun handleResult(result: SelfSubscribeSectorResult?) {
                        view.hideProgress()
                        view.showChildTypes(result?.subscribes)
                    }
                }
        )
    }

    /**
     * Sends column, industry and searchIds with push set to true. showResult receives success when
     * ret is above 0, and a message: the success text, otherwise the server's message, otherwise a
     * generic failure text.
     */
    fun subscribeIndustries(column: String?, industry: String?, searchIds: String?) {
        val view = mView ?: return
        val currentService = service ?: return
        view.showProgress()
        val params = HashMap<String, Any>()
        params["column"] = ExStringUtils.getString(column)
        params["industry"] = ExStringUtils.getString(industry)
        params["searchIds"] = ExStringUtils.getString(searchIds)
        params["push"] = true
        HttpRequestClient.getInstance().combine(
                currentService.subscribeIndustry(params),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(response: HttpResult) {
                        view.hideProgress()
                        // A missing ret or a null response counts as failure.
                        val success = (response?.ret?.toInt() ?: 0) > 0
                        var message: String = if (response != null) {
                            if (success) {
                                Utils.getApp().getString(string.hint_subscribe_success)
                            } else {
                                response.message
                            }
                        } else {
                            ""
                        }
                        if (StringUtils.isEmpty(message)) {
                            message = Utils.getApp().getString(string.hint_subscribe_fail)
                        }
                        view.showResult(success, message)
                    }

                    override fun onError(error: HttpResult) {
                        view.handleErrorResult(error)
                    }
                }
        )
    }
}
