/*
 * Shows news flashes in a pull-to-refresh list, 20 per request, and a popup dialog for title
 * search, for showing only subscribed flashes, and for managing keyword, "my stocks" and mail
 * subscriptions. Every server call goes through HttpRequestTask, whose reply reaches one of the
 * Handler classes at the end. Four of them extend ScreenHandler, which drops replies once the
 * activity is gone or finishing and toasts failures. page, dataList, searchKeyword and
 * onlyMySubscribe hold the list state: a new query resets page to 1 so its reply replaces the
 * rows, while scrolling to the end raises page so the reply is appended. The dialog views exist
 * only after the first complateT tap builds the popup, and the handlers that touch them answer
 * only requests sent from that dialog.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.BroadcastListAdapter;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.KeyboardUtil;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即时快讯界面
 */
public class TimelyBroadcastActivity extends BaseActivity {

	RefreshListView listView;
	LinearLayout footerView;
	TextView footerMsg;
	LinearLayout footerLoading;
	// 分页数
	int page = 1;
	String tag;
	/**
	 * dataList gathers the rows of every page loaded since the last reset. The same list object is
	 * handed to the adapter each time.
	 */
	List<Map<String, Object>> dataList;
	BroadcastListAdapter adapter;
	private int statusBarTop;
	Button subscribeStockButton;
	Button subscribeKeywordButton;
	private Button showSelectButton;
	ImageView clearButton;
	LinearLayout keywordContainer;
	/**
	 * userSettings is the settings map from the keywords reply, or null when the reply has none.
	 */
	Map<String, Object> userSettings;
	CheckBox mailCheckBox;
	/**
	 * emailAllowed is a one-shot flag: false makes the next mail checkbox change send nothing and
	 * then sets it back to true.
	 */
	boolean emailAllowed = true;
	boolean smsAllowed = true;
	/**
	 * keywordList holds the subscriptions as last loaded, or null before the first keywords reply.
	 * The duplicate check reads it and both delete handlers edit it.
	 */
	List<Map<String, Object>> keywordList;
	List<Map<String, Object>> pendingList;
	EditText keywordEdit;
	private MainHeadView headView;
	private PopupWindow popupWindow;
	/**
	 * onlyMySubscribe is sent as "mysub", with the text "true" or "false", on every list request.
	 */
	private boolean onlyMySubscribe = false;

	private TextView searchConditionView;
	/**
	 * searchKeyword is shared by the search and the keyword subscription. It starts as "", so the
	 * first request sends an empty search.
	 */
	String searchKeyword = "";
	private String statusText = "";
	private StringBuffer conditionText;
	/**
	 * ifid comes from the intent and is sent with every list request; getStringExtra gives null
	 * when the extra is absent.
	 */
	private String ifid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataList = new ArrayList<Map<String, Object>>();
		this.headView = (MainHeadView) findViewById(R.id.main_title_timely);
		listView = (RefreshListView) findViewById(R.id.mainlistView);
		this.searchConditionView = (TextView) findViewById(R.id.search_condition);
		initViews();
		// 设置listView分隔线高度为0
		listView.setDividerHeight(0);
		Intent intent = getIntent();
		intent.getIntExtra("fromInfoDataCenter", 0);

		ifid = intent.getStringExtra("ifid");

		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		footerView.setTag("footer");
		footerMsg = (TextView) footerView.findViewById(R.id.tv_msg);
		footerLoading = (LinearLayout) footerView.findViewById(R.id.loading);
		// The footer stays hidden until a reply brings a full page.
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		this.updateConditionText();
		this.headView.setTitleText(getResources().getString(
				R.string.timelyBroadcast));
		this.headView.getTvStatistics().setText(
				getResources().getString(R.string._screenSubscribe));
		this.headView.getTvStatistics().setVisibility(View.VISIBLE);
		this.headView.getTvStatistics().setOnClickListener(this);
		// The listener is set before autoRefresh so the first refresh has something to load page
		// 1.
		listView.setOnRefreshListener(new TimelyBroadcastRefreshListener(this));
		listView.autoRefresh();

	}


	@SuppressLint("HandlerLeak")
	private Handler requestHandler = new TimelyBroadcastRequestHandler(this);

	Handler listHandler = new TimelyBroadcastListHandler(this);

	@SuppressLint("HandlerLeak")
	Handler deleteHandler = new TimelyBroadcastDeleteHandler(this);

	private Handler subscribeHandler = new TimelyBroadcastSubscribeHandler(this);

	private TextWatcher keywordTextWatcher = new TimelyBroadcastKeywordWatcher(this);

	// 页码重置为第一页
	static int resetPage(TimelyBroadcastActivity activity) {
		// resetPage returns 1 so callers can pass it inline as the page argument while page is
		// reset first.
		activity.page = 1;
		return 1;
	}

	static View newItemView(TimelyBroadcastActivity activity, Map map) {
		return activity.createItemView(map);
	}

	static boolean allowEmail(TimelyBroadcastActivity activity) {
		activity.emailAllowed = true;
		return true;
	}

	// 首次创建适配器，之后只更新数据
	static void showBroadcasts(TimelyBroadcastActivity activity, List list) {
		// The adapter is made once. Callers always pass dataList, so later calls only hand it over
		// again and notify.
		if (activity.adapter == null) {
			activity.adapter = new BroadcastListAdapter(list, activity);
			activity.listView.setAdapter(activity.adapter);
			return;
		}
		activity.adapter.setList(list);
		activity.adapter.notifyDataSetChanged();
	}

	// 显示已订阅的关键字以及邮件、短信设置
	static void showSubscriptions(TimelyBroadcastActivity activity, List list) {
		// The button is enabled first; createItemView disables it again when it builds a MYSTOCK
		// row, so its final state matches the loaded list.
		activity.subscribeStockButton.setEnabled(true);
		activity.subscribeStockButton.setTextColor(activity.getResources().getColor(
				R.color.button));
		// Rows are rebuilt only for a non-empty list. An empty list leaves the container as the
		// caller left it, and listHandler clears it first.
		if (activity.keywordContainer != null && list != null && list.size() > 0) {
			activity.keywordContainer.removeAllViews();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Map map = (Map) list.get(i);
				activity.keywordContainer.addView(activity.createItemView(map));
			}
		}
		if (activity.userSettings != null) {
			if (Tool.instance().getBoolean(
					Tool.instance().getString(activity.userSettings.get("email")))) {
				// emailAllowed is cleared before setChecked only when the box is unchecked, since
				// only then does the mail checkbox listener fire.
				activity.emailAllowed = activity.mailCheckBox.isChecked();
				activity.mailCheckBox.setChecked(true);
			}
			if (Tool.instance().getBoolean(
					Tool.instance().getString(activity.userSettings.get("sms")))) {
				activity.smsAllowed = false;
			}
		}
	}


	final void requestBroadcasts(int page, String keyword) {
		// The page size "20" must match the 20 in TimelyBroadcastRequestHandler and OnScrollToEnd,
		// which both infer whether more rows exist from it.
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("page", String.valueOf(page));
		parameterMap.put("pageSize", "20");
		parameterMap.put("search", keyword);
		parameterMap.put("mysub", this.onlyMySubscribe + "");
		parameterMap.put("ifid", this.ifid);
		HttpRequestTask requestTask = new HttpRequestTask(
				TimelyBroadcastActivity.this, ApiUrls.broadcastListUrl, parameterMap,
				requestHandler);
		requestTask.execute();
	}

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_timely_broadcast_view;
    }

	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initData() {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.button: {
			// R.id.button closes the dialog without searching and hides the keyboard.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			KeyboardUtil.getInstance();
			KeyboardUtil.hideKeyboard(TimelyBroadcastActivity.this,keywordEdit);

			break;
		}
		case R.id.complateT: {
			View main = getWindow().getDecorView();
			// The popup and its views are built once and reused. Later taps only reload the
			// keywords and show it again.
			if (this.popupWindow == null) {
				View dialog = LayoutInflater.from(this).inflate(
						R.layout.timely_broadcast_dialog, null, false);
				this.popupWindow = Tool.instance().getPopupWindow(dialog,
						TimelyBroadcastActivity.this);
				this.popupWindow.setAnimationStyle(R.style.dialogAnimationLR);
				this.popupWindow.setOutsideTouchable(true);
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				this.statusBarTop = frame.top;
				// The height is the decor height minus the status-bar top. For example, 1920 - 72
				// = 1776, and the popup is shown at y 72, so it fills the screen below the status
				// bar.
				this.popupWindow.setHeight(main.getMeasuredHeight()
						- this.statusBarTop);
				MainHeadView dialogMainHeadView = (MainHeadView) dialog
						.findViewById(R.id.id_dialogHeadView);
				this.keywordEdit = (EditText) dialog
						.findViewById(R.id.id_dialogTitle);
				Button selectButton = (Button) dialog
						.findViewById(R.id.id_select);
				this.subscribeStockButton = (Button) dialog
						.findViewById(R.id.id_subscribeStock);
				this.subscribeKeywordButton = (Button) dialog
						.findViewById(R.id.id_subcribekeyword);
				this.showSelectButton = (Button) dialog
						.findViewById(R.id.id_show_select);
				this.clearButton = (ImageView) dialog
						.findViewById(R.id.clear_edText);
				this.keywordContainer = (LinearLayout) dialog
						.findViewById(R.id.id_dialogLayout);
				this.mailCheckBox = (CheckBox) dialog
						.findViewById(R.id.id_mailBox);
				this.clearButton.setOnClickListener(this);
				selectButton.setOnClickListener(this);
				this.subscribeStockButton.setOnClickListener(this);
				this.subscribeKeywordButton.setOnClickListener(this);
				this.showSelectButton.setOnClickListener(this);
				// The watcher keeps the subscribe button and the clear cross in step with the
				// text.
				this.keywordEdit.addTextChangedListener(keywordTextWatcher);
				// 设置为不可用
				this.subscribeKeywordButton.setEnabled(false);
				this.subscribeKeywordButton.setTextColor(getResources().getColor(R.color.gray));
				dialogMainHeadView.getTvStatistics().setOnClickListener(
						new TimelyBroadcastClearClickListener(this));
				this.mailCheckBox
						.setOnCheckedChangeListener(new TimelyBroadcastMailCheckedListener(this));
				dialogMainHeadView.getTvStatistics().setVisibility(View.VISIBLE);
				dialogMainHeadView.getTvStatistics().setText(R.string.clear);
				dialogMainHeadView.getButton().setText(R.string.cancel);
				dialogMainHeadView.getButton().setTextSize(14f);
				dialogMainHeadView.getButton().setOnClickListener(this);
				dialogMainHeadView.setTitleText(getString(
						R.string._screenSubscribe));
			}
			// The subscribed keywords and mail setting come through listHandler.
			new HttpRequestTask(this, ApiUrls.keywords, null, listHandler).execute();
			this.popupWindow.showAtLocation(main, Gravity.TOP, 0,
					this.statusBarTop);
			break;
		}
		case R.id.id_select: {
			// The dialog's text becomes the title search. The page is reset so the reply replaces
			// the rows, and the condition line is refreshed after.
			this.searchKeyword = this.keywordEdit.getText().toString();
			requestBroadcasts(resetPage(this), searchKeyword);
			KeyboardUtil.getInstance();
			KeyboardUtil.hideKeyboard(TimelyBroadcastActivity.this, this.keywordEdit);
			if (this.popupWindow != null && this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			updateConditionText();
			break;
		}
		case R.id.id_show_select: {
			if (this.onlyMySubscribe == false) {
				// updateShowSelectButton reads the flag before it flips, so the button shows the
				// state being switched to. When the flag goes from false to true, the button takes
				// the "cancel" look.
				updateShowSelectButton();
				this.onlyMySubscribe = true;
				this.statusText = "我订阅的所有快讯";
			} else {
				updateShowSelectButton();
				this.onlyMySubscribe = false;
				this.statusText = "";
			}
			if (this.popupWindow != null && this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			this.updateConditionText();
			// These are the same parameters requestBroadcasts sends, with the page reset to 1.
			Map<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("page", resetPage(this) + "");
			parameterMap.put("pageSize", "20");
			parameterMap.put("mysub", this.onlyMySubscribe + "");
			parameterMap.put("search", this.searchKeyword);
			parameterMap.put("ifid", this.ifid);
			HttpRequestTask requestTask = new HttpRequestTask(
					TimelyBroadcastActivity.this, ApiUrls.broadcastListUrl, parameterMap,
					requestHandler);
			requestTask.execute();
			KeyboardUtil.getInstance();
			KeyboardUtil.hideKeyboard(TimelyBroadcastActivity.this, this.keywordEdit);
			break;
		}
		case R.id.id_subscribeStock: {
			Map<String, String> params = new HashMap<String, String>();
			// "MYSTOCK" with keytype "STOCK" is the entry that createItemView labels specially and
			// whose removal re-enables this button.
			params.put("keyword", "MYSTOCK");
			params.put("keytype", "STOCK");
			HttpRequestTask requestTask = new HttpRequestTask(
					TimelyBroadcastActivity.this, ApiUrls.subscribeUrl, params,
					subscribeHandler);
			requestTask.execute();
			break;
		}
		case R.id.id_subcribekeyword: {
			// Assigning searchKeyword here also makes later refreshes search by this text.
			this.searchKeyword = keywordEdit.getText().toString();
			boolean isExist = false;
			// The duplicate check uses exact, case-sensitive equals. It is skipped while
			// keywordList is not loaded.
			for (int i = 0; keywordList != null && i < keywordList.size(); i++) {
				String word = Tool.instance().getString(
						keywordList.get(i).get("keyword"));
				if (this.searchKeyword.equals(word)) {
					isExist = true;
					break;
				}
			}
			// Empty text and an already listed keyword both show the same toast and send nothing.
			if (this.searchKeyword.equals("") || isExist == true) {
				Tool.instance().showTextToast(TimelyBroadcastActivity.this,
						"该关键字已订阅");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("keyword", this.searchKeyword);
				params.put("keytype", "KEYWORD");
				HttpRequestTask requestTask = new HttpRequestTask(
						TimelyBroadcastActivity.this, ApiUrls.subscribeUrl, params,
						subscribeHandler);
				requestTask.execute();
			}
			break;
		}
		case R.id.clear_edText: {
			// Clearing the text also fires the watcher, which disables the subscribe button.
			this.keywordEdit.setText("");
			this.clearButton.setVisibility(View.GONE);
		}
		default:
			break;
		}
	}

	private void updateShowSelectButton() {
		// This is called before the flag flips. While the flag is still false, the button gets the
		// "cancel showing my subscriptions" look.
		if (this.onlyMySubscribe == false) {
			this.showSelectButton
					.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
			this.showSelectButton.setText(getResources().getString(
					R.string.cancelShowMySubscribe));
			this.showSelectButton.setTextColor(getResources().getColor(
					R.color.text_normal));
		} else {
			this.showSelectButton
					.setBackgroundResource(R.drawable.btn_show_my_subscibe);
			this.showSelectButton.setText(getResources().getString(
					R.string.onlyShowMySubscribe));
			this.showSelectButton.setTextColor(getResources().getColor(
					R.color.black));
		}
	}

	private void updateConditionText() {
		// Example: with statusText set and searchKeyword "abc" the line reads statusText + "
		// 标题:abc". With only the keyword it starts with two spaces. With both empty the view is
		// hidden.
		this.conditionText = new StringBuffer();
		if (!this.statusText.equals("")) {
			this.conditionText.append(this.statusText);
		}
		if (!this.searchKeyword.equals("")) {
			this.conditionText.append("  标题:" + this.searchKeyword);
		}
		if (this.conditionText.toString().equals("")) {
			this.searchConditionView.setVisibility(View.GONE);
			return;
		}
		this.searchConditionView.setText(this.conditionText.toString());
		this.searchConditionView.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	private View createItemView(Map<String, Object> keywordmap) {
		NewsGatherItemView ll = new NewsGatherItemView(this);
		ll.getmLayout().setPadding(
				0,
				getResources().getDimensionPixelOffset(R.dimen.font10),
				0,
				getResources().getDimensionPixelOffset(R.dimen.font10));
		// keytype is checked first, case-insensitively. A row that has neither keytype KEYWORD nor
		// keyword MYSTOCK keeps its first text unset but still gets a delete label.
		if (Tool.instance().getString(keywordmap.get("keytype"))
				.equalsIgnoreCase("KEYWORD")) {
			// 显示关键字
			ll.getmNewsItem1().setText(
					Tool.instance().getString(keywordmap.get("keyword")));
		} else if (Tool.instance().getString(keywordmap.get("keyword"))
				.equalsIgnoreCase("MYSTOCK")) {
			ll.getmNewsItem1().setText("自选股股票");
			// While a MYSTOCK row exists, the stock subscribe button stays disabled. The delete
			// handlers enable it again.
			this.subscribeStockButton.setEnabled(false);
			this.subscribeStockButton.setTextColor(getResources().getColor(
					R.color.gray));
		}
		ll.getmNewsItem3().setText(R.string.deleteLine);
		ll.getmNewsItem1().setTextColor(Color.BLACK);
		ll.getmNewsItem3().setTextColor(Color.GRAY);
		ll.getmNewsItem3().setGravity(Gravity.RIGHT);
		ll.getmNewsItem3().setPadding(
				0,
				0,
				getResources().getDimensionPixelOffset(R.dimen.font10),
				0);
		// Each row gets its own listener holding its map and its view.
		ll.getmNewsItem3().setOnClickListener(
				new KeywordDeleteListener(keywordmap, ll));
		return ll;
	}

	final class KeywordDeleteListener implements View.OnClickListener {
		/**
		 * Each listener owns its handler, built with the listener, so the reply knows which row
		 * and map to remove.
		 */
		private Handler resultHandler = new TimelyBroadcastKeywordDeleteHandler(this);
		private Map<String, Object> itemData;
		NewsGatherItemView itemView;

		TimelyBroadcastActivity owner() {
			return TimelyBroadcastActivity.this;
		}

		Map<String, Object> data() {
			return itemData;
		}

		private KeywordDeleteListener(Map<String, Object> itemData,
				NewsGatherItemView itemView) {
			this.itemData = itemData;
			this.itemView = itemView;
		}

		// 用户点击列表的删除按钮
		@Override
		public void onClick(View view) {
			// keyword and keytype are sent exactly as the row's map holds them.
			final Map<String, String> params = new HashMap<String, String>();
			params.put("keyword",
					Tool.instance().getString(itemData.get("keyword")));
			params.put("keytype",
					Tool.instance().getString(itemData.get("keytype")));
			HttpRequestTask httpRequestTask = new HttpRequestTask(
					TimelyBroadcastActivity.this, ApiUrls.unsubscribeUrl, params, resultHandler);
			httpRequestTask.execute();
		}
	}

	/** Text of a failed answer, or null. */
	static String failureText(android.os.Message msg) {
		// Null is returned only when obj is not a Map, and then no toast is shown. A Map without
		// "description" gives the text "null".
		return msg.obj instanceof Map ? String.valueOf(((Map<?, ?>) msg.obj).get("description")) : null;
	}

	/** The list of the answer under key, or an empty list. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> listOf(android.os.Message msg, String key) {
		// The result is never null: a non-Map obj or a non-List value gives a new empty list. The
		// element types are not checked by the cast.
		Object value = msg.obj instanceof Map ? ((Map<?, ?>) msg.obj).get(key) : null;
		return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
	}

	/** Base of the screen's answer handlers: drops answers that arrive after the screen closed. */
	private abstract static class ScreenHandler extends Handler {
		/**
		 * The weak reference does not keep the activity alive while a request is pending. A reply
		 * that arrives after it was collected is dropped.
		 */
		private final java.lang.ref.WeakReference<TimelyBroadcastActivity> ref;

		ScreenHandler(TimelyBroadcastActivity activity) {
			// Replies are handled on the main looper, so the subclasses can touch views.
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public final void handleMessage(android.os.Message msg) {
			TimelyBroadcastActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// Any what other than SUCCESS counts as a failure.
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				String text = failureText(msg);
				if (text != null) {
					activity.showToast2(text);
				}
				onFailure(activity);
				return;
			}
			onSuccess(activity, msg);
		}

		abstract void onSuccess(TimelyBroadcastActivity activity, android.os.Message msg);

		void onFailure(TimelyBroadcastActivity activity) {
		}
	}

	/** A page of news flashes ("list"): page 1 replaces the rows, later pages add to them. */
	private static final class TimelyBroadcastRequestHandler extends ScreenHandler {
		TimelyBroadcastRequestHandler(TimelyBroadcastActivity activity) {
			super(activity);
		}

		@Override
		void onSuccess(TimelyBroadcastActivity activity, android.os.Message msg) {
			List<Map<String, Object>> rows = listOf(msg, "list");
			// Page 1 replaces the rows; any later page is appended.
			if (activity.page == 1) {
				activity.dataList.clear();
			}
			activity.dataList.addAll(rows);
			showBroadcasts(activity, activity.dataList);
			// A full page of 20 keeps the footer visible because more may exist. For example, 13
			// rows hide it.
			end(activity, rows.size() >= 20);
		}

		@Override
		void onFailure(TimelyBroadcastActivity activity) {
			// After a failed scroll load, page stays raised. With 20 rows and page 2,
			// OnScrollToEnd sees 20 < 40 and stops paging until a refresh resets page.
			end(activity, false);
		}

		private static void end(TimelyBroadcastActivity activity, boolean more) {
			// Both the pull refresh and the footer spinner end here, on success or failure.
			activity.listView.onRefreshComplete();
			activity.footerLoading.setVisibility(View.GONE);
			activity.footerView.setVisibility(more ? View.VISIBLE : View.GONE);
		}
	}

	/** The subscribed keywords ("list") and the mail/SMS setting ("settings"). */
	private static final class TimelyBroadcastListHandler extends ScreenHandler {
		TimelyBroadcastListHandler(TimelyBroadcastActivity activity) {
			super(activity);
		}

		@Override
		@SuppressWarnings("unchecked")
		void onSuccess(TimelyBroadcastActivity activity, android.os.Message msg) {
			activity.keywordList = listOf(msg, "list");
			// Unlike listOf, this cast requires msg.obj to be a Map on success.
			Object settings = ((Map<?, ?>) msg.obj).get("settings");
			activity.userSettings = settings instanceof Map ? (Map<String, Object>) settings : null;
			// The container is cleared here because showSubscriptions rebuilds rows only for a
			// non-empty list. Without this, an empty reply would leave the old rows.
			if (activity.keywordContainer != null) {
				activity.keywordContainer.removeAllViews();
			}
			showSubscriptions(activity, activity.keywordList);
		}
	}

	/** All subscriptions were removed: the list in the dialog empties. */
	private static final class TimelyBroadcastDeleteHandler extends ScreenHandler {
		TimelyBroadcastDeleteHandler(TimelyBroadcastActivity activity) {
			super(activity);
		}

		@Override
		void onSuccess(TimelyBroadcastActivity activity, android.os.Message msg) {
			// No MYSTOCK row remains, so the stock subscribe button is enabled again.
			if (activity.keywordList != null) {
				activity.keywordList.clear();
			}
			if (activity.keywordContainer != null) {
				activity.keywordContainer.removeAllViews();
			}
			activity.subscribeStockButton.setEnabled(true);
			activity.subscribeStockButton.setTextColor(activity.getResources().getColor(R.color.button));
		}
	}

	/** A keyword or "my stocks" was subscribed: the subscriptions are loaded again. */
	private static final class TimelyBroadcastSubscribeHandler extends ScreenHandler {
		TimelyBroadcastSubscribeHandler(TimelyBroadcastActivity activity) {
			super(activity);
		}

		@Override
		void onSuccess(TimelyBroadcastActivity activity, android.os.Message msg) {
			// Clearing the text fires the watcher, which disables the keyword button and hides the
			// cross. The keywords are then reloaded so the new subscription shows.
			if (activity.keywordEdit != null) {
				activity.keywordEdit.setText("");
			}
			new HttpRequestTask(activity, ApiUrls.keywords, null, activity.listHandler).execute();
		}
	}

	/** One keyword was unsubscribed: its row leaves the dialog. */
	private static final class TimelyBroadcastKeywordDeleteHandler extends Handler {
		private final KeywordDeleteListener listener;

		TimelyBroadcastKeywordDeleteHandler(KeywordDeleteListener listener) {
			super(android.os.Looper.getMainLooper());
			this.listener = listener;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// There is no weak reference here: the listener is an inner class holding the
			// activity, so owner is never null and only finishing is checked.
			TimelyBroadcastActivity activity = listener.owner();
			if (activity.isFinishing()) {
				return;
			}
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				String text = failureText(msg);
				if (text != null) {
					activity.showToast2(text);
				}
				return;
			}
			activity.keywordContainer.removeView(listener.itemView);
			if (activity.keywordList != null) {
				// remove(Object) drops the first entry equal to this row's map.
				activity.keywordList.remove(listener.data());
			}
			// If the removed row was "my stocks", its subscribe button can be used again.
			if ("MYSTOCK".equalsIgnoreCase(Tool.instance().getString(listener.data().get("keyword")))) {
				activity.subscribeStockButton.setEnabled(true);
				activity.subscribeStockButton.setTextColor(activity.getResources().getColor(R.color.button));
			}
		}
	}

	/** Pull-down and the first automatic refresh load page 1; the last row loads the next page. */
	private static final class TimelyBroadcastRefreshListener implements RefreshListView.OnRefreshListener {
		private final TimelyBroadcastActivity activity;

		TimelyBroadcastRefreshListener(TimelyBroadcastActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// Every refresh loads page 1 with the current keyword; requestBroadcasts adds mysub
			// and ifid.
			activity.requestBroadcasts(resetPage(activity), activity.searchKeyword);
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// This runs only when every page so far was full. For example, page 1 with 20 rows
			// gives 20 < 20, false, so page 2 loads; 13 more rows give 33 < 40, so paging stops.
			// While page 2 is in flight, 20 < 40 also blocks a second request.
			if (activity.dataList.size() < activity.page * 20) {
				return;
			}
			// page is raised before the request so the reply handler appends.
			activity.page++;
			activity.footerView.setVisibility(View.VISIBLE);
			activity.footerLoading.setVisibility(View.VISIBLE);
			activity.requestBroadcasts(activity.page, activity.searchKeyword);
		}
	}

	/** A keyword can be subscribed once something is typed; the clear cross shows with text. */
	private static final class TimelyBroadcastKeywordWatcher implements TextWatcher {
		private final TimelyBroadcastActivity activity;

		TimelyBroadcastKeywordWatcher(TimelyBroadcastActivity activity) {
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
			// Any text, even a single space, enables subscribing.
			boolean hasText = s.length() > 0;
			activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
			activity.subscribeKeywordButton.setEnabled(hasText);
			activity.subscribeKeywordButton.setTextColor(activity.getResources().getColor(hasText ? R.color.button : R.color.gray));
		}
	}

	/** "Clear" in the dialog removes all keyword subscriptions. */
	private static final class TimelyBroadcastClearClickListener implements View.OnClickListener {
		private final TimelyBroadcastActivity activity;

		TimelyBroadcastClearClickListener(TimelyBroadcastActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The request carries no parameters, and deleteHandler empties the dialog on success.
			new HttpRequestTask(activity, ApiUrls.DELETE_KEYWORD_URL, null, activity.deleteHandler).execute();
		}
	}

	/** The mail box turns the mail notice of the news flashes on or off. */
	private static final class TimelyBroadcastMailCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final TimelyBroadcastActivity activity;

		TimelyBroadcastMailCheckedListener(TimelyBroadcastActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// showSubscriptions clears emailAllowed before it sets the stored state: that change
			// sends nothing.
			if (!activity.emailAllowed) {
				allowEmail(activity);
				return;
			}
			// No handler is given, so the reply to the mail setting is not read.
			Map<String, String> params = new HashMap<String, String>();
			params.put("email", String.valueOf(isChecked));
			new HttpRequestTask(activity, ApiUrls.SUBSCRIBE_EMAIL, params, null).execute();
		}
	}
}
