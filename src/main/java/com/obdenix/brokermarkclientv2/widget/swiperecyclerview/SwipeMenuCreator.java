package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

/**
 * Fills the menus of a new row. Called once for each row view created, with the row's view type.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
