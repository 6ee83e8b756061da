package com.obdenix.brokermarkclientv2.presentation.ui.kanyanbao.listener;

/**
 * Told by a result list when the user touches or starts scrolling it, so the host can hide the
 * search keyboard.
 */
public interface ListScrollListener {

    /** The list was touched while suggestions / results show. */
    void onListTouched();

    /** The list starts scrolling; by default the same as a touch. */
    default void onListScrollStart() {
        onListTouched();
    }
}
