package com.obdenix.brokermarkclient.data.respository;

import android.graphics.Bitmap;

import c.ac;

import com.obdenix.brokermarkclient.data.model.DownloadInfo;

public interface HtmlDataRepository {

    /**
     * 保存在本地Html数据*
     */
    ac getResponseBody(String url);

    /**
     * Takes the body fetched by getResponseBody and a target file name.
     */
    DownloadInfo writeResponseBodyToDisk(String fileName, ac body);

    Bitmap getBitmap(ac body);


}
