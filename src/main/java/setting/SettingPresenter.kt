package setting

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import api.CollectionApi
import com.obdenix.ktframework.app.util.AppUpdater
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.model.AppVersionBean
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.AppUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * 设置页面: 检查新版本(版本号按点分段逐段比较), 下载安装包。
 */
class SettingPresenter(view: SettingView) : BasePresenter<SettingView>(view), AppUpdater.DownloadListener {

    private val api: CollectionApi? = HttpRequestClient.getInstance().createService(CollectionApi::class.java)

    fun checkVersion() {
        val view = mView ?: return
        val service = api ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(service.getAppVersion(), view as LifecycleOwner,
            object : BaseObserverNoData<AppVersionBean>() {
                override fun onSuccess(e: AppVersionBean) {
                    view.hideProgress()
                    val version = ExStringUtils.getString(e.version)
                    if (StringUtils.isEmpty(version)) return
                    // Compared part by part as numbers; a missing part counts as 0
                    val local = ExStringUtils.getString(AppUtils.getVersionName()).split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toLongOrNull() ?: 0L }
                    val remote = version.split(".").map { it.trim().takeWhile { c -> c.isDigit() }.toLongOrNull() ?: 0L }
                    val hasNew = ((0 until maxOf(local.size, remote.size)).map { remote.getOrElse(it) { 0L }.compareTo(local.getOrElse(it) { 0L }) }.firstOrNull { it != 0 } ?: 0) > 0
                    val url = ExStringUtils.getString(e.download_url).ifEmpty { "app/android/zhiqiu.apk" }
                    view.onCheckVersion(e.isForce_update, url, hasNew)
                    if (!hasNew) {
                        view.showMessage("\u5df2\u662f\u6700\u65b0\u7248\u672c")
                    }
                }

                override fun onError(e: HttpResult) {
                    view.handleErrorResult(e)
                }
            })
    }

    fun downloadApk(context: Context?, downloadUrl: String, totalSize: String) {
        if (context == null) return
        AppUpdater.instance.setOnDownloadListener(this)
        AppUpdater.instance.download(context, downloadUrl, totalSize)
    }

    override fun onFailed() {
        mView?.showMessage("\u7248\u672c\u66f4\u65b0\u5931\u8d25")
    }
}
