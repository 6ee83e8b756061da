package com.obdenix.mobile.baseui.widget

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * 状态栏设置: colour, whether the content stays below the status bar, and dark or light icons.
 */
object StatusBarHelper {

    /**
     * @param color colour of the status bar; 0 leaves it transparent
     * @param fitSystemWindows true keeps the content below the status bar, false draws it under it
     * @param darkMode true shows dark status bar text and icons (for a light bar)
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, color: Int, fitSystemWindows: Boolean, darkMode: Boolean) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (color != 0) color else Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindows)
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = fitSystemWindows
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = darkMode
    }
}
