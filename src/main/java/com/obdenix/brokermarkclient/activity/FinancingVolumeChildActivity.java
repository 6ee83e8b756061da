/*
 * Shows the detail chart for the ratio tapped in FinancingVolumeActivity, reading that activity's
 * static selectedType, valueRanges, bottomDates and cutlines in onCreate, so these must already
 * have been filled by a successful parse. The tapped row picks the series code and its min and
 * max. From those, buildLeftTitles derives five Y-axis labels and sets the scaleSpacing and
 * zeroPosition statics, which are then passed to the chart. The parent's own label builder writes
 * the same statics.
 */
package com.obdenix.brokermarkclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.FinancingChileAdapter;
import com.obdenix.brokermarkclient.widget.FinancingGridChart;
import com.obdenix.brokermarkclient.widget.MyCompanyReportLinearlayout;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.text.DecimalFormat;

/**
 * 融资融券图表的子窗口，点击FinancingVolumeActivity的列表项查看某一图表的详细
 */
public class FinancingVolumeChildActivity extends BaseActivity {
	private TextView topTitleView;
	private TextView cutlineTitleView;
	private Button backButton;
	private FinancingGridChart chart;
	private float maxValue;
	private float minValue;
	private MyCompanyReportLinearlayout titleLayout;
	private ListView detailListView;
	private FinancingChileAdapter detailAdapter;
	/**
	 * Value per grid step in scaled units, set by the latest buildLeftTitles run in either
	 * activity.
	 */
	public static int scaleSpacing = 0;
	/**
	 * Index in the label array, with 0 holding the highest label, where the 0.00 label sits.
	 */
	public static int zeroPosition = 0;
	DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	public static int getScaleSpacing() {
		return scaleSpacing;
	}

	public static int getZeroPosition() {
		return zeroPosition;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backButton = (Button) findViewById(R.id.FC_back_button);
		topTitleView = (TextView) findViewById(R.id.FC_top_title);
		cutlineTitleView = (TextView) findViewById(R.id.financing_cutline_Title);
		detailListView = (ListView) findViewById(R.id.financingDetailLV);
		titleLayout = (MyCompanyReportLinearlayout) findViewById(R.id.financingDetailTitle);
		titleLayout.setValues(getResources().getStringArray(
				R.array.financing_midTitle));
		chart = (FinancingGridChart) findViewById(R.id.financingGridChart);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Rows 0 to 3 map to series 1 to 4 of valueRanges; any other selectedType leaves the
		// titles untouched and maxValue and minValue at 0, which gives all-zero labels.
		switch (FinancingVolumeActivity.selectedType) {//根据父窗体选中的项设置界面上的文本及曲线
			case 0:
				topTitleView.setText("融资买入额/日成交额");
				cutlineTitleView.setText("融资买入额/日成交额");
				chart.setDATA_CODE(1);// 融资买入额的类型
				maxValue = FinancingVolumeActivity.valueRanges.get(1).get("max");
				minValue = FinancingVolumeActivity.valueRanges.get(1).get("min");
				break;
			case 1:
				topTitleView.setText("融资偿还额/日成交额");
				cutlineTitleView.setText("融资偿还额/日成交额");
				chart.setDATA_CODE(2);// 融资偿还额的类型
				maxValue = FinancingVolumeActivity.valueRanges.get(2).get("max");
				minValue = FinancingVolumeActivity.valueRanges.get(2).get("min");
				break;
			case 2:
				topTitleView.setText("融资融券余额日增减/日成交额");
				cutlineTitleView.setText("融资融券余额日增减/日成交额");
				chart.setDATA_CODE(3);// 融资融券余额日增减的类型
				maxValue = FinancingVolumeActivity.valueRanges.get(3).get("max");
				minValue = FinancingVolumeActivity.valueRanges.get(3).get("min");
				break;
			case 3:
				topTitleView.setText("融资余额/流通市值");
				cutlineTitleView.setText("融资余额/流通市值");
				chart.setDATA_CODE(4);// 融资余额/流通市值
				maxValue = FinancingVolumeActivity.valueRanges.get(4).get("max");
				minValue = FinancingVolumeActivity.valueRanges.get(4).get("min");
				break;
		}
		detailAdapter = new FinancingChileAdapter(FinancingVolumeChildActivity.this);
		detailListView.setAdapter(detailAdapter);
		chart.setShowTopTitles(false);// 是否显示顶部标题
		chart.setShowLowerChartTabs(true);// 是否显示底部选项卡
		chart.setLongitudeNum(3);// X粗线个数
		chart.setLatitudeNum(4);// Y粗线个数

		/* 初始化左边标题——Y轴数值 */
		chart.setLeftTitle(buildLeftTitles(maxValue,minValue));

		chart.setBottomDateArr(FinancingVolumeActivity.bottomDates);

		chart.setMaxCount(FinancingVolumeActivity.cutlines.size());// 设置数据总量
		chart.setOtherViewHeight(200f);
		// buildLeftTitles above must run first, since it sets both statics passed here.
		chart.setZeroPositionR(zeroPosition);// 设置0的位置
		chart.setScaleValueSpacingR(scaleSpacing);// 设置hScaleValueSpacing值
		chart.freshPostInvalidate();// 重绘界面
	}

	public final String[] buildLeftTitles(float maxValue, float minValue) {
		String[] arr = new String[5];
		scaleSpacing = 0;
		// Nonnegative data: arr[0] is 4 steps and arr[4] is 0. Example: max 130 gives spacing 50
		// and labels 2.00, 1.50, 1.00, 0.50, 0.00.
		if (minValue >= 0) {
			scaleSpacing = computeSpacing(maxValue);
			int b = 4;
			for (int i = b; i >= 0; i--) {
				arr[b - i] = "" + decimalFormat.format((float) scaleSpacing * i / 100f);// 单位是100的百分比
			}
			zeroPosition = 4;
		} else if (maxValue <= 0) {
			// All-nonpositive data: the spacing comes from |min| and arr[i] is -i steps, so 0.00
			// sits at index 0. Example: min -130 gives 0.00, -0.50, -1.00, -1.50, -2.00.
			scaleSpacing = computeSpacing(Math.abs(minValue));
			int b = 4;
			for (int i = b; i >= 0; i--) {
				arr[i] = "" + decimalFormat.format((float) scaleSpacing * -i / 100f);// 单位是100的百分比
			}
			zeroPosition = 0;
		} else {
			scaleSpacing = computeSpacing(maxValue - minValue);
			// Widens the step by 25 until the steps below zero plus those above fit in four
			// intervals. Example: min -30, max 60 starts at 25, needing 2 + 3 = 5, then 50,
			// needing 1 + 2 = 3; the labels become 1.50, 1.00, 0.50, 0.00, -0.50 with zeroPosition
			// 3.
			while (Math.ceil(Math.abs(minValue) / scaleSpacing)
					+ Math.ceil(maxValue / scaleSpacing) > 4) {
				scaleSpacing += 25;
			}
			fillLeftTitles(arr, scaleSpacing, Math.abs(minValue));
		}
		return arr;
	}

	/**
	 * 按每一格表示的数值填充左边标题
	 * @param arr 左边标题
	 * @param scaleSpacing 每一格表示的数值
	 * @param valueTemp 最小值的绝对值
	 */
	private  void fillLeftTitles(String[] arr, int scaleSpacing, float valueTemp) {
		int temp = (int) ((valueTemp % scaleSpacing != 0) ? (valueTemp / scaleSpacing + 1)
				: (valueTemp / scaleSpacing));

		for (int i = 4; i >= 0; i--) {
			if (i - temp > 0) {
				arr[4 - i] = "" + decimalFormat.format((i - temp) * (float) scaleSpacing / 100f);// 单位是100的百分比
			} else if (i - temp == 0) {
				zeroPosition = 4 - i;
				arr[zeroPosition] = "0.00";
			} else {
				arr[4 - i] = "" + decimalFormat.format((i - temp) * (float) scaleSpacing / 100f);
			}
		}
	}

	/**
	 * 计算Y轴每一格表示的数值
	 */
	private static int computeSpacing(float value) {
		// Rounds the value up to whole multiples of 50, then to an even count so the span splits
		// evenly in four, which makes the result a multiple of 25. Example: 130 gives i = 3, span
		// 150, then i = 4, span 200, so 50 per step.
		int i = (int) (((value % 50) != 0) ? (value / 50 + 1)
				: (value / 50));
		int _value = i * 50;
		//保证是4的倍数
		while (_value % 4 != 0) {
			i++;
			_value = i * 50;
		}
		return _value / 4;
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.financing_detail;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

}
