package com.obdenix.mobile.baseui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 水印: lays a repeated, slanted, faint text (e.g. the user's name) over a page.
 */
class WaterMarkUtils {

    /**
     * Returns a container holding the view with the watermark text over it, or the view itself
     * when the message is empty. The watermark takes no touches.
     */
    fun setWaterMark(view: View, context: Context, message: String?): View {
        if (message.isNullOrEmpty()) {
            return view
        }
        val container = FrameLayout(context)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        container.addView(view, FrameLayout.LayoutParams(match, match))
        container.addView(WaterMarkView(context, message), FrameLayout.LayoutParams(match, match))
        return container
    }

    private class WaterMarkView(context: Context, private val text: String) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(0x22, 0x80, 0x80, 0x80)
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        }
        private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)

        init {
            isClickable = false
            isFocusable = false
        }

        override fun onDraw(canvas: Canvas) {
            val diagonal = Math.hypot(width.toDouble(), height.toDouble()).toFloat()
            val stepX = paint.measureText(text) + gap
            val stepY = paint.textSize + gap
            canvas.save()
            canvas.rotate(-30f, width / 2f, height / 2f)
            var y = (height - diagonal) / 2
            while (y < (height + diagonal) / 2) {
                var x = (width - diagonal) / 2
                while (x < (width + diagonal) / 2) {
                    canvas.drawText(text, x, y, paint)
                    x += stepX
                }
                y += stepY
            }
            canvas.restore()
        }
    }
}
