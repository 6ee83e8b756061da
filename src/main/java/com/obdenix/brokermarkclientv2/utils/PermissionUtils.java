/*
 * Checks runtime permissions through EasyPermissions and maps a permission to a short Chinese
 * label. Five note strings are read from app resources when the class first initializes, so
 * MyApplication's context must already be available by then.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.Manifest;
import android.content.Context;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * ClassName:PermissionUtils <br/>
 * Function: 权限处理类；
 */
public class PermissionUtils {

    /**
     * Each note is resolved once, in the locale current at class load; a later language change
     * does not update it.
     */
    public final static String loginPermissionNote = MyApplication.getAppContext().getString(R.string.permissionNoteLogin);
    public final static String updatePermissionNote = MyApplication.getAppContext().getString(R.string.permissionNoteUpdate);
    public final static String storagePermissionNote = MyApplication.getAppContext().getString(R.string.permissionNoteStorage);
    public final static String cameraPermissionNote = MyApplication.getAppContext().getString(R.string.permissionNoteCamera);
    public final static String calendarPermissionNote = MyApplication.getAppContext().getString(R.string.permissionNoteCalendar);

    /**
     * 检测是否含有相关权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * Only the first permission picks the label: (CAMERA, READ_CALENDAR) gives the camera label,
     * and read and write variants share one label. Null, empty or unlisted input gives "".
     */
    public static String getPermissionNote(String... perms) {
        if (perms == null || perms.length == 0) {
            return "";
        }
        String note = "";
        String requiredPerm = perms[0];
        if (Manifest.permission.READ_PHONE_STATE.equals(requiredPerm)) {
            note = "读取电话状态权限";
        } else if (Manifest.permission.READ_CALENDAR.equals(requiredPerm) || Manifest.permission.WRITE_CALENDAR.equals(requiredPerm)) {
            note = "使用日历权限";
        } else if (Manifest.permission.CAMERA.equals(requiredPerm)) {
            note = "使用相机权限";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(requiredPerm) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(requiredPerm)) {
            note = "读写存储权限";
        }
        return note;
    }
}
