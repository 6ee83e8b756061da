// Stand-in for the Huawei HMS/AGConnect SDK (not served by Maven Central): a device without HMS.
package com.huawei.secure.android.common.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts the certificates of a key store read from a stream (BKS, else the platform's default type). */
public class SecureX509TrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public SecureX509TrustManager(InputStream keyStore, String password) throws IOException, NoSuchAlgorithmException {
        byte[] data = keyStore.readAllBytes();
        char[] pass = password == null ? new char[0] : password.toCharArray();
        KeyStore ks = null;
        for (String type : new String[]{"BKS", KeyStore.getDefaultType()}) {
            try {
                ks = KeyStore.getInstance(type);
                ks.load(new java.io.ByteArrayInputStream(data), pass);
                break;
            } catch (GeneralSecurityException | IOException e) {
                ks = null;
            }
        }
        if (ks == null) {
            throw new IOException("key store could not be read");
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                }
            }
            if (found == null) {
                throw new NoSuchAlgorithmException("no X509 trust manager");
            }
            delegate = found;
        } catch (java.security.KeyStoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
