package com.obdenix.brokermarkclientv2.hybridsdk.bean;

import java.io.Serializable;

/**
 * A file to download (an attachment, the offline H5 package, an update): its id, the name it is
 * saved under, its URL, its type (zip, apk, txt, pdf ...) and its size in bytes as text.
 */
public class AttachBean implements Serializable {
    public String id;
    public String name;
    public String url;
    public String fileType;
    public String contentsize;
}
