package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The swipe gesture of a list whose rows are {@link SwipeMenuLayout}s. A sideways drag that
 * starts on a row with a menu moves that row; a touch while a menu is open first closes it (unless
 * it lands on that open menu, whose buttons then get the click).
 */
public class SwipeMenuTouchHandler {

    private final ViewGroup list;
    private final int touchSlop;
    private final Rect hitRect = new Rect();

    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean swallowing;
    private boolean cancelPending;

    public SwipeMenuTouchHandler(ViewGroup list) {
        this.list = list;
        this.touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View child = list.getChildAt(i);
            child.getHitRect(hitRect);
            if (child instanceof SwipeMenuLayout && hitRect.contains((int) x, (int) y)) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    /** Called from the list's onInterceptTouchEvent; true means the list takes the gesture. */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                swallowing = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && openRow.isMenuOpen()) {
                    boolean onOpenMenu = openRow == touchedRow
                            && !openRow.isOnContent(ev.getX() - openRow.getLeft());
                    if (!onOpenMenu) {
                        openRow.smoothCloseMenu();
                        openRow = null;
                        swallowing = true;
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return swallowing || startDragIfNeeded(ev);
            default:
                return swallowing || dragging;
        }
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (touchedRow != null && touchedRow.hasMenu() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            cancelPending = true;
            lastX = ev.getX();
            if (list.getParent() != null) {
                list.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Called from the list's onTouchEvent; true means the handler used the event and the list's own
     * handling must be skipped.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !swallowing) {
            // The list itself got the down (no row took it): start tracking from here.
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            touchedRow = rowAt(ev.getX(), ev.getY());
            return false;
        }
        if (swallowing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowing = false;
            }
            return true;
        }
        if (!dragging && action == MotionEvent.ACTION_MOVE) {
            startDragIfNeeded(ev);
        }
        if (!dragging) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.dragBy((int) (lastX - ev.getX()));
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedRow.settle();
                dragging = false;
                openRow = touchedRow;
                break;
            default:
                break;
        }
        return true;
    }

    /** True once after a drag started: the list should then send its own handling a cancel. */
    public boolean takeCancelPending() {
        boolean pending = cancelPending;
        cancelPending = false;
        return pending;
    }

    /** The row whose menu is open, if any, closes at once (the list's data changed). */
    public void closeOpenMenu() {
        if (openRow != null) {
            openRow.smoothCloseMenu();
            openRow = null;
        }
    }
}
