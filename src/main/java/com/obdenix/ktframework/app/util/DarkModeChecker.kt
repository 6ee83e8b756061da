/*
 * Reports whether the activity currently on top runs in night mode, by reading the night bits of
 * its configuration's uiMode. One shared instance is created lazily through the Holder object.
 */
package com.obdenix.ktframework.app.util

import android.content.res.Configuration
import com.obdenix.toolkit.util.ActivityTracker

/**
 * 判断是否是夜间模式，如果是返回true，否则返回 false
 */
class DarkModeChecker private constructor() {
   fun isDarkMode(): Boolean {
       return try {
           ActivityTracker.getTopActivity()?.let {
               // No top activity, or any exception, gives false, so callers such as the price
               // colours in NewsContentHelper fall back to the day resources.
               val mode = it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
               mode == Configuration.UI_MODE_NIGHT_YES
           }?:false
       } catch (e: Exception) {
           e.printStackTrace()
           false
       }
    }

    private object Holder {
        private val instance = DarkModeChecker()
        fun getInstance() = instance
    }

    companion object {
        fun getInstance() = Holder.getInstance()

        @get:JvmName("instance")
        val instance: DarkModeChecker
            get() = getInstance()
    }
}
