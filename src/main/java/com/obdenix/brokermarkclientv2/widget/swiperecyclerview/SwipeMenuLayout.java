package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row with swipe menus: the content fills the row, the left menu lies just left of it and
 * the right menu just right of it. Scrolling the row sideways shows a menu (scrollX above zero
 * shows the right menu, below zero the left one). The list drives the drag through
 * {@link SwipeMenuTouchHandler}.
 */
public class SwipeMenuLayout extends ViewGroup implements Closeable {

    private static final int SETTLE_DURATION = 250;

    private final View contentView;
    private final View leftMenuView;
    private final View rightMenuView;
    private final OverScroller scroller;

    public SwipeMenuLayout(Context context, View contentView, View leftMenuView, View rightMenuView) {
        super(context);
        this.contentView = contentView;
        this.leftMenuView = leftMenuView;
        this.rightMenuView = rightMenuView;
        this.scroller = new OverScroller(context);
        addView(contentView);
        if (leftMenuView != null) {
            addView(leftMenuView);
        }
        if (rightMenuView != null) {
            addView(rightMenuView);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public boolean hasMenu() {
        return leftWidth() > 0 || rightWidth() > 0;
    }

    private int leftWidth() {
        return leftMenuView == null ? 0 : leftMenuView.getMeasuredWidth();
    }

    private int rightWidth() {
        return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0 || !scroller.isFinished() && scroller.getFinalX() != 0;
    }

    /** Whether x (in this view's coordinates, without scroll) falls on the visible content. */
    public boolean isOnContent(float x) {
        int scrollX = getScrollX();
        return x >= -scrollX && x < getWidth() - scrollX;
    }

    /** Moves the row by dx px (positive shows more of the right menu), within the menus' widths. */
    public void dragBy(int dx) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int target = Math.max(-leftWidth(), Math.min(rightWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    /** After a drag: opens the menu shown more than half, else closes. */
    public void settle() {
        int scrollX = getScrollX();
        if (rightWidth() > 0 && scrollX > rightWidth() / 2) {
            smoothScrollTo(rightWidth());
        } else if (leftWidth() > 0 && scrollX < -leftWidth() / 2) {
            smoothScrollTo(-leftWidth());
        } else {
            smoothScrollTo(0);
        }
    }

    /** The side of the menu now shown: {@link SwipeMenuRecyclerView#RIGHT_DIRECTION} for the right one. */
    public int openDirection() {
        return getScrollX() >= 0 ? SwipeMenuRecyclerView.RIGHT_DIRECTION : SwipeMenuRecyclerView.LEFT_DIRECTION;
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /** Closes at once, without animation (used when the row is reused for other data). */
    public void closeMenuNow() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        int start = getScrollX();
        scroller.startScroll(start, 0, x - start, 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = contentView.getLayoutParams();
        int lpWidth = lp == null ? LayoutParams.MATCH_PARENT : lp.width;
        int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lpWidth),
                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lpHeight));
        int width = resolveSize(contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenuView != null) {
            leftMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        if (rightMenuView != null) {
            rightMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int contentRight = left + contentView.getMeasuredWidth();
        int bottom = top + contentView.getMeasuredHeight();
        contentView.layout(left, top, contentRight, bottom);
        if (leftMenuView != null) {
            leftMenuView.layout(left - leftMenuView.getMeasuredWidth(), top, left, bottom);
        }
        if (rightMenuView != null) {
            rightMenuView.layout(contentRight, top, contentRight + rightMenuView.getMeasuredWidth(), bottom);
        }
    }
}
