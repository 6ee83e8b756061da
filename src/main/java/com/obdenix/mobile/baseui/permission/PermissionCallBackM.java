/*
 * Callback pair that reports the outcome of a permission request, keyed by request code.
 */
package com.obdenix.mobile.baseui.permission;

public interface PermissionCallBackM {
    void onPermissionGrantedM(int requestCode, String... onResultPermissionList);

    /**
     * 当用户拒绝时返回
     */
    void onPermissionDeniedM(int requestCode, String... onResultPermissionList);
}
