/*
 * Declares an empty public class with no fields or methods.
 */
package com.obdenix.brokermarkclientv2.utils;

public class Base64Un {

}
