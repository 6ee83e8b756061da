package com.obdenix.brokermarkclientv2.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Runtime permission requests of the screens (on top of EasyPermissions): a request with its
 * rationale dialog, the answer handed to the screen as granted or denied, and the app settings page
 * when a permission was denied for good.
 */
public final class EasyPermission {

    /** What the requesting screen hears back. */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, String... perms);

        void onPermissionDenied(int requestCode, String... perms);
    }

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private int positiveButton = android.R.string.ok;
    private int negativeButton = android.R.string.cancel;
    private String rationale = "";

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public EasyPermission positiveButton(int textRes) {
        this.positiveButton = textRes;
        return this;
    }

    public EasyPermission negativeButton(int textRes) {
        this.negativeButton = textRes;
        return this;
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale == null ? "" : rationale;
        return this;
    }

    /** Asks for the permissions; when all are held already the screen hears "granted" at once. */
    public void request() {
        if (hasPermissions(activity, permissions)) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionGranted(requestCode, permissions);
            }
            return;
        }
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, permissions)
                .setRationale(rationale)
                .setPositiveButtonText(positiveButton)
                .setNegativeButtonText(negativeButton)
                .build());
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return permissions == null || EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * Hands the system's answer to the screen (when it is a PermissionCallback): granted when every
     * permission was granted, otherwise denied with the denied ones.
     */
    public static void onRequestPermissionsResult(Object receiver, int requestCode, String[] permissions, int[] grantResults) {
        if (!(receiver instanceof PermissionCallback) || permissions == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = (PermissionCallback) receiver;
        if (denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, permissions);
        } else {
            callback.onPermissionDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    /**
     * When one of the permissions was denied for good, offers the app settings page (the screen
     * gets the return in onActivityResult, request code 16061) and returns true.
     */
    public static boolean showSettingsDialogIfDenied(Activity activity, String rationale, int positiveButton, int negativeButton,
                                                     DialogInterface.OnClickListener negativeListener, String... perms) {
        if (activity == null || perms == null || !EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(perms))) {
            return false;
        }
        new AppSettingsDialog.Builder(activity)
                .setRationale(rationale)
                .setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton)
                .setRequestCode(16061)
                .build()
                .show();
        return true;
    }
}
