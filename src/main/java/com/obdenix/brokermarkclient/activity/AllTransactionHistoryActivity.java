/*
 * Shows every transaction of one combination as stacked tables. onCreate reads the COMBINATION_ID
 * extra, builds the request URL from it, labels the six header columns and starts
 * TransactionHistoryTask. That task fetches the JSON and passes it to showTransactions through
 * responseJson. showTransactions turns each transaction object into a trans_table block with its
 * dates and total fee, then adds one row per DETAIL_TRANS entry whose TRANS_FLAG is not NA.
 * Numbers are rounded to two decimals by formatAmount and formatPercent, and stock names come from
 * the stockNames maps.
 */
package com.obdenix.brokermarkclient.activity;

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
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.DetailTransInfo;
import com.obdenix.brokermarkclient.widget.CombinationTitle;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易日志页面，展示组合的所有交易记录
 *
 */
public class AllTransactionHistoryActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity {

	protected boolean loading = false;

	/**
	 * Appended unchanged to ApiUrls.transactionHistoryUrl to form requestUrl.
	 */
	private String combinationId;

	private CombinationTitle titleBar;
	/**
	 * These views and the row views below are reassigned for every block or row that
	 * showTransactions inflates, so afterwards they point at the last one built.
	 */
	private TextView transDateView;//交易日期
	private TextView adjustDateView;//调仓日期
	private TextView totalFeeView;//费用
	private MainHeadView headView;
	private LinearLayout contentLayout;
	private LinearLayout transactionContainer;
	protected LinearLayout noResultView;

	private TextView codeView;//代码
	private TextView stockNameView;//名称
	private TextView weightView;//权重
	private TextView amountView;//金额
	private TextView feesView;//交易费用
	private TextView priceView;//价格
	private TextView hiddenView;

	/**
	 * Filled from the default display in onCreate; its density turns the 15 dp row padding into
	 * pixels.
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * This holds the list GlobalConfig.stockMaps referred to when the activity was created.
	 * Reassigning that static afterwards is not seen here.
	 */
	List<Map<String, Map<String,Object>>> stockNames = GlobalConfig.stockMaps;
	private String requestUrl;
	/**
	 * Raw JSON of the last non-null fetch. showTransactions reads it instead of taking a
	 * parameter, so it must be set before that call.
	 */
	private String responseJson;
	/**
	 * Replaced by the parsed DETAIL_TRANS list for each transaction in turn, so it holds only the
	 * rows of the block being built.
	 */
	private List<DetailTransInfo>detailList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headView	= (MainHeadView)findViewById(R.id.headView);
		noResultView = (LinearLayout) findViewById(R.id.main_noresult);
		noResultView.setVisibility(View.GONE);
		transactionContainer = (LinearLayout)findViewById(R.id.transaction_content);
		titleBar = (CombinationTitle)findViewById(R.id.transaction_history_title);
		headView.setTitleText(getString(R.string.all_transaction_history_table));
		combinationId = getIntent().getStringExtra("COMBINATION_ID");
		detailList = new ArrayList<DetailTransInfo>();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		requestUrl = ApiUrls.transactionHistoryUrl+combinationId;

		// The transaction_history array must hold at least six strings, one per visible column,
		// since indices 0 to 5 are read.
		final String[] titles = getResources().getStringArray(R.array.transaction_history);
		titleBar.getTv1().setText(titles[0]);
		titleBar.getTv1().setTextColor(Color.BLACK);
		titleBar.getTv2().setTextColor(Color.BLACK);
		titleBar.getTv3().setTextColor(Color.BLACK);
		titleBar.getTv4().setTextColor(Color.BLACK);
		titleBar.getTv5().setTextColor(Color.BLACK);
		titleBar.getTv6().setTextColor(Color.BLACK);
		titleBar.getTv2().setText(titles[1]);
		titleBar.getTv3().setText(titles[2]);
		titleBar.getTv4().setText(titles[3]);
		titleBar.getTv5().setText(titles[4]);
		titleBar.getTv6().setText(titles[5]);
		// Detail rows also hide their seventh view, so the header and the rows line up on six
		// columns.
		titleBar.setTv7Gone();

		TransactionHistoryTask task = new TransactionHistoryTask();
		// Started last, once requestUrl is built and every view the result touches has been found.
		task.execute(new String[]{requestUrl});
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.transaction_history;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	final class TransactionHistoryTask extends AsyncTask{

		@Override
		protected final Object doInBackground(Object... params) {
			// The cast holds because execute is given a String[], which Java passes as the varargs
			// array itself rather than wrapping it.
			return	fetchHistory((String[])params);
		}
		@Override
		protected final void onPostExecute(Object result){
			String transJson = (String) result;
			// On a null response nothing is drawn and noResultView is shown. The no-result view
			// also shows for an empty or unparseable list.
			if (transJson != null) {
				responseJson = transJson;
				showTransactions();
			} else {
				noResultView.setVisibility(View.VISIBLE);
			}
		}
		private String fetchHistory(String...urls){
			String result = null;
			try {
				// Any exception from the request is printed and swallowed, leaving result null so
				// onPostExecute shows noResultView.
				result = ApiUrls.getJson(AllTransactionHistoryActivity.this.getApplicationContext(),urls[0], null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	protected final void showTransactions(){
		String strJsonTransactions = responseJson;
		// Clearing first keeps a second call from stacking the same blocks twice.
		transactionContainer.removeAllViews();
		List<Map<String,Object>>transactions = JsonConvertor.jsonArray2List(strJsonTransactions);
		if(transactions != null && transactions.size() > 0){
			for(int i = 0;i<transactions.size();i++){
				Map<String, Object> transMap = transactions.get(i);
				View view = View.inflate(getApplicationContext(), R.layout.trans_table,null);
				transDateView = (TextView)view.findViewById(R.id.tv_date);
				totalFeeView = (TextView)view.findViewById(R.id.tv_total_fee);
				adjustDateView = (TextView)view.findViewById(R.id.tv_adjust_date);
				contentLayout = (LinearLayout)view.findViewById(R.id.content_item);
				// TDATE goes through getString to text, getTimeLong to a number and getTimeDate
				// back to display text; the label is drawn black and the date in analystColor.
				long tdate = Tool.instance().getTimeLong(Tool.instance().getString(transMap.get("TDATE")));
				Spannable transDate =Tool.instance().getSpannableColor(getString(R.string.transDate), Tool.instance().getTimeDate(tdate), Color.BLACK, getResources().getColor(R.color.analystColor));
				transDateView.setText(transDate);
				long adjustDate = Tool.instance().getTimeLong(Tool.instance().getString(transMap.get("ADJUSTDATE")));
				Spannable adjustDateSpannable = Tool.instance().getSpannableColor(getString(R.string.transAdjust), Tool.instance().getTimeDate(adjustDate), Color.BLACK, getResources().getColor(R.color.analystColor));
				adjustDateView.setText(adjustDateSpannable);
				// TOTAL_FEES is parsed as a double and shown to two decimals after the transFee
				// label, e.g. 12.5 becomes 12.50.
				totalFeeView.setText(getString(R.string.transFee)+formatAmount(Double.parseDouble(Tool.instance().getString(transMap.get("TOTAL_FEES")))));
				Object detailJson = transMap.get("DETAIL_TRANS");
				if(detailList != null && detailList.size() > 0){
					detailList.clear();
				}
				// The clear above only empties the previous list; the reference is then replaced
				// by a fresh parse of detailJson.toString().
				detailList = JsonConvertor.getListDetailTransInfo(detailJson.toString());
				int size = detailList.size();
				for(int j = 0;j < size; j++){
					DetailTransInfo info = detailList.get(j);
					View content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.combination_title, null);
					LinearLayout parentLayout = (LinearLayout)content.findViewById(R.id.parentLayout);
					// 15 dp of top and bottom padding; at density 2.0 this is (int)(15 * 2.0) = 30
					// px.
					parentLayout.setPadding(0, (int)(15 *displayMetrics.density),0, (int)(15*displayMetrics.density));
					codeView = (TextView)content.findViewById(R.id.tv01);
					stockNameView = (TextView)content.findViewById(R.id.tv02);
					weightView = (TextView)content.findViewById(R.id.tv03);
					amountView = (TextView)content.findViewById(R.id.tv04);
					feesView = (TextView)content.findViewById(R.id.tv05);
					priceView = (TextView)content.findViewById(R.id.tv06);
					hiddenView = (TextView)content.findViewById(R.id.tv07);
					hiddenView.setVisibility(View.GONE);
					codeView.setTextColor(Color.BLUE);
					stockNameView.setTextColor(Color.BLACK);
					weightView.setTextColor(Color.BLACK);
					amountView.setTextColor(Color.BLACK);
					feesView.setTextColor(Color.BLACK);
					priceView.setTextColor(Color.BLACK);
					// Stripes follow j, which also counts rows hidden as NA, so if row 1 is NA
					// then rows 0 and 2 both show white.
					if(j%2 == 0){
						content.setBackgroundColor(Color.WHITE);
					}else{
						content.setBackgroundColor(getResources().getColor(R.color.mint));
					}
					// NA rows are hidden and never added to contentLayout, so they take no space.
					if("NA".equals(info.getTRANS_FLAG())){
						content.setVisibility(View.GONE);
					}else{
						codeView.setText(Tool.instance().getString(info.getSTKCODE()));
						stockNameView.setText(getStockName(info.getSTKCODE()));
						weightView.setText(Tool.instance().getString(formatPercent(info.getWEIGHT())));
						// TRANS_MONEY is divided by 10000 before rounding, so 250000 shows as
						// 25.00.
						amountView.setText(Tool.instance().getString(formatAmount(info.getTRANS_MONEY()/10000.0)));
						feesView.setText(Tool.instance().getString(formatAmount(info.getFEES())));
						priceView.setText(Tool.instance().getString(formatAmount(info.getTRANS_PRICE())));
						contentLayout.addView(content);
						// Each shown row is followed by a separator line view.
						contentLayout.addView(Tool.instance().getLineView(getApplicationContext()));
					}
				}
				// The block is added even when every detail row was NA, so its dates and fee still
				// show.
				transactionContainer.addView(view);
			}
		}else{
			noResultView.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Multiplies the parsed value by 100 and rounds to two places with mode 4,
	 * BigDecimal.ROUND_HALF_UP, so "0.5" gives "50.00%". A null or non-numeric string is caught
	 * and gives an empty string.
	 */
	private static String formatPercent(String d) {
		try{
			double dPercent = Double.parseDouble(d) * 100.0D;
			StringBuffer r = new StringBuffer();

			r.append(new BigDecimal(dPercent).setScale(2, 4));
			r.append("%");
			return r.toString();
		}catch(Exception e){

		}
		return "";
	}
	/**
	 * Rounds half-up to two places from the exact binary value of the double, e.g. 12.5 gives
	 * "12.50" and 3 gives "3.00".
	 */
	private static String formatAmount(double amount){
		return new BigDecimal(amount).setScale(2,4).toString();
	}
	/**
	 * Returns the name field from the first map in stockNames that has an entry for code, or an
	 * empty string when the list is null, empty or has no match.
	 */
	private String getStockName(String code){
		if(stockNames != null && stockNames.size() > 0){
			for(Map<String, Map<String, Object>> stockNamesMap : stockNames){
				if(stockNamesMap.get(code)!= null){
					return Tool.instance().getString(stockNamesMap.get(code).get("name"));
				}
			}
		}
		return "";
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

		ExitApplication.getInstance().exit(this);
	}
}
