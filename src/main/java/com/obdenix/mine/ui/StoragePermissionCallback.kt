/*
 * Updates the storage row after a WRITE_EXTERNAL_STORAGE request, which the activity makes only
 * below Android Q, setting its right-hand text and the string tag read on the next tap.
 */
package com.obdenix.mine.ui

import databinding.SystemPermissionManageBinding
import com.obdenix.mobile.baseui.permission.PermissionCallback

/**
 * 存储权限回调
 */
class StoragePermissionCallback constructor(private val binding: SystemPermissionManageBinding?,
                                            private val activity: SystemPermissionManageActivity) : PermissionCallback {
    /**
     * The tag "false" sends the next tap back to a permission request.
     */
    override fun permissionDenied(requestCode: Int, permissions: Array<String>, neverAsk: Boolean?) {
        binding?.fivStorage?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_close))
        binding?.fivStorage?.tag = false.toString()
    }

    /**
     * The tag "true" sends the next tap to the close hint dialog.
     */
    override fun permissionGranted(requestCode: Int, permissions: Array<String>) {
        binding?.fivStorage?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_open))
        binding?.fivStorage?.tag = true.toString()
    }
}
