package com.obdenix.brokermarkclientv2.controllers.listener;

/**
 * Result of BaseActivity.requestPermission: all asked permissions granted, or the ones denied.
 */
public interface PermissionCallback {

    void onPermissionGranted(int requestCode, String... perms);

    void onPermissionDenied(int requestCode, String... perms);
}
