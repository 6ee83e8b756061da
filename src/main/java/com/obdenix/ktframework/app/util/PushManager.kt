/*
 * Wraps MiPushClient registration and push enable/disable, and acts only when Build.MANUFACTURER
 * equals "xiaomi", ignoring case. register stores appId and appKey, registers, and optionally
 * installs a logger callback. getRegId skips the manufacturer check and returns "" when there is
 * no context or no id. The single instance comes from a holder object that is initialized on the
 * first getInstance call.
 */
package com.obdenix.ktframework.app.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Xiaomi push helper.
 */
class PushManager private constructor() {
    private var appId: String = ""
    private var appKey: String = ""

    fun getRegId(context: Context?): String {
        return if (context != null) {
            MiPushClient.getRegId(context) ?: ""
        } else {
            ""
        }
    }

    fun register(context: Context?, appId: String?, appKey: String?, enableCallback: Boolean, tag: String?) {
        if (!isXiaomi()) return
        // Empty credentials or a null context return before anything is stored, so the previously
        // stored appId and appKey stay unchanged.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || context == null) return
        this.appId = appId ?: ""
        this.appKey = appKey ?: ""
        MiPushClient.registerPush(context, appId, appKey)
        // The logger is replaced only when enableCallback is true; otherwise any logger set
        // earlier remains.
        if (enableCallback) {
            Logger.setLogger(context, PushRegisterCallback(tag))
        }
    }

    fun isXiaomi(): Boolean {
        return "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun setPushEnabled(context: Context?, enable: Boolean) {
        if (!isXiaomi()) return
        context?.let {
            if (enable) {
                // The application context is used, so the call is not tied to the lifetime of an
                // activity.
                MiPushClient.enablePush(it.applicationContext)
            } else {
                MiPushClient.disablePush(it.applicationContext)
            }
        }
    }

    private class PushRegisterCallback(private val tag: String?) : LoggerInterface {
        override fun log(content: String) {
            if (TextUtils.isEmpty(tag)) return
        }

        override fun log(content: String, t: Throwable) {
            if (TextUtils.isEmpty(tag)) return
        }
    }

    companion object {
        fun getInstance(): PushManager = Holder.instance
    }

    private object Holder {
        val instance = PushManager()
    }
}
