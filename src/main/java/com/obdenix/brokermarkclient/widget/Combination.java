/*
 * Draws a zoomable line chart over GridChart's grid. Two percent series share the upper area, a
 * third series rises from the bottom of that area, and a strip at the bottom holds two draggable
 * handles that set the visible range. Callers fill the lists, label arrays and otherViewHeight
 * through the setters. onDraw then runs drawLines, drawNumerical, drawDetails and drawScroll in
 * that order. Dragging a handle in onTouchEvent changes percentLeft or percentRight, and
 * setMaxAndMin rescans the visible points and asks the hosting CombinationDetailActivity for new
 * axis labels, scale spacing and zero line.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.CombinationDetailActivity;
import com.obdenix.brokermarkclient.dao.BaseDataInfo;

import java.util.List;

/**
 * View size, margins, grid spacing and chart heights all come from GridChart.
 */
public class Combination extends GridChart {
    /**
     * Left axis labels, one per horizontal grid line from the top; drawNumerical needs at least
     * getLongitudeNum() + 2 entries and appends a percent sign to each.
     */
    private String[] leftTitle;
    /**
     * Right axis labels, read at the same indices as leftTitle, so it must be at least as long.
     */
    private String[] rightTitle;
    /**
     * Its points are placed by matching their dates against balanceFloatList, not by their own
     * index.
     */
    private List<BaseDataInfo> detailIntList;

    /**
     * Tooltip date strings, indexed by the same point position as code300FloatList and
     * balanceFloatList.
     */
    private String[] dateDisplayArr;
    private int maxCount;

    /**
     * Date labels for the x axis and the scroll strip, one per data point.
     */
    private String[] bottomDateArr;

    private Paint balancePaint;

    private Paint codePaint;
    private Paint scalePaint;
    private Paint detailPaint;

    /**
     * Thin-line percent series; while it is null onDraw draws nothing beyond the base grid.
     */
    private List<BaseDataInfo> code300FloatList;
    /**
     * Thick-line percent series drawn with the same spacing and offsets as code300FloatList, so
     * points with the same index line up.
     */
    private List<BaseDataInfo> balanceFloatList;

    /**
     * Horizontal pixels between adjacent points; the 60 from init is replaced by the first
     * drawLines.
     */
    private float curveSpacing;
    private int buleColor;
    private int orgColor;

    /**
     * Number of points hidden past the right edge, derived from leftCur in setMaxAndMin; it also
     * decides whether every date label is drawn.
     */
    private int leftPosition;
    /**
     * Number of points hidden past the left edge; it offsets the date labels, the tooltip index
     * and the min/max scan.
     */
    private int rightPosition;
    /**
     * Pixel shift of the right-anchored layout, recomputed only while the chart is laid out from
     * the left.
     */
    private float leftCur;
    /**
     * Pixel overhang of the full curve when laid out from the left, recomputed only while the
     * chart is laid out from the right.
     */
    private float rightCur;
    /**
     * Running extremes of the visible percents; setMaxAndMin resets both to 0, so the range always
     * includes zero.
     */
    private float maxF;
    private float minF;
    /**
     * Height of whatever sits above this view on screen; it is subtracted from raw touch Y so it
     * can be compared with chart heights.
     */
    private float otherViewHeight;
    private Context context;

    private int dateSpace; //日期标签之间的间隔

    private int scaleValueSpacing;   //刻度间隔
    private int zeroPosition;        //0刻度位置

    /**
     * Zoom factors, each at least 1: the plot width divided by the width left after the handle's
     * drag offset.
     */
    private float percentRight;
    private float percentLeft;

    private float touchX;          //用户点击X轴的坐标
    private boolean showDetails; //显示详细信息

    /**
     * Drag offsets of the handles in pixels, the left one from the plot's left edge and the right
     * one from the plot's right edge.
     */
    private int touchBitmapLeftX;
    private int touchBitmapRightX;

    /**
     * Left side of each handle bitmap, set by drawScroll and read by onTouchEvent for hit tests;
     * with these and bitMapWidth at 0 before the first drawScroll, no handle can be hit.
     */
    private int rightScrollX;
    private int leftScrollX;
    private int bitMapHeight;
    private int bitMapWidth;
    /**
     * Top of the handle bitmaps; a touch must be below it to grab a handle.
     */
    private int bitMapScrollY;

    /**
     * True after the right handle was dragged last, which lays points out from the left edge;
     * false lays them out from the right edge with the last list entry at the right.
     */
    private boolean isScrollLeftOrRight;

    public Combination(Context context) {
        super(context);
        init(context);
    }

    public Combination(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Combination(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Percent factors of 1 make the first draw fit all points across the plot; otherViewHeight
     * stays 0 until a caller sets it.
     */
    private void init(Context context) {
        this.context = context;
        buleColor = context.getResources().getColor(R.color.color_7cb5ed);
        orgColor = context.getResources().getColor(R.color.color_f7a35c);

        balancePaint = new Paint();
        balancePaint.setStrokeWidth(4);
        balancePaint.setColor(buleColor);
        balancePaint.setAntiAlias(true);

        codePaint = new Paint();
        codePaint.setStrokeWidth(2);
        codePaint.setColor(buleColor);
        codePaint.setAntiAlias(true);

        detailPaint = new Paint();
        detailPaint.setColor(orgColor);
        detailPaint.setStrokeWidth(2);
        detailPaint.setAntiAlias(true);


        scalePaint = new Paint();
        scalePaint.setColor(Color.GRAY);
        scalePaint.setTextSize(20);

        leftTitle = null;
        touchX = 0;
        showDetails = false;
        touchBitmapLeftX = 0;
        touchBitmapRightX = 0;
        isScrollLeftOrRight = false;
        leftPosition = 0;
        rightPosition = 0;
        otherViewHeight = 0;
        curveSpacing = 60;
        percentRight = 1;
        percentLeft = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base grid is drawn first so the series sit on top of it.
        super.onDraw(canvas);
        // One try covers every step, so an exception in any of them, such as an index past an
        // array's end, skips the later steps for this frame, including the scroll strip.
        try {
            if (code300FloatList != null) {
                drawLines(canvas);
                // drawNumerical runs after drawLines so the white margin masks do not cover the
                // labels.
                if (leftTitle != null && leftTitle.length >= getLongitudeNum() + 2) {
                    drawNumerical(canvas);
                }

            } else {
                return;
            }
            if (showDetails) {
                drawDetails(canvas);
            }
            drawScroll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void drawLines(Canvas canvas) throws Exception {
        // A point's Y is zeroPix minus its percent times scaleSingleV, so positive values rise
        // above the zero grid line.
        float zeroPix = zeroPosition * getLatitudeSpacing();
        float scaleSingleV = getLatitudeSpacing() / getScaleValueSpacing();
        if (code300FloatList != null) {
            int code300Counts = code300FloatList.size();
            // Example: a plot 600 px wide with 101 points gives 6 px, and percentLeft 2 makes it
            // 12. A single point divides by float zero, which gives infinity, and the cap below
            // then brings it down to the grid spacing.
            float allCount = getViewWidth() - getMarginLeft() - getMarginRight();
            curveSpacing = allCount / Float.parseFloat(String.valueOf((code300Counts - 1)));
            curveSpacing = curveSpacing * percentLeft * percentRight;
            if (curveSpacing >= getLongitudeSpacing()) {    //当缩放后大于横向移动刻度
                curveSpacing = getLongitudeSpacing();
            }
            // Step i draws from the i-th point from the end toward the one before it, starting at
            // the plot's right edge shifted by leftCur. Example for rightCur: spacing 12,
            // percentRight 1, 101 points and width 600 give 1200 - 600 = 600.
            if (!isScrollLeftOrRight) {
                //重新赋值rightCur
                rightCur = curveSpacing / percentRight * Float.parseFloat(String.valueOf((code300Counts - 1)))
                        - (getViewWidth() - getMarginRight() - getMarginLeft());
                for (int i = 0; i < code300Counts - 1; i++) {
                    canvas.drawLine(leftCur + getViewWidth() - getMarginRight() - curveSpacing * i - 1
                            , zeroPix - code300FloatList.get(code300Counts - 1 - i).getPercent() * scaleSingleV,
                            leftCur + getViewWidth() - getMarginRight() - curveSpacing * (i + 1) - 1,
                            zeroPix - code300FloatList.get(code300Counts - 2 - i).getPercent() * scaleSingleV, codePaint);
                }
            } else {
                //重新赋值leftCur
                leftCur = curveSpacing / percentLeft * Float.parseFloat(String.valueOf((code300Counts - 1)))
                        - (getViewWidth() - getMarginRight() - getMarginLeft());
                Log.i("leftCur---->", leftCur + "");
                // Point i sits at marginLeft + i * spacing, shifted left by rightCur, so the
                // points scrolled out are those at the start of the list.
                for (int i = 0; i < code300Counts - 1; i++) {
                    canvas.drawLine(getMarginLeft() + curveSpacing * i + 1 - rightCur
                            , zeroPix - code300FloatList.get(i).getPercent() * scaleSingleV,
                            getMarginLeft() + curveSpacing * (i + 1) + 1 - rightCur,
                            zeroPix - code300FloatList.get(1 + i).getPercent() * scaleSingleV, codePaint);
                }
            }


        }

        // Reuses curveSpacing, leftCur and rightCur, so the two series align point by point.
        if (balanceFloatList != null) {
            int balanceCounts = balanceFloatList.size();
            if (!isScrollLeftOrRight) {
                for (int i = 0; i < balanceCounts - 1; i++) {
                    canvas.drawLine(leftCur + getViewWidth() - getMarginRight() - curveSpacing * i - 1
                            , zeroPix - balanceFloatList.get(balanceCounts - 1 - i).getPercent() * scaleSingleV,
                            leftCur + getViewWidth() - getMarginRight() - curveSpacing * (i + 1) - 1,
                            zeroPix - balanceFloatList.get(balanceCounts - 2 - i).getPercent() * scaleSingleV, balancePaint);
                }
            } else {
                for (int i = 0; i < balanceCounts - 1; i++) {
                    canvas.drawLine(getMarginLeft() + curveSpacing * i + 1 - rightCur
                            , zeroPix - balanceFloatList.get(i).getPercent() * scaleSingleV,
                            getMarginLeft() + curveSpacing * (i + 1) + 1 - rightCur,
                            zeroPix - balanceFloatList.get(1 + i).getPercent() * scaleSingleV, balancePaint);
                }
            }


        }

        if (detailIntList != null) {
            int detailIntCounts = detailIntList.size();
            // One twentieth of the height above the lower chart per unit: a value of 0 sits on the
            // bottom of that area and 20 reaches its top.
            float simpleValue = (getViewHeight() - getmLowerChartHeight()) / 20;
            if (!isScrollLeftOrRight) {
                for (int i = 0; i < detailIntCounts - 1; i++) {
                    // Each detail point goes to the slot of the balance point with the same date,
                    // counted from the right end, and points with no matching date are skipped.
                    // The segment always spans exactly one slot, whatever the date of the
                    // neighbouring detail point.
                    int otherPosition = getDetailOtherPosition(detailIntList.get(detailIntCounts - 1 - i).getDate());
                    int detailPosition = otherPosition == -1 ? -1 : getBalanceFloatList().size() - 1 - otherPosition;
                    if (detailPosition != -1) {
                        canvas.drawLine(leftCur + getViewWidth() - getMarginRight() - curveSpacing * detailPosition - 1
                                , getViewHeight() - getmLowerChartHeight() - detailIntList.get(detailIntCounts - 1 - i).getData() * simpleValue,
                                leftCur + getViewWidth() - getMarginRight() - curveSpacing * (detailPosition + 1) - 1,
                                getViewHeight() - getmLowerChartHeight() - detailIntList.get(detailIntCounts - 2 - i).getData() * simpleValue, detailPaint);
                    }
                }
            } else {
                for (int i = 0; i < detailIntCounts - 1; i++) {
                    // Here the matched balance index is the slot, counted from the left.
                    int detailPosition = getDetailOtherPosition(detailIntList.get(i).getDate());
                    if (detailPosition != -1) {
                        canvas.drawLine(getMarginLeft() + curveSpacing * detailPosition + 1 - rightCur
                                , getViewHeight() - getmLowerChartHeight() - detailIntList.get(i).getData() * simpleValue,
                                getMarginLeft() + curveSpacing * (detailPosition + 1) + 1 - rightCur,
                                getViewHeight() - getmLowerChartHeight() - detailIntList.get(1 + i).getData() * simpleValue, detailPaint);
                    }
                }

            }

        }

        // Curves are not clipped, so white rectangles over both margins hide segments that run
        // past the plot edges; this must come after every series.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(getViewWidth() - getMarginRight(), 0, getViewWidth(), getViewHeight(), paint);
        canvas.drawRect(0, 0, getMarginLeft(), getViewHeight(), paint);
    }

    private void drawNumerical(Canvas canvas) throws Exception {
        Rect rect = new Rect();
        // Finds the widest "value%" label so every left label ends the same distance from the
        // plot; rect keeps the bounds of that widest value, which gives the text height.
        float max = 0;
        for (String numerical : leftTitle) {
            float t = scalePaint.measureText(numerical + "%");
            if (t > max) {
                max = t;
                scalePaint.getTextBounds(numerical, 0, numerical.length(), rect);
            }
        }
        int latitudeCount = getLongitudeNum() + 2;
        for (int i = 0; i < latitudeCount; i++) {
            int ly = 0;
            // The top label sits on the first grid line at y 0, so it is pushed down by its text
            // height to stay visible.
            if (i == 0) {
                ly = rect.height();
            }
            canvas.drawText(leftTitle[i] + "%", getMarginLeft() - max - 5, getLatitudeSpacing() * i + ly, scalePaint);
        }

        for (int i = 0; i < latitudeCount; i++) {
            int ly = 0;
            if (i == 0) {
                ly = rect.height();
            }
            canvas.drawText(rightTitle[i], getViewWidth() - getMarginRight() + 5, getLatitudeSpacing() * i + ly, scalePaint);
        }

        /**
         * 计算一屏之内的数据个数
         */
        latitudeCount = (int) ((getViewWidth() - getMarginRight() - getMarginLeft()) / curveSpacing) + 1;
        // latitudeCount is now the number of points that fit in the plot, capped at the date
        // count; rect now holds the size of a fixed sample date label, used to centre the labels.
        scalePaint.getTextBounds("日.月份", 0, 4, rect);
        int dateArrSize = bottomDateArr.length;
        Log.i("latitudeCount--->", String.valueOf(latitudeCount));
        if (latitudeCount >= dateArrSize) {
            latitudeCount = dateArrSize;
        }
        // When the hidden-right count plus one screen runs past the end of the dates, every label
        // is drawn; otherwise about getLatitudeNum() labels are spread out. Example: 101 visible
        // points and getLatitudeNum() of 4 give a label every 25th point.
        if (leftPosition + latitudeCount > dateArrSize) {
            dateSpace = 1;
        } else {
            dateSpace = Math.max(1, latitudeCount / getLatitudeNum());
        }
        for (int i = 0; i < latitudeCount; i++) {
            if (i % dateSpace == 0) {
                // Labels walk right from the left edge, starting at date rightPosition; all but
                // the first shift left by half the sample width to centre on their point.
                if (isScrollLeftOrRight) {
                    int _ddx = 0;
                    if (i > 0) {
                        _ddx = -rect.width() / 2;
                    }

                    float _dDdx = getMarginLeft() + curveSpacing * i + _ddx;
                    if (_dDdx >= getMarginLeft() && _dDdx <= getViewWidth() - getMarginRight()) {
                        canvas.drawText(getBottomDateArr()[rightPosition + i], _dDdx, getmUperChartHeight() + 10 + rect.height(), scalePaint);
                    }
                } else {
                    // Labels walk left from the last date; the last one drawn is not shifted, so
                    // it does not hang past the left edge, and any label outside the plot is
                    // skipped.
                    int _ddx = 0;
                    if (i != latitudeCount - 1) {
                        _ddx = -rect.width() / 2;
                    }
                    float _dDdx = getViewWidth() - getMarginRight() - curveSpacing * i + _ddx;
                    if (_dDdx >= getMarginLeft() && _dDdx <= getViewWidth() - getMarginRight()) {
                        canvas.drawText(getBottomDateArr()[dateArrSize - 1 - i], _dDdx, getmUperChartHeight() + 10 + rect.height(), scalePaint);

                    }

                }

            }
        }

    }

    private void drawDetails(Canvas canvas) throws Exception {
        float all = getViewWidth() - getMarginLeft() - getMarginRight();
        // The box is about 14 title sizes wide, and when it would cross the plot's right edge
        // deltaR moves it to the left of the touch line. Example: title size 20 gives startR 287,
        // so at touchX 500 with the right edge at 660 the box spans 215 to 495.
        float startR = DEFAULT_AXIS_TITLE_SIZE * 14 + 7;
        float minR = 5;
        float deltaR = 0;
        if (touchX + startR > getMarginLeft() + all) {
            deltaR = startR + minR;
        }
        // Tall enough for four rows of text at the title size.
        float bottomY = DEFAULT_AXIS_TITLE_SIZE * 4 + 11;

        Paint borderP = new Paint();
        borderP.setColor(Color.GRAY);
        canvas.drawLine(touchX, 1, touchX, getmUperChartHeight(), borderP);

        borderP.setAlpha(100);
        borderP.setColor(Color.WHITE);
        canvas.drawRect(touchX + 7 - deltaR, 6, touchX + startR - deltaR, bottomY, borderP);

        borderP = new Paint();
        borderP.setColor(buleColor);
        borderP.setStrokeWidth(1);
        canvas.drawLine(touchX + 7 - deltaR, 6, touchX + 7 - deltaR, bottomY, borderP);
        canvas.drawLine(touchX + 7 - deltaR, 6, touchX + startR - deltaR, 6, borderP);
        canvas.drawLine(touchX + startR - deltaR, bottomY, touchX + startR - deltaR, 6, borderP);
        canvas.drawLine(touchX + startR - deltaR, bottomY, touchX + 7 - deltaR, bottomY, borderP);

        Paint textP = new Paint();
        textP.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        textP.setColor(Color.BLACK);
        textP.setFakeBoldText(false);
        // Index of the point under the finger, counted from the left plus the points hidden on the
        // left. Example: marginLeft 60, touchX 180, spacing 12 and rightPosition 0 give 10. The
        // same index reads dateDisplayArr and both percent lists.
        int dateArrPosition = (int) ((touchX - getMarginLeft()) / (curveSpacing)) + rightPosition;
        canvas.drawText(dateDisplayArr[dateArrPosition], touchX + 7 + 2 - deltaR, DEFAULT_AXIS_TITLE_SIZE + 6, textP);

        textP.setColor(buleColor);
        canvas.drawText(getDisplayInfo("沪深300指数: ", code300FloatList.get(dateArrPosition)),
                touchX + 7 + 2 - deltaR,
                2 * DEFAULT_AXIS_TITLE_SIZE + 6, textP);

        textP.setColor(orgColor);
        // The count row is drawn only when detailIntList has an entry with the balance point's
        // date.
        int otherPositon = getOtherPosition((balanceFloatList.get(dateArrPosition).getDate()));
        if (otherPositon != -1) {
            canvas.drawText(getDisplayInfo("成分股个数: ", detailIntList.get(otherPositon)), touchX + 7 + 2 - deltaR, 3 * DEFAULT_AXIS_TITLE_SIZE + 6, textP);
        }

        textP.setColor(buleColor);
        canvas.drawText(getDisplayInfo("表355组合净值: ", balanceFloatList.get(dateArrPosition)), touchX + 7 + 2 - deltaR, 4 * DEFAULT_AXIS_TITLE_SIZE + 6, textP);


    }

    /**
     * Builds the prefix, then getData(), then getPercent() in brackets followed by a percent sign.
     */
    private String getDisplayInfo(String pre, BaseDataInfo info) {
        StringBuffer sb = new StringBuffer();
        sb.append(pre).append(info.getData()).append("(").append(info.getPercent()).append("%)");
        return sb.toString();
    }

    /**
     * Touches below the upper chart drag a handle, touches inside the upper plot show the tooltip,
     * and lifting or cancelling hides it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Raw screen X is compared directly with the margins, so it matches view
                    // coordinates only when the view starts at the screen's left edge; raw Y
                    // becomes local by subtracting otherViewHeight.
                    touchX = event.getRawX();
                    float rawY = event.getRawY() - getOtherViewHeight();
                    if (rawY > getmUperChartHeight()) {
                        // The left handle is tested first, so where the two hit areas overlap the
                        // left handle wins.
                        if (touchX >= getMarginLeft() && touchX > leftScrollX && touchX < leftScrollX + bitMapWidth
                                && touchX < getViewWidth() - getMarginRight() && rawY > bitMapScrollY) {

                            touchBitmapLeftX = (int) touchX - getMarginLeft();

                            // Example: plot 600 px wide and finger 150 px right of the left margin
                            // give 600 / 450, about 1.33. The bounds above keep the offset below
                            // the plot width, so the divisor stays positive.
                            percentLeft = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) /
                                    (float) (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapLeftX);
                            isScrollLeftOrRight = false;
                            setMaxAndMin();
                            postInvalidate();

                        } else if (touchX >= getMarginLeft() && touchX < getViewWidth() - getMarginRight()
                                && touchX > rightScrollX && touchX < rightScrollX + bitMapWidth
                                && rawY > bitMapScrollY && curveSpacing <= getLongitudeSpacing()) {

                            // Same formula measured from the plot's right edge.
                            touchBitmapRightX = getViewWidth() - getMarginRight() - (int) touchX;
                            percentRight = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) /
                                    (float) (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapRightX);
                            isScrollLeftOrRight = true;
                            setMaxAndMin();
                            postInvalidate();
                        } else {
                            // Returning false on a down event tells Android this view does not
                            // want the rest of that gesture.
                            return false;
                        }
                    } else if (touchX < getMarginLeft() || touchX > getViewWidth() - getMarginRight()) {
                        return false;
                    } else {
                        // The tooltip stays at touchX and follows move events until the finger
                        // lifts.
                        showDetails = true;
                        postInvalidate();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    showDetails = false;
                    postInvalidate();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every event that reaches here is consumed, including one that threw.
        return true;
    }

    private void drawScroll(Canvas canvas) {
        Paint textP = new Paint();
        textP.setAlpha(127);
        textP.setTextSize(20);
        Rect rect = new Rect();

        textP.setColor(Color.GRAY);
        int count = 4;
        // Four lines split the strip into five equal columns and run from the middle of the lower
        // chart to the bottom.
        int lineSpacing = (getViewWidth() - getMarginLeft() - getMarginRight()) / (count + 1);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(getMarginLeft() + 1 + lineSpacing * (i + 1),
                    getmUperChartHeight() + getmLowerChartHeight() / 2 + 1,
                    getMarginLeft() + lineSpacing * (i + 1) + 1,
                    getViewHeight() - 1, textP
            );
        }

        textP.getTextBounds("日.月份", 0, 4, rect);
        // Each column label takes bottomDateArr at a multiple of the points per column, so the
        // labels spread over the whole series and stay inside the array.
        int xSpace = getBottomDateArr().length / (count + 1);
        // An array shorter than five entries gives xSpace 0, so every column shows the first date;
        // an empty array throws here, and onDraw catches it.
        for (int i = 0; i < count + 1; i++) {
            canvas.drawText(
                    getBottomDateArr()[xSpace * i], getMarginLeft() + lineSpacing * i + 5,
                    getViewHeight() - rect.height() - 5, textP);

        }

        textP.setColor(buleColor);
        // The bitmap's size sets the hit areas that onTouchEvent tests.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scrollbar_canvas);
        bitMapWidth = bitmap.getWidth();
        bitMapHeight = bitmap.getHeight();
        // The top of each handle sits half its height below the strip's top line.
        bitMapScrollY = (int) getmUperChartHeight() + (int) getmLowerChartHeight() / 2 + bitMapHeight / 2;

        // Handles move only while the gap between them stays at least one grid column; otherwise
        // they keep their last positions. Example: width 720, margins 60, bitmap 40 and no drag
        // give 40 and 640, a gap of 600.
        if (getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX
                - (touchBitmapLeftX + getMarginLeft() - bitMapWidth / 2) >= getLongitudeSpacing()) {
            leftScrollX = touchBitmapLeftX + getMarginLeft() - bitMapWidth / 2;
            rightScrollX = getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX;
        }

        Paint p = new Paint();
        p.setAlpha(127);
        p.setColor(context.getResources().getColor(R.color.color_7cb5ed_tran));
        // The shaded band between the handle centres marks the visible range, and the handles are
        // drawn after it so they sit on top.
        canvas.drawRect(leftScrollX + bitMapWidth / 2 + 2,
                getmUperChartHeight() + getmLowerChartHeight() / 2 + 1,
                rightScrollX + bitMapWidth / 2 - 1,
                getViewHeight() - 1, p);

        canvas.drawBitmap(bitmap, leftScrollX, bitMapScrollY, textP);
        canvas.drawBitmap(bitmap, rightScrollX, bitMapScrollY, textP);
    }

    private void setMaxAndMin() {
        // Turns pixel offsets into point counts using the curveSpacing from the last draw.
        // Example: leftCur 600, percentLeft 1 and spacing 12 give 50 points hidden on the right.
        leftPosition = (int) (leftCur * percentLeft / curveSpacing);
        rightPosition = (int) (rightCur * percentRight / curveSpacing);

        maxF = 0;
        minF = 0;
        Log.i("count----->", leftPosition + "--" + rightPosition);

        setMaxAndMinInfo(getBalanceFloatList(), leftPosition, rightPosition);
        setMaxAndMinInfo(getCode300FloatList(), leftPosition, rightPosition);
        // Any host other than CombinationDetailActivity throws a ClassCastException here, which
        // onTouchEvent catches before postInvalidate runs.
        CombinationDetailActivity activity = (CombinationDetailActivity) context;
        setLeftTitle(activity.buildAxisLabels(maxF, minF));
        setScaleValueSpacing(activity.getScaleSpacing());
        setZeroPosition(activity.getZeroPosition());
    }

    /**
     * Widens minF and maxF with the percents from index rightPosition up to size - leftPosition,
     * exclusive. An exception ends this list's scan early and keeps the extremes found so far.
     */
    private void setMaxAndMinInfo(List<BaseDataInfo> floatDataInfo, int leftPosition, int rightPosition) {

        int remindSize = floatDataInfo.size();

        for (int i = Math.max(0, rightPosition); i < remindSize - leftPosition; i++) {
            try {
                float cur = floatDataInfo.get(i).getPercent();
                if (minF > cur) {
                    minF = cur;
                }
                if (maxF < cur) {
                    maxF = cur;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }


    /**
     * Returns the first index in detailIntList whose date equals the argument ignoring case, or
     * -1.
     */
    private int getDetailPosition(String detailByTime) {
        for (int i = 0; i < getDetailIntList().size(); i++) {
            if (detailByTime.equalsIgnoreCase(getDetailIntList().get(i).getDate())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search in balanceFloatList; any exception, such as from a null list or date, gives -1.
     */
    private int getDetailOtherPosition(String detailByTime) {
        try {
            for (int i = 0; i < getBalanceFloatList().size(); i++) {
                if (detailByTime.equalsIgnoreCase(getBalanceFloatList().get(i).getDate())) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same search as getDetailPosition; drawDetails uses it for the count row.
     */
    private int getOtherPosition(String detailByTime) {
        for (int i = 0; i < getDetailIntList().size(); i++) {
            if (detailByTime.equalsIgnoreCase(getDetailIntList().get(i).getDate())) {
                return i;
            }
        }
        return -1;
    }


    public float getOtherViewHeight() {
        return otherViewHeight;
    }

    /**
     * Must match the height above this view for touch Y to line up with the chart areas.
     */
    public void setOtherViewHeight(float otherViewHeight) {
        this.otherViewHeight = otherViewHeight;
    }

    public String[] getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String[] rightTitle) {
        this.rightTitle = rightTitle;
    }


    public List<BaseDataInfo> getDetailIntList() {
        return detailIntList;
    }

    public void setDetailIntList(List<BaseDataInfo> detailIntList) {
        this.detailIntList = detailIntList;
    }

    public String[] getDateDisplayArr() {
        return dateDisplayArr;
    }

    public void setDateDisplayArr(String[] dateDisplayArr) {
        this.dateDisplayArr = dateDisplayArr;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String[] getBottomDateArr() {
        return bottomDateArr;
    }

    public void setBottomDateArr(String[] bottomDateArr) {
        this.bottomDateArr = bottomDateArr;
    }

    public String[] getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String[] leftTitle) {
        this.leftTitle = leftTitle;
    }

    public int getZeroPosition() {
        return zeroPosition;
    }

    public void setZeroPosition(int zeroPosition) {
        this.zeroPosition = zeroPosition;
    }

    public List<BaseDataInfo> getBalanceFloatList() {
        return balanceFloatList;
    }

    public void setBalanceFloatList(List<BaseDataInfo> balanceFloatList) {
        this.balanceFloatList = balanceFloatList;
    }

    public List<BaseDataInfo> getCode300FloatList() {
        return code300FloatList;
    }

    public void setCode300FloatList(List<BaseDataInfo> code300FloatList) {
        this.code300FloatList = code300FloatList;
    }

    public int getScaleValueSpacing() {
        return scaleValueSpacing;
    }

    public void setScaleValueSpacing(int scaleValueSpacing) {
        this.scaleValueSpacing = scaleValueSpacing;
    }

    /**
     * postInvalidate may be called from any thread, so data can be refreshed from a background
     * thread.
     */
    public void freshPostInvalidate() {
        postInvalidate();
    }
}
