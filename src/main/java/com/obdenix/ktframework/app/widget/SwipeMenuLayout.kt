package com.obdenix.ktframework.app.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A list row whose first child fills the row and whose other children (the menu buttons) sit to its
 * right; a horizontal drag to the left reveals them, a drag back or closeMenu() hides them.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * When false the row does not move; an open menu is closed.
     */
    var swipeEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) closeMenu(false)
        }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    fun setSwipeEnable(enable: Boolean) {
        swipeEnabled = enable
    }

    /** True (the default): the menu sits right of the row and a drag to the left shows it; false: left, drag right. */
    private var leftSwipe = true

    fun setLeftSwipe(leftSwipe: Boolean) {
        this.leftSwipe = leftSwipe
        closeMenu(false)
        requestLayout()
    }

    /** Width of all menu children together. */
    private fun menuWidth(): Int {
        var width = 0
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) width += child.measuredWidth
        }
        return width
    }

    /**
     * Hides the menu; animate false jumps back at once (used when a recycled row is bound).
     */
    @JvmOverloads
    fun closeMenu(animate: Boolean = true) {
        if (animate && scrollX != 0) {
            ObjectAnimator.ofInt(this, "scrollX", scrollX, 0).setDuration(200).start()
        } else {
            scrollTo(0, 0)
        }
    }

    fun close() {
        closeMenu()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val childWidthSpec = if (i == 0) {
                MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            }
            val lp = child.layoutParams
            val childHeightSpec = if (i == 0 || lp.height != LayoutParams.MATCH_PARENT) {
                getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height)
            } else {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            }
            child.measure(childWidthSpec, childHeightSpec)
            height = maxOf(height, child.measuredHeight)
        }
        height += paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
        // Menu buttons that match the parent take the row's height.
        val innerHeight = measuredHeight - paddingTop - paddingBottom
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE && child.layoutParams.height == LayoutParams.MATCH_PARENT) {
                child.measure(
                    MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        if (!leftSwipe && childCount > 0) {
            getChildAt(0).layout(left, paddingTop, left + getChildAt(0).measuredWidth, paddingTop + getChildAt(0).measuredHeight)
            left -= menuWidth()
        }
        for (i in (if (leftSwipe) 0 else 1) until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (lastX - event.x).toInt()
                lastX = event.x
                scrollTo(if (leftSwipe) (scrollX + dx).coerceIn(0, menuWidth()) else (scrollX + dx).coerceIn(-menuWidth(), 0), 0)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Snaps open when more than half of the menu shows, closed otherwise.
                if (abs(scrollX) > menuWidth() / 2) scrollTo(if (leftSwipe) menuWidth() else -menuWidth(), 0) else closeMenu()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
