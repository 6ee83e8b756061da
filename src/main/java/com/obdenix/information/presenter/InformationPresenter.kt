/*
 * Loads a news item's detail, its AI entity data and its collection status, and sends requests to
 * cancel a collection or delete a note. Each public method checks its id and the view first,
 * builds a parameter map, and hands the request to HttpRequestClient.combine with a private
 * observer tied to the view's lifecycle. Each observer turns the response into one call on
 * InformationDetailView. AI entity loading can run twice: a first request with the combined filter
 * "1,2,3,4,5,8,11" always leads to a second request with filter "2". Only that second response
 * reaches the view, after decorateAssociations builds its quote markup.
 */
package com.obdenix.information.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import collectapi.CollectionApi
import com.obdenix.information.model.AiEntityResult
import com.obdenix.information.model.InformationDetailResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonCollectResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import informationapi.ApiService

class InformationPresenter(view: InformationDetailView) : BasePresenter<InformationDetailView>(view) {

    /**
     * Created once in init from the shared HttpRequestClient and nullable; each public method
     * returns silently, with no view callback, when the service it needs is null.
     */
    private var informationApi: ApiService?

    private var collectionApi: CollectionApi?

    init {
        informationApi = HttpRequestClient.getInstance().createService(ApiService::class.java)
        collectionApi = HttpRequestClient.getInstance().createService(CollectionApi::class.java)
    }

    /**
     * An empty id or a missing view or service ends the call with no request, no progress and no
     * toast; the answer comes back only through CollectResultObserver.
     */
    fun checkCollected(informationId: String?) {
        if (StringUtils.isEmpty(informationId)) {
            return
        }
        val view = mView
        val api = informationApi
        if (view == null || api == null) {
            return
        }
        val params = HashMap<String, Any>()
        params["type"] = 2
        params["docid"] = ExStringUtils.getString(informationId)
        val observable = api.getCollectStatus(params)
        // Casting the view to LifecycleOwner throws ClassCastException if the view does not
        // implement it; this cast appears in every request method here.
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, CollectResultObserver(view))
    }

    /**
     * Shows progress, then sends cancelCollect on the collection service with type 2 and the doc
     * id; CancelCollectObserver hides progress on success and passes listId back to the view.
     */
    fun collect(docId: String?, listId: String?) {
        if (StringUtils.isEmpty(docId)) {
            return
        }
        val view = mView
        val api = collectionApi
        if (view == null || api == null) {
            return
        }
        view.showProgress()
        val params = HashMap<String, Any>()
        params["type"] = 2
        params["docid"] = ExStringUtils.getString(docId)
        // "listid" is sent only when a list id is given, so a null or empty listId leaves the key
        // out instead of sending an empty value.
        if (!StringUtils.isEmpty(listId)) {
            params["listid"] = ExStringUtils.getString(listId)
        }
        val observable = api.cancelCollect(params)
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, CancelCollectObserver(view, listId))
    }

    fun deleteNote(noteId: String) {
        if (StringUtils.isEmpty(noteId)) {
            return
        }
        val view = mView
        val api = collectionApi
        if (view == null || api == null) {
            return
        }
        view.showProgress()
        val observable = api.deleteNote(hashMapOf<String, Any>("id" to ExStringUtils.getString(noteId)))
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, DeleteObserver(view))
    }

    /**
     * "ifid" is added only when ifId is non-empty; the result, even a null one, goes unchanged to
     * view.showInformation through DetailObserver.
     */
    fun loadDetail(informationId: String?, ifId: String?) {
        if (StringUtils.isEmpty(informationId)) {
            return
        }
        val view = mView
        val api = informationApi
        if (view == null || api == null) {
            return
        }
        view.showProgress()
        val params = HashMap<String, Any>()
        params["id"] = ExStringUtils.getString(informationId)
        if (!StringUtils.isEmpty(ifId)) {
            params["ifid"] = ExStringUtils.getString(ifId)
        }
        val observable = api.getInformationDetail(params)
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, DetailObserver(view))
    }

    /**
     * Does not show progress; entityNum, associationType and docType are fixed, and only
     * filterType and the optional getAiRetWay change between the first and the retry request.
     */
    fun loadAiEntities(informationId: String?, filterType: String, aiRetWay: String?) {
        if (StringUtils.isEmpty(informationId)) {
            return
        }
        val view = mView
        val api = informationApi
        if (view == null || api == null) {
            return
        }
        val params = HashMap<String, Any>()
        params["docId"] = ExStringUtils.getString(informationId)
        params["entityNum"] = 12
        params["associationType"] = "1"
        params["docType"] = "NEWS"
        params["filterType"] = ExStringUtils.getString(filterType)
        if (!StringUtils.isEmpty(aiRetWay)) {
            params ["getAiRetWay"] = ExStringUtils.getString(aiRetWay)
        }
        val observable = api.getAiEntity(params)
        // The observer keeps this presenter and the id so that it can call loadAiEntities again
        // with filter "2".
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, AiEntityObserver(filterType, this, informationId, view))
    }

    /**
     * Keeps only associations whose asso is "0" and whose word is non-empty, and writes HTML
     * markup into priceChangeRate2 on the same objects it returns. Example: if word "X" maps to an
     * entity whose real-time quote has priceChange2 1.5 and priceChangeRate2 "0.0123", the markup
     * is a font tag in the positive colour around "&nbsp;&nbsp;" plus formatDecimal(1.23) and "%".
     * A null associations list gives an empty list.
     */
    private fun decorateAssociations(
        entityMap: HashMap<String, AiEntityResult.EntityBean>?,
        associations: java.util.ArrayList<AiEntityResult.ArticleAssociationBean>?
    ): java.util.ArrayList<AiEntityResult.ArticleAssociationBean> {
        val result = java.util.ArrayList<AiEntityResult.ArticleAssociationBean>()
        if (associations != null) {
            for (association in associations) {
                if ("0" == association.asso) {
                    val key = ExStringUtils.getString(association.word)
                    if (StringUtils.isEmpty(key)) {
                        continue
                    }
                    val builder = StringBuilder()
                    if (entityMap != null && entityMap.containsKey(key)) {
                        val entity = entityMap[key]
                        val baseQuote = entity?.baseQuote
                        if (baseQuote != null) {
                            // 设置标记
                            association.isHasBaseQuote = true
                            // 处理颜色
                            val isRt = baseQuote.isRt
                            // The colour follows the sign of priceChange2 only for real-time
                            // quotes; zero change and non-real-time quotes both get the third
                            // colour.
                            if (isRt) {
                                val change2 =
                                    ExStringUtils.getDouble(baseQuote.priceChange2)
                                if (change2 > 0) {
                                    builder.append("<font color='#DC4F45'>")
                                } else if (change2 < 0) {
                                    builder.append("<font color='#009944'>")
                                } else {
                                    builder.append("<font color='#808080'>")
                                }
                            } else {
                                builder.append("<font color='#808080'>")
                            }
                            // 处理百分比
                            val rate = ExStringUtils.getString(baseQuote.priceChangeRate2)
                            // A non-real-time quote or an empty rate shows "--" and never a
                            // number, even when a rate is present.
                            if (!isRt || StringUtils.isEmpty(rate)) {
                                builder.append("&nbsp;&nbsp;--")
                            } else {
                                // 存在情况下
                                val rateValue = ExStringUtils.getDouble(rate)
                                // The rate is a fraction and is scaled by 100 here; for example,
                                // 0.0123 becomes 1.23 before formatting.
                                val rateNum = NewsContentHelper.instance2.formatDecimal(100 * rateValue)
                                builder.append("&nbsp;&nbsp;")
                                // Puts a minus sign back when formatDecimal drops it; for example,
                                // -0.004 becomes -0.4, and if that formats to a string with no
                                // "-", "-" is prepended.
                                if (rateValue < 0 && !rateNum.contains("-")) {
                                    builder.append("-")
                                }
                                builder.append(rateNum)
                                builder.append("%")
                            }
                            builder.append("</font>")
                        }
                    }
                    // The builder stays empty only when no entity or base quote matched the word,
                    // so the flag is false and priceChangeRate2 becomes "".
                    if (TextUtils.isEmpty(builder)) {
                        association.isHasBaseQuote = false
                    }
                    association.priceChangeRate2 = builder.toString()
                    // 添加到新集合
                    result.add(association)
                }
            }
        }
        return result
    }

    /**
     * A network error reaches the view as not saved with a null note id, the same as a success
     * with a null body.
     */
    private class CollectResultObserver(private val view: InformationDetailView) : BaseObserverNoData<CommonCollectResult>() {
        override fun onSuccess(result: CommonCollectResult) {
            handleCollectResult(result as CommonCollectResult?)
        }

        override fun onError(result: HttpResult) {
            view.showToast(false, null)
        }

        private fun handleCollectResult(collectResult: CommonCollectResult?) {
            val collect = collectResult?.isSaved ?: false
            val noteId = collectResult?.listId
            view.showToast(collect, noteId)
        }
    }

    private class CancelCollectObserver(
        private val view: InformationDetailView, private val listId: String?
    ) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            // 创建一个标记，默认取消失败
            var success = false
            var message = ""
            // 处理返回结果
            if (result != null) {
                // Success means ret parses to an integer above 0; a null ret counts as 0, so it is
                // a failure.
                success = (result.ret?.toInt() ?: 0) > 0
                message = if (success) {
                    // 标记库中取消成功
                    Utils.getApp().getString(com.obdenix.mine.R.string.hint_collection_cancel_success)
                } else {
                    // 取消库失败
                    result.message
                }
            }
            // 处理取消失败的提示语
            if (StringUtils.isEmpty(message)) {
                // 设置默认提示语
                message = Utils.getApp().getString(com.obdenix.mine.R.string.hint_collection_cancel_fail)
            }
            // On success the list id is cleared and the failure flag is false. On failure the
            // original listId is passed back with the message, which falls back to the default
            // failure text when the server gave none.
            view.showState(if (success) null else listId, !success, message)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * Hides progress and tells the view the outcome; view.refresh runs only when ret is above 0,
     * before the message is shown.
     */
    private class DeleteObserver(private val view: InformationDetailView) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            // 创建一个标记，默认删除失败
            var success = false
            var message = ""
            // 处理返回结果
            if (result != null) {
                success = (result.ret?.toInt() ?: 0) > 0
                // When ret is not above 0, the message is the server's own; if that is empty, the
                // default failure text replaces it.
                message = if (success) {
                    // 删除成功
                    Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_success)
                        .also { view.refresh() }
                } else {
                    // 删除失败
                    result.message
                }
            }
            // 处理删除失败的提示语
            if (StringUtils.isEmpty(message)) {
                // 设置默认提示语
                message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
            }
            view.showMessage(message)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    /**
     * Passes the body on unchanged, including null; errors go to the view's generic error handler.
     */
    private class DetailObserver(private val view: InformationDetailView) : BaseObserverNoData<InformationDetailResult>() {
        override fun onSuccess(result: InformationDetailResult) {
            handleDetailResult(result as InformationDetailResult?)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }

        private fun handleDetailResult(result: InformationDetailResult?) {
            view.showInformation(result)
        }
    }

    /**
     * filterType tells the first, combined-filter request apart from the "2" retry. Only the
     * retry's response is shown.
     */
    private class AiEntityObserver(
        private val filterType: String, private val presenter: InformationPresenter,
        private val informationId: String?, private val view: InformationDetailView
    ) : BaseObserverNoData<AiEntityResult>() {
        override fun onSuccess(result: AiEntityResult) {
            handleAiEntityResult(result as AiEntityResult?)
        }

        /**
         * Only the combined-filter request retries. An error on the "2" request is dropped with no
         * view callback, so the retry cannot loop.
         */
        override fun onError(result: HttpResult) {
            // Retry with filter type "2"
            if ("1,2,3,4,5,8,11" == filterType) {
                presenter.loadAiEntities(informationId, "2", null)
            }
        }

        /**
         * A successful combined-filter response is never shown. Its getAiRetWay value is passed to
         * the "2" request, and a null result passes null.
         */
        private fun handleAiEntityResult(result: AiEntityResult?) {
            // Reload with filter type "2", passing on the returned retrieval way
            if ("1,2,3,4,5,8,11" == filterType) {
                presenter.loadAiEntities(informationId, "2", result?.getAiRetWay)
                return
            }
            if (result != null) {
                val sentiment = result.sentiment
                val score = sentiment?.feel
                val summary = result.abstract_text
                var industry: String? = null
                val industries = result.industryClass
                // Only the first industry class is used, and it stays null when the list is null
                // or empty.
                if (industries != null && !industries.isEmpty()) {
                    industry = industries[0].entity
                }
                val associations = presenter.decorateAssociations(result.entityStocks, result.article_association)
                view.showSubscribeItems(score, summary, industry, associations)
            }
        }
    }

    companion object
}
