/*
 * Sends collect and cancel-collect requests for a document and binds each request to the view's
 * lifecycle. Both API services are built once in init. Each call returns without doing anything
 * when its id is empty or when the view or service is missing, and it hands the reply to an
 * observer that updates the view.
 */
package com.obdenix.report.presenter

import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import collection.CollectionApi
import api.ColumnApi

class ReportCollectPresenter(view: ReportAttachView) : BasePresenter<ReportAttachView>(view) {

    private var reportService: ColumnApi? = null
    private var collectService: CollectionApi?= null

    init {
        reportService = HttpRequestClient.getInstance().createService(ColumnApi::class.java)
        collectService = HttpRequestClient.getInstance().createService(CollectionApi::class.java)
    }

    fun cancelCollect(docId: String?, listId: String?) {
        if (StringUtils.isEmpty(docId)){
            return
        }

        val view = mView ?: return
        val service = collectService ?: return
        // Progress is shown only for cancelling, and CancelCollectObserver hides it when a reply
        // arrives.
        view.showProgress()
        val params = hashMapOf<String,Any>()
        params["type"] = 1
        params["docid"]=ExStringUtils.getString(docId)
        // listid is sent only when present, so a cancel without a list id carries just type and
        // docid.
        if (!StringUtils.isEmpty(listId)) {
            params["listid"] = ExStringUtils.getString(listId)
        }
        // The view must also be a LifecycleOwner, or this cast throws ClassCastException.
        HttpRequestClient.getInstance().combine(service.cancelCollect(params),view as LifecycleOwner,
            CancelCollectObserver(view, listId)
        )
    }

    fun collect(reportId: String?){
        if (StringUtils.isEmpty(reportId)){
            return
        }

        val view = mView ?: return
        // Collecting goes through ColumnApi rather than CollectionApi, and it shows no progress
        // indicator.
        val service = reportService ?: return

        val params = hashMapOf<String,Any>()
        params["type"] = 1
        params["docid"]=ExStringUtils.getString(reportId)
        HttpRequestClient.getInstance().combine(service.collect(params),view as LifecycleOwner,
            CollectObserver(view))
    }

}
