/*
 * Builds the fixed list of shortcut menus for the information screen and loads the choice index
 * from the information service. loadChoiceIndex sends the request through
 * HttpRequestClient.combine. ChoiceIndexObserver reduces every outcome to one showChoice call,
 * with the result object or null. buildMenus needs no network: it creates ten MenuBean entries in
 * a fixed order and passes them to showChoices at once.
 */
package com.obdenix.information.presenter

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.obdenix.information.R
import com.obdenix.information.model.ChoiceIndexResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.toolkit.util.Utils
import informationapi.ApiService

class MenuPresenter(view: ChoiceIndexView) : BasePresenter<ChoiceIndexView>(view) {

    /**
     * Created once in init. When it is null, loadChoiceIndex sends no request.
     */
    private var menuApi: ApiService?

    init {
        menuApi = HttpRequestClient.getInstance().createService(ApiService::class.java)
    }

    /**
     * Progress is shown before the service is checked. When menuApi is null, nothing is sent and
     * no observer will hide it.
     */
    fun loadChoiceIndex(showProgress: Boolean) {
        val view = mView
        if (view == null) {
            return
        }
        if (showProgress) {
            view.showProgress()
        }
        val api = menuApi
        if (api == null) {
            return
        }
        // The view must also be a LifecycleOwner or the cast throws.
        HttpRequestClient.getInstance().combine(api.getChoiceIndex(), view as LifecycleOwner, ChoiceIndexObserver(view))
    }

    /**
     * The list order is the display order; when Utils.getApp() returns null, the view still gets
     * an empty list.
     */
    fun buildMenus() {
        val menus = ArrayList<MenuBean>()
        val context = Utils.getApp()
        if (context != null) {
            var menu = MenuBean(
                context.getString(R.string.title_news_aggregation), R.mipmap.icon_news_aggregation,
                "sirm://router/information_search"
            )
            // Only this entry and the two common_h5 entries carry a Bundle; the others route with
            // no extras.
            val bundle = Bundle()
            bundle.putString("type", "1")
            menu.setBundle(bundle)
            menus.add(menu)

            menu = MenuBean(
                context.getString(com.obdenix.xnframework.app.R.string.title_company_notice), R.mipmap.icon_company_notice,
                "sirm://router/company_notice"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(com.obdenix.xnframework.app.R.string.meeting_calendar), R.mipmap.icon_meet_survey,
                "sirm://router/meeting_calendar"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(com.obdenix.xnframework.app.R.string.title_qa), R.mipmap.icon_answer_question,
                "sirm://router/answer_question"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_ai_data), R.mipmap.icon_ai_data,
                "sirm://router/common_h5"
            )
            // Both common_h5 entries share one route and differ only by the title, url and share
            // values in their bundles.
            val bundle2 = Bundle()
            bundle2.putString("title", context.getString(R.string.title_big_data))
            bundle2.putString("url", "https://www.stockinfo.example/newweb/zqweb/index.html#/hotProductList")
            bundle2.putBoolean("share", false)
            menu.setBundle(bundle2)
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_self_stock_view), R.mipmap.icon_self_stock,
                "sirm://router/self_stock_view"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_analyst_view), R.mipmap.icon_analyst_view,
                "sirm://router/analyst_view"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_research_view), R.mipmap.icon_research_view,
                "sirm://router/open_list"
            )
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_relationship_stock), R.mipmap.icon_relationship_stock,
                "sirm://router/common_h5"
            )
            val bundle3 = Bundle()
            bundle3.putString("title", context.getString(R.string.title_relationship_stock))
            bundle3.putString("url", "https://www.stockinfo.example/newstocktree/stockRelation.htm")
            bundle3.putBoolean("share", false)
            menu.setBundle(bundle3)
            menus.add(menu)

            menu = MenuBean(
                context.getString(R.string.title_self_subscribe), R.mipmap.icon_self_subscribe,
                "sirm://router/self_subscribe"
            )
            menus.add(menu)
        }
        // mView may be null here, since the method never checks it before building; showChoices is
        // then skipped.
        val view = mView
        view?.showChoices(menus)
    }

    /**
     * A null body, ret not above 0, or a network error all end as showChoice(null).
     */
    private class ChoiceIndexObserver(private val view: ChoiceIndexView) : BaseObserverNoData<ChoiceIndexResult>() {
        override fun onSuccess(result: ChoiceIndexResult) {
            handleChoiceIndex(result as ChoiceIndexResult?)
        }

        override fun onError(result: HttpResult) {
            view.showChoice(null)
        }

        private fun handleChoiceIndex(result: ChoiceIndexResult?) {
            if (result != null) {
                val success = (result.ret?.toInt() ?: 0) > 0
                if (success) {
                    view.showChoice(result.`object`)
                    return
                }
            }
            view.showChoice(null)
        }
    }
}
