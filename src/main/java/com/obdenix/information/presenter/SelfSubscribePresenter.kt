/*
 * Backs a self-subscription screen: it builds fixed lists of hot-subscription entries and
 * subscription categories from app resources, and it loads, deletes and submits subscriptions over
 * the network. Every request goes through HttpRequestClient.combine with the view cast to
 * LifecycleOwner, so the view must implement that interface. Results come back through observers
 * that forward them to the view. A successful delete or submit starts a reload of the subscription
 * list with no loading indicator, and that reload's result handler hides the progress the delete
 * or submit had shown.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribeResult
import com.obdenix.information.model.SelfSubscribeResult.HotSubsBean
import com.obdenix.information.model.SelfSubscribeResult.SortBean
import com.obdenix.information.model.SelfSubscribeType
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import java.util.ArrayList
import java.util.Locale

class SelfSubscribePresenter(view: SelfSubscribeView) :
    BasePresenter<SelfSubscribeView>(view) {

    /**
     * Nullable service; each request method checks it together with mView and does nothing at all
     * if either is null.
     */
    private var api: ApiService? =
        HttpRequestClient.instance.createService(ApiService::class.java)

    /**
     * Builds a new list on each call with three entries in fixed order: HOT, STOCK, REPORT. All
     * three share the first constructor argument "hot", and each one's hint is the shared format
     * string with that entry's own title inserted.
     */
    fun getHotSubs(): ArrayList<HotSubsBean> {
        val list = ArrayList<HotSubsBean>()
        var hotSubsBean = HotSubsBean(
            "hot",
            Utils.getApp().getString(R.string.title_subscribe_hot_type_hot),
            R.mipmap.icon_self_subscribe_hot_hot
        )
        hotSubsBean.keytype = "HOT"
        var format = String.format(
            Utils.getApp().getString(R.string.format_self_subscribe_add),
            Utils.getApp().getString(R.string.title_subscribe_hot_type_hot)
        )
        hotSubsBean.hintContent = format
        list.add(hotSubsBean)
        hotSubsBean = HotSubsBean(
            "hot",
            Utils.getApp().getString(R.string.title_subscribe_hot_type_stock),
            R.mipmap.icon_self_subscribe_hot_stock
        )
        hotSubsBean.keytype = "STOCK"
        format = String.format(
            Utils.getApp().getString(R.string.format_self_subscribe_add),
            Utils.getApp().getString(R.string.title_subscribe_hot_type_stock)
        )
        hotSubsBean.hintContent = format
        list.add(hotSubsBean)
        hotSubsBean = HotSubsBean(
            "hot",
            Utils.getApp().getString(R.string.title_subscribe_hot_type_report),
            R.mipmap.icon_self_subscribe_hot_report
        )
        hotSubsBean.keytype = "REPORT"
        format = String.format(
            Utils.getApp().getString(R.string.format_self_subscribe_add),
            Utils.getApp().getString(R.string.title_subscribe_hot_type_report)
        )
        hotSubsBean.hintContent = format
        list.add(hotSubsBean)
        return list
    }

    /**
     * type is not sent to the server; the observer carries it and passes it back to the view with
     * the result. Reloads after delete or submit pass showLoading false.
     */
    fun loadSelfSubscribes(type: String?, showLoading: Boolean) {
        val view = mView
        if (null != view && null != api) {
            if (showLoading) {
                view.showProgress()
            }
            // The cast throws ClassCastException if the view is not a LifecycleOwner.
            HttpRequestClient.instance.combine(
                api!!.getSelfSubscribes(), view as LifecycleOwner,
                SelfSubscribeObserver(view, this, type)
            )
        }
    }

    /**
     * A null or empty key returns before any progress is shown. Otherwise the key is sent as the
     * "keytype" entry of the request map.
     */
    fun deleteSubscribe(key: String?) {
        if (StringUtils.isNullOrEmpty(key)) {
            return
        }
        val view = mView
        if (null != view && api != null) {
            view.showProgress()
            HttpRequestClient.instance.combine(
                api!!.deleteSubscribe(
                    mapOf(
                        "keytype".to(
                            ExStringUtils.getString(key)
                        )
                    )
                ),
                view as LifecycleOwner, DeleteSubscribeObserver(view, this)
            )
        }
    }

    /**
     * On success, hides progress, converts the server's subscribeSorts into category entries, and
     * hands both to the view along with the type it was created with.
     */
    private class SelfSubscribeObserver(
        private val view: SelfSubscribeView,
        private val presenter: SelfSubscribePresenter, private val type: String?
    ) :
        BaseObserverNoData<SelfSubscribeResult>() {
        fun handleResult(result: SelfSubscribeResult?) {
            view.hideProgress()
            view.showSubscribeResult(
                result,
                presenter.toSubscribeTypes(result?.subscribeSorts), type
            )
        }

        override fun onError(result: HttpResult) {
            // Marks the error as handled before the view receives it.
            result.isHandleError = true
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: SelfSubscribeResult) {
            handleResult(result)
        }
    }

    /**
     * Treats the response's ret as a success code. If ret converts to an integer above zero, the
     * list is reloaded; otherwise an error dialog is shown. Example: ret "1" triggers a reload,
     * while ret null counts as 0 and shows the dialog.
     */
    private class DeleteSubscribeObserver(
        private val view: SelfSubscribeView,
        private val presenter: SelfSubscribePresenter
    ) :
        BaseObserverNoData<HttpResult>() {
        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: HttpResult) {
            var message = ""
            if (null != result) {
                if ((result.ret?.toInt() ?: 0) > 0) {
                    // Always reloads with type "hot", whatever type the screen was showing. The
                    // return skips the error dialog below.
                    presenter.loadSelfSubscribes("hot", false)
                    return
                } else {
                    message = result.message
                }
            }
            // An empty server message falls back to the framework's save-failure string, so the
            // dialog never shows empty text.
            if (StringUtils.isNullOrEmpty(message)) {
                message = Utils.getApp()
                    .getString(com.obdenix.xnframework.app.R.string.hint_save_fail)
            }
            view.showErrorDialog(null, message, null, null)
        }

    }

    /**
     * With a null or empty list, returns all eight categories in fixed order. Otherwise the output
     * follows the server's order and drops unknown types, and a type listed twice adds the same
     * instance twice.
     */
    private fun toSubscribeTypes(list: ArrayList<SortBean>?): ArrayList<SelfSubscribeType> {
        val result = java.util.ArrayList<SelfSubscribeType>()
        val stock = SelfSubscribeType(
            "stock",
            Utils.getApp().getString(R.string.title_self_subscribe_type_stock),
            R.mipmap.icon_self_subscribe_icon_stock
        )
        val hot = SelfSubscribeType(
            "hot",
            Utils.getApp().getString(R.string.title_self_subscribe_type_hot),
            R.mipmap.icon_self_subscribe_icon_hot
        )
        val analysts = SelfSubscribeType(
            "analyst",
            Utils.getApp().getString(R.string.title_self_subscribe_type_analyst),
            R.mipmap.icon_self_subscribe_icon_analyst
        )
        val open = SelfSubscribeType(
            "open",
            Utils.getApp().getString(R.string.title_self_subscribe_type_open),
            R.mipmap.icon_self_subscribe_icon_open
        )
        val sector = SelfSubscribeType(
            "sector",
            Utils.getApp().getString(R.string.title_self_subscribe_type_sector),
            R.mipmap.icon_self_subscribe_icon_sector
        )
        val keyword = SelfSubscribeType(
            "keyword",
            Utils.getApp().getString(R.string.title_self_subscribe_type_keyword),
            R.mipmap.icon_self_subscribe_icon_keyword
        )
        val adv = SelfSubscribeType(
            "ADV",
            Utils.getApp().getString(R.string.title_self_subscribe_type_adv),
            R.mipmap.icon_self_subscribe_icon_subscribe
        )
        val push = SelfSubscribeType(
            "push",
            Utils.getApp().getString(R.string.title_self_subscribe_type_push),
            R.mipmap.icon_self_subscribe_icon_push
        )

        // add all types if list is null or empty
        if (list == null || list.isEmpty()) {
            result.add(stock)
            result.add(hot)
            result.add(analysts)
            result.add(open)
            result.add(sector)
            result.add(keyword)
            result.add(adv)
            result.add(push)
            return result
        }
        var subscribeType: SelfSubscribeType?
        for (bean in list) {
            // Matching is exact and case-sensitive. Most branches compare against upper-case words
            // such as "STOCK" and "HOT". "ANALYSTS" and "ADV" are literals, but "push" is lower
            // case. Example: ["HOT", "push", "stock"] gives [hot, push]; lowercase "stock" matches
            // nothing and is dropped.
            subscribeType = when (bean.type) {
                "stock".uppercase(Locale.ROOT) -> {
                    stock
                }
                "hot".uppercase(Locale.ROOT) -> {
                    hot
                }
                "ANALYSTS" -> {
                    analysts
                }
                "open".uppercase(Locale.ROOT) -> {
                    open
                }
                "sector".uppercase(Locale.ROOT) -> {
                    sector
                }
                "keyword".uppercase(Locale.ROOT) -> {
                    keyword
                }
                "ADV" -> {
                    adv
                }
                "push" -> {
                    push
                }
                else -> {
                    null
                }
            }
            // A null result here means the type was unknown, and it is skipped.
            if (null != subscribeType) {
                result.add(subscribeType)
            }
        }
        return result
    }

    /**
     * Returns silently if keytype, ids or subname is null or empty. Otherwise it shows progress
     * and sends keytype as "types", ids as "ids" and subname as "subIds".
     */
    fun submitSubscribe(type: String?, keytype: String?, ids: String?, subname: String?) {
        if (StringUtils.isNullOrEmpty(keytype) || StringUtils.isNullOrEmpty(ids) || StringUtils.isNullOrEmpty(
                subname
            )
        ) {
            return
        }
        val selfSubscribeView = mView
        if (null != selfSubscribeView && api != null) {
            selfSubscribeView.showProgress()
            HttpRequestClient.instance.combine(
                api!!.submitSubscribe(
                    mapOf(
                        "types".to(ExStringUtils.getString(keytype)),
                        "ids".to(
                            ExStringUtils.getString(ids)
                        ),
                        "subIds".to(ExStringUtils.getString(subname))
                    )
                ),
                selfSubscribeView as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        // The reload keeps the caller's type; its result handler hides the
                        // progress shown above.
                        loadSelfSubscribes(type, false)
                    }

                    public override fun onError(result: HttpResult) {
                        // Unlike SelfSubscribeObserver, this does not set isHandleError before
                        // passing the result to the view.
                        selfSubscribeView.handleErrorResult(result)
                    }
                })
        }
    }
}
