package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener;

/**
 * A tap on a content-type item of the keyword subscription screen.
 */
public interface OnTypeItemClickListener {
    void onTypeItemClick(int position);
}
