/*
 * Fetches one cast's detail for a CastDetailView. loadCastDetail checks the id and the view, shows
 * progress, builds the "id" and "ifid" parameter map, and passes the SearchApi call to
 * HttpRequestClient.combine with the view as lifecycle owner. The private CastDetailObserver then
 * hides progress and gives the result to the view on success, or passes the HttpResult to
 * handleErrorResult on error.
 */
package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.CastDetailResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils

class CastDetailPresenter(view: CastDetailView) : BasePresenter<CastDetailView>(view) {
    private val apiService = HttpRequestClient.getInstance().createService(SearchApi::class.java)

    fun loadCastDetail(castId: String?, ifId: String?) {
        // An empty castId stops the call before any progress is shown, so the view gets no
        // callback at all.
        if (StringUtils.isEmpty(castId)) {
            return
        }

        val v = mView ?: return
        val api = apiService ?: return
        v.showProgress()
        val params: HashMap<String, String> = HashMap()
        val id = ExStringUtils.getString(castId)
        params["id"] = id
        val idField = ExStringUtils.getString(ifId)
        params["ifid"] = idField
        val obser = api.getCastDetail(params)
        // The view must implement LifecycleOwner, or this cast throws ClassCastException.
        HttpRequestClient.getInstance().combine(obser, v as LifecycleOwner, CastDetailObserver(v))
    }

    private class CastDetailObserver(private val view: CastDetailView) : BaseObserverNoData<CastDetailResult>() {

        override fun onSuccess(result: CastDetailResult) {
            onCastDetailResult(result)
        }

        fun onCastDetailResult(result: CastDetailResult?) {
            view.hideProgress()
            view.showCastDetail(result)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }

    }
}
