package com.obdenix.ktframework.data.common;

import com.obdenix.xnframework.app.R;

/**
 * Images the share sheet sends to WeChat when it has no picture of its own.
 */
public final class Constant {
    /** Thumbnail of a shared web page link. */
    public static final int THUMB = R.mipmap.logo;
    /** Card picture of a shared mini-program page. */
    public static final int APPLICATION_THUMB = R.mipmap.logo;

    private Constant() {
    }
}
