package com.obdenix.mobile.baseui.utils

import android.content.Context
import android.os.Bundle
import androidx.activity.result.b_2
import com.obdenix.toolkit.util.StringUtils
import router.Router

class RouterUtil private constructor() {
    /**
     * The holder object delays creating the single instance until instance is first read.
     */
    private object RouterUtilHolder {
        val INSTANCE = RouterUtil()
    }

    companion object {
        val instance: RouterUtil
            get() = RouterUtilHolder.INSTANCE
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
        val request = Router.build(path)
            .apply {
                bundle?.let { g(it) }
            }
        request.m()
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
        callback: b_2?
    ) {
        if (StringUtils.isBlank(path)) {
            return
        }
        // With a null context nothing is opened and the callback is never invoked.
        if (context != null) {
            Router.build(path)
                .apply {
                    bundle?.let { g(it) }
                    callback?.let { l(it) }
                }.n(context)
        }
    }
}
