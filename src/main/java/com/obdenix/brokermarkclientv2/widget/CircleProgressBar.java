/*
 * Draws a progress ring: a white full circle, a blue arc from the top going clockwise for progress
 * / maxProgress, and the integer percentage centred inside. Progress is not clamped, so values
 * above the maximum sweep past a full turn and show more than 100%.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 0;
    RectF oval = new RectF();
    Paint paint = new Paint();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both sides are reduced to the smaller dimension so the ring stays circular, anchored at
        // the top-left.
        int centre = getWidth();
        int centreHeight = getHeight();
        if (centre != centreHeight) {
            if (centre > centreHeight) {
                centre = centreHeight;
            } else {
                centreHeight = centre;
            }
        }

        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setColor(Color.WHITE); // 设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);
        // Stroke width and style are reset on every draw, because the text step below leaves the
        // shared paint filled with width 1.
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        // Insetting by 2, half the stroke width, keeps the 4px stroke inside the view.
        oval.left = 2;
        oval.top = 2;
        oval.right = centre - 2;
        oval.bottom = centreHeight - 2;
        canvas.drawArc(oval, -90, 360, false, paint);
        paint.setColor(Color.rgb(0x57, 0x87, 0xb6));
        canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360, false, paint);

        paint.setStrokeWidth(1);
        String percText = "";
        if (maxProgress > 0) {
            // Integer division truncates. Progress 37 of 200 gives 3700 / 200 = 18, so the text is
            // 18%, while the arc sweeps 66.6 degrees. With a maximum of 0 or less the text stays
            // empty.
            percText = progress * 100 / maxProgress + "%";
        }
        final int font = centreHeight / 4;
        paint.setTextSize(font);
        final int fontWidth = (int) paint.measureText(percText, 0,
                percText.length());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(percText, centre / 2 - fontWidth / 2, centreHeight / 2
                + font / 2, paint);

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this can be called from a worker
     * thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
