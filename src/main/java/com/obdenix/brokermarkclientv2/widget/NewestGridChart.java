/*
 * Draws three percent-change curves over the GridChart grid, all positioned from the PathDao list
 * set by setViewDataList, with the green and index curves looked up by each point's date in two
 * maps. It also draws percent labels on the left axis, three date labels along the bottom and a
 * row of legend swatches, plus a detail box while a finger is held on the upper chart.
 * drawListLines computes spaceNumber and errorSpace during drawing. drawDetails and onTouchEvent
 * then reuse those values to turn a touch x into a list index, so touch handling depends on at
 * least one prior draw. Touches below the upper chart move two handles, whose positions are
 * reported as fractions of the plot width through TouchBarListener.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.widget.GridChart;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;
import java.util.Map;

public class NewestGridChart extends GridChart {
    private Paint balancePaint;
    private Paint scalePaint;
    /**
     * Horizontal pixels between consecutive points. Each drawListLines call recomputes it from the
     * same list, so the value from the last of the three calls stands for touch and detail
     * lookups.
     */
    private float spaceNumber;//点和点之间的间距
    private boolean isTouchData;  //是否触碰数据
    /**
     * Keyed by the same date strings that PathDao.getDate() returns; each inner map must hold a
     * "percent" entry. The map below uses the same layout.
     */
    private Map<String, Map<String, Object>> gemMapData; //创业数据
    private Map<String, Map<String, Object>> szMapData; //上证数据
    private boolean showDetails; //是否显示数据详情
    private int buleColor;
    private String[] bottomDateArr; //底部时间列表数据
    private String[] OriginalBottomDateArr; //底部时间列表数据
    private int bitMapWidth;
    private int bitMapHeight;
    private float touchX;
    private int scaleValueSpacingR;
    private int scaleValueSpacing;
    private List<PathDao> kybListData; //快易宝数据
    private List<PathDao> kybOriginalListData; //快易宝数据
    private Context context;
    private boolean firstPage = true;
    private float otherViewHeight;
    private int touchBitmapLeftX;
    private int touchBitmapRightX;
    /**
     * Fraction of the plot width lying to the right of the left handle; 1 until a handle is
     * touched.
     */
    private float percentLeft;  //左边百分比
    /**
     * Fraction of the plot width lying to the left of the right handle; 1 until a handle is
     * touched.
     */
    private float percentRight; //右边百分比
    private boolean isScrollLeftOrRight;    //是否右滑
    private float oldSpaceNumber;
    private float curveSpacing;
    private TouchBarListener touchBarListener;  //滑动bar监听
    private String[] leftTitle;
    /**
     * Pixel gap between the left margin and the first point when today's data begins after 9:30.
     * drawListLines resets it to 0 on every call.
     */
    float errorSpace = 0f;
    private int leftScrollX;
    private int rightScrollX;
    private int bitMapScrollY;

    /**
     * Called with both fractions whenever either handle moves, so the receiver always gets the
     * current pair.
     */
    public interface TouchBarListener {
        void touchBarClick(float percentLeft, float percentRight);
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setTouchBarListener(TouchBarListener touchBarListener) {
        this.touchBarListener = touchBarListener;
    }

    public NewestGridChart(Context context) {
        super(context);
        init(context);
    }

    public NewestGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewestGridChart(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both fractions start at 1, so a listener sees the full range until a handle is dragged.
     * curveSpacing is the smallest longitude spacing at which the right handle still responds.
     */
    private void init(Context context) {
        this.context = context;
        buleColor = context.getResources().getColor(R.color.color_7cb5ed);
        balancePaint = new Paint();
        balancePaint.setAlpha(127);
        balancePaint.setStrokeWidth(4);
        balancePaint.setColor(buleColor);
        balancePaint.setAntiAlias(true);//抗锯齿
        balancePaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        scalePaint = new Paint();
        scalePaint.setColor(Color.GRAY);
        scalePaint.setTextSize(20);
        scalePaint.setAntiAlias(true);//抗锯齿
        scalePaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        leftTitle = null;
        touchX = 0;
        showDetails = false;
        touchBitmapLeftX = 0;
        touchBitmapRightX = 0;
        isScrollLeftOrRight = false;
        otherViewHeight = 0;
        curveSpacing = 60;
        percentLeft = 1;
        percentRight = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The labels loop reads getLongitudeNum()+2 entries, so shorter arrays are skipped.
            // drawListLines still reads leftTitle[0] without this check.
            if (leftTitle != null&&leftTitle.length>=(getLongitudeNum() + 2)) {
                drawNumerical(canvas);
            }

            drawLines(canvas);

            if (showDetails) {
                drawDetails(canvas);
            }
            drawScroll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws only the three legend entries, placed 18–20dp below the upper chart: at the left
     * margin, around the horizontal centre, and near the right margin. Each swatch is a 2dp-high
     * bar with its label beside it.
     */
    private void drawScroll(Canvas canvas) {
        Paint legendPaint = new Paint();
        legendPaint.setAlpha(127);
        legendPaint.setTextSize(12.0f);
        legendPaint.setAntiAlias(true);//抗锯齿
        legendPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        //快易保图例
        drawLegend(canvas, legendPaint,
                context.getResources().getColor(R.color.red), context.getResources().getString(org.litepal.R.string.app_name),
                getMarginLeft() + Tool.getInstance().dpToPx(context,30.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getMarginLeft() + Tool.getInstance().dpToPx(context,8.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getMarginLeft() + Tool.getInstance().dpToPx(context,27.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getMarginLeft() + Tool.getInstance().dpToPx(context,27.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getMarginLeft() + Tool.getInstance().dpToPx(context,8.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f)
        );

        //创业指数图例
        drawLegend(canvas, legendPaint,
                context.getResources().getColor(R.color.green), context.getResources().getString(R.string.GemIndexStock),
                getViewWidth() / 2 - Tool.getInstance().dpToPx(context,10.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getViewWidth() / 2 - Tool.getInstance().dpToPx(context,30.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getViewWidth() / 2 - Tool.getInstance().dpToPx(context,10.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getViewWidth() / 2 - Tool.getInstance().dpToPx(context,10.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getViewWidth() / 2 - Tool.getInstance().dpToPx(context,30.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f)
        );

        //上证指数图例
        drawLegend(canvas, legendPaint,
                context.getResources().getColor(R.color.sh_stock_color), context.getResources().getString(R.string.shanghaiIndexStock),
                getViewWidth() - getMarginRight() - Tool.getInstance().dpToPx(context,55.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getViewWidth() - getMarginRight() - Tool.getInstance().dpToPx(context,80.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getViewWidth() - getMarginRight() - Tool.getInstance().dpToPx(context,60.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,18.0f),
                getViewWidth() - getMarginRight() - Tool.getInstance().dpToPx(context,60.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f),
                getViewWidth() - getMarginRight() - Tool.getInstance().dpToPx(context,80.0f), getmUperChartHeight() + Tool.getInstance().dpToPx(context,20.0f)
        );
    }

    /**
     * The four corner points are joined into a closed path and filled with the given colour. The
     * label is then drawn in black at 10dp, which overrides the size the caller set on
     * legendPaint.
     */
    private void drawLegend(Canvas canvas, Paint legendPaint,
                            int color, String legendTxt,
                            float textX, float textY,
                            float pathMoveX, float pathMoveY,
                            float line1X, float line1Y,
                            float line2X, float line2Y,
                            float line3X, float line3Y
    ) {
        Path path = new Path();
        Paint mPaint = new Paint();
        mPaint.setAlpha(127);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        path.moveTo(pathMoveX, pathMoveY);
        path.lineTo(line1X, line1Y);
        path.lineTo(line2X, line2Y);
        path.lineTo(line3X, line3Y);
        path.close();
        canvas.drawPath(path, mPaint);

        legendPaint.setColor(Color.BLACK);
        legendPaint.setTextSize(Tool.getInstance().dpToPx(context,10.0f));
        canvas.drawText(legendTxt, textX, textY, legendPaint);
    }

    /**
     * All three curves walk kybListData. The other two series are matched by each point's date, so
     * a date shared by all series lands at the same x on every curve.
     */
    private void drawLines(Canvas canvas) throws Exception {
        if (kybListData != null && kybListData.size() > 0) {
            //绘制快易保
            drawListLines(kybListData, canvas, context.getResources().getColor(R.color.red), 1);
            //绘制创业指数
            drawListLines(kybListData, canvas, context.getResources().getColor(R.color.green), 2);
            //绘制上证指数
            drawListLines(kybListData, canvas, context.getResources().getColor(R.color.sh_stock_color), 3);
        }
    }

    /**
     * x positions come from a time model for today's data and from even spacing otherwise. y is
     * the percent value scaled against leftTitle[0]. The list must be in time order, since its
     * first and last elements are taken as the earliest and latest times.
     */
    private void drawListLines(List<PathDao> list, Canvas canvas, int color, int type) {
        Path backgroundPath = new Path();
        Paint backgroundLinePaint = new Paint();
        backgroundLinePaint.setStyle(Paint.Style.STROKE);
        backgroundLinePaint.setStrokeWidth(3);
        backgroundLinePaint.setColor(color);
        backgroundLinePaint.setAntiAlias(true);//抗锯齿
        backgroundLinePaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        String startTime = Tool.getInstance().formatDateYmd(System.currentTimeMillis() + "") + " 9:30:00";
        String endTime = Tool.getInstance().formatDateYmd(System.currentTimeMillis() + "") + " 13:00:00";
        long endMillis = Tool.getInstance().parseDateToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
        // Splits the plot width into 240 one-minute slots; a 480px plot gives 2px per minute.
        float minuteSpace = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / 240f;
        long grossTime = list.get(list.size() - 1).getTime();  //快易保集合数据最后一个时间
        long currentListFirstMinute = list.get(0).getTime();  //当前集合数据第一个时间
        long deductMinute = 0;
        errorSpace = 0;
        // Data whose last point falls on today's date is placed by clock time, so a session still
        // in progress fills only part of the width.
        if ((Tool.getInstance().formatDateYmd(System.currentTimeMillis() + "")).equals(Tool.getInstance().formatDateYmd(grossTime + ""))) {
            //判断当前时间和快易保数据时间是否相同，相同就代表是今天数据
            long startMillis = Tool.getInstance().parseDateToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
            // Integer division truncates to whole minutes; a last point at 10:30:40 gives 61.
            long intervalTimeMinute = (grossTime - startMillis) / 1000 / 60; //快易保集合数据最后一个数据时间和开盘时间之间的分钟数

            // When the first point is later than 9:30, the whole curve shifts right. A first point
            // at 10:00 with 2px per minute gives an errorSpace of 60px.
            if (currentListFirstMinute > startMillis) {
                //集合数据不是从开盘开始,算出第一个数据和开盘时间的间距
                deductMinute = (currentListFirstMinute - startMillis) / 1000 / 60;
                errorSpace = deductMinute * minuteSpace;
            }

            //计算点和点之间的间距
            if (grossTime < endMillis) {
                //判断是否在午间休市之前
                spaceNumber = ((intervalTimeMinute - deductMinute) * minuteSpace) / (list.size() - 1);
            } else {
                // From 13:00 on, 90 minutes are removed for the midday break noted above. A last
                // point at 14:00 gives 270 − 90 = 180 minutes; at 2px per minute and 181 points,
                // spaceNumber is 360/180 = 2.
                spaceNumber = ((intervalTimeMinute - 90) - deductMinute) * minuteSpace / (list.size() - 1);
            }
        } else {
            // Other days are spread evenly across the full width. A one-element list makes the
            // divisor zero, so the float result is infinite or NaN instead of throwing.
            spaceNumber = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / (list.size() - 1);
        }

        // The path starts at the 0% line, y = getLatitudeSpacing(), whatever the first point's
        // value is.
        backgroundPath.moveTo(
                getMarginLeft() +
                        errorSpace,
                getLatitudeSpacing());//设置初始点位置
        // The margin test below is false for i = 0, so the first element never adds a vertex and
        // the curve begins from the 0% starting point. If spaceNumber is 0, no vertex is added at
        // all.
        for (int i = 0; i < list.size(); i++) {
            //快易保
            if (type == 1) {
                //计算出每一个点的位置
                if (
                        (getMarginLeft() + spaceNumber * i
                        ) != getMarginLeft()) {
                    // leftTitle[0] is the percent at y = 0. With leftTitle[0] = "5" and 100px
                    // spacing, 2.5% maps to y = 100 − 0.5×100 = 50 and −5% to y = 200. A
                    // non-integer string throws, and that exception ends the frame in onDraw.
                    backgroundPath.lineTo(getMarginLeft() +
                                    spaceNumber * i
                                    + errorSpace,
                            getLatitudeSpacing() - (list.get(i).getPercent() / Integer.parseInt(leftTitle[0]))
                                    *
                                    getLatitudeSpacing());
                }
            }
            //创业指数
            else if (type == 2) {
                // Dates missing from the map are skipped, so the path joins the neighbouring
                // points straight across the gap.
                if (list.get(i).getDate() != null && gemMapData.get(list.get(i).getDate()) != null) {
                    if (
                            (getMarginLeft() + spaceNumber * i
                            ) != getMarginLeft()) {
                        backgroundPath.lineTo(getMarginLeft() +
                                        spaceNumber * i
                                        + errorSpace
                                , getLatitudeSpacing() - (Tool.getInstance().parseFloat(gemMapData.get(list.get(i).getDate()).get("percent")) / Integer.parseInt(leftTitle[0]))
                                        *
                                        getLatitudeSpacing());
                    }
                }
            }
            //上证指数
            else if (type == 3) {
                if (list.get(i).getDate() != null && szMapData.get(list.get(i).getDate()) != null) {
                    if (
                            (getMarginLeft() + spaceNumber * i
                            ) != getMarginLeft()) {
                        backgroundPath.lineTo(getMarginLeft() +
                                        spaceNumber * i
                                        + errorSpace
                                , getLatitudeSpacing() - (Tool.getInstance().parseFloat(szMapData.get(list.get(i).getDate()).get("percent")) / Integer.parseInt(leftTitle[0]))
                                        *
                                        getLatitudeSpacing());
                    }
                }
            }

        }
        canvas.drawPath(backgroundPath, backgroundLinePaint);
    }

    /**
     * Finds the widest label so that all labels start at one x, with the widest ending 10px before
     * the plot margin. The measured bounds are then reused for the date row.
     */
    private void drawNumerical(Canvas canvas) throws Exception {
        Rect rect = new Rect();
        float longest = 0;
        for (String rightAxisTitle : leftTitle) {
            float value = scalePaint.measureText(rightAxisTitle);
            if (value > longest) {
                longest = value;
                scalePaint.getTextBounds(rightAxisTitle, 0, rightAxisTitle.length(), rect);
            }
        }
        // Labels sit on the grid lines at i × latitude spacing. The top one is pushed down by the
        // text height, because a baseline at y = 0 would put the text above the view.
        for (int i = 0; i < getLongitudeNum() + 2; i++) {
            int y = i == 0 ? rect.height() : 0;
            canvas.drawText(leftTitle[i]+"%", getMarginLeft() - longest - 10,
                    i * getLatitudeSpacing() + y, scalePaint);
        }

        // Integer half of the plot width; the three dates go at the left edge, the centre and the
        // right edge.
        int perWidth = (getViewWidth() - getMarginLeft() - getMarginRight()) / 2;
        // A fixed sample string gives the width used to pull the centre date left by a full width
        // and the right date by half. getBottomDateArr() must hold at least three entries.
        scalePaint.getTextBounds("日.月份", 0, "日.月份".length(), rect);
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + perWidth * i,
                        getmUperChartHeight() + rect.height(), scalePaint);
            } else if (i == 1) {
                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + perWidth * i
                                - rect.width(),
                        getmUperChartHeight() + rect.height(), scalePaint);
            } else {
                canvas.drawText(getBottomDateArr()[i], getMarginLeft() + perWidth * i
                                - rect.width() / 2,
                        getmUperChartHeight() + rect.height(), scalePaint);

            }
        }
    }

    /**
     * The box is DEFAULT_AXIS_TITLE_SIZE×12+7 wide and ×4+11 tall; at size 20 that is 247 × 91. It
     * holds a date row and three value rows at baselines 6 + size×k.
     */
    private void drawDetails(Canvas canvas) throws Exception {
        float totolX = getViewWidth() - getMarginLeft() - getMarginRight();
        float widthCompute;
        //详情框尺寸
        float valueWidth = DEFAULT_AXIS_TITLE_SIZE * 12 + 1 + 6;
        float valueHeight = 1 + DEFAULT_AXIS_TITLE_SIZE * (4) + 3 + 7;
        // If the box would pass the plot's right edge, it is moved left by its width plus 5, so it
        // sits on the other side of the guide line.
        if (touchX + valueWidth > getMarginLeft() + totolX) {
            widthCompute = valueWidth + 5;
        } else {
            widthCompute = 0;
        }

        Paint balanceMaxPaint = new Paint();
        balanceMaxPaint.setColor(Color.GRAY);
        // Vertical guide line at the finger, spanning the upper chart.
        canvas.drawLine(touchX, 1, touchX, getmUperChartHeight(), balanceMaxPaint);

        // 绘制背景
        Paint linePaint = new Paint();
        linePaint.setAlpha(100);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        canvas.drawRect(touchX + 7 - widthCompute, 6, touchX + valueWidth - widthCompute, valueHeight, linePaint);

        Paint borderPaint = new Paint();
        borderPaint.setColor(buleColor);
        borderPaint.setStrokeWidth(1);
        borderPaint.setAntiAlias(true);//抗锯齿
        borderPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        canvas.drawLine(touchX + 7 - widthCompute, 6, touchX + 7 - widthCompute, valueHeight, borderPaint);
        canvas.drawLine(touchX + 7 - widthCompute, 6, touchX + valueWidth - widthCompute, 6, borderPaint);
        canvas.drawLine(touchX + valueWidth - widthCompute, valueHeight, touchX + valueWidth - widthCompute, 6, borderPaint);
        canvas.drawLine(touchX + valueWidth - widthCompute, valueHeight, touchX + 7 - widthCompute, valueHeight, borderPaint);


        Paint paint = new Paint();
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        paint.setColor(Color.BLACK);
        paint.setFakeBoldText(false);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);// 设置外边缘

        // Inverts the x formula from drawListLines and truncates toward zero. With touchX 130,
        // margin 50, errorSpace 0 and spacing 2, the index is 40.
        int clickNumber = (int) ((touchX - getMarginLeft() - errorSpace) / (spaceNumber));
        String dateStr = "";
        // Index 0 and out-of-range values leave the date empty. The row below still indexes the
        // list directly.
        if (clickNumber > 0 && clickNumber < kybListData.size()) {
            dateStr = kybListData.get(clickNumber).getDate();
        }
        canvas.drawText(dateStr, touchX + 7 + 2 - widthCompute, 6 + DEFAULT_AXIS_TITLE_SIZE * 1, paint);

        // Each value row has its own try, so a bad index or a missing map entry drops only that
        // row.
        try {
            canvas.drawText(getResources().getString(R.string.kybindexNetWorth) + ":" + (Tool.getInstance().formatTwoDecimals((kybListData.get(clickNumber).getPercent()))) + "%", touchX + 7 + 2 - widthCompute, 6 + DEFAULT_AXIS_TITLE_SIZE * 2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A date absent from the map makes the chained get throw; this row is then skipped.
            canvas.drawText(getResources().getString(R.string.GemIndex) + ":" + Tool.getInstance().formatTwoDecimals(gemMapData.get(dateStr).get("percent")) + "%", touchX + 7 + 2 - widthCompute, 6 + DEFAULT_AXIS_TITLE_SIZE * 3, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            canvas.drawText(getResources().getString(R.string.shanghaiIndex) + ":" + Tool.getInstance().formatTwoDecimals(szMapData.get(dateStr).get("percent")) + "%", touchX + 7 + 2 - widthCompute, 6 + DEFAULT_AXIS_TITLE_SIZE * 4, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used. touchY is corrected by otherViewHeight, but
                    // touchX is not, so x matches view positions only when the view starts at the
                    // screen's left edge.
                    touchX = event.getRawX();
                    float touchY = event.getRawY();
                    // Everything below the upper chart's height is treated as the handle strip.
                    if (touchY - getOtherViewHeight() > getmUperChartHeight()) {
                        if (touchX >=
                                getMarginLeft()
                                        && touchX > (leftScrollX)
                                        && touchX <
                                (leftScrollX)
                                        + bitMapWidth
                                        && touchX < getViewWidth() - getMarginRight() &&
                                touchY - getOtherViewHeight() > bitMapScrollY) {
                            // With marginLeft 50, a 400px plot and touchX 150, the offset is 100
                            // and percentLeft is 300/400 = 0.75. The listener must be set, or the
                            // call throws after the fraction has already been stored.
                            touchBitmapLeftX = (int) touchX - getMarginLeft();
                            percentLeft = (float) (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapLeftX) / (float) (getViewWidth() - getMarginLeft() - getMarginRight());
                            isScrollLeftOrRight = false;
                            touchBarListener.touchBarClick(percentLeft, percentRight);
                            Log.d("NetWorthGridChart%", percentLeft + "--left%");
                            return true;
                        } else if (touchX >= getMarginLeft()
                                && touchX < getViewWidth() - getMarginRight() &&
                                touchX > (rightScrollX) &&
                                touchX < (rightScrollX)
                                        + bitMapWidth &&
                                touchY - getOtherViewHeight() > bitMapScrollY
                                && curveSpacing <= getLongitudeSpacing()) {
                            Log.d("NetWorthGridChart", touchX + "--2");
                            // With a view 500 wide, margins of 50 and touchX 350, the distance
                            // from the right edge is 100, so percentRight is 300/400 = 0.75.
                            touchBitmapRightX = getViewWidth() - getMarginRight() - (int) touchX;
                            percentRight = (float) (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapRightX) / (float) (getViewWidth() - getMarginLeft() - getMarginRight());
                            isScrollLeftOrRight = true;
                            touchBarListener.touchBarClick(percentLeft, percentRight);
                            Log.d("NetWorthGridChart%", percentRight + "--right%");
                            return true;
                        } else {
                            // Returning false declines the gesture, so on ACTION_DOWN the rest of
                            // that gesture is not delivered to this view.
                            return false;
                        }
                    } else {


                        // Touches outside the span where points can sit are declined. The span
                        // uses spaceNumber and errorSpace from the most recent draw.
                        if (touchX < (getMarginLeft() + errorSpace) ||
                                touchX > (getMarginLeft() + (spaceNumber * kybListData.size()) + errorSpace)) {
                            return false;
                        }
                        // postInvalidate triggers the redraw that calls drawDetails with the
                        // stored touchX.
                        showDetails = true;
                        postInvalidate();

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // Hiding the box needs a redraw, because drawDetails runs only while
                    // showDetails is true.
                    showDetails = false;
                    postInvalidate();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * The first entry is parsed as an integer and used as the percent at the top of the chart.
     * Labels are drawn only when there are at least getLongitudeNum()+2 entries.
     */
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
     * postInvalidate may be called from a thread other than the UI thread.
     */
    public void freshPostInvalidate() {
        this.postInvalidate();
    }

    public void setScaleValueSpacingR(int scaleValueSpacingR) {
        this.scaleValueSpacingR = scaleValueSpacingR;
    }

    public int getScaleValueSpacingR() {
        return scaleValueSpacingR;
    }

    /**
     * The list drives every curve's x positions and the touch index lookup; a null or empty list
     * draws no curves.
     */
    public void setViewDataList(List<PathDao> viewDataList) {
        kybListData = viewDataList;
    }

    public void setOriginalData(List<PathDao> originalList) {
        kybOriginalListData = originalList;
    }

    /**
     * Both maps are read while drawing curves and the detail box, keyed by the list's date
     * strings; both must be set before data is drawn.
     */
    public void setTouchShowData(Map<String, Map<String, Object>> gemMapData, Map<String, Map<String, Object>> szMapData) {
        this.gemMapData = gemMapData;
        this.szMapData = szMapData;
    }

    public void setTouchBar(boolean state) {
        isTouchData = state;
    }

    public void setOriginalBottomDateArr(String[] originalBottomDateArr) {
        OriginalBottomDateArr = originalBottomDateArr;
    }
}
