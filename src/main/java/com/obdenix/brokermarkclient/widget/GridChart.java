/*
 * Draws an empty grid for a two-part chart. Each onDraw reads the view size, takes
 * mLowerChartHeight off the bottom, derives line spacings, then draws the upper area's border and
 * grid lines and, unless setNeedHideLowerChart hid it, a box in the lower half of the lower area.
 * Setters only store values and none invalidates, so changes show on the next draw. Touches are
 * consumed only in a band at the top.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdenix.brokermarkclientv2.utils.Tool;

public class GridChart extends View {

	// 容器的宽高
	private int viewHeight;
	private int viewWidth;

	// 外框的各边距
	private int marginLeft;
	/**
	 * Margins are raw pixels, not dp: the grid spans x from marginLeft + 1 to width - marginRight
	 * - 1.
	 */
	private int marginRight;
	private int marginTop;
	private int marginBottom;

	// 下图的高度
	private float mLowerChartHeight;

	// 上图的绘制高度
	private float mUperChartHeight;

	// mBackGround:背景色 mLongiLatitudeColor:经纬度的颜色 mBorderColor:边框的颜色
	private int mBackGround;
	private int mLongiLatitudeColor;
	private int mBorderColor;

	// 是否需要隐藏第二张表的边框
	private boolean isNeed;
	// 默认的经纬线颜色
	private final static int DEFAULT_LONGI_LAITUDE_COLOR = 0xff888888;

	// 默认的坐标轴的颜色
	private final static int DEFAULT_AXIS_COLOR = 0xffff0000;

	// 默认的背景色
	public final static int DEFAULT_BACKGROUD = 0xffffffff;

	// 默认绘制坐标轴标取名字的字体大小
	public static int DEFAULT_AXIS_TITLE_SIZE = 22;

	// 默认横向经度的线数量，即需要在图表上显示多少条竖线，此经纬度方案默认是画在方形的box里面
	public final static int DEFAULT_LOGITUDE_NUM = 4;

	// 默认纵向的纬度的线数量，即需要在图表上显示多少条横线
	public final static int DEFAULT_LATITUDE_NUM = 3;

	// 默认边框的颜色
	public final static int DEFAULT_BORDER_COLOR = 0xff888888;

	// 默认两个图之间的间隔
	public static float UPER_CHART_BOTTOM = 0.0f;

	// 默认第一张图的分割线的数量
	public static final int DEFAULT_UPER_LATITUDE_NUM = 2;

	// 默认第二张图的高度
	public static final int DEFAULT_LOWER_CHARTHEIGHT = 150;

	// 默认是否显示第二张图的tab
	private boolean showLowerChartTabs;

	//是否显示第一张图的顶端百分比以及是否显示图例
	private boolean showTopTitles;

	// 横纵轴的分割线的间隔
	private float longitudeSpacing;
	private float latitudeSpacing;

	// 横线的默认分割线的数量
	private int longitudeNum;

	// 纵向默认的线数量
	private int latitudeNum;

	// 默认的虚线效果
	private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(
			new float[] { 3, 3, 3, 3 }, 1);

	public Context mContext;

	// tab点击监听
	private OnTabClickListener mOnTabClickListener = null;

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GridChart(Context context) {
		super(context);
		init(context);
	}

	public GridChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// 设置相关的默认属性
		mBackGround = DEFAULT_BACKGROUD;
		mLongiLatitudeColor = DEFAULT_LONGI_LAITUDE_COLOR;
		mBorderColor = DEFAULT_BORDER_COLOR;
		showLowerChartTabs = true;
		showTopTitles = true;
		mOnTabClickListener = null;

		// longitudeNum, which counts the horizontal lines in drawLatitudes, takes
		// DEFAULT_LATITUDE_NUM (3), and latitudeNum, which counts the vertical lines in
		// drawLongitudes, takes DEFAULT_LOGITUDE_NUM (4).
		longitudeNum = DEFAULT_LATITUDE_NUM;
		latitudeNum = DEFAULT_LOGITUDE_NUM;
		mLowerChartHeight = DEFAULT_LOWER_CHARTHEIGHT;

		marginLeft = 120;
		marginRight = 90;
		marginBottom = 15;
		marginTop = 15;
		// This static field is shared by every GridChart, so each init sets it to 12 dp in pixels
		// for all instances; onTouchEvent and drawRegions read it.
		DEFAULT_AXIS_TITLE_SIZE = Tool.getInstance().dpToPx(mContext, 12);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(mBackGround);

		viewHeight = this.getHeight();
		viewWidth = this.getWidth();

		// Example: a 600 pixel tall view with the default 150 gives an upper area of 450.
		mUperChartHeight = viewHeight - mLowerChartHeight;

		// All operands are int, so the division truncates before the float store: a 1080 wide view
		// gives (1080 - 120 - 90 - 2) / (4 + 1) = 868 / 5 = 173, not 173.6.
		longitudeSpacing = (viewWidth - marginLeft - marginRight - 2)
				/ (latitudeNum + 1);
		// This is float arithmetic: an upper area of 450 with 3 lines gives (450 - 2) / 4 = 112,
		// putting the lines at y 113, 225 and 337.
		latitudeSpacing = (mUperChartHeight - 2) / (longitudeNum + 1);

		drawBorders(canvas, (int) mUperChartHeight, viewWidth);
		drawLongitudes(canvas, (int) mUperChartHeight, longitudeSpacing);
		drawLatitudes(canvas, (int) mUperChartHeight, viewWidth,
				latitudeSpacing);
		
	}

	public boolean onTouchEvent(MotionEvent event) {
		Rect localRect = new Rect();
		getGlobalVisibleRect(localRect);
		float positionX = event.getRawX();
		float positionY = event.getRawY();
		// Returns true only for events from 2 to DEFAULT_AXIS_TITLE_SIZE pixels below the visible
		// top; a down outside that band returns false, so the rest of that gesture is not sent to
		// this view.
		return (positionY >=( localRect.top + 2)
				&& positionY <= (localRect.top + DEFAULT_AXIS_TITLE_SIZE));
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		mOnTabClickListener = listener;
	}

	/**
	 * 画表格的外边框,height定义表格的高度，width定义表格的宽度
	 * 
	 * @param canvas
	 * @param height
	 * @param width
	 */
	private void drawBorders(Canvas canvas, int height, int width) {
		Paint paint = new Paint();

		paint.setColor(mBorderColor);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Join.ROUND);

		// For a 1080 wide view with a 450 pixel upper area the box runs from x 121 to 989 and from
		// y 1 to 449.
		final float left = 1 + marginLeft;
		final float right = width - 1;
		final float up = 1;
		final float down = height - 1;

		// 上面的横线
		canvas.drawLine(left, up, right - marginRight, up, paint);

		// 左面的竖线
		canvas.drawLine(left, up, left, down, paint);

		// 右面的竖线
		canvas.drawLine(right - marginRight, down, right - marginRight, up,
				paint);

		// 底部的横线
		canvas.drawLine(right - marginRight, down, left, down, paint);

		// When not hidden, the second box uses the same left and right as the upper one and spans
		// the lower half of the lower area: with view height 600, upper 450 and lower 150 it runs
		// from y 525 down to the view bottom.
		if(!isNeed){
	        // 第二张表的边框
			canvas.drawLine(left, mLowerChartHeight / 2 + mUperChartHeight, right-marginRight,
					mUperChartHeight +  mLowerChartHeight/2, paint);

			canvas.drawLine(left, mLowerChartHeight/2 + mUperChartHeight, left, getViewHeight(),
					paint);
			canvas.drawLine(right-marginRight, getViewHeight()-up, right-marginRight,
					mUperChartHeight+ mLowerChartHeight/2, paint);

			canvas.drawLine(right-marginRight, getViewHeight()-up, left, getViewHeight()-up, paint);
			
		}

	}

	/**
	 * 画竖线（经线），height用来表示图表的高度
	 * 
	 * @param canvas
	 *            画布
	 * @param height
	 *            图表的高度
	 * @param spacing
	 *            间隔
	 */
	private void drawLongitudes(Canvas canvas, int height, float spacing) {
		Paint paint = new Paint();

		paint.setColor(mLongiLatitudeColor);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Join.ROUND);

		// Draws latitudeNum vertical lines at x = 121 + i * spacing; with 4 lines and spacing 173
		// they fall at 294, 467, 640 and 813, and the right border closes the fifth gap.
		for (int i = 1; i <= latitudeNum; i++) {
			canvas.drawLine(1 + marginLeft + (i * spacing), 1f, 1 + marginLeft
					+ (i * spacing), height - 1, paint);
		}

	}

	/**
	 * 画横线（纬线）
	 * 
	 * @param canvas
	 * @param height
	 * @param width
	 * @param spacing
	 */
	private void drawLatitudes(Canvas canvas, int height, int width,
			float spacing) {
		Paint paint = new Paint();
		paint.setColor(mLongiLatitudeColor);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Join.ROUND);

		// Lines start at y = spacing + 1 from the view top and run between the margins; the last
		// one stays above the upper area's bottom because longitudeNum lines split it into
		// longitudeNum + 1 gaps.
		for (int i = 1; i <= longitudeNum; i++) {
			canvas.drawLine(marginLeft + 1, i * spacing + 1, width
					- marginRight - 1, i * spacing + 1, paint);
		}
	}

	/**
	 * 画上下两块区域 height定义第一块区域
	 * 
	 * @param canvas
	 * @param height
	 * @param width
	 */
	private void drawRegions(Canvas canvas, int height, int width) {
		Paint paint = new Paint();

		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Join.ROUND);

		// 画顶部标题下方的分隔线
		if (showTopTitles) {
			canvas.drawLine(1, 1 + DEFAULT_AXIS_TITLE_SIZE + 2, width - 1,
					1 + DEFAULT_AXIS_TITLE_SIZE + 2, paint);
		}
	}

	public interface OnTabClickListener {
		void onTabClick(int position);
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public float getmLowerChartHeight() {
		return mLowerChartHeight;
	}

	public void setmLowerChartHeight(float mLowerChartHeight) {
		this.mLowerChartHeight = mLowerChartHeight;
	}

	public float getmUperChartHeight() {
		return mUperChartHeight;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public int getLongitudeNum() {
		return longitudeNum;
	}

	/**
	 * With 0, no horizontal lines are drawn, and the spacing becomes the whole upper height minus
	 * 2.
	 */
	public void setLongitudeNum(int longitudeNum) {
		this.longitudeNum = longitudeNum;
	}

	public int getLatitudeNum() {
		return latitudeNum;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public int getBackGround() {
		return mBackGround;
	}

	public void setBackGround(int mBackGround) {
		this.mBackGround = mBackGround;
	}

	public int getLongiLatitudeColor() {
		return mLongiLatitudeColor;
	}

	public void setLongiLatitudeColor(int mLongiLatitudeColor) {
		this.mLongiLatitudeColor = mLongiLatitudeColor;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int mBorderColor) {
		this.mBorderColor = mBorderColor;
	}

	public boolean isShowLowerChartTabs() {
		return showLowerChartTabs;
	}

	public void setShowLowerChartTabs(boolean showLowerChartTabs) {
		this.showLowerChartTabs = showLowerChartTabs;
	}

	public float getLongitudeSpacing() {
		return longitudeSpacing;
	}

	/**
	 * onDraw recomputes both spacings, so a value set here lasts only until the next draw.
	 */
	public void setLongitudeSpacing(float longitudeSpacing) {
		this.longitudeSpacing = longitudeSpacing;
	}

	public float getLatitudeSpacing() {
		return latitudeSpacing;
	}

	public void setLatitudeSpacing(float latitudeSpacing) {
		this.latitudeSpacing = latitudeSpacing;
	}

	public void setShowTopTitles(boolean showTopTitles) {
		this.showTopTitles = showTopTitles;
	}

	/**
	 * 设置是否需要隐藏第二张表的边框
	 * 
	 * @param needHideLowerChart
	 */
	public void setNeedHideLowerChart(boolean needHideLowerChart) {
		// When true, drawBorders skips the second box; the upper grid is unaffected.
		this.isNeed = needHideLowerChart;
	}
}
