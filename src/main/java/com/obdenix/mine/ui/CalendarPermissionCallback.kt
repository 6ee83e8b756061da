/*
 * Updates the calendar row after a calendar permission request, setting its right-hand text and
 * the string tag that the activity reads on the next tap.
 */
package com.obdenix.mine.ui

import databinding.SystemPermissionManageBinding
import com.obdenix.mobile.baseui.permission.PermissionCallback

/**
 * 日历权限回调
 */
class CalendarPermissionCallback constructor(private val binding: SystemPermissionManageBinding?,
                                             private val activity: SystemPermissionManageActivity) : PermissionCallback {
    /**
     * The tag "false" makes the next tap on the row request the permission again.
     */
    override fun permissionDenied(requestCode: Int, permissions: Array<String>, neverAsk: Boolean?) {
        binding?.fivCalendar?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_close))
        binding?.fivCalendar?.tag = false.toString()
    }

    /**
     * The tag "true" makes the next tap show the close hint dialog instead.
     */
    override fun permissionGranted(requestCode: Int, permissions: Array<String>) {
        binding?.fivCalendar?.setRightText(activity.getString(com.obdenix.mine.R.string.title_permission_open))
        binding?.fivCalendar?.tag = true.toString()
    }
}
