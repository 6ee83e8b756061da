package com.obdenix.mobile.baseui.widget.swipeback

import android.app.Activity
import android.app.ActivityOptions
import android.os.Build

/**
 * Window helpers for swipe back.
 */
object Utils {

    /**
     * Makes the activity's window translucent, so the activity below it is drawn while this one
     * slides away. Where the system does not allow it, the activity stays opaque.
     */
    @JvmStatic
    fun convertActivityToTranslucent(activity: Activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.setTranslucent(true)
                return
            }
            val listenerClass = Activity::class.java.declaredClasses
                .firstOrNull { it.simpleName.contains("TranslucentConversionListener") } ?: return
            val method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", listenerClass, ActivityOptions::class.java
            )
            method.isAccessible = true
            method.invoke(activity, null, null)
        } catch (ignored: Throwable) {
            // The activity stays opaque: it still slides away, over a plain background.
        }
    }
}
