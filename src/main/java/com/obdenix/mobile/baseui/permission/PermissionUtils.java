/*
 * Static helpers and constants for runtime permissions. The two checkPermission overloads delegate
 * to PermissionHelper, and getRationale maps a permission to a short Chinese label for display.
 * The public constants gather permission names by group, request codes and user-facing hint
 * messages. The class holds no state, so every member is used statically.
 */
package com.obdenix.mobile.baseui.permission;

import android.Manifest;
import android.content.Context;

import permissions.PermissionHelper;

public class PermissionUtils {

    /**
     * Single-permission check; the granted result comes entirely from
     * PermissionHelper.hasPermission.
     */
    public static boolean checkPermission(Context context, String permission) {
        return PermissionHelper.hasPermission(context,permission);
    }

    /**
     * Only the first element is inspected, so getRationale(CAMERA, RECORD_AUDIO) returns the
     * camera label and ignores the microphone. A null or empty array, or a first permission not
     * listed below, yields an empty string rather than null, so callers should test for emptiness
     * before showing it.
     */
    public static String getRationale(String...permissions){
        String tip = "";
        if(permissions==null||permissions.length==0) return tip;
        if (Manifest.permission.WRITE_CONTACTS.equals(permissions[0])) {
            tip="写入联系人权限";
        } else if (Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
            tip="读取联系人权限";
        }else if (Manifest.permission.READ_CALL_LOG.equals(permissions[0])) {
            tip="读取通话记录权限";
        }else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
            tip="读取电话状态权限";
        }else if (Manifest.permission.CALL_PHONE.equals(permissions[0])) {
            tip="拨打电话权限";
        }else if (Manifest.permission.READ_CALENDAR.equals(permissions[0]) || Manifest.permission.WRITE_CALENDAR.equals(permissions[0])) {
            tip="使用日历权限";
        } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
            tip="使用相机权限";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])) {
            tip="获取位置信息权限";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            tip ="读写存储权限";
        }else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
            tip="使用麦克风权限";
        }else if (Manifest.permission.READ_SMS.equals(permissions[0])) {
            tip="读取短信权限";
        }else if (Manifest.permission.SEND_SMS.equals(permissions[0])) {
            tip="发送短信权限";
        }
        return tip;
    }

    /**
     * Array overload for checking several permissions at once, again delegating entirely to
     * PermissionHelper.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        return PermissionHelper.hasPermission(context,permissions);
    }


    /**PERMISSION_GROUP_CONTACTS**/
    public static final String PERMISSION_WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    /**PERMISSION_GROUP_PHONE**/
    public static final String PERMISSION_READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    public static final String PERMISSION_USE_SIP = Manifest.permission.USE_SIP;
    public static final String PERMISSION_PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;
    /**
     * Given as a literal string rather than a Manifest constant; it must match the platform's
     * voicemail permission name exactly for checks to work.
     */
    public static final String PERMISSION_ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
    /**PERMISSION_GROUP_CALENDAR**/
    public static final String PERMISSION_READ_CALENDAR = Manifest.permission.READ_CALENDAR;
    public static final String PERMISSION_WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;
    /**PERMISSION_GROUP_CAMERA**/
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**PERMISSION_GROUP_LOCATION**/
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**PERMISSION_GROUP_STORAGE**/
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**PERMISSION_GROUP_MICROPHONE**/
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**PERMISSION_GROUP_SMS**/
    public static final String PERMISSION_READ_SMS = Manifest.permission.READ_SMS;
    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    public static final String PERMISSION_RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;
    /**PERMISSION_GROUP_SENSORS**/
    public static final String PERMISSION_SENSORS = Manifest.permission.BODY_SENSORS;


    /**
     * The request codes are distinct consecutive ints, so a result callback can tell which request
     * it answers; a new code must not reuse one of these values.
     */
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 16;
    public static final int PERMISSION_REQUEST_STORAGE_CODE = 17;
    public static final int PERMISSION_REQUEST_CALL_CODE = 18;
    public static final int PERMISSION_REQUEST_SEND_MSG_CODE = 19;
    public static final int PERMISSION_REQUEST_LOCATION_CODE = 20;
    public static final int PERMISSION_REQUEST_CONTACT_CODE = 21;

    /**
     * User-facing hint texts named after the same subjects as the request codes, plus calendar;
     * location has two, one for the permission and one for the device location service.
     */
    public static final String PERMISSION_CALENDAR_HINT = "‘加提醒’功能需要读写系统日历权限";
    public static final String PERMISSION_CALL_HINT = "请对打电话进行授权,否则无法拨打电话";
    public static final String PERMISSION_CAMERA_HINT = "请对相机进行授权,否则无法使用拍照功能";
    public static final String PERMISSION_LOCATION_HINT = "请开启定位权限,否则无法获取定位";
    public static final String PERMISSION_LOCATION_SERVICE_HINT = "需要开启位置信息(定位服务)，否则无法使用定位功能";
    public static final String PERMISSION_STORAGE_HINT = "请对存储进行授权,否则无法访问文件";
    public static final String PERMISSION_CONTACT_HINT =  "请开启联系人权限，否则无法使用通讯录功能";
    public static final String PERMISSION_SEND_MSG_HINT = "请对发送短信进行授权,否则无法发送短信";


}
