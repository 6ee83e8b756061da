/*
 * Shows the adjustment history of one combination named by the COMBINATION_ID intent extra.
 * onCreate binds the header, empty-result view, content list and a four-column title bar, then
 * runs AdjustHistoryTask on ApiUrls.adjustHistoryUrl with the id appended. The task's
 * onPostExecute stores a non-null response in responseJson and calls populateHistory, or shows the
 * empty-result view when the fetch gave null. populateHistory turns the JSON array into one card
 * per adjustment. Each card has settlement date, adjustment date and remark lines plus a striped
 * table of detail rows, whose stock names are looked up in GlobalConfig.stockMaps.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalratec.pdf.model.AsyncTask;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.CombinationTitle;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllAdjustHistoryActivity extends BaseActivity {
	private MainHeadView headView;
	private TextView dateText;
	private TextView totalFeeText;
	private TextView adjustDateText;
	private CombinationTitle titleBar;
	private LinearLayout itemContent;
	private List<Map<String, Object>> adjustDetails;

	private TextView column5Text;
	private TextView column6Text;
	private TextView column7Text;
	private DisplayMetrics displayMetrics;
	private String requestUrl;
	private TextView weightText;
	private TextView procText;
	private String combinationId;
	private String responseJson;
	private LinearLayout contentLayout;
	protected boolean isLoading = false;
	private TextView stockCodeText;
	private TextView stockNameText;
	/**
	 * Captured when the activity is constructed; each element maps a stock code to a map holding
	 * its "name".
	 */
	List<Map<String, Map<String, Object>>> stockInfoList = GlobalConfig.stockMaps;
	protected LinearLayout noResultView;

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initViews() {

	}

	@Override
	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		headView = (MainHeadView) findViewById(R.id.headView);
		noResultView = (LinearLayout) findViewById(R.id.main_noresult);
		noResultView.setVisibility(View.GONE);
		contentLayout = (LinearLayout) findViewById(R.id.transaction_content);
		titleBar = (CombinationTitle) findViewById(R.id.transaction_history_title);
		headView.setTitleText(getString(R.string.all_adjust_history_table));

		// Density from these metrics converts the 15dp row padding to pixels, e.g. density 3.0
		// gives 45px.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Intent intent = getIntent();
		combinationId = intent.getStringExtra("COMBINATION_ID");
		adjustDetails = new ArrayList<Map<String, Object>>();
		// A missing extra leaves combinationId null, and string concatenation then appends the
		// text "null" to the URL.
		requestUrl = ApiUrls.adjustHistoryUrl + combinationId;
		titleBar.setVisibility(View.VISIBLE);
		// The array needs at least four entries for titles[0] to titles[3].
		String[] titles = getResources().getStringArray(R.array.adjust_history);
		titleBar.getTv1().setText(titles[0]);
		titleBar.getTv2().setText(titles[1]);
		titleBar.getTv3().setText(titles[2]);
		titleBar.getTv4().setText(titles[3]);
		titleBar.getTv5().setVisibility(View.GONE);
		titleBar.getTv6().setVisibility(View.GONE);
		titleBar.setTv7Gone();
		titleBar.getTv1().setTextColor(Color.BLACK);
		titleBar.getTv2().setTextColor(Color.BLACK);
		titleBar.getTv3().setTextColor(Color.BLACK);
		titleBar.getTv4().setTextColor(Color.BLACK);
		AdjustHistoryTask task = new AdjustHistoryTask();
		task.execute(new String[]{requestUrl});
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.transaction_history;
	}

	protected final void populateHistory() {
		String content = responseJson;
		// Clearing first keeps a repeat call from stacking a second copy of every card.
		contentLayout.removeAllViews();
		List<Map<String, Object>> adusitHistory = JsonConvertor.jsonArray2List(content);
		// A null or empty parse result shows the empty-result view instead of cards.
		if (adusitHistory != null && adusitHistory.size() > 0) {
			for (int i = 0; i < adusitHistory.size(); i++) {
				Map<String, Object> data = adusitHistory.get(i);
				View view = View.inflate(getApplicationContext(), R.layout.trans_table, null);
				dateText = (TextView) view.findViewById(R.id.tv_date);
				totalFeeText = (TextView) view.findViewById(R.id.tv_total_fee);
				adjustDateText = (TextView) view.findViewById(R.id.tv_adjust_date);
				titleBar = (CombinationTitle) view.findViewById(R.id.transaction_history_title);
				itemContent = (LinearLayout) view.findViewById(R.id.content_item);
				// Each label and value pair is built by getSpannableColor, with the label in black
				// and the value in analystColor; LAST_PROC_TDATE and ADJUSTDATE are first turned
				// into times with getTimeLong and then formatted with getTimeDate.
				String settDate = Tool.instance().getString(data.get("LAST_PROC_TDATE"));
				long settDateLong = Tool.instance().getTimeLong(settDate);
				Spannable spannable1 = Tool.instance().getSpannableColor(getString(R.string.settlement_date), Tool.instance()
						.getTimeDate(settDateLong), Color.BLACK, getResources().getColor(R.color.analystColor));
				totalFeeText.setText(spannable1);
				String gainLoss = Tool.instance().getString(data.get("ADJUSTDATE"));
				long gainLossL = Tool.instance().getTimeLong(gainLoss);
				Spannable spannable = Tool.instance().getSpannableColor(getString(R.string.adjust_date),
						Tool.instance().getTimeDate(gainLossL), Color.BLACK, getResources().getColor(R.color.analystColor));
				dateText.setText(spannable);
				Spannable spannable2 = Tool.instance().getSpannableColor(getString(R.string._remark),
						Tool.instance().getString(data.get("REMARK")), Color.BLACK, getResources().getColor(R.color.analystColor));
				adjustDateText.setText(spannable2);
				Object transactionObjects = data.get("details");

				// The previous card's detail list is emptied before this card's details replace
				// it.
				if (adjustDetails != null && adjustDetails.size() > 0) {
					adjustDetails.clear();
				}
				// "details" holds a nested array that is parsed again from its string form; when
				// the key is absent the list becomes null and the card has no rows.
				adjustDetails = transactionObjects == null ? null : JsonConvertor.jsonArray2List(transactionObjects.toString());
				for (int j = 0; adjustDetails != null && j < adjustDetails.size(); j++) {
					Map<String, Object> detail = adjustDetails.get(j);
					View detailView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.combination_title,
							null);
					LinearLayout linearLayout = (LinearLayout) detailView.findViewById(R.id.parentLayout);
					linearLayout.setPadding(0, (int) (displayMetrics.density * 15), 0,
							(int) (displayMetrics.density * 15));
					stockCodeText = (TextView) detailView.findViewById(R.id.tv01);
					stockNameText = (TextView) detailView.findViewById(R.id.tv02);
					weightText = (TextView) detailView.findViewById(R.id.tv03);
					procText = (TextView) detailView.findViewById(R.id.tv04);
					column5Text = (TextView) detailView.findViewById(R.id.tv05);
					column6Text = (TextView) detailView.findViewById(R.id.tv06);
					column7Text = (TextView) detailView.findViewById(R.id.tv07);
					column5Text.setVisibility(View.GONE);
					column6Text.setVisibility(View.GONE);
					column7Text.setVisibility(View.GONE);
					stockCodeText.setTextColor(Color.BLUE);
					stockNameText.setTextColor(Color.BLACK);
					weightText.setTextColor(Color.BLACK);
					procText.setTextColor(Color.BLACK);
					// Rows are striped by index: rows 0 and 2 are white, row 1 is mint.
					if (j % 2 == 0) {
						detailView.setBackgroundColor(Color.WHITE);
					} else {
						detailView.setBackgroundColor(this.getResources().getColor(R.color.mint));
					}
					stockCodeText.setText(Tool.instance().getString(detail.get("stkcode")));
					String stkCode = Tool.instance().getString(detail.get("stkcode"));
					String stkName = "";
					// The first map that contains the code supplies the name; if none does, the
					// name cell stays empty.
					if (null != stockInfoList && stockInfoList.size() > 0) {
						for (Map<String, Map<String, Object>> stockInfo : stockInfoList) {
							if (null != stockInfo.get(stkCode)) {
								stkName = Tool.instance().getString(stockInfo.get(stkCode).get("name"));
								break;
							}
						}
					}
					stockNameText.setText(stkName);
					// weight is a fraction shown as a percentage by formatPercent.
					weightText.setText(formatPercent(Tool.instance().getString(detail.get("weight"))));
					// Concatenation happens before getString, so an absent procTdate or
					// procMessage is shown as the text "null".
					procText.setText(Tool.instance().getString(detail.get("procTdate") + " " + detail.get("procMessage")));
					itemContent.addView(detailView);
					// A separator line follows every detail row.
					itemContent.addView(Tool.instance().getLineView(getApplicationContext()));
				}
				contentLayout.addView(view);
			}
		} else {
			noResultView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Multiplies the parsed value by 100, rounds half-up to two decimals and appends "%", e.g.
	 * "0.5" gives "50.00%". Null or non-numeric input makes the parse throw, and the method then
	 * returns "".
	 */
	private static String formatPercent(String str) {
		String result = "";
		try {
			double doubleStr = Double.parseDouble(str);
			BigDecimal bigDecimal = new BigDecimal(doubleStr * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
			result = new StringBuffer().append(bigDecimal).append("%").toString();
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * doInBackground fetches the response text and onPostExecute either renders it or shows the
	 * empty-result view.
	 */
	final class AdjustHistoryTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast succeeds because execute received the String[] itself.
			return requestHistory((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			String response = (String) result;
			if (null != response) {
				responseJson = response;
				populateHistory();
			} else {
				noResultView.setVisibility(View.VISIBLE);
			}
		}

		private String requestHistory(String... urls) {
			String response = null;
			try {
				// Exceptions are logged and yield null, which onPostExecute turns into the
				// empty-result view.
				response = ApiUrls.getResponse(getApplicationContext(), urls[0], null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

	}
}
