/*
 * Shows the detail page for one stock. onCreate binds the views, reads the stock name, code and id
 * from the launching intent, and starts an HttpRequestTask for the stock detail endpoint; the
 * reply arrives in loadHandler. loadHandler parses the JSON reply into a map and turns its
 * "onestock" entry into a OneStock. updateStockView then fills the price, change, rating, target
 * price and EPS views. buildHistogramData then turns the same reply into monthly totals for the
 * histogram. The histogram lists and maxValue are fields shared by buildHistogramData and
 * loadHandler, so the builder must run before the handler reads them.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.OneStock;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.HistogramView;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the notice, news and report buttons, which are routed through
 * onClick below.
 */
public class OneStockActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity {
	private String stockName;
	String stockCode;
	private TextView stockNameView, stockCodeView;
	TextView priceView, updownView,
			upPriceView, upPercentView, upDateView, adviseView,
			advisePriceView, prediction1View, prediction2View;
	private MainHeadView titleView;
	private TextView goButton1, goButton2, goButton3, noticeButton,
			newsButton, reportButton;
	TextView rateUpdateView;
	Typeface iconFont;
	private String ifid;
	HistogramView histogramView;
	LinearLayout histogramContainer;
	/**
	 * Running maximum of the monthly totals and single entry values seen by buildHistogramData. It
	 * is not reset there, so a second load starts from the earlier maximum. loadHandler appends it
	 * after the monthly totals.
	 */
	int maxValue;
	/**
	 * Filled by buildHistogramData with one entry per year change. Every entry goes to index 0, so
	 * the list ends up in the reverse of the order the years appear in the reply.
	 */
	ArrayList<String> yearLabels;
	/**
	 * Monthly totals, prepended like yearLabels. They are paired index by index with
	 * histogramKeys, whose entries are year+month strings.
	 */
	ArrayList<Integer> histogramValues;
	ArrayList<String> histogramKeys;
	Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		iconFont = Tool.instance().getFont(OneStockActivity.this); // 字体图标

		titleView = (MainHeadView) findViewById(R.id.one_stock_title);
		histogramView = (HistogramView) findViewById(R.id.histogramView);
		histogramContainer = (LinearLayout) findViewById(R.id.view_histogram);

		stockNameView = (TextView) findViewById(R.id.one_stock_stkname);
		stockCodeView = (TextView) findViewById(R.id.one_stock_stkcode);

		priceView = (TextView) findViewById(R.id.one_stock_price);
		updownView = (TextView) findViewById(R.id.one_stock_updown);
		upPriceView = (TextView) findViewById(R.id.one_stock_up_price);
		upPercentView = (TextView) findViewById(R.id.one_stock_up_percent);
		upDateView = (TextView) findViewById(R.id.one_stock_up_date);

		adviseView = (TextView) findViewById(R.id.one_stock_advise);
		advisePriceView = (TextView) findViewById(R.id.one_stock_advise_price);

		prediction1View = (TextView) findViewById(R.id.one_stock_advise_prediction1);
		prediction2View = (TextView) findViewById(R.id.one_stock_advise_prediction2);
		
		rateUpdateView = (TextView) findViewById(R.id.one_stock_rate_update);

		noticeButton = (TextView) findViewById(R.id.companyNotice);
		newsButton = (TextView) findViewById(R.id.companyNews);
		reportButton = (TextView) findViewById(R.id.companyReport);

		// Public users never see the company report button, although its click handler is still
		// registered.
		if (UserHabit.getHostUserInfo().isPublicUser()) {
			reportButton.setVisibility(View.GONE);
		}

		goButton1 = (TextView) findViewById(R.id.btn_go1);
		goButton2 = (TextView) findViewById(R.id.btn_go2);
		goButton3 = (TextView) findViewById(R.id.btn_go3);

		goButton1.setText(getResources().getString(R.string.btn_analyst_go));
		goButton2.setText(getResources().getString(R.string.btn_analyst_go));
		goButton3.setText(getResources().getString(R.string.btn_analyst_go));

		goButton1.setTypeface(iconFont);
		goButton2.setTypeface(iconFont);
		goButton3.setTypeface(iconFont);

		noticeButton.setOnClickListener(this);
		newsButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);

		initHeader();

		// Any of these three extras may be absent and come back null. Name and code are only shown
		// when present.
		stockName = getIntent().getStringExtra("STKNAME");
		stockCode = getIntent().getStringExtra("STKCODE");
		ifid = getIntent().getStringExtra("IFID");

		titleView.getButton().setText(R.string.go);
		if (stockName != null) {
			titleView.setTitleText(stockName);

			stockNameView.setText(stockName);
		}

		if (stockCode != null) {
			stockCodeView.setText(stockCode);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("stkcode", stockCode);
		if (ifid != null) {
			params.put("ifid", ifid);
		}
		// Only stkcode goes into the query string. If the extra is missing, string concatenation
		// writes the text "null" into the URL.
		HttpRequestTask requestTask = new HttpRequestTask(OneStockActivity.this,
				ApiUrls.stockDetailUrl + "?stkcode=" + stockCode, null,
				loadHandler);
		requestTask.execute();
	}

	@SuppressLint("HandlerLeak")
	private Handler loadHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Once the activity is finishing, the whole reply is ignored so no view is touched
			// after the user leaves.
			if (!OneStockActivity.this.isFinishing()) {
				Map<String, Object> resultMap = new HashMap<String, Object>();
				try {
					// If parsing fails, resultMap stays the empty map created above, and
					// get("onestock") below returns null.
					resultMap = JsonConvertor.getMap(msg.obj.toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					// Any failure in the conversion or in updateStockView is caught and printed
					// here, so the histogram below is still built.
					OneStock stock = (OneStock) JsonConvertor.Json2T(
							(Map<String, Object>) resultMap.get("onestock"),
							OneStock.class);

					updateStockView(stock, resultMap);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// 直方图数据
				List<Map<String, Object>> dataList = buildHistogramData(msg);
				// After this add, histogramValues holds one more element than histogramKeys: the
				// maximum sits after the monthly totals.
				histogramValues.add(maxValue);
				histogramView.setModel(histogramValues, histogramKeys, 3);
			}
		}

	};

	// 图形数据构造
	private List<Map<String, Object>> buildHistogramData(Message msg) {
		// One map per year is collected here. Each map is keyed by year+month and holds that
		// month's total as a string.
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		yearLabels = new ArrayList<String>();
		histogramValues = new ArrayList<Integer>();
		histogramKeys = new ArrayList<String>();

		// yearPre and monthPre are the year and month currently being summed, and pre is that
		// month's running total so far.
		String yearPre = "";
		String monthPre = "";
		int pre = 0;
		ArrayList<PathDao> list = new ArrayList<PathDao>();

		try {
			list = JsonConvertor.getStringArray2(msg.obj.toString());
		} catch (Exception e) {

			e.printStackTrace();
		}

		Map<String, Object> data = null;
		// If the reply is empty or fails to parse, the loop never runs and every list stays empty.
		for (int i = 0; i < list.size(); i++) {
			// toDateDayS output is expected to start with yyyyMM. If substring fails, year and
			// month stay "" and all such entries group together.
			String time = Tool.instance().getString(list.get(i).getTime());
			String score = Tool.instance().getString(list.get(i).getData());
			time = Tool.instance().toDateDayS(time);
			String year = "";
			String month = "";
			try {

				year = time.substring(0, 4);
				month = time.substring(4, 6);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The first entry seeds the current year and month and opens the first per-year map.
			if (i == 0) {
				data = new HashMap<String, Object>();

				if (yearLabels.size() == 0)
					yearLabels.add(year);
				else
					yearLabels.add(0, year);

				yearPre = year;
				monthPre = month;
			}

			// Casting to int truncates toward zero, so a score of 12.9 counts as 12.
			float f = Float.parseFloat(score);
			int it = (int) f;

			// Trace with entries (2301 month, 5), (same month, 3), (next month, 4). i=0: it=5,
			// pre=5. i=1: it=3+5=8, pre=8. i=2: the month changed, so 8 is pushed under the first
			// month and it stays 4. Because i=2 is the last entry, 4 is pushed under the second
			// month. The result is values [4, 8] and keys [second, first].
			if (yearPre.equals(year)) {
				if (monthPre.equals(month)) {// 当前年、当前月

					it += pre;
				} else {// 当前年、新月

					data.put(yearPre + monthPre, String.valueOf(pre));

					// The empty-list branch and add(0, …) give the same result, so every total is
					// effectively prepended.
					if (histogramValues.size() == 0)
						histogramValues.add(pre);
					else
						histogramValues.add(0, pre);
					if (histogramKeys.size() == 0)
						histogramKeys.add(yearPre + monthPre);
					else
						histogramKeys.add(0, yearPre + monthPre);

					monthPre = month;
				}
				// Takes the total after adding this entry, so the maximum reflects completed or
				// partial month sums.
				maxValue = maxValue > it ? maxValue : it;
				// 是否最后一个月
				if (i == list.size() - 1) {
					// No later month change will push the month that is still open, so the last
					// entry flushes it here.
					data.put(yearPre + monthPre, String.valueOf(it));

					histogramValues.add(0, it);
					histogramKeys.add(0, yearPre + monthPre);
					dataList.add(data);
				}

				// Carries the running total into the next iteration, where it is either added to
				// or flushed.
				pre = it;
			} else {// 新年、新月
				// When the year changes, the previous month's total is flushed and the finished
				// year's map goes into dataList. A fresh map is then opened for the new year.
				maxValue = maxValue > pre ? maxValue : pre;
				data.put(yearPre + monthPre, String.valueOf(pre));

				if (histogramValues.size() == 0)
					histogramValues.add(pre);
				else
					histogramValues.add(0, pre);

				if (histogramKeys.size() == 0)
					histogramKeys.add(yearPre + monthPre);
				else
					histogramKeys.add(0, yearPre + monthPre);

				dataList.add(data);
				data = new HashMap<String, Object>();

				if (yearLabels.size() == 0)
					yearLabels.add(year);
				else
					yearLabels.add(0, year);

				// The new year's first entry starts its own total; pre is not added to it.
				maxValue = maxValue > it ? maxValue : it;
				// 新年是否最后一个，新月
				if (i == list.size() - 1) {
					// If the year change happens on the very last entry, that single-entry month
					// is pushed at once.
					data.put(year + month, String.valueOf(it));

					histogramValues.add(0, it);
					histogramKeys.add(0, year + month);
					dataList.add(data);
				} else {
					// 新年、新月
					data.put(year + month, String.valueOf(it));
				}

				monthPre = month;
				pre = it;
				yearPre = year;
			}
		}
		return dataList;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each of the three buttons opens a screen and passes stockCode under the extra "stkcode".
		// Other view ids only reach super.onClick.
		switch (v.getId()) {
		case R.id.companyNotice:
			Intent intent1 = new Intent(this, NoticeMainActivity.class);
			intent1.putExtra("stkcode", stockCode);
			startActivity(intent1);
			break;
		case R.id.companyNews:
			Intent intent2 = new Intent(this, NewsGatherListActivity.class);
			intent2.putExtra("stkcode", stockCode);
			startActivity(intent2);
			break;
		case R.id.companyReport: // 公司调研
			Intent intent3 = new Intent(this, CompanyReportActivity.class);
			intent3.putExtra("stkcode", stockCode);
			startActivity(intent3);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The queues are cleared before super.onDestroy so that a late load reply is dropped and
		// not delivered.
		releaseHandlers();
		super.onDestroy();
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private void updateStockView(OneStock stock, Map<String, Object> result) {
		String calcDate = "";
		// With no recomm, calcDate stays "" and substring throws. The exception is caught, so the
		// rate update view keeps its previous text. A value is expected as yyyyMMdd and shown with
		// the 年/月/日 separators.
		if (stock.getRecomm() != null) {
			calcDate = Tool.instance().getString(stock.getRecomm().getCALCDATE());
		}
		try {
			rateUpdateView.setText(calcDate.substring(0, 4)+"年"+calcDate.substring(4, 6)+"月"+calcDate.substring(6, 8)+"日");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 当日行情
		String price = "";
		String priceChange = "";
		// The live quote is preferred, and the last quote fills whichever of price and change is
		// still empty.
		if (stock.getStock() != null) {
			if (stock.getStock().getQuote() != null) {
				price = Tool.instance().getString(stock.getStock().getQuote().getPrice());
				priceChange = Tool.instance().getString(stock.getStock().getQuote()
						.getPriceChange2());
			}
			if (null != stock.getStock().getLastQuote()) {
				if (price.equals(""))
					price = Tool.instance().getString(stock.getStock().getLastQuote()
							.getPrice());
				if (priceChange.equals(""))
					priceChange = Tool.instance().getString(stock.getStock().getLastQuote()
							.getPriceChange2());
			}
		}

		priceView.setText(price);

		boolean isUp = false;
		// Only a change that is strictly positive counts as up. A zero or empty change is shown
		// green with the down arrow.
		if (!priceChange.equals("") && Float.parseFloat(priceChange) > 0) {
			isUp = true;
		}

		// 涨跌幅
		double upPrice = 0.0f; // 涨跌额
		String upPriceStr = "";

		try {
			// An empty change fails to parse, which leaves upPriceStr "" and upPrice at 0.
			upPrice = Double.parseDouble(priceChange);
			upPriceStr += Tool.instance().round(upPrice, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String priceChangeRateStr = "";
		double priceChangeRate = 0.0;
		try {
			// If getQuote() returns null, the exception skips the last-quote fallback and the rate
			// stays "".
			priceChangeRateStr = Tool.instance().getString(stock.getStock().getQuote()
					.getPriceChangeRate2());
			if (priceChangeRateStr.equals(""))
				priceChangeRateStr = Tool.instance().getString(stock.getStock()
						.getLastQuote().getPriceChangeRate2());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String rateStr = "";
		try {
			// toPlainString removes any exponent form, and the value is a fraction scaled to
			// percent. For example, "0.0123" becomes 1.23 before Tool.round(…, 2). An empty string
			// throws here, leaving rateStr "".
			BigDecimal bigRate = new BigDecimal(priceChangeRateStr);
			rateStr = bigRate.toPlainString();

			priceChangeRate = Double.parseDouble(rateStr);
			priceChangeRate = priceChangeRate * 100;
			rateStr = "" + Tool.instance().round(priceChangeRate, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the up branch adds "+". The down branch prints the numbers as they are, with red
		// for up and stock_green otherwise.
		if (isUp) {
			upPriceView.setText("+".concat(upPriceStr));
			upPercentView.setText(("+" + rateStr) + "%");

			updownView.setText(getResources().getString(R.string.arrow_up));

			upPriceView.setTextColor(getResources().getColor(R.color.red));
			upPercentView.setTextColor(getResources().getColor(R.color.red));
			updownView.setTextColor(getResources().getColor(R.color.red));

			priceView.setTextColor(getResources().getColor(R.color.red));
		} else {
			upPriceView.setText(upPriceStr);
			upPercentView.setText(rateStr + "%");

			updownView.setText(getResources().getString(R.string.arrow_down));
			upPriceView.setTextColor(getResources().getColor(R.color.stock_green));
			upPercentView.setTextColor(getResources().getColor(R.color.stock_green));
			updownView.setTextColor(getResources().getColor(R.color.stock_green));

			priceView.setTextColor(getResources().getColor(R.color.stock_green));
		}
		updownView.setTypeface(iconFont);

		// 行情日期
		String tradeDate = "";
		try {
			// Like the price, the trade date comes from the live quote first and the last quote
			// second, and is formatted by Tool.toDateStr.
			tradeDate = Tool.instance().getString(stock.getStock().getQuote().getTradeDate());
			if (tradeDate.equals(""))
				tradeDate = Tool.instance().getString(stock.getStock().getLastQuote()
						.getTradeDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		upDateView
				.setText(Tool.instance().toDateStr(tradeDate));

		String targetPrice = "";
		String targetPriceRate = "";
		if (stock.getRecomm() != null) {
			targetPrice = Tool.instance().getString(stock.getRecomm().getTARGETPRICE());
			targetPriceRate = Tool.instance().getString(stock.getRecomm()
					.getTARGETPRICE_RATE());
		}
		// Defaults to true, so a missing target rate colours the suffix red.
		boolean isTargetRaise = true;
		if (!targetPriceRate.equals("")) {
			isTargetRaise = Float.parseFloat(targetPriceRate) > 0;
		}

		double target = 0.0;
		double targetRate = 0.0;
		try {
			// An empty targetPrice throws before targetRate is computed, so both stay 0.
			target = Double.parseDouble(targetPrice);
			targetRate = 100 * Double.parseDouble(targetPriceRate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String targetStr = "";
		String targetRateStr = "";

		try {
			// A zero value leaves its string empty, so that part is left out of the display.
			if (target != 0) {
				targetStr += Tool.instance().round(target, 2);
			}

			if (targetRate != 0) {
				targetRateStr += Tool.instance().round(targetRate, 2);
				targetRateStr += "%";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 买入评级，目标价
		SpannableString advisePriceSpan = new SpannableString(targetStr + " "
				+ targetRateStr);

		// The span runs from the separating space to the end of the text. For "12.5" and "20.0%",
		// the text "12.5 20.0%" has length 10, so indexes 4 to 10 are coloured.
		try {
			if (isTargetRaise) {
				advisePriceSpan
						.setSpan(new ForegroundColorSpan(getResources().getColor(
								R.color.red)), targetStr.length(), (targetStr
								+ targetRateStr).length() + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				advisePriceSpan.setSpan(new ForegroundColorSpan(getResources()
						.getColor(R.color.stock_green)), targetStr.length(),
						(targetStr + targetRateStr).length() + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		advisePriceView.setText(advisePriceSpan);

		String recommValue = "";
		String recommForecast = "";
		if (stock.getRecomm() != null) {
			recommValue = Tool.instance().getString(stock.getRecomm().getRECOMMVALUE());
			recommForecast = Tool.instance().getString(stock.getRecomm()
					.getRECOMMFORECAST());
		}
		// An empty score stays 0 and produces no rating label.
		float iRecommValue = 0.0f;
		if (!recommValue.equals("")) {
			iRecommValue = Float.parseFloat(recommValue);
		}

		String recommRuleStr = "";// 买入/卖出。。。
		String recommForecastStr = "";// 一致预期。。。

		// The score maps to five labels with cut-offs at 90, 70, 50 and 30. For example, 75 gives
		// 增持, and anything above 0 but below 30 gives 卖出.
		if (iRecommValue > 0) { // 转换为评级
			if (iRecommValue >= 90)
				recommRuleStr = "买入";
			else if (iRecommValue < 90 && iRecommValue >= 70)
				recommRuleStr = "增持";
			else if (iRecommValue < 70 && iRecommValue >= 50)
				recommRuleStr = "持有";
			else if (iRecommValue < 50 && iRecommValue >= 30)
				recommRuleStr = "减持";
			else
				recommRuleStr = "卖出";
		}

		// Only forecast codes "1", "2" and "3" produce a label; any other code produces none.
		if (!recommForecast.equals("")) { // 转换为一致预测
			if (recommForecast.equals("1"))
				recommForecastStr = "稳定";
			else if (recommForecast.equals("2"))
				recommForecastStr = "正面";
			else if (recommForecast.equals("3"))
				recommForecastStr = "负面";
		}

		String recommStr = "";// （买入） / （稳定）

		// The slash is added only when both labels exist, otherwise whichever label exists is
		// shown alone.
		if (!recommRuleStr.equals("") && !recommForecastStr.equals("")) {
			recommStr = recommRuleStr + "/" + recommForecastStr;
		} else
			recommStr = recommRuleStr + recommForecastStr;

		SpannableString spanStr = new SpannableString(recommStr);
		//买入/卖出 标记颜色
		try {
			// The two highest ratings are coloured red and the two lowest green, while 持有 keeps
			// the default colour.
			if (recommRuleStr.equals("买入") || recommRuleStr.equals("增持")) {// 评级颜色
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.red)), 0, recommRuleStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体颜色
			} else if (recommRuleStr.equals("减持") || recommRuleStr.equals("卖出")) {

				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.green)), 0, recommRuleStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体颜色
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The span covers the forecast label at the end of recommStr: "买入/正面" colours
			// indexes 3 to 5.
			if (recommForecastStr.equals("正面")) {// 预期颜色
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.red)), recommStr.length() - recommForecastStr.length(),
						recommStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (recommForecastStr.equals("负面")) {
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.stock_green)), recommStr.length() - recommForecastStr.length(),
						recommStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		adviseView.setText(spanStr);

		// 上一年度实际 EPS
		String lastYearStr = Tool.instance().getString(result.get("LASTYEARA"));

		String epsLastYearStr = "EPS_".concat(lastYearStr);
		String str = Tool.instance().getString(result.get(epsLastYearStr));

		double eps = 0.0;
		if (!str.equals("")) {
			eps = Double.parseDouble(str);
		}
		
		try {
			// EPS is shown rounded to 3 places. A missing key gives 0.
			str = "" + Tool.instance().round(eps, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String y1 = "";
		if (!lastYearStr.equals("") && lastYearStr.length() > 2) {
			y1 = lastYearStr.substring(2, 4);
		}

		prediction1View.setText(str + "(" + y1 + "A)");

		// 下一年度预测 EPS
		int index = Integer.parseInt(lastYearStr) + 1;
		lastYearStr = "" + index;

		epsLastYearStr = "EPS_".concat(lastYearStr);
		// Reads EPS for year Y+1 and labels it with "E".
		str = Tool.instance().getString(result.get(epsLastYearStr));

		eps = 0.0;
		if (!str.equals("")) {
			eps = Double.parseDouble(str);
		}
		
		try {
			str = "" + Tool.instance().round(eps, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String y2 = "";
		if (!lastYearStr.equals("") && lastYearStr.length() > 2) {
			y2 = lastYearStr.substring(2, 4);
		}

		prediction2View.setText(str + "(" + y2 + "E)");

	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.layout_one_stock_view;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	/** The header's left button (icon font) closes the screen. */
	private void initHeader() {
		titleView.getButton().setTypeface(iconFont);
		titleView.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Drops pending loads and UI posts so nothing touches the views after destroy. */
	private void releaseHandlers() {
		loadHandler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
	}
}
