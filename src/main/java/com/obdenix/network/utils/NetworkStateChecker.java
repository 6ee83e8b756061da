/*
 * A lazily created singleton that reports whether the active network has been validated by the
 * system as reaching the internet. A network that is connected but not validated counts as
 * unavailable.
 */
package com.obdenix.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkStateChecker {
    private NetworkStateChecker(){}

    /**
     * The holder class is initialized on the first call, which creates INSTANCE once; class
     * initialization makes this thread-safe.
     */
    public static NetworkStateChecker getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public boolean isNetworkAvailable(Context context){
        if (context == null)
            return false;

        // Gives false if the service is missing or is not a ConnectivityManager.
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (service instanceof ConnectivityManager) {
            ConnectivityManager cm = (ConnectivityManager) service;
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }

        return false;
    }

    private static class InstanceHolder{
        private static final NetworkStateChecker INSTANCE = new NetworkStateChecker();
    }
}
