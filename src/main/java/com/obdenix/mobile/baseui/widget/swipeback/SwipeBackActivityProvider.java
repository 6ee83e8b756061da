package com.obdenix.mobile.baseui.widget.swipeback;

/**
 * An activity that can be closed by swiping it to the right (through a SwipeBackActivityHelper).
 * Java, so that Kotlin implementers can read getSwipeBackLayout() as the swipeBackLayout property.
 */
public interface SwipeBackActivityProvider {
    void setSwipeBackEnable(boolean enable);

    SwipeBackLayout getSwipeBackLayout();

    /** Slides the activity out to the right, then finishes it. */
    void scrollToFinishActivity();
}
