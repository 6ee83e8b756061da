/*
 * Runs a step-by-step network diagnosis and shows it as a growing text log, which the user can
 * save and upload. The log text lives in the diagnosisPresenter's logBuffer; this activity only
 * appends to it and redraws it. startNetworkCheck writes device and connection details and, if a
 * network is present, calls probeWebSocket on mPresenter. From there the NetworkCheckView
 * callbacks pass control along: showIpResult calls checkNetworkIp, showNetworkReachable calls
 * checkHostReachable, and showHostReachable writes the closing line. The upload button saves a
 * copy of the log and uploads it, and showUploadResult deletes that copy.
 */
package com.obdenix.brokermarkclient.activity

import android.net.Uri
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.didi.drouter.annotation.Router
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DeviceUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.NetworkUtils
import com.obdenix.toolkit.util.ViewUtils
import com.obdenix.xnframework.app.R.color
import com.obdenix.xnframework.app.R.drawable
import app.support.DiagnosisPresenter
import app.support.DiagnosisView
import app.support.NetworkCheckPresenter
import app.support.NetworkCheckView
import viewbinding.NetworkMonitorBinding
import java.io.File

@Router(scheme = "sirm", host = "router", path = "/network")
class NetworkMonitorActivity: BaseActivity<NetworkCheckPresenter, NetworkMonitorBinding>(), NetworkCheckView, DiagnosisView {

    companion object

    /**
     * Created along with the activity and owns the shared logBuffer, the log file path and the
     * upload call. It is set to null in onDestroy, so any callback that arrives later skips its
     * ?.apply block.
     */
    private var diagnosisPresenter: DiagnosisPresenter? = DiagnosisPresenter(this)

    override fun getTitleText(): String {
        return getString(R.string.login_check_net)
    }

    override fun getViewBinding(): NetworkMonitorBinding = NetworkMonitorBinding.inflate(layoutInflater)
    override fun initLayoutInflater(): Int = R.layout.network_monitor_activity
    override fun initPresenter(): NetworkCheckPresenter? = NetworkCheckPresenter(this)


    // Writes the device info to the log, then starts the presenter's check chain if a network is connected
    private fun startNetworkCheck() {
        // Clearing the buffer first lets each press of Start begin a fresh log rather than adding
        // to the last run.
        diagnosisPresenter?.apply {
            logBuffer.delete(0, logBuffer.length)
            logBuffer.append(getString(R.string.network_check_start_hint))
            logBuffer.append("\n")
            logBuffer.append(getString(R.string.network_check_phone_type)).append(" ")
            logBuffer.append(DeviceUtils.getManufacturer() + "_" + Build.DEVICE)
            logBuffer.append("\n")
            logBuffer.append(getString(R.string.network_check_system)).append(DeviceUtils.getSdkVersionName())
            logBuffer.append("\n")
            logBuffer.append(getString(R.string.network_check_device_id)).append(NewsContentHelper.getInstance().deviceIdentity)
            logBuffer.append("\n")
            logBuffer.append("\n")
            logBuffer.append(String.format(getString(R.string.format_network_check_server), Uri.parse("https://www.app-server.example/").host))
            // Shows the header before the connection check, without the closing line.
            updateResultText(false)
            logBuffer.append("\n")
            logBuffer.append(getString(R.string.network_check_connect))
            var hasConnect = false
            val connectHintId = NewsContentHelper.getInstance().getNetworkHintRes(NetworkUtils.getNetworkType())
            // The device counts as connected only if NetworkUtils reports a connection and the
            // hint resource is not the "no connect" one. If the hint resource is the "no connect"
            // one, the no-connect text is logged even while isConnected() is true.
            if(NetworkUtils.isConnected() && connectHintId != R.string.network_check_no_connect){
                logBuffer.append(getString(connectHintId))
                hasConnect = true
            }else{
                logBuffer.append(getString(R.string.network_check_no_connect))
            }
            // When there is no connection this also writes the closing line, and the method
            // returns before any probe starts.
            updateResultText(!hasConnect)
            if(!hasConnect){
                return
            }
            mPresenter?.probeWebSocket()
        }
    }

    override fun showNetworkReachable(ok: Boolean, ip: String?) {
        // Any callback that arrives when checkAvailable() is false is dropped, and the chain stops
        // there.
        if(!checkAvailable()){
            return
        }
        diagnosisPresenter?.apply {
            logBuffer.append("\n")
            logBuffer.append(getString(R.string.network_check_phone_ip))
            if(ok){
                logBuffer.append(ExStringUtils.getString(ip))
            }else{
                logBuffer.append(getString(com.obdenix.xnframework.app.R.string.fail))
            }
            updateResultText(false)
            // The next step runs whether or not the IP lookup succeeded.
            mPresenter?.checkHostReachable()
        }
    }

    override fun showHostReachable(ok: Boolean, ip: String?) {
        if(!checkAvailable()){
            return
        }
        diagnosisPresenter?.apply {
            logBuffer.append("\n")
            if(ok){
                logBuffer.append(getString(R.string.network_check_server_ip))
                logBuffer.append(ExStringUtils.getString(ip))
            }else{
                //failed get server ip
                logBuffer.append(getString(R.string.network_check_server_ip_fail))
            }
            // Last step of the chain: the success closing line appears only when the server IP was
            // resolved.
            updateResultText(true, ok)
        }
    }

    override fun showIpResult(ok: Boolean, proxyAddress: String?) {
        if(!checkAvailable()){
            return
        }
        diagnosisPresenter?.apply {
            logBuffer.append("\n")
            if(ok){
                logBuffer.append(String.format(getString(R.string.format_safe_pre_network_check_result), ExStringUtils.getString(proxyAddress)))
            }else{
                logBuffer.append(getString(R.string.safe_pre_network_check_fail))
            }
            // On failure the log is closed with the generic end text, because serverResult
            // defaults to false. On success the chain moves on to checkNetworkIp.
            updateResultText(!ok)
            if(ok){
                mPresenter?.checkNetworkIp()
            }
        }
    }

    /**
     * When end is true, two blank lines and a closing message are appended. The success wording is
     * used only when serverResult is exactly true, so both false and null give the generic text.
     */
    private fun updateResultText(end: Boolean, serverResult: Boolean? = false) {
        diagnosisPresenter?.apply {
            if(end){
                logBuffer.append("\n")
                logBuffer.append("\n")
                if(serverResult == true){
                    logBuffer.append(getString(R.string.network_check_end_ok))
                }else{
                    logBuffer.append(getString(R.string.network_check_end))
                }
            }
            mBinding?.tvContent?.apply {
                // The whole buffer is reassigned each time, so the view always shows the full log
                // so far.
                text = logBuffer
                movementMethod = ScrollingMovementMethod.getInstance()
            }
        }

    }

    override fun initView() {

        mBinding?.apply {
            // Taps that come within the 500 ms throttle window do not start another check.
            ViewUtils.throttleClick(btnStart, 500L) {
                startNetworkCheck()
            }
            ViewUtils.throttleClick(btnUpload, 500L) {
                //save and upload current log
                diagnosisPresenter?.apply {
                    // The saved copy is passed to uploadLog with the "diagnose" tag.
                    // showUploadResult later deletes that copy.
                    uploadLog(saveLogCopy(logFilePath), "diagnose")
                }
            }
        }

    }

    override fun getRootView(): View? {
        return mBinding?.linearLayout
    }

    /**
     * The local copy is removed whatever the outcome, and the message is shown in an error hint
     * dialog even when the upload worked.
     */
    override fun showUploadResult(file: File?, message: String) {
        if(FileUtils.isFileExists(file)){
            //delete file
            FileUtils.delete(file)
        }
        showErrorHintDialog(message)
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy, then set to null, so later presenter callbacks find no
        // log to write to.
        diagnosisPresenter?.destroy()
        diagnosisPresenter = null
        super.onDestroy()
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        mBinding?.apply {
            tvContent.setBackgroundResource(if(isNightMode) drawable.shape_text_edit_bg_night else drawable.shape_text_edit_bg_light)
            tvContent.setTextColor(resources.getColor(if(isNightMode) color.listTitleColorNight else color.listTitleColorLight, null))
            // The button background and text colour are the same in both modes; only the log view
            // changes.
            btnStart.setBackgroundResource(drawable.shape_btn_normal)
            btnUpload.setBackgroundResource(drawable.shape_btn_normal)
            btnStart.setTextColor(resources.getColor(color.white, null))
            btnUpload.setTextColor(resources.getColor(color.white, null))
        }
    }

    override fun initData() {
    }
}
