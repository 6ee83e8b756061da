/*
 * Handles the password-reset flow for a ResetPasswordView. It downloads a captcha image, sends a
 * verification code to a mobile number with the captcha answer, checks a reset key and opens the
 * reset screen, and submits the new password. The presenter registers itself as the listener of
 * the DownloadDialogHelper instance, so captcha results return through onDownloadFinished and
 * onDownloadError. Each network call shows progress and passes its reply to a private observer. On
 * a reply, the observer hides progress and reads ret, where a positive value means success. Errors
 * go to handleErrorResult.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.util.FileCacheManager
import api.ApiService
import java.io.File

class ResetPasswordPresenter(view: ResetPasswordView) : BasePresenter<ResetPasswordView>(view), DownloadDialogHelper.DownloadListener2 {
    private var apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * showLoadingProgress only decides whether progress is shown. Both download callbacks call
     * hideProgress regardless.
     */
    fun downloadCaptcha(showLoadingProgress: Boolean) {
        val view = mView
        if (view != null) {
            if (showLoadingProgress) {
                view.showProgress()
            }
            val downloadDialogHelper = DownloadDialogHelper.getInstance()
            val listener: DownloadDialogHelper.DownloadListener2 = this@ResetPasswordPresenter
            // The listener is registered again before each download so that this download's
            // callbacks reach this presenter.
            downloadDialogHelper.setOnDownloadListener(listener)
            // Captcha image is saved under a timestamped file name
            downloadDialogHelper.downloadFile("jcaptcha",
                ExStringUtils.getString(DateUtils.now()) + ".png",
                FileCacheManager.getInstance().getReadFileDir(),
                "0",
                false)
        }
    }

    /**
     * The id is sent as resetKey. context, title and launcher are handed to ResetPasswordObserver,
     * which needs them only to open the next screen on success.
     */
    fun resetPassword(context: Context?, id: String?, title: String?, launcher: ActivityResultLauncher<Intent>?) {
        val view = mView
        if (view != null) {
            val apiService = apiService
            if (apiService != null) {
                view.showProgress()
                HttpRequestClient.getInstance().combine(apiService.checkResetPassword(hashMapOf("resetKey" to ExStringUtils.getString(id))), view as LifecycleOwner, ResetPasswordObserver(view, id, title, context, launcher))
            }
        }
    }

    /**
     * Both passwords are trimmed before sending and are not compared here; the request sends both
     * fields as they are.
     */
    fun changePassword(id: String?, pwd: String, repeatPwd: String) {
        val view = mView
        if (view != null) {
            val apiService = apiService
            if (apiService != null) {
                view.showProgress()
                HttpRequestClient.getInstance().combine(apiService.resetPassword(hashMapOf(
                    "resetKey" to ExStringUtils.getString(id),
                    "password" to ExStringUtils.getString(pwd).trim(),
                    "repeatedPassword" to ExStringUtils.getString(repeatPwd).trim())),
                    view as LifecycleOwner, ChangePasswordObserver(view))
            }
        }
    }

    /**
     * id is sent as the mobile number and code as the captcha answer.
     */
    fun sendVerifyCode(id: String?, code: String?) {
        val view = mView
        if (view != null) {
            val apiService = apiService
            if (apiService != null) {
                view.showProgress()
                HttpRequestClient.getInstance().combine(apiService.forgetPasswordByMobile(hashMapOf(
                    "mobile" to ExStringUtils.getString(id),
                    "j_captcha_response" to ExStringUtils.getString(code))),
                    view as LifecycleOwner, SendCodeObserver(view))
            }
        }
    }

    /**
     * Hides progress first and then shows the throwable's message, which can be null. mView is
     * checked separately for each call.
     */
    override fun onDownloadError(t: Throwable?) {
        val view = mView
        if (view != null) {
            view.hideProgress()
        }
        val view2 = mView
        if (view2 != null) {
            view2.showMessage(t?.message)
        }
    }

    /**
     * A null file yields an empty path for showCaptcha.
     */
    override fun onDownloadFinished(file: File?) {
        val view = mView
        if (view != null) {
            view.hideProgress()
        }
        val view2 = mView
        if (view2 != null) {
            view2.showCaptcha(file?.absolutePath ?: "")
        }
    }

    /**
     * These two listener callbacks have no effect in this presenter.
     */
    override fun onDownloadIdSaved(downloadId: String?) {
    }

    override fun onAttachStatusChanged(attachDownloadStatus: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, s: String?) {
    }

    private class SendCodeObserver(private val view: ResetPasswordView) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var retSuccess = false
            var message: String = ""
            val extra: String
            if (result != null) {
                val ret = result.ret

                // ret follows the same rule as the other observers: null counts as 0 and only a
                // positive value succeeds. extra comes from the reply only on success, and is ""
                // otherwise.
                retSuccess = (ret?.toInt() ?: 0) > 0
                if (retSuccess) {
                    message = Utils.getApp().getString(R.string.hint_send_code_success)
                    extra = result.extra
                } else {
                    message = result.message
                    extra = ""
                }
            } else {
                extra = ""
            }
            // An empty server message is replaced by error_send_msg, for example when a failure
            // reply carries no message.
            if (StringUtils.isEmpty(message)) {
                message = Utils.getApp().getString(R.string.error_send_msg)
            }
            // The view receives the success flag, the message and extra in one call.
            view.showSendCodeResult(retSuccess, message, extra)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    private class ChangePasswordObserver(private val view: ResetPasswordView) : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var retSuccess = false
            var message: String = ""
            if (result != null) {
                val ret = result.ret

                retSuccess = (ret?.toInt() ?: 0) > 0
                // On success this returns before the error dialog, so the view gets
                // onChangePasswordSuccess and nothing else.
                if (retSuccess) {
                    view.onChangePasswordSuccess()
                    return
                } else {
                    message = result.message
                }
            }
            // Failure without a server message falls back to hint_save_fail.
            if (StringUtils.isEmpty(message)) {
                message = Utils.getApp().getString(com.obdenix.xnframework.app.R.string.hint_save_fail)
            }
            view.showErrorDialog(null, message, null, null)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }

    private class ResetPasswordObserver(private val view: ResetPasswordView, private val id: String?, private val title: String?, private val context: Context?, private val launcher : ActivityResultLauncher<Intent>?) : BaseObserverNoData<HttpResult>() {

        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var retSuccess = false
            var message = ""
            if (result != null) {
                val ret = result.ret

                retSuccess = (ret?.toInt() ?: 0) > 0
                // On success the id and title are bundled and the reset route is opened through
                // the launcher, so its result returns to the caller; no dialog follows.
                if (retSuccess) {
                    val params = Bundle()
                    params.putString("id", id)
                    params.putString("title", title)
                    NewsContentHelper.getInstance().openRouterWithResult(context, "sirm://router/reset_pwd", params, launcher)
                    return
                } else {
                    message = result.message
                }
            }
            // An empty failure message falls back to error_check_msg before the dialog is shown.
            if (StringUtils.isEmpty(message)) {
                message = Utils.getApp().getString(R.string.error_check_msg)
            }
            view.showErrorDialog(null, message, null, null)
        }

        override fun onError(result: HttpResult) {
            view.handleErrorResult(result)
        }
    }
}
