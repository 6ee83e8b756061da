/*
 * Turns every RxJava result into exactly one of two callbacks: onSuccess with the response, or
 * onError with an HttpResult that carries a code and a message. A Throwable is mapped by its
 * exception type to code 302, 300, 400 or 500. A delivered response is first checked for header
 * error markers, named after HttpRequestClient's constants, and then for a session status flag.
 * Only a response that passes both checks is timestamped and passed to onSuccess. Subclasses
 * implement both abstract callbacks; onComplete does nothing.
 */
package com.obdenix.ktframework.data.net

import android.net.ParseException
import com.google.gson.JsonParseException
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.mobile.baseui.utils.ExStringUtils
import io.reactivex.rxjava3.observers.DefaultObserver
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Api结果统一分发，不需要关心请求，只需要onSuccess或者onError
 */
abstract class BaseObserverNoData<T : HttpResult> : DefaultObserver<T>() {

    abstract fun onSuccess(e: T)

    abstract fun onError(e: HttpResult)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // HTTP 302 or 401 becomes code 302 (lost login), and any other HTTP status, like any
        // unlisted exception, becomes 300. The three parse exception types give 400, while host
        // lookup, connect failures and timeouts give 500, with timeouts getting their own message.
        val httpResult = when (e) {
            is HttpException -> when (e.code()) {
                //登录过期或其他地方登录
                302, 401 -> HttpResult(302, "登录信息失效！")
                else -> HttpResult(300, "获取数据失败！")
            }

            is JsonParseException -> HttpResult(400, "解析错误！")
            is JSONException -> HttpResult(400, "解析错误！")
            is ParseException -> HttpResult(400, "解析错误！")
            is UnknownHostException -> HttpResult(500, "连接异常，请检查网络")
            is ConnectException -> HttpResult(500, "连接异常，请检查网络")
            is SocketTimeoutException -> HttpResult(500, "请求超时，请稍后重试")
            else -> HttpResult(300, "获取数据失败！")
        }
        onError(httpResult)
    }

    override fun onNext(e: T) {
        if (e == null) {
            onError(HttpResult(300, "获取数据失败！"))
            return
        }
        // Both this and handlePreTime use System.nanoTime, so the gap between them covers only the
        // checks below, and handlePreTime is set only on the success path.
        e.requestResultTime = System.nanoTime()
        val headerErrorName = ExStringUtils.getString(e.headerErrorName)
        val headerErrorValue = ExStringUtils.getString(e.headerErrorValue)
        // The header checks run only when both name and value are non-empty. A name that matches
        // none of the four constants, such as the log id header, falls through to the session
        // check.
        if (!ExStringUtils.isStrEmpty(headerErrorName) && !ExStringUtils
                        .isStrEmpty(headerErrorValue)) {
            //app登录过期时抛出
            if (HttpRequestClient.HEADER_STATUS_ERROR == headerErrorName) {
                val errorObject = HttpResult(302, ExStringUtils
                        .getString(headerErrorValue, "登录信息失效！"))
                // The response's own needAppend flag is carried over here, whereas the
                // session-status path below forces it to true.
                errorObject.setNeedAppend(e.isNeedAppend)
                onError(errorObject)
                return
            } else if (HttpRequestClient.REPORT_DOWNLOAD_ERROR_VALUE_LIMITED ==
                    headerErrorName) {
                onError(HttpResult(303, ExStringUtils.getString
                (headerErrorValue)))
                return
            } else if (HttpRequestClient.REPORT_DOWNLOAD_ERROR_VALUE_FORBIDDEN ==
                    headerErrorName) {
                onError(HttpResult(304, ExStringUtils.getString
                (headerErrorValue)))
                return
            } else if (HttpRequestClient.REPORT_DOWNLOAD_ERROR_VALUE_REPEAT_DOWNLOAD ==
                    headerErrorName) {
                // Repeat-download shares code 304 with forbidden, while limited gets 303; handlers
                // that need to tell them apart must compare the message.
                onError(HttpResult(304, ExStringUtils.getString
                (headerErrorValue)))
                return
            }
        }
        val code = e.check_session_status
        // A null check_session_status skips this check, and a value equal to
        // CODE_SESSION_STATUS_ERROR (0) is treated as an expired session. The error text is built
        // from the response's message, with the login-expired text passed to getString as the
        // second argument.
        if (code != null && code.toInt() == HttpRequestClient.CODE_SESSION_STATUS_ERROR) {
            val errorObject = HttpResult(302, ExStringUtils
                    .getString(e.message, "登录信息失效！"))
            errorObject.setNeedAppend(true)
            onError(errorObject)
            return
        }
        e.handlePreTime = System.nanoTime()
        onSuccess(e)
    }

    override fun onComplete() {

    }

}
