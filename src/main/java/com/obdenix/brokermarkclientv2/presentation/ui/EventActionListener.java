package com.obdenix.brokermarkclientv2.presentation.ui;

/**
 * What a screen does with the short messages its actions produce (event overlays, downloads,
 * presenters): screens override it to show them their own way.
 */
public interface EventActionListener {

    void onToastMessage(String msg);
}
