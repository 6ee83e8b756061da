/*
 * Turns server lists into selectable CommonSelectBean rows for an ItemListView. Each public load
 * method shows progress and requests one endpoint through HttpRequestClient.combine, with the view
 * as lifecycle owner. On success it hides progress and passes the built list to showItemList; on
 * error it flags the HttpResult for handling and passes it to handleErrorResult. Two private
 * methods build the rows, one for the industry response and one for the remark response, and
 * neither keeps state between calls.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.model.RemarkResult
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

class IndustryPresenter2(view: ItemListView) : BasePresenter<ItemListView>(view) {
    /**
     * Used only through api?.let, so no request is made when createService returns null.
     */
    private val api = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * Puts columns first, then industries, in one flat list, and returns an empty list for a null
     * result. Column rows use the name for both fields with the last flag true, while industry
     * rows use dispName as display text with false. A row is selected only when selectedName is
     * non-empty and equals its name, so every row with a matching name is marked.
     */
    private fun buildIndustryItems(result: IndustryListResult?, selectedName: String?): ArrayList<CommonSelectBean?> {
        val list = ArrayList<CommonSelectBean?>()
        if (result == null) return list

        val allItems = ArrayList<CommonSelectBean>()
        val columns = result.columns ?: ArrayList()
        columns.forEach { bean ->
            val title = ExStringUtils.getString(bean.name)
            allItems.add(CommonSelectBean(title, title, (!StringUtils.isEmpty(selectedName)) && (title == selectedName), true))
        }
        // Pad the columns to an even count with a placeholder item
        if (allItems.size % 2 != 0) {
            // With three columns the placeholder becomes the fourth item and the first industry
            // starts at index 4; with zero or two columns nothing is added.
            allItems.add(CommonSelectBean("", "", false, true).apply { isAdd = true })
        }
        val industries = result.industries ?: ArrayList()
        industries.forEach { bean ->
            val title = ExStringUtils.getString(bean.name)
            allItems.add(CommonSelectBean(title, ExStringUtils.getString(bean.dispName), (!StringUtils.isEmpty(selectedName)) && (title == selectedName), false))
        }
        list.addAll(allItems)
        return list
    }

    /**
     * Reads only openRemarks, and returns an empty list when the result or openRemarks is null;
     * each remark string serves as both name and display text.
     */
    private fun buildRemarkItems(result: RemarkResult?, selectedName: String?): ArrayList<CommonSelectBean?> {
        val list = ArrayList<CommonSelectBean?>()
        if (result == null) return list

        val allItems = ArrayList<CommonSelectBean>()
        val openRemarks = result.openRemarks
        if (openRemarks != null) {
            for (dispName in openRemarks) {
                val name = ExStringUtils.getString(dispName)
                allItems.add(CommonSelectBean(name, name, (!StringUtils.isEmpty(selectedName)) && (name == selectedName), false))
            }
        }
        list.addAll(allItems)
        return list
    }

    fun loadIndustries(selectedName: String?) {
        val view = mView ?: return
        view.showProgress()
        api?.let {
            HttpRequestClient.getInstance().combine(it.getIndustries(), view as LifecycleOwner, object : BaseObserverNoData<IndustryListResult>() {
                fun onIndustriesLoaded(result: IndustryListResult?) {
                    view.hideProgress()
                    view.showItemList(buildIndustryItems(result, selectedName))
                }

                override fun onSuccess(result: IndustryListResult) {
                    onIndustriesLoaded(result)
                }

                override fun onError(result: HttpResult) {
                    result?.setHandleError(true)
                    view.handleErrorResult(result)
                }
            })
        }
    }

    fun loadMergedIndustries(selectedName: String?) {
        val view = mView ?: return
        view.showProgress()
        api?.let {
            // mergerShow=1 is the only parameter sent with the remark request.
            val params = mapOf("mergerShow" to "1")
            HttpRequestClient.getInstance().combine(it.getRemarkList(params), view as LifecycleOwner, object : BaseObserverNoData<RemarkResult>() {
                fun onRemarksLoaded(result: RemarkResult?) {
                    view.hideProgress()
                    view.showItemList(buildRemarkItems(result, selectedName))
                }

                override fun onSuccess(result: RemarkResult) {
                    onRemarksLoaded(result)
                }

                override fun onError(result: HttpResult) {
                    result?.setHandleError(true)
                    view.handleErrorResult(result)
                }
            })
        }
    }
}
