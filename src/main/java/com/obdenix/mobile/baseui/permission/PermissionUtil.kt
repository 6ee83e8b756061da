/*
 * Lazily created singleton, reached through a holder object and a companion getter, that wraps
 * ContextCompat and ActivityCompat permission checks. checkPermission, checkPermissions and
 * findDeniedPermissions all end in hasPermissions. The rationale check accepts an Activity or a
 * Fragment and answers false for anything else.
 */
package com.obdenix.mobile.baseui.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

class PermissionUtil private constructor() {

    private object PermissionUtilHolder {
        val instance = PermissionUtil()
    }

    /**
     * Returns true unless some permission is not granted, stopping at the first such one; a null
     * context or a null or empty array also yields true.
     */
    private fun hasPermissions(context: Context?, permissions: Array<String>?): Boolean {
        var hasPermission = true
        if (context != null && permissions != null && permissions.isNotEmpty()) {
            for (permission in permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false
                    break
                }
            }
        }

        return hasPermission
    }

    /**
     * Returns the first permission that needs no rationale, or null when every one needs it or the
     * array is null; a context that is neither Activity nor Fragment makes the first permission
     * the result.
     */
    fun checkDeniedPermissionsNeverAskAgain(context: Any?, permissions: Array<String>?): String? {
        permissions?.let { it ->
            for (permission in it) {
                if (!shouldShowRequestPermissionRationale(context, permission)){
                    return permission
                }
            }
        }
        return null
    }

    fun checkPermission(context: Context?, permission: String?): Boolean {
        return if (permission != null) {
            hasPermissions(context, arrayOf(permission))
        } else true
    }

    fun checkPermissions(context: Context?, permissions: Array<String>?): Boolean {
        return hasPermissions(context, permissions)
    }

    /**
     * Keeps request order, e.g. [A, B, C] with only B granted returns [A, C]; a null array returns
     * null, not an empty list.
     */
    fun findDeniedPermissions(context: Context?, permissions: Array<String>?): ArrayList<String>? {
        return permissions?.let {
            val deniedPermissions = ArrayList<String>()
            for (permission in permissions) {
                if (!checkPermission(context, permission)) {
                    deniedPermissions.add(permission)
                }
            }
            deniedPermissions
        }
    }

    fun shouldShowRequestPermissionRationale(context: Any?, permission: String): Boolean {
        var shouldShowRequestRequest = false
        context?.let {
            if (context is Activity) {
                shouldShowRequestRequest = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
            }
            else {
                val isFragment = (context is Fragment)
                if (isFragment) {
                    shouldShowRequestRequest = (context as Fragment).shouldShowRequestPermissionRationale(permission)
                } else if (isFragment) {
                    if ((context as Fragment).shouldShowRequestPermissionRationale(permission)) {
                        shouldShowRequestRequest = true
                    }
                }
            }
        }
        return shouldShowRequestRequest
    }

    companion object {
        val instance: PermissionUtil
            get() = PermissionUtilHolder.instance
    }
}
