/*
 * Configures the shared HTTP client. It builds per-request headers (app id, user agent, a signed
 * session token), picks cookies for one fixed host, saves cookies, and reads status headers from
 * responses. handleResponseHeadersResult turns error headers into JSON of an HttpResult whose
 * headerErrorName and headerErrorValue are the fields BaseObserverNoData compares against these
 * same constants. It also hands that bean to the one static listener set through
 * setOnResponseListener. Session id, secret key and cookies are all read from and written to
 * ApplicationParams.
 */
package com.obdenix.ktframework.data.net

import android.content.Context
import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.base.BaseHttpRequestClient
import com.obdenix.network.cookie.CookieStore
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.EncryptUtils
import com.obdenix.toolkit.util.SourceUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.HttpUrl

class HttpRequestClient(context: Context) :
    BaseHttpRequestClient<CustomDecodeConverterFactory>(context) {
    companion object {


        const val HEADER_SESSION = "X-OBDENIX-SESSIONID"
        const val HEADER_APP_ID = "X-OBDENIX-APPID"
        const val HEADER_LOGIN_CHECKER = "loginChecker"
        const val HEADER_DOWNLOAD_LOG = "X-OBDENIX-LOGID"
        //用来判断用户session是否过期
        const val HEADER_STATUS_ERROR = "X-OBDENIX-ERR"
        const val HEADER_STATUS_MESSAGE = "X-OBDENIX-MESSAGE"
        //用来判断App行为是否被限制
        const val HEADER_STATUS_RESULT = "X-OBDENIX-RESULT"
        const val REPORT_DOWNLOAD_ERROR_VALUE_LIMITED = "LIMITED"
        const val REPORT_DOWNLOAD_ERROR_VALUE_REPEAT_DOWNLOAD = "REPEATDOWNLOAD"
        const val REPORT_DOWNLOAD_ERROR_VALUE_FORBIDDEN = "FORBIDDEN"
        const val APP_ID_ANDROID = "19"
        const val KEY_NEWS_ADAPTER = "newsadapter"
        //设备类型
        const val HEADER_USER_AGENT = "User-Agent"
        private const val NEWS_ADAPTER_HEADER = "Cookie"
        const val KEY_JSESSIONID = "JSESSIONID"

        /**
         * Held in the companion, so one listener is shared by every instance and a later
         * registration replaces the earlier one. While it is null, header errors are still
         * returned but reported to no one.
         */
        private var mResponseError: OnResponseListener? = null

        private val mGson = Gson()

        /**
         * JvmName lets Java callers write instance(), and getInstance returns the same object. The
         * SYNCHRONIZED lazy builds it only once, even with concurrent first access, using the
         * application context.
         */
        @get:JvmName("instance")
        val instance: HttpRequestClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpRequestClient(Utils.getApp())
        }

        fun getInstance(): HttpRequestClient = instance

        /**
         * Compared with check_session_status in BaseObserverNoData, where an equal value means the
         * session has failed.
         */
        const val CODE_SESSION_STATUS_ERROR = 0

        @Synchronized
        private fun getUserAgent(): String {
            // The result has the form "research android client <versionName> <sdkInt>", with
            // single spaces between the parts.
            val userAgent = StringBuilder()
            userAgent.append("research android client")
                .append(" ")
                .append(AppUtils.getAppVersionName())
                .append(" ")
                .append(Build.VERSION.SDK_INT)
            return userAgent.toString()
        }

        @Synchronized
        fun getSessionHeader(): String {
            val mSecretKey =
                ExStringUtils.getString(ApplicationParams.instance.secretKey)
            val mSessionId =
                ExStringUtils.getString(ApplicationParams.instance.sessionId)
            val timestamp = DateUtils.getNowMills()
            var nonce = NewsContentHelper.instance().randomDigits(8)
            // The secret key appears only inside the hash input and is never sent. For example,
            // nonce 12345678, session abc and timestamp 1000 hash
            // "nonce12345678sessionidabctimestamp1000" followed by the key, and the header before
            // URL encoding is "sessionid=abc&nonce=12345678&timestamp=1000&sign=<hash>". The
            // timestamp is in milliseconds, and a fresh nonce makes every call differ.
            val srcStr = "nonce$nonce" + "sessionid$mSessionId" + "timestamp$timestamp" + mSecretKey
            val sign = EncryptUtils.encryptSHA256ToString(srcStr)
            val sessionStr = "sessionid=$mSessionId&nonce=$nonce&timestamp=$timestamp&sign=$sign"
            return SourceUtils.urlEncode(sessionStr)
        }
    }


    init {
        // A host the user saved replaces the built-in base URL for every request (setHost ignores "").
        setHost(ApplicationParams.instance.getBaseUrl())
    }

    override fun getConverterFactory(gson: Gson?, url: String?): CustomDecodeConverterFactory? {
        return CustomDecodeConverterFactory.create(gson, url)
    }

    override fun getRequestHeaders(url: String?): HashMap<String, String> {
        // The headers are rebuilt for each request from the current ApplicationParams, so a
        // changed session id is used from the next request on.
        val headers = HashMap<String, String>()
        //加入手机端标致
        headers[HEADER_APP_ID] = APP_ID_ANDROID
        //加入设备标致
        headers[HEADER_USER_AGENT] =
            getUserAgent()
        val loginChecker =
            ExStringUtils.getString(ApplicationParams.instance.sessionId)

        // loginChecker carries the plain session id, while HEADER_SESSION carries the signed,
        // URL-encoded form of the same id.
        headers[HEADER_LOGIN_CHECKER] = loginChecker
        headers[HEADER_SESSION] =
            getSessionHeader()

        //newsadapter单独处理
        if (url != null && url.contains(KEY_NEWS_ADAPTER)) {
            headers[NEWS_ADAPTER_HEADER] = ApplicationParams.instance.newsAdapterCookie
        }
        return headers

    }

    override fun handleCookie(
        cookieStore: CookieStore?,
        httpUrl: HttpUrl?,
        cookieList: MutableList<Cookie>?
    ): MutableList<Cookie> {
        // Only requests to the fixed host take this branch: the request's own cookies are kept,
        // and a JSESSIONID from the store is added when the request has none. For that host a null
        // cookieList yields an empty list rather than the base result. Other hosts, or a null
        // store or URL, use the base behavior.
        if (cookieStore != null && httpUrl != null) {

            val policyCookies = ArrayList<Cookie>()
            val httpDomain = httpUrl.host
            val httpsDomain = Uri.parse("https://www.research.example/").host
            if (httpsDomain == httpDomain) {
                if (cookieList != null) {
                    policyCookies.addAll(cookieList)
                    var findCookie = cookieList.find {
                        it.name == KEY_JSESSIONID
                    }
                    //如果请求cookie中没有JSESSIONID，那么从cookieStore读
                    if (findCookie == null) {
                        findCookie = cookieStore.getCookie(httpUrl).find {
                            it.name == KEY_JSESSIONID
                        }
                    }
                    // contains() stops the JSESSIONID from being added a second time when it
                    // already came from cookieList.
                    if (findCookie != null && !policyCookies.contains(findCookie)) {
                        policyCookies.add(findCookie)
                    }
                }
                return policyCookies
            }
        }
        return super.handleCookie(cookieStore, httpUrl, cookieList)
    }

    /**
     * Order of precedence: X-OBDENIX-ERR, then X-OBDENIX-RESULT with one of three values, then the
     * log id. Only the first two return JSON of the bean; the log id is only passed to the
     * listener, and null is returned.
     */
    override fun handleResponseHeadersResult(headers: Headers?): String? {
        headers?.let {
            // Null headers or an empty header set return null without notifying the listener.
            if (headers.size == 0) {
                return null
            }
            val errorBean = HttpResult()
            //判断头部里面是否能拿到登录信息过期
            val headerStatus = headers.get(HEADER_STATUS_ERROR)
            //当取到登录信息过期时，直接抛出
            if (!StringUtils.isBlank(headerStatus)) {
                errorBean.headerErrorName = HEADER_STATUS_ERROR
                // The error header value is URL-decoded before it is stored, and needAppend is set
                // to false, which BaseObserverNoData copies into the error it raises.
                errorBean.headerErrorValue = SourceUtils.urlDecode(headerStatus)
                //把这个对象返回给业务
                errorBean.setNeedAppend(false)
                mResponseError?.responseError(errorBean)
                return mGson.toJson(errorBean)
            } else {
                //拿到服务端抛出的操作限制标记X-OBDENIX-RESULT
                val limiteType = headers.get(HEADER_STATUS_RESULT)
                if (!StringUtils.isBlank(limiteType)) {
                    val limiteTypeDecode = SourceUtils.urlDecode(limiteType)
                    // Only these three decoded values count as errors; any other X-OBDENIX-RESULT
                    // value falls through to the log id check.
                    if (REPORT_DOWNLOAD_ERROR_VALUE_LIMITED == limiteTypeDecode ||
                        REPORT_DOWNLOAD_ERROR_VALUE_FORBIDDEN == limiteTypeDecode ||
                        REPORT_DOWNLOAD_ERROR_VALUE_REPEAT_DOWNLOAD == limiteTypeDecode
                    ) {
                        val status = headers.get(HEADER_STATUS_MESSAGE)
                        var statusDecode = status
                        // The message header is URL-decoded only when it is non-blank; otherwise
                        // the raw value, which may be null, goes to getString.
                        if (!StringUtils.isBlank(status)) {
                            statusDecode = SourceUtils.urlDecode(status)
                        }
                        errorBean.headerErrorName = limiteTypeDecode
                        errorBean.headerErrorValue = ExStringUtils.getString(statusDecode)
                        mResponseError?.responseError(errorBean)
                        return mGson.toJson(errorBean)
                    }
                }
                //把logid抛出去
                val downloadLog = headers.get(HEADER_DOWNLOAD_LOG)
                if (!StringUtils.isBlank(downloadLog)) {
                    errorBean.headerErrorName = HEADER_DOWNLOAD_LOG
                    errorBean.headerErrorValue = SourceUtils.urlDecode(downloadLog)
                    mResponseError?.responseError(errorBean)
                }

            }

        }
        return null
    }

    override fun saveCookie(httpUrl: HttpUrl?, cookies: MutableList<Cookie>?) {
        //保存newsadapter
        val builder = StringBuilder()
        // Every cookie with a non-empty name is appended as "name=value;domain=d;path=/;", with
        // the path always "/" whatever the cookie's own path. For example, JSESSIONID=abc on host
        // h gives "JSESSIONID=abc;domain=h;path=/;". The newsadapter cookie is picked by its path,
        // and when several match, the last one wins.
        cookies?.onEach { cookie ->
            val cookiePath = cookie.path
            if (!StringUtils.isEmpty(cookiePath) && cookiePath.contains(KEY_NEWS_ADAPTER)) {
                ApplicationParams.instance.newsAdapterCookie = ExStringUtils.getString(cookie.value)
            }
            if (!StringUtils.isEmpty(cookie.name)) {

                builder.append(cookie.name)
                    .append("=")
                    .append(cookie.value)
                    .append(";domain=")
                    .append(cookie.domain)
                    .append(";path=/;")
            }
        }
        // The built string is stored only for the two login URLs, matched by substring, and is
        // discarded for any other URL.
        if (httpUrl != null) {
            //如果是登录，那么把登录的cookie保存为webview可以识别的字段
            if (httpUrl.toString().contains("user/login.json") || httpUrl.toString()
                    .contains("user/loginPost.json")
            ) {
                //登录
                ApplicationParams.instance.reportSessionCookie = builder.toString()
            }
        }

    }

    /**
     * This writes the shared companion field, so calling it on any instance changes the listener
     * for all of them.
     */
    fun setOnResponseListener(onResponseListener: OnResponseListener) {
        mResponseError = onResponseListener
    }

    interface OnResponseListener {
        fun responseError(errorBean: HttpResult?)
    }

}
