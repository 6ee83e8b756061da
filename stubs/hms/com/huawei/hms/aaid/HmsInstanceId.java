// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Push tokens of this app; without HMS Core on the device no token can be had. */
public class HmsInstanceId {
    /** Status code of a call made where HMS Core is not installed. */
    public static final int HMS_NOT_INSTALLED = 907135000;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_NOT_INSTALLED, "HMS Core is not available: no token for app " + appId);
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_NOT_INSTALLED, "HMS Core is not available: no token to delete for app " + appId);
    }
}
