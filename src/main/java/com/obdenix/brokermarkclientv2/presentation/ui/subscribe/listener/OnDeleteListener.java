package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener;

/**
 * The user confirmed deleting the selected subscriptions.
 */
public interface OnDeleteListener {
    void onDelete();
}
