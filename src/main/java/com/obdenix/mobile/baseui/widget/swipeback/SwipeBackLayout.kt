package com.obdenix.mobile.baseui.widget.swipeback

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * 滑动返回布局: holds an activity's content; dragging it from the left edge to the right (past a
 * third of its width, or flung) slides it out and finishes the activity, showing the activity
 * below. A shadow and a dimming of the uncovered part follow the drag.
 */
class SwipeBackLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var activity: Activity? = null
    private var contentView: View? = null
    private var enableGesture = true
    private var contentLeft = 0
    private var scrollPercent = 0f
    private val shadowWidth = (16 * resources.displayMetrics.density).toInt()
    private val shadow = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, 0x44000000)
    )
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, DragCallback())

    init {
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
        dragHelper.minVelocity = 400 * resources.displayMetrics.density
    }

    fun setEnableGesture(enable: Boolean) {
        enableGesture = enable
    }

    /** Moves the activity's content (the decor view's child) into this layout. */
    fun attachToActivity(activity: Activity) {
        this.activity = activity
        val attrs = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        val background = attrs.getResourceId(0, 0)
        attrs.recycle()
        val decor = activity.window.decorView as ViewGroup
        val decorChild = decor.getChildAt(0) ?: return
        if (decorChild.background == null && background != 0) {
            decorChild.setBackgroundResource(background)
        }
        decor.removeView(decorChild)
        addView(decorChild)
        contentView = decorChild
        decor.addView(this)
    }

    fun scrollToFinishActivity() {
        val content = contentView ?: return
        dragHelper.smoothSlideViewTo(content, content.width + shadowWidth, 0)
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enableGesture || contentView == null) return super.onInterceptTouchEvent(ev)
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableGesture || contentView == null) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        contentView?.let { it.offsetLeftAndRight(contentLeft - it.left) }
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawn = super.drawChild(canvas, child, drawingTime)
        if (child === contentView && child.left > 0) {
            val alpha = ((1f - scrollPercent) * 255).toInt().coerceIn(0, 255)
            canvas.save()
            canvas.clipRect(0, 0, child.left, height)
            canvas.drawColor(Color.argb((alpha * 0.6f).toInt(), 0, 0, 0))
            canvas.restore()
            shadow.setBounds(child.left - shadowWidth, child.top, child.left, child.bottom)
            shadow.alpha = alpha
            shadow.draw(canvas)
        }
        return drawn
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            child === contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            activity?.let { Utils.convertActivityToTranslucent(it) }
        }

        override fun getViewHorizontalDragRange(child: View): Int = 1

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(0, child.width)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            contentLeft = left
            scrollPercent = left.toFloat() / (changedView.width + shadowWidth)
            invalidate()
            val host = activity
            if (scrollPercent >= 1f && host != null && !host.isFinishing) {
                host.finish()
                host.overridePendingTransition(0, 0)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val finish = xvel > 0 || (xvel == 0f && scrollPercent > 1f / 3)
            dragHelper.settleCapturedViewAt(if (finish) releasedChild.width + shadowWidth else 0, 0)
            invalidate()
        }
    }
}
