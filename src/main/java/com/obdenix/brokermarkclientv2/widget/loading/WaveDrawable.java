package com.obdenix.brokermarkclientv2.widget.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The loading picture: the image drawn grey, filled with its colours up to a wavy line; the level
 * (0..10000) sets how high the fill stands, and while indeterminate the fill rises and falls on its
 * own while the wave moves.
 */
public class WaveDrawable extends Drawable implements Animatable, Runnable {

    private final Bitmap bitmap;
    private final Paint grayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path wave = new Path();
    private int amplitude = 10;
    private int waveLength = 100;
    private int speed = 2;
    private float offset;
    private boolean indeterminate;
    private boolean running;
    private float progress;

    public WaveDrawable(Context context, int imageRes) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), imageRes);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        grayPaint.setAlpha(90);
    }

    public void setWaveAmplitude(int amplitude) {
        this.amplitude = Math.max(0, amplitude);
    }

    public void setWaveLength(int length) {
        this.waveLength = Math.max(1, length);
    }

    public void setWaveSpeed(int speed) {
        this.speed = speed;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        progress = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bitmap == null || bounds.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, bounds, grayPaint);
        float fill = indeterminate ? (float) (0.5 + 0.5 * Math.sin(SystemClock.uptimeMillis() / 600.0)) : progress;
        float top = bounds.bottom - bounds.height() * fill;
        wave.reset();
        wave.moveTo(bounds.left, bounds.bottom);
        for (int x = bounds.left; x <= bounds.right; x += 4) {
            float y = top + (float) (amplitude * Math.sin(2 * Math.PI * (x + offset) / waveLength));
            wave.lineTo(x, y);
        }
        wave.lineTo(bounds.right, bounds.bottom);
        wave.close();
        int save = canvas.save();
        canvas.clipPath(wave);
        canvas.drawBitmap(bitmap, null, bounds, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        offset += speed;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
