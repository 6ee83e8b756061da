package com.obdenix.brokermarkclientv2.widget.RefreshSwipeMenuListView;

/**
 * Fills the menu of a new list row; the menu tells the row's view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
