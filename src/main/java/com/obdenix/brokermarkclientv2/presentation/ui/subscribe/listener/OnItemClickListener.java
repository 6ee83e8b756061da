package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.listener;

/**
 * Taps on a subscription item: open it, or (in edit mode) mark it for deletion.
 */
public interface OnItemClickListener {
    void onItemClick(String groupType, int position);

    void onItemDelete(String groupType, int position);
}
