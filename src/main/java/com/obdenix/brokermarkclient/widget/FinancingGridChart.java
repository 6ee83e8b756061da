/*
 * Draws one series from the static FinancingVolumeActivity lists as a line chart in the upper
 * grid, with a lower navigator strip whose two bitmap handles pick the visible range. DATA_CODE
 * selects which of five values per entry is plotted and described. Dragging a handle turns its
 * distance from the plot edge into a zoom factor, recomputes the visible extremes, asks the host
 * activity for new left labels and scale settings, and posts a redraw. drawScroll stores the
 * handle positions that onTouchEvent hit-tests, so handles cannot be grabbed before a
 * non-first-page draw has run. First-page mode swaps the navigator for a filled area and a fixed
 * legend.
 */
package com.obdenix.brokermarkclient.widget;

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

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.FinancingVolumeActivity;
import com.obdenix.brokermarkclient.activity.FinancingVolumeChildActivity;
import com.obdenix.brokermarkclient.tool.Tool;

public class FinancingGridChart extends GridChart {

    private Context context;

    private String[] bottomDateArr;
    private String[] leftTitle;
    private int touchBitmapLeftX;
    private int touchBitmapRightX;
    private float touchX;
    private boolean showDetails;

    private Paint balancePaint; // 余额深浅-蓝色
    private Paint scalePaint; //刻度

    private int leftPosition;//屏幕最左边对应的position
    private int rightPosition;//屏幕最右边对应的position

    private int leftScrollX;
    private int rightScrollX;
    private int bitMapWidth;
    private int bitMapHeight;
    private int bitMapScrollY;
    private boolean isScrollLeftOrRight;
    private float curveSpacing;//两点间距

    private int size;
    private int DATA_CODE = 0;
    private int maxCount;

    private float percentLeft, percentRight;//左右滑动控制开启百分比和关闭百分比
    private float leftCur, rightCur;//剪裁的第一个和最后一个点左边
    private float otherViewHeight;
    private String consult;
    private boolean firstPage = false;
    //左边刻度控制
    private int scaleValueSpacing;
    //右边刻度控制
    private int scaleValueSpacingR;
    private int zeroPositionR;//0的位置

    private int buleColor;
    private float currentMax = 0, currentMin = 0;//记录当前界面的最大值与最小值

    /**
     * Each constructor ends in init, so the paints and the unzoomed factors exist whichever
     * inflation path is used.
     */
    public FinancingGridChart(Context context) {
        super(context);
        init(context);
    }

    public FinancingGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinancingGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Switches drawLines, drawNumerical and drawScroll between the filled-area/legend layout and
     * the navigator layout. It is read on every draw, so changing it takes effect at the next
     * redraw.
     */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Replaces the count taken from cutlines in init. Indices up to size - 1 are read from
     * cutlines and bottomDateArr, so both must hold at least size entries.
     */
    public void setSize(int size) {
        this.size = size;
    }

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
        scalePaint.setTextSize(20);
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeJoin(Paint.Join.ROUND);
        leftTitle = null;
        touchX = 0;
        showDetails = false;
        touchBitmapLeftX = 0;
        touchBitmapRightX = 0;
        isScrollLeftOrRight = false;
        leftPosition = 0;
        rightPosition = 0;
        otherViewHeight = 0;
        // Starting spacing only; drawLines overwrites it on its first pass whenever datas is set.
        curveSpacing = 60f;
        // A factor of 1 means no zoom on that side; dragging a handle only raises it.
        percentLeft = percentRight = 1.0f;
        // When cutlines is still null here, size stays 0 until setSize is called.
        if (FinancingVolumeActivity.cutlines != null) {
            size = FinancingVolumeActivity.cutlines.size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Any exception while drawing is printed and ends the frame, leaving whatever was already
        // painted.
        try {
            // Until cutlines is set, only the base grid from the superclass appears.
            if (FinancingVolumeActivity.cutlines == null) return;
            if (firstPage) {
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                // Whites out everything below 4.5 latitude rows, giving the first-page legend from
                // drawScroll a blank strip.
                canvas.drawRect(0, getLatitudeSpacing() * 45.0F / 10, getViewWidth(), getViewHeight(), paint);
            }
            drawLines(canvas);
            // drawNumerical indexes leftTitle up to longitudeNum + 1, so labels are drawn only
            // when at least that many plus one exist.
            if (leftTitle != null && leftTitle.length >= getLongitudeNum() + 2)
                drawNumerical(canvas);
            if (showDetails)//显示浮框
                drawDetails(canvas);
            drawScroll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 画图形
     *
     * @param canvas
     * @throws Exception
     */

    private void drawLines(Canvas canvas) throws Exception {

        Paint bottomTextPaint = null;
        if (firstPage) {
            bottomTextPaint = new Paint();
            bottomTextPaint.setColor(context.getResources().getColor(R.color.little_bule));
            bottomTextPaint.setAntiAlias(true);
            bottomTextPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        // Y of the zero line: the zero row index times the row height.
        float baseY = zeroPositionR * getLatitudeSpacing();//刻度基准点
        // Pixels per value unit on the left scale, e.g. an 80 px row over a scale spacing of 20
        // gives 4 px per unit.
        float lineSpacing = getLatitudeSpacing() / getScaleValueSpacing();//刻度间距
        Path path = null;
        if (FinancingVolumeActivity.datas != null) {
            //半透明图形
            curveSpacing = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / (size - 1);//两两之间的间距
            // Neither factor is below 1, so zooming only widens the spacing, e.g. 20 px with
            // percentLeft 1.5 becomes 30 px.
            curveSpacing *= percentLeft * percentRight;//根据百分比控制间距
            //如果总间距还是小于平均间距，则居左显示，居中了无法显示左右刻度值
            if (curveSpacing >= getLongitudeSpacing()) {
                curveSpacing = getLongitudeSpacing();
            }
            // Pixels per value unit on the right scale, used only in the right-anchored layout.
            float rightLineSpacing = getLatitudeSpacing() / getScaleValueSpacingR();
            path = new Path();
            // False (initially, and after a left-handle drag) anchors the last entry at the right
            // edge and walks left. True (after a right-handle drag) anchors entry 0 at the left
            // edge.
            if (!isScrollLeftOrRight) {//滑动对应拖动条位置
                // Computed only in this mode and frozen for the other branch, where it shifts the
                // points left. It is the zoomed length without the right factor, minus the plot
                // width, e.g. 30 px × 30 gaps − 600 = 300 px.
                rightCur = (curveSpacing / percentRight) * (size - 1) - (getViewWidth() - getMarginRight() - getMarginLeft());//界面剪裁最后一个点的左边
                if (firstPage) {
                    path.moveTo(getViewWidth() - getMarginRight(), 4 * getLatitudeSpacing());
                    for (int i = 0; i < size - 1; i++) {
                        // A segment is drawn only when its start x lies within one spacing beyond
                        // either plot edge. leftCur shifts the whole line right, and the white
                        // margin rectangles at the end hide any overflow.
                        if (getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1 <= getViewWidth() - getMarginRight() + curveSpacing && getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1 >= getMarginLeft() - curveSpacing) {
                            // Segment i joins entry size-1-i to the entry before it, so i = 0
                            // starts at the last entry. Values rise above baseY at
                            // rightLineSpacing pixels per unit.
                            canvas.drawLine(getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1, baseY - getDataFromDatas(size - i - 1) * rightLineSpacing, getViewWidth() - getMarginRight() - (i + 1) * curveSpacing + leftCur - 1, baseY - getDataFromDatas(size - 1 - i - 1) * rightLineSpacing, balancePaint);
                            path.lineTo(getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1, baseY - getDataFromDatas(size - i - 1) * rightLineSpacing);
                        }
                    }
                    // Dropping to the row at four latitude spacings and back to the start closes
                    // the line into the first-page filled area.
                    path.lineTo(getMarginLeft(), 4 * getLatitudeSpacing());
                    path.lineTo(getViewWidth() - getMarginRight(), 4 * getLatitudeSpacing());
                    path.close();
                    canvas.drawPath(path, bottomTextPaint);//填充半透明区域
                } else {
                    for (int i = 0; i < size - 1; i++) {
                        if (getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1 <= getViewWidth() - getMarginRight() + curveSpacing && getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1 >= getMarginLeft() - curveSpacing) {
                            canvas.drawLine(getViewWidth() - getMarginRight() - i * curveSpacing + leftCur - 1, baseY - getDataFromDatas(size - i - 1) * rightLineSpacing, getViewWidth() - getMarginRight() - (i + 1) * curveSpacing + leftCur - 1, baseY - getDataFromDatas(size - 1 - i - 1) * rightLineSpacing, balancePaint);
                        }
                    }
                }

            } else {
                // Mirror of rightCur: computed only in this mode, it is how far the left-anchored
                // branch shifts the line right when the left factor is next in use.
                leftCur = (curveSpacing / percentLeft) * (size - 1) - (getViewWidth() - getMarginRight() - getMarginLeft());//界面剪裁第一个点的左边
                if (firstPage) {
                    path.moveTo(getMarginLeft(), 4 * getLatitudeSpacing());
                    for (int i = 0; i < size - 1; i++) {
                        // Same visibility window as the right-anchored branch, but x grows with i
                        // from the left margin, minus rightCur.
                        if (getMarginLeft() + i * curveSpacing + 1 - rightCur >= getMarginLeft() - curveSpacing && getMarginLeft() + i * curveSpacing + 1 - rightCur <= getViewWidth() - getMarginRight() + curveSpacing) {
                            // Here entry i joins entry i + 1, and values use the left scale
                            // spacing instead of the right one.
                            canvas.drawLine(getMarginLeft() + i * curveSpacing + 1 - rightCur, baseY - getDataFromDatas(i) * lineSpacing, getMarginLeft() + (i + 1) * curveSpacing + 1 - rightCur, baseY - getDataFromDatas(i + 1) * lineSpacing, balancePaint);
                            path.lineTo(getMarginLeft() + i * curveSpacing + 1 - rightCur, baseY - getDataFromDatas(i) * lineSpacing);
                        }
                    }
                    path.lineTo(getViewWidth() - getMarginRight(), 4 * getLatitudeSpacing());
                    path.lineTo(getMarginLeft(), 4 * getLatitudeSpacing());
                    path.close();
                    canvas.drawPath(path, bottomTextPaint);//填充半透明区域
                } else {
                    for (int i = 0; i < size - 1; i++) {
                        if (getMarginLeft() + i * curveSpacing + 1 - rightCur >= getMarginLeft() - curveSpacing && getMarginLeft() + i * curveSpacing + 1 - rightCur <= getViewWidth() - getMarginRight() + curveSpacing) {
                            canvas.drawLine(getMarginLeft() + i * curveSpacing + 1 - rightCur, baseY - getDataFromDatas(i) * lineSpacing, getMarginLeft() + (i + 1) * curveSpacing + 1 - rightCur, baseY - getDataFromDatas(i + 1) * lineSpacing, balancePaint);
                        }
                    }
                }
            }
        }
        // Painting both margins white clips the segments allowed past the plot edges by the
        // visibility test.
        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeJoin(Paint.Join.ROUND);
        //右边空心纵联截取
        canvas.drawRect(getViewWidth() - getMarginRight(), 0, getViewWidth(), getViewHeight(), rectPaint);
        //左边空心纵联截取
        canvas.drawRect(0, 0, getMarginLeft(), getViewHeight(), rectPaint);

    }


    /**
     * 画数值
     *
     * @param canvas
     * @throws Exception
     */
    private void drawNumerical(Canvas canvas) throws Exception {
        Rect rect = new Rect();
        /**
         * 画左边刻度
         */
        float maxLenth = 0;
        // Measures each label with a percent sign so the column width also fits the non-first-page
        // form.
        for (String strLeft : leftTitle) {
            float textLength = scalePaint.measureText(strLeft + "%");
            if (textLength > maxLenth) {
                maxLenth = textLength;
                // Keeps the bounds of the widest label; their height later pushes the top label
                // down.
                scalePaint.getTextBounds(strLeft, 0, strLeft.length(), rect);
            }
        }
        int longitudeNum = getLongitudeNum();
        int offsetY = 0;
        // One label per horizontal grid line, top to bottom at latitudeSpacing × i.
        for (int i = 0; i < longitudeNum + 2; i++) {
            //left 对齐 right 左边空出刻度宽+5
            offsetY = 0;
            // The top label would sit above y = 0, so it is lowered by one text height to stay
            // visible.
            if (i == 0) offsetY = rect.height();
            if (firstPage) {
                // First-page labels are drawn as-is; otherwise a percent sign is appended.
                canvas.drawText("" + leftTitle[i], getMarginLeft() - maxLenth - 5, getLatitudeSpacing() * i + offsetY, scalePaint);
            } else {
                canvas.drawText(leftTitle[i] + "%", getMarginLeft() - maxLenth - 5, getLatitudeSpacing() * i + offsetY, scalePaint);
            }

        }

        /**
         * 画下边刻度"日.月份"
         */
        int widthSpan = (getViewWidth() - getMarginLeft() - getMarginRight()) / 5;
        // Measures a sample date label only to get the height of one text line.
        scalePaint.getTextBounds("日.月份", 0, 4, rect);//一行文本的高度
        // Refreshes leftPosition from the current shift and zoom, e.g. leftCur 300, percentLeft
        // 1.5, spacing 30 gives 15.
        leftPosition = (int) (leftCur * percentLeft / curveSpacing);
        // Entries hidden on the left, e.g. 31 points at percentLeft 1.5 gives 30 − 20 = 10; the
        // right count is built the same way.
        int leftDataPos = (int) (size - 1 - (size - 1) / percentLeft);
        int rightDataPos = (int) (size - 1 - (size - 1) / percentRight);
        // Integer step between the six labels over the visible entries, e.g. 30 visible gaps gives
        // 6, labelling 0, 6, 12, 18, 24, 30.
        int dataLength = (size - 1 - leftDataPos - rightDataPos) / 5;
        for (int i = 0; i < 6; i++) {
            int index = leftDataPos + i * dataLength;
            // With no right zoom, the last label is pinned to the final entry so the integer step
            // cannot leave it short.
            if (percentRight == 1 && i == 5)
                index = size - 1;
            // Indexes bottomDateArr directly, so its length must cover every index reached above.
            canvas.drawText(getBottomDateArr()[index], getMarginLeft() + i * widthSpan - 30, getmUperChartHeight() + 10 + rect.height(), scalePaint);
        }
    }

    /**
     * 画详细信息与文字提示
     *
     * @param canvas
     * @throws Exception
     */
    private void drawDetails(Canvas canvas) throws Exception {
        // Plot width between the margins; the box flips once its right edge would pass it.
        int maxWidth = getViewWidth() - getMarginLeft() - getMarginRight();//图表区域宽度
        float tempDetailWidth = DEFAULT_AXIS_TITLE_SIZE * 14 + 7;
        float tempDetailHeight = DEFAULT_AXIS_TITLE_SIZE * 2 + 11;
        float offset = 0;
        // If the box would overflow the right edge, the offset moves it to the other side of the
        // touch line.
        if (touchX + tempDetailWidth > getMarginLeft() + maxWidth) {
            offset = tempDetailWidth + 5;
        }

        // 画触点竖线
        Paint lineXPaint = new Paint();
        lineXPaint.setColor(Color.GRAY);
        // Vertical guide from the top down to the bottom of the upper chart at the touch x.
        canvas.drawLine(touchX, 1, touchX, getmUperChartHeight(), lineXPaint);

        // 画弹出框
        lineXPaint.setAlpha(100);
        lineXPaint.setColor(Color.WHITE);
        lineXPaint.setAntiAlias(true);
        lineXPaint.setStrokeJoin(Paint.Join.ROUND);
        // Box background from 7 px right of the touch line; the four blue lines below outline the
        // same rectangle.
        canvas.drawRect(touchX + 7 - offset, 6, touchX + tempDetailWidth - offset, tempDetailHeight, lineXPaint);
        Paint whitePaint = new Paint();
        whitePaint.setColor(buleColor);
        whitePaint.setStrokeWidth(1);
        whitePaint.setAntiAlias(true);
        whitePaint.setStrokeJoin(Paint.Join.ROUND);

        //左边竖线
        canvas.drawLine(touchX + 7 - offset, 6, touchX + 7 - offset, tempDetailHeight, whitePaint);
        //顶部横线
        canvas.drawLine(touchX + 7 - offset, 6, touchX + tempDetailWidth - offset, 6, whitePaint);
        //右边竖线
        canvas.drawLine(touchX + tempDetailWidth - offset, tempDetailHeight, touchX + tempDetailWidth - offset, 6, whitePaint);
        //底部横线
        canvas.drawLine(touchX + tempDetailWidth - offset, tempDetailHeight, touchX + 7 - offset, tempDetailHeight, whitePaint);
        // 画弹出框上的文字信息


        Paint whitePaint2 = new Paint();
        //字体
        whitePaint2.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        whitePaint2.setColor(Color.BLACK);
        whitePaint2.setFakeBoldText(false);
        whitePaint2.setAntiAlias(true);
        whitePaint2.setStrokeJoin(Paint.Join.ROUND);
        // Maps the touch to an entry, e.g. 100 px into the plot at 20 px spacing with
        // rightPosition 0 gives entry 5. It assumes a left-anchored layout starting at the left
        // margin.
        int pos = (int) ((touchX - getMarginLeft()) / curveSpacing) + rightPosition;
        // The date comes from cutlines at pos, but the value text comes from datas at size-1-pos,
        // indexed from the opposite end.
        canvas.drawText(FinancingVolumeActivity.cutlines.get(pos).getSdate(), touchX + 7 + 2 - offset, DEFAULT_AXIS_TITLE_SIZE + 6, whitePaint2);
        canvas.drawText(getDisplayInfo0(size - 1 - pos), touchX + 7 + 2 - offset, DEFAULT_AXIS_TITLE_SIZE * 2 + 6, whitePaint2);
    }

    /**
     * Second line of the detail box: a fixed caption for the current series plus that entry's
     * preformatted text. Codes outside 1 to 5 give an empty line.
     */
    private String getDisplayInfo0(int pos) {

        switch (DATA_CODE) {
            case 1:
                return "融资买入额/日成交额" + FinancingVolumeActivity.datas.get(pos).getSum0_text0();
            case 2:
                return "融资偿还额/日成交额" + FinancingVolumeActivity.datas.get(pos).getSum0_text1();
            case 3:
                return "融资融券余额日增减/日成交额" + FinancingVolumeActivity.datas.get(pos).getSum0_text2();
            case 4:
                return "融资余额/流通市值" + FinancingVolumeActivity.datas.get(pos).getSum0_text3();
            case 5:
                return "融资融券余额" + FinancingVolumeActivity.datas.get(pos).getSum0_text4();
            default:
                return "";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception from the handlers below is printed, and the event still counts as
            // consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // Lifting or cancelling hides the detail box.
                    showDetails = false;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used. X is compared to view positions directly,
                    // and Y is corrected only by otherViewHeight.
                    touchX = event.getRawX();//监听触点的X
                    float bitMaptouchY = event.getRawY() - getOtherViewHeight();//监听bitMap所touch的y
                    // Below the upper chart is the navigator strip, where only the two handles
                    // respond.
                    if (bitMaptouchY > getmUperChartHeight()) {//当绘制的图下方支出有效果区域
                        // Matches the left handle: inside the plot, within the bitmap's stored
                        // span and below its top. leftScrollX and bitMapWidth are set only by
                        // drawScroll.
                        if (touchX >= getMarginLeft() && touchX > leftScrollX && touchX < leftScrollX + bitMapWidth && touchX < getViewWidth() - getMarginRight() && bitMaptouchY > bitMapScrollY) {//当touch在左拖拉条上时
                            touchBitmapLeftX = (int) touchX - getMarginLeft();
                            // Converts the handle offset to a zoom factor, e.g. 150 px into a 600
                            // px plot gives 600 / 450 ≈ 1.33.
                            percentLeft = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapLeftX);//按比例扩展线
                            isScrollLeftOrRight = false;
                            setMaxAndMin();//根据左滑动的的信息，取最大值最小值
                            postInvalidate();
                        } else if (touchX >= getMarginLeft() && touchX < getViewWidth() - getMarginRight() && touchX > rightScrollX && touchX < rightScrollX + bitMapWidth && bitMaptouchY > bitMapScrollY && curveSpacing <= getLongitudeSpacing()) {//当touch在右拖拉条上时
                            touchBitmapRightX = getViewWidth() - getMarginRight() - (int) touchX;
                            // Same conversion measured from the right plot edge, e.g. 200 px in
                            // gives 600 / 400 = 1.5.
                            percentRight = (float) (getViewWidth() - getMarginLeft() - getMarginRight()) / (getViewWidth() - getMarginLeft() - getMarginRight() - touchBitmapRightX);//按比例扩展线
                            isScrollLeftOrRight = true;
                            setMaxAndMin();//根据右滑动的的信息，取最大值最小值
                            postInvalidate();
                        } else {
                            //不处理，跳出当前方法
                            return false;
                        }
                    } else {
                        // In the upper chart, a touch between the margins shows the detail box.
                        // Elsewhere it is declined; returning false on ACTION_DOWN stops further
                        // events of that gesture reaching this view.
                        if (!(touchX < getMarginLeft()) && !(touchX > getViewWidth() - getMarginRight())) {
                            showDetails = true;
                            postInvalidate();
                        } else {
                            //不处理，跳出当前方法
                            return false;
                        }
                    }

                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every handled action, and any caught exception, reports the event as consumed.
        return true;
    }

    private void drawScroll(Canvas canvas) {
        Paint bottomTextPaint = new Paint();
        bottomTextPaint.setAlpha(127);//半透明
        bottomTextPaint.setTextSize(20);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setStrokeJoin(Paint.Join.ROUND);
        Rect rect = new Rect();
        if (firstPage) {
            Path bottomPath = new Path();
            // First-page legend: a 120 × 7 px bar in the series colour, 30 px below the whited-out
            // line at 4.5 rows.
            bottomPath.moveTo(getMarginLeft() + 200, getLatitudeSpacing() * 45.0F / 10 + 30);
            bottomPath.lineTo(getMarginLeft() + 200 + 120, getLatitudeSpacing() * 45.0F / 10 + 30);
            bottomPath.lineTo(getMarginLeft() + 200 + 120, getLatitudeSpacing() * 45.0F / 10 + 30 + 7);
            bottomPath.lineTo(getMarginLeft() + 200, getLatitudeSpacing() * 45.0F / 10 + 30 + 7);
            bottomPath.close();
            canvas.drawPath(bottomPath, balancePaint);//填充半透明区域
            bottomTextPaint.setColor(Color.BLACK);
            // Legend text is sized in density-independent units, so it scales with the screen.
            bottomTextPaint.setTextSize(Tool.instance().dip2px(context, 13));
            canvas.drawText("融资融券余额", getMarginLeft() + 200 + 120 + 10, getLatitudeSpacing() * 45.0F / 10 + 50, bottomTextPaint);
            //将标记写死
        } else {
            bottomTextPaint.setColor(Color.GRAY);
            int widthSpan = (getViewWidth() - getMarginLeft() - getMarginRight()) / 5;

            // Four dividers split the lower half of the navigator into five equal columns.
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(getMarginLeft() + 1 + (i + 1) * widthSpan, getmUperChartHeight() + getmLowerChartHeight() / 2 + 1, getMarginLeft() + (i + 1) * widthSpan + 1, getViewHeight() - 1, bottomTextPaint);
            }
            /**
             * 画下边刻度"日.月份"
             */
            bottomTextPaint.getTextBounds("日.月份", 0, 4, rect);//一行文本的高度
            // Same hidden-entry counts as in drawNumerical. Five labels are drawn here, at the
            // start of each column, with no final one.
            int leftDataPos = (int) (size - 1 - (size - 1) / percentLeft);
            int rightDataPos = (int) (size - 1 - (size - 1) / percentRight);
            int dataLength = (size - 1 - leftDataPos - rightDataPos) / 5;//此处的5指分成几块
            for (int i = 0; i < 5; i++) {
                canvas.drawText(getBottomDateArr()[leftDataPos + i * dataLength], getMarginLeft() + i * widthSpan + 5, getViewHeight() - rect.height() - 5, bottomTextPaint);
            }
            bottomTextPaint.setColor(buleColor);
            // 画拖动条图片
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scrollbar_canvas);
            //touch的左右范围与position
            bitMapWidth = bitmap.getWidth();
            bitMapHeight = bitmap.getHeight();
            // Handles are placed half a bitmap below the middle of the lower chart.
            bitMapScrollY = (int) getmUperChartHeight() + (int) getmLowerChartHeight() / 2 + bitMapHeight / 2;//处于两条线中间的位置
            //当两条线的范围大于两点的间距，才能移动，否则足以显示处于同一位置
            if (getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX - (touchBitmapLeftX + getMarginLeft() - bitMapWidth / 2) >= getLongitudeSpacing()) {
                // Stored as bitmap left edges: margin 50, offset 100, width 40 gives 130, so the
                // handle is centred on x = 150.
                leftScrollX = touchBitmapLeftX + getMarginLeft() - bitMapWidth / 2;
                rightScrollX = getViewWidth() - getMarginRight() - bitMapWidth / 2 - touchBitmapRightX;
            }
            //画背景
            Paint paint = new Paint();
            paint.setAlpha(127);//半透明
            paint.setColor(context.getResources().getColor(R.color.color_7cb5ed_tran));
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Tints the selected range between the two handle centres.
            canvas.drawRect(leftScrollX + bitMapWidth / 2 + 2, getmUperChartHeight() + getmLowerChartHeight() / 2 + 1, rightScrollX - 1 + bitMapWidth / 2, getViewHeight() - 1, paint);
            canvas.drawBitmap(bitmap, leftScrollX, bitMapScrollY, bottomTextPaint);
            canvas.drawBitmap(bitmap, rightScrollX, bitMapScrollY, bottomTextPaint);
        }

    }

    /**
     * 根据左右滑动的信息，取最大值最小值
     */

    private void setMaxAndMin() {
        // Entries hidden on each side, from the frozen shifts, e.g. rightCur 300 at percentRight 1
        // and spacing 30 gives 10.
        leftPosition = (int) (leftCur * percentLeft / curveSpacing);
        rightPosition = (int) (rightCur * percentRight / curveSpacing);
        // Reset before the scan so earlier ranges do not widen the result.
        maxF = minF = 0;
        setMaxAndMinInfo(leftPosition, rightPosition);
        //设置左边数值
        FinancingVolumeChildActivity brokerMarketIndexTab = (FinancingVolumeChildActivity) context;

        // These extremes, not maxF/minF, are what the activity turns into new labels.
        getCurrentMaxAndMin();
        setLeftTitle(brokerMarketIndexTab.buildLeftTitles(currentMax, currentMin));
        // Scale spacing and zero row come from static getters and are expected to reflect the
        // titles just built.
        setScaleValueSpacing(FinancingVolumeChildActivity.getScaleSpacing());
        setZeroPositionR(FinancingVolumeChildActivity.getZeroPosition());
    }

    private float maxF, minF;

    /**
     * Scans entries from position2 up to, but not including, size − postion1. It stops at the
     * first exception, keeping the extremes found so far.
     */
    private void setMaxAndMinInfo(int postion1, int position2) {
        int num = FinancingVolumeActivity.cutlines.size();
        for (int i = position2; i < num - postion1; i++) {
            float tempBigOrSmall = 0;
            try {
                switch (DATA_CODE) {
                    case 1:
                        tempBigOrSmall = FinancingVolumeActivity.cutlines.get(i).getData1();
                        break;
                    case 2:
                        tempBigOrSmall = FinancingVolumeActivity.cutlines.get(i).getData2();
                        break;
                    case 3:
                        tempBigOrSmall = FinancingVolumeActivity.cutlines.get(i).getData3();
                        break;
                    case 4:
                        tempBigOrSmall = FinancingVolumeActivity.cutlines.get(i).getData4();
                        break;
                    case 5:
                        tempBigOrSmall = FinancingVolumeActivity.cutlines.get(i).getData5();
                        break;
                    default:
                        tempBigOrSmall = 0;
                }
                if (minF > tempBigOrSmall) {
                    minF = tempBigOrSmall;
                }
                if (maxF < tempBigOrSmall) {
                    maxF = tempBigOrSmall;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }

    /**
     * Reads the selected series from cutlines; unknown codes plot every point at zero.
     */
    private float getDataFromDatas(int datas) {
        switch (DATA_CODE) {
            case 1:
                return FinancingVolumeActivity.cutlines.get(datas).getData1();
            case 2:
                return FinancingVolumeActivity.cutlines.get(datas).getData2();
            case 3:
                return FinancingVolumeActivity.cutlines.get(datas).getData3();
            case 4:
                return FinancingVolumeActivity.cutlines.get(datas).getData4();
            case 5:
                return FinancingVolumeActivity.cutlines.get(datas).getData5();
            default:
                return 0;
        }
    }

    /**
     * Also picks a caption for codes 1 to 5. Other codes keep the previous caption while plotting
     * zeros.
     */
    public void setDATA_CODE(int data_code) {

        DATA_CODE = data_code;
        switch (DATA_CODE) {
            case 1:
                consult = getResources().getString(R.string.IndexOfShanghai);
                break;
            case 2:
                consult = getResources().getString(R.string.IndexOfShenzhen);
                break;
            case 3:
                consult = getResources().getString(R.string.shanghai300Index);
                break;
            case 4:
                consult = getResources().getString(R.string.China500);
                break;
            case 5:
                consult = "融资融券余额";
                break;
        }
    }

    public float getOtherViewHeight() {
        return otherViewHeight;
    }

    /**
     * Screen height above this chart; onTouchEvent subtracts it from the raw Y.
     */
    public void setOtherViewHeight(float otherViewHeight) {
        this.otherViewHeight = otherViewHeight;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String[] getBottomDateArr() {
        return bottomDateArr;
    }

    /**
     * Labels for both date rows, indexed by entry, so the array must be at least size long.
     */
    public void setBottomDateArr(String[] bottomDateArr) {
        this.bottomDateArr = bottomDateArr;
    }

    /**
     * Needs at least longitudeNum + 2 entries, or onDraw skips the left scale.
     */
    public void setLeftTitle(String[] leftTitle) {
        this.leftTitle = leftTitle;
    }

    /**
     * 取得这次左右两边的最大值与最小值
     */
    private void getCurrentMaxAndMin() {
        // Both start at zero, so the range always includes zero, e.g. all-positive data keeps
        // currentMin at 0.
        currentMax = 0;
        currentMin = 0;
        float data;
        // First visible entry, e.g. 31 points at percentLeft 1.5 gives 30 × (1 − 1/1.5) = 10.
        int leftDataPos = (int) ((size - 1) * (1.0F - 1.0F / percentLeft));
        int rightDataPos = (int) ((size - 1) / percentRight);
        // Inclusive upper end, e.g. 30 / 1.5 = 20, so entries 10 to 20 are scanned.
        for (int i = leftDataPos; i <= rightDataPos; i++) {
            data = getDataFromDatas(i);
            if (currentMax < data) {
                currentMax = data;
            }
            if (currentMin > data) {
                currentMin = data;
            }
        }
    }

    public int getScaleValueSpacing() {
        return scaleValueSpacing;
    }

    public void setScaleValueSpacing(int spacing) {

        // Used as a divisor in drawLines for the left-scale pixels per unit.
        this.scaleValueSpacing = spacing;
    }

    public void freshPostInvalidate() {
        // postInvalidate may be called from a non-UI thread; the redraw happens on the UI thread.
        postInvalidate();
    }

    /**
     * 设置右边刻度0的位置
     *
     * @param zeroPositionR
     */
    public void setZeroPositionR(int zeroPositionR) {
        // Row index of the zero line; drawLines multiplies it by the row height.
        this.zeroPositionR = zeroPositionR;
    }

    /**
     * 设置右边刻度的间距
     *
     * @param spacing
     */
    public void setScaleValueSpacingR(int spacing) {
        // Divisor for the right-scale pixels per unit in drawLines.
        this.scaleValueSpacingR = spacing;
    }

    public int getScaleValueSpacingR() {
        return scaleValueSpacingR;
    }


}
