package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

/**
 * A row whose swipe menu can be closed, handed to the menu item click listener.
 */
public interface Closeable {

    /** Slides the open menu back so the row's content fills the row again. */
    void smoothCloseMenu();
}
