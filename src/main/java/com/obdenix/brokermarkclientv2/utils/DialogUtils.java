/*
 * Declares a public class with no members.
 */
package com.obdenix.brokermarkclientv2.utils;

public class DialogUtils {
}
