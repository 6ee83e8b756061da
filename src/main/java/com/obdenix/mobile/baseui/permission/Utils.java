/*
 * Package-private helpers for the permission flow that accept either an Activity or a Fragment as
 * the request source and route each to the platform call it needs. findDeniedPermissions and
 * isEmpty fit together, since isEmpty treats null and an empty list alike.
 */
package com.obdenix.mobile.baseui.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

final class Utils {
    private Utils() {
    }

    static boolean isOverMarshmallow() {
        // Runtime permission APIs exist from Android 6.0 (API 23, M) onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static boolean shouldShowRequestPermissionRationale(Object object, String permission) {
        // Stays false for any source that is neither an Activity nor a Fragment, including null.
        boolean result = false;
        if (object instanceof Activity) {
            result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
        } else if (object instanceof Fragment) {
            result = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof Fragment) {
            result = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        }
        return result;
    }

    static List<String> findDeniedPermissions(Activity activity,
                                                     String... permission) {
        if (activity == null) {
            // A null activity gives null rather than an empty list; isEmpty counts both as having
            // no denied permissions.
            return null;
        }
        List<String> denyPermissions = new ArrayList<>();
        // Input order is kept and duplicates are not removed, so the result lists each denied
        // entry as it was passed.
        for (String value : permission) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    static Activity getActivity(Object source) {
        if (source instanceof Activity) {
            return (Activity) source;
        } else if (source instanceof Fragment) {
            return ((Fragment) source).getActivity();
        } else if (source instanceof Fragment) {
            return ((Fragment) source).getActivity();
        }
        // Null for null or unsupported sources; a Fragment not yet attached also gives null from
        // getActivity.
        return null;
    }

    static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
