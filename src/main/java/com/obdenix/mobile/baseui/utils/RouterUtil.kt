package com.obdenix.mobile.baseui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.RouterMeta
import com.didi.drouter.store.RouterStore
import com.obdenix.toolkit.util.StringUtils

class RouterUtil private constructor() {
    /**
     * The holder object delays creating the single instance until instance is first read.
     */
    private object RouterUtilHolder {
        val INSTANCE = RouterUtil()
    }

    companion object {
        val instance: RouterUtil
            @JvmName("instance") get() = RouterUtilHolder.INSTANCE

        fun getInstance(): RouterUtil = RouterUtilHolder.INSTANCE
    }

    /**
     * 跳转路由
     * @param path 路由地址
     * @param bundle 跳转参数
     * 示例：val bundle = Bundle().apply { putString("key", value) }
     * RouterUtil.instance.openRouter("/MyMainActivity", bundle)
     * */
    fun openRouter(path: String?, bundle: Bundle? = null) {
        // A null or blank path returns silently and nothing is built or opened.
        if (StringUtils.isBlank(path)) {
            return
        }
        val request = DRouter.build(path)
            .apply {
                bundle?.let { putExtras(it) }
            }
        request.start()
    }

    /**
     * 跳转路由获取结果回调
     * @param context 上下文Context
     * @param path 路由地址
     * @param bundle 跳转参数
     * @param callback 结果回调
     * Bundle设置示例：val bundle = Bundle().apply { putString("key", value) }
     * RouterUtil.instance.openRouterResult(this, "/MyMainActivity", bundle) { result ->
     *  if (result.resultCode == Activity.RESULT_OK) {
     *      val data = result.data
     * }
     * }
     * */
    fun openRouterResult(
        context: Context?,
        path: String?,
        bundle: Bundle? = null,
        callback: ActivityResultLauncher<*>?
    ) {
        if (StringUtils.isBlank(path)) {
            return
        }
        // With a null context nothing is opened and the callback is never invoked.
        if (context != null) {
            val request = DRouter.build(path)
                .apply {
                    bundle?.let { putExtras(it) }
                }
            if (callback == null) {
                request.start(context)
                return
            }
            // drouter-api 2.3.0 takes no result launcher, so the activity that the route table
            // holds for this path is launched through the caller's launcher.
            val meta = RouterStore.getRouterMetas(Uri.parse(path))
                .firstOrNull { it.routerType == RouterMeta.ACTIVITY } ?: return
            val intent = Intent()
            val routerClass = meta.routerClass
            if (routerClass != null) {
                intent.setClass(context, routerClass)
            } else {
                intent.setClassName(context, meta.activityClassName)
            }
            bundle?.let { intent.putExtras(it) }
            @Suppress("UNCHECKED_CAST")
            (callback as ActivityResultLauncher<Intent>).launch(intent)
        }
    }
}
