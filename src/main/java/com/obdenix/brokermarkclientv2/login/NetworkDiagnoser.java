package com.obdenix.brokermarkclientv2.login;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.respository.impl.LoginUserRepositoryImpl;
import com.obdenix.brokermarkclient.data.model.login.CheckResult;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.net.InetAddress;
import java.net.URL;

/**
 * The network diagnosis of the login screen, step by step: the device's own network (its public
 * address), an HTTPS check against the server, the server's address, then the server's answer.
 * Each step runs off the main thread and reports to the callback, which starts the next one.
 */
public class NetworkDiagnoser extends AbstractPresenter {

    public interface DiagnosisCallback {
        /** The plain network works (status) and the device's public address. */
        void onPreNetworkCheck(boolean status, String detectedIp);

        /** The HTTPS check reached the server (status) and the address it saw. */
        void onSafeNetworkCheck(boolean status, String detectedIp);

        /** The server's address (host and IP), empty when it could not be resolved. */
        void onServerIpInfo(boolean status, String url);

        /** The server answered the final check. */
        void onServerFeedback(boolean status);
    }

    private final LoginUserRepositoryImpl repository;
    private final DiagnosisCallback callback;

    public NetworkDiagnoser(Object executor, Object mainThread, LoginUserRepositoryImpl repository, DiagnosisCallback callback) {
        super(executor, mainThread);
        this.repository = repository;
        this.callback = callback;
    }

    /** Step 1: the device's public address through the plain network. */
    public void start() {
        runInBackground(() -> {
            final String ip = safe(repository.getNetworkIp());
            runOnMain(() -> callback.onPreNetworkCheck(!TextUtils.isEmpty(ip), ip));
        });
    }

    /** Step 2: the HTTPS check against the server; it answers with the address it saw. */
    public void checkSafeNetwork() {
        runInBackground(() -> {
            CheckResult result = repository.networkCheck(ApiUrls.baseUrl);
            final String ip = result == null ? "" : safe(result.getRemote_ip());
            runOnMain(() -> callback.onSafeNetworkCheck(!TextUtils.isEmpty(ip), ip));
        });
    }

    /** Step 3: the server's host name and the address it resolves to. */
    public void checkServerAccess() {
        runInBackground(() -> {
            String info = "";
            try {
                String host = new URL(ApiUrls.baseUrl).getHost();
                info = host + " (" + InetAddress.getByName(host).getHostAddress() + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String url = info;
            runOnMain(() -> callback.onServerIpInfo(!TextUtils.isEmpty(url), url));
        });
    }

    /** Step 4: the server answers a request without an error. */
    public void checkServerConnection() {
        runInBackground(() -> {
            CheckResult result = repository.networkCheck(ApiUrls.baseUrl);
            final boolean ok = result != null && result.isSuccess();
            runOnMain(() -> callback.onServerFeedback(ok));
        });
    }

    /** Stops the steps still running from reaching the callback (the screen is closing). */
    public void release() {
        stop();
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
