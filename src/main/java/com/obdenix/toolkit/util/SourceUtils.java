package com.obdenix.toolkit.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** URL encoding (UTF-8) of the texts put into and read from links. */
public final class SourceUtils {

    private static final String CHARSET = "UTF-8";

    private SourceUtils() {
    }

    /** "" for null; the input itself when it is not valid encoding. */
    public static String urlDecode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLDecoder.decode(input, CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }

    public static String urlEncode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLEncoder.encode(input, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }

    /** The search source a link's path carries: its decoded text. */
    public static String toSource(String path) {
        return urlDecode(path);
    }
}
