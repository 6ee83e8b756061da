/*
 * Shows one portfolio, passed in the "info" extra, as a holdings table and a chart comparing its
 * balance with the CSI 300 index. onCreate sends the holdings request. DetailRequestHandler builds
 * the table, then starts a background thread that loads the portfolio path and the index path over
 * the same dates and posts them, plus a draw signal, to handlers on the main looper. The series
 * handlers turn each path into percent-of-first lists through buildPercentList, which widens the
 * shared percent range and fills the shared date arrays. refreshChart then turns these into axis
 * labels and hands everything to the chart view.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.BaseDataInfo;
import com.obdenix.brokermarkclient.dao.CombtDetailInfo;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.CombinationInfo;
import com.obdenix.brokermarkclient.widget.Combination;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.MyScrollView;
import com.obdenix.brokermarkclient.widget.NewCompanyReportLinearlayout;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinationDetailActivity extends BaseActivity implements
		View.OnClickListener {

	Combination chartView;
	private MyScrollView scrollView;
	NewCompanyReportLinearlayout chartTitleLayout;
	NewCompanyReportLinearlayout suspensionTitleLayout;
	LinearLayout contentLayout;
	MainHeadView headView;

	CombinationInfo combinationInfo;

	/**
	 * Holds the holdings rows, which are replaced on each detail response and read by
	 * showDetailTable.
	 */
	List<CombtDetailInfo> detailList;

	/**
	 * Field initializers run before onCreate, so this handler and the series handlers exist before
	 * the request that uses them is sent.
	 */
	private Handler requestHandler = new DetailRequestHandler(this);

	ArrayList<BaseDataInfo> detailIntList;
	ArrayList<BaseDataInfo> balanceList;
	ArrayList<BaseDataInfo> code300List;
	ArrayList<PathDao> pathDataList;
	ArrayList<PathDao> thirdPathDataList;
	ArrayList<PathDao> alternatePathDataList;

	Map<String, Object> requestParams;

	/**
	 * Holds the range of every percent series seen so far; both values start at 0 and only widen,
	 * so maxPercent >= 0 >= minPercent always holds.
	 */
	float maxPercent;
	float minPercent;
	/**
	 * Holds the step between axis labels and the label index where 0 sits, both set as side
	 * effects of buildAxisLabels and read by refreshChart.
	 */
	int scaleSpacing;
	int zeroPosition;

	/**
	 * Holds the range of the whole-number series, set by buildDetailIntList; both values start at
	 * 0.
	 */
	int maxValue;
	int minValue;
	/**
	 * Holds the date strings shared by both percent series, indexed by point and created by the
	 * first buildPercentList call.
	 */
	String[] dateDisplayArr;
	String[] bottomDateArr;
	int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views are looked up right after super.onCreate, so the layout named by
		// getLayoutResId must already be in place by then.
		chartView = ((Combination) findViewById(R.id.pathScrollView));
		headView = (MainHeadView) findViewById(R.id.headView);
		chartTitleLayout = (NewCompanyReportLinearlayout) findViewById(R.id.chartContentTitle);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		suspensionTitleLayout = (NewCompanyReportLinearlayout) findViewById(R.id.chartSuspensionView);

		combinationInfo = (CombinationInfo) getIntent().getSerializableExtra(
				"info");
		headView.setTitleText(getString(R.string.ingredientsDay));

		Map<String, String> params = new HashMap<String, String>();
		// combinationInfo must be present in the extra, and its id keys this request and every
		// later one.
		params.put("portfolioid", combinationInfo.getId());
		// The response comes back on requestHandler, and the chart loading starts only from there.
		new HttpRequestTask(this, ApiUrls.COMBINATION_DETAIL, params, requestHandler)
				.execute(new String[0]);

		// These are reset so the handlers start from a zero range, and bottomDateArr is nulled so
		// it is allocated afresh; the handlers run on the main thread only after onCreate returns.
		maxPercent = 0;
		minPercent = 0;
		maxValue = 0;
		minValue = 0;
		selectedIndex = 0;
		bottomDateArr = null;

		chartTitleLayout.getTv1().setText(R.string.cover_stock_code);
		chartTitleLayout.getTv2().setText(R.string._name);
		chartTitleLayout.getTv3().setText(R.string.positionRatio);
		chartTitleLayout.getTv4().setText(R.string.daysMixed);
		chartTitleLayout.getTv5().setText(R.string.rateReturn);
		chartTitleLayout.getParentLayout().setPadding(0, 0, 0, 0);

		// This is a floating copy of the column titles, shown by the scroll listener once the
		// table's own titles scroll out of view.
		suspensionTitleLayout.getTv1().setText(R.string.cover_stock_code);
		suspensionTitleLayout.getTv2().setText(R.string._name);
		suspensionTitleLayout.getTv3().setText(R.string.positionRatio);
		suspensionTitleLayout.getTv4().setText(R.string.daysMixed);
		suspensionTitleLayout.getTv5().setText(R.string.rateReturn);
		suspensionTitleLayout.getParentLayout().setPadding(0, 0, 0, 0);

		scrollView.setScrollViewListener(new MyScrollViewListener(this));
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.combination_detail;
	}

	private InfoCustomButton createHistoryButton(float density, String text,
			int index) {
		InfoCustomButton historicalAdjustsButton = new InfoCustomButton(this);
		historicalAdjustsButton.getTextView0().setText(text);
		historicalAdjustsButton.getTextView0().setTextColor(Color.BLACK);
		// Converts 15 dp to pixels using the screen density.
		int padding = (int) (15 * density);
		historicalAdjustsButton.setPadding(0, padding, 0, padding);
		historicalAdjustsButton.getUserInfoView().setVisibility(View.GONE);
		historicalAdjustsButton.getTextContent().setVisibility(View.GONE);
		historicalAdjustsButton.showGO();
		historicalAdjustsButton.getTextView2().setTextColor(Color.BLACK);
		historicalAdjustsButton.getParentLayout().setBackgroundColor(
				Color.TRANSPARENT);
		historicalAdjustsButton
				.setBackgroundResource(R.drawable.chat_clickbg_selector);
		// index selects the history screen in HistoryNavListener: 0 for earnings, 1 for
		// transactions and 2 for adjustments.
		historicalAdjustsButton
				.setOnClickListener(new HistoryNavListener(index));
		return historicalAdjustsButton;
	}

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds five left-axis labels from top to bottom and sets scaleSpacing and zeroPosition to
	 * match. With no negatives, the top label is 4 steps and 0 sits at index 4. When max is 0 and
	 * min is negative, 0 sits at index 0 and the labels run down to -4 steps. For example, max 37
	 * and min 0 give step 10 and the labels "40","30","20","10","0".
	 */
	public final String[] buildAxisLabels(float max, float min) {
		String[] result = new String[5];

		int steps = 4;
		scaleSpacing = 0;
		if (min >= 0) { // 不存在负值，最大值就等于总宽度
			scaleSpacing = computeScaleStep(max);

			for (int i = steps; i >= 0; i--) {
				result[steps - i] = "" + (scaleSpacing * i);
			}

			zeroPosition = steps;
		} else if (max <= 0) { // 最大值不为正值，最小值就等于总宽度
			scaleSpacing = computeScaleStep(Math.abs(min));

			for (int i = steps; i >= 0; i--) {
				result[i] = "" + (-scaleSpacing * i);
			}

			zeroPosition = 0;
		} else {
			// For mixed signs, the step starts from the whole span and grows by 5 until the steps
			// needed below and above zero fit in four. For example, max 12 and min -7 give a span
			// of 19 and a step of 5, which needs 2 + 3 = 5 steps, so the step grows to 10, which
			// needs 1 + 2 = 3.
			scaleSpacing = computeScaleStep(max - min);
			while (Math.ceil(Math.abs(min) / scaleSpacing)
					+ Math.ceil(max / scaleSpacing) > steps) {
				scaleSpacing += 5;
			}
			fillAxisLabels(result, scaleSpacing, Math.abs(min));
		}

		return result;
	}

	/**
	 * Returns a multiple of 5 whose fourfold covers valueDistance. It rounds valueDistance/5 up,
	 * raises that until five times it divides by 4, and returns a quarter of the product. For
	 * example, 12 gives 3, then 4 (since 20 divides by 4), so the step is 5 and the labels reach
	 * 20; 37 gives step 10, and 0 gives 0.
	 */
	private static int computeScaleStep(float valueDistance) {
		int scaleTemp;
		int scaleStep = (int) (valueDistance % 5 == 0 ? valueDistance / 5
				: valueDistance / 5 + 1);
		scaleTemp = scaleStep * 5;

		while (true) {
			if (scaleTemp % 4 == 0) {
				break;
			} else {
				scaleStep++;
				scaleTemp = scaleStep * 5;
			}
		}

		scaleStep = scaleTemp / 4;
		return scaleStep;
	}

	// 当存在负数
	private void fillAxisLabels(String[] result, int scaleStep, float value) {
		int index = 0;
		// Counts the whole steps below zero, rounded up; in the example above, a value of 7 with
		// step 10 gives 1.
		int negativeSteps = (int) (value % scaleStep == 0 ? value / scaleStep : value
				/ scaleStep + 1);

		// Fills the labels from top to bottom: the slots above zero count up, the zero slot
		// records zeroPosition, and the rest count down. With step 10 and one negative step, the
		// result is "30","20","10","0","-10" with zeroPosition 3.
		for (int i = 4; i >= 0; i--) {
			index = i - negativeSteps;
			if (index > 0) {
				result[4 - i] = "" + (index * scaleStep);
			} else if (index == 0) {
				result[4 - i] = "0";
				zeroPosition = 4 - i;
			} else {
				// index is negative here, so negativeSteps - i equals -index and the label is
				// index times scaleStep.
				result[4 - i] = "" + (-scaleStep * (negativeSteps - i));
			}
		}
	}

	public final int getZeroPosition() {
		return zeroPosition;
	}

	public final int getScaleSpacing() {
		return scaleSpacing;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back finishes with the slide animation and consumes the key, while other keys return false
	 * and are reported as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			return true;
		}

		return false;
	}

	// 整数值数据，同时更新最大值和最小值
	static ArrayList<BaseDataInfo> buildDetailIntList(
			CombinationDetailActivity activity, ArrayList<PathDao> list) {
		// Each percent is relative to the first element, so the first point is always 0%.
		ArrayList<BaseDataInfo> result = new ArrayList<BaseDataInfo>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			// value is the data truncated toward zero, and these whole values widen maxValue and
			// minValue.
			int value = (int) list.get(i).getData();
			float rate = (list.get(i).getData() - list.get(0).getData())
					/ list.get(0).getData();
			float percent = Float.parseFloat(new DecimalFormat("###.00")
					.format(rate * 100));
			if (activity.maxValue < value) {
				activity.maxValue = value;
			}
			if (activity.minValue > value) {
				activity.minValue = value;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(list.get(i).getTime());
			// Calendar.MONTH is zero-based, hence the +1 before getChineseMonth.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			StringBuffer date = new StringBuffer().append(day).append(".")
					.append(getChineseMonth(month));
			BaseDataInfo info = new BaseDataInfo();
			info.setData(value);
			info.setPercent(percent);
			info.setDate(date.toString());
			result.add(info);
		}
		return result;
	}

	/**
	 * Pushes all the series and labels into the chart and redraws it. The left labels come from
	 * buildAxisLabels on the percent range, and the right labels are five multiples of the step
	 * computed for maxValue.
	 */
	static void refreshChart(CombinationDetailActivity activity) {
		// The head view's height is passed to the chart as its other-view height.
		int height = activity.headView.getHeight();
		activity.chartView.setShowTopTitles(false);
		activity.chartView.setShowLowerChartTabs(false);
		activity.chartView.setLongitudeNum(3);
		activity.chartView.setLatitudeNum(4);
		activity.chartView.setBalanceFloatList(activity.balanceList);
		activity.chartView.setCode300FloatList(activity.code300List);
		activity.chartView.setDetailIntList(activity.detailIntList);
		activity.chartView.setLeftTitle(activity.buildAxisLabels(
				activity.maxPercent, activity.minPercent));
		// The buildAxisLabels call just above has set zeroPosition and scaleSpacing, so these two
		// lines must follow it.
		activity.chartView.setZeroPosition(activity.zeroPosition);
		activity.chartView.setScaleValueSpacing(activity.scaleSpacing);
		activity.chartView.setBottomDateArr(activity.bottomDateArr);
		activity.chartView.setDateDisplayArr(activity.dateDisplayArr);
		// maxCount is the number of points in the CSI 300 series.
		activity.chartView.setMaxCount(activity.code300List.size());
		activity.chartView.setOtherViewHeight(height);
		// 右侧刻度从0到最大值
		Combination chart = activity.chartView;
		float max = activity.maxValue;
		String[] rightTitles = new String[5];
		// scaleSpacing is reused for the right axis after the chart has already taken the
		// left-axis value, so getScaleSpacing afterwards returns the right-axis step. While
		// maxValue is still 0, the step is 0 and every right label is "0".
		activity.scaleSpacing = computeScaleStep(max);
		for (int i = 4; i >= 0; i--) {
			rightTitles[4 - i] = "" + (activity.scaleSpacing * i);
		}
		chart.setRightTitle(rightTitles);
		activity.chartView.freshPostInvalidate();
	}

	// 百分比数据，同时更新最大、最小百分比和日期数组
	static ArrayList<BaseDataInfo> buildPercentList(
			CombinationDetailActivity activity, List<PathDao> list) {
		ArrayList<BaseDataInfo> result = new ArrayList<BaseDataInfo>();
		int size = list.size();
		// The date arrays are made once, sized by the first list passed in, which is the balance
		// series. The CSI 300 call then rewrites the same slots, so both series share dates by
		// index.
		if (activity.bottomDateArr == null) {
			activity.bottomDateArr = new String[size];
		}
		if (activity.dateDisplayArr == null) {
			activity.dateDisplayArr = new String[size];
		}
		for (int i = 0; i < size; i++) {
			// Computes the percent change from the first point, rounded to two decimals; for
			// example, 100 then 103.5 gives 0.00 and 3.50.
			float rate = (list.get(i).getData() - list.get(0).getData())
					/ list.get(0).getData();
			DecimalFormat format = new DecimalFormat("##0.00");
			float percent = Float.parseFloat(format.format(rate * 100));
			// These update the shared range that refreshChart turns into the left axis.
			if (activity.minPercent > percent) {
				activity.minPercent = percent;
			}
			if (activity.maxPercent < percent) {
				activity.maxPercent = percent;
			}
			BaseDataInfo info = new BaseDataInfo();
			info.setData(Float.parseFloat(format.format(list.get(i).getData())));
			info.setPercent(percent);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(list.get(i).getTime());
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			StringBuffer date = new StringBuffer().append(day).append(".")
					.append(getChineseMonth(month));
			activity.bottomDateArr[i] = date.toString();
			info.setDate(activity.bottomDateArr[i]);
			result.add(info);
			// Builds the long form for the chart's date display: weekday, month name, day and
			// year.
			StringBuffer displayDate = new StringBuffer()
					.append(Tool.instance().getWeek(weekDay)).append(", ")
					.append(getChineseMonth(month)).append(" ").append(day)
					.append(", ").append(year);
			activity.dateDisplayArr[i] = displayDate.toString();
		}
		return result;
	}

	/** The stock's name from the stock lists the old home loads (GlobalConfig.stockMaps), or "". */
	private static String stockName(String code) {
		if (GlobalConfig.stockMaps != null) {
			for (Map<String, Map<String, Object>> stocks : GlobalConfig.stockMaps) {
				if (stocks.get(code) != null) {
					return Tool.instance().getString(stocks.get(code).get("name"));
				}
			}
		}
		return "";
	}

	static void showDetailTable(CombinationDetailActivity activity) {
		// Rows from an earlier response are cleared before the new ones are added.
		if (activity.contentLayout.getChildCount() > 0) {
			activity.contentLayout.removeAllViews();
		}
		// A missing or empty list leaves the table empty, with no total row and no history
		// buttons.
		if (activity.detailList != null && activity.detailList.size() > 0) {
			int size = activity.detailList.size();
			DecimalFormat format = new DecimalFormat("##0.00");
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;
			float totalWeight = 0;
			for (int i = 0; i < size; i++) {
				CombtDetailInfo info = activity.detailList.get(i);
				NewCompanyReportLinearlayout row = new NewCompanyReportLinearlayout(
						activity);
				LinearLayout parentLayout = row.getParentLayout();
				int padding = (int) (15 * density);
				parentLayout.setPadding(0, padding, 0, padding);
				// Odd rows are shaded, which gives alternating stripes.
				if (i % 2 != 0) {
					row.setBackgroundColor(activity.getResources().getColor(
							R.color.color_f8f8f8));
				}
				row.getTv1().setText(info.getSTKCODE());
				row.getTv2().setText(stockName(info.getSTKCODE()));
				// Weights are summed as fractions and shown times 100, so 0.25 and 0.4 give a
				// total of "65.00%".
				totalWeight += info.getWEIGHT();
				row.getTv3().setText(format.format(info.getWEIGHT() * 100) + "%");
				row.getTv4().setText(format.format(info.getPROFIT() * 100) + "%");
				row.getTv5().setText(
						format.format(info.getTOTAL_PROFIT() * 100) + "%");
				// Positive profit is red and negative is green, while zero keeps the default color
				// and gets the fixed text "0.00%".
				if (info.getPROFIT() > 0) {
					row.getTv4().setTextColor(Color.RED);
				} else if (info.getPROFIT() < 0) {
					row.getTv4().setTextColor(
							activity.getResources().getColor(R.color.stock_green));
				} else {
					row.getTv4().setText("0.00%");
				}
				if (info.getTOTAL_PROFIT() > 0) {
					row.getTv5().setTextColor(Color.RED);
				} else if (info.getTOTAL_PROFIT() < 0) {
					row.getTv5().setTextColor(
							activity.getResources().getColor(R.color.stock_green));
				} else {
					row.getTv5().setText("0.00%");
				}
				activity.contentLayout.addView(row);
				activity.contentLayout.addView(Tool.instance().getLineView(
						activity.getApplicationContext()));
			}
			TextView totalView = new TextView(activity);
			TextView blankView = new TextView(activity);
			// The total and blank rows continue the striping, so with an odd row count the total
			// row lands on an odd index and is shaded.
			if (size % 2 != 0) {
				totalView.setBackgroundColor(activity.getResources().getColor(
						R.color.color_f8f8f8));
				blankView.setBackgroundColor(Color.WHITE);
			} else {
				totalView.setBackgroundColor(Color.WHITE);
				blankView.setBackgroundColor(activity.getResources().getColor(
						R.color.color_f8f8f8));
			}
			totalView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			totalView.setGravity(Gravity.CENTER);
			int padding = (int) (density * 15);
			totalView.setPadding(0, padding, 0, padding);
			blankView.setPadding(0, padding, 0, padding);
			totalView.setText("总权重：" + format.format(totalWeight * 100) + "%");
			totalView.setTextColor(Color.BLACK);
			totalView.setTextSize(15);
			activity.contentLayout.addView(totalView);
			activity.contentLayout.addView(Tool.instance().getLineView(
					activity.getApplicationContext()));
			activity.contentLayout.addView(blankView);
			activity.contentLayout.addView(Tool.instance().getLineView(
					activity.getApplicationContext()));
			// Three navigation rows follow, and their index values select the target in
			// HistoryNavListener.
			activity.contentLayout.addView(activity.createHistoryButton(density,
					activity.getString(R.string.earningsHistoryDetailstable), 0));
			activity.contentLayout.addView(Tool.instance().getLineView(
					activity.getApplicationContext()));
			activity.contentLayout.addView(activity.createHistoryButton(density,
					activity.getString(R.string.all_transaction_history_table), 1));
			activity.contentLayout.addView(Tool.instance().getLineView(
					activity.getApplicationContext()));
			activity.contentLayout.addView(activity.createHistoryButton(density,
					activity.getString(R.string.all_adjust_history_table), 2));
			activity.contentLayout.addView(Tool.instance().getLineView(
					activity.getApplicationContext()));
		}
	}

	/**
	 * Maps 1 to 12 to a Chinese month name, and any other value gives "".
	 */
	static String getChineseMonth(int month) {
		switch (month) {
		case 1:
			return "一月";
		case 2:
			return "二月";
		case 3:
			return "三月";
		case 4:
			return "四月";
		case 5:
			return "五月";
		case 6:
			return "六月";
		case 7:
			return "七月";
		case 8:
			return "八月";
		case 9:
			return "九月";
		case 10:
			return "十月";
		case 11:
			return "十一月";
		case 12:
			return "十二月";
		default:
			return "";
		}
	}

	/**
	 * These handlers receive the background thread's messages, and each is built with this
	 * activity and bound to the main looper.
	 */
	Handler secondRequestHandler = new SecondRequestHandler(this);

	Handler thirdRequestHandler = new ThirdRequestHandler(this);

	Handler fourthRequestHandler = new FourthRequestHandler(this);

	Handler fifthRequestHandler = new FifthRequestHandler(this);

	/**
	 * The class is inner rather than static, so it reads combinationInfo from the activity, and
	 * each target screen gets the portfolio id as "COMBINATION_ID".
	 */
	private final class HistoryNavListener implements View.OnClickListener {
		private HistoryNavListener(int index) {
			this.tabIndex = index;
		}

		private int tabIndex;

		@Override
		public final void onClick(View v) {
			// An index outside 0 to 2 does nothing.
			switch (tabIndex) {
			case 0: // 查看收益历史
				Intent intent = new Intent(getApplicationContext(),
						EarningsHistoryActivity.class);
				intent.putExtra("COMBINATION_ID", combinationInfo.getId());
				startActivity(intent);
				break;
			case 1: // 查看交易历史
				Intent intent2 = new Intent(getApplicationContext(),
						AllTransactionHistoryActivity.class);
				intent2.putExtra("COMBINATION_ID", combinationInfo.getId());
				startActivity(intent2);
				break;
			case 2: // 查看调仓历史
				Intent intent3 = new Intent(getApplicationContext(),
						AllAdjustHistoryActivity.class);
				intent3.putExtra("COMBINATION_ID", combinationInfo.getId());
				startActivity(intent3);
			}
		}
	}

	/** The portfolio's holdings ("details"): shown as the table under the chart. */
	private static final class DetailRequestHandler extends Handler {
		private final java.lang.ref.WeakReference<CombinationDetailActivity> ref;

		DetailRequestHandler(CombinationDetailActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// The activity is held weakly, so a reply that arrives after it is gone or finishing
			// is dropped.
			CombinationDetailActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// On any failure code or non-map payload the handler stops, though a map payload still
			// shows its "description" text.
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS || !(msg.obj instanceof Map)) {
				if (msg.obj instanceof Map) {
					activity.showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
				}
				return;
			}
			// The "details" value is turned back into JSON with Gson and parsed as a list of
			// CombtDetailInfo, and a missing key passes null to the parser.
			Object details = ((Map<?, ?>) msg.obj).get("details");
			activity.detailList = com.obdenix.brokermarkclient.util.JsonConvertor.jsonToList(
					details == null ? null : new com.google.gson.Gson().toJson(details), CombtDetailInfo.class);
			showDetailTable(activity);
			// The chart's series: the portfolio's balance, then the CSI 300 over its days; the last message draws.
			// The daily holdings count (fourthRequestHandler) has no request in the program.
			final String portfolioId = activity.combinationInfo.getId();
			final Handler balance = activity.secondRequestHandler, csi300 = activity.thirdRequestHandler, draw = activity.fifthRequestHandler;
			// The repository calls run off the main thread, and their results reach the activity
			// only through handler messages; each detail response starts a new thread.
			new Thread(() -> {
				com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl repository =
						new com.obdenix.brokermarkclient.data.respository.impl.NetWorthDataRepositoryImpl();
				List<PathDao> path = repository.getPortfolioPath(portfolioId);
				// An empty portfolio path posts nothing, so no series is built and the chart is
				// not drawn.
				if (!path.isEmpty()) {
					// All three messages are sent without delay to handlers on the main looper and
					// run in send order, so both percent lists exist when the draw message
					// arrives.
					balance.obtainMessage(com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS, path).sendToTarget();
					csi300.obtainMessage(com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS, repository.getIndexPath(
							path.get(0).getDate(), path.get(path.size() - 1).getDate(), "000300")).sendToTarget();
					draw.obtainMessage(com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS).sendToTarget();
				}
			}).start();
		}
	}

	/** The column titles stay visible: once the table's own titles scroll away, the floating copy shows. */
	private static final class MyScrollViewListener implements com.obdenix.brokermarkclient.listener.ScrollViewListener {
		private final CombinationDetailActivity activity;

		MyScrollViewListener(CombinationDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
			// y is the scroll offset, so once it reaches the top of the table titles they are off
			// screen and the floating titles show.
			boolean titlesGone = y >= activity.chartTitleLayout.getTop();
			activity.suspensionTitleLayout.setVisibility(titlesGone ? View.VISIBLE : View.GONE);
		}
	}

	/** Base of the chart-series handlers: msg.obj carries the series (a list of PathDao) on SUCCESS. */
	private abstract static class SeriesHandler extends Handler {
		private final java.lang.ref.WeakReference<CombinationDetailActivity> ref;

		SeriesHandler(CombinationDetailActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			CombinationDetailActivity activity = ref.get();
			if (activity == null || activity.isFinishing()
					|| msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				return;
			}
			// A non-list payload becomes an empty series, and the draw message carries no list and
			// relies on this.
			List<PathDao> series = msg.obj instanceof List ? (List<PathDao>) msg.obj : new ArrayList<PathDao>();
			onSeries(activity, series);
		}

		abstract void onSeries(CombinationDetailActivity activity, List<PathDao> series);
	}

	/** The portfolio's balance series, as percent of its first value. */
	private static final class SecondRequestHandler extends SeriesHandler {
		SecondRequestHandler(CombinationDetailActivity activity) {
			super(activity);
		}

		@Override
		void onSeries(CombinationDetailActivity activity, List<PathDao> series) {
			// On the first run, this call sizes the shared date arrays with the balance series'
			// length.
			activity.balanceList = buildPercentList(activity, series);
		}
	}

	/** The CSI 300 series, as percent of its first value. */
	private static final class ThirdRequestHandler extends SeriesHandler {
		ThirdRequestHandler(CombinationDetailActivity activity) {
			super(activity);
		}

		@Override
		void onSeries(CombinationDetailActivity activity, List<PathDao> series) {
			activity.code300List = buildPercentList(activity, series);
		}
	}

	/** The daily holdings count series (whole numbers, right axis). */
	private static final class FourthRequestHandler extends SeriesHandler {
		FourthRequestHandler(CombinationDetailActivity activity) {
			super(activity);
		}

		@Override
		void onSeries(CombinationDetailActivity activity, List<PathDao> series) {
			// The series is copied into an ArrayList before the conversion.
			activity.detailIntList = buildDetailIntList(activity, new ArrayList<PathDao>(series));
		}
	}

	/** Last series in: draws the chart once the CSI 300 series is there. */
	private static final class FifthRequestHandler extends SeriesHandler {
		FifthRequestHandler(CombinationDetailActivity activity) {
			super(activity);
		}

		@Override
		void onSeries(CombinationDetailActivity activity, List<PathDao> series) {
			// Draws only once the CSI 300 list exists, since refreshChart reads its size.
			if (activity.code300List != null) {
				refreshChart(activity);
			}
		}
	}
}
