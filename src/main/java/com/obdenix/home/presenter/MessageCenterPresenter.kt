package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.MsgUnreadCountResult
import com.obdenix.information.model.MessageListResult
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 消息中心: 未读数(showReadCount)、消息来源(showMostRead, 每项含 source、sourcename、unread)、
 * 某来源的消息分页(showPagedResult, 消息转为列表项 CommonEsBean)、全部已读(成功后 clearList)。
 */
class MessageCenterPresenter(view: ReadCountView) : BasePresenter<ReadCountView>(view) {

    private val api: SearchApi? = HttpRequestClient.getInstance().createService(SearchApi::class.java)

    fun loadUnreadCount() {
        val view = mView ?: return
        val service = api ?: return
        HttpRequestClient.getInstance().combine(service.getUnreadCount(), view as LifecycleOwner,
            object : BaseObserverNoData<MsgUnreadCountResult>() {
                override fun onSuccess(e: MsgUnreadCountResult) {
                    view.showReadCount(e.unReadCount.toLong())
                }

                override fun onError(e: HttpResult) {
                    view.handleErrorResult(e)
                }
            })
    }

    fun loadSources() {
        val view = mView ?: return
        val service = api ?: return
        HttpRequestClient.getInstance().combine(service.getMessageIndex(HashMap()), view as LifecycleOwner,
            object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(e: HttpResult) {
                    val sources = ArrayList<JSONObject>()
                    try {
                        val array = JSONArray(e.resultJson)
                        for (i in 0 until array.length()) {
                            array.optJSONObject(i)?.let { sources.add(it) }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    view.showMostRead(sources)
                }

                override fun onError(e: HttpResult) {
                    view.showMostRead(null)
                    view.handleErrorResult(e)
                }
            })
    }

    fun loadMessages(source: String?, page: Int) {
        val view = mView ?: return
        val service = api ?: return
        val params = hashMapOf<String, Any>("source" to ExStringUtils.getString(source), "page" to page, "pageSize" to 20)
        HttpRequestClient.getInstance().combine(service.getMessageList(params), view as LifecycleOwner,
            object : BaseObserverNoData<MessageListResult>() {
                override fun onSuccess(e: MessageListResult) {
                    view.hideProgress()
                    val items = ArrayList<CommonEsBean>()
                    e.queues?.forEach { queue ->
                        items.add(CommonEsBean().apply {
                            id = queue.id
                            title = queue.title
                            type = queue.source
                            sourceName = queue.sourceName
                            createat = queue.createTime
                            setREAD_LOG(if ("1" == queue.readStatus) 1L else 0L)
                        })
                    }
                    view.showPagedResult(items, ListJudgeParam(e.pr?.isLastPage ?: true, source), page == 1)
                }

                override fun onError(e: HttpResult) {
                    view.showPagedResult(null, ListJudgeParam(false, source), page == 1)
                    view.handleErrorResult(e)
                }
            })
    }

    fun markAllRead(sources: String?) {
        val view = mView ?: return
        val service = api ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(service.updateReadStatus(hashMapOf("source" to ExStringUtils.getString(sources))),
            view as LifecycleOwner,
            object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(e: HttpResult) {
                    view.hideProgress()
                    view.clearList()
                }

                override fun onError(e: HttpResult) {
                    view.handleErrorResult(e)
                }
            })
    }
}
