/*
 * Keeps one lazily created shared instance that checks whether the app may draw overlays on top of
 * other apps and builds the system settings intent for granting that permission.
 */
package com.github.zalratec.pdf.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.obdenix.toolkit.util.StringUtils

class PdfUtil private constructor(){

    /**
     * The holder object is initialised on first access of instance, so the single PdfUtil is
     * created only then.
     */
    private object PdfUtilHolder{
        val INSTANCE = PdfUtil()
    }

    companion object{
        val instance: PdfUtil
            get() = PdfUtilHolder.INSTANCE
    }

    /**
     * Returns false when context is null.
     */
    fun gainOverlayPermission(context: Context?): Boolean{
        var existed = false
        context?.let {
            existed = Settings.canDrawOverlays(context)
        }
        return existed
    }

    fun getOverlaySettingIntent(packageName: String?): Intent?{
        if(StringUtils.isEmpty(packageName)) return null
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
    }
}
