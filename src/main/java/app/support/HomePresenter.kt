/*
 * Drives the home screen's tabs and the data shown on them. initTabs creates the tab fragments and
 * keeps references to them. The badge, refresh and report-dialog methods, as well as isChildTop,
 * act only through those references, so before initTabs they do nothing or return their defaults.
 * checkCrash asks CrashManager for a stored crash, remembers it for deleteCrash and asks the view
 * to show a dialog. loadUnreadCount and refreshNotices run network calls bound to the view's
 * lifecycle.
 */
package app.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.obdenix.home.model.MsgUnreadCountResult
import com.obdenix.home.ui.HomeFragment
import com.obdenix.information.R
import com.obdenix.information.ui.InformationFragment
import com.obdenix.information.ui.ZqWebFragment
import com.obdenix.ktframework.app.db.CrashManager
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.CrashInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.ui.MineFragment
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.ui.ResearchReportFragment
import com.obdenix.toolkit.util.Utils
import api.ApiService
import app.api.SearchApi
import collection.CollectionApi
import java.util.ArrayList

class HomePresenter(view: HomeView) : BasePresenter<HomeView>(view) {
    /**
     * The fragment references stay null until initTabs fills them.
     */
    private var homeFragment: HomeFragment? = null
    private var researchFragment: ResearchReportFragment? = null
    private var webFragment: ZqWebFragment? = null
    private var informationFragment: InformationFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * This is set only when checkCrash finds a crash. deleteCrash passes it as it stands, null
     * included.
     */
    private var crashInfo: CrashInfo? = null
    private var apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)
    private var messageService = HttpRequestClient.getInstance().createService(SearchApi::class.java)
    private var settingsService = HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    /**
     * mView is read again on each access instead of being cached.
     */
    private val homeView: HomeView?
        get() = mView

    private fun setCrashInfo(crashInfo: CrashInfo?) {
        this.crashInfo = crashInfo
    }

    /**
     * Pushes the same text to each of the four fragments that exist. The web tab receives no
     * badge.
     */
    private fun setBadge(msgCount: String?) {
        // A null count, from a load error, leaves existing badges unchanged. The empty count of the
        // zero case from handleUnreadCount clears them.
        if (msgCount != null) {
            researchFragment?.let {
                it.updateMsgCount(msgCount)
            }
            homeFragment?.let {
                it.setMessageCount(msgCount)
            }
            informationFragment?.let {
                it.setMessageCount(msgCount)
            }
            mineFragment?.let {
                it.setMessageCount(msgCount)
            }
        }
    }
    fun deleteCrash() {
        CrashManager.instance.deleteCrash(crashInfo)
    }

    /**
     * Delegates to the web fragment's handleBack, and returns true when there is no web fragment.
     */
    fun isChildTop() : Boolean {
        return webFragment?.handleBack() ?: true
    }

    fun checkCrash() {
        val crashManager = CrashManager.instance
        crashManager.checkCrash(object : CrashManager.CrashListener {
            // The dialog is requested even when info is null, with a null name and time. The
            // subscriptions are cleared after every check.
            override fun onCrashChecked(info: CrashInfo?) {
                if (info != null) {
                    setCrashInfo(info)
                }
                homeView?.let {
                    it.showCrashDialog(info?.fileName, info?.createTime)
                }
                crashManager.clearSubscriptions()
            }
        })
    }
    /**
     * The tab order is research, web, home, information, mine. The web tab is added only when
     * newInstance returns non-null, so there are four or five tabs, and the later tabs shift one
     * position when web is missing.
     */
    fun initTabs() {
        val fragments = ArrayList<Fragment?>()
        researchFragment = ResearchReportFragment()
        fragments.add(researchFragment)
        // The web tab opens a fixed page under the aggregation title string.
        val web = ZqWebFragment.newInstance(Utils.getApp().getString(R.string.title_aggregation), "https://www.research-portal.example/newweb/zqweb/index.html")
        webFragment = web
        if (web != null) {
            fragments.add(web)
        }
        homeFragment = HomeFragment()
        fragments.add(homeFragment)
        informationFragment = InformationFragment()
        fragments.add(informationFragment)
        mineFragment = MineFragment()
        fragments.add(mineFragment)
        homeView?.showTabs(fragments)
    }

    fun loadUnreadCount() {
        val view = mView
        if (view != null) {
            val messageService = messageService
            if (messageService != null) {
                // The request is bound to the view's lifecycle, and the cast requires the view to
                // be a LifecycleOwner.
                HttpRequestClient.getInstance().combine(messageService.getUnreadCount(), view as LifecycleOwner, object : BaseObserverNoData<MsgUnreadCountResult>() {

                    override fun onError(result: HttpResult) {
                        setBadge(null)
                    }

                    override fun onSuccess(result: MsgUnreadCountResult) {
                        handleUnreadCount(result)
                    }

                    // Worked values: 150 gives "99+", 5 gives "5", and 0, a negative count or a
                    // null result give "", which clears the badges.
                    fun handleUnreadCount(unreadCount: MsgUnreadCountResult?) {
                        var count = ""
                        if (unreadCount != null) {
                            val result = unreadCount.unReadCount

                            // Badge text is capped at "99+"
                            if (result > 99) {
                                count = "99+"
                            } else if (result > 0) {
                                count = ExStringUtils.getString(result)
                            }
                        }
                        setBadge(count)
                    }
                })
            }
        }
    }

    fun refreshNotices() {
        val view = mView
        if (view != null) {
            val settingsService = settingsService
            if (settingsService != null) {
                HttpRequestClient.getInstance().combine(settingsService.getSettings(), view as LifecycleOwner, NoticeObserver(view))
            }
        }
    }

    /**
     * Picks refreshWithProgress or a silent refresh on the home fragment. Does nothing before
     * initTabs.
     */
    fun refreshList(showLoading : Boolean) {
        homeFragment?.let {
            if (showLoading) {
                it.refreshWithProgress()
            } else {
                it.refresh()
            }
        }
    }

    /**
     * Only hides the research filter dialog and sends no request.
     */
    fun refreshReport() {
        researchFragment?.hideFilterDialog()
    }

    /**
     * Reports whether the research filter dialog is visible, or false when there is no research
     * fragment.
     */
    fun hasReportData() : Boolean {
        return researchFragment?.isFilterDialogVisible ?: false
    }

    /**
     * Success and error both call onNoticesLoaded and the response body is never read, so the view
     * learns only that the request finished.
     */
    private class NoticeObserver(private val view: HomeView) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.onNoticesLoaded()
        }

        override fun onError(result: HttpResult) {
            view.onNoticesLoaded()
        }
    }
}
