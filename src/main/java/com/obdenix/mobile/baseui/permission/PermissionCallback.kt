/*
 * Adapts the vararg callbacks of PermissionCallBackM onto array-based methods, copying the varargs
 * into a new array; a denial forwarded this way always leaves showDialog at its default false.
 */
package com.obdenix.mobile.baseui.permission

/**
 * 动态权限申请回调
 */
interface PermissionCallback : PermissionCallBackM {
    /**
     * 权限授予时调用
     */
    fun permissionGranted(requestCode: Int, permissions: Array<String>)

    /**
     * 权限拒绝时调用
     */
    fun permissionDenied(requestCode: Int, permissions: Array<String>, showDialog: Boolean? = false)

    override fun onPermissionGrantedM(requestCode: Int, vararg onResultPermissionList: String) =
        permissionGranted(requestCode, arrayOf(*onResultPermissionList))

    override fun onPermissionDeniedM(requestCode: Int, vararg onResultPermissionList: String) =
        permissionDenied(requestCode, arrayOf(*onResultPermissionList))
}
