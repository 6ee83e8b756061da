// Stand-in for the QR-scanner module's viewfinder (com.mining.app.zxing), a library project that is not published.
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the preview outside a centred square and outlines the square the code goes in. */
public final class ViewfinderView extends View {
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x60000000);
        frame.setColor(0xFF00C853);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
    }

    /** Draws the viewfinder again. */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 3 / 5;
        box.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        canvas.drawRect(0, 0, w, box.top, shade);
        canvas.drawRect(0, box.top, box.left, box.bottom, shade);
        canvas.drawRect(box.right, box.top, w, box.bottom, shade);
        canvas.drawRect(0, box.bottom, w, h, shade);
        canvas.drawRect(box, frame);
    }
}
