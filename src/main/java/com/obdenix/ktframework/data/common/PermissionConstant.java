/*
 * Collects Android permission name strings and integer request codes in one holder class. The
 * private constructor means INSTANCE is the only object of this class.
 */
package com.obdenix.ktframework.data.common;

public final class PermissionConstant {
    public static final PermissionConstant INSTANCE = new PermissionConstant();
    public static final String PERMISSION_WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String PERMISSION_WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    public static final String PERMISSION_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Each code from 17 to 20 is distinct, so a permission result can be matched back to the
     * request that used it.
     */
    public static final int CODE_NOTIFICATION = 17;
    public static final int CODE_WRITE_STORAGE = 18;
    public static final int CODE_READ_CALENDAR = 19;
    public static final int CODE_WRITE_CALENDAR = 20;

    private PermissionConstant() {
    }
}
