package com.obdenix.brokermarkclient.domain.interactor.hybrid;

import com.obdenix.brokermarkclient.data.model.HttpResult;

/**
 * Asks the server for the latest version of the hybrid (H5) package.
 */
public interface HybridVersionInteractor {

    /** What the requesting screen hears, on the main thread. */
    interface RequestCallback {
        /** The version answer (a HybridVersionData), or "" when there was none. */
        <T> void onVersionResult(int requestCode, T data);

        /** Called after every request, whatever its answer. */
        void onH5ResultReceived(int requestCode, HttpResult data);
    }

    void execute();
}
