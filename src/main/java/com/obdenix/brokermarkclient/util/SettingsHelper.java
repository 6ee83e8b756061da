package com.obdenix.brokermarkclient.util;

/** Held by the old list screens for their settings; they read the settings through LocalDataStore. */
public class SettingsHelper {
}
