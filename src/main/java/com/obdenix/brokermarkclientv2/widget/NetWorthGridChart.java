/*
 * Draws a percentage line chart of three series over a grid, with a touch tooltip, a legend, and a
 * lower strip with two draggable handles whose positions are reported as fractions through
 * TouchBarListener. Callers supply data and labels through the setters and then request a redraw.
 * onDraw draws the axis labels, then the three lines, then the tooltip while a touch is active,
 * then the legend. drawListLines computes the horizontal point spacing on its first series pass
 * and shares it through spaceNumber with the other two passes and with the tooltip's index lookup,
 * so the red series must be drawn first. onTouchEvent updates touchX, the handle offsets and
 * showDetails, and the drawing methods read these on the next frame.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.hottag.TagDefineRecomResult;
import com.obdenix.brokermarkclient.widget.GridChart;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class NetWorthGridChart extends GridChart {

    /**
     * Subtracted from the raw touch Y in onTouchEvent to turn a screen coordinate into one
     * relative to this chart; if it does not match the height laid out above the chart, touches
     * land in the wrong band.
     */
    private float otherViewHeight; //自定义View上面的View的高度

    /**
     * Percent axis labels, top first; leftTitle[0] is parsed as an int and is the percentage that
     * maps to the top of the chart, and onDraw draws the labels only when there are at least
     * getLongitudeNum() + 2 of them.
     */
    private String[] leftTitle;
    /**
     * drawNumerical reads indexes 0 to 5 of this array under the upper chart, so it needs six
     * entries.
     */
    private String[] bottomDateArr;
    /**
     * A non-empty array is what makes onDraw draw the legend; drawScroll reads six entries from it
     * for the lower strip.
     */
    private String[] OriginalBottomDateArr;
    private int scaleValueSpacing;
    private int scaleValueSpacingR;

    private Paint balancePaint;
    private Paint scalePaint;

    /**
     * Series shown in the main chart; each PathDao supplies the point's value and percent, the Gem
     * and Shanghai values and percents, a time for dot matching and a date for the tooltip.
     */
    private List<PathDao> kybListData;
    /**
     * Series drawn in the lower strip by drawLastTouchLine.
     */
    private List<PathDao> kybOriginalListData;
    /**
     * Set from the handle bitmap in drawScroll and used by onTouchEvent as the width of each
     * handle's hit area; while it is 0 neither handle can be hit.
     */
    private int bitMapWidth;
    private int bitMapHeight;
    /**
     * Left edge of each handle bitmap; drawScroll moves them and onTouchEvent hit-tests against
     * them.
     */
    private int leftScrollX; //移动的X坐标
    private int rightScrollX; //移动的X坐标
    /**
     * Pixel gap between neighbouring points, recomputed on each red-series pass in drawListLines,
     * and divided into the touch offset by drawDetails to find the touched point.
     */
    private float spaceNumber;
    private float touchX;
    private boolean showDetails; //是否显示详情
    /**
     * Distance from the plot's left edge to the left handle touch; together with
     * touchBitmapRightX, measured from the plot's right edge, it sets the handle positions in
     * drawScroll.
     */
    private int touchBitmapLeftX; //被点击图片时点的X坐标
    private int touchBitmapRightX; //被点击图片时点的X坐标
    /**
     * Touches on the handles count only below this Y.
     */
    private int bitMapScrollY; //ScrollView的做标
    private boolean isScrollLeftOrRight; //判断左右滑动
    private boolean firstPage = true; //是否是第一页
    /**
     * Vertical scale for the lower-strip curve; 2 doubles every point's rise above its baseline.
     */
    private float multiple = 1; //倍数
    private String detailsName = ""; //详情中显示的名称

    /**
     * Minimum grid column width, in pixels, for onTouchEvent to accept a drag on the right handle.
     */
    private float curveSpacing; //曲线间隔

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setMultipleNumber(int number) {
        multiple = number;
    }

    /**
     * Fraction of the plot width from its left edge to the right handle; 1 means the handle sits
     * at the right edge.
     */
    private float percentRight;
    /**
     * Fraction of the plot width from the left handle to the plot's right edge; 1 means the handle
     * sits at the left edge.
     */
    private float percentLeft;

    //更新数据
    public interface TouchBarListener {
        /**
         * Called on each accepted handle drag with both current fractions, even though only one of
         * them changed.
         */
        void touchBarClick(float percentLeft, float percentRight);
    }

    /**
     * Must be set before the lower strip is touched; otherwise the call throws, the exception is
     * only printed in onTouchEvent and the event is still consumed.
     */
    private TouchBarListener touchBarListener;
    private boolean isTouchData; //为true时不更新oldSpaceNumber
    /**
     * Point spacing kept from the last pass where isTouchData was false; drawLastTouchLine spreads
     * the lower-strip curve with it.
     */
    private float oldSpaceNumber;
    private Context context;
    private int buleColor;
    /**
     * Records whose RECOMTIME marks points to highlight with a dot; while null no dots are drawn.
     */
    private ArrayList<TagDefineRecomResult> tagDefineRecom;

    public void setTouchBarListener(TouchBarListener touchBarListener) {
        this.touchBarListener = touchBarListener;
    }

    public NetWorthGridChart(Context context) {
        super(context);
        init(context);
    }

    public NetWorthGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetWorthGridChart(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors route here, so paints and touch state start the same whichever inflation
     * path is used; both fractions start at 1, meaning the handles span the whole range.
     */
    private void init(Context context) {
        this.context = context;
        buleColor = context.getResources().getColor(R.color.color_7cb5ed);
        balancePaint = new Paint();
        balancePaint.setAlpha(127);
        balancePaint.setStrokeWidth(4);
        balancePaint.setColor(buleColor);
        balancePaint.setAntiAlias(true);//去除文字的齿轮
        balancePaint.setStrokeJoin(Paint.Join.ROUND);
        scalePaint = new Paint();
        scalePaint.setColor(Color.GRAY);
        scalePaint.setAntiAlias(true);//去除文字的齿轮
        scalePaint.setStrokeJoin(Paint.Join.ROUND);
        scalePaint.setTextSize(20);
        //标题
        leftTitle = null;
        touchX = 0;
        showDetails = false;
        touchBitmapLeftX = 0;
        touchBitmapRightX = 0;
        isScrollLeftOrRight = false;
        otherViewHeight = 0;
        curveSpacing = 60;
        percentRight = 1;
        percentLeft = 1;
    }

    /**
     * View的绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception in a step skips the steps after it for this frame and is only printed, so
        // a short bottomDateArr also leaves out the lines, tooltip and legend, and an unparsable
        // leftTitle[0] leaves out everything after the labels.
        try {
            //先画坐标系标尺
            if (null != leftTitle && leftTitle.length >= getLongitudeNum() + 2) {
                // The length check guards drawNumerical, which indexes leftTitle up to
                // getLongitudeNum() + 1.
                drawNumerical(canvas);
            }
            drawLines(canvas);

            if (showDetails) {
                drawDetails(canvas);
            }

            if (null != OriginalBottomDateArr) {
                if (OriginalBottomDateArr.length > 0) {
                    drawHint(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void drawLines(Canvas canvas) throws Exception {

        // With no points nothing is drawn, and spaceNumber keeps its value from the previous
        // frame.
        if (null == kybListData || kybListData.size() <= 0) {
            return;
        }
        // Series order matters: only drawType 1 recomputes spaceNumber, which the Gem and Shanghai
        // passes then reuse.
        drawListLines(kybListData, canvas, context.getResources().getColor(R.color.red), 1);
        drawListLines(kybListData, canvas, context.getResources().getColor(R.color.green), 2);
        drawListLines(kybListData, canvas, context.getResources().getColor(R.color.sh_stock_color), 3);
    }

    /**
     * Builds one stroked path for the series chosen by drawType: 1 plots getPercent, 2
     * getPercentGem, 3 getPercentSz. Each y is latitudeSpacing*2 minus percent / leftTitle[0]
     * times latitudeSpacing*2, so 0 percent lies two grid rows down and a percent equal to
     * leftTitle[0] reaches y 0; with spacing 100 and leftTitle[0] "20", a percent of 20 gives 200
     * - 1*200 = 0.
     */
    private void drawListLines(List<PathDao> dataList, Canvas canvas, int color, int drawType) {

        Path path = new Path();
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);//设置空心
        p.setStrokeWidth(3);
        p.setColor(color);
        p.setAntiAlias(true);//去除文字的齿轮
        p.setStrokeJoin(Paint.Join.ROUND);
        // The path starts on the zero-percent baseline at the left edge, so the first point is
        // taken to be at zero percent, because index 0 gets no lineTo below.
        path.moveTo(getMarginLeft(), getLatitudeSpacing() * 2);
        if (drawType == 1) {
            // Points are spread evenly across the plot width: 400 px and 5 points give 100 px per
            // step. With a single point the divisor is 0, and that point is placed by the
            // last-index branch at the right edge.
            spaceNumber = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) /
                    (dataList.size() - 1);
            // While isTouchData is true, oldSpaceNumber keeps the spacing from the last untouched
            // pass for the lower strip.
            if (!isTouchData) {
                oldSpaceNumber = spaceNumber;
            }
        }
        for (int i = 0; i < dataList.size(); i++) {


            float y;
            if (drawType == 1) {
                // The last point is pinned to the plot's right edge instead of being placed at
                // marginLeft + spaceNumber * i.
                if (i == dataList.size() - 1) {
                    float x = getViewWidth() - getMarginRight();
                    y = getLatitudeSpacing() * 2 -
                            dataList.get(i).getPercent() /
                                    Integer.parseInt(leftTitle[0]) * (getLatitudeSpacing() * 2);
                    path.lineTo(x, y);

                    if (tagDefineRecom != null) {
                        drawCircle(canvas, color, dataList.get(i), x, y);
                    }
                } else {
                    float x;
                    // This test fails only when spaceNumber * i is 0, which skips index 0 so the
                    // path keeps its baseline start.
                    if ((getMarginLeft() + spaceNumber * i) != getMarginLeft()) {
                        x = getMarginLeft() + spaceNumber * i;
                        y = getLatitudeSpacing() * 2 -
                                dataList.get(i).getPercent() /
                                        Integer.parseInt(leftTitle[0]) * (getLatitudeSpacing() * 2);
                        path.lineTo(x, y);
                        if (tagDefineRecom != null) {
                            drawCircle(canvas, color, dataList.get(i), x, y);
                        }
                    }
                }
            } else if (drawType == 2) {

                // Points whose Gem value is 0 are left out, so the line runs straight between the
                // neighbouring non-zero points.
                if (dataList.get(i).getDataGem() != 0) {
                    if (i == dataList.size() - 1) {
                        path.lineTo(getViewWidth() - getMarginRight(), getLatitudeSpacing() * 2 -
                                (Tool.getInstance().parseFloat(Float.valueOf(dataList.get(i)
                                        .getPercentGem()))) / Integer.parseInt(leftTitle[0]) *
                                (getLatitudeSpacing() * 2));
                    } else {
                        if ((getMarginLeft() + spaceNumber * i) != getMarginLeft()) {
                            path.lineTo(getMarginLeft() + spaceNumber * i, getLatitudeSpacing() * 2 -
                                    (Tool.getInstance().parseFloat(Float.valueOf(dataList.get(i)
                                            .getPercentGem()))) / Integer.parseInt(leftTitle[0]) *
                                    (getLatitudeSpacing() * 2));
                        }

                    }
                }


            } else if (drawType == 3) {
                // Points whose Shanghai value is 0 are left out in the same way.
                if (dataList.get(i).getDataSz() != 0) {
                    if (i == dataList.size() - 1) {
                        path.lineTo(getViewWidth() - getMarginRight(), getLatitudeSpacing() * 2 -
                                (Tool.getInstance().parseFloat(Float.valueOf(dataList.get(i)
                                        .getPercentSz()))) / Integer.parseInt(leftTitle[0]) *
                                (getLatitudeSpacing() * 2));

                    } else {
                        if ((getMarginLeft() + spaceNumber * i) != getMarginLeft()) {
                            path.lineTo(getMarginLeft() + spaceNumber * i, getLatitudeSpacing() * 2 -
                                    (Tool.getInstance().parseFloat(Float.valueOf(dataList.get(i)
                                            .getPercentSz()))) / Integer.parseInt(leftTitle[0]) *
                                    (getLatitudeSpacing() * 2));
                        }

                    }
                }
            }
        }

        canvas.drawPath(path, p);
    }

    /**
     * Compares the point's time with each RECOMTIME after both go through MyDateUtils.formatDate,
     * so they match at the precision of that format; each match draws a filled 6 px dot, and
     * duplicate records redraw the same dot.
     */
    private void drawCircle(Canvas canvas, int color, PathDao dataList, float x, float y) {
        String time = MyDateUtils.getInstance().formatDate(dataList.getTime() + "");
        for (int j = 0; j < tagDefineRecom.size(); j++) {
            String recomTime = MyDateUtils.getInstance().formatDate(tagDefineRecom.get(j).RECOMTIME
                    + "");
            if (time.equals(recomTime)) {
                Paint mPaint = new Paint();
                mPaint.setColor(color);
                mPaint.setAntiAlias(true);//去除文字的齿轮
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                canvas.drawCircle(x, y, 6, mPaint);
            }
        }
    }

    /**
     * 画左边的数
     *
     * @param canvas
     */
    private void drawNumerical(Canvas canvas) throws Exception {
        // bounds ends up holding the text bounds of the widest label; its height moves the top
        // label down so it is not cut off at y 0.
        Rect bounds = new Rect();
        float maxLeftTitleTextSize = 0;
        for (String maxTitle : leftTitle) {
            float textWidth = scalePaint.measureText(maxTitle);
            if (textWidth > maxLeftTitleTextSize) {
                scalePaint.getTextBounds(maxTitle, 0, maxTitle.length(), bounds);
                maxLeftTitleTextSize = textWidth;//获取最长 的文字
            }
        }
        //画左边
        for (int i = 0; i < getLongitudeNum() + 2; i++) {
            int l = 0;
            if (i == 0) {
                l = bounds.height();
            }
            // Every label starts at marginLeft minus the widest width, so the widest label ends
            // exactly at the plot edge and shorter ones end before it.
            float x = getMarginLeft() - maxLeftTitleTextSize;
            canvas.drawText(leftTitle[i] + "%", x, (getLatitudeSpacing() * i) + l,
                    scalePaint);
        }

        //画底部
        int dateSpacing = (getViewWidth() - getMarginLeft() - getMarginRight()) / 5;
        // Six dates sit on five equal gaps across the plot, each shifted 30 px left, with the
        // baseline one sample-text height below the upper chart.
        scalePaint.getTextBounds("日.月份", 0, 4, bounds);
        for (int i = 0; i < 6; i++) {
            canvas.drawText(getBottomDateArr()[i], getMarginLeft() + dateSpacing * i - 30,
                    getmUperChartHeight() + bounds.height(), scalePaint);
        }
    }

    /**
     * The box is 12 title sizes plus 7 wide and reaches down to 4 title sizes plus 11; when it
     * would pass the plot's right edge, it is shifted left by its width plus 5 so it sits left of
     * the touch line.
     */
    private void drawDetails(Canvas canvas) throws Exception {

        float average = getViewWidth() - getMarginLeft() - getMarginRight(); //平均分可显示的界面
        float left = DEFAULT_AXIS_TITLE_SIZE * 12 + 7; //框的宽度
        float right = DEFAULT_AXIS_TITLE_SIZE * 4 + 11; //框的高度

        float marginleft = 0;
        if (touchX + left > getMarginLeft() + average) {
            marginleft = left + 5; //5是余量
        }

        Paint mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        float startY = getmUperChartHeight();
        canvas.drawLine(touchX, 1, touchX, startY, mPaint);

        //画矩形
        mPaint.setAlpha(100);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);//去除文字的齿轮
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawRect(touchX + 7 - marginleft, 6, touchX + left - marginleft,
                right, mPaint);

        Paint p = new Paint();
        p.setColor(buleColor); //线的颜色
        p.setStrokeWidth(1);
        p.setAntiAlias(true);//去除文字的齿轮
        p.setStrokeJoin(Paint.Join.ROUND);
        //画4条线
        canvas.drawLine(touchX + 7 - marginleft, 6, touchX + 7 - marginleft, right, p);//左面
        canvas.drawLine(touchX + 7 - marginleft, 6, touchX + left - marginleft, 6, p);//上面
        canvas.drawLine(touchX + left - marginleft, right, touchX + left - marginleft, 6, p);
        canvas.drawLine(touchX + left - marginleft, right, touchX + 7 - marginleft, right, p);

        //画文字
        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);

        int touchSpacing;  //移动的格子
        // The index is the touch offset divided by the point spacing, truncated: touchX 250,
        // marginLeft 50 and spaceNumber 100 give 2. Past the final point it is clamped to the last
        // index.
        touchSpacing = (int) ((touchX - getMarginLeft()) / spaceNumber);
        if (touchSpacing >= kybListData.size()) { //假如移动的格子大于集合数量
            touchSpacing = kybListData.size() - 1;
        }
        float heightTextX = 6;
        // Four text rows at title-size steps below y 6: the date, then the chart's own series, Gem
        // and Shanghai, each as a value with its percent in parentheses, both to two decimals.
        canvas.drawText(kybListData.get(touchSpacing).getDate(), touchX + 7 + 2
                        - marginleft,
                heightTextX + DEFAULT_AXIS_TITLE_SIZE * 1, textPaint);
        // Each value row has its own try, so a value that fails to format drops only that row.
        try {
            canvas.drawText(detailsName + ":" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getData())) +
                            "(" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getPercent())) + "%)", touchX + 7 + 2
                            - marginleft,
                    heightTextX + DEFAULT_AXIS_TITLE_SIZE * 2, textPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            canvas.drawText(getResources().getString(R.string.GemIndex) + ":" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getDataGem())) +
                            "(" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getPercentGem())) + "%)", touchX + 7 + 2
                            - marginleft,
                    heightTextX + DEFAULT_AXIS_TITLE_SIZE * 3, textPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            canvas.drawText(getResources().getString(R.string.shanghaiIndex) + ":" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getDataSz())) +
                            "(" + Tool.getInstance().formatTwoDecimals(Float.valueOf(kybListData.get(touchSpacing).getPercentSz())) + "%)", touchX + 7 + 2
                            - marginleft,
                    heightTextX + DEFAULT_AXIS_TITLE_SIZE * 4, textPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * touchX takes the raw screen X and is compared directly with the view's margins, so the X
     * math lines up only when the chart's left edge is at the screen's left edge; the Y is shifted
     * by otherViewHeight instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    touchX = event.getRawX();
                    float touchY = event.getRawY() - getOtherViewHeight(); //减去顶部View的高度
                    // Below the upper chart a touch drags a handle; above it, a touch shows the
                    // tooltip.
                    if (touchY > getmUperChartHeight()) { //ScrollView
                        // The left handle is tested first, so where the two hit areas overlap the
                        // left handle takes the touch.
                        if (touchX >= getMarginLeft() && touchX > leftScrollX && touchX < leftScrollX + bitMapWidth
                                && touchX < getViewWidth() - getMarginRight()
                                && touchY > bitMapScrollY) {
                            // Example: with a plot width of 400, a touch 100 px right of
                            // marginLeft gives touchBitmapLeftX 100 and percentLeft (400 - 100) /
                            // 400 = 0.75.
                            touchBitmapLeftX = (int) touchX - getMarginLeft();
                            percentLeft = (float) (getViewWidth() - getMarginLeft() -
                                    getMarginRight() - touchBitmapLeftX) /
                                    (getViewWidth() - getMarginLeft() - getMarginRight());
                            isScrollLeftOrRight = false;
                            touchBarListener.touchBarClick(percentLeft, percentRight);
                        } else if (touchX >= getMarginLeft() &&
                                touchX < getViewWidth() - getMarginRight() && touchX > rightScrollX && touchX < rightScrollX + bitMapWidth && touchY > bitMapScrollY) {
                            // The right handle moves only when grid columns are at least
                            // curveSpacing (60 px) wide; otherwise the drag is declined.
                            if (curveSpacing <= getLongitudeSpacing()) {
                                // Example: with a plot width of 400, a touch 100 px left of the
                                // plot's right edge gives touchBitmapRightX 100 and percentRight
                                // 0.75.
                                touchBitmapRightX = getViewWidth() - getMarginRight()
                                        - (int) touchX;
                                percentRight = (float) (getViewWidth() -
                                        getMarginLeft() -
                                        getMarginRight() - touchBitmapRightX) /
                                        (getViewWidth() - getMarginLeft() - getMarginRight());
                                isScrollLeftOrRight = true;
                                touchBarListener.touchBarClick(percentLeft, percentRight);
                            } else {
                                // Returning false on ACTION_DOWN means the view gets no further
                                // events of that gesture.
                                return false;
                            }

                        } else {
                            return false;
                        }
                    } else {
                        // Touches left or right of the plot in the upper area are declined and
                        // leave showDetails as it was.
                        if ((touchX < getMarginLeft()) || (touchX > getViewWidth() - getMarginRight())) {
                            return false;
                        }
                        // postInvalidate schedules onDraw, which then draws the tooltip at touchX.
                        showDetails = true;
                        postInvalidate();
                        return true;
                    }
                    // After a handle drag only the listener has been called; this view requests no
                    // redraw here.
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting, cancelling or moving outside hides the tooltip and redraws.
                    showDetails = false;
                    postInvalidate();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path that reaches here consumes the event, including after an exception that was
        // only printed.
        return true;
    }

    /**
     * 画图例
     *
     * @param canvas
     */
    private Paint drawHint(Canvas canvas) {
        // Draws three legend entries below the upper chart, each a 30 dp wide swatch between 18 dp
        // and 20 dp under the chart with its label just right of it on the 20 dp baseline,
        // starting 7, 110 and 210 dp from marginLeft. The paint is returned as drawLegend leaves
        // it, black with 10 dp text.
        Paint mPaint = new Paint();
        mPaint.setAlpha(127);
        mPaint.setTextSize(18);
        mPaint.setAntiAlias(true);//去除文字的齿轮
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The chart's own series is labelled with detailsName and uses the same red as the first
        // pass of drawListLines.
        drawLegend(canvas, mPaint, context.getResources().getColor(R.color.red), detailsName, getMarginLeft() + Tool.getInstance().
                        dpToPx(context, 37)
                , getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context, 20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                7),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                37),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                37),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                7),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20));
        drawLegend(canvas, mPaint, context.getResources().getColor(R.color.green), context.getResources().getString(R.string.GemIndex), getMarginLeft() + Tool.getInstance().
                        dpToPx(context, 145)
                , getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context, 20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                110),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                140),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                140),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                110),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20));
        drawLegend(canvas, mPaint, context.getResources().getColor(R.color.sh_stock_color), context.getResources().getString(R.string.shanghaiIndex), getMarginLeft() + Tool.getInstance().
                        dpToPx(context, 245)
                , getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context, 20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                210),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                240),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        18),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                240),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20),
                getMarginLeft() + Tool.getInstance().
                        dpToPx(context,
                                210),
                getmUperChartHeight() +
                        Tool.getInstance().
                                dpToPx(context,
                                        20));

        return mPaint;

    }

    /*
    *
    * 以下为ScrollView的绘制
    * @param canvas
    *
    */
    private void drawScroll(Canvas canvas) {

        // Draws the lower strip: four column dividers and six date labels, the original series, a
        // translucent band between the two handles and the handle bitmaps. It also sets
        // bitMapWidth, bitMapHeight and bitMapScrollY, which onTouchEvent needs for its hit tests,
        // so neither handle can be hit until this method has run.
        Rect bounds = new Rect();
        // Reuses the legend's paint, so the legend is drawn first and its paint is then recoloured
        // gray for the dividers and labels.
        Paint mPaint = drawHint(canvas);

        mPaint.setColor(Color.GRAY);
        //画4条竖线
        int dateSpacing = (getViewWidth() - getMarginLeft() - getMarginRight()) / 5;
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(getMarginLeft() + dateSpacing * (i + 1) + 1,
                    getmUperChartHeight() + getmLowerChartHeight() / 2 + 1, getMarginLeft()
                            + dateSpacing * (i + 1) + 1, getViewHeight() - 1, mPaint);
        }

        mPaint.getTextBounds("日.月份", 0, 4, bounds);
        //画下面的格子的字
        for (int i = 0; i < 6; i++) {
            // The first date is left-aligned at the plot edge, the last right-aligned to the plot
            // end, and the middle ones centred on their divider using the sample text width.
            if (i == 0) {
                canvas.drawText(OriginalBottomDateArr[i], getMarginLeft(), getViewHeight() - bounds.height(), mPaint);
            } else if (i == 5) {
                canvas.drawText(OriginalBottomDateArr[i], getViewWidth() - getMarginRight() - bounds.width(),
                        getViewHeight() - bounds.height(), mPaint);
            } else {
                canvas.drawText(OriginalBottomDateArr[i], getMarginLeft() + dateSpacing * i - bounds.width() / 2,
                        getViewHeight() - bounds.height(), mPaint);
            }
        }

        //画原始数据
        drawLastTouchLine(canvas);


        mPaint.setColor(buleColor); //画图片

        // The handle bitmap is decoded again on every pass of this method.
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scrollbar_canvas);

        bitMapWidth = mBitmap.getWidth();
        bitMapHeight = mBitmap.getHeight();
        // Handles sit a quarter of their height below the middle of the lower strip, and
        // onTouchEvent counts handle touches only below this Y.
        bitMapScrollY = (int) getmUperChartHeight() + (int) getmLowerChartHeight() / 2 + bitMapHeight / 4;

        //两个滑块的间距不小于经线间距时才更新滑块位置
        if ((getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX - (touchBitmapLeftX + getMarginLeft()
                - bitMapWidth / 2)) >= getLongitudeSpacing()) {
            // The handles move only while the gap between their left edges would stay at least one
            // grid column; otherwise both keep their previous positions, though the offsets and
            // fractions set in onTouchEvent have already changed. Each bitmap is centred on its
            // point: plot left + touchBitmapLeftX and plot right - touchBitmapRightX.
            leftScrollX = touchBitmapLeftX + getMarginLeft() - bitMapWidth / 2;
            rightScrollX = getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX;
        }
        //透明x点中间
        Paint transPaint = new Paint();
        transPaint.setAlpha(127);
        transPaint.setColor(context.getResources().getColor(R.color.color_7cb5ed_tran));
        transPaint.setAntiAlias(true);//去除文字的齿轮
        transPaint.setStrokeJoin(Paint.Join.ROUND);
        // The band runs from just right of the left handle's centre to just left of the right
        // handle's centre, over the lower half of the strip.
        canvas.drawRect(leftScrollX + bitMapWidth / 2 + 2, getmUperChartHeight() + getmLowerChartHeight() / 2 + 1,
                rightScrollX - 1 + bitMapWidth / 2, getViewHeight() - 1, transPaint);

        //画左右两边图片
        canvas.drawBitmap(mBitmap, leftScrollX, bitMapScrollY, mPaint);
        canvas.drawBitmap(mBitmap, rightScrollX, bitMapScrollY, mPaint);
    }


    /**
     * Plots the original series in the lower strip against a baseline a quarter of the strip
     * height above the view's bottom; y rises by percent / 100 of that quarter times multiple, so
     * in an 80 px strip a percent of 100 with multiple 1 reaches 20 px above the baseline. Points
     * use oldSpaceNumber, the last one is pinned to the plot's right edge, and unlike the main
     * chart index 0 is plotted too.
     */
    private void drawLastTouchLine(Canvas canvas) {
        Path path = new Path();
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);//设置空心
        p.setStrokeWidth(3);
        p.setColor(Color.GRAY);
        p.setAntiAlias(true);//去除文字的齿轮
        p.setStrokeJoin(Paint.Join.ROUND);

        path.moveTo(getMarginLeft(), getViewHeight() - getmLowerChartHeight() / 4);
        for (int i = 0; i < kybOriginalListData.size(); i++) {
            float y;
            if (i == kybOriginalListData.size() - 1) {
                float x = getViewWidth() - getMarginRight();
                y = getViewHeight() - getmLowerChartHeight() / 4 -
                        kybOriginalListData.get(i).getPercent() /
                                100 * ((getmLowerChartHeight() / 4)) * multiple;
                path.lineTo(x, y);
                if (tagDefineRecom != null) {
                    drawCircle(canvas, Color.GRAY, kybOriginalListData.get(i), x, y);
                }
            } else {
                float x = getMarginLeft() + oldSpaceNumber * i;
                y = getViewHeight() - getmLowerChartHeight() / 4 -
                        kybOriginalListData.get(i).getPercent() /
                                100 * ((getmLowerChartHeight() / 4)) * multiple;
                path.lineTo(x, y);
                if (tagDefineRecom != null) {
                    drawCircle(canvas, Color.GRAY, kybOriginalListData.get(i), x, y);
                }
            }
        }

        canvas.drawPath(path, p);
    }

    /**
     * The four corner points are joined and closed into one filled shape, since the paint keeps
     * its default fill style; the label is then drawn with mPaint, which this call leaves black
     * with 10 dp text.
     */
    private void drawLegend(Canvas canvas, Paint mPaint, int color, String str, float textX, float textY
            , float moveX, float moveY, float lineX, float lineY, float upX, float upY, float rightX, float rightY) {
        Path path = new Path();
        Paint p = new Paint();
        p.setAlpha(127);
        p.setStrokeWidth(4);
        p.setColor(color);
        p.setAntiAlias(true);//去除文字的齿轮
        p.setStrokeJoin(Paint.Join.ROUND);

        path.moveTo(moveX, moveY);
        path.lineTo(lineX, lineY);
        path.lineTo(upX, upY);
        path.lineTo(rightX, rightY);
        path.close();
        canvas.drawPath(path, p);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(Tool.getInstance().dpToPx(context, 10));
        canvas.drawText(str, textX, textY, mPaint);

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
        for (String arr : bottomDateArr) {
        }
        this.bottomDateArr = bottomDateArr;
    }

    public void setLeftTitle(String[] leftTitle) {
        this.leftTitle = leftTitle;
    }

    public int getScaleValueSpacing() {
        return scaleValueSpacing;
    }

    public void setScaleValueSpacing(int scaleValueSpacing) {
        this.scaleValueSpacing = scaleValueSpacing;
    }

    /**
     * The setters do not redraw by themselves, so callers use this to schedule a redraw after
     * changing data.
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
     * Stores the caller's list reference; spacing and the tooltip index follow its size on the
     * next draw.
     */
    public void setViewDataList(List<PathDao> dataList) {
        this.kybListData = dataList;
    }

    public void setOriginalData(List<PathDao> originalLlist) {
        this.kybOriginalListData = originalLlist;
    }

    /**
     * While true, redraws leave oldSpaceNumber, and with it the lower strip's point spacing,
     * unchanged.
     */
    public void setTouchBar(boolean isTouchData) {
        this.isTouchData = isTouchData;
    }

    public void setOriginalBottomDateArr(String[] originalBottomDateArr) {
        this.OriginalBottomDateArr = originalBottomDateArr;
    }

    public void setDetailsName(String detailsName) {
        this.detailsName = detailsName;
    }

    /**
     * A non-null list enables the dots in both the main chart and the lower strip; null turns them
     * off.
     */
    public void setHotPointList(ArrayList<TagDefineRecomResult> hotPointList) {
        this.tagDefineRecom = hotPointList;
    }


}
