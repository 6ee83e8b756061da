package com.obdenix.brokermarkclient.util;

import org.apache.http.Header;

import java.io.InputStream;

/**
 * 接收一次下载的响应头、长度与内容流，返回由内容得到的对象（如 Bitmap、File）。
 */
public interface ContentCallback {

    Object contentReceived(Header[] headers, long contentLength, InputStream input) throws Exception;
}
