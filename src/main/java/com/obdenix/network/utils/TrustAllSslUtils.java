/*
 * Static helpers that build an SSLSocketFactory and a HostnameVerifier for an HTTPS client. The
 * socket factory's context uses the trust managers of the platform's default TrustManagerFactory
 * over the default key store. The verifier forwards every check to HttpsURLConnection's default
 * verifier.
 */
package com.obdenix.network.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Abstract, so it cannot be instantiated directly; all members are static.
 */
public abstract class TrustAllSslUtils {
    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustAllManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked setup errors come back unchecked, so a failure shows up where the factory is
            // built.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createAllowAllHostnameVerifier() {
        // The default is captured once, when this verifier is made; a later change to the global
        // default does not affect it.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier.verify(hostname, session);
            }
        };
    }

    private static TrustManager[] createTrustAllManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory fall back to the system's default trust anchors.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
