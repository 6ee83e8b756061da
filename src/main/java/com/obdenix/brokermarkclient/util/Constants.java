package com.obdenix.brokermarkclient.util;

/** Names shared by the picture screens: the settings file and the picture size key (see LocalDataStore). */
public final class Constants {
    public static final String PREFS_NAME = LocalDataStore.PREFS_NAME;
    public static final String IMAGE_SIZE_KEY = LocalDataStore.IMAGE_SIZE_KEY;

    private Constants() {
    }
}
