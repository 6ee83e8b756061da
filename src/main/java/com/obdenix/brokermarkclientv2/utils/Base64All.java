package com.obdenix.brokermarkclientv2.utils;

/**
 * Holds the standard Base64 alphabet in value order, so index 0 to 63 maps a six-bit group to its
 * character.
 */
public class Base64All {
    /**
     * the 64 characters of the Base64 alphabet
     */
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
}
