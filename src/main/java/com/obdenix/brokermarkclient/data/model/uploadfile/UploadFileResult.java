/*
 * Upload reply on top of HttpResult, with a return code, an untyped object, a message, extra data
 * and JSON text.
 */
package com.obdenix.brokermarkclient.data.model.uploadfile;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class UploadFileResult extends HttpResult {

    public int ret;
    public Object object;
    public String message;
    public String extra;
    public String json;


}
