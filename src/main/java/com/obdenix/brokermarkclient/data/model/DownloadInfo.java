/*
 * Holds a File together with a separate name string; both public fields start null.
 */
package com.obdenix.brokermarkclient.data.model;

import java.io.File;

public class DownloadInfo {
    public File file;
    public String fileName;
}
