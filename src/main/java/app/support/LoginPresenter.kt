/*
 * Runs the login screen's network flow and stores its results in the shared ApplicationParams
 * singleton. fetchServerPublicKey first writes the server's public key to a file. login then sends
 * a pre-check with credentials encrypted under that key, and on status 1 it calls submitLogin.
 * submitLogin makes a local RSA key pair, uploads the public half with the credentials, and the
 * private half later decrypts the returned secret key. After either login path succeeds,
 * storeUserInfo saves the profile, then loadIndustries hands off to loadStockList, which ends with
 * onDataLoaded. Version checks, APK and captcha downloads, and IP-based tips are side flows, with
 * the download results arriving through the listener callbacks.
 */
package app.support

import android.content.Context
import android.os.Build
import api.ApiService
import com.obdenix.brokermarkclient.R
import com.obdenix.brokermarkclient.client.CustomApplication
import com.obdenix.ktframework.app.util.AppUpdater
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.app.util.PushManager
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.model.StockListResult
import com.obdenix.ktframework.data.model.UserInfoBean
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.model.AppVersionBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DeviceInfo
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.util.FileCacheManager
import com.obdenix.xnframework.app.util.RsaCipher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import session.SessionManager
import java.io.File
import java.util.regex.Pattern

/**
 * Implements both download listener interfaces so that AppUpdater and DownloadDialogHelper can
 * report to this presenter. Each method reads mView first and returns quietly when the view is
 * gone.
 */
class LoginPresenter(view: LoginView) : BasePresenter<LoginView>(view), AppUpdater.DownloadListener, DownloadDialogHelper.DownloadListener2 {

    /**
     * Two services over the same API: timeoutService is created with an extra argument and serves
     * the reference lists, version check and IP tip. service serves the login calls, the key fetch
     * and fetchSessionToken.
     */
    private val timeoutService = HttpRequestClient.getInstance().createService(ApiService::class.java, 5)
    private val service = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * 初始化RSA密钥对。
     */
    private fun ensureKeyPair(): Boolean {
        // The file names are appended straight onto certDir, so the pair lands in the same
        // directory that storeUserInfo and submitLogin read. submitLogin aborts with an error
        // message when this returns false.
        val certDir = FileCacheManager.getInstance().getCertDir()
        val publicKeyPath = "${certDir}publicKey.pem"
        val privateKeyPath = "${certDir}privateKey.pem"
        return RsaCipher.getInstance().generateKeys(publicKeyPath, privateKeyPath)
    }

    /**
     * First step of the post-login chain. It calls loadStockList on both success and error, so the
     * view always reaches onDataLoaded unless it has detached. When timeoutService is null, both
     * lists are skipped and onDataLoaded is called at once.
     */
    private fun loadIndustries() {
        val view = mView ?: return
        val api = timeoutService ?: run {
            view.onDataLoaded()
            return
        }
        val observable = api.getIndustries()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<IndustryListResult>() {
            override fun onError(errorResult: HttpResult) {
                loadStockList()
            }

            override fun onSuccess(success: IndustryListResult) {
                val result: IndustryListResult? = success
                if (result != null) {
                    // The industry list is replaced only when the response has one, so a null list
                    // keeps whatever value was stored before.
                    result.getIndustries()?.let { ApplicationParams.getInstance().industryList = it }
                }
                loadStockList()
            }
        })
    }

    /**
     * Last step of the chain. onDataLoaded fires after success, after error and when no service
     * exists, so the screen is never left waiting on this call.
     */
    private fun loadStockList() {
        val view = mView ?: return
        val api = timeoutService ?: run {
            view.onDataLoaded()
            return
        }
        val observable = api.getStockList()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<StockListResult>() {
            override fun onError(errorResult: HttpResult) {
                view.onDataLoaded()
            }

            override fun onSuccess(success: StockListResult) {
                val result: StockListResult? = success
                if (result != null) {
                    val prefixList = result.getPrefixlist()
                    if (prefixList != null) {
                        // Flattens the stocks of every prefix group into one list, in group order.
                        // For example, groups holding 3 and 2 stocks give 5 entries. Groups with
                        // null stocks add nothing, and a null prefix list leaves the earlier
                        // stockList untouched.
                        val stocks = ArrayList<CommonEsBean.StockBean>()
                        for (bean in prefixList) {
                            bean.getStocks()?.let { stocks.addAll(it) }
                        }
                        ApplicationParams.getInstance().stockList = stocks
                    }
                }
                view.onDataLoaded()
            }
        })
    }

    /**
     * Copies a successful login response into ApplicationParams. Most blank or absent parts keep
     * their earlier values, while the user and contact fields become empty strings when the server
     * sends null.
     */
    private fun storeUserInfo(bean: UserInfoBean?) {
        if (bean == null) return

        // The rights list is replaced only when present, so the mapping further down may reuse the
        // previous login's rights.
        bean.getRightlist()?.let { ApplicationParams.getInstance().brokerRightList = it }
        ApplicationParams.getInstance().isForceResetPwd = bean.isResetPassword()
        ApplicationParams.getInstance().forceResetPwdHint = bean.getResetInfo() ?: ""

        // The session id is stored only when non-blank, so a blank value in the response leaves
        // the old session id in place.
        var sessionId = bean.getSessionid()
        sessionId = ExStringUtils.getString(sessionId)
        if (!StringUtils.isBlank(sessionId)) {
            ApplicationParams.getInstance().sessionId = sessionId
        }

        // The secret key is trimmed and then decrypted with the private key that ensureKeyPair
        // wrote to certDir. This only works when that file still matches the public key uploaded
        // by submitLogin.
        var secretKey = bean.getSecretKey()
        secretKey = ExStringUtils.getString(secretKey).trim()
        if (!StringUtils.isBlank(secretKey)) {
            ApplicationParams.getInstance().secretKey = (
                RsaCipher.getInstance().decrypt(
                    FileCacheManager.getInstance().getCertDir() + "privateKey.pem",
                    secretKey
                )
            )
        }
        // A's screens keep their own copy of the session (brokermarkclient ApplicationParams): hand them this login's
        com.obdenix.brokermarkclient.data.common.ApplicationParams.setSessionid(ApplicationParams.getInstance().sessionId)
        // Runs after the conditional updates above, so the copies get whatever ApplicationParams
        // now holds, including values kept from earlier when this response had blanks.
        com.obdenix.brokermarkclient.data.common.ApplicationParams.setSecretKey(ApplicationParams.getInstance().secretKey)
        // A's addresses on the host this login went to (the custom host may have changed since A's start)
        com.obdenix.brokermarkclient.util.ApiUrls.init(false)
        // and the rights list, where A's authority screens read it
        com.obdenix.brokermarkclient.util.ApiUrls.dc = ApplicationParams.getInstance().brokerRightList.map {
            // Each right becomes a map with the four keys brokerId, brokerName, readable and
            // downloadable. The one resulting list object is then assigned to each of the fields
            // below, so they all share it.
            mapOf("brokerId" to it.brokerId, "brokerName" to it.brokerName, "readable" to it.isReadable, "downloadable" to it.isDownloadable)
        }
        com.obdenix.brokermarkclient.util.ApiUrls.rightsList = com.obdenix.brokermarkclient.util.ApiUrls.dc
        // and where A's report lists ask whether a broker's attachments may be downloaded
        com.obdenix.brokermarkclient.util.ApiUrls.brokerList = com.obdenix.brokermarkclient.util.ApiUrls.dc
        // and where the push list and v2's rows ask for a broker's rights (Tool.hasRight)
        com.obdenix.brokermarkclient.tool.Tool.BROKER_RIGHTS = com.obdenix.brokermarkclient.util.ApiUrls.dc

        // The user fields are each overwritten, with null turned into an empty string. When the
        // response has no user object, all of them keep their previous values.
        bean.getUser()?.let { user ->
            ApplicationParams.getInstance().userId = user.userId ?: ""
            ApplicationParams.getInstance().realName = user.realName ?: ""
            ApplicationParams.getInstance().customerId = user.customerId ?: ""
            ApplicationParams.getInstance().email = user.email ?: ""
            ApplicationParams.getInstance().customerName = user.customerName ?: ""
            ApplicationParams.getInstance().serviceNote = user.service_note ?: ""
            ApplicationParams.getInstance().mobile = user.mobile ?: ""
            ApplicationParams.getInstance().userType = user.userType ?: ""
            ApplicationParams.getInstance().brokerId = user.brokerId ?: ""
            ApplicationParams.getInstance().mobileConfirmed = user.mobileconfirmed ?: ""
        }

        // Same rule for the contact block: null fields become empty strings, and a missing contact
        // keeps the old values.
        bean.getContact()?.let { contact ->
            ApplicationParams.getInstance().nickName = contact.nickName ?: ""
            ApplicationParams.getInstance().address = contact.addr ?: ""
            ApplicationParams.getInstance().city = contact.city ?: ""
            ApplicationParams.getInstance().department = contact.department ?: ""
            ApplicationParams.getInstance().tel = contact.tel ?: ""
            ApplicationParams.getInstance().position = contact.position ?: ""
            ApplicationParams.getInstance().duty = contact.duty ?: ""
            ApplicationParams.getInstance().interestArea = contact.interest_area ?: ""
            ApplicationParams.getInstance().researchSubject = contact.research_subject ?: ""
            ApplicationParams.getInstance().teamName = contact.team_name ?: ""
            ApplicationParams.getInstance().description = contact.description ?: ""
        }
    }

    override fun onFailed() {
        // An APK download failure ends the update step, so the screen carries on as if no update
        // were pending.
        mView?.onUpdateDone()
    }

    override fun onAttachStatusChanged(attachDownloadStatus: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, s: String?) {
    }

    override fun onDownloadFinished(file: File?) {
        // The captcha is shown only when the file exists and is non-empty. Otherwise a failure
        // message is shown, and either branch stays silent once the view is gone.
        if (file != null && file.exists() && file.length() > 0) {
            val view = mView ?: return
            val path = file.absolutePath
            view.showCaptchaImage(path)
        } else {
            val view = mView ?: return
            view.showMessage("验证码获取失败")
        }
    }

    override fun onDownloadIdSaved(string: String?) {
    }

    override fun onDownloadError(ex: Throwable?) {
        val view = mView ?: return
        // A null throwable or a null message is passed to showMessage as null.
        val msg: String? = if (ex != null) ex.message else null
        view?.showMessage(msg)
    }

    fun checkLoginState() {
        val sessionId = ApplicationParams.getInstance().sessionId
        val secretKey = ApplicationParams.getInstance().secretKey
        // All three conditions must hold to skip the login screen. For example, a stored session
        // and key with the privacy check unset still leads to showLoginPage.
        if (!StringUtils.isBlank(sessionId) && !StringUtils.isBlank(secretKey)
            && ApplicationParams.getInstance().isPrivacyCheck
        ) {
            mView?.navigateToHome()
        } else {
            mView?.showLoginPage()
        }
    }

    /**
     * This is the pre-check step, and it needs the server key file written by
     * fetchServerPublicKey. Null arguments are turned into strings by ExStringUtils before
     * encryption. Status 1 goes on to submitLogin without hiding progress, because that method
     * starts another request.
     */
    fun login(username: String?, password: String?, captch: String?) {
        val view = mView ?: return
        val api = service ?: return
        val serverKeyPath = SERVER_PUBLIC_KEY_PATH
        if (!File(serverKeyPath).exists()) {
            view.showMessage(Utils.getApp().getString(R.string.login_server_key_error))
            return
        }
        // These are the same encryption calls that submitLogin repeats for the second request.
        val pkName = RsaCipher.getInstance().encrypt(serverKeyPath, ExStringUtils.getString(username))
        val pkPwd = RsaCipher.getInstance().encrypt(serverKeyPath, ExStringUtils.getString(password))
        val params = HashMap<String, String>()

        params["enc"] = "rsa"
        params["username"] = pkName
        params["password"] = pkPwd
        params["j_captcha_response"] = ExStringUtils.getString(captch)

        val observable = api.checkLogin(params)
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(success: HttpResult) {
                var status: Int? = null
                var errMsg: String? = null

                if (success != null) {
                    val s = success.getStatus()
                    if (s != null) {
                        if (s.toInt() == 1) {
                            submitLogin(username, password)
                            return
                        }
                        status = s.toInt()
                    }
                    errMsg = ExStringUtils.getString(success.getMessage())
                }

                view.hideProgress()

                // The statuses -300, -202, -201 and -200 mark the captcha as required and fetch a
                // new image. -1 clears the requirement, and any other status leaves it as it was.
                // The error dialog after this is shown for every status other than 1, even when
                // the message is empty.
                if (status != null) {
                    when (status!!) {
                        -300, -202, -201, -200 -> {
                            view.setCaptchaRequired(true)
                            downloadCaptcha()
                        }
                        -1 -> view.setCaptchaRequired(false)
                    }
                }

                view.showErrorDialog(null, errMsg, null, null, true)
            }

            override fun onError(errorResult: HttpResult) {
                // A transport error always clears the captcha requirement. A dialog appears only
                // if an error result is present.
                view.setCaptchaRequired(false)
                errorResult?.let {
                    view.showErrorDialog(null, ExStringUtils.getString(it.getMessage()), null, null, true)
                }
            }
        })
    }

    /**
     * Logs in with a stored token instead of credentials. On status 1 it follows the same
     * storeUserInfo then loadIndustries chain as submitLogin. For any other status it shows the
     * server message, then the login page, and clears the session. A null result or a transport
     * error goes straight to the login page and clears the session, with no dialog.
     */
    fun loginByToken(token: String?) {
        val view = mView ?: return
        val api = service ?: return
        val params = HashMap<String, String>()
        params["token"] = ExStringUtils.getString(token)
        val observable = api.login(params)
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<UserInfoBean>() {
            override fun onError(errorResult: HttpResult) {
                view.showLoginPage()
                ApplicationParams.getInstance().clearSession()
            }

            override fun onSuccess(success: UserInfoBean) {
                val result: UserInfoBean? = success
                if (result != null) {
                    val status = result.getStatus()
                    if (status != null && status.toInt() == 1) {
                        storeUserInfo(result)
                        loadIndustries()
                        return
                    }
                    view.showErrorDialog(null, ExStringUtils.getString(result.getMessage()), null, null)
                }
                view.showLoginPage()
                ApplicationParams.getInstance().clearSession()
            }
        })
    }

    fun checkAppVersion() {
        val view = mView ?: return
        val api = timeoutService ?: return
        val observable = api.checkAppVersion()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<AppVersionBean>() {
            override fun onError(errorResult: HttpResult) {
                // Error code 500 sends the user to the login page and shows the IP hint with no
                // default text. Every other error just ends the update step.
                if (errorResult != null && errorResult.getErrorCode() == 500) {
                    view.showLoginPage()
                    val formatString = Utils.getApp().getString(R.string.format_ip_hint)
                    showFormattedMessage(formatString, null)
                    return
                }
                view.onUpdateDone()
            }

            override fun onSuccess(success: AppVersionBean) {
                val result: AppVersionBean? = success
                if (result != null) {
                    var url = ExStringUtils.getString(result.getDownload_url())
                    if (StringUtils.isEmpty(url)) {
                        // A blank download URL falls back to this fixed relative path.
                        url = "app/android/zhiqiu.apk"
                    }
                    val version = ExStringUtils.getString(result.getVersion())
                    if (!StringUtils.isEmpty(version)) {
                        // The versions are compared part by part as integers, with missing parts
                        // counted as zero. Example: local 2.1.3 against remote 2.2 gives 2 > 1 in
                        // the second part, so an update is offered.
                        if (isNewerVersion(version, ExStringUtils.getString(AppUtils.getVersionName()))) {
                            val forceUpdate = result.isForce_update()
                            if (ApplicationParams.getInstance().isPrivacyCheck) {
                                // The dialog is shown with the stored privacy-check flag as its
                                // third argument, and it returns before onUpdateDone. A null
                                // result, an empty version, or a remote version that is not newer
                                // all fall through to onUpdateDone.
                                view.showUpdateDialog(forceUpdate, url, true)
                            } else {
                                view.showUpdateDialog(forceUpdate, url, false)
                            }
                            return
                        }
                    }
                }
                view.onUpdateDone()
            }
        })
    }

    /**
     * A null context is ignored. The presenter registers itself before each download, so that
     * failures reach onFailed.
     */
    fun downloadApk(context: Context?, downloadUrl: String, totalSize: String) {
        if (context != null) {
            val appUpdater = AppUpdater.instance
            appUpdater.setOnDownloadListener(this)
            appUpdater.download(context, downloadUrl, totalSize)
        }
    }

    /**
     * The server's public key arrives as the result text and is saved to SERVER_PUBLIC_KEY_PATH,
     * where login and submitLogin check for it. An empty key or an error reports null and writes
     * nothing, which leaves any earlier key file in place.
     */
    fun fetchServerPublicKey() {
        val view = mView ?: return
        val api = service ?: return
        val observable = api.preLogin()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<HttpResult>() {
            override fun onError(errorResult: HttpResult) {
                view.onPublicKeyFetched(null)
            }

            override fun onSuccess(success: HttpResult) {
                if (success != null) {
                    var key = ExStringUtils.getString(success.getResultJson())
                    if (!StringUtils.isEmpty(key)) {
                        FileUtils.writeString(SERVER_PUBLIC_KEY_PATH, key)
                        view.onPublicKeyFetched(key)
                        return
                    }
                }
                view.onPublicKeyFetched(null)
            }
        })
    }

    /**
     * formatString receives two values, the extracted IP text and today's date, while defaultStr
     * receives only the date. When the IP text is empty or the request fails, defaultStr is used,
     * and if that is also empty a blank tip is shown. Each tip is shown with false as its second
     * argument.
     */
    fun showFormattedMessage(formatString: String, defaultStr: String?) {
        val view = mView ?: return
        val api = timeoutService ?: return
        val observable = api.getIpInfo()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<HttpResult>() {
            override fun onError(errorResult: HttpResult) {
                if (StringUtils.isEmpty(defaultStr)) {
                    view.showTip("", false)
                } else {
                    val message = String.format(ExStringUtils.getString(defaultStr), DateUtils.getToday())
                    view.showTip(message, false)
                }
            }

            override fun onSuccess(success: HttpResult) {
                val ipInfo = stripIpAddresses(success?.getResultJson())
                if (!StringUtils.isEmpty(ipInfo)) {
                    val message = String.format(formatString, ipInfo, DateUtils.getToday())
                    view.showTip(message, false)
                } else if (StringUtils.isEmpty(defaultStr)) {
                    view.showTip("", false)
                } else {
                    val message = String.format(ExStringUtils.getString(defaultStr), DateUtils.getToday())
                    view.showTip(message, false)
                }
            }
        })
    }

    /**
     * Uses the main service for the same IP-info request and shows the bare address text with true
     * as the second argument. An error or empty text gives a blank tip.
     */
    fun fetchSessionToken() {
        val view = mView ?: return
        val api = service ?: return
        val observable = api.getIpInfo()
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<HttpResult>() {
            override fun onError(errorResult: HttpResult) {
                view.showTip("", true)
            }

            override fun onSuccess(success: HttpResult) {
                val ipInfo = stripIpAddresses(success?.getResultJson())
                if (!StringUtils.isEmpty(ipInfo)) {
                    view.showTip(ipInfo, true)
                } else {
                    view.showTip("", true)
                }
            }
        })
    }

    /**
     * Returns the SessionManager session id when a session exists, and the push registration id
     * otherwise. An empty registration id is returned as an empty string.
     */
    fun getPushToken(): String {
        if (SessionManager.getInstance().hasSession()) {
            return SessionManager.getInstance().getSessionId()
        }
        var regId = PushManager.getInstance().getRegId(Utils.getApp())
        if (StringUtils.isEmpty(regId)) {
            regId = ""
        }
        return regId
    }

    fun downloadCaptcha() {
        val downloadDialogHelper = DownloadDialogHelper.getInstance()
        downloadDialogHelper.setOnDownloadListener(this)
        // A timestamp-based file name gives each captcha download its own file in the read-file
        // directory. The result arrives through onDownloadFinished or onDownloadError.
        val picName = ExStringUtils.getString(DateUtils.getTimestamp()) + ".png"
        downloadDialogHelper.downloadFile(
            "jcaptcha",
            picName,
            FileCacheManager.getInstance().getReadFileDir(),
            "0",
            false
        )
    }

    // Removes every text part between IPv4 addresses, leaving only the addresses.
    private fun stripIpAddresses(text: String?): String {
        if (text == null) {
            return ""
        }
        var result: String? = text
        try {
            // The pattern checks only the shape: four dot-separated groups of one to three digits
            // each.
            val matcher = Pattern.compile("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b")
            val parts = matcher.split(text)
            for (part in parts) {
                result = result!!.replace(part, "", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return result ?: ""
    }

    // True when remote is newer than local, comparing dot-separated parts numerically.
    private fun isNewerVersion(remote: String, local: String): Boolean {
        // Each part is trimmed, and only its leading digits are kept. A part with no leading digit
        // counts as 0, so "2.0-beta" becomes [2, 0].
        val r = remote.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val l = local.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(r.size, l.size)) {
            val a = r.getOrElse(i) { 0 }
            val b = l.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        // All parts are equal, including lengths padded with zeros, so the result is not newer.
        // For example, "3.1" against "3.1.0" returns false.
        return false
    }
    fun initPush(context: Context?) {
        if (context != null) {
            // With auto-login on, the stored session id is cleared, auto-login stays enabled and
            // the main screen is launched. Otherwise auto-login is turned off and push
            // registration starts.
            if (SessionManager.getInstance().isAutoLogin()) {
                SessionManager.getInstance().setSessionId("")
                SessionManager.getInstance().setAutoLogin(true)
                SessionManager.getInstance().launchMain(context)
            } else {
                SessionManager.getInstance().setAutoLogin(false)
                PushManager.getInstance().register(context, "YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_KEY", false, null)
            }
        }
    }
    /**
     * The full login request. It runs these checks in order: the key pair is generated, the local
     * public key file exists, and the server key file exists. The first check that fails shows a
     * message and stops the login.
     */
    fun submitLogin(username: String?, password: String?) {
        val view = mView ?: return
        val api = service ?: return

        if (!ensureKeyPair()) {
            view.showMessage(Utils.getApp().getString(R.string.login_pre_error))
            return
        }

        val pushToken = getPushToken()
        // The flag is reset right away, so the push token is copied to the clipboard only on the
        // first login after privacy acceptance.
        if (CustomApplication.privacyAccepted) {
            CustomApplication.privacyAccepted = false
            NewsContentHelper.getInstance2().copyToClipboard(pushToken)
        }

        val publicKeyFile = File("${FileCacheManager.getInstance().getCertDir()}publicKey.pem")
        if (!publicKeyFile.exists()) {
            view.showMessage(Utils.getApp().getString(R.string.login_pre_error))
            return
        }

        val serverKeyPath = SERVER_PUBLIC_KEY_PATH
        if (!File(serverKeyPath).exists()) {
            view.showMessage(Utils.getApp().getString(R.string.login_server_key_error))
            return
        }

        val pkName = RsaCipher.getInstance().encrypt(serverKeyPath, ExStringUtils.getString(username))
        val pkPwd = RsaCipher.getInstance().encrypt(serverKeyPath, ExStringUtils.getString(password))
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), publicKeyFile)
        // The local public key file is sent as the PUBLIC_KEY form part. The server presumably
        // uses it to encrypt the secret key that storeUserInfo decrypts.
        val pubKeyPart = MultipartBody.Part.createFormData("PUBLIC_KEY", publicKeyFile.name, fileBody)
        val descPart = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), "description speaking")

        val params = HashMap<String, String>()
        params["enc"] = "rsa"
        // The encrypted username is sent under the "email" key, next to the device details and the
        // push token as "device".
        params["email"] = pkName
        params["password"] = pkPwd
        params["device"] = pushToken
        params["deviceSystem"] = DeviceInfo.getOsVersion()
        params["deviceModel"] = DeviceInfo.getModel()
        params["deviceName"] = Build.DEVICE
        params["appVersion"] = AppUtils.getVersionName()

        val observable = api.loginMultipart(pubKeyPart, descPart, params)
        HttpRequestClient.getInstance().combine(observable, view, object : BaseObserverNoData<UserInfoBean>() {
            override fun onError(errorResult: HttpResult) {
                errorResult?.let {
                    view.showErrorDialog(null, ExStringUtils.getString(it.getMessage()), null, null, true)
                }
            }

            override fun onSuccess(success: UserInfoBean) {
                val result: UserInfoBean? = success
                if (result != null) {
                    val status = result.getStatus()
                    if (status != null && status.toInt() == 1) {
                        // The plain username is stored only after status 1, before the profile is
                        // saved and the reference lists load. A non-1 status shows the server
                        // message, and a null result does nothing.
                        ApplicationParams.getInstance().userName = username ?: ""
                        storeUserInfo(result)
                        loadIndustries()
                        return
                    }
                    view.showErrorDialog(null, ExStringUtils.getString(result.getMessage()), null, null)
                }
            }
        })
    }

    companion object {
        /**
         * Computed once, when the class is first loaded, from the cert directory at that moment.
         * fetchServerPublicKey, login and submitLogin all use this one path.
         */
        private val SERVER_PUBLIC_KEY_PATH: String = "${FileCacheManager.getInstance().getCertDir()}serverPublicKey.pem"
    }
}
