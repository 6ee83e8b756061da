/*
 * Runs three independent connectivity checks for a NetworkCheckView. One checks the portal host
 * through NetworkUtils.checkHost, one obtains an IP through NetworkUtils.checkIp, and one sends a
 * probe request whose reply carries the remote IP. Each result reaches the view as a flag that is
 * true only for a non-empty string, together with that string. The checks share no state, so they
 * may be called in any order.
 */
package app.support

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.obdenix.brokermarkclient.model.CheckResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.StringUtils
import api.ApiService

class NetworkCheckPresenter(view: NetworkCheckView) : BasePresenter<NetworkCheckView>(view) {
    /**
     * Unlike the other presenters' services, this one is created with the extra argument 5L.
     */
    private var apiService = HttpRequestClient.getInstance().createService(ApiService::class.java, 5L)

    /**
     * mView is read when the callback arrives, so a result that comes after the view is gone is
     * dropped.
     */
    private fun notifyHostReachable(host: String?) {
        val view = mView
        if (view != null) {
            view.showHostReachable(!StringUtils.isEmpty(host), host)
        }
    }

    private fun notifyNetworkReachable(ip: String?) {
        val view = mView
        if (view != null) {
            view.showNetworkReachable(!StringUtils.isEmpty(ip), ip)
        }
    }

    fun checkHostReachable() {
        // Only the host part of the fixed URL, taken by Uri.parse, is checked.
        NetworkUtils.checkHost(Uri.parse("https://www.research-portal.example/").host) { host -> notifyHostReachable(host) }
    }

    fun checkNetworkIp() {
        NetworkUtils.checkIp(true) { ip -> notifyNetworkReachable(ip) }
    }

    fun probeWebSocket() {
        val view = mView
        if (view != null) {
            val apiService = apiService
            if (apiService != null) {
                HttpRequestClient.getInstance().combine(apiService.postUrl("websocket/support/probe.json"), view as LifecycleOwner, ProbeObserver(view))
            }
        }
    }

    /**
     * An error reports false with a null IP, while a reply without remote_ip reports false with
     * "".
     */
    private class ProbeObserver(private val view: NetworkCheckView) : BaseObserverNoData<CheckResult>() {
        override fun onError(result: HttpResult) {
            view.showIpResult(false, null)
        }

        override fun onSuccess(result: CheckResult) {
            handleProbe(result as CheckResult?)
        }

        /**
         * A null result or an empty remote_ip both fall through to ip = "", so the flag is false.
         */
        fun handleProbe(checkResult: CheckResult?) {
            val ip : String
            if (checkResult != null) {
                ip = ExStringUtils.getString(checkResult.remote_ip)
            } else {
                ip = ""
            }
            view.showIpResult(!StringUtils.isEmpty(ip), ip)
        }
    }
}
