/*
 * Holds shared constants: activity request codes, a regex matching HTML tags, and intent extra
 * keys. The private constructor allows no instances beyond INSTANCE.
 */
package com.obdenix.mobile.baseui;

/**
 * 通用常量
 */
public final class Constant {
    private Constant() {

    }

    public static final Constant INSTANCE = new Constant();

    public static final int CODE_REQUEST_LOCATION = 10001;//选择位置
    public static final int CODE_REQUEST_MAP = 10002;//地图

    public static final String REGEX_HTML = "<[^>]+>";//html正则


    public static final String INTENT_REQUEST_CODE = "requestCode";
    public static final String INTENT_FILE_PATH = "filePath";
    public static final String INTENT_FILE_NAME = "fileName";

}
