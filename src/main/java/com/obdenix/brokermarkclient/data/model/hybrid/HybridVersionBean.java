/*
 * Serializable version record for a hybrid package: the Android load URL, hash value, version
 * codes, remark, an int file size and an ifxmpp string.
 */
package com.obdenix.brokermarkclient.data.model.hybrid;

import java.io.Serializable;

public class HybridVersionBean implements Serializable{
    public String id;
    public String androidloadurl;
    public String hashvalue;
    public String updateLowCode;
    public String vCode;
    public String remark;
    public int filesize;
    public String ifxmpp;
}
