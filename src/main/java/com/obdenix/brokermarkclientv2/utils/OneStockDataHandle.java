/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.obdenix.brokermarkclientv2.utils;

public class OneStockDataHandle {
}
