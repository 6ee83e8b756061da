package com.obdenix.brokermarkclientv2.file.download;

import com.obdenix.brokermarkclient.data.model.HttpResult;

/**
 * What a download reports, on the main thread: waiting, progress in percent, success with the
 * finished download, or failure with the server's answer (errorCode / errorMessage).
 */
public interface DownloadCallback<T> {
    void onPending();

    void onProgress(int progress);

    void onSuccess(T download, boolean completed);

    void onFailure(HttpResult response);
}
