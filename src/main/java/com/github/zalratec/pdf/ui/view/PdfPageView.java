package com.github.zalratec.pdf.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.github.zalratec.app.model.entity.BaseAnnotation;
import com.github.zalratec.app.ui.view.IBaseDocView;
import com.github.zalratec.pdf.model.Hit;
import com.github.zalratec.pdf.model.MuPDFCore;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a PDF in the reader: measured at the page's size (points), it draws the page picture
 * scaled to its bounds (re-rendered, capped at the screen's size, when its size changes) and the
 * strokes drawn on it.
 */
public class PdfPageView extends View implements IBaseDocView {
    private final MuPDFCore core;
    private int page = -1;
    private Bitmap bitmap;
    private final Rect dst = new Rect();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint inkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Strokes kept on the page. */
    private final List<Path> strokes = new ArrayList<>();
    /** Strokes drawn since the last save or cancel. */
    private final List<Path> pending = new ArrayList<>();
    private Path current;

    public PdfPageView(Context context, MuPDFCore core) {
        super(context);
        this.core = core;
        setBackgroundColor(Color.WHITE);
        inkPaint.setColor(Color.RED);
        inkPaint.setStyle(Paint.Style.STROKE);
        inkPaint.setStrokeWidth(4f);
    }

    public void setPage(int page) {
        if (this.page != page) {
            this.page = page;
            releaseBitmap();
            strokes.clear();
            pending.clear();
            requestLayout();
            invalidate();
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PointF size = page >= 0 ? core.getPageSize(page) : new PointF(1, 1);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) size.x : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) size.y : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page < 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int maxW = getResources().getDisplayMetrics().widthPixels * 2;
        float fit = Math.min(1f, (float) maxW / getWidth());
        int bw = (int) (getWidth() * fit);
        int bh = (int) (getHeight() * fit);
        if (bitmap == null || Math.abs(bitmap.getWidth() - bw) > 2 || Math.abs(bitmap.getHeight() - bh) > 2) {
            releaseBitmap();
            bitmap = core.drawPage(page, bw, bh);
        }
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        for (Path p : strokes) {
            canvas.drawPath(p, inkPaint);
        }
        for (Path p : pending) {
            canvas.drawPath(p, inkPaint);
        }
    }

    @Override
    public Hit passClickEvent(float x, float y) {
        return Hit.Nothing;
    }

    @Override
    public void selectText(float x0, float y0, float x1, float y1) {
        // page pictures carry no text layer here: nothing to select, copy or mark
    }

    @Override
    public void startDraw(float x, float y) {
        current = new Path();
        current.moveTo(x - getLeft(), y - getTop());
        pending.add(current);
        invalidate();
    }

    @Override
    public void continueDraw(float x, float y) {
        if (current != null) {
            current.lineTo(x - getLeft(), y - getTop());
            invalidate();
        }
    }

    @Override
    public void deselectText() {
    }

    @Override
    public boolean copySelection() {
        return false;
    }

    @Override
    public boolean markupSelection(BaseAnnotation.Type type) {
        return false;
    }

    @Override
    public void deselectAnnotation() {
    }

    @Override
    public void deleteSelectedAnnotation() {
    }

    @Override
    public boolean saveDraw() {
        boolean any = !pending.isEmpty();
        strokes.addAll(pending);
        pending.clear();
        current = null;
        invalidate();
        return any;
    }

    @Override
    public void cancelDraw() {
        pending.clear();
        current = null;
        invalidate();
    }

    public void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDestory() {
        releaseBitmap();
        strokes.clear();
        pending.clear();
    }
}
