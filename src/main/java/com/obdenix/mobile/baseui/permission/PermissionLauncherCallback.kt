package com.obdenix.mobile.baseui.permission

/**
 * 动态权限申请回调
 */
interface PermissionLauncherCallback {
    /**
     * 权限授予时调用
     */
    fun onPermissionGranted(requestCode: Int, permissions: Array<String>?)

    /**
     * 权限拒绝时调用
     */
    // showRationale：是否在首次申请时都被拒绝时弹出提示框
    // muti request, 多重请求
    fun onPermissionDenied(requestCode: Int, permissionTip: String?, permissions: Array<String>, showRationale: Boolean? = false, isDialogRequest: Boolean?  = false)

}
