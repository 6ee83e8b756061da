/*
 * Connects a view to the backend for the profile area. It loads city lists from a local database,
 * builds the settings menu, and sends feedback, logout, version-check, user-info, password, save
 * and config requests. Each network method reads the current view and the shared API service and
 * returns silently if either is null. Otherwise it may show progress and passes the request to
 * HttpRequestClient.combine, bound to the view as a LifecycleOwner, with an anonymous observer
 * that reports back to the view. Replies of type HttpResult count as success only when their ret
 * code is positive, and fetched user details are also copied into the ApplicationParams singleton.
 */
package app.mine.profile

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import api.CollectionApi
import com.obdenix.ktframework.app.util.AppUpdater
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.MenuBean
import com.obdenix.ktframework.data.model.UserInfoBean
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.R
import com.obdenix.mine.db.DBManager
import com.obdenix.mine.model.AppVersionBean
import com.obdenix.mine.model.CityBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R as FrameworkR

/**
 * The presenter is also the AppUpdater download listener, so a failed download started through
 * downloadApk arrives in onFailed.
 */
class MinePresenter(view: FeedbackView) : BasePresenter<FeedbackView>(view),
        AppUpdater.DownloadListener {

    /**
     * Created once per presenter and kept nullable; every request method checks it and does
     * nothing when it is null.
     */
    private var apiService: CollectionApi? = HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    // Appends app version and all android.os.Build fields to the user's feedback text
    private fun buildFeedbackMessage(message: String?): String {
        val final = StringBuilder()
        final.append(ExStringUtils.getString(message))
        final.append("\n")
        final.append("versionName-").append(AppUtils.getVersionName())
        final.append("\n")
        final.append("versionCode-").append(AppUtils.getVersionCode())
        final.append("\n")
        // Build's declared fields are static, so get(null) reads them without an instance. If a
        // field throws, the loop stops, but the lines already appended are kept and the message is
        // still returned.
        try {
            for (field in Build::class.java.declaredFields) {
                field.isAccessible = true
                final.append(ExStringUtils.getString(field.name))
                final.append("-")
                final.append(ExStringUtils.getString(field.get(null)))
                final.append("\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return final.toString()
    }

    // Compares dotted versions part by part as numbers; a missing part counts as 0
    private fun compareVersions(a: String, b: String): Int {
        // Example: "1.10" against "1.9" splits into [1,10] and [1,9]. The second parts give 10 >
        // 9, so the result is positive, which a plain string comparison would get wrong.
        val x = a.trim().split(".")
        val y = b.trim().split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            // Only the leading digits of each part count, so "2-beta" reads as 2. A part with no
            // leading digits, or one too large for Long, becomes 0. Example: "2.0" against "2"
            // pads the missing part to 0 and returns 0.
            val p = x.getOrNull(i)?.trim()?.takeWhile { c -> c.isDigit() }?.toLongOrNull() ?: 0L
            val q = y.getOrNull(i)?.trim()?.takeWhile { c -> c.isDigit() }?.toLongOrNull() ?: 0L
            // The first differing part decides the result, and its sign follows Long.compareTo.
            if (p != q) return p.compareTo(q)
        }
        return 0
    }

    fun searchCities(context: Context?, keyword: String?): ArrayList<CityBean>? {
        // A null or empty keyword returns the full city list instead of running a search.
        if (TextUtils.isEmpty(keyword)) {
            return loadAllCities(context)
        }
        var cities = ArrayList<CityBean>()
        // Without a context the result is an empty list and no query is run.
        if (context != null) {
            cities = DBManager(context).searchCities(keyword)
        }
        return cities
    }

    fun loadAllCities(context: Context?): ArrayList<CityBean> {
        // Each call opens a new DBManager; a null context gives an empty list.
        var cities = ArrayList<CityBean>()
        if (context != null) {
            cities = DBManager(context).loadCities()
        }
        return cities
    }

    fun getCitySections(cities: ArrayList<CityBean>?): ArrayList<String> {
        val result = ArrayList<String>()
        // Keeps each non-blank section once, in order of first appearance. For example, sections
        // A, A, B, blank, A give [A, B]. The contains check scans the result list, so cost grows
        // with the number of cities times the number of sections.
        if (cities != null && !cities.isEmpty()) {
            for (i in cities.indices) {
                val section: String = ExStringUtils.getString(cities[i].section)
                if (!StringUtils.isBlank(section)) {
                    if (!result.contains(section)) {
                        result.add(section)
                    }
                }
            }
        }
        return result
    }

    /**
     * Sends the user's text plus the device details from buildFeedbackMessage. Progress is shown
     * before sending and hidden only in onSuccess.
     */
    fun submitFeedback(message: String?) {
        val view : FeedbackView? = mView
        if(view != null) {
            val api : CollectionApi? = apiService
            if(api != null){
                view.showProgress()
                // The view must also implement LifecycleOwner, or this cast throws before the
                // request is made.
                HttpRequestClient.getInstance().combine(api.postFeedback(hashMapOf<String, Any>(
                        "src" to "ANDROID",
                        "content" to buildFeedbackMessage(message))), view as LifecycleOwner, object: BaseObserverNoData<HttpResult>(){
                            override fun onError(result: HttpResult) {
                                view.handleErrorResult(result)
                            }

                            override fun onSuccess(t: HttpResult) {
                                view.hideProgress()
                                if (t != null) {
                                    // A missing ret counts as 0, so only a positive code is
                                    // success. Any other code shows the server's message instead
                                    // of the thanks text.
                                    if ((t.ret?.toInt() ?: 0) > 0) {
                                        view.showMessage("\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u5b9d\u8d35\u610f\u89c1\u3002")
                                        view.onSaveSuccess(null)
                                        return
                                    }
                                    view.showMessage(t.message)
                                }
                            }
                })
            }
        }
    }

    fun logout() {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                // No progress is shown here, and both callbacks call onLogout, so the view logs
                // out locally whatever the server replies.
                HttpRequestClient.getInstance().combine(api.logout(), view as LifecycleOwner, object: BaseObserverNoData<HttpResult>(){
                    override fun onError(result: HttpResult) {
                        view.onLogout()
                    }

                    override fun onSuccess(t: HttpResult) {
                        view.onLogout()
                    }
                })
            }
        }
    }

    fun loadMenus() {
        val menus = ArrayList<MenuBean>()
        // If the application is unavailable, the list stays empty but is still sent to the view.
        // Otherwise six entries are added in a fixed order, each with a label, an icon and a
        // route.
        Utils.getApp()?.let {
            menus.add(MenuBean(it.getString(R.string.person_note), R.mipmap.person_note, "sirm://router/note"))
            menus.add(MenuBean(it.getString(R.string.person_collection), R.mipmap.person_collection, "sirm://router/collection"))
            menus.add(MenuBean(it.getString(R.string.person_read_history), R.mipmap.person_read_history, "sirm://router/read_history"))
            menus.add(MenuBean(it.getString(R.string.person_feedback), R.mipmap.person_feedback, "sirm://router/feedback"))
            menus.add(MenuBean(it.getString(R.string.person_permission), R.mipmap.person_permission, "sirm://router/permission"))
            menus.add(MenuBean(it.getString(R.string.person_recommend_setting), R.mipmap.person_recommend_setting, "sirm://router/recommend"))
        }
        val view : FeedbackView? = mView
        if(view != null){
            view.showMenus(menus)
        }
    }

    fun checkAppVersion() {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                view.showProgress()
                // The reply is parsed as AppVersionBean. Errors go to handleErrorResult; success
                // goes to handleVersion below.
                HttpRequestClient.getInstance().combine(api.getAppVersion(), view as LifecycleOwner, object: BaseObserverNoData<AppVersionBean>(){
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(t: AppVersionBean) {
                        handleVersion(t as AppVersionBean?)
                    }

                    private fun handleVersion(bean: AppVersionBean?) {
                        view.hideProgress()
                        bean?.also {
                            var downloadUrl = ExStringUtils.getString(bean.download_url)
                            // A blank download URL from the server falls back to a fixed relative
                            // path, so the update dialog always gets a non-empty URL.
                            if (StringUtils.isEmpty(downloadUrl)) {
                                downloadUrl = "app/android/zhiqiu.apk"
                            }
                            val version : String = ExStringUtils.getString(bean.version)

                            // An empty server version ends the check with no message once progress
                            // is hidden. A null bean likewise only hides progress.
                            if (!StringUtils.isEmpty(version)) {
                                val versionName = ExStringUtils.getString(AppUtils.getVersionName())
                                // Only a strictly higher server version offers the update; an equal
                                // value shows the already-latest message.
                                if (compareVersions(version, versionName) > 0) {
                                    view.showUpdateDialog(bean.isForce_update, downloadUrl, true)
                                } else {
                                    view.showMessage("\u5df2\u662f\u6700\u65b0\u7248\u672c")
                                }
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * Called by AppUpdater when a download fails; does nothing if there is no view.
     */
    override fun onFailed() {
        val view : FeedbackView? = mView
        view?.showMessage("\u7248\u672c\u66f4\u65b0\u5931\u8d25")
    }

    fun downloadApk(context: Context?, downloadUrl: String, totalSize: String) {
        if (context != null) {
            // The listener is set before the download starts, so a failure during it reaches
            // onFailed. A null context skips both steps.
            val updater = AppUpdater.instance
            updater.setOnDownloadListener(this)
            updater.download(context, downloadUrl, totalSize)
        }
    }

    /**
     * showLoading defaults to false for silent refreshes. hideProgress still runs on success
     * either way.
     */
    fun loadUserInfo(showLoading: Boolean = false) {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                if(showLoading) view.showProgress()
                HttpRequestClient.getInstance().combine(api.getUserInfo(), view as LifecycleOwner, object: BaseObserverNoData<UserInfoBean>(){
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(t: UserInfoBean) {
                        handleUserInfo(t as UserInfoBean?)
                    }

                    fun handleUserInfo(userInfoBean: UserInfoBean?){
                        view.hideProgress()
                        if (userInfoBean != null) {
                            // endValidity is reset on every successful reply, to an empty string
                            // when the user part or its value is missing.
                            ApplicationParams.getInstance().endValidity = userInfoBean.user?.endValidity ?: ""
                            // With no contact, only endValidity is updated and showUserInfo is not
                            // called.
                            userInfoBean.contact?.let {
                                ApplicationParams.getInstance().nickName = it.nickName
                                ApplicationParams.getInstance().address = it.addr
                                ApplicationParams.getInstance().city = it.city
                                ApplicationParams.getInstance().department = it.department
                                ApplicationParams.getInstance().tel = it.tel
                                ApplicationParams.getInstance().position = it.position
                                ApplicationParams.getInstance().duty = it.duty
                                ApplicationParams.getInstance().interestArea = it.interest_area
                                val helper : NewsContentHelper = NewsContentHelper.getInstance()
                                // The converted research subject and team name are both stored and
                                // passed to the view, so the two hold the same strings.
                                val researchSubject : String = helper.safeToString(it.research_subject)
                                ApplicationParams.getInstance().researchSubject = researchSubject
                                val teamName = helper.safeToString(it.team_name)
                                ApplicationParams.getInstance().teamName = teamName
                                ApplicationParams.getInstance().description = it.description
                                view.showUserInfo(researchSubject, teamName, userInfoBean.subjects, userInfoBean.info)
                            }
                        }
                    }

                })
            }
        }
    }

    fun changePassword(oldPwd: String, newPwd: String, newPwdAgain: String) {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                view.showProgress()
                // Each of the three passwords is trimmed before sending, so leading or trailing
                // spaces are never part of the request.
                HttpRequestClient.getInstance().combine(api.changePassword(hashMapOf<String, Any>(
                        "currentPass" to ExStringUtils.getString(oldPwd).trim(),
                        "password" to ExStringUtils.getString(newPwd).trim(),
                        "repeatedPass" to ExStringUtils.getString(newPwdAgain).trim())
                ), view as LifecycleOwner, object: BaseObserverNoData<HttpResult>(){
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(t: HttpResult) {
                        view.hideProgress()
                        var message : String? = null
                        t?.also {
                            if ((t.ret?.toInt() ?: 0) > 0) {
                                // On success this shows the server message, or the built-in
                                // success hint when that is empty. It then calls logout(), which
                                // ends in onLogout whatever the server answers.
                                view.showMessage(ExStringUtils.getString(
                                        t.message, Utils.getApp().getString(FrameworkR.string.hint_modify_success)))
                                logout()
                                return
                            }
                            message = t.message
                        }
                        // A failure reply without a message, or a null reply, gets the built-in
                        // failure hint. It is shown in an error dialog rather than through
                        // showMessage.
                        if (StringUtils.isBlank(message)) {
                            message = Utils.getApp().getString(FrameworkR.string.hint_modify_fail)
                        }
                        view.showErrorDialog(null, message, null, null)
                    }
                })
            }
        }
    }

    fun saveUserInfo(userInfo: HashMap<String?, String?>) {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                view.showProgress()
                // The map sent to the server is the same one later passed to onSaveSuccess, so the
                // view receives exactly the values it submitted.
                HttpRequestClient.getInstance().combine(api.saveUserInfo(userInfo as Map<String, Any>), view as LifecycleOwner, object: BaseObserverNoData<HttpResult>(){
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(t: HttpResult) {
                        view.hideProgress()
                        var message : String? = null
                        t?.also {
                            if ((t.ret?.toInt() ?: 0) > 0) {
                                // onSaveSuccess runs before the success hint is shown.
                                view.onSaveSuccess(userInfo)
                                view.showMessage(Utils.getApp().getString(FrameworkR.string.hint_save_success))
                                return
                            }
                            message = t.message
                        }
                        // Failure uses showMessage, not the error dialog that changePassword uses.
                        // The save-fail hint is shown when the server gives no message.
                        if (StringUtils.isBlank(message)) {
                            message = Utils.getApp().getString(FrameworkR.string.hint_save_fail)
                        }
                        view.showMessage(message)
                    }
                })
            }
        }
    }

    fun loadConfig() {
        val view : FeedbackView? = mView
        if(view != null){
            val api : CollectionApi? = apiService
            if(api != null){
                view.showProgress()
                HttpRequestClient.getInstance().combine(api.getConfig(), view as LifecycleOwner, object: BaseObserverNoData<HttpResult>(){
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(t: HttpResult) {
                        view.hideProgress()
                        t?.also {
                            // Here a positive ret triggers onLogout instead of a success message.
                            // Any other code shows the server message in an error dialog with no
                            // fallback text. A null reply only hides progress.
                            if ((t.ret?.toInt() ?: 0) > 0) {
                                view.onLogout()
                                return
                            }
                            view.showErrorDialog(null, t.message, null, null)
                        }
                    }
                })
            }
        }
    }

}
