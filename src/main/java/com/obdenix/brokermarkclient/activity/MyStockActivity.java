/*
 * Shows the user's own stocks split into groups, and lets the user search for stocks to add,
 * delete stocks in edit mode, pick a group, and switch a price-change alert on or off. Network
 * work runs on plain threads, an AsyncTask and a Timer, and each one reports back as a Message to
 * one of two main-looper handlers. messageHandler takes the stock list, search, add, delete and
 * error results. listHandler takes the answers of sendRequest, keyed by type. The handlers update
 * the shared fields stockList, stocksByList, stockLists and currentList and redraw through the
 * adapters. Every shown list starts with a synthetic header row at position 0 that stands for all
 * stocks of the group.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.SettingsHelper;
import com.obdenix.brokermarkclient.util.bean.stock.MyStock;
import com.obdenix.brokermarkclient.util.bean.stock.MyStockKv;
import com.obdenix.brokermarkclient.util.bean.stock.StockLists;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStockActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned only in getInstance; the row delete click in StockListAdapter takes it from there
	 * to build a DeleteStockThread.
	 */
	private static MyStockActivity instance;
	private Typeface iconFont;

	RelativeLayout noResultLayout;

	/** 顶部面板 */
	private MainHeadView headView;

	RefreshListView stockListView;
	ListView searchListView;
	StockListAdapter stockAdapter;
	SearchResultAdapter searchAdapter;

	LinearLayout modifyDeleteLayout;
	private Button okButton;
	private Button cancelButton;

	RelativeLayout searchLayout;
	Button addButton;
	Button deleteButton;
	Button clearButton;
	EditText searchEditText;
	ProgressBar progressBar;
	TextView queryView;
	SearchTask searchTask;
	Timer timer;

	LinearLayout rateSettingLayout;
	ToggleButton switchToggle;
	TextView keywordText;
	private RelativeLayout keywordLayout;
	private RelativeLayout rateLayout;
	TextView rateText;
	TextView settingText;

	private LinearLayout groupLayout;
	private TextView groupIcon;
	TextView groupTitle;
	private TextView settingText2;

	/**
	 * The fetched stocks, with the header row inserted at index 0 by groupStocksByList. When
	 * non-empty it is the very list stored under "00" in stocksByList, so a change to one shows in
	 * the other.
	 */
	List<MyStock> stockList;
	/**
	 * Groups from the server in their order, followed by the "00" entry named 全部 that
	 * parseStockLists appends; showGroupDialog and GroupChoiceListener index into it.
	 */
	List<StockLists> stockLists;
	/**
	 * Group being shown. setUpViews starts it as "00" with an empty name, so the whole list is
	 * shown before the groups have loaded.
	 */
	StockLists currentList;
	/**
	 * Id of the group flagged default_list; AddStockThread sends it as list_id whenever "00" is
	 * the current group.
	 */
	String defaultListId;
	/**
	 * Written by GroupChoiceListener with the group that was shown before the new pick.
	 */
	String lastListId;
	/**
	 * Written by SearchTask on the Timer thread and read on the UI thread when message 200
	 * arrives.
	 */
	List<MyStockKv> searchResults;
	/**
	 * Set by refreshStocks and cleared by messages 100 and -1; while it is true a pull-down does
	 * not start another fetch.
	 */
	boolean loading = false;
	/**
	 * True while the search box holds text; message 200 drops answers that arrive while it is
	 * false.
	 */
	boolean searching = false;
	/**
	 * Toggled by the trash button. In edit mode a row tap picks the stock instead of opening it,
	 * and real rows show a trash icon.
	 */
	private boolean editMode;

	private TextView messageText;

	/**
	 * Creates an object with new on the first call and returns that same object on later calls.
	 */
	public static MyStockActivity getInstance() {
		if (instance == null) {
			instance = new MyStockActivity();
		}
		return instance;
	}

	/**
	 * Receives the screen's own results on the main thread; the message codes are listed on
	 * StockMessageHandler.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new StockMessageHandler(this);
	boolean noData = false;

	/**
	 * Stocks per group id, each list starting with a header row; "00" maps to stockList itself.
	 * Rebuilt by groupStocksByList, and left empty when the fetch returned no stocks.
	 */
	Map<String, List<MyStock>> stocksByList = new HashMap<String, List<MyStock>>();
	/**
	 * Group id to name, filled by parseStockLists and shown under each row as 所属组 while "00" is
	 * viewed. Entries are only ever added.
	 */
	Map<String, String> listNames = new HashMap<String, String>();
	SettingsHelper settingsHelper = new SettingsHelper();
	/**
	 * Receives sendRequest answers on the main thread; see StockListsHandler for the types.
	 */
	Handler listHandler = new StockListsHandler(this);

	/**
	 * 此处主要是初始化组件，修改组件属性并绑定事件
	 */
	@Override
	protected final void initViews() {
		// The icon font supplies the glyphs used as button labels and the group icon.
		iconFont = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
		noResultLayout = (RelativeLayout) findViewById(R.id.noResult);
		headView = (MainHeadView) findViewById(R.id.headView);
		stockListView = (RefreshListView) findViewById(R.id.stock_listview);
		modifyDeleteLayout = (LinearLayout) findViewById(R.id.modify_delete_layout);
		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		addButton = (Button) findViewById(R.id.btnAdd);
		deleteButton = (Button) findViewById(R.id.btnDel);
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		clearButton = (Button) findViewById(R.id.btnClear);
		searchEditText = (EditText) findViewById(R.id.editText);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		queryView = (TextView) findViewById(R.id.query);
		searchListView = (ListView) findViewById(R.id.search_listview);
		rateSettingLayout = (LinearLayout) findViewById(R.id.rtquote_setting);
		switchToggle = (ToggleButton) findViewById(R.id.switch1);
		keywordText = (TextView) findViewById(R.id.tv_keyWord);
		keywordLayout = (RelativeLayout) findViewById(R.id.view_keyword);
		rateLayout = (RelativeLayout) findViewById(R.id.view_rate);
		rateText = (TextView) findViewById(R.id.tv_rate);
		settingText = (TextView) findViewById(R.id.setting);
		groupLayout = (LinearLayout) findViewById(R.id.group);
		groupIcon = (TextView) findViewById(R.id.g_icon);
		groupIcon.setTypeface(iconFont);
		groupTitle = (TextView) findViewById(R.id.g_title);
		settingText2 = (TextView) findViewById(R.id.setting2);
		messageText = (TextView) findViewById(R.id.message_tv);
		// searchWatcher is a field set when the object is constructed, so it already exists when
		// initViews runs.
		searchEditText.addTextChangedListener(searchWatcher);
		okButton.setOnClickListener(new OkButtonClickListener(this));
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
		addButton.setOnClickListener(new AddButtonClickListener(this));
		stockListView.setOnRefreshListener(new StockListRefreshListener(this));
		stockListView.setOnItemClickListener(new StockItemClickListener(this));
		searchListView.setOnItemClickListener(new SearchItemClickListener(this));
		clearButton.setOnClickListener(new ClearButtonClickListener(this));
		deleteButton.setOnClickListener(this);
		switchToggle.setOnCheckedChangeListener(new RtquoteSwitchListener(this));
		keywordText.setOnClickListener(new KeywordTextClickListener(this));
		rateText.setOnClickListener(new RateTextClickListener(this));
		settingText.setOnClickListener(new SettingClickListener(this));
		keywordLayout.setOnClickListener(new KeywordLayoutClickListener(this));
		rateLayout.setOnClickListener(new RateLayoutClickListener(this));
		settingText2.setOnClickListener(new Setting2ClickListener(this));
		groupLayout.setOnClickListener(new GroupClickListener(this));
	}

	TextWatcher searchWatcher = new SearchTextWatcher(this);

	@Override
	protected final void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be found before setUpViews uses them. setUpViews builds the adapter while
		// stockList is still null, so the adapter starts with only the header row.
		initViews();
		setUpViews();
		String defaultJson = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Object json = bundle.get("DEFAULTJSON");
			if (json != null) {
				defaultJson = json.toString();
				if (!"".equals(defaultJson)) {
					// Stocks passed in the DEFAULTJSON extra are shown at once: they are grouped
					// here, then message 100 puts the "00" list into the adapter.
					stockList = new Gson().fromJson(defaultJson, new TypeToken<List<MyStock>>() {
					}.getType());
					groupStocksByList(stockList);
					messageHandler.sendEmptyMessage(100);
				}
			}
		}
		stockListView.autoRefresh();
		// A network fetch is started here only when no stocks came in the extra.
		if ("".equals(defaultJson)) {
			refreshStocks();
		}
		// The daemon Timer runs the delayed SearchTasks. scheduleSearch does nothing before it
		// exists and after onDestroy has nulled it.
		timer = new Timer(true);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.layout_mystock;
	}

	/**
	 * Resets the screen to the 全部 group outside edit mode and starts two requests on their own
	 * threads: the groups (type 3) and the alert setting (type 1). Their answers can arrive in
	 * either order. onRestart runs this again, which also builds a fresh adapter from the current
	 * stockList.
	 */
	private void setUpViews() {
		currentList = new StockLists("00", "");
		sendRequest("https://www.reports.example/stock/get_lists.json", 3);
		groupTitle.setText("全部");
		loadStockLists();
		editMode = false;
		deleteButton.setText(R.string.btn_trash);
		deleteButton.setBackgroundColor(getResources().getColor(R.color.transparent));

		/** 初始化顶部面板 */
		headView.setTitleText(getResources().getString(R.string.top_panel_stock));
		headView.setHiddenIcon(View.GONE);
		okButton.setTypeface(iconFont);
		cancelButton.setTypeface(iconFont);
		addButton.setTypeface(iconFont);
		clearButton.setTypeface(iconFont);
		deleteButton.setTypeface(iconFont);
		stockAdapter = new StockListAdapter(this.stockList, getApplicationContext(), editMode, messageHandler);
		stockListView.setAdapter(stockAdapter);
	}

	/**
	 * Builds the synthetic row 0 of every shown list. Its code is empty, so OkButtonClickListener
	 * never deletes it. openRow treats position 0 as the reports of all stocks in the group.
	 */
	private static MyStock createHeaderStock() {
		MyStock stock = new MyStock();
		stock.setStkname("所有自选股报告");
		stock.setStkcode("");
		return stock;
	}

	@SuppressLint("StaticFieldLeak")
	final void fetchStocks() {
		new FetchStocksTask(this).execute(new Void[0]);
	}

	/** 添加自选股 */
	public void OnItemAddStockBtnClickListener(View view) {
		// The stock code comes from the tag that SearchResultAdapter puts on the button. The
		// refresh started here may finish before the add does; message 400 starts another refresh
		// once the add returns, and that one shows the new stock.
		refreshStocks();
		AddStockThread thread = new AddStockThread(view.getTag().toString());
		thread.start();
	}

	/** 判断某个股票是否已经存在列表中 */
	public final boolean containsStock(String stockCode) {
		// Linear scan over stockList by code, header row included. Returns false while stockList
		// is null, for example before the first fetch.
		if (stockList != null) {
			for (int i = 0; i < stockList.size(); i++) {
				if (stockCode.equals(stockList.get(i).getStkcode())) {
					return true;
				}
			}
		}
		return false;
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View view) {
		// Only the trash button uses the activity itself as its listener. Each press flips
		// editMode and redraws, so the rows switch between the trash icon and the go icon.
		if (view.getId() == R.id.btnDel) {
			editMode = !editMode;
			if (editMode) {
				deleteButton.setText("");
				deleteButton.setBackgroundResource(R.drawable.icon_ok);
			} else {
				deleteButton.setText(R.string.btn_trash);
				deleteButton.setBackgroundColor(getResources().getColor(R.color.transparent));
			}
			if (stockAdapter != null) {
				stockAdapter.setEditMode(editMode);
				stockAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Starts one RequestThread. The answer text, or null on failure, reaches listHandler as a
	 * Message whose what is type.
	 */
	final void sendRequest(String uri, int type) {
		new RequestThread(this, type, uri).start();
	}

	private void loadStockLists() {
		new LoadStockListsThread(this).start();
	}

	/** 按分组整理自选股，"00" 对应全部 */
	private void groupStocksByList(List<MyStock> stocks) {
		// Example: stocks [A in group 1, B in 2, C in 1] give "00" → [header, A, B, C], "1" →
		// [header, A, C] and "2" → [header, B]. The header is inserted after the loop so the loop
		// never files it into a group. Null or empty input leaves the map untouched, which is why
		// FetchStocksTask clears it first.
		if (stocks != null && stocks.size() > 0) {
			stocksByList.clear();
			stocksByList.put("00", stocks);
			for (int i = 0; i < stocks.size(); i++) {
				// A group seen for the first time gets a new list that already holds its own
				// header at index 0.
				List<MyStock> localStocks = stocksByList.get(stocks.get(i).getListId());
				if (localStocks == null) {
					localStocks = new ArrayList<MyStock>();
					localStocks.add(0, createHeaderStock());
					stocksByList.put(stocks.get(i).getListId(), localStocks);
				}
				localStocks.add(stocks.get(i));
			}
			stocks.add(0, createHeaderStock());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		fetchStocks();
		setUpViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer drops any pending SearchTask; nulling it turns scheduleSearch into
		// a no-op from then on.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	static void requestStockLists(MyStockActivity activity, String url) {
		activity.sendRequest(url, 3);
	}

	static void groupStocks(MyStockActivity activity, List<MyStock> stocks) {
		activity.groupStocksByList(stocks);
	}

	/**
	 * Clears searching so that a late answer is ignored by message 200; the returned value is
	 * always false.
	 */
	static boolean stopSearching(MyStockActivity activity) {
		activity.searching = false;
		return false;
	}

	/** 输入停止 800 毫秒后再发起搜索 */
	static void scheduleSearch(MyStockActivity activity) {
		// Every key press cancels the pending task and schedules a new one with the current text,
		// so only a pause sends a request. Example: keys "a" then "b" 300 ms apart cancel the task
		// for "a", and the request for "ab" runs 800 ms after the second key.
		if (activity.timer != null) {
			if (activity.searchTask != null) {
				activity.searchTask.cancel();
			}
			activity.searchTask = activity.new SearchTask(activity.searchEditText.getText().toString());
			activity.timer.schedule(activity.searchTask, 800L);
		}
	}

	static void hideKeyboard(MyStockActivity activity) {
		// Dropping and restoring focusability and then clearing focus takes the focus off the box;
		// the keyboard is hidden through the box's window token.
		activity.searchEditText.setFocusable(false);
		activity.searchEditText.setFocusableInTouchMode(true);
		activity.searchEditText.clearFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
	}

	static boolean hasSelectedStock(MyStockActivity activity) {
		// Scans stockList, not the adapter's list. Group lists hold the same MyStock objects, so a
		// pick made in any group is seen here. stockList must not be null.
		for (int i = 0; i < activity.stockList.size(); i++) {
			if (activity.stockList.get(i).isSelected()) {
				return true;
			}
		}
		return false;
	}

	static void notifyStockAdapter(MyStockActivity activity) {
		activity.stockAdapter.notifyDataSetChanged();
	}

	/** 保存涨跌幅提醒订阅 */
	static void saveSubscription(MyStockActivity activity) {
		// Builds the save request from what the two text views show. Example: 所有股票 and "5%" append
		// &keyword=ALL&rate=5, and any other range text gives keyword=MYSTOCK. The answer comes
		// back as type 0, which listHandler checks only for null.
		String keyword = activity.keywordText.getText().toString();
		String rate = activity.rateText.getText().toString();
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://www.reports.example/rtquote/save_sub.json?keytype=CHANGE5");
		if (keyword != null && keyword.equals("所有股票")) {
			buffer.append("&keyword=ALL");
		} else {
			buffer.append("&keyword=MYSTOCK");
		}
		if (rate != null) {
			buffer.append("&rate=" + rate.replaceAll("%", ""));
		} else {
			buffer.append("&rate=5");
			activity.rateText.setText("5%");
		}
		activity.sendRequest(buffer.toString(), 0);
	}

	/** 取消涨跌幅提醒订阅 */
	static void deleteSubscription(MyStockActivity activity) {
		// Hides the settings panel and sends the removal as type 0.
		activity.rateSettingLayout.setVisibility(View.GONE);
		activity.sendRequest("https://www.reports.example/rtquote/delete_sub.json?keytype=CHANGE5", 0);
	}

	/** keyword 为 true 时选择提醒范围，否则选择涨跌幅 */
	static void showSettingDialog(MyStockActivity activity, boolean keyword) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The rates array is handed to RateChoiceListener so that the chosen index maps to the
		// same strings the dialog showed.
		String[] rates = activity.getResources().getStringArray(R.array.spinner_rates);
		if (keyword) {
			builder.setItems(activity.getResources().getStringArray(R.array.spinner_keyWords),
					new KeywordChoiceListener(activity));
		} else {
			builder.setItems(rates, new RateChoiceListener(activity, rates));
		}
		builder.show();
	}

	static void showGroupDialog(MyStockActivity activity) {
		// Example: groups A and B load as stockLists [A, B, 全部], so the dialog lists A, B, 全部, 取消
		// with size 3, and index 3 cancels. Nothing is shown before the groups have loaded.
		if (activity.stockLists != null) {
			int size = activity.stockLists.size();
			if (size > 0) {
				String[] names = new String[size + 1];
				for (int i = 0; i < size; i++) {
					names[i] = activity.stockLists.get(i).getName();
				}
				names[size] = "取消";
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("选择分组");
				builder.setItems(names, new GroupChoiceListener(activity, size));
				builder.show();
			}
		}
	}

	/** values[0] 为提醒范围，values[1] 为涨跌幅 */
	static void showSubscription(MyStockActivity activity, String[] values) {
		// Example: keyword MYSTOCK and rate "5.0" show 自选股 and 5%. When the switch was off,
		// setChecked(true) runs RtquoteSwitchListener, which saves the alert again with the values
		// just shown.
		if (values[0].equals("MYSTOCK")) {
			activity.keywordText.setText("自选股");
		} else {
			activity.keywordText.setText("所有股票");
		}
		activity.rateText.setText(values[1].replace(".0", "") + "%");
		activity.switchToggle.setChecked(true);
	}

	static void parseStockLists(MyStockActivity activity, JSONArray array) throws JSONException {
		// Rebuilds stockLists in place. When several objects have default_list true, the last one
		// sets defaultListId. A missing key throws JSONException, which leaves the groups parsed
		// so far without the 全部 entry.
		if (activity.stockLists == null) {
			activity.stockLists = new ArrayList<StockLists>();
		} else {
			activity.stockLists.clear();
		}
		for (int i = 0; i < array.length(); i++) {
			StockLists lists = new StockLists();
			JSONObject object = (JSONObject) array.get(i);
			if (object.getBoolean("default_list")) {
				activity.defaultListId = object.getString("id");
			}
			lists.setId(object.getString("id"));
			lists.setName(object.getString("name"));
			lists.setDefault_list(object.getBoolean("default_list"));
			activity.listNames.put(lists.getId(), lists.getName());
			activity.stockLists.add(lists);
		}
		// 全部 goes after the real groups, which is why showGroupDialog lists it just before 取消.
		activity.stockLists.add(new StockLists("00", "全部"));
	}

	/**
	 * Lists the search hits, reusing row views through a holder kept in the view's tag. A stock
	 * already in stockList gets no add button, so when message 100 redraws this adapter a
	 * just-added stock loses its button.
	 */
	public final class SearchResultAdapter extends BaseAdapter {

		private Context context;
		private List<MyStockKv> kvList;

		public SearchResultAdapter(Context context, List<MyStockKv> kvList) {
			super();
			this.context = context;
			this.kvList = kvList;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			SearchViewHolder holder;
			if (convertView == null) {
				holder = new SearchViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mystock_search_items, null);
				holder.stockNameView = (TextView) convertView.findViewById(R.id.mystock_search_item_stkname);
				holder.stockCodeView = (TextView) convertView.findViewById(R.id.mystock_search_item_stkcode);
				holder.stockCodeView.setVisibility(View.VISIBLE);
				holder.addButton = (Button) convertView.findViewById(R.id.plus);
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder) convertView.getTag();
			}
			MyStockKv kv = kvList.get(position);
			holder.stockNameView.setText(kv.getName());
			holder.stockCodeView.setText(kv.getKey());

			/** 如果自选股列表里已经包含了该股票，说明已添加，不让该股票显示添加股票按钮 */
			if (containsStock(kv.getKey())) {
				holder.addButton.setVisibility(View.GONE);
			} else {
				holder.addButton.setVisibility(View.VISIBLE);
			}
			// The code in the tag lets the click handler know which stock to add, even after the
			// row view is reused.
			holder.addButton.setTag(kv.getKey());
			return convertView;
		}

		@Override
		public final int getCount() {
			return kvList.size();
		}

		@Override
		public final Object getItem(int position) {
			return kvList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		private final class SearchViewHolder {
			TextView stockCodeView;
			TextView stockNameView;
			Button addButton;
		}
	}

	/**
	 * Draws the current group's stocks, with row 0 as the header. The constructor and setStocks
	 * give it at least one row: a null or empty list gets a header appended and messageText shown.
	 * An empty list passed in is itself modified.
	 */
	public final class StockListAdapter extends BaseAdapter {

		private List<MyStock> stocks;
		private Context context;
		private boolean editMode;
		private Handler handler;
		private Typeface iconFont;

		public final void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		/**
		 * Example: a fetch that returns no stocks leaves stocksByList empty. showCurrentList then
		 * passes the empty stockList here, and this adds the header to that same list.
		 */
		public final void setStocks(List<MyStock> stocks) {
			this.stocks = stocks;
			if (stocks != null && stocks.size() > 0) {
				messageText.setVisibility(View.GONE);
			} else {
				if (stocks == null) {
					this.stocks = new ArrayList<MyStock>();
				}
				MyStock stock = new MyStock();
				stock.setStkname("所有自选股报告");
				stock.setStkcode("");
				this.stocks.add(stock);
				messageText.setVisibility(View.VISIBLE);
			}
		}

		public StockListAdapter(List<MyStock> stocks, Context context, boolean editMode, Handler handler) {
			super();
			this.stocks = stocks;
			this.context = context;
			this.editMode = editMode;
			this.handler = handler;
			iconFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
			if (stocks != null && stocks.size() > 0) {
				messageText.setVisibility(View.GONE);
			} else {
				if (stocks == null) {
					this.stocks = new ArrayList<MyStock>();
				}
				MyStock stock = new MyStock();
				stock.setStkname("所有自选股报告");
				stock.setStkcode("");
				this.stocks.add(stock);
				messageText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			StockViewHolder holder;
			if (convertView == null) {
				holder = new StockViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mystock_items, null);
				holder.stockNameView = (TextView) convertView.findViewById(R.id.mystock_item_stkname);
				holder.stockCodeView = (TextView) convertView.findViewById(R.id.mystock_item_stkcode);
				holder.listIdView = (TextView) convertView.findViewById(R.id.mystock_item_listId);
				holder.checkIcon = (TextView) convertView.findViewById(R.id.checkIcon);
				holder.checkIcon.setOnClickListener(new CheckIconClickListener());
				holder.stockNameView.getPaint().setFakeBoldText(true);
				convertView.setTag(holder);
			} else {
				holder = (StockViewHolder) convertView.getTag();
			}
			MyStock stock = stocks.get(position);
			holder.stockNameView.setText(stock.getStkname());
			holder.stockCodeView.setText(stock.getStkcode());
			// Looks the group name up in listNames; the text is built for every row but shown only
			// under the rule below.
			holder.listIdView.setText("所属组：" + listNames.get(stock.getListId()));
			holder.checkIcon.setTypeface(iconFont);
			// The position tag lets CheckIconClickListener find this row's stock even after the
			// view is reused.
			holder.checkIcon.setTag(position);
			// Group names are shown only in the 全部 view, where rows from several groups mix, and
			// never on the header row.
			if (currentList.getId().equals("00") && position != 0) {
				holder.listIdView.setVisibility(View.VISIBLE);
			} else {
				holder.listIdView.setVisibility(View.GONE);
			}
			// The header row is drawn larger and in the button colour so it stands apart from the
			// stocks.
			if (position == 0) {
				holder.stockNameView.setTextColor(getResources().getColor(R.color.button));
				holder.stockNameView.setTextSize(17);
			} else {
				holder.stockNameView.setTextColor(getResources().getColor(R.color.black));
				holder.stockNameView.setTextSize(15);
			}
			// Only real rows in edit mode get a clickable trash icon; the header always keeps the
			// go icon.
			if (editMode && position != 0) {
				holder.checkIcon.setClickable(true);
				holder.checkIcon.setFocusable(true);
				holder.checkIcon.setText(R.string.btn_trash);
			} else {
				holder.checkIcon.setClickable(false);
				holder.checkIcon.setFocusable(false);
				holder.checkIcon.setText(R.string.btn_go);
			}
			return convertView;
		}

		@Override
		public final int getCount() {
			return stocks == null ? 0 : stocks.size();
		}

		@Override
		public final Object getItem(int position) {
			return stocks == null ? null : stocks.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		private final class CheckIconClickListener implements View.OnClickListener {

			@Override
			public final void onClick(View view) {
				if (view.getId() == R.id.checkIcon) {
					int position = (Integer) view.getTag();
					// The bounds check skips a tag left over from a row drawn before the list
					// shrank.
					if (position < stocks.size()) {
						MyStock stock = stocks.get(position);
						MyStockActivity activity = MyStockActivity.getInstance();
						// The result goes to the adapter's handler, which setUpViews sets to
						// messageHandler, so message 300 refreshes the list.
						activity.new DeleteStockThread(stock.getStkcode(), handler, context).start();
					}
				}
			}
		}

		private final class StockViewHolder {
			TextView checkIcon;
			TextView stockCodeView;
			TextView listIdView;
			TextView stockNameView;
		}
	}

	/**
	 * Runs on the Timer thread. The message starts as -200 and becomes 200 only for a non-empty
	 * hit list. The finally block sends it in every case, so the spinner is always hidden. A null
	 * answer also sends -1, adding a timeout toast.
	 */
	final class SearchTask extends TimerTask {

		String keyword = "";

		public SearchTask(String keyword) {
			this.keyword = keyword;
		}

		@Override
		public final void run() {
			Message message = new Message();
			message.what = -200;
			try {
				String json = ApiUrls.request(ApiUrls.STOCK_SEARCH + keyword, MyStockActivity.this);
				if (json != null) {
					List<MyStockKv> kvList = new Gson().fromJson(json, new TypeToken<List<MyStockKv>>() {
					}.getType());
					if (kvList != null && kvList.size() > 0) {
						searchResults = kvList;
						message.what = 200;
						// The keyword travels with the message so that message 200 can drop
						// answers for text the user has since changed.
						message.obj = keyword;
					}
				} else {
					showError();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				messageHandler.sendMessage(message);
			}
		}
	}

	final class AddStockThread extends Thread {

		private String stockCode;

		public AddStockThread(String stockCode) {
			this.stockCode = stockCode;
		}

		@Override
		public final void run() {
			Message message = new Message();
			message.what = 400;
			try {
				int result = 0;
				// Example: while 全部 ("00") is shown and the default group id is 7, the request
				// carries &list_id=7; in group 3 it carries &list_id=3.
				String listId = currentList.getId();
				String listParam = "";
				if (listId.equals("00")) {
					listParam += ("&list_id=" + defaultListId);
				} else {
					listParam += ("&list_id=" + listId);
				}
				String json = ApiUrls.request(ApiUrls.ADD_STOCK + stockCode + listParam, MyStockActivity.this);
				if (json != null) {
					Map<String, Object> map = JsonConvertor.getMap(json);
					Object obj = map.get("ret");
					// Only an Integer ret of 1 counts as success. A ret of another type throws
					// ClassCastException, and the catch turns that into result 0.
					if (obj != null && ((Integer) obj).intValue() == 1) {
						result = 1;
					}
				} else {
					showError();
				}
				message.obj = result;
				if (messageHandler != null) {
					messageHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.obj = 0;
				messageHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Unlike AddStockThread, any positive ret counts as success, and a null answer only gives
	 * result 0 without the -1 timeout message.
	 */
	public final class DeleteStockThread extends Thread {

		private String stockCode;
		private Handler handler;
		private Context context;

		public DeleteStockThread(String stockCode, Handler handler, Context context) {
			this.stockCode = stockCode;
			this.handler = handler;
			this.context = context;
		}

		@Override
		public final void run() {
			Message message = new Message();
			message.what = 300;
			try {
				int result = 0;
				String json = ApiUrls.request(ApiUrls.DELETE_STOCK + stockCode, context);
				if (json != null) {
					Map<String, Object> map = JsonConvertor.getMap(json);
					Object obj = map.get("ret");
					if (obj != null && ((Integer) obj).intValue() > 0) {
						result = 1;
					}
				}
				message.obj = result;
				if (handler != null) {
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.obj = 0;
				handler.sendMessage(message);
			}
		}
	}

	private static final String STOCKS_URL = "https://www.reports.example/mystock/get_stocks.json";
	/**
	 * listHandler reads the answer to this request as type 1.
	 */
	private static final String SUBSCRIPTION_URL = "https://www.reports.example/rtquote/get_sub.json?keytype=CHANGE5";

	/** Reloads the user's stocks (the list shows them through message 100). */
	final void refreshStocks() {
		// loading is set before the task starts, so a pull-down in the meantime starts nothing;
		// messages 100 and -1 clear it.
		loading = true;
		fetchStocks();
	}

	/** A request failed (any thread): the toast is shown on the UI thread. */
	final void showError() {
		// Sends message -1, so any thread can ask for the timeout toast.
		messageHandler.sendEmptyMessage(-1);
	}

	/** Shows the stocks of the current group (all of them for "00"). */
	final void showCurrentList() {
		List<MyStock> stocks = currentList == null ? null : stocksByList.get(currentList.getId());
		// The fallback is needed when no stocks were fetched: groupStocksByList leaves the map
		// empty then, and stockList itself is shown.
		if (stocks == null && currentList != null && "00".equals(currentList.getId())) {
			stocks = stockList;
		}
		stockAdapter.setStocks(stocks);
		stockAdapter.notifyDataSetChanged();
		noResultLayout.setVisibility(View.GONE);
	}

	/** Opens a stock, or for the header row (0) the reports of all stocks in the group. */
	final void openRow(int position) {
		Object item = stockAdapter.getItem(position);
		if (!(item instanceof MyStock)) {
			return;
		}
		if (position == 0) {
			// Example: rows [header, A, B] give ?stkcodes=A,B. The loop starts at 1, so the
			// header's empty code is left out.
			StringBuilder codes = new StringBuilder();
			for (int i = 1; i < stockAdapter.getCount(); i++) {
				MyStock stock = (MyStock) stockAdapter.getItem(i);
				if (codes.length() > 0) {
					codes.append(",");
				}
				codes.append(stock.getStkcode());
			}
			android.content.Intent intent = new android.content.Intent(this, ReportListActivity.class);
			intent.putExtra("url", ApiUrls.REPORT_LIST_URL + "?stkcodes=" + codes);
			startActivity(intent);
			return;
		}
		MyStock stock = (MyStock) item;
		// In edit mode a tap only toggles the pick. The OK/cancel bar stays visible while any
		// stock in stockList is picked.
		if (editMode) {
			stock.setSelected(!stock.isSelected());
			modifyDeleteLayout.setVisibility(hasSelectedStock(this) ? View.VISIBLE : View.GONE);
			return;
		}
		android.content.Intent intent = new android.content.Intent(this, OneStockActivity.class);
		intent.putExtra("STKNAME", stock.getStkname());
		intent.putExtra("STKCODE", stock.getStkcode());
		startActivity(intent);
	}

	/** Leaves the search: clears it and shows the stock list again. */
	final void closeSearch() {
		// Emptying the text runs SearchTextWatcher, which clears searching and hides the spinner
		// and the hit list, so late answers are dropped.
		searchEditText.setText("");
		searchLayout.setVisibility(View.GONE);
		searchListView.setVisibility(View.GONE);
		stockListView.setVisibility(View.VISIBLE);
		hideKeyboard(this);
	}

	/** Results of the stock list screen's own requests: 100 list, 200/-200 search, 300 delete, 400 add, -1 error. */
	private static final class StockMessageHandler extends Handler {
		private final java.lang.ref.WeakReference<MyStockActivity> ref;

		StockMessageHandler(MyStockActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStockActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case 100:
					// loading is cleared before the list is shown so the next pull-down can start
					// a fetch.
					activity.loading = false;
					activity.stockListView.onRefreshComplete();
					activity.showCurrentList();
					// Redraws the hits so add buttons disappear for stocks now in the list.
					if (activity.searchAdapter != null) {
						activity.searchAdapter.notifyDataSetChanged();
					}
					break;
				case 200:
					activity.progressBar.setVisibility(View.GONE);
					// Only the answer to the text still in the box is shown.
					if (activity.searching && activity.searchEditText.getText().toString().equals(msg.obj)) {
						activity.queryView.setVisibility(View.GONE);
						activity.searchAdapter = activity.new SearchResultAdapter(activity, activity.searchResults);
						activity.searchListView.setAdapter(activity.searchAdapter);
						activity.searchListView.setVisibility(View.VISIBLE);
						activity.stockListView.setVisibility(View.GONE);
					}
					break;
				case -200:
					activity.progressBar.setVisibility(View.GONE);
					activity.queryView.setVisibility(View.VISIBLE);
					activity.searchListView.setVisibility(View.GONE);
					break;
				case 300:
					// A missing obj, or any value other than 1, reads as failure. Each delete of a
					// batch brings its own toast and refresh.
					Tool.instance().showTextToast(activity, Integer.valueOf(1).equals(msg.obj) ? "删除成功" : "删除失败");
					activity.refreshStocks();
					break;
				case 400:
					Tool.instance().showTextToast(activity, Integer.valueOf(1).equals(msg.obj) ? "添加成功" : "添加失败");
					if (activity.searchAdapter != null) {
						activity.searchAdapter.notifyDataSetChanged();
					}
					activity.refreshStocks();
					break;
				case -1:
					// Ends the refresh spinner and clears loading so the user can try again.
					activity.loading = false;
					activity.stockListView.onRefreshComplete();
					Tool.instance().showTextToast(activity, R.string.network_timeout);
					break;
				default:
					break;
			}
		}
	}

	/** Answers of sendRequest: 3 the stock lists, 1 the change-alert setting, 0 the alert saved or removed. */
	private static final class StockListsHandler extends Handler {
		private final java.lang.ref.WeakReference<MyStockActivity> ref;

		StockListsHandler(MyStockActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStockActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// A null answer means RequestThread's request failed. The toast covers every type,
			// type 0 included.
			String json = (String) msg.obj;
			if (json == null) {
				Tool.instance().showTextToast(activity, R.string.network_timeout);
				return;
			}
			try {
				if (msg.what == 3) {
					parseStockLists(activity, new JSONArray(json));
				} else if (msg.what == 1) {
					JSONObject object = new JSONObject(json);
					// Without both keys no alert counts as set, and the panel is hidden.
					if (object.has("keyword") && object.has("rate")) {
						showSubscription(activity, new String[]{object.getString("keyword"), object.getString("rate")});
						activity.rateSettingLayout.setVisibility(View.VISIBLE);
					} else {
						activity.rateSettingLayout.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** Loads the user's stocks, grouped by list. */
	private static final class FetchStocksTask extends android.os.AsyncTask<Void, Void, List<MyStock>> {
		private final MyStockActivity activity;

		FetchStocksTask(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		protected List<MyStock> doInBackground(Void... params) {
			try {
				String json = ApiUrls.request(STOCKS_URL, activity);
				if (json == null) {
					activity.showError();
					return null;
				}
				List<MyStock> stocks = new Gson().fromJson(json, new TypeToken<List<MyStock>>() {
				}.getType());
				// A null Gson result becomes an empty list, so the screen still updates and shows
				// the empty message.
				return stocks == null ? new ArrayList<MyStock>() : stocks;
			} catch (Exception e) {
				e.printStackTrace();
				activity.showError();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<MyStock> stocks) {
			// On failure showError has already sent -1, which clears loading; the old list stays
			// on screen.
			if (stocks == null || activity.isFinishing()) {
				return;
			}
			activity.stockList = stocks;
			// Clearing is needed because groupStocksByList does nothing for an empty list, and the
			// old groups would otherwise remain.
			activity.stocksByList.clear();
			groupStocks(activity, activity.stockList);
			activity.messageHandler.sendEmptyMessage(100);
		}
	}

	/** One GET off the UI thread; the answer (text) reaches listHandler under its type. */
	private static final class RequestThread extends Thread {
		private final MyStockActivity activity;
		private final int type;
		private final String uri;

		RequestThread(MyStockActivity activity, int type, String uri) {
			this.activity = activity;
			this.type = type;
			this.uri = uri;
		}

		@Override
		public void run() {
			// Any exception leaves json null and the message is still sent, so listHandler hears
			// back for every request.
			String json = null;
			try {
				json = ApiUrls.request(uri, activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.listHandler.obtainMessage(type, json).sendToTarget();
		}
	}

	/** Loads the lists' change-alert setting (answer type 1). */
	private static final class LoadStockListsThread extends Thread {
		private final MyStockActivity activity;

		LoadStockListsThread(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// run() is called directly, so the request executes on this thread instead of starting
			// a third one.
			new RequestThread(activity, 1, SUBSCRIPTION_URL).run();
		}
	}

	/** OK in edit mode: removes the picked stocks. */
	private static final class OkButtonClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		OkButtonClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Starts one DeleteStockThread per picked stock that has a code; the header's empty
			// code is skipped. N picks send N messages 300. The picks are not cleared here; the
			// refresh replaces stockList with new objects.
			if (activity.stockList != null) {
				for (MyStock stock : activity.stockList) {
					if (stock.isSelected() && stock.getStkcode() != null && stock.getStkcode().length() > 0) {
						activity.new DeleteStockThread(stock.getStkcode(), activity.messageHandler, activity).start();
					}
				}
			}
			activity.modifyDeleteLayout.setVisibility(View.GONE);
		}
	}

	/** Cancel: drops the picks and the search. */
	private static final class CancelButtonClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		CancelButtonClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Clears every pick, including stocks picked in other groups, since the group lists
			// share these objects.
			if (activity.stockList != null) {
				for (MyStock stock : activity.stockList) {
					stock.setSelected(false);
				}
			}
			activity.modifyDeleteLayout.setVisibility(View.GONE);
			activity.closeSearch();
			notifyStockAdapter(activity);
		}
	}

	/** Add: opens the stock search. */
	private static final class AddButtonClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		AddButtonClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The box is made focusable in touch mode before requestFocus, which hideKeyboard
			// relies on being restorable.
			activity.searchLayout.setVisibility(View.VISIBLE);
			activity.searchEditText.setFocusableInTouchMode(true);
			activity.searchEditText.requestFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.searchEditText, 0);
		}
	}

	/** Pull-down reloads the stocks. */
	private static final class StockListRefreshListener implements RefreshListView.OnRefreshListener {
		private final MyStockActivity activity;

		StockListRefreshListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// A fetch already running is not doubled; the running one ends the spinner through
			// message 100 or -1.
			if (!activity.loading) {
				activity.refreshStocks();
			}
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}
	}

	/** A stock row (the list's header rows come first). */
	private static final class StockItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final MyStockActivity activity;

		StockItemClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// Position counts the ListView's header views, so they are subtracted before indexing
			// the adapter. Taps on those headers give a negative row and are ignored.
			int row = position - activity.stockListView.getHeaderViewsCount();
			if (row >= 0 && row < activity.stockAdapter.getCount()) {
				activity.openRow(row);
			}
		}
	}

	/** A search hit opens that stock. */
	private static final class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final MyStockActivity activity;

		SearchItemClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Only MyStockKv items open a stock; anything else at that position is ignored.
			if (!(item instanceof MyStockKv)) {
				return;
			}
			MyStockKv kv = (MyStockKv) item;
			android.content.Intent intent = new android.content.Intent(activity, OneStockActivity.class);
			intent.putExtra("STKNAME", kv.getName());
			intent.putExtra("STKCODE", kv.getKey());
			activity.startActivity(intent);
		}
	}

	/** Clear: empties the search box and shows the stocks again. */
	private static final class ClearButtonClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		ClearButtonClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.closeSearch();
		}
	}

	/** The change alert on: saves it; off: removes it. */
	private static final class RtquoteSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final MyStockActivity activity;

		RtquoteSwitchListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// Also runs when showSubscription checks the switch from code, not only on user taps.
			if (isChecked) {
				activity.rateSettingLayout.setVisibility(View.VISIBLE);
				saveSubscription(activity);
			} else {
				deleteSubscription(activity);
			}
		}
	}

	/** The alert's range (own stocks / all stocks). */
	private static final class KeywordTextClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		KeywordTextClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showSettingDialog(activity, true);
		}
	}

	/** The alert's change rate. */
	private static final class RateTextClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		RateTextClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showSettingDialog(activity, false);
		}
	}

	/** Shows or hides the alert settings. */
	private static final class SettingClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		SettingClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Each tap flips the panel between shown and hidden without sending anything.
			boolean shown = activity.rateSettingLayout.getVisibility() == View.VISIBLE;
			activity.rateSettingLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
		}
	}

	/** The range row. */
	private static final class KeywordLayoutClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		KeywordLayoutClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showSettingDialog(activity, true);
		}
	}

	/** The rate row. */
	private static final class RateLayoutClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		RateLayoutClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showSettingDialog(activity, false);
		}
	}

	/** Manage the stock lists (groups). */
	private static final class Setting2ClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		Setting2ClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			android.content.Intent intent = new android.content.Intent(activity, MyStockListActivity.class);
			// the list screen parses the groups' JSON ("stkList") first, then takes the parcelled groups
			JSONArray json = new JSONArray();
			// The "00"/全部 entry is left out of both extras, and default_list is rebuilt by
			// comparing each id with defaultListId. Without loaded groups, stkList is an empty
			// JSON array and stklist is not put at all.
			if (activity.stockLists != null) {
				ArrayList<StockLists> lists = new ArrayList<StockLists>();
				for (StockLists list : activity.stockLists) {
					if (!"00".equals(list.getId())) {
						lists.add(list);
						try {
							json.put(new JSONObject().put("id", list.getId()).put("name", list.getName())
									.put("default_list", list.getId().equals(activity.defaultListId)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				intent.putParcelableArrayListExtra("stklist", lists);
			}
			intent.putExtra("stkList", json.toString());
			activity.startActivity(intent);
		}
	}

	/** Pick the group to show. */
	private static final class GroupClickListener implements View.OnClickListener {
		private final MyStockActivity activity;

		GroupClickListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showGroupDialog(activity);
		}
	}

	/** Chosen range: shown and saved. */
	private static final class KeywordChoiceListener implements android.content.DialogInterface.OnClickListener {
		private final MyStockActivity activity;

		KeywordChoiceListener(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			String[] keywords = activity.getResources().getStringArray(R.array.spinner_keyWords);
			// The range text must read 所有股票 for saveSubscription to send ALL; any other entry
			// sends MYSTOCK.
			if (which >= 0 && which < keywords.length) {
				activity.keywordText.setText(keywords[which]);
				saveSubscription(activity);
			}
		}
	}

	/** Chosen rate: shown and saved. */
	private static final class RateChoiceListener implements android.content.DialogInterface.OnClickListener {
		private final MyStockActivity activity;
		private final String[] rates;

		RateChoiceListener(MyStockActivity activity, String[] rates) {
			this.activity = activity;
			this.rates = rates;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// The rate string is saved as shown; saveSubscription strips the % sign.
			if (which >= 0 && which < rates.length) {
				activity.rateText.setText(rates[which]);
				saveSubscription(activity);
			}
		}
	}

	/** Chosen group (the last item, index size, cancels). */
	private static final class GroupChoiceListener implements android.content.DialogInterface.OnClickListener {
		private final MyStockActivity activity;
		private final int size;

		GroupChoiceListener(MyStockActivity activity, int size) {
			this.activity = activity;
			this.size = size;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Index size is 取消, and anything outside 0 to size-1 just closes the dialog.
			if (which < 0 || which >= size) {
				dialog.dismiss();
				return;
			}
			// The group title and the list switch right away, with no request, since stocksByList
			// already holds every group.
			activity.lastListId = activity.currentList.getId();
			activity.currentList = activity.stockLists.get(which);
			activity.groupTitle.setText(activity.currentList.getName());
			activity.showCurrentList();
		}
	}

	/** Typing searches 800 ms after the last key; an empty box ends the search. */
	private static final class SearchTextWatcher implements TextWatcher {
		private final MyStockActivity activity;

		SearchTextWatcher(MyStockActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Text made only of whitespace counts as empty and ends the search.
			if (s.toString().trim().length() == 0) {
				stopSearching(activity);
				activity.progressBar.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.GONE);
				activity.stockListView.setVisibility(View.VISIBLE);
				return;
			}
			// The spinner shows from the first key press, although the request goes out only after
			// the 800 ms pause.
			activity.searching = true;
			activity.progressBar.setVisibility(View.VISIBLE);
			scheduleSearch(activity);
		}
	}
}
