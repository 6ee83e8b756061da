/*
 * Updates the message row after the POST_NOTIFICATIONS request, which the activity makes only on
 * API 33 and above, setting its right-hand text and the string tag read on the next tap.
 */
package com.obdenix.mine.ui

import databinding.SystemPermissionManageBinding
import com.obdenix.mobile.baseui.permission.PermissionCallback

/**
 * 消息通知权限api 33回调
 */
class MessagePermissionCallback constructor(private val binding: SystemPermissionManageBinding?,
                                            private val activity: SystemPermissionManageActivity) : PermissionCallback {
    /**
     * The tag "false" sends the next tap back to a permission request.
     */
    override fun permissionDenied(requestCode: Int, permissions: Array<String>, neverAsk: Boolean?) {
        binding?.fivMessage?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_close))
        binding?.fivMessage?.tag = false.toString()
    }

    /**
     * The tag "true" sends the next tap to the close hint dialog.
     */
    override fun permissionGranted(requestCode: Int, permissions: Array<String>) {
        binding?.fivMessage?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_open))
        binding?.fivMessage?.tag = true.toString()
    }
}
