/*
 * Draws a one-day intraday chart on top of the grid its parent class paints. The upper chart holds
 * a price line with a filled area beneath it and an average-price line. The lower half of the
 * lower chart holds red and green volume bars, and text labels sit on the left, right and bottom.
 * Callers pass in the point list, label arrays and bottom dates through setters, then request a
 * redraw, and every onDraw pass reads those fields. Drawing the price line records each point's x
 * position and the last x, which touch handling uses to place a crosshair and value box on the
 * point nearest the finger. Morning and afternoon sessions are joined into one continuous x axis,
 * using session bounds taken from the first point.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.widget.GridChart;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneStockGridChart extends GridChart {

    private boolean firstPage = true;
    /**
     * Points used by the price line, the average line, the volume bars and the touch box; every
     * index stored in pointIndexMap refers to this list.
     */
    private List<PathDao> kybListData;
    private List<PathDao> kybOriginalListData;
    private Paint pRect;
    private Paint balancePaint;
    private Paint scalePaint;
    private float otherViewHeight;
    /**
     * Pixel x of the last price point, set while drawing the price line; touches to its right are
     * ignored, and while it is still 0 any touch with x above 0 is rejected.
     */
    private long maxX;
    private int buleColor;
    private float curveSpacing;
    /**
     * Maps each price point's pixel x to its index in kybListData; filled by drawListLines and
     * scanned by drawDetails. When two points share one x, the later index replaces the earlier.
     */
    private Map<Float, Integer> pointIndexMap = new HashMap<>();
    private String[] leftTitle;
    private String[] rightTitle;
    private String[] bottomLeftTitle;
    private String[] bottomDateArr;
    private String[] OriginalBottomDateArr;
    private float oldSpaceNumber;
    private int scaleValueSpacing;
    private int scaleValueSpacingR;
    /**
     * Last x from a down or move event; it positions both the crosshair and the value box.
     */
    private float touchX;
    /**
     * Set while a finger is down inside the plotted range; onDraw draws the value box only while
     * it is true.
     */
    private boolean showDetails;
    private Context context;
    private boolean isTouchData;
    private Map<String, Map<String, Object>> gemMapData;
    private Map<String, Map<String, Object>> szMapData;
    private TouchBarListener touchBarListener;

    public OneStockGridChart(Context context) {
        super(context);
        init(context);
    }

    public OneStockGridChart(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init(context);
    }

    public OneStockGridChart(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init(context);

    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setTouchBarListener(TouchBarListener touchBarListener) {
        this.touchBarListener = touchBarListener;
    }

    public interface TouchBarListener {
        void touchBarClick(float x, float y);
    }

    /**
     * Sets up the shared paints and resets label and touch state; each constructor runs it after
     * the superclass constructor.
     */
    private void init(Context context) {
        this.context = context;
        buleColor = context.getResources().getColor(R.color.color_7cb5ed);
        balancePaint = new Paint();
        balancePaint.setAlpha(127);
        balancePaint.setStrokeWidth(4);
        balancePaint.setColor(buleColor);
        balancePaint.setAntiAlias(true);
        balancePaint.setStrokeJoin(Paint.Join.ROUND);

        scalePaint = new Paint();
        scalePaint.setColor(Color.GRAY);
        scalePaint.setTextSize(22);
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeJoin(Paint.Join.ROUND);


        // Fill paint for the closed area beneath the price line.
        pRect = new Paint();
        pRect.setColor(MyApplication.getAppContext().getResources().getColor(R.color.bule_content_traspant));
        pRect.setAntiAlias(true);
        pRect.setStrokeJoin(Paint.Join.ROUND);

        leftTitle = null;
        rightTitle = null;
        touchX = 0;
        showDetails = false;
        otherViewHeight = 0;
        curveSpacing = 60;
    }

    /**
     * Draws data over the grid in a fixed order: left labels and dates, price and average lines,
     * right labels, divider and volume bars, and last the touch box so it lies on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);//先绘制网格


        // Any exception is printed and the rest of this pass is skipped, so a malformed array
        // leaves a partly drawn chart instead of a crash.
        try {
            // The label methods index getLongitudeNum() + 2 entries, so shorter or null arrays are
            // simply not drawn.
            if (leftTitle != null && leftTitle.length >= getLongitudeNum() + 2) {
                drawNumerical(canvas);
            }
            // Drawing the price line refills pointIndexMap and maxX, which drawDetails reads later
            // in this same pass and onTouchEvent reads on the next touch.
            drawLines(canvas);

            if (rightTitle != null && rightTitle.length >= getLongitudeNum() + 2) {
                drawRightNumerical(canvas);
            }

            drawScroll(canvas);

            if (showDetails) {
                drawDetails(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制红绿柱
     *
     * @param canvas
     */
    private void drawScroll(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(127);
        paint.setTextSize(12);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        //分界线
        int spaceNumber = (getViewWidth() - getMarginLeft() - getMarginRight()) / 2;
        // Vertical divider at the horizontal middle of the plot, from the middle of the lower
        // chart to the bottom of the view; for a 600 px view with 50 px margins on each side,
        // spaceNumber is 250 and the line sits at x = 301.
        canvas.drawLine(getMarginLeft() + 1 + spaceNumber, getmUperChartHeight() + getmLowerChartHeight() / 2.0f + 1,
                getMarginLeft() + spaceNumber + 1, getViewHeight() - 1, paint);

        Rect rectBottom = new Rect();
        // Only the first two labels are drawn, so the array needs at least two entries; the widest
        // label's bounds give the text height that pushes the first one down.
        if (bottomLeftTitle != null) {
            float miWidth = 0;
            for (String str : bottomLeftTitle) {
                float width = scalePaint.measureText(str);

                if (width > miWidth) {

                    scalePaint.getTextBounds(str, 0, str.length(), rectBottom);
                    miWidth = width;

                }
            }
            for (int i = 0; i < 2; i++) {
                int hit = 0;
                if (i == 0) {
                    hit = (int) rectBottom.height();
                }
                String str = bottomLeftTitle[i];
                if (i == 0) {
                    // The first label starts so the widest label would end 10 px left of the plot,
                    // at the middle of the lower chart; the second sits 5 px above the bottom
                    // edge.
                    canvas.drawText(str, getMarginLeft() - miWidth - 10, getmUperChartHeight() + getmLowerChartHeight() / 2.0f + hit, scalePaint);
                } else {
                    canvas.drawText(str, getMarginLeft() - 20, getViewHeight() - hit - 5, scalePaint);
                }

            }
        }

        // Volume bars are drawn last here, so they paint over the divider.
        drawRect(canvas);

    }

    /**
     * 绘制价格线和均价线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        int blueColor = context.getResources().getColor(R.color.bule_rehabilitation);
        drawListLines(kybListData, canvas, blueColor, 1);
        int yellowColor = context.getResources().getColor(R.color.yellow_stock);
        drawListLines(kybListData, canvas, yellowColor, 2);
    }


    /**
     * 绘制折线
     *
     * @param list
     * @param canvas
     * @param color
     * @param isSave 1:绘制价格线并存下所有点的坐标, 2:绘制均价线
     */
    private void drawListLines(List<PathDao> list, Canvas canvas, int color, int isSave) {
        // A null or empty list draws nothing and leaves pointIndexMap and maxX as they were.
        if (list != null && list.size() > 0) {
            // Session bounds come only from the first point and apply to every point in the list.
            PathDao pDao = list.get(0);
            long startNine = pDao.getNineTime();
            long endEleven = pDao.getElevenTime();
            long startOne = pDao.getOneTime();
            long endThree = pDao.getThreeTime();

            Path path = new Path();
            Path path1 = new Path();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (pointIndexMap == null) pointIndexMap = new HashMap<>();
            int weight = getViewWidth() - getMarginLeft() - getMarginRight();
            // Total trading time across both sessions; the gap between them takes no width.
            long timeL = endEleven - startNine + endThree - startOne;
            long x;
            long bx = getMarginLeft();

            for (int i = 0; i < list.size(); i++) {
                pDao = list.get(i);
                long time = pDao.getTime();
                x = 0;
                // Morning times map from the left edge, and afternoon times are shifted right by
                // the morning's length. Example: 480 px width, 120-unit morning and afternoon, a
                // time 60 units into the afternoon gives 480 * (60 + 120) / 240 = 360 px. Times
                // outside both sessions keep x = 0 and land on the left margin.
                if (time >= startNine && time <= endEleven) {
                    x = weight * (time - startNine) / timeL;
                }

                if (time >= startOne && time <= endThree) {
                    x = weight * (time - startOne + endEleven - startNine) / timeL;
                }
                x += getMarginLeft();
                // bx keeps the first point's x so the fill can close back to where the line began.
                if (i == 0) {
                    bx = x;
                }
                float y;
                if (isSave == 1) {
                    // The percent is a fraction of the upper chart height measured down from the
                    // top, so 0 is its top edge and 1 its bottom edge.
                    y = getmUperChartHeight() * pDao.getPercent();
                    if (i == 0) {
                        path.moveTo(x, y);
                        path1.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                        path1.lineTo(x, y);
                    }
                    // At the last point path1 drops to the bottom of the upper chart and runs back
                    // to the first x, so closing it gives the area under the line.
                    if (i == list.size() - 1) {
                        maxX = x;
                        path1.lineTo(x, getmUperChartHeight());
                        path1.lineTo(bx, getmUperChartHeight());
                    }
                    // The key is this truncated x. A touch finds the point whose stored x is
                    // nearest to it.
                    pointIndexMap.put(Tool.getInstance().parseFloat(Long.valueOf(x)), i);
                } else if (isSave == 2) {
                    // The average line uses the same x mapping with avgPercent and stores nothing.
                    y = getmUperChartHeight() * pDao.getAvgPercent();
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }

            }
            canvas.drawPath(path, paint);
            // The fill is drawn after the stroked price line, so pRect paints over it.
            if (isSave == 1) {
                path1.close();
                canvas.drawPath(path1, pRect);
            }

        }
    }

    /**
     * 左侧显示的标记数据
     *
     * @param canvas
     */
    private void drawNumerical(Canvas canvas) {
        // The widest label's bounds give both the shared x offset and the height that moves the
        // first label below the top edge.
        Rect rectPercent = new Rect();
        float maxWidth = 0f;
        for (String str : leftTitle) {
            float width = scalePaint.measureText(str);

            if (width > maxWidth) {

                scalePaint.getTextBounds(str, 0, str.length(), rectPercent);
                maxWidth = width;

            }
        }
        int yNum = getLongitudeNum() + 2;
        for (int i = 0; i < yNum; i++) {
            int hit = 0;
            if (i == 0) {
                hit = rectPercent.height();
            }

            // Labels go at y = i times the latitude spacing, all starting at one x chosen so the
            // widest ends 10 px left of the plot.
            canvas.drawText(leftTitle[i], getMarginLeft() - maxWidth - 10, getLatitudeSpacing() * i + hit, scalePaint);
        }
        //底部日期


        int iNum = 3;
        // Three dates sit at the left edge, middle and right edge of the plot, so
        // getBottomDateArr() needs at least three entries. The middle one shifts left by the
        // sample text's full width and the last by half of it. For a 500 px plot and 60 px sample
        // they start at margin, margin + 190 and margin + 470.
        int spaceNumber = (getViewWidth() - getMarginLeft() - getMarginRight()) / (iNum - 1);
        // rectPercent is reused for the bounds of a fixed four-character sample, and the date
        // row's baseline sits 10 px plus that height below the upper chart.
        scalePaint.getTextBounds("日.月份", 0, 4, rectPercent);
        for (int i = 0; i < iNum; i++) {
            if (i == 0) {
                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + i * spaceNumber
                        , getmUperChartHeight() + 10 + rectPercent.height(), scalePaint);
            } else if (i == 1) {

                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + i * spaceNumber - rectPercent.width()
                        , getmUperChartHeight() + 10 + rectPercent.height(), scalePaint);

            } else {
                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + i * spaceNumber - rectPercent.width() / 2
                        , getmUperChartHeight() + 10 + rectPercent.height(), scalePaint);

            }
        }
    }


    /**
     * 右侧显示的标记
     *
     * @param canvas
     */
    private void drawRightNumerical(Canvas canvas) {
        Rect rectPercent = new Rect();
        float maxWidth = 0f;
        for (String str : rightTitle) {
            float width = scalePaint.measureText(str);

            if (width > maxWidth) {

                scalePaint.getTextBounds(str, 0, str.length(), rectPercent);
                maxWidth = width;

            }
        }
        int yNum = getLongitudeNum() + 2;
        for (int i = 0; i < yNum; i++) {
            int hit = 0;
            if (i == 0) {
                hit = rectPercent.height();
            }

            // Mirrors the left labels: all start at one x, so the widest ends 10 px inside the
            // view's right edge.
            canvas.drawText(rightTitle[i], getViewWidth() - maxWidth - 10, getLatitudeSpacing() * i + hit, scalePaint);
        }

    }

    /**
     * Draws one bar per non-zero-volume point, packed left to right in equal slots whose width
     * spreads the elapsed trading time over the number of bars.
     */
    private void drawRect(Canvas canvas) {
        if (kybListData != null && kybListData.size() != 0) {
            List<PathDao> listRect = handleData();
            // When every point has zero volume the full list is used, but each bar then has zero
            // height and none is drawn.
            if (listRect == null || listRect.size() == 0) {
                listRect = kybListData;
            }

            PathDao pDao = listRect.get(0);
            if (pDao == null) return;
            long startNine = pDao.getNineTime();
            long endEleven = pDao.getElevenTime();
            long startOne = pDao.getOneTime();
            long endThree = pDao.getThreeTime();
            long endTime = listRect.get(listRect.size() - 1).getTime();
            int weight = getViewWidth() - getMarginLeft() - getMarginRight();
            float averageWidth = 0;
            // Pixels per time unit, found by dividing the width by a fixed constant instead of the
            // session length used for the lines.
            float averageUnit = weight / 1.44E07F;
            // The slot width is the pixel span up to the last point divided by the bar count. With
            // averageUnit 0.001 and 240000 units elapsed over 60 bars, each slot is 4 px.
            if (endTime >= startNine && endTime <= endEleven) {
                averageWidth = averageUnit * (endTime - startNine) / listRect.size();
            }
            if (endTime >= startOne && endTime <= endThree) {
                averageWidth = averageUnit * (endTime - startOne + endEleven - startNine) / listRect.size();
            }

            // If the last time falls outside both sessions the width stays 0, so the full plot
            // width is split evenly among the bars.
            if (averageWidth == 0) {
                averageWidth = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / listRect.size();
            }

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(1.0f);
            paint.setAntiAlias(true);
            int redColor = getResources().getColor(R.color.stockRedColor);
            int greenColor = getResources().getColor(R.color.stock_green);
            int maxNum = 0;
            for (int i = 0; i < listRect.size(); i++) {
                pDao = listRect.get(i);
                // 只有实际绘制了柱子才占用下一个位置
                int nextNum = maxNum + 1;
                // Bar n, counting from 1, is centred n slot widths right of the left margin; with
                // 4 px slots the first spans margin + 2 to margin + 6.
                float startX = averageWidth * nextNum - averageWidth / 2.0f + getMarginLeft();
                float startY = getViewHeight();
                float endX = averageWidth * nextNum + averageWidth / 2.0f + getMarginLeft();
                float numPercent = 0;
                // Volume is scaled against the point's own maximum, and a zero maximum leaves the
                // bar at zero height.
                if (pDao.getVolumeMax() != 0) {
                    numPercent = pDao.getVolume() / pDao.getVolumeMax();
                }
                // Full volume reaches half of the lower chart's height above the bottom of the
                // view.
                float endY = getViewHeight() - numPercent * getmLowerChartHeight() / 2.0f;
                if (endY != startY) {
                    int color;
                    if (pDao.isVolumeRise()) {
                        color = redColor;
                    } else {
                        color = greenColor;
                    }
                    paint.setColor(color);
                    canvas.drawRect(startX, endY, endX, startY, paint);
                    maxNum = nextNum;
                }

            }
        }
    }

    /**
     * Returns a new list of the points with non-zero volume, in their order, or null when
     * kybListData is null or empty.
     */
    private List<PathDao> handleData() {
        if (kybListData != null && kybListData.size() != 0) {
            List<PathDao> list = new ArrayList<>();
            for (PathDao p : kybListData) {
                if (p.getVolume() != 0) {
                    list.add(p);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 绘制点信息
     *
     * @param canvas
     */
    private void drawDetails(Canvas canvas) {
        // Draws a crosshair and a value box for the price point whose stored x is nearest to
        // touchX.
        try {
            int index = -1;
            // Nearest-x lookup. When no point is stored, the box is not drawn.
            float best = Float.MAX_VALUE;
            if (pointIndexMap != null) {
                for (Map.Entry<Float, Integer> entry : pointIndexMap.entrySet()) {
                    float d = Math.abs(entry.getKey() - touchX);
                    if (d < best && entry.getValue() != null) {
                        best = d;
                        index = entry.getValue();
                    }
                }
            }
            if (kybListData == null || index < 0 || index >= kybListData.size()) return;
            int weight = getViewWidth() - getMarginLeft() - getMarginRight();
            // The box is eight title-size units plus 7 px wide and starts 7 px right of the touch.
            // If that would pass the plot's right edge it moves left by its width plus 5 px.
            // Example: size 20 gives width 167, and a touch at 500 with the edge at 550 puts the
            // box from 335 to 495.
            float with = DEFAULT_AXIS_TITLE_SIZE * 8 + 7;
            float height = DEFAULT_AXIS_TITLE_SIZE + 11;
            float corOf = 0;
            if (touchX + with > getMarginLeft() + weight) {
                corOf = with + 5;
            }
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            // A gray vertical line at the touch spans the whole upper chart.
            canvas.drawLine(touchX, 1, touchX, getmUperChartHeight(), paint);

            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Translucent white fill first, then a blue outline drawn as four separate lines on
            // the same corners.
            canvas.drawRect(touchX + 7 - corOf, 7, touchX + with - corOf, height, paint);

            paint = new Paint();
            paint.setColor(buleColor);
            paint.setStrokeWidth(1.0f);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);

            canvas.drawLine(touchX + 7 - corOf, 7, touchX + 7 - corOf, height, paint);
            canvas.drawLine(touchX + 7 - corOf, 7, touchX + with - corOf, 7, paint);
            canvas.drawLine(touchX + with - corOf, height, touchX + with - corOf, 7, paint);
            canvas.drawLine(touchX + with - corOf, height, touchX + 7 - corOf, height, paint);

            paint = new Paint();
            paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            paint.setColor(Color.BLACK);
            paint.setFakeBoldText(false);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);

            PathDao pDao = kybListData.get(index);
            // The text is the point's value followed by its up/down percent in brackets, each to
            // two decimals, with the baseline one title size below the box top.
            String str = Tool.getInstance().formatTwoDecimals(Float.valueOf(pDao.getData())) + "(" + Tool.getInstance().formatTwoDecimals(Float.valueOf(pDao.getUpDownPercent())) + "%)";
            canvas.drawText(str, touchX + 7 + 2 - corOf, DEFAULT_AXIS_TITLE_SIZE * 1 + 7, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A redraw is requested so the box disappears right away.
                    showDetails = false;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    // A touch left of the plot or right of the last price point returns false and
                    // leaves showDetails as it was; on ACTION_DOWN this means the view gets none
                    // of the rest of that gesture.
                    touchX = event.getX();
                    if (touchX < getMarginLeft()
                            || touchX > maxX) {
                        return false;
                    }
                    showDetails = true;
                    postInvalidate();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every other event, even one that threw, is reported as consumed.
        return true;
    }

    public float getOtherViewHeight() {
        return otherViewHeight;
    }

    public void setOtherViewHeight(float otherViewHeight) {
        this.otherViewHeight = otherViewHeight;
    }

    public String[] getBottomDateArr() {
        return bottomDateArr;
    }

    public void setBottomDateArr(String[] bottomDateArr) {
        this.bottomDateArr = bottomDateArr;
    }

    public void setLeftTitle(String[] leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setRightTitle(String[] rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setBottomLeftTitle(String[] bottomLeftTitle) {
        this.bottomLeftTitle = bottomLeftTitle;
    }

    public int getScaleValueSpacing() {
        return scaleValueSpacing;
    }

    public void setScaleValueSpacing(int scaleValueSpacing) {
        this.scaleValueSpacing = scaleValueSpacing;
    }

    /**
     * Setters never redraw on their own, so call this after changing data; postInvalidate may be
     * called from any thread.
     */
    public void freshPostInvalidate() {

        postInvalidate();

    }

    public void setScaleValueSpacingR(int scaleValueSpacingR) {
        this.scaleValueSpacingR = scaleValueSpacingR;
    }

    public int getScaleValueSpacingR() {
        return scaleValueSpacingR;
    }

    /**
     * The list is stored by reference and read on every draw and touch, so later changes to it
     * show on the next redraw.
     */
    public void setViewDataList(List<PathDao> kybListData) {
        this.kybListData = kybListData;
    }

    public void setOriginalData(List<PathDao> kybOriginalListData) {
        this.kybOriginalListData = kybOriginalListData;
    }

    public void setTouchShowData(Map<String, Map<String, Object>> gemMapData, Map<String, Map<String, Object>> szMapData) {
        this.gemMapData = gemMapData;
        this.szMapData = szMapData;
    }

    public void setTouchBar(boolean touchData) {
        isTouchData = touchData;
    }

    public void setOriginalBottomDateArr(String[] bottomDateArr) {
        this.OriginalBottomDateArr = bottomDateArr;
    }
}
