/*
 * Wraps one RequestMultiplePermissions launcher, registered at construction, so the object must be
 * built while the ActivityResultCaller still allows registration. launch reports a grant directly
 * when nothing is requested or PermissionUtil finds nothing denied. It reports a rationale denial
 * without prompting when that applies. Otherwise it stores the request code, tip, dialog flag,
 * full array and callback in fields and launches only the denied permissions. The result lambda
 * reads those fields, so a second launch before the first result arrives overwrites them;
 * unregister clears everything.
 */
package com.obdenix.mobile.baseui.permission

import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher

/**
 * 动态权限注册与申请（AndroidX 方式）
 *
 * 通过替代方案 registerForActivityResult：
 * RequestMultiplePermissions来实现的，该方案在fragment或activity中创建registerForActivityResult（匿名内部类）
 * 并调用launch方法申请运行时权限，在onDestroy中销毁（unregister）PermissionLauncher。
 */
class PermissionLauncher(activity: ActivityResultCaller?) {

    /**
     * Null when the constructor got a null caller, in which case launch stores its state but never
     * starts a request.
     */
    private var mPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var mPermissionLauncherCallback: PermissionLauncherCallback? = null

    private var mRequestCode: Int = -1
    private var mPermissionTip: String? = null
    private var mDialogRequest = false
    private var mPermissions: Array<String>? = null

    init {
        mPermissionLauncher = activity?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            mPermissionLauncherCallback?.let { callback ->
                val permissionNotAllowed = mutableListOf<String>()
                // Collects each permission whose result is false, e.g. {CAMERA=true,
                // RECORD_AUDIO=false} yields [RECORD_AUDIO].
                result.forEach { entry ->
                    if (!entry.value) {
                        permissionNotAllowed.add(entry.key)
                    }
                }
                // An empty result map counts as a denial of the whole stored array.
                if (result.isEmpty()) {
                    mPermissions?.let { permissionNotAllowed.addAll(it) }
                }
                // Reports a grant only when every entry in the result is true, and passes on the
                // whole requested array. A denial passes only the refused permissions, or the
                // whole requested array when the result is empty.
                if (permissionNotAllowed.isEmpty()) {
                    callback.onPermissionGranted(mRequestCode, mPermissions)
                } else {
                    callback.onPermissionDenied(mRequestCode, mPermissionTip, permissionNotAllowed.toTypedArray(), isDialogRequest = mDialogRequest)
                }
            }
        }
    }

    fun launch(
        context: Context?,
        requestCode: Int,
        permissionTip: String?,
        permissions: Array<String>?,
        showRationale: Boolean? = true, /* 首次申请都被拒绝是否显示提示 */
        callback: PermissionLauncherCallback?,
        isDialogRequest: Boolean? = false /* 是否muti dialog request请求 */
    ) {
        // A null or empty request counts as granted and passes the same null or empty array
        // through.
        if (permissions.isNullOrEmpty()) {
            callback?.onPermissionGranted(requestCode, permissions)
        } else {
            val permissionsDenied =
                PermissionUtil.instance.findDeniedPermissions(context, permissions)
            if (permissionsDenied.isNullOrEmpty()) {
                callback?.onPermissionGranted(requestCode, permissions)
            } else {
                // Becomes true once any denied permission needs a rationale, and later items are
                // then not checked; PermissionUtil only answers true for an Activity or Fragment.
                var showRational = false
                permissionsDenied.forEach {
                    if (!showRational) {
                        showRational =
                            PermissionUtil.instance.shouldShowRequestPermissionRationale(context, it)
                    }
                }

                // With rationale enabled and one rationale-worthy denial, no system prompt appears
                // and the callback gets the whole requested array with showRationale true.
                if (showRationale == true && showRational) {
                    callback?.onPermissionDenied(requestCode, permissionTip, permissions, true, isDialogRequest)
                } else {
                    mDialogRequest = isDialogRequest == true
                    mRequestCode = requestCode
                    mPermissionTip = permissionTip
                    mPermissions = permissions
                    mPermissionLauncherCallback = callback
                    // Requests just the denied subset, while mPermissions keeps the full array for
                    // the grant callback.
                    mPermissionLauncher?.launch(permissionsDenied.toTypedArray())
                }
            }
        }
    }

    /**
     * Lifecycle is destroyed, resources need to be released
     */
    fun unregister() {
        mPermissionTip =  null
        mPermissions = null

        // Once this is null, later launch calls that reach the request branch do nothing.
        mPermissionLauncher?.unregister()
        mPermissionLauncher = null

        mPermissionLauncherCallback = null
    }
}
