/*
 * Supplies the TLS parts for GRS network calls. There is one shared hostname verifier, and each
 * call to createSslSocketFactory builds a new socket factory whose trust manager is loaded from a
 * keystore in the app's assets. The Context is needed only to reach those assets.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import socketfactory.TrustManagerSslSocketFactory;
import verify.GrsHostnameVerifier;

public class GrsSslHelper {
    /**
     * Created once when the class loads, and the same instance is returned to every caller.
     */
    private static final HostnameVerifier hostnameVerifier = new GrsHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // The asset name is the value GrsApp returns from getBrand("/"), followed by
            // grs_sp.bks.
            InputStream stream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            SecureX509TrustManager manager = new SecureX509TrustManager(stream, "");
            return new TrustManagerSslSocketFactory(manager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Every failure is wrapped, with its cause, in an unchecked AssertionError, so no null
            // is returned and callers need no catch.
            throw new AssertionError(e);
        }
    }
}
