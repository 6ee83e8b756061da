package com.obdenix.brokermarkclientv2.hybridsdk.model;

/**
 * A page's file-upload request: action "upload"; command choice (pick an img or a file), send,
 * remove (the file at index) or clean; the callback id to answer with the selection.
 */
public class UploadEvent {
    public String action;
    public String command;
    public String type;
    public String index;
    public boolean clearSelection;
    public String callbackId;
}
