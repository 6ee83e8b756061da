package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obdenix.brokermarkclient.data.model.mystock.KDJEntity;
import com.obdenix.brokermarkclient.data.model.mystock.OHLCEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Daily K-line chart drawn on a Canvas: candles of the last bars with their MA5/MA10/MA20 lines, a
 * volume band, and a lower chart showing MACD, KDJ or RSI (a tap on the lower chart's titles picks
 * the next one). A long press shows a crosshair that follows the finger and, when call-back text is
 * on, reports the touched bar's values to the {@link ClickTextString} listener.
 */
public class KChartsView extends View {

    /** Receives the values of the bar under the crosshair; show is false when the crosshair goes. */
    public interface ClickTextString {
        void callBackText(boolean show, String date, String open, int openColor, String high, int highColor,
                          String low, int lowColor, String close, int closeColor, String change, int changeColor);
    }

    private static final int UP_COLOR = Color.parseColor("#E03C3C");
    private static final int DOWN_COLOR = Color.parseColor("#1BA557");
    private static final int FLAT_COLOR = Color.parseColor("#B0B0B0");
    private static final int GRID_COLOR = Color.parseColor("#3A3F4A");
    private static final int TEXT_COLOR = Color.parseColor("#8C8C8C");
    private static final int CROSS_COLOR = Color.parseColor("#D0D0D0");
    private static final int[] LINE_COLORS = {Color.parseColor("#F5A623"), Color.parseColor("#4A90E2"), Color.parseColor("#D05AD6")};
    private static final int[] MA_DAYS = {5, 10, 20};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float textSize;
    private final float density;

    private List<OHLCEntity> data = new ArrayList<>();
    private int showDataNum = 50;
    private int backgroundColor = Color.BLACK;
    private String[] lowerTitles = {"MACD", "KDJ", "RSI"};
    private int lowerIndex;
    private ClickTextString textListener;
    private boolean callBackText;

    private final List<double[]> maLines = new ArrayList<>();
    private double[] dif = new double[0];
    private double[] dea = new double[0];
    private double[] macd = new double[0];
    private double[] kValues = new double[0];
    private double[] dValues = new double[0];
    private double[] jValues = new double[0];
    private final List<double[]> rsiLines = new ArrayList<>();

    /** Index (into data) of the bar under the crosshair, or -1. */
    private int touchIndex = -1;
    private float touchY;

    // Areas computed in onDraw.
    private float chartLeft;
    private float chartRight;
    private float upperTop;
    private float upperBottom;
    private float volumeTop;
    private float volumeBottom;
    private float lowerTitleTop;
    private float lowerTop;
    private float lowerBottom;

    public KChartsView(Context context) {
        this(context, null);
    }

    public KChartsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KChartsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    }

    /** Number of bars shown at once (the newest ones). */
    public void setmShowDataNum(int num) {
        this.showDataNum = Math.max(1, num);
        invalidate();
    }

    public void setTextStringListener(ClickTextString listener) {
        this.textListener = listener;
    }

    /** Whether the touched bar's values are reported to the listener. */
    public void setCallBackText(boolean callBackText) {
        this.callBackText = callBackText;
    }

    public void setBackGround(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    /** Bars oldest first. */
    public void setOHLCData(List<OHLCEntity> entities) {
        data = entities == null ? new ArrayList<OHLCEntity>() : new ArrayList<>(entities);
        touchIndex = -1;
        computeIndicators();
        invalidate();
    }

    public void setLowerChartTabTitles(String[] titles) {
        if (titles != null && titles.length > 0) {
            lowerTitles = titles;
            lowerIndex = Math.min(lowerIndex, titles.length - 1);
        }
        invalidate();
    }

    // ---- indicators ----

    private void computeIndicators() {
        int n = data.size();
        maLines.clear();
        for (int days : MA_DAYS) {
            double[] ma = new double[n];
            double sum = 0;
            for (int i = 0; i < n; i++) {
                sum += data.get(i).getClose();
                if (i >= days) {
                    sum -= data.get(i - days).getClose();
                }
                ma[i] = i >= days - 1 ? sum / days : Double.NaN;
            }
            maLines.add(ma);
        }

        // MACD 12/26/9: DIF = EMA12 - EMA26, DEA = EMA9 of DIF, bar = 2 * (DIF - DEA).
        dif = new double[n];
        dea = new double[n];
        macd = new double[n];
        double ema12 = 0;
        double ema26 = 0;
        for (int i = 0; i < n; i++) {
            double close = data.get(i).getClose();
            if (i == 0) {
                ema12 = close;
                ema26 = close;
            } else {
                ema12 = ema12 * 11 / 13 + close * 2 / 13;
                ema26 = ema26 * 25 / 27 + close * 2 / 27;
            }
            dif[i] = ema12 - ema26;
            dea[i] = i == 0 ? 0 : dea[i - 1] * 8 / 10 + dif[i] * 2 / 10;
            macd[i] = 2 * (dif[i] - dea[i]);
        }

        // KDJEntity reads its rows newest first.
        List<OHLCEntity> newestFirst = new ArrayList<>(data);
        Collections.reverse(newestFirst);
        KDJEntity kdj = new KDJEntity(newestFirst);
        kValues = reversed(kdj.getK());
        dValues = reversed(kdj.getD());
        jValues = reversed(kdj.getJ());

        // RSI 6/12/24 with smoothed average gains and losses.
        rsiLines.clear();
        for (int days : new int[]{6, 12, 24}) {
            double[] rsi = new double[n];
            double gain = 0;
            double loss = 0;
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    rsi[i] = Double.NaN;
                    continue;
                }
                double change = data.get(i).getClose() - data.get(i - 1).getClose();
                gain = (gain * (days - 1) + Math.max(change, 0)) / days;
                loss = (loss * (days - 1) + Math.max(-change, 0)) / days;
                rsi[i] = gain + loss == 0 ? 50 : gain / (gain + loss) * 100;
            }
            rsiLines.add(rsi);
        }
    }

    private static double[] reversed(List<Double> values) {
        int size = values.size();
        double[] out = new double[size];
        for (int i = 0; i < size; i++) {
            out[i] = values.get(size - 1 - i);
        }
        return out;
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (240 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int firstIndex() {
        return Math.max(0, data.size() - showDataNum);
    }

    private float barWidth() {
        return (chartRight - chartLeft) / showDataNum;
    }

    private float xOf(int index) {
        return chartLeft + (index - firstIndex() + 0.5f) * barWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        paint.setTextSize(textSize);
        float lineHeight = textSize * 1.4f;
        float height = getHeight();
        chartLeft = getPaddingLeft() + 2 * density;
        chartRight = getWidth() - getPaddingRight() - 2 * density;
        upperTop = getPaddingTop() + lineHeight;
        upperBottom = upperTop + (height - getPaddingTop() - getPaddingBottom()) * 0.52f;
        volumeTop = upperBottom + lineHeight;
        volumeBottom = volumeTop + (height - getPaddingTop() - getPaddingBottom()) * 0.12f;
        lowerTitleTop = volumeBottom + 2 * density;
        lowerTop = lowerTitleTop + lineHeight;
        lowerBottom = height - getPaddingBottom() - 1;

        drawFrame(canvas, upperTop, upperBottom);
        drawFrame(canvas, volumeTop, volumeBottom);
        drawFrame(canvas, lowerTop, lowerBottom);
        drawLowerTitles(canvas);
        if (data.isEmpty()) {
            return;
        }
        int first = firstIndex();
        int last = data.size() - 1;
        drawCandles(canvas, first, last);
        drawVolume(canvas, first, last);
        drawLower(canvas, first, last);
        drawMaTitles(canvas, touchIndex >= 0 ? touchIndex : last);
        drawCrosshair(canvas);
    }

    private void drawFrame(Canvas canvas, float top, float bottom) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        canvas.drawRect(chartLeft, top, chartRight, bottom, paint);
        float middle = (top + bottom) / 2;
        canvas.drawLine(chartLeft, middle, chartRight, middle, paint);
    }

    private void drawLowerTitles(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        float x = chartLeft;
        float baseline = lowerTitleTop + textSize;
        for (int i = 0; i < lowerTitles.length; i++) {
            paint.setColor(i == lowerIndex ? Color.WHITE : TEXT_COLOR);
            paint.setFakeBoldText(i == lowerIndex);
            canvas.drawText(lowerTitles[i], x, baseline, paint);
            x += paint.measureText(lowerTitles[i]) + 12 * density;
        }
        paint.setFakeBoldText(false);
    }

    private void drawCandles(Canvas canvas, int first, int last) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            OHLCEntity e = data.get(i);
            max = Math.max(max, e.getHigh());
            min = Math.min(min, e.getLow());
            for (double[] ma : maLines) {
                if (!Double.isNaN(ma[i])) {
                    max = Math.max(max, ma[i]);
                    min = Math.min(min, ma[i]);
                }
            }
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        float bar = barWidth();
        float body = Math.max(1, bar * 0.7f);
        paint.setStrokeWidth(Math.max(1, density));
        for (int i = first; i <= last; i++) {
            OHLCEntity e = data.get(i);
            int color = e.getClose() > e.getOpen() ? UP_COLOR : e.getClose() < e.getOpen() ? DOWN_COLOR : FLAT_COLOR;
            paint.setColor(color);
            float x = xOf(i);
            canvas.drawLine(x, yOf(e.getHigh(), max, min, upperTop, upperBottom), x, yOf(e.getLow(), max, min, upperTop, upperBottom), paint);
            float top = yOf(Math.max(e.getOpen(), e.getClose()), max, min, upperTop, upperBottom);
            float bottom = yOf(Math.min(e.getOpen(), e.getClose()), max, min, upperTop, upperBottom);
            paint.setStyle(e.getClose() > e.getOpen() ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawRect(x - body / 2, top, x + body / 2, Math.max(bottom, top + 1), paint);
        }
        for (int m = 0; m < maLines.size(); m++) {
            drawLine(canvas, maLines.get(m), first, last, max, min, upperTop, upperBottom, LINE_COLORS[m]);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(format(max), chartLeft + 2 * density, upperTop + textSize, paint);
        canvas.drawText(format(min), chartLeft + 2 * density, upperBottom - 2 * density, paint);
        String firstDate = date(first);
        String lastDate = date(last);
        canvas.drawText(firstDate, chartLeft, upperBottom + textSize + 2 * density, paint);
        canvas.drawText(lastDate, chartRight - paint.measureText(lastDate), upperBottom + textSize + 2 * density, paint);
    }

    private void drawVolume(Canvas canvas, int first, int last) {
        double max = 0;
        for (int i = first; i <= last; i++) {
            max = Math.max(max, data.get(i).getVolume());
        }
        if (max <= 0) {
            return;
        }
        float body = Math.max(1, barWidth() * 0.7f);
        paint.setStyle(Paint.Style.FILL);
        for (int i = first; i <= last; i++) {
            OHLCEntity e = data.get(i);
            paint.setColor(e.getClose() >= e.getOpen() ? UP_COLOR : DOWN_COLOR);
            float x = xOf(i);
            canvas.drawRect(x - body / 2, yOf(e.getVolume(), max, 0, volumeTop, volumeBottom), x + body / 2, volumeBottom, paint);
        }
    }

    private void drawLower(Canvas canvas, int first, int last) {
        String title = lowerTitles[lowerIndex].toUpperCase(Locale.ROOT);
        List<double[]> lines = new ArrayList<>();
        double[] bars = null;
        if (title.contains("KDJ")) {
            lines.add(kValues);
            lines.add(dValues);
            lines.add(jValues);
        } else if (title.contains("RSI")) {
            lines.addAll(rsiLines);
        } else {
            lines.add(dif);
            lines.add(dea);
            bars = macd;
        }
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        List<double[]> all = new ArrayList<>(lines);
        if (bars != null) {
            all.add(bars);
        }
        for (double[] values : all) {
            for (int i = first; i <= last && i < values.length; i++) {
                if (!Double.isNaN(values[i])) {
                    max = Math.max(max, values[i]);
                    min = Math.min(min, values[i]);
                }
            }
        }
        if (max < min) {
            return;
        }
        if (bars != null) {
            // Keep zero inside the range, so MACD bars grow from a zero line.
            max = Math.max(max, 0);
            min = Math.min(min, 0);
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        if (bars != null) {
            float zero = yOf(0, max, min, lowerTop, lowerBottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(Math.max(1, density));
            for (int i = first; i <= last; i++) {
                paint.setColor(bars[i] >= 0 ? UP_COLOR : DOWN_COLOR);
                float x = xOf(i);
                canvas.drawLine(x, zero, x, yOf(bars[i], max, min, lowerTop, lowerBottom), paint);
            }
        }
        for (int l = 0; l < lines.size(); l++) {
            drawLine(canvas, lines.get(l), first, last, max, min, lowerTop, lowerBottom, LINE_COLORS[l % LINE_COLORS.length]);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(format(max), chartLeft + 2 * density, lowerTop + textSize, paint);
        canvas.drawText(format(min), chartLeft + 2 * density, lowerBottom - 2 * density, paint);
    }

    private void drawLine(Canvas canvas, double[] values, int first, int last, double max, double min,
                          float top, float bottom, int color) {
        path.reset();
        boolean started = false;
        for (int i = first; i <= last && i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                continue;
            }
            float x = xOf(i);
            float y = yOf(values[i], max, min, top, bottom);
            if (started) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                started = true;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, density));
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private void drawMaTitles(Canvas canvas, int index) {
        paint.setStyle(Paint.Style.FILL);
        float x = chartLeft;
        float baseline = upperTop - textSize * 0.4f;
        for (int m = 0; m < maLines.size(); m++) {
            double value = maLines.get(m)[index];
            String text = "MA" + MA_DAYS[m] + ":" + (Double.isNaN(value) ? "--" : format(value));
            paint.setColor(LINE_COLORS[m]);
            canvas.drawText(text, x, baseline, paint);
            x += paint.measureText(text) + 8 * density;
        }
    }

    private void drawCrosshair(Canvas canvas) {
        if (touchIndex < 0 || touchIndex >= data.size()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(CROSS_COLOR);
        float x = xOf(touchIndex);
        canvas.drawLine(x, upperTop, x, lowerBottom, paint);
        float y = Math.max(upperTop, Math.min(upperBottom, touchY));
        canvas.drawLine(chartLeft, y, chartRight, y, paint);
    }

    private static float yOf(double value, double max, double min, float top, float bottom) {
        return (float) (bottom - (value - min) / (max - min) * (bottom - top));
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private String date(int index) {
        String date = data.get(index).getDate();
        return date == null ? "" : date;
    }

    // ---- touch ----

    private float downX;
    private float downY;
    private boolean crosshairOn;
    private MotionEvent pendingEvent;

    /** A long press turns the crosshair on; until then a drag belongs to the scrolling parent. */
    private final Runnable startCrosshair = new Runnable() {
        @Override
        public void run() {
            if (pendingEvent == null) {
                return;
            }
            crosshairOn = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            moveCrosshair(pendingEvent);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getY() >= lowerTitleTop && event.getY() < lowerTop) {
                    lowerIndex = (lowerIndex + 1) % lowerTitles.length;
                    invalidate();
                    return false;
                }
                if (data.isEmpty()) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                clearPending();
                pendingEvent = MotionEvent.obtain(event);
                postDelayed(startCrosshair, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (crosshairOn) {
                    moveCrosshair(event);
                } else if (Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    clearPending();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearPending();
                if (crosshairOn) {
                    crosshairOn = false;
                    touchIndex = -1;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (callBackText && textListener != null) {
                        textListener.callBackText(false, "", "", FLAT_COLOR, "", FLAT_COLOR, "", FLAT_COLOR, "", FLAT_COLOR, "", FLAT_COLOR);
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void clearPending() {
        removeCallbacks(startCrosshair);
        if (pendingEvent != null) {
            pendingEvent.recycle();
            pendingEvent = null;
        }
    }

    private void moveCrosshair(MotionEvent event) {
        int index = firstIndex() + (int) ((event.getX() - chartLeft) / barWidth());
        index = Math.max(firstIndex(), Math.min(data.size() - 1, index));
        touchY = event.getY();
        if (index != touchIndex) {
            touchIndex = index;
            reportTouched();
        }
        invalidate();
    }

    private void reportTouched() {
        if (!callBackText || textListener == null) {
            return;
        }
        OHLCEntity e = data.get(touchIndex);
        double previousClose = touchIndex > 0 ? data.get(touchIndex - 1).getClose() : e.getOpen();
        String change = previousClose == 0 ? "--"
                : String.format(Locale.ROOT, "%.2f%%", (e.getClose() - previousClose) / previousClose * 100);
        textListener.callBackText(true, date(touchIndex),
                format(e.getOpen()), colorAgainst(e.getOpen(), previousClose),
                format(e.getHigh()), colorAgainst(e.getHigh(), previousClose),
                format(e.getLow()), colorAgainst(e.getLow(), previousClose),
                format(e.getClose()), colorAgainst(e.getClose(), previousClose),
                change, colorAgainst(e.getClose(), previousClose));
    }

    private static int colorAgainst(double value, double reference) {
        return value > reference ? UP_COLOR : value < reference ? DOWN_COLOR : FLAT_COLOR;
    }
}
