package com.obdenix.brokermarkclient.tool;

/**
 * Message codes of the old request layer (HttpRequestTask answers with these), and the app-wide
 * flags and numbers the old screens share.
 */
public final class MessageCodes {

    /** The request went through; obj holds the answer. */
    public static final Integer SUCCESS = 1;
    public static final Integer SUCCESS_CODE = SUCCESS;
    /** The request failed (no answer, not JSON); obj holds {"description": text}. */
    public static final int FAILED = 999;
    /** The server ended the session; obj holds {"description": text}. */
    public static final int SESSION_ERROR = 1000;

    /** An update check started by the app itself: stays quiet when there is no new version. */
    public static boolean silentCheck = false;

    /** Service phone numbers shown on the about page; empty until the server's settings give them. */
    public static String SERVICE_PHONE = "";
    public static String phoneFa = "";
    public static String phoneFb = "";
    public static String phoneJc = "";

    private MessageCodes() {
    }
}
