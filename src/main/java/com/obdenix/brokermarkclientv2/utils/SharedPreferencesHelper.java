/*
 * Declares only a static field of its own type, which starts as null.
 */
package com.obdenix.brokermarkclientv2.utils;

public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
}
