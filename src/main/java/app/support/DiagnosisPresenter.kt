/*
 * Prepares and uploads a diagnosis log for a DiagnosisView. Text gathered in the presenter's
 * single StringBuilder can be written to a file by saveLogCopy, and a file path is then passed to
 * uploadLog. uploadLog sends that file as a multipart part together with app, user and device
 * fields. UploadObserver turns the server reply into one showUploadResult call. Progress is shown
 * before the path checks, and each early return and both observer callbacks hide it again.
 */
package app.support

import android.os.Build
import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.DeviceUtils
import com.obdenix.toolkit.util.FileIOUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import api.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.HashMap

class DiagnosisPresenter(view: DiagnosisView) : BasePresenter<DiagnosisView>(view) {
    /**
     * One buffer lives as long as the presenter and is exposed through logBuffer, so text callers
     * append there is exactly what saveLogCopy later writes out.
     */
    private val buffer: StringBuilder
    private var apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)

    init {
        buffer = StringBuilder()
    }

    /**
     * This getter is computed again on each read, so two reads at different times can give
     * different names; keep the value you wrote to if you mean to upload that same file. The crash
     * directory string is joined to "diagnosis_" without adding a separator.
     */
    val logFilePath: String get() {
        return FileCacheManager.getInstance().crashDir + "diagnosis_" + DateUtils.now() + ".log"
    }

    val logBuffer: StringBuilder get() {
        return buffer
    }

    /**
     * Does nothing unless both the view and the API service exist. type is optional.
     */
    fun uploadLog(filePath: String, type: String) {
        val view = mView
        if (view != null) {
            val apiService = apiService
            if (apiService != null) {
                // Progress goes up before validation, so every early return below must call
                // hideProgress itself.
                view.showProgress()
                if (StringUtils.isEmpty(filePath)) {
                    view.hideProgress()
                    return
                }
                var file: File
                file = File(filePath)
                if (!FileUtils.isFileExists(file)) {
                    view.hideProgress()
                    return
                }
                // The whole file becomes a multipart/form-data body under the form field "file",
                // sent with the file's own name.
                val body: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("file", file.name, body)
                val maps = HashMap<String, String>()
                maps["appid"] = "YOUR_APP_ID"
                maps["userid"] = ExStringUtils.getString(ApplicationParams.instance.userId)
                // Device description: identity, OS version, app version and device name
                maps["device"] = NewsContentHelper.getInstance().deviceIdentity + "_" +
                        DeviceUtils.getOsVersion() + "_" +
                        DeviceUtils.getAppVersionName() + "_" +
                        Build.DEVICE
                // An empty type leaves the key out of the map entirely rather than sending an
                // empty value.
                if (!StringUtils.isEmpty(type)) {
                    maps["type"] = type
                }
                // The reply is tied to the view as a LifecycleOwner, and the cast throws
                // ClassCastException if the view is not one.
                HttpRequestClient.getInstance().combine(apiService.uploadCrashReport(part, maps), view as LifecycleOwner, UploadObserver(view, file))
            }
        }
    }

    /**
     * Returns filePath after writing the buffer there, or "" when either the buffer text or the
     * path is empty, so "" means nothing was written.
     */
    fun saveLogCopy(filePath: String) : String {
        val log = ExStringUtils.getString(logBuffer)
        if (!StringUtils.isEmpty(log) && !StringUtils.isEmpty(filePath)) {
            FileIOUtils.writeFileFromString(filePath, log)
            return filePath
        }
        return ""
    }

    /**
     * Keeps the uploaded File so that a successful reply can hand it back to the view.
     */
    private class UploadObserver(private val view: DiagnosisView, private val file: File) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            var retSuccess = false
            var message: String = ""
            if (result != null) {
                val ret = result.ret

                // A null ret counts as 0, and only a positive value is success: ret 1 succeeds,
                // while 0 or -1 fail and use the server message instead.
                retSuccess = (ret?.toInt() ?: 0) > 0
                if (retSuccess) {
                    message = Utils.getApp().getString(R.string.success_upload)
                } else {
                    message = result.message
                }
            }
            // The file is passed only on success, and fail_upload is the fallback given to
            // ExStringUtils.getString for the message.
            view.showUploadResult(if (retSuccess) file else null, ExStringUtils.getString(message, Utils.getApp().getString(R.string.fail_upload)))
        }

        override fun onError(result: HttpResult) {
            view.hideProgress()
            // A transport or server error always reports failure with no file.
            view.showUploadResult(null, Utils.getApp().getString(com.obdenix.xnframework.app.R.string.fail_upload))
        }
    }
}
