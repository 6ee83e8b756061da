package com.obdenix.brokermarkclient.editImage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture drawn on with the finger: the background picture fitted into the view, the strokes
 * (pen size and colour chosen before each) and stamped pictures over it. In eraser mode a stroke
 * rubs out what was drawn (not the picture). undo() takes back the last stroke or stamp, redo()
 * puts it back; getBitmap() gives the picture with what was drawn.
 */
public class BrushView extends View {
    /** One thing drawn: a stroke (path, paint) or a stamped picture (bitmap, matrix). */
    private static final class Mark {
        final Path path;
        final Paint paint;
        final Bitmap bitmap;
        final Matrix matrix;

        Mark(Path path, Paint paint, Bitmap bitmap, Matrix matrix) {
            this.path = path;
            this.paint = paint;
            this.bitmap = bitmap;
            this.matrix = matrix;
        }

        void draw(Canvas canvas) {
            if (path != null) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }
    }

    private final List<Mark> marks = new ArrayList<>();
    private final List<Mark> undone = new ArrayList<>();
    private final RectF picture = new RectF();
    private Bitmap background;
    private Path current;
    private float penSize = 10f;
    private int penColor = Color.RED;
    private boolean eraser;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture drawn on. */
    public void setBgBitmap(Bitmap bitmap) {
        background = bitmap;
        marks.clear();
        undone.clear();
        fitPicture();
        invalidate();
    }

    public void setPenSize(float size) {
        penSize = Math.max(1f, size);
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** true: strokes rub out what was drawn. */
    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    /** Stamps the picture where the matrix (in screen coordinates) puts it. */
    public void drawBitmap(Matrix matrix, Bitmap bitmap) {
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        Matrix local = new Matrix(matrix);
        local.postTranslate(-origin[0], -origin[1]);
        marks.add(new Mark(null, null, bitmap, local));
        undone.clear();
        invalidate();
    }

    /** Takes back the last stroke or stamp. */
    public void undo() {
        if (!marks.isEmpty()) {
            undone.add(marks.remove(marks.size() - 1));
            invalidate();
        }
    }

    /** Puts back the last stroke or stamp taken back. */
    public void redo() {
        if (!undone.isEmpty()) {
            marks.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /** The picture with everything drawn on it, at the size it is shown. */
    public Bitmap getBitmap() {
        int w = Math.max(1, Math.round(picture.width()));
        int h = Math.max(1, Math.round(picture.height()));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-picture.left, -picture.top);
        drawAll(canvas);
        return result;
    }

    private void fitPicture() {
        if (background == null || getWidth() == 0 || getHeight() == 0) {
            picture.set(0, 0, getWidth(), getHeight());
            return;
        }
        float scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
        float w = background.getWidth() * scale;
        float h = background.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        picture.set(left, top, left + w, top + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    private void drawAll(Canvas canvas) {
        if (background != null) {
            canvas.drawBitmap(background, null, picture, null);
        }
        // the marks go on a layer of their own, so eraser strokes clear them and not the picture
        canvas.saveLayer(picture, null);
        for (Mark mark : marks) {
            mark.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAll(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(penSize);
                paint.setColor(penColor);
                if (eraser) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                marks.add(new Mark(current, paint, null, null));
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
