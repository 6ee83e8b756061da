/*
 * Declares an empty class with no fields or methods.
 */
package com.obdenix.brokermarkclientv2.utils;

public class JsonConverDataUtil {

}
