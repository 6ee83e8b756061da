/*
 * HttpResult reply whose nested result holds the uploaded H5 image's extra and BaseImag strings.
 */
package com.obdenix.brokermarkclient.data.model.uploadfile;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class UploadH5ImageResult extends HttpResult {

    public UploadH5Image result;

    public class UploadH5Image {
        public String extra;
        public String BaseImag;
    }

}
