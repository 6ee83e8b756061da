package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

/**
 * Told when an item of a row's swipe menu is clicked.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable      the row whose menu was clicked, to close it
     * @param adapterPosition the row's adapter position
     * @param menuPosition   index of the item in its menu, in the order added
     * @param direction      {@link SwipeMenuRecyclerView#LEFT_DIRECTION} or {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
