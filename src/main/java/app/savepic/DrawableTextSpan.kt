/*
 * An ImageSpan that draws its drawable centred vertically in the line and writes the spanned
 * characters over it in white 12sp text. getSize reports the drawable's width and reshapes the
 * font metrics so the line is as tall as the drawable, and draw relies on that height when
 * centring.
 */
package app.savepic

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.obdenix.toolkit.util.DensityUtils
import com.obdenix.toolkit.util.Utils

class DrawableTextSpan(resourceId: Int) : ImageSpan(Utils.getContext(), resourceId) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        try {
            val drawable: Drawable? = drawable
            if (drawable != null) {
                canvas.save()
                // Treats bounds.bottom as the height, assuming bounds.top is 0; a 60 px line with
                // a 40 px drawable gives a 10 px offset.
                val divide =
                    (bottom - top - drawable.bounds.bottom) / 2 //drawable距顶部距离+（文字高度-drawable高度）
                val transY = (top + divide).toFloat()
                canvas.translate(x, transY)
                drawable.draw(canvas)
                paint.color = Color.WHITE
                val textContent = text?.subSequence(start, end)?.toString() ?: ""
                paint.textSize = DensityUtils.spToPx(12f).toFloat()
                val width = paint.measureText(textContent)
                var textBaseX = (drawable.bounds.right - width) / 2 //drawable的长度-文字的长度/2
                // The baseline sits 4dp below the drawable's vertical middle, measured in the
                // translated canvas.
                val textBaseY = ((drawable.bounds.bottom - drawable.bounds.top) / 2
                        + drawable.bounds.top + DensityUtils.dpToPx(4f)).toFloat()
                canvas.drawText(textContent, textBaseX, textBaseY, paint)
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable: Drawable? = drawable
        if (drawable != null) {
            val rect: Rect = drawable.bounds
            if (fm != null) {
                val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
                val fontHeight: Int = fmPaint.bottom - fmPaint.top
                val drHeight: Int = rect.bottom - rect.top
                // Splits the drawable height around the baseline: drawable 40 and font 20 give top
                // 15 and bottom 25, so ascent -25 and descent 15 span exactly 40.
                val top: Int = drHeight / 2 - fontHeight / 4
                val bottom: Int = drHeight / 2 + fontHeight / 4
                fm.top = -bottom
                fm.ascent = -bottom
                fm.bottom = top
                fm.descent = top
            }
            // The span's width is bounds.right, again assuming a left edge of 0.
            return rect.right
        }
        return 0
    }
}
