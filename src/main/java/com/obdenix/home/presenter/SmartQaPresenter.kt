package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.google.gson.Gson
import com.obdenix.home.model.SmartAnswerResult
import com.obdenix.home.model.SmartAnswerStateBean
import com.obdenix.home.model.SmartChatHistoryBean
import com.obdenix.home.model.SmartHotResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import smartqa.AnswerState

/**
 * Smart Q&A: loads the hot questions grouped by their type, and asks a question (with the chat's
 * session id and history), reporting the answer's steps to the view: CREATED with the session id,
 * DOING with the answer text, DONE; NO_LOGIN when the login has expired, ERROR otherwise.
 */
class SmartQaPresenter(view: SmartQaView) : BasePresenter<SmartQaView>(view) {

    private val apiService = HttpRequestClient.getInstance().createService(SearchApi::class.java)

    // The last hot questions loaded; a load that is no refresh shows them again without a request.
    private var hotResult: SmartHotResult? = null

    fun getHotQuestion(showLoading: Boolean, isRefresh: Boolean) {
        val v = mView ?: return
        val cached = hotResult
        if (!isRefresh && cached != null) {
            showHot(cached)
            return
        }
        val api = apiService ?: return
        if (showLoading) v.showProgress()
        HttpRequestClient.getInstance().combine<SmartHotResult>(api.getSmartHotQuestions(hashMapOf()),
            v as LifecycleOwner,
            object : BaseObserverNoData<SmartHotResult>() {
                override fun onSuccess(e: SmartHotResult) {
                    mView?.hideProgress()
                    hotResult = e
                    showHot(e)
                }

                override fun onError(e: HttpResult) {
                    mView?.hideProgress()
                    mView?.handleErrorResult(e)
                    mView?.showHotQuestions(null, null, null)
                }
            })
    }

    /**
     * Groups the questions by type, types in the order they first come.
     */
    private fun showHot(result: SmartHotResult) {
        val types = ArrayList<String>()
        val map = LinkedHashMap<String, ArrayList<SmartHotResult.DetailBean>>()
        result.data?.list?.forEach {
            val type = ExStringUtils.getString(it.type)
            if (!map.containsKey(type)) {
                types.add(type)
                map[type] = ArrayList()
            }
            map[type]?.add(it)
        }
        mView?.showHotQuestions(types, map, result.data?.title)
    }

    fun requestAnswer(id: String?, sessionId: String?, question: String?, history: ArrayList<SmartChatHistoryBean>) {
        val v = mView ?: return
        val api = apiService ?: return
        val params: HashMap<String, Any> = hashMapOf(
            "question" to ExStringUtils.getString(question),
            "id" to ExStringUtils.getString(id),
            "sessionId" to ExStringUtils.getString(sessionId),
            "history" to Gson().toJson(history)
        )
        HttpRequestClient.getInstance().combine<SmartAnswerResult>(api.getSmartAnswer(params),
            v as LifecycleOwner,
            object : BaseObserverNoData<SmartAnswerResult>() {
                override fun onSuccess(e: SmartAnswerResult) {
                    val answer = e.data
                    if (answer == null) {
                        mView?.onAnswerStateChanged(SmartAnswerStateBean(null, e.message), AnswerState.ERROR)
                        return
                    }
                    mView?.onAnswerStateChanged(SmartAnswerStateBean(answer.id, e.message), AnswerState.CREATED)
                    mView?.onAnswerReceived(answer, AnswerState.DOING)
                    mView?.onAnswerReceived(answer, AnswerState.DONE)
                }

                override fun onError(e: HttpResult) {
                    val state = if (e.errorCode == 302) AnswerState.NO_LOGIN else AnswerState.ERROR
                    mView?.onAnswerStateChanged(SmartAnswerStateBean(null, e.message), state)
                }
            })
    }
}
