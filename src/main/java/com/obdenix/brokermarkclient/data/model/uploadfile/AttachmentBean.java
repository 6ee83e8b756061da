/*
 * Serializable holder for one attachment's id, path, name and size, all kept as strings.
 */
package com.obdenix.brokermarkclient.data.model.uploadfile;

import java.io.Serializable;

public class AttachmentBean implements Serializable {

    public String attachId;
    public String path;
    public String size;
    public String attachName;

    /**
     * The argument order puts attachName before size, which differs from the field order, so
     * callers must pass the arguments in that order.
     */
    public AttachmentBean(String attachId, String path, String attachName, String size) {
        this.attachId = attachId;
        this.path = path;
        this.size = size;
        this.attachName = attachName;
    }
}
