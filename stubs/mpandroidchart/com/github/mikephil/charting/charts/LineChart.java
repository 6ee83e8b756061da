// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A line chart drawn plainly on a Canvas: the lines of its LineData over an x range and a y range
 * taken from the data (or set on the left axis), axis lines, grid lines, labels, a legend below,
 * and the marker at the highlighted point. It does not pan or zoom. A touch highlights the
 * nearest point while touch is enabled.
 */
public class LineChart extends View {
    private static final float GAP_DP = 4f;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private MarkerView marker;
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlighted;
    private boolean touchEnabled = true;
    private boolean drawGridBackground = true;
    private String noDataText = "";
    private float extraBottomOffset;
    private float phaseX = 1f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");

    // the layout of the last frame: content area in pixels and the value ranges it shows
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    /** Shows these lines; any highlight of the old data is dropped. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectedListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** false: touches pass through and highlight nothing. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The chart never pans; kept for callers that turn dragging off. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The chart never zooms; kept for callers that turn scaling off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The chart never zooms, so pinch zoom has no effect. */
    public void setPinchZoom(boolean enabled) {
    }

    /** true: the area behind the lines is filled light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Shown in the middle while there is no point to draw. */
    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
        invalidate();
    }

    /** Extra space (dp) kept free below the chart. */
    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp;
        invalidate();
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    /** The point nearest to a touch (nearest in x first, then in y); null when nothing is drawn. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!prepare()) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                float dx = Math.abs(xToPixel(e.getX()) - x);
                float dy = Math.abs(yToPixel(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    /** Highlights the point (null clears the highlight), telling the listener if asked. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        highlighted = highlight;
        invalidate();
        if (callListener && selectedListener != null) {
            Entry entry = highlight == null ? null : entryFor(highlight);
            if (entry == null) {
                selectedListener.onNothingSelected();
            } else {
                selectedListener.onValueSelected(entry, highlight);
            }
        }
    }

    /** Highlights the point (null clears the highlight) without telling the listener. */
    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        return true;
    }

    private Entry entryFor(Highlight h) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        Entry nearest = null;
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
            if (nearest == null || Math.abs(e.getX() - h.getX()) < Math.abs(nearest.getX() - h.getX())) {
                nearest = e;
            }
        }
        return nearest;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float xToPixel(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yToPixel(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float axisValue(int i, int count, float min, float max) {
        return min + i * (max - min) / (count - 1);
    }

    /** Works out the ranges and the content area; false when there is no point to draw. */
    private boolean prepare() {
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        boolean any = false;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                any = true;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!any) {
            return false;
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            minY = axisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            maxY = axisLeft.getAxisMaximum();
        }
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        xMin = minX;
        xMax = maxX;
        yMin = minY;
        yMax = maxY;

        float gap = dp(GAP_DP);
        textPaint.setTextSize(sp(axisLeft.getTextSize()));
        float left = getPaddingLeft() + gap;
        if (axisLeft.isDrawLabelsEnabled()) {
            left += widestLabel(axisLeft) + gap;
        }
        textPaint.setTextSize(sp(axisRight.getTextSize()));
        float right = getWidth() - getPaddingRight() - gap;
        if (axisRight.isDrawLabelsEnabled()) {
            right -= widestLabel(axisRight) + gap;
        }
        float top = getPaddingTop() + gap + textPaint.getTextSize() / 2f;
        float bottom = getHeight() - getPaddingBottom() - gap - dp(extraBottomOffset) - legendHeight();
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(sp(xAxis.getTextSize()));
            bottom -= textPaint.getTextSize() + gap;
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
        return true;
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            String label = axis.getValueFormatter().getAxisLabel(axisValue(i, count, yMin, yMax), axis);
            widest = Math.max(widest, textPaint.measureText(label));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            if (!noDataText.isEmpty()) {
                textPaint.setTextSize(sp(12f));
                textPaint.setColor(Color.GRAY);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, gridPaint);
        }
        drawAxes(canvas);
        int saved = canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawLine(canvas, data.getDataSetByIndex(i));
        }
        canvas.restoreToCount(saved);
        drawHighlight(canvas);
        drawLegend(canvas);
    }

    private void drawAxes(Canvas canvas) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.5f));
        float gap = dp(GAP_DP);
        textPaint.setColor(Color.DKGRAY);

        int yCount = axisLeft.getLabelCount();
        for (int i = 0; i < yCount; i++) {
            float value = axisValue(i, yCount, yMin, yMax);
            float py = yToPixel(value);
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                gridPaint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py, content.right, py, gridPaint);
            }
            drawYLabel(canvas, axisLeft, value, content.left - gap, py, Paint.Align.RIGHT);
            drawYLabel(canvas, axisRight, value, content.right + gap, py, Paint.Align.LEFT);
        }

        int xCount = xAxis.getLabelCount();
        textPaint.setTextSize(sp(xAxis.getTextSize()));
        for (int i = 0; i < xCount; i++) {
            float value = axisValue(i, xCount, xMin, xMax);
            float px = xToPixel(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(Color.LTGRAY);
                canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                Paint.Align align = Paint.Align.CENTER;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0) {
                    align = Paint.Align.LEFT;
                } else if (xAxis.isAvoidFirstLastClippingEnabled() && i == xCount - 1) {
                    align = Paint.Align.RIGHT;
                }
                textPaint.setTextAlign(align);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value, xAxis), px,
                        content.bottom + gap + textPaint.getTextSize(), textPaint);
            }
        }

        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(dp(1f));
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, gridPaint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, gridPaint);
        }
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setTextSize(sp(axis.getTextSize()));
        textPaint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x, y + textPaint.getTextSize() / 3f, textPaint);
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<Entry> points = new ArrayList<>();
        float lastX = xMin + phaseX * (xMax - xMin);
        for (Entry e : set.getValues()) {
            if (e.getX() <= lastX) {
                points.add(e);
            }
        }
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < points.size(); i++) {
            float px = xToPixel(points.get(i).getX());
            float py = yToPixel(points.get(i).getY());
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (prevX + px) / 2f;
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(sp(9f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        for (Entry e : points) {
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY());
            if (set.isDrawCirclesEnabled()) {
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(3f), linePaint);
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(valueFormat.format(e.getY()), px, py - dp(5f), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        Entry entry = highlighted == null ? null : entryFor(highlighted);
        if (entry == null) {
            return;
        }
        float px = xToPixel(entry.getX());
        float py = yToPixel(entry.getY());
        gridPaint.setColor(Color.rgb(255, 187, 115));
        gridPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
        if (marker != null) {
            marker.refreshContent(entry, highlighted);
            marker.draw(canvas, px, py);
        }
    }

    /** The labelled data sets, laid out in rows under the chart. */
    private List<List<ILineDataSet>> legendRows() {
        List<List<ILineDataSet>> rows = new ArrayList<>();
        if (data == null) {
            return rows;
        }
        textPaint.setTextSize(sp(11f));
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float used = 0f;
        List<ILineDataSet> row = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            float width = legendEntryWidth(set);
            if (legend.isWordWrapEnabled() && !row.isEmpty() && used + width > available) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0f;
            }
            row.add(set);
            used += width;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    private float legendEntryWidth(ILineDataSet set) {
        float box = set.getForm() == Legend.LegendForm.NONE ? 0f : dp(8f) + dp(GAP_DP);
        return box + textPaint.measureText(set.getLabel()) + dp(3 * GAP_DP);
    }

    private float legendHeight() {
        return legendRows().size() * (sp(11f) + dp(GAP_DP));
    }

    private void drawLegend(Canvas canvas) {
        List<List<ILineDataSet>> rows = legendRows();
        float lineHeight = sp(11f) + dp(GAP_DP);
        float baseline = getHeight() - getPaddingBottom() - dp(extraBottomOffset) - (rows.size() - 1) * lineHeight - dp(GAP_DP);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        for (List<ILineDataSet> row : rows) {
            float width = 0f;
            for (ILineDataSet set : row) {
                width += legendEntryWidth(set);
            }
            float x = (getWidth() - width) / 2f;
            for (ILineDataSet set : row) {
                float entryWidth = legendEntryWidth(set);
                if (set.getForm() != Legend.LegendForm.NONE) {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getColor());
                    canvas.drawRect(x, baseline - dp(8f), x + dp(8f), baseline, linePaint);
                    x += dp(8f) + dp(GAP_DP);
                }
                canvas.drawText(set.getLabel(), x, baseline, textPaint);
                x += entryWidth - (set.getForm() == Legend.LegendForm.NONE ? 0f : dp(8f) + dp(GAP_DP));
            }
            baseline += lineHeight;
        }
    }
}
