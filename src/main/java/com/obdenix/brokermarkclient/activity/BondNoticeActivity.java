/*
 * Shows a paged list of bond notices and a popup for filters and keyword subscriptions. Every
 * request goes through HttpRequestTask with form parameters, and its answer comes back to its own
 * static handler on the main looper; AnswerHandler shows a toast on failure and passes success to
 * onAnswer. showNotices replaces the rows in keywordList when the page is 1 or less and appends
 * them otherwise, so currentPage must be right before each load. The popup is built on first open
 * and edits the shared filter state (searchKeyword, dayRange, onlyMySubscribe, filterLabel), which
 * loadPage and refreshFilterText read. It also adds and removes keywords and switches the e-mail
 * reminder through the SUBSCRIBE_* and DELETE_KEYWORD requests.
 */
package com.obdenix.brokermarkclient.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.KeywordListAdapter;
import com.obdenix.brokermarkclient.dao.Bond;
import com.obdenix.brokermarkclient.dao.NewsDetailInfo;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.KeyboardUtil;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BondNoticeActivity extends BaseActivity{
	private int dayOption;
	//底部布局
	LinearLayout footerLayout;
	//底部文字视图
	TextView footerText;
	//底部加载视图
	LinearLayout footerLoading;
	/**
	 * The "ifid" intent extra; every loadPage sends it, the popup search does not.
	 */
	private String infoId;
	//筛选时间文字框
	TextView dayFilterText;
	/**
	 * Top of the visible window frame, measured when the popup is first built; the popup is shown
	 * that far down and made that much shorter than the decor view.
	 */
	private int popupTopOffset;
	KeywordListAdapter keywordAdapter;
	List<Map<String, Object>> keywordList;
	/**
	 * "subscribe" map from the last keyword-list answer; refreshKeywordLayout reads its "email"
	 * and "sms" flags.
	 */
	Map<String,Object> subscribeInfo;
	private PopupWindow dayPopup;
	//标题头部
	private MainHeadView headView;
	//自定义列表头部
	private NewsGatherItemView headItemView;
	RefreshListView listView;
	private LinearLayout layout;
	//新闻详请
	NewsDetailInfo newsDetail;
	//筛选布局
	private PopupWindow searchPopup;
	
	EditText searchInput;
	//邮箱
	CheckBox mailCheckBox;
	//关键词列表布局
	LinearLayout keywordLayout;
   /**
    * Set to false when the server reports the reminder as on; after a toggle emailEnabled is the
    * inverse of the checkbox.
    */
   boolean emailEnabled = true;
	boolean smsEnabled = true;
	//筛选数据
	private boolean onlyMySubscribe = false;
	private Button showMyButton;
	private TextView conditionText;
	/**
	 * "" means no keyword filter; it is also the keyword sent when subscribing.
	 */
	String searchKeyword = "";
	private String filterLabel = "";
	/**
	 * A label from daysArr sent as "day"; "14" is the default and is left out of the condition
	 * text.
	 */
	String dayRange = "14";
	/**
	 * Each kind of request has its own handler, so its answer goes to the right place.
	 */
	Handler searchHandler = new SearchResultHandler(this);
	//更新列表的处理器
	private Handler listHandler = new ListResultHandler(this);
	private Handler subscribeHandler = new SubscribeResultHandler(this);
	Handler detailHandler = new DetailResultHandler(this);
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	//订阅按钮
	Button subscribeButton;
	
	List<Bond> bondList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headView = (MainHeadView) findViewById(R.id.id_headView);
		listView = (RefreshListView) findViewById(R.id.id_refreahScrollView);
		listView.setDividerHeight(0);
		layout = (LinearLayout) findViewById(R.id.id_layout);
		headItemView = (NewsGatherItemView) findViewById(R.id.id_itemView);
		conditionText = (TextView)findViewById(R.id.search_condition);

		// The extra defaults to 0 when it is absent.
		int isCenter = getIntent().getIntExtra("fromInfoDataCenter", 0);
		Log.i("zl", "isCenter="+isCenter);
		infoId = getIntent().getStringExtra("ifid");
		// A keyword passed in the intent filters the first load and shows in the condition text;
		// conditionText must already be found, as it is above.
		if(getIntent().getStringExtra("keyword") != null){
			searchKeyword = getIntent().getStringExtra("keyword");
			refreshFilterText();
			Log.i("zl", "mmSearchTitle="+searchKeyword);
		}
		if(isCenter != 1){
			searchKeyword.equals("");
		}
		
		// Hidden until a full page of 20 notices arrives.
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footerLayout.setTag("footer");
		footerText = (TextView) footerLayout.findViewById(R.id.tv_msg);
		footerLoading = (LinearLayout) footerLayout.findViewById(R.id.loading);
		footerLayout.setVisibility(8);
		listView.addFooterView(footerLayout);

		getIntent().getBooleanExtra(HomeFragmentActivity.class.getName(), false);
	
		headView.setTitleText(getResources().getString(R.string.bondNotice));
		
		headItemView.getmNewsItem1().setGravity(Gravity.CENTER);
		headItemView.getmNewsItem3().setText(getResources().getString(R.string.noticeDate));
		headView.getTvStatistics().setText(getResources().getString(R.string._screenSubscribe));
		headView.getTvStatistics().setVisibility(View.VISIBLE);
		headView.getTvStatistics().setOnClickListener(this);
		
		bondList = new ArrayList<Bond>();
		// The adapter is set before the first loadPage so the answer has a list to fill.
		initBaseViews();
		
		// currentPage is still 1, so the answer replaces the list.
		this.loadPage(1);
		
		
		AnalyticsManager.getInstance().trackEvent(getApplicationContext(), 36);
		
		listView.setOnRefreshListener(new BondNoticeRefreshListener(this));
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The popup is built only once, so later opens keep the typed text and filter state.
		case R.id.complateT:// 筛选
			View superView = (View) getWindow().getDecorView();
			getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

			if (searchPopup == null) {
				LayoutInflater inflater = LayoutInflater.from(BondNoticeActivity.this);
				View inflate = null;
				inflate = inflater.inflate(R.layout.bond_list_search_dialog,
						null, false);
				searchPopup = Tool.instance().getPopupWindow(inflate,
						BondNoticeActivity.this);
				searchPopup.setAnimationStyle(R.style.dialogAnimationLR);
				searchPopup.setOutsideTouchable(true);
				Rect frame = new Rect();
				getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				// The popup fills the rest of the screen: a decor height of 1920 with a frame top
				// of 72 gives height 1848, shown at y 72.
				popupTopOffset = frame.top;
				searchPopup.setHeight(superView.getMeasuredHeight()
						- popupTopOffset);
				MainHeadView headView = (MainHeadView) inflate
						.findViewById(R.id.id_dialogHeadView);
				dayFilterText = (TextView) inflate
						.findViewById(R.id.checkDays);
				searchInput = (EditText) inflate
						.findViewById(R.id.id_dialogTitle);
				Button btnSelect = (Button) inflate
						.findViewById(R.id.id_select);
				showMyButton = (Button) inflate
						.findViewById(R.id.id_show_my_subscibe);
				subscribeButton = (Button) inflate
						.findViewById(R.id.id_subcribeKeyWord);
				mailCheckBox = (CheckBox) inflate
						.findViewById(R.id.id_mailBox);
				keywordLayout = (LinearLayout) inflate
						.findViewById(R.id.id_dialogLayout);
				btnSelect.setOnClickListener(this);
				dayFilterText.setOnClickListener(this);
				showMyButton.setOnClickListener(this);
				subscribeButton.setOnClickListener(this);
				searchInput.addTextChangedListener(searchWatcher);
				headView.getTvStatistics().setVisibility(View.VISIBLE);
				headView.getTvStatistics().setText(R.string.clear);
				headView.getButton().setText(R.string.cancel);
				headView.getButton().setTextSize(14);
				headView.getButton().setOnClickListener(this);
				headView.setTitleText(getString(R.string._screenSubscribe));
				// "Clear" resets the filter state; the checkbox sends the e-mail reminder setting.
				headView.getTvStatistics().setOnClickListener(new ClearSubscribeListener(this));
				mailCheckBox.setOnCheckedChangeListener(new MailCheckListener(this));
				headView.getTvStatistics().setVisibility(View.VISIBLE);
				headView.getTvStatistics().setText(R.string.clear);
				headView.getButton().setText(R.string.cancel);
				headView.getButton().setTextSize(14);
				headView.getButton().setOnClickListener(this);
				headView.setTitleText(getString(R.string._screenSubscribe));
				// Keywords and reminder flags are first loaded here; after that
				// SubscribeResultHandler reloads them.
				loadSubscriptions();

			}
			searchPopup.showAtLocation(superView, Gravity.TOP, 0,
					popupTopOffset);
			break;

		// The popup's cancel button closes it and hides the keyboard.
		case R.id.button:
			if (searchPopup != null) {
				if (searchPopup.isShowing()) {
					searchPopup.dismiss();
				}
			}
			KeyboardUtil.getInstance();
			KeyboardUtil.hideSoftInput(BondNoticeActivity.this, searchInput);
			break;
		case R.id.id_subcribeKeyWord:// 添加订阅关键词
			// Also replaces the current search keyword with the input; blank input sends nothing.
			searchKeyword = searchInput.getText().toString().trim();
			if (!searchKeyword.equals("")) {
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("keyword", searchKeyword);
				new HttpRequestTask(BondNoticeActivity.this,
						ApiUrls.SUBSCRIBE_KEYWORD_URL, params2, subscribeHandler)
						.execute(new String[0]);
			}

			break;
		// Searches from page 1 through searchHandler, which sets currentPage to 1 so the answer
		// replaces the list.
		case R.id.id_select:
			CacheHelper.getInstance();
			CacheHelper.cacheInput(searchInput);
			searchKeyword = searchInput.getText().toString().trim();
			if (searchPopup != null) {
				if (searchPopup.isShowing()) {
					searchPopup.dismiss();
				}
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("page", "1");
			params.put("pageSize", "20");
			// Adding a boolean to "" gives "true" or "false".
			params.put("mysub", onlyMySubscribe + "");
			params.put("search", searchKeyword);
			params.put("day", dayRange);
			new HttpRequestTask(BondNoticeActivity.this,
					ApiUrls.BOND_NOTICE_URL, params, searchHandler).execute(new String[0]);
			// The condition text changes at once, before the answer arrives.
			refreshFilterText();
			break;
		case R.id.id_outsideView:
			// A tap outside the day options closes the day popup.
			if (dayPopup != null && dayPopup.isShowing()) {
				dayPopup.dismiss();
				return;
			}
			break;
		case R.id.checkDays:// 筛选时间
			// The day popup is built once; a choice only sets dayRange and its label, and the list
			// reloads on the next search or refresh.
			dayOption = 1;
			View superView1 = (View) getWindow().getDecorView();

			if (dayPopup == null) {
				LayoutInflater inflater = LayoutInflater
						.from(BondNoticeActivity.this);
				View inflate = null;
				inflate = inflater.inflate(R.layout.text_popupwindow_view,
						null, false);
				dayPopup = Tool.instance().getPopupWindow(inflate,
						BondNoticeActivity.this);
				dayPopup.setAnimationStyle(R.style.dialogAnimationLR);
				dayPopup.setOutsideTouchable(true);
				addDayOptions(inflate);
			}
			dayPopup.showAtLocation(superView1, Gravity.CENTER, 0, 0);
			break;
		case R.id.id_show_my_subscibe:
			searchKeyword = searchInput.getText().toString().trim();
			// updateShowMyButton runs before the flag flips, so it styles the button for the new
			// state: switching on shows the cancel style.
			if (!onlyMySubscribe) {
				updateShowMyButton();
				onlyMySubscribe = true;
				filterLabel = "我订阅的所有快讯";
			} else {
				updateShowMyButton();
				onlyMySubscribe = false;
				filterLabel = "";

			}
			if (searchPopup != null) {
				if (searchPopup.isShowing()) {
					searchPopup.dismiss();
				}
			}
			refreshFilterText();
			// The list reloads with the new "mysub" value through listHandler.
			loadPage(1);
			KeyboardUtil.getInstance(); 
			KeyboardUtil.hideSoftInput(this, searchInput);
			if (dayPopup != null && dayPopup.isShowing()) {
				dayPopup.dismiss();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected final int getLayoutResId() {
		return R.layout.layout_bond_notice_view;
	}

	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void initData() {
		
	}

	//请求指定页的数据
			final void loadPage(int pageNum) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("page", String.valueOf(pageNum));
				params.put("pageSize", "20");
				params.put("mysub", onlyMySubscribe + "");
				params.put("search", searchKeyword);
				params.put("ifid", infoId);
				params.put("day", dayRange);
				new HttpRequestTask(BondNoticeActivity.this,
						ApiUrls.BOND_NOTICE_URL, params, listHandler)
						.execute(new String[0]);
				Log.i("zl", "url"+ApiUrls.BOND_NOTICE_URL);
			}
			
			/**
			 * Styles the button from the flag as it is before the toggle: false gives the cancel
			 * style and text.
			 */
			private void updateShowMyButton() {
				if (!onlyMySubscribe) {
					showMyButton
							.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
					showMyButton.setText(getResources().getString(
							R.string.cancelonlyShowMySubscribeNews));
					showMyButton.setTextColor(getResources().getColor(
							R.color.text_normal));
				} else {
					showMyButton
							.setBackgroundResource(R.drawable.btn_show_my_subscibe);
					showMyButton.setText(getResources().getString(
							R.string.onlyShowMySubscribeNews));
					showMyButton.setTextColor(getResources().getColor(
							R.color.black));
				}
			}

	/**
	 * Example: no label, keyword "bank" and dayRange "30" give "当前查询条件    关键词:bank  时间:30天内"; with
	 * no conditions at all the text is hidden.
	 */
	private void refreshFilterText() {
		StringBuffer conditions = new StringBuffer();
		if (!filterLabel.equals("")) {
			conditions.append(filterLabel);
		}
		if (!searchKeyword.equals("")) {
			conditions.append("  关键词:" + searchKeyword);
		}
		// The default of 14 days is not shown.
		if (!dayRange.equals("") && !dayRange.equals("14")) {
			conditions.append("  时间:" + dayRange + "天内");
		}
		if (conditions.toString().equals("")) {
			conditionText.setVisibility(View.GONE);
			return;
		}
		conditionText.setText("当前查询条件  " + conditions.toString());
		conditionText.setVisibility(View.VISIBLE);
	}
	
	//创建关键词条目视图
	private View createKeywordView(Map<String, Object> item) {
		NewsGatherItemView itemView = new NewsGatherItemView(this);
		itemView.getmLayout().setPadding(
				0,
				getResources().getDimensionPixelOffset(
						R.dimen.font10),
				0,
				getResources().getDimensionPixelOffset(
						R.dimen.font10));
		// Only items whose keytype is "KEYWORD" (any case) get a title; others show a blank title
		// with the delete link.
		if (Tool.instance().getString(item.get("keytype"))
				.equalsIgnoreCase("KEYWORD"))
			itemView.getmNewsItem1().setText(
					Tool.instance().getString(item.get("keyword")));
		itemView.getmNewsItem3().setText(
				R.string.deleteLine);
		itemView.getmNewsItem1().setTextColor(Color.BLACK);
		itemView.getmNewsItem3().setTextColor(Color.GRAY);
		itemView.getmNewsItem3().setGravity(Gravity.RIGHT);
		itemView.getmNewsItem3().setPadding(0, 0,
				getResources().getDimensionPixelOffset(R.dimen.font10), 0);
		itemView.getmNewsItem3().setOnClickListener(
				new KeywordDeleteListener(item, itemView));
		return itemView;
	}

	//刷新关键词列表及提醒设置
	final void refreshKeywordLayout(List list) {
		// A null or empty list leaves the rows already shown.
		if (keywordLayout != null && list != null && list.size() > 0) {
			keywordLayout.removeAllViews();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Map item = (Map) list.get(i);
				keywordLayout.addView(createKeywordView(item));
			}
		}
		if (subscribeInfo != null) {
			// The listener is taken off while the box is checked, so showing the saved state sends
			// no new e-mail request.
			if (Tool.instance().getBoolean(Tool.instance().getString(subscribeInfo.get("email")))) {
				emailEnabled = false;
				mailCheckBox.setOnCheckedChangeListener(null);
				mailCheckBox.setChecked(true);
				mailCheckBox.setOnCheckedChangeListener(new MailCheckListener(this));
			}
			if (Tool.instance().getBoolean(Tool.instance().getString(subscribeInfo.get("sms")))) {
				// The sms flag is only recorded.
				smsEnabled = false;
			}
		}
	}
	
	/**
	 * Inner class so it can use the activity; its handler removes this row once the delete
	 * succeeds.
	 */
	final class KeywordDeleteListener implements View.OnClickListener {
		private Handler resultHandler = new DeleteResultHandler(this);
		private Map<String, Object> keywordMap;
		NewsGatherItemView keywordItemView;

		private KeywordDeleteListener(Map<String, Object> item,
				NewsGatherItemView itemView) {
			this.keywordMap = item;
			this.keywordItemView = itemView;
		}

		@Override
		public final void onClick(View v) {
			Map<String, String> params = new HashMap<String, String>();
			// The keyword goes to the server under the name "stkcode".
			params.put("stkcode",
					Tool.instance().getString(keywordMap.get("keyword")));

			new HttpRequestTask(BondNoticeActivity.this,
					ApiUrls.DELETE_KEYWORD_URL, params, resultHandler)
					.execute(new String[0]);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds one row per entry in daysArr, each with a listener that keeps its label.
	 */
	private void addDayOptions(View inflate) {
		View outsideView = inflate.findViewById(R.id.id_outsideView);
		LinearLayout dayLayout = (LinearLayout) inflate
				.findViewById(R.id.id_dialogLayout);
		outsideView.setOnClickListener(this);
		String[] days = getResources().getStringArray(R.array.daysArr);
		if (days != null && days.length > 0) {
			for (int i = 0; i < days.length; i++) {
				NewsGatherItemView itemView = new NewsGatherItemView(this);
				itemView.getmLayout().setPadding(
						0,
						getResources().getDimensionPixelOffset(
								R.dimen.font10),
						0,
						getResources().getDimensionPixelOffset(
								R.dimen.font10));
				itemView.getmNewsItem1().setText(days[i]);
				itemView.getmNewsItem3().setVisibility(View.GONE);
				itemView.setOnClickListener(new DayOptionListener(days[i], i));
				dayLayout.addView(itemView);
			}
		}
	}
	
	private final class DayOptionListener implements android.view.View.OnClickListener {
		private String dayLabel;
		private int dayIndex;

		private DayOptionListener(String label, int dayIndex) {
			this.dayLabel = label;
			this.dayIndex = dayIndex;
		}

		@Override
		public final void onClick(View v) {
			BondNoticeActivity.this.dayFilterText.setText(dayLabel);
			// The label text itself becomes the "day" value sent.
			BondNoticeActivity.this.dayRange = dayLabel;
			if (BondNoticeActivity.this.dayPopup != null) {
				if (BondNoticeActivity.this.dayPopup.isShowing())
					BondNoticeActivity.this.dayPopup.dismiss();
			}
		}
	}

	/** Page of the notices shown last. */
	int currentPage = 1;

	/** The notices list; a tap opens the notice. */
	private void initBaseViews() {
		keywordList = new ArrayList<Map<String, Object>>();
		keywordAdapter = new KeywordListAdapter(this, keywordList);
		listView.setAdapter(keywordAdapter);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// Header rows come before the data, so with one header position 3 is row 2; taps
				// on the header or footer fall outside and are ignored.
				int row = position - listView.getHeaderViewsCount();
				if (row < 0 || row >= keywordList.size()) {
					return;
				}
				Map<String, Object> notice = keywordList.get(row);
				android.content.Intent intent = new android.content.Intent(BondNoticeActivity.this, NewsGatherActivity.class);
				intent.putExtra("URL", Tool.instance().getString(notice.get("url")));
				intent.putExtra("TITLE", Tool.instance().getString(notice.get("title")));
				startActivity(intent);
			}
		});
	}

	/** Asks for the saved keywords and reminder flags (once the filter popup is built). */
	final void loadSubscriptions() {
		// Empty parameters; the answer goes to DetailResultHandler.
		new HttpRequestTask(this, ApiUrls.SUBSCRIBE_LIST, new HashMap<String, String>(), false, detailHandler)
				.execute(new String[0]);
	}

	/** A page of notices: page 1 replaces the list, later pages append. */
	@SuppressWarnings("unchecked")
	final void showNotices(Object answer) {
		// The pull indicator and spinner stop whatever the answer holds.
		listView.onRefreshComplete();
		footerLoading.setVisibility(View.GONE);
		List<Map<String, Object>> rows = null;
		if (answer instanceof Map) {
			// Rows are looked for under "notices" first, then "list".
			Object list = ((Map<String, Object>) answer).get("notices");
			if (list == null) {
				list = ((Map<String, Object>) answer).get("list");
			}
			if (list instanceof List) {
				rows = (List<Map<String, Object>>) list;
			}
			Object page = ((Map<String, Object>) answer).get("page");
			// The page is read as text through getFloat and then cast, so "2" becomes 2 and the
			// rows are appended; without "page" currentPage stays as it is.
			currentPage = page == null ? currentPage : (int) Tool.instance().getFloat(Tool.instance().getString(page));
		}
		// A page of 1 or less replaces the list; an answer that is not a Map then leaves it empty.
		if (currentPage <= 1) {
			keywordList.clear();
		}
		if (rows != null) {
			keywordList.addAll(rows);
		}
		keywordAdapter.notifyDataSetChanged();
		// 20 rows show the footer so scrolling loads more; 19 hide it, and OnScrollToEnd then
		// stops.
		boolean more = rows != null && rows.size() >= 20;
		footerLayout.setVisibility(more ? View.VISIBLE : View.GONE);
		footerText.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	/** Base of the screen's answer handlers: SUCCESS answers go to onAnswer, failures are shown. */
	private abstract static class AnswerHandler extends Handler {
		/**
		 * Weak, so waiting answers do not keep a closed screen alive.
		 */
		private final java.lang.ref.WeakReference<BondNoticeActivity> ref;

		AnswerHandler(BondNoticeActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			BondNoticeActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// Failure: the pull indicator stops, the subclass rolls back, and a Map answer's
			// "description" is shown as a toast.
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				activity.listView.onRefreshComplete();
				onFailure(activity);
				if (msg.obj instanceof Map) {
					activity.showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
				}
				return;
			}
			onAnswer(activity, msg.obj);
		}

		abstract void onAnswer(BondNoticeActivity activity, Object answer);

		void onFailure(BondNoticeActivity activity) {
		}
	}

	/** Notices found for a search: shown from page 1. */
	private static final class SearchResultHandler extends AnswerHandler {
		SearchResultHandler(BondNoticeActivity activity) {
			super(activity);
		}

		@Override
		void onAnswer(BondNoticeActivity activity, Object answer) {
			// A search answer is always page 1, so it replaces the list.
			activity.currentPage = 1;
			activity.showNotices(answer);
		}
	}

	/** A page of notices. */
	private static final class ListResultHandler extends AnswerHandler {
		ListResultHandler(BondNoticeActivity activity) {
			super(activity);
		}

		@Override
		void onAnswer(BondNoticeActivity activity, Object answer) {
			activity.showNotices(answer);
		}

		@Override
		void onFailure(BondNoticeActivity activity) {
			// Rolls back only a load-more in progress: if page 3 fails, currentPage goes back to
			// 2, so the next scroll asks for page 3 again.
			if (activity.footerLoading.getVisibility() == View.VISIBLE && activity.currentPage > 1) {
				activity.footerLoading.setVisibility(View.GONE);
				activity.currentPage--;
			}
		}
	}

	/** A subscription change went through: the keywords are reloaded. */
	private static final class SubscribeResultHandler extends AnswerHandler {
		SubscribeResultHandler(BondNoticeActivity activity) {
			super(activity);
		}

		@Override
		void onAnswer(BondNoticeActivity activity, Object answer) {
			// MailCheckListener also uses this handler, so an e-mail toggle shows the same toast
			// and reloads the keywords too.
			activity.showToast2("订阅成功");
			activity.loadSubscriptions();
		}
	}

	/** The saved keywords ("keywords") and reminder flags ("subscribe": email, sms). */
	private static final class DetailResultHandler extends AnswerHandler {
		DetailResultHandler(BondNoticeActivity activity) {
			super(activity);
		}

		@Override
		@SuppressWarnings("unchecked")
		void onAnswer(BondNoticeActivity activity, Object answer) {
			// The answer is parsed from its text; if nothing parses, nothing changes.
			Map<String, Object> result = com.obdenix.brokermarkclient.util.JsonConvertor.getMap(String.valueOf(answer));
			if (result == null) {
				return;
			}
			Object info = result.get("subscribe");
			activity.subscribeInfo = info instanceof Map ? (Map<String, Object>) info : null;
			Object keywords = result.get("keywords");
			// Keywords that are not a List leave the rows as they are, but the reminder flags are
			// still applied.
			activity.refreshKeywordLayout(keywords instanceof List ? (List) keywords : null);
		}
	}

	/** One keyword removed: its row goes. */
	private static final class DeleteResultHandler extends Handler {
		/**
		 * Unlike AnswerHandler, this shows nothing on failure.
		 */
		private final KeywordDeleteListener listener;

		DeleteResultHandler(KeywordDeleteListener listener) {
			super(android.os.Looper.getMainLooper());
			this.listener = listener;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				return;
			}
			// The row is removed from whatever parent holds it.
			android.view.ViewParent parent = listener.keywordItemView.getParent();
			if (parent instanceof android.view.ViewGroup) {
				((android.view.ViewGroup) parent).removeView(listener.keywordItemView);
			}
		}
	}

	/** Typing a keyword: the subscribe button works only with text. */
	private static final class SearchTextWatcher implements TextWatcher {
		private final BondNoticeActivity activity;

		SearchTextWatcher(BondNoticeActivity activity) {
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
			if (activity.subscribeButton != null) {
				// The subscribe button is enabled only while the input holds text other than
				// spaces.
				activity.subscribeButton.setEnabled(s.toString().trim().length() > 0);
			}
		}
	}

	/** Pull-down reloads page 1; the last row loads the next page. */
	private static final class BondNoticeRefreshListener implements RefreshListView.OnRefreshListener {
		private final BondNoticeActivity activity;

		BondNoticeRefreshListener(BondNoticeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// currentPage is reset first, so the answer replaces the list even without a "page"
			// value.
			activity.currentPage = 1;
			activity.loadPage(1);
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// The footer is shown only after a full page, so it serves as the flag for more rows;
			// for example, currentPage goes from 1 to 2 and page 2 is loaded.
			if (activity.footerLayout.getVisibility() != View.VISIBLE) {
				return;
			}
			activity.footerLoading.setVisibility(View.VISIBLE);
			activity.currentPage++;
			activity.loadPage(activity.currentPage);
		}
	}

	/** "Clear" in the filter popup: back to the default filters. */
	private static final class ClearSubscribeListener implements View.OnClickListener {
		private final BondNoticeActivity activity;

		ClearSubscribeListener(BondNoticeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only the filter state and its text are reset; the list reloads on the next search or
			// refresh.
			activity.searchInput.setText("");
			activity.searchKeyword = "";
			activity.dayRange = "14";
			if (activity.onlyMySubscribe) {
				// Called before the flip so the button takes the style for the new state.
				activity.updateShowMyButton();
				activity.onlyMySubscribe = false;
			}
			activity.filterLabel = "";
			activity.refreshFilterText();
		}
	}

	/** The e-mail reminder switched on or off. */
	private static final class MailCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final BondNoticeActivity activity;

		MailCheckListener(BondNoticeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// The new state is sent as "true" or "false", and the answer goes to subscribeHandler.
			activity.emailEnabled = !isChecked;
			Map<String, String> params = new HashMap<String, String>();
			params.put("email", String.valueOf(isChecked));
			new HttpRequestTask(activity, ApiUrls.SUBSCRIBE_EMAIL, params, false, activity.subscribeHandler)
					.execute(new String[0]);
		}
	}
}
