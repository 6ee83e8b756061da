package com.obdenix.mobile.baseui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdenix.mobi.widget.view.popup.XPopup;
import com.obdenix.mobile.baseui.R;

import java.util.ArrayList;
import java.util.List;

import callback.CancelCallback;
import callback.ConfirmCallback;

/**
 * Runtime permission requests for an Activity or a Fragment that implements PermissionCallback.
 * The result arrives through onRequestPermissionsResult, which the host forwards here.
 */
public final class EasyPermission {

    /** Implemented by the requesting Activity or Fragment. */
    public interface PermissionCallback {
        void onEasyPermissionGranted(int requestCode, String... perms);

        void onEasyPermissionDenied(int requestCode, String... perms);
    }

    /** The request code of the app's settings page (its result re-checks the permissions). */
    private static final int SETTINGS_REQUEST_CODE = 16061;

    private final Object source;
    private int requestCode;
    private String[] permissions = new String[0];
    private int positiveText = android.R.string.ok;
    private int negativeText = android.R.string.cancel;
    private String rationale;

    private EasyPermission(Object source) {
        this.source = source;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /** Text of the rationale popup's button that goes on to the request. */
    public EasyPermission positveButtonText(int textRes) {
        this.positiveText = textRes;
        return this;
    }

    /** Text of the rationale popup's button that gives up the request. */
    public EasyPermission nagativeButtonText(int textRes) {
        this.negativeText = textRes;
        return this;
    }

    /** Shown before asking again for a permission the user has refused once. */
    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * Reports "granted" at once when every permission is held. Otherwise asks the system for the
     * missing ones, first explaining why in a popup when the user has refused one before.
     */
    public void request() {
        Activity activity = Utils.getActivity(source);
        if (activity == null) {
            return;
        }
        List<String> denied = Utils.isOverMarshmallow()
                ? Utils.findDeniedPermissions(activity, permissions) : null;
        if (Utils.isEmpty(denied)) {
            if (source instanceof PermissionCallback) {
                ((PermissionCallback) source).onEasyPermissionGranted(requestCode, permissions);
            }
            return;
        }
        final String[] missing = denied.toArray(new String[0]);
        boolean explain = false;
        for (String permission : missing) {
            explain |= Utils.shouldShowRequestPermissionRationale(source, permission);
        }
        if (!explain || TextUtils.isEmpty(rationale)) {
            executeRequest(missing);
            return;
        }
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(activity.getString(R.string.prompt), rationale,
                        activity.getString(negativeText), activity.getString(positiveText),
                        () -> executeRequest(missing),
                        () -> {
                            if (source instanceof PermissionCallback) {
                                ((PermissionCallback) source).onEasyPermissionDenied(requestCode, missing);
                            }
                        }, false)
                .show();
    }

    @SuppressWarnings("deprecation")
    private void executeRequest(String[] perms) {
        if (source instanceof Fragment) {
            ((Fragment) source).requestPermissions(perms, requestCode);
        } else if (source instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) source, perms, requestCode);
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (!Utils.isOverMarshmallow()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Hands the system's answer to the source: granted when all were granted, else the refused ones. */
    public static void onRequestPermissionsResult(Object source, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (!(source instanceof PermissionCallback) || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = (PermissionCallback) source;
        if (denied.isEmpty()) {
            callback.onEasyPermissionGranted(requestCode, permissions);
        } else {
            callback.onEasyPermissionDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    /**
     * When the user refused one of deniedPerms for good ("don't ask again"), shows message in a
     * popup whose positive button leads to the app's settings page (onSetting, or this class
     * opens it when onSetting is null) and returns true. Returns false otherwise.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object source, String message,
                                                              int positiveText, int negativeText,
                                                              ConfirmCallback onSetting,
                                                              CancelCallback onCancel,
                                                              String... deniedPerms) {
        final Activity activity = Utils.getActivity(source);
        if (activity == null || !Utils.isOverMarshmallow()) {
            return false;
        }
        boolean neverAskAgain = false;
        for (String perm : deniedPerms) {
            if (!Utils.shouldShowRequestPermissionRationale(source, perm)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        ConfirmCallback openSettings = onSetting != null ? onSetting : () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        };
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(activity.getString(R.string.prompt), message,
                        activity.getString(negativeText), activity.getString(positiveText),
                        openSettings, onCancel, false)
                .show();
        return true;
    }
}
