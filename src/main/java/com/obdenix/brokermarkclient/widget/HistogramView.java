/*
 * Draws a bar chart of counts split into labelled groups, and shows a readout for the bar under a
 * finger. Data arrives through setModel or updateData and is kept in fields. onDraw derives the
 * y-axis top from max, then draws three gridlines with their values, the group separators and
 * labels, one bar per count, and a details box while a touch is inside the plot. The bar count and
 * the reversed bar and key lists are cached across draws and rebuilt only when zero or empty, so
 * clearData must run before new data is shown, as setModel does.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 统计图
 */
public class HistogramView extends View{
	
	private Paint axisLinePaint;
	private Paint hLinePaint;
	private Paint titlePaint;
	private Paint detailsText;
	private Paint recPaint;
	/**
	 * One map per run of same-year bars, keyed by month; each map's size is that run's bar count,
	 * which sets both the total bar count and the group widths.
	 */
	private List<Map<String,Object>> list;
	/**
	 * Largest count; the y-axis top is this divided by 0.8 and rounded.
	 */
	private int max;
	/**
	 * Group labels, one per map in list and in the same order.
	 */
	private List<String> listTime;
	/**
	 * Bar values in data order; onDraw draws them reversed through itemLine.
	 */
	private ArrayList<Integer> itmes;
	
	/**
	 * Set while the latest down or move event lies inside the plot area; drawDetails runs only
	 * then.
	 */
	private boolean isTouch = false;
	private float touchX,touchY;
	/**
	 * The view size is captured in onDraw so onTouchEvent can test bounds; before the first draw
	 * both are 0 and every touch counts as outside. aLine caches the total bar count, with 0
	 * meaning not yet computed.
	 */
	private int widthView, heightView,aLine = 0;
	private ArrayList<String> listYears;
	private ArrayList<String> itemYear;
	/**
	 * Reversed copy of itmes, built once and reused until clearData empties it; itemYear is the
	 * matching reversed copy of listYears.
	 */
	private ArrayList<Integer> itemLine;
	
	/**
	 * Chooses the details box width and label wording: REPORT, CONF or OPINION; any other value
	 * draws no count.
	 */
	private String viewType = "REPORT";
	
	public HistogramView(Context context) {
		super(context);
		init();
	}
	
	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Resets the caches that onDraw rebuilds only when zero or empty; without this, new data keeps
	 * the old bar count and bar heights.
	 */
	public void clearData() {
		aLine = 0;
		if(itemYear != null) itemYear.clear();
		if(itemLine != null) itemLine.clear();
	}
	
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	
	public void updateData(List<Map<String,Object>> list, int max, List<String> listTime, ArrayList<Integer> itmes, ArrayList<String> listYears) {
		this.list = list;
		this.max = max;
		this.listTime = listTime;
		this.itmes = itmes;
		this.listYears = listYears;
		// postInvalidate allows this to be called from a background thread. The cached bar count
		// and reversed lists are not reset here.
		this.postInvalidate();
	}
	
	/**
	 * Shows monthly counts: values holds one count per month and, last, the largest count; keys
	 * holds the months (yyyyMM) in the same order. Bars are grouped by year, each group labelled
	 * with its year. style is the screen's chart kind (all kinds draw the same bars).
	 */
	public void setModel(ArrayList<Integer> values, ArrayList<String> keys, int style) {
		if (values == null || keys == null || values.isEmpty()) {
			return;
		}
		// The last element is the maximum, not a month. For example, values [3, 5, 5] with keys
		// [201312, 201401] give maxValue 5 and counts [3, 5].
		int maxValue = values.get(values.size() - 1);
		// Trailing keys or values without a partner are dropped.
		ArrayList<Integer> counts = new ArrayList<Integer>(values.subList(0, Math.min(keys.size(), values.size() - 1)));
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		List<String> years = new ArrayList<String>();
		for (int i = 0; i < counts.size(); i++) {
			String key = keys.get(i);
			String year = key.length() >= 4 ? key.substring(0, 4) : key;
			// A group starts whenever the year differs from the previous key's year, so a year
			// that reappears after another year starts a second group with a repeated label.
			if (years.isEmpty() || !years.get(years.size() - 1).equals(year)) {
				years.add(year);
				groups.add(new java.util.LinkedHashMap<String, Object>());
			}
			// LinkedHashMap keeps month order; a repeated key within one group replaces its entry,
			// which leaves the map one smaller than the counts it spans.
			groups.get(groups.size() - 1).put(key, counts.get(i));
		}
		clearData();
		// The full yyyyMM keys become the per-bar labels that drawDetails formats in REPORT mode.
		updateData(groups, maxValue, years, counts, new ArrayList<String>(keys.subList(0, counts.size())));
	}

	private void init() {
		axisLinePaint = new Paint();
		hLinePaint = new Paint();
		titlePaint = new Paint();
		detailsText = new Paint();
		recPaint = new Paint();
		axisLinePaint.setColor(Color.DKGRAY);
		hLinePaint.setColor(Color.LTGRAY);
		titlePaint.setColor(Color.BLACK);
		detailsText.setColor(Color.BLACK);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.widthView = getWidth();
		this.heightView = getHeight();
		// The y-axis top leaves headroom above max: max 40 gives 50, with a middle mark of 25.
		int max_unm = (int)Tool.instance().round(max / 0.8, 0);
		int average_num = (int)Tool.instance().round(max_unm / 2.00, 0);//求y轴中间数量
		
		if(list != null && listTime != null) {
			// Total bar count, computed on the first draw after clearData.
			if(aLine == 0)
				aLine = allLines();
			
			// Each drawing step has its own catch, so a failure in one still lets the rest draw.
			try {
				drawLines(canvas, widthView, heightView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				drawYnumber(canvas, heightView, max_unm, average_num);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The group labels are reversed here so they run in the same order as the reversed
			// bars.
			List<String> needTime = new ArrayList<String>();
			for(int i = 0; i < listTime.size(); i++) {
				if(needTime.size() == 0)
					needTime.add(listTime.get(i));
				else
					needTime.add(0, listTime.get(i));
			}
			try {
				drawXnumber(canvas, widthView, heightView, aLine, needTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Bars are drawn last value first; the reversed list is cached and is not rebuilt
			// while it is non-empty.
			if(itemLine == null || itemLine.size() == 0) {
				itemLine = new ArrayList<Integer>();
				
				for(int i = 0; i < itmes.size(); i++) {
					if(itemLine.size() == 0)
						itemLine.add(itmes.get(i));
					else
						itemLine.add(0, itmes.get(i));
				}
			}
			try {
				drawRect(canvas, widthView, heightView, max_unm, average_num, aLine, itemLine);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(isTouch) {
				// Keys are reversed the same way, so an index into itemLine finds its bar's key.
				if(itemYear == null || itemYear.size() == 0){
					itemYear = new ArrayList<String>();
					for(int i = 0; i < listYears.size(); i++) {
						if(itemYear.size() == 0)
							itemYear.add(listYears.get(i));
						else
							itemYear.add(0, listYears.get(i));
					}
				}
				try {
					drawDetails(canvas, heightView, widthView, aLine, itemLine, itemYear);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 显示点中详细信息
	 */
	private void drawDetails(Canvas canvas, int heightView, int widthView, int num_line, ArrayList<Integer> itemLine, ArrayList<String> years) throws Exception {
		//坐标位置和控件宽度
		float view = getWidth() - 50 - 50;
		float coor;
		// Box right edge, measured from touchX: 147 px for REPORT, 189 for CONF and OPINION, 0
		// otherwise.
		if(viewType.equals("REPORT")) {
			coor = 147;
		}else if(!viewType.equals("CONF") && !viewType.equals("OPINION")) {
			coor = 0;
		}else {
			coor = 189;
		}
		float mm;
		// If the box would pass the right plot edge, it flips to the left of the line. For
		// example, at width 600 in REPORT mode with touchX 500: 647 > 550, so mm is 152 and the
		// box spans 355 to 495.
		if(touchX + coor > view + 50)
			mm = coor + 5;
		else
			mm = 0;
		
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.bule_content));
		// A vertical cursor through the plot, then a translucent white box with a one-pixel
		// outline.
		canvas.drawLine(touchX, 20, touchX, heightView - 20, paint);
		paint.setColor(Color.WHITE);
		paint.setAlpha(100);
		canvas.drawRect(touchX + 7 - mm, 6, touchX + coor - mm, 71, paint);
		
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.bule_content));
		paint.setStrokeWidth(1);
		canvas.drawLine(touchX + 7 - mm, 6, touchX + 7 - mm, 71, paint);
		canvas.drawLine(touchX + 7 - mm, 6, touchX + coor - mm, 6, paint);
		canvas.drawLine(touchX + coor - mm, 71, touchX + coor - mm, 6, paint);
		canvas.drawLine(touchX + coor - mm, 71, touchX + 7 - mm, 71, paint);
		
		Paint tex = new Paint();
		tex.setTextSize(22);
		tex.setColor(Color.BLACK);
		tex.setFakeBoldText(false);
		
		// Slots are (width - 100) / num_line wide from x 50, the same slots drawRect uses: width
		// 600 and 10 bars give 50 px slots, so touchX 175 lands on index 2.
		int tempX = (int)((touchX - 50) / (((float)(widthView - 100) / num_line))); //查询x轴时间坐标点对应索引
		int num = 0;
		String str = "";
		try {
			// These are the reversed lists, so index 0 is the last value passed in; an index past
			// the end leaves num 0 and an empty date.
			num = itemLine.get(tempX);
			str = years.get(tempX);
		} catch (Exception e) {
			e.printStackTrace();//越界时捕捉异常
		}
		String strs = "";
		if(viewType.equals("REPORT")) {
			//从第几个开始截取，到第几个
			if(!str.equals("") && str.length() == 6) {
				String year = str.substring(0, 4);
				String month = str.substring(4, 6);
				strs = month + "月," + year + "年";//201310 格式化为 10月,2013年
			}
			canvas.drawText("报告数量:" + num, touchX + 7 + 2 - mm, 51, tex);
		}else if(viewType.equals("CONF") || viewType.equals("OPINION")) {
			//从第几个开始截取，到第几个
			if(!str.equals("") && str.length() == 8) {
				String year = str.substring(0, 4);
				String month = str.substring(4, 6);
				String day = str.substring(6, 8);
				strs = day + "日," + month + "月," + year + "年";//20150116 格式化为 16日,01月,2015年
			}
			if(viewType.equals("OPINION"))
				canvas.drawText("观点点击数:" + num, touchX + 7 + 2 - mm, 51, tex);
			else
				canvas.drawText("会议点击数:" + num, touchX + 7 + 2 - mm, 51, tex);
		}
		
		// The date line sits at y 26 above the count at y 51; it stays empty when the key length
		// does not match the mode.
		canvas.drawText(strs, touchX + 7 + 2 - mm, 26, tex);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					touchX = event.getX();
					touchY = event.getY();
					// Only presses inside the plot (50 px side margins, 20 px top and bottom) show
					// details; each down or move redraws the cursor.
					if(touchX > 50 && touchX < widthView - 50 && touchY > 20 
							&& touchY < heightView - 20)
						isTouch = true;
					else
						isTouch = false;
					
					this.postInvalidate();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					// Lifting or cancelling hides the details box on the next draw.
					isTouch = false;
					this.postInvalidate();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always consuming the event keeps the following move and up events coming to this view.
		return true;
	}

	/**
	 * 绘画X轴上的数字
	 */
	private void drawXnumber(Canvas canvas, int widthView, int heightView, int num_line, List<String> listTime) {
		// Running x of the right edge of the groups handled so far, measured from the left margin.
		float temp_num = 0f;
		for(int i = 0; i < listTime.size(); i++) {
			// Each group's width is proportional to its entry count. The listTime passed here is
			// reversed, so list is read from its end to stay in step with it.
			int single = list.get(listTime.size() - 1 - i).size();
			// Group width is the slot width times its bar count: width 600, 10 bars and a first
			// group of 4 give temp_num 200.
			temp_num = temp_num + (float)(widthView - 100) / num_line * single;
			//下一条记录存在时，在这一条的分隔线位置绘画年和月份(例如：13年8月)
			if(i < listTime.size() - 1) {
				// The next group's label and separator go at each boundary, offset by the 50 px
				// margin; here that puts the line at 250 and the label from 235. The first group
				// starts at the axis and gets no label.
				canvas.drawText(listTime.get(i + 1), temp_num - 5 + 40, heightView, titlePaint);
				canvas.drawLine(temp_num + 50, heightView - 20, temp_num + 50, 20, axisLinePaint);
			}
		}
	}

	/**
	 * 绘画矩形块
	 */
	private void drawRect(Canvas canvas, int widthView, int heightView, int max_unm, int average_num, int num_line, ArrayList<Integer> itemLine) {
		recPaint.setColor(MyApplication.getAppContext().getResources().getColor(R.color.bule_content));
		for(int j = 0; j < num_line; j++) {
			// Each slot starts at 50 plus j slot widths, and the bar fills the slot's left half.
			float x = ((float)(widthView - 100) / num_line) * j + 50;
			float x2 = ((float)(widthView - 100) / num_line) / 2.0f + x;
			float bottom = heightView - 20;
			float height_y;
			// Values up to the middle mark scale against half the plot height, and larger ones
			// against the full height over max_unm. With height 240, average 25 and max_unm 50,
			// the value 10 reaches y 180 and the value 40 reaches y 60.
			if(itemLine.get(j) == average_num) {
				height_y = heightView / 2;
			}else if(itemLine.get(j) < average_num) {
				height_y = bottom - (heightView - 40) / 2 / (float) average_num * itemLine.get(j);
			}else {
				height_y = bottom - (float)(heightView - 40) / max_unm * itemLine.get(j);
			}
			canvas.drawRect(x, height_y, x2, bottom, recPaint);
		}
	}

	/**
	 * 绘画Y轴上的数字
	 */
	private void drawYnumber(Canvas canvas, int heightView, int max_unm, int average_num) {
		// titlePaint is shared, so this also sets the size of the group labels that drawXnumber
		// draws afterwards.
		titlePaint.setTextSize(18);
		titlePaint.setStrokeWidth(5);
		
		// Labels the top, middle and bottom gridlines from drawLines, at x 25.
		for(int i = 0; i < 3; i++) {
			if(i == 0)
				canvas.drawText("" + max_unm, 25, 20, titlePaint);
			else if(i == 1)
				canvas.drawText("" + average_num, 25, heightView / 2 + 10, titlePaint);
			else
				canvas.drawText("0", 25, heightView - 20, titlePaint);
		}
	}

	/**
	 * 绘画横向坐标线
	 */
	private void drawLines(Canvas canvas, int widthView, int heightView) {
		// Top, middle and bottom gridlines inside the 50 px side margins; the bars stand on the
		// bottom one.
		canvas.drawLine(50, 20, widthView - 50, 20, axisLinePaint);
		canvas.drawLine(50, heightView / 2, widthView - 50, heightView / 2, axisLinePaint);
		canvas.drawLine(50, heightView - 20, widthView - 50, heightView - 20, axisLinePaint);
	}
	
	/**
	 * Sums the group sizes; an empty list gives 0, so onDraw recomputes it on every draw.
	 */
	private int allLines() {
		int num = 0;
		for(int i = 0; i < list.size(); i++) {
			int z = list.get(i).size();
			num = z + num;
		}
		return num;
	}

}
