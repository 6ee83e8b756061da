package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener;

/**
 * Taps on the items of one subscription group's list.
 */
public interface OnSelfSubscribeItemClickListener extends OnItemClickListener {
}
