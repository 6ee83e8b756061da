package com.obdenix.brokermarkclient.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The MIME type of a file extension. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /** The type for the extension (without its dot, any case), or null when unknown. */
    public static String fromExtension(String extension) {
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
