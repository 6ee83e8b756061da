// Stand-in for the SlidingMenu library (com.slidingmenu.lib), a library project that is not published.
package com.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side menu: the first child is the menu (behind), the last child the content (above).
 * toggle() slides the content to the right to show the menu, or back to hide it. With
 * TOUCHMODE_FULLSCREEN a right swipe anywhere over the content opens the menu, with
 * TOUCHMODE_MARGIN only one that starts at the left edge.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private float downX;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the menu when it is hidden, hides it when it shows. */
    public void toggle() {
        menuShowing = !menuShowing;
        View content = getContent();
        if (content != null) {
            content.animate().translationX(menuShowing ? getWidth() * 0.75f : 0f).setDuration(250).start();
        }
    }

    /** Where a swipe over the content may start: TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                float margin = 24 * getResources().getDisplayMetrics().density;
                tracking = menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN || downX <= margin;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float slop = 16 * getResources().getDisplayMetrics().density;
                return tracking && (menuShowing ? dx < -slop : dx > slop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && tracking) {
            tracking = false;
            toggle();
        }
        return true;
    }
}
