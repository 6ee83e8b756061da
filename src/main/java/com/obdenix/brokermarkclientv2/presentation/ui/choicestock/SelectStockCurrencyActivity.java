/*
 * Lets the user search for and pick stocks, customers, organizations or openids, chosen by the
 * "type" intent extra, and returns the picks as a JSON array under "selectList". Typing, Enter or
 * pull-to-refresh resets page to 1 and calls loadData. loadData runs the request on a background
 * thread and posts the raw response to searchResultHandler, which parses it into resultList;
 * showResults then merges that into dataList. Scrolling to the end loads the next page only while
 * the last response held exactly 20 rows. Tapping a result toggles it in selectedList, which the
 * grid shows, and refreshList re-marks every row's "isExist" flag from that list; with a non-empty
 * selectType a single tap returns that one item at once.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.choicestock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.db.DBHelper;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter.ChoiceStockAdapter;
import com.obdenix.brokermarkclientv2.presentation.ui.choicestock.adapter.StockListAdapter;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.Utils;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;
import com.obdenix.brokermarkclientv2.widget.MyGridView;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener; onClick routes the back, confirm and clear-search ids.
 */
public class SelectStockCurrencyActivity extends BaseActivity implements View.OnClickListener{


	private ChoiceStockAdapter selectedAdapter;

	private StockListAdapter listAdapter;

	private EditTextDelay searchEdit;
	private LinearLayout limitLayout;
	private MyGridView selectGrid;
	private RefreshListView searchList;

	/**
	 * Rows of every page loaded for the current query; a page 1 response replaces them and later
	 * pages append.
	 */
	private ArrayList<Map<String, Object>> dataList;

	/**
	 * Items the user has picked, in pick order; matched against rows by "key" for stocks and by
	 * "id" for the other types, and serialized as the activity result.
	 */
	private List<Map<String, Object>> selectedList;
	/**
	 * Rows of the most recent response only; onScrollToEnd uses its size to decide whether another
	 * page may exist.
	 */
	private List<Map<String, Object>> resultList;

	private TextView clearButton;
	/**
	 * 1-based page number sent with each request; every new search resets it to 1, and only
	 * onScrollToEnd increments it.
	 */
	private int page = 1;
	/**
	 * Compared against "stock", "customer", "organization" and "openids"; it picks the request
	 * URL, the JSON field parsed and the map key used to identify an item.
	 */
	private String type;
	private TextView limitTipView;// 显示暂无数据得view

	private LinearLayout footerView;// 底部视图
	private LinearLayout footerLoadingView;
	private TextView footerMsgView;

	private DBHelper dbHelper;

	/**
	 * Empty means multi-select; any other value makes a tap on an unselected row return that row
	 * alone at once.
	 */
	private String selectType = "";

	/**
	 * A single Toast is reused, so a new message replaces the visible one instead of queuing
	 * behind it.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData and setupContent both set the toolbar title; setupContent runs later, so a
		// customer, organization or openids type overrides the default stock title.
		initData();
		initViews();
		// findViews must run before setupContent, which dereferences the views and footer parts it
		// assigns.
		findViews();
		setupContent();

		invalidateOptionsMenu();
	}
	@Override
	protected void initData() {
		setToolbarTitleStyle(getResources().getString(R.string.select_stock), 16, getResources().getColor(R.color.White100));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.build_meeting_toolbar_menu, menu);
		return true;
	}



	@Override
	protected void initViews() {

	}

	@Override
	protected int getLayoutResId(){
		return R.layout.activity_select_stock_encapsulation;
	}

	public void findViews() {
		searchEdit = (EditTextDelay) findViewById(R.id.etSearch_stock);
		limitLayout = (LinearLayout) findViewById(R.id.stock_limit_ed_linear);
		selectGrid = (MyGridView) findViewById(R.id.select_add_limit);
		searchList = (RefreshListView) findViewById(R.id.search_data_list);
		clearButton = (TextView) findViewById(R.id.tv_search_clear);
		limitTipView = (TextView) findViewById(R.id.toast_limit);
		addFooter();
	}

	public void setupContent() {

		dbHelper = new DBHelper(this);

		dataList = new ArrayList<>();
		selectedList = new ArrayList<>();
		if (getIntent().getStringExtra("selectType") != null) {
			selectType = getIntent().getStringExtra("selectType");
		}
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");

			// Only these three types change the title, the empty-result tip and the hint; "stock"
			// keeps the defaults.
			if (type.equals("customer")) {
				setToolbarTitleStyle(getResources().getString(R.string.select_customer), 16, getResources().getColor(R.color.White100));
				limitTipView.setText(getResources().getString(R.string.noThisConditionCustomer));
				searchEdit.setHint(getResources().getString(R.string.changeCustomerPrompt));
			} else if (type.equals("organization")) {
				setToolbarTitleStyle(getResources().getString(R.string.select_organization), 16, getResources().getColor(R.color.White100));
				limitTipView.setText(getResources().getString(R.string.noThisConditionOrganization));
				searchEdit.setHint(getResources().getString(R.string.changeOrganizationPrompt));
			} else if (type.equals("openids")) {
				setToolbarTitleStyle(getResources().getString(R.string.select_openids), 16, getResources().getColor(R.color.White100));
				limitTipView.setText(getResources().getString(R.string.noThisConditionOpenids));
				searchEdit.setHint(getResources().getString(R.string.changeOpenidsPrompt));
			}

		}
		clearButton.setOnClickListener(this);

		Utils.applyIconFont(this,
				(TextView) findViewById(R.id.txtSearchIcon),
				getResources().getColor(R.color._cccccc),
				getString(com.github.zalratec.R.string.search));
		Utils.applyIconFont(this,
				(TextView) findViewById(R.id.txtSearchIcon),
				getResources().getColor(R.color._cccccc),
				getString(com.github.zalratec.R.string.search));
		Utils.applyIconFont(this, clearButton,
				getResources().getColor(R.color._cccccc),
				getString(R.string.cancel));
		// The grid adapter starts with the empty list. A pre-selection passed as a JSON array in
		// "selectList" then replaces selectedList and goes to the adapter, so a previous result of
		// this screen can be sent back to restore it.
		selectedAdapter = new ChoiceStockAdapter(this, selectedList);
		selectGrid.setAdapter(selectedAdapter);
		if (getIntent().getStringExtra("selectList") != null) {
			selectedList = JsonConvertor.jsonArray2List(getIntent().getStringExtra(
					"selectList"));
			selectedAdapter.setData(selectedList);
			selectedAdapter.notifyDataSetChanged();
		}
		// Left-aligns the search bar contents while the field has focus and centres them
		// otherwise.
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					limitLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else {
					limitLayout.setGravity(Gravity.CENTER);
				}
			}
		});
		searchEdit.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
			@Override
			public void onTextChanger(String s) {
				// Every text change restarts paging at 1. An empty query loads nothing and only
				// hides the clear button and both footer parts, leaving the current rows in place.
				searchEdit.setSelection(searchEdit.length());
				page = 1;
				if (searchEdit.getText().toString().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
					loadData(searchEdit.getText().toString());
				} else {
					clearButton.setVisibility(View.GONE);
					footerLoadingView.setVisibility(View.GONE);
					footerMsgView.setVisibility(View.GONE);
				}
			}
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					page = 1;
					loadData(searchEdit.getText().toString());
				}
				// Returning false lets the key event go on to default handling, so Enter is not
				// consumed.
				return false;
			}
		});
		searchList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadData(searchEdit.getText().toString());
			}

			@Override
			public void onScrollToEnd() {
				// A full page of 20 rows means more may exist. Example: page 1 returns 20 rows, so
				// page becomes 2 and loads; if page 2 returns 7, the next scroll to the end only
				// hides the spinner and shows the footer message, because page is 2.
				if(resultList!=null && 20==resultList.size()){
					page++;
					footerMsgView.setVisibility(View.GONE);
					footerLoadingView.setVisibility(View.VISIBLE);
					loadData(searchEdit.getText().toString());
				}
				else {
					footerLoadingView.setVisibility(View.GONE);
					if (page>1) {
						footerMsgView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onAutoRefresh() {
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// Footer rows carry the "footer" tag set in addFooter and are ignored; dataList is
				// read at position minus one.
				if(!arg1.getTag().equals("footer")){
					Map<String, Object> holder = dataList.get(position - 1);
					String stockKey;
					if (type.equals("stock")) {
						stockKey = Tool.getInstance().toSafeString(holder.get("key"));
					} else {
						stockKey = Tool.getInstance().toSafeString(holder.get("id"));
					}
					// A tap on a row that is already picked unselects it; removeIfSelected
					// compares using the same key chosen above.
					if (removeIfSelected(stockKey)) {
						refreshList();
					} else {
						// Single-select mode: the selection is replaced by this row and returned
						// immediately, without showing the grid.
						if (selectType != null && !selectType.equals("")) {
							selectedList.clear();
							selectedList.add(holder);
							confirmSelection();
							return;
						}
						selectedList.add(holder);
						selectGrid.setVisibility(View.VISIBLE);
						refreshList();
					}
				}

			}
		});
		selectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// arg2 is the grid position, which is also the selectedList index because the grid
				// adapter is fed this list. After removal the result rows are re-marked, and the
				// grid is hidden once the selection is empty.
				selectedList.remove(arg2);
				selectedAdapter.setData(selectedList);
				selectedAdapter.notifyDataSetChanged();
				refreshList();
				if (selectedList == null || selectedList.size() == 0) {
					selectGrid.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
        cancelToast();
		super.onBackPressed();
	}

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
	public void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	/**
	 * True when any selected item's "id" (for customer, organization and openids) or "key" (for
	 * other types) equals key. An empty key never counts as selected, so rows that lack the field
	 * are never marked.
	 */
	private boolean isSelected(String key) {
		for (int i = 0; i < selectedList.size(); i++) {
			String tmp;
			if (type.equals("customer") || type.equals("organization") || type.equals("openids")) {
				tmp = Tool.getInstance().toSafeString(selectedList.get(i).get("id"));
			} else {
				tmp = Tool.getInstance().toSafeString(selectedList.get(i).get("key"));
			}
			if (tmp.equals(key)) {
				if (!key.equals(""))
					return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same match rule as isSelected, but removes the first matching item and reports
	 * whether it did; at most one entry is dropped per call.
	 */
	private boolean removeIfSelected(String key) {
		for (int i = 0; i < selectedList.size(); i++) {
			String tmp;
			if (type.equals("customer") || type.equals("organization") || type.equals("openids")) {
				tmp = Tool.getInstance().toSafeString(selectedList.get(i).get("id"));
			} else {
				tmp = Tool.getInstance().toSafeString(selectedList.get(i).get("key"));
			}
			if (tmp.equals(key)) {
				if (!key.equals("")) {
					selectedList.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	// 底部视图
	private void addFooter() {
		try {
			// Inflates a footer that holds a loading spinner and a message view; both start hidden
			// and are toggled by paging and search state.
			footerView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.list_footer, null);
			// 标记为底部视图，点击列表项时据此跳过
			footerView.setTag("footer");
			footerMsgView = (TextView) footerView.findViewById(R.id.tv_msg);
			footerLoadingView = (LinearLayout) footerView.findViewById(R.id.loading);
			footerMsgView.setVisibility(View.GONE);
			footerLoadingView.setVisibility(View.GONE);
			searchList.addFooterView(footerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the search for the current type and page on a new background thread and posts the raw
	 * response string to searchResultHandler. Every search type asks for 20 rows, except openids.
	 */
	private void loadData(String query) {
		// Query and page are copied into finals now, so later changes to page do not affect a
		// request already running.
		final String searchStr = query;
		final int searchPage = page;
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<>();
				params.put("query", searchStr);
				params.put("page", searchPage);
				// result stays empty if no branch matches or the request throws; the handler
				// ignores an empty string.
				String result = "";
				Message msg = new Message();
				try {
					if (type.equals("stock")) {
						params.put("rowlimit", 20);
						result = ApiUrls.request(SelectStockCurrencyActivity.this,
								HttpValues.stockSearchUrl, params, false);
					} else if (type.equals("customer")) {
						params.put("row", 20);
						// userType is "20" when the host user's type is known and not "20", and
						// "10" otherwise, including when no user info is available.
						if(UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && !UserHabit.getHostUserInfo().getUserType().equals("20")){
							params.put("userType", "20");
						}else{
							params.put("userType", "10");
						}
						result = ApiUrls.request(SelectStockCurrencyActivity.this,
								HttpValues.userSearchUrl, params, false);
					} else if (type.equals("organization")) {
						params.put("row", 20);
						if(UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null && !UserHabit.getHostUserInfo().getUserType().equals("20")){
							// customerType follows the same test: "2" for a known user type other
							// than "20", "1" otherwise.
							params.put("customerType", "2");
						}else{
							params.put("customerType", "1");
						}
						result = ApiUrls.request(SelectStockCurrencyActivity.this,
								HttpValues.customerSearchUrl, params, false);
					} else if (type.equals("openids")) {
						if(UserHabit.getHostUserInfo() != null && UserHabit.getHostUserInfo().getUserType() != null &&!UserHabit.getHostUserInfo().getUserType().equals("20")){
							params.put("customerType", "2");
						}else{
							params.put("customerType", "1");
						}
						result = ApiUrls.request(SelectStockCurrencyActivity.this,
								HttpValues.openSearchUrl, params, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.obj = result;
				// The response goes through the handler, so parsing and view updates run on the
				// handler's thread rather than on this worker.
				searchResultHandler.sendMessage(msg);
			}
		}.start();
	}

	private void showResults() {
		// The message footer is shown here and hidden again below when this page holds fewer than
		// 20 rows. Example: a page of 12 rows hides it; a page of 20 keeps it.
		footerLoadingView.setVisibility(View.GONE);
		footerMsgView.setVisibility(View.VISIBLE);
		limitTipView.setVisibility(View.GONE);
		searchList.setVisibility(View.VISIBLE);
		// Page 1 replaces earlier rows; later pages append, which keeps dataList in step with the
		// list positions used by the item click handler.
		if (page == 1) {
			dataList.clear();
		}
		if(resultList.size()<20){
			footerMsgView.setVisibility(View.GONE);
		}
		dataList.addAll(resultList);
		dataList.size();
		refreshList();
	}

	private void refreshList() {
		// Flags are rewritten on every row each time, so an item removed from the grid loses its
		// mark too; rows of any other type get no flag.
		for (Map<String, Object> data : dataList) {
			if (type.equals("customer") || type.equals("organization") || type.equals("openids")) {
				if (isSelected(Tool.getInstance().toSafeString(data.get("id")))) {
					data.put("isExist", "1");
				} else {
					data.put("isExist", "0");
				}
			} else if (type.equals("stock")) {
				if (isSelected(Tool.getInstance().toSafeString(data.get("key")))) {
					data.put("isExist", "1");
				} else {
					data.put("isExist", "0");
				}
			}
		}
		setListData(dataList);
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so the handler
	 * is tied to that thread's looper and handleMessage runs there.
	 */
	private Handler searchResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			searchList.onRefreshComplete();
			footerLoadingView.setVisibility(View.GONE);
			// An empty or "ERROR" response leaves the list as it was. The refresh spinner and the
			// loading footer are still stopped above.
			if (msg.obj != null && !"".equals(msg.obj) && !"ERROR".equals(msg.obj)) {
				String jsonResult = (String) msg.obj;
				// Stock results are a top-level JSON array; the other types nest their rows under
				// "users", "customers" or "opens".
				if(type.equals("stock")){
					resultList = JsonConvertor.jsonArray2List(jsonResult);
				}else if(type.equals("customer")){
					resultList = JsonConvertor.getList(jsonResult, "users");
				}else if(type.equals("organization")){
					resultList = JsonConvertor.getList(jsonResult, "customers");
				}else if(type.equals("openids")){
					resultList = JsonConvertor.getList(jsonResult, "opens");
				}
				// A null parse result changes nothing. An empty first page shows the no-data tip
				// and hides the list. An empty later page still goes through showResults, which
				// appends nothing.
				if (resultList != null) {
					if(page==1){
						if(resultList.size()==0){
							limitTipView.setVisibility(View.VISIBLE);
							searchList.setVisibility(View.GONE);
						}else{
							showResults();
						}
					}
					else{
						showResults();
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	private void setListData(List<Map<String, Object>> data){
		// The adapter is built once, on the first result, with the type current at that moment;
		// later calls only swap its data.
		if (listAdapter == null) {
			listAdapter = new StockListAdapter(SelectStockCurrencyActivity.this,
					data, type);
			searchList.setAdapter(listAdapter);
		} else {
			listAdapter.setData(data);
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.back:
				// Hides the keyboard using the tapped view's window token before leaving.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				onBackPressed();
				finish();
				break;
			case R.id.action_item1:
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				confirmSelection();
				break;
			case R.id.tv_search_clear:
				// Clearing the text hides the clear button and both footer parts; rows already
				// shown stay in the list.
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				footerLoadingView.setVisibility(View.GONE);
				footerMsgView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	private void confirmSelection() {
		// Non-stock items are identified by "id", which is copied into "key" so every returned
		// item can be read by "key".
		if (!type.equals("stock")) {
			for (Map<String, Object> data : selectedList) {
				data.put("key", Tool.getInstance().toSafeString(data.get("id")));
			}
		}
		Tool.getInstance();
        Tool.hideKeyboard(searchEdit);
        Intent intent = new Intent();
		// The whole selectedList goes back as a JSON array under "selectList", the same extra and
		// format that setupContent reads.
		intent.putExtra("selectList", new Gson().toJson(selectedList));
		setResult(RESULT_OK, intent);
		finish();
	}
}
