package com.obdenix.brokermarkclientv2.presentation.presenters.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.DownloadInfo;
import com.obdenix.brokermarkclient.data.respository.HtmlDataRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import okhttp3.ResponseBody;

/**
 * Images of web pages and the image viewer: fetches a long-pressed image (to look for a QR code
 * in it) and saves an image into the image cache.
 */
public class HtmlPresenter extends AbstractPresenter {

    public interface HtmlView extends BaseView {

        /** The long-pressed image, decoded (null when it could not be read). */
        void onBitmapLoaded(Bitmap bitmap);

        /** A save finished with this outcome text (failure, or already saving). */
        void onDownloadResult(boolean result, String msg);

        void onDownloadSuccess(DownloadInfo downloadInfo);
    }

    private final HtmlView view;
    private final HtmlDataRepository repository;
    private volatile boolean saving;

    public HtmlPresenter(Object executor, Object mainThread, HtmlView view, HtmlDataRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Fetches and decodes the image at url. */
    public void prepareLongClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        runInBackground(() -> {
            ResponseBody body = call(() -> repository.getResponseBody(url));
            Bitmap bitmap = body == null ? null : call(() -> repository.getBitmap(body));
            runOnMain(() -> view.onBitmapLoaded(bitmap));
        });
    }

    /** Saves the image at url into the image cache. */
    public void downloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            view.onDownloadResult(false, "图片地址为空");
            return;
        }
        if (saving) {
            view.onDownloadResult(false, "正在下载中");
            return;
        }
        saving = true;
        runInBackground(() -> {
            ResponseBody body = call(() -> repository.getResponseBody(url));
            DownloadInfo info = body == null ? null : call(() -> repository.writeResponseBodyToDisk(url, body));
            saving = false;
            runOnMain(() -> {
                if (info != null && info.file != null) {
                    view.onDownloadSuccess(info);
                } else {
                    view.onDownloadResult(true, "图片保存失败");
                }
            });
        });
    }
}
