package com.obdenix.brokermarkclientv2.widget.observeview;

/**
 * Hears when a page starts scrolling and when it has come to rest.
 */
public interface OnScrollStateListener {
    void scrolling();

    void scrollStop();
}
