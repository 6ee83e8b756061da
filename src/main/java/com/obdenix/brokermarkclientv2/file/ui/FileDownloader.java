package com.obdenix.brokermarkclientv2.file.ui;

import android.content.Intent;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.download.Download;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclientv2.file.download.DownloadManager;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

/**
 * Downloads one file for the download dialog into the app's folder: progress goes out as the
 * "updateUI" broadcast (extra "progress", percent) that the dialog listens to; the result goes to
 * the dialog. A file that is not a zip package needs no further step, so the dialog is closed.
 */
public class FileDownloader extends AbstractPresenter {

    public interface DownloadCallback {
        void onDownloadError(HttpResult httpResult);

        void onDownloadSuccess(Download download);

        void closeDialog();
    }

    private final DownloadCallback view;
    private final DownloadManager manager;
    private String currentId;

    public FileDownloader(Object executor, Object mainThread, DownloadCallback view, DownloadManager manager) {
        super(executor, mainThread);
        this.view = view;
        this.manager = manager;
    }

    /** {@code contentSize} is the size announced for the file (bytes, as text), used when the server sends none. */
    public void download(String id, final String name, String url, final String contentSize) {
        currentId = id;
        String path = FileUtils.instance().getAppPath() + name;
        manager.download(id, name, path, "", "", url, "", new com.obdenix.brokermarkclientv2.file.download.DownloadCallback<Download>() {
            @Override
            public void onPending() {
                sendProgress(0);
            }

            @Override
            public void onProgress(int progress) {
                sendProgress(progress);
            }

            @Override
            public void onSuccess(Download download, boolean completed) {
                if (isStopped()) {
                    return;
                }
                if (download.getTotalFileSize() <= 0 && contentSize != null && contentSize.matches("\\d+")) {
                    download.setTotalFileSize(Long.parseLong(contentSize));
                }
                sendProgress(100);
                view.onDownloadSuccess(download);
                if (name == null || !name.toLowerCase().endsWith(".zip")) {
                    view.closeDialog();
                }
            }

            @Override
            public void onFailure(HttpResult response) {
                if (!isStopped()) {
                    view.onDownloadError(response);
                }
            }
        });
    }

    /** Stops the download and closes the dialog. */
    public void cancel() {
        if (currentId != null) {
            manager.cancel(currentId);
        }
        stop();
        view.closeDialog();
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent("updateUI");
        intent.putExtra("progress", progress);
        intent.setPackage(MyApplication.getAppContext().getPackageName());
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
