package com.obdenix.mobile.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 流式布局: lays its children out left to right and wraps them onto new lines. With a number
 * count above 0 only that many lines are shown; the children of later lines are left out.
 * The line count (the lines the children need) goes to the OnLineCountListener after layout.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface OnLineCountListener {
        fun lineCount(lineCount: Int)
    }

    private var numberCount = -1
    private var lineCountListener: OnLineCountListener? = null
    private var lineCount = 0
    private var lineCountPending = true

    /** The number of lines shown; 0 or less shows all. */
    fun setNumberCount(count: Int) {
        if (numberCount != count) {
            numberCount = count
            lineCountPending = true
            requestLayout()
        }
    }

    fun setOnLineCountListener(listener: OnLineCountListener?) {
        lineCountListener = listener
        lineCountPending = true
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        lineCountPending = true
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        lineCountPending = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lines = 0
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var shownHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lines == 0 || (lineWidth > 0 && lineWidth + w > maxLineWidth)) {
                if (lines > 0 && isLineShown(lines)) shownHeight += lineHeight
                lines++
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += w
            lineHeight = maxOf(lineHeight, h)
            if (isLineShown(lines)) usedWidth = maxOf(usedWidth, lineWidth)
        }
        if (lines > 0 && isLineShown(lines)) shownHeight += lineHeight
        if (lines != lineCount) {
            lineCount = lines
            lineCountPending = true
        }
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(shownHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var line = 0
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (line == 0 || (x > paddingLeft && x + w > maxRight)) {
                if (line > 0) y += lineHeight
                line++
                x = paddingLeft
                lineHeight = 0
            }
            if (isLineShown(line)) {
                val left = x + lp.leftMargin
                val top = y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            } else {
                child.layout(0, 0, 0, 0)
            }
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
        if (lineCountPending) {
            lineCountPending = false
            lineCountListener?.lineCount(lineCount)
        }
    }

    private fun isLineShown(line: Int) = numberCount <= 0 || line <= numberCount

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = when (p) {
        is MarginLayoutParams -> MarginLayoutParams(p)
        null -> generateDefaultLayoutParams()
        else -> MarginLayoutParams(p)
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
