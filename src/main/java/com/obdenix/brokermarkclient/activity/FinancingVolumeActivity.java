/*
 * Shows the margin-financing screen: a list of four fixed ratio titles above a chart of the
 * balance series. Both are filled from one HTTP reply whose parsed results live in static fields,
 * so they outlive the activity and are shared with FinancingVolumeChildActivity. A pull or auto
 * refresh starts HttpRequestTask, whose reply reaches taskHandler; parseData fills cutlines,
 * valueRanges and bottomDates, and dataHandler then sets datas and dataReady. The 200 ms
 * refreshRunnable poll waits for dataReady before showContent binds the list and chart once.
 * Tapping a row stores selectedType and opens the child screen, which reads these statics.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.FinancingTitleAdapter;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.UrlConstants;
import com.obdenix.brokermarkclient.util.bean.FinancingCutline;
import com.obdenix.brokermarkclient.util.bean.FinancingDatas;
import com.obdenix.brokermarkclient.widget.FinancingGridChart;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 融资融券界面，包含图表和列表
 * 点击列表某一项，打开子窗体查看对应图表。数据源在当前窗体获取
 */
public class FinancingVolumeActivity extends BaseActivity {
	private RelativeLayout loadingLayout;
	private String[] months;// 月份缩写的标题
	/**
	 * Set by the first showContent so the adapter and chart are bound only once; later calls only
	 * hide the loading view and end the refresh.
	 */
	private boolean loaded = false;
	/**
	 * Per instance, unlike the data: set by dataHandler after a successful parse, or directly in
	 * onCreate when the cached statics are reused.
	 */
	boolean dataReady = false;
	private FinancingGridChart chart;
	public Gson gson = new Gson();
	private MainHeadView headView;
	private float maxValue;//表格最大值
	private float minValue;
	DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	/**
	 * These statics survive this activity being destroyed and are read by
	 * FinancingVolumeChildActivity; onCreate reuses them while they are under an hour old.
	 */
	public static List<FinancingDatas> datas;
	public static List<FinancingCutline> cutlines;
	/**
	 * Keyed by the series index 1 to 5 passed to recordValue; each inner map holds "max" and "min"
	 * of the scaled values.
	 */
	public static Map<Integer, Map<String, Float>> valueRanges;
	public static String[] bottomDates;//底部的日期
	static long lastLoadTime;/*最后一次加载的时间，单位毫秒*/
	/**
	 * Index of the last tapped list row, -1 before any tap; the child activity picks its series
	 * from it.
	 */
	public static int selectedType = -1;
	private RefreshListView listView;
	FinancingTitleAdapter adapter;

	Handler handler = new Handler();//延时线程
	/**
	 * Re-posts itself every 200 ms until dataReady is true, then shows the content; it is started
	 * with each request and removed when a reply yields no data.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (!dataReady) {
				handler.postDelayed(this, 200);
			} else {
				showContent();
			}
		}
	};
	Handler dataHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A null obj means the response was empty, "{}" or could not be parsed: the refresh
			// indicator and polling stop, but datas and dataReady keep their previous values.
			if (msg.obj != null) {
				// The list keeps the parsed map's iteration order, while cutlines were reversed in
				// parseData.
				datas = (List<FinancingDatas>) msg.obj;
				lastLoadTime = System.currentTimeMillis();
				dataReady = true;
			} else {
				if (handler != null) {
					handler.removeCallbacks(refreshRunnable);
				}
				listView.onRefreshComplete();
			}
		}
	};

	/**
	 * Receives the answer from HttpRequestTask, whose text is the response; parsing runs here on the main thread.
	 */
	Handler taskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// String.valueOf turns a null obj into the text "null" before parsing.
			parseData(String.valueOf(msg.obj));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long nowTime = System.currentTimeMillis();
		chart = (FinancingGridChart) findViewById(R.id.financingGridChart0);
		loadingLayout = (RelativeLayout) findViewById(R.id.Financing_head_fresh);
		months = getResources().getStringArray(R.array.Months);
		headView = (MainHeadView) findViewById(R.id.FinamcingVolumeActivityHead);
		headView.setTitleText(getString(R.string.financingVolume));
		listView = (RefreshListView) findViewById(R.id.FinamcingVolumeActivity_ListView);
		adapter = new FinancingTitleAdapter(new String[] {
				"融资买入额/日成交额",
				"融资偿还额/日成交额",
				"融资融券余额日增减/日成交额",
				"融资余额/流通市值"
		}, this
				);
		listView.setOnRefreshListener(new RefreshListView.IOnRefreshListener() {
			public void onRefresh() {
				// Polling starts alongside the request so the content appears as soon as
				// dataHandler sets dataReady.
				handler.postDelayed(refreshRunnable, 200);
				new HttpRequestTask(FinancingVolumeActivity.this,
						UrlConstants.FINANCING_VOLUME_URL, null, taskHandler)
						.execute(new String[0]);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 更新列表的选中项
				if (position != selectedType) {
					// The adapter receives both the previous row and the new one; the previous is
					// -1 on the first tap.
					adapter.changeSelected(selectedType, position);
					adapter.notifyDataSetChanged();
					// Stored before the child starts, because FinancingVolumeChildActivity reads
					// it in its onCreate to choose the series.
					selectedType = position;
				}
				Intent intent = new Intent();
				intent.setClass(FinancingVolumeActivity.this,
						FinancingVolumeChildActivity.class);
				startActivity(intent);
			}
		});

		// 3600000 ms is one hour; lastLoadTime is set only on a successful parse, so data from a
		// failed refresh keeps its old age.
		if (datas == null || nowTime - lastLoadTime >= 3600000L) {

			listView.autoRefresh();// 数据落后于1小时，则自动刷新。数据小于1个小时，不刷新
		} else {
			// dataReady is per instance, so it is set here for cached data before showContent
			// binds from the statics.
			dataReady = true;
			showContent();
		}
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.layout_financing_volume_view;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	/**
	 * 显示数据内容，即显示listView
	 */
	final void showContent() {
		loadingLayout.setVisibility(View.GONE);// 设置为不显示
		listView.onRefreshComplete();

		// The chart is drawn only here, from the statics present at the first call.
		if (!loaded) {
			listView.setAdapter(adapter);
			bindChart();
			loaded = true;
		}
	}

	/**
	 * 格式化日期格式
	 *
	 * @param date
	 *            接口中日期格式，为yyyyMMdd
	 * @return dd.月份.yyyy
	 */
	final String formatDate(String date) {
		// For "yyyyMMdd" this gives "dd." + months[MM - 1] + ".yyyy", so month "01" uses
		// months[0]; a month of 00 or a non-numeric one throws, which parseData catches.
		StringBuffer buffer = new StringBuffer().append(date.substring(6) + ".")
				.append(months[Integer.parseInt(date.substring(4, 6)) - 1])
				.append("." + date.substring(0, 4));
		return buffer.toString();
	}

	/**
	 * 销毁,回收内存空间
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("onDestroy()", "融资融券");

		handler.removeCallbacks(refreshRunnable);
		// The statics are left in place so a later instance can reuse the data within the hour.
		handler = null;// 延时线程
		dataHandler = null;
		taskHandler = null;
		adapter = null;

		this.setContentView(R.layout.layout_null_view);
	}

	/**
	 * 记录数据的最大值和最小值
	 *
	 * @param data
	 *            数据对象
	 * @param index
	 *            下角标
	 * @param k
	 *            换算系数
	 *
	 * @return 换算后的值
	 */
	private static float recordValue(Object data,
									 int index, float k) {
		// A null value, a field missing from SUM, yields 0 in the cutline and leaves max and min
		// untouched.
		if (data != null) {
			// Gson numbers and strings both go through toString; a non-numeric value throws
			// NumberFormatException and aborts parseData. Example: 0.0123 with k = 10000 gives
			// 123.
			float value = Float.parseFloat(data.toString()) * k;
			// The first value of a series seeds both max and min.
			if (valueRanges.get(index) == null) {
				valueRanges.put(index, new HashMap<String, Float>());
				valueRanges.get(index).put("max", value);
				valueRanges.get(index).put("min", value);
			} else {
				if (valueRanges.get(index).get("max") < value) {
					valueRanges.get(index).put("max", value);
				}

				if (valueRanges.get(index).get("min") > value) {
					valueRanges.get(index).put("min", value);
				}
			}
			return value;
		}
		return 0;
	}

	/**
	 * 绘制表格
	 */
	private void drawChart() {
		chart.setShowTopTitles(false);// 是否显示顶部标题
		chart.setShowLowerChartTabs(false);// 是否显示底部选项卡

		chart.setLongitudeNum(3);// X粗线个数
		chart.setLatitudeNum(4);// Y粗线个数

		/* 初始化左边标题——Y轴数值 */
		chart.setLeftTitle(buildLeftTitles(maxValue, minValue));

		chart.setBottomDateArr(bottomDates);//底部日期数组

		// The point count comes from cutlines; parseData builds bottomDates with the same length.
		chart.setMaxCount(cutlines.size());// 设置数据总量
		chart.setOtherViewHeight(60f);
		// buildLeftTitles above must run first, since it writes the two statics passed here.
		chart.setZeroPositionR(FinancingVolumeChildActivity.zeroPosition);// 设置0的位置
		chart.setScaleValueSpacingR(FinancingVolumeChildActivity.scaleSpacing);// 设置hScaleValueSpacing值
		chart.freshPostInvalidate();// 重绘界面
		chart.setVisibility(View.VISIBLE);
	}

	/**
	 * 计算Y轴每一格表示的数值
	 */
	private static int computeSpacing(float value) {
		// i is value/20 rounded up (truncating value/20 + 1 when not a multiple), and the span
		// i*20 is split over four grid steps. Example: 130 gives i = 7, span 140, spacing 35; 0
		// gives spacing 0.
		int i = (int) (((value % 20) != 0) ? (value / 20 + 1)
				: (value / 20));
		int _value = i * 20;
		//保证是4的倍数
		while (_value % 4 != 0) {
			i++;
			_value = i * 20;
		}
		return _value / 4;
	}

	private void fillLeftTitles(String[] arr, int scaleSpacing,
								float valueTemp) {
		// temp is valueTemp/scaleSpacing rounded up: the number of grid steps needed below zero.
		int temp = (int) ((valueTemp % scaleSpacing != 0) ? (valueTemp
				/ scaleSpacing + 1) : (valueTemp / scaleSpacing));

		// arr[0] gets the highest label (4 - temp steps) and arr[4] the lowest (-temp steps); the
		// slot where i equals temp gets 0.00 and its index becomes zeroPosition. Example: min -10,
		// max 60 gives spacing 20 and temp 1, so 0.60, 0.40, 0.20, 0.00, -0.20 with zeroPosition
		// 3.
		for (int i = 4; i >= 0; i--) {
			if (i - temp > 0) {
				arr[4 - i] = "" + decimalFormat.format((i - temp) * (float) scaleSpacing / 100f);// 单位是100的百分比
			} else if (i - temp == 0) {
				FinancingVolumeChildActivity.zeroPosition = 4 - i;
				arr[FinancingVolumeChildActivity.zeroPosition] = "0.00";
			} else {
				arr[4 - i] = "" + decimalFormat.format((i - temp) * (float) scaleSpacing / 100f);
			}
		}
	}

	/**
	 * 构建左边标题
	 *
	 * @param maxValue
	 * @param minValue
	 * @return
	 */
	private String[] buildLeftTitles(float maxValue, float minValue) {
		String[] arr = new String[5];

		// These statics are shared with FinancingVolumeChildActivity, so each build overwrites
		// what either screen set last.
		FinancingVolumeChildActivity.scaleSpacing = 0;
		// Nonnegative data puts zero at index 4 and four equal steps above it. Example: max 130
		// gives spacing 35 and labels 1.40, 1.05, 0.70, 0.35, 0.00.
		if (minValue >= 0) {
			FinancingVolumeChildActivity.scaleSpacing = computeSpacing(maxValue);
			int b = 4;
			for (int i = b; i >= 0; i--) {
				arr[b - i] = "" + decimalFormat.format((float) FinancingVolumeChildActivity.scaleSpacing * i / 100f);// 单位是100的百分比
			}
			FinancingVolumeChildActivity.zeroPosition = 4;
		} else if (maxValue <= 0) {
			FinancingVolumeChildActivity.scaleSpacing = computeSpacing(Math.abs(maxValue));
			int b = 4;
			for (int i = b; i >= 0; i--) {
				arr[i] = "" + decimalFormat.format((float) FinancingVolumeChildActivity.scaleSpacing * i / 100f);// 单位是100的百分比
			}
			FinancingVolumeChildActivity.zeroPosition = 0;
		} else {
			// Mixed signs: the spacing covers the whole range and fillLeftTitles places zero
			// between the ends and sets zeroPosition.
			FinancingVolumeChildActivity.scaleSpacing = computeSpacing(maxValue - minValue);
			fillLeftTitles(arr, FinancingVolumeChildActivity.scaleSpacing, Math.abs(minValue));
		}
		return arr;
	}

	/**
	 * Uses series 5, the balance scaled by 0.01 in parseData; if no point had a balance, maxValue
	 * and minValue keep their earlier values, 0 at first.
	 */
	private void bindChart() {
		chart.setDATA_CODE(5);// 融资融券余额的类型
		chart.setSize(cutlines.size());// 设置表格的数据总量
		chart.setFirstPage(true);
		if (valueRanges.get(5) != null) {
			maxValue = valueRanges.get(5).get("max");
			minValue = valueRanges.get(5).get("min");
		}
		drawChart();
	}

	/**
	 * 解析接口返回的数据，生成列表数据和曲线数据
	 */
	private void parseData(String result) {
		// Expects an object keyed by yyyyMMdd date, each entry holding M1, M2 and SUM maps of
		// named figures; fields of an absent group stay empty strings in the list row.
		List<FinancingDatas> list = new ArrayList<FinancingDatas>();
		Message message = new Message();
		try {
			// A blank or "{}" reply skips parsing and sends a message whose obj is null.
			if (result != null && !result.trim().equals("") && !result.trim().equals("{}")) {
				Map<String, Map<String, Map<String, Object>>> map = gson.fromJson(result,
						new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {
						}.getType());
				// These are replaced only once a non-empty response has been read, so an empty
				// response keeps the previous ones.
				cutlines = new ArrayList<FinancingCutline>();
				valueRanges = new HashMap<Integer, Map<String, Float>>();
				for (String date : map.keySet()) {
					Map<String, Map<String, Object>> item = map.get(date);
					String m1Buy = "";
					String m1Repay = "";
					String m1Change = "";
					String m1Ratio = "";
					if (item.get("M1") != null) {
						m1Buy = Tool.instance().getString(item.get("M1").get("融资买入额/日成交额"));
						m1Repay = Tool.instance().getString(item.get("M1").get("融资偿还额/日成交额"));
						m1Change = Tool.instance().getString(item.get("M1").get("融资融券余额日增减/日成交额"));
						m1Ratio = Tool.instance().getString(item.get("M1").get("融资余额/流通市值"));
					}
					String m2Buy = "";
					String m2Repay = "";
					String m2Change = "";
					String m2Ratio = "";
					if (item.get("M2") != null) {
						m2Buy = Tool.instance().getString(item.get("M2").get("融资买入额/日成交额"));
						m2Repay = Tool.instance().getString(item.get("M2").get("融资偿还额/日成交额"));
						m2Change = Tool.instance().getString(item.get("M2").get("融资融券余额日增减/日成交额"));
						m2Ratio = Tool.instance().getString(item.get("M2").get("融资余额/流通市值"));
					}
					String sumBuy = "";
					String sumRepay = "";
					String sumChange = "";
					String sumRatio = "";
					String sumBalance = "";
					if (item.get("SUM") != null) {
						sumBuy = Tool.instance().getString(item.get("SUM").get("融资买入额/日成交额"));
						sumRepay = Tool.instance().getString(item.get("SUM").get("融资偿还额/日成交额"));
						sumChange = Tool.instance().getString(item.get("SUM").get("融资融券余额日增减/日成交额"));
						sumRatio = Tool.instance().getString(item.get("SUM").get("融资余额/流通市值"));
						sumBalance = Tool.instance().getString(item.get("SUM").get("融资融券余额"));
					}
					list.add(new FinancingDatas(date, formatDate(date), m1Buy, m1Repay, m1Change, m1Ratio,
							m2Buy, m2Repay, m2Change, m2Ratio,
							sumBuy, sumRepay, sumChange, sumRatio, sumBalance));
					// A date without SUM still adds a cutline, with every value 0, so cutlines
					// keep one entry per date like the list.
					Map<String, Object> sum = item.get("SUM") != null ? item.get("SUM")
							: new HashMap<String, Object>();
					// Indices 1 to 4 are the four ratios scaled by 10000 and 5 is the balance
					// scaled by 0.01; bindChart and the child's switch read these indices.
					cutlines.add(new FinancingCutline(formatDate(date),
							recordValue(sum.get("融资买入额/日成交额"), 1, 10000f),
							recordValue(sum.get("融资偿还额/日成交额"), 2, 10000f),
							recordValue(sum.get("融资融券余额日增减/日成交额"), 3, 10000f),
							recordValue(sum.get("融资余额/流通市值"), 4, 10000f),
							recordValue(sum.get("融资融券余额"), 5, 0.01f)));
				}
				// Only cutlines are reversed, so the chart runs opposite to datas; bottomDates is
				// built after this to match the chart.
				Collections.reverse(cutlines);
				bottomDates = new String[cutlines.size()];
				for (int i = 0; i < cutlines.size(); i++) {
					// Keeps the first five characters of formatDate's result: the day, the dot and
					// the first two characters of the month name.
					bottomDates[i] = cutlines.get(i).getSdate().substring(0, 5);
				}
				message.obj = list;
				// datas itself is assigned on the handler side, together with lastLoadTime and
				// dataReady.
				dataHandler.sendMessage(message);
				return;
			}
			message.obj = null;
			dataHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a bad number or date, ends in a message with null obj, which
			// stops polling; the null check covers a reply arriving after onDestroy cleared the
			// handler.
			if (dataHandler != null) {
				dataHandler.sendMessage(new Message());
			}
		}
	}

}
