/*
 * Download contract: fetch the raw ResponseBody for a URL, then either write it to a named file,
 * getting a DownloadInfo back, or decode it as a Bitmap; an OkHttp body can be read only once, so
 * use one or the other.
 */
package com.obdenix.brokermarkclient.data.respository;

import android.graphics.Bitmap;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.DownloadInfo;

public interface HtmlDataRepository {

    /**
     * 保存在本地Html数据*
     */
    ResponseBody getResponseBody(String url);

    DownloadInfo writeResponseBodyToDisk(String fileName, ResponseBody body);

    Bitmap getBitmap(ResponseBody body);


}
