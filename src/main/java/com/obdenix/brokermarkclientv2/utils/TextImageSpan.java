/*
 * An ImageSpan that draws its drawable with the spanned text centered on top in white, and sizes
 * the line to the drawable's height.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TextImageSpan extends ImageSpan {
    private Context context;

    public TextImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = (drHeight / 2) - (fontHeight / 4);
            fm.ascent = -((drHeight / 2) + (fontHeight / 4));
            fm.top = fm.ascent;
            fm.bottom = centerY;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centers the drawable vertically in the line: top 0, bottom 80 and a drawable bottom of
        // 60 give transY 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        // The color and text size stay set on the caller's Paint; canvas.restore undoes only the
        // canvas translation.
        paint.setColor(Color.WHITE);
        String printText = text.subSequence(start, end).toString();

        paint.setTextSize(ControlsUtils.spToPx(context, 13.0F));
        float textWidth = paint.measureText(printText);
        // The baseline sits at the drawable's vertical middle plus dpToPx(context, 5), and normalX
        // centers the measured text horizontally.
        float normalY = (drawable.getBounds().bottom - drawable.getBounds().top) / 2 + drawable.getBounds().top;
        float normalX = (drawable.getBounds().right - textWidth) / 2;
        canvas.drawText(printText, normalX, normalY + ControlsUtils.dpToPx(context, 5), paint);
        // 还原画布
        canvas.restore();
    }
}
