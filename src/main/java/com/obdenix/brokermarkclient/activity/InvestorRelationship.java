/*
 * Shows a paged list of investor-relations reports from the server, plus a popup sheet for
 * filters, subscriptions, an e-mail reminder and statistics forms. A pull-down or the first auto
 * refresh calls loadPage, whose SubscribeDataTask posts the answer to ResultHandler2, and
 * showReports then replaces or extends reportList. A search from the sheet goes through
 * HttpRequestTask to SearchResultHandler2 and stores its filters in searchParams, so later pages
 * keep them until the next pull-down. pageNumber, pageCount, loading and needRefresh are shared by
 * the scroll listener, the task and the handlers. The sheet's views exist only after
 * showStatisticsDialog first builds it, and every sheet button depends on them.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportAdapter;
import com.obdenix.brokermarkclient.adapter.StatisticsFormAdapter;
import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.KeyboardUtil;
import com.obdenix.brokermarkclient.widget.DateTimeSelectorDialogBuilder;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.NewsGatherItemView;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投资者关系
 */
public class InvestorRelationship
		extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity
		implements DateTimeSelectorDialogBuilder.OnSaveListener {

	/**
	 * SHOW_FORM and HIDE_FORM choose the sheet's pane in showStatisticsDialog. They share values
	 * with the date constants below, but the two pairs are only ever compared in separate places.
	 */
	private static final int SHOW_FORM = 1;//展示统计表
	private static final int HIDE_FORM = 0;//隐藏统计表
	private static final int DATE_SELECT = 1;//选择开始日期
	private static final int DATE_END = 2;//选择结束日期
	/**
	 * Built on the first tap of the organization-count field, reused after that, and dismissed in
	 * onDestroy.
	 */
	private PopupWindow organizationPopup;
	/**
	 * 顶部布局
	 */
	private MainHeadView headView;
	private TextView searchConditionText;
	/**
	 * Set just before the shared date dialog opens, so onSaveSelectedDate knows whether to fill
	 * the start or the end field.
	 */
	private int dateSelectType;
	private LinearLayout statisticsAllLayout;
	/**
	 * Made visible by showReports whenever the whole list is empty, not just the last page.
	 */
	LinearLayout noResultLayout;
	/**
	 * 正常数据的listview布局和adapter
	 */
	RefreshListView refreshListView;
	ReportAdapter reportAdapter;
	LinearLayout loadingLayout;
	TextView footerMsgText;
	LinearLayout footerLayout;
	/**
	 * The same list instance backs reportAdapter for the whole life of the screen. showReports
	 * clears and appends in place and then calls notifyDataSetChanged.
	 */
	List<Reports> reportList;
	/**
	 * Items parsed from the last answer. It is an empty list, never null, when the answer had no
	 * "reports" or could not be parsed.
	 */
	List<Reports> parsedReports;
	/**
	 * Size of the last page received. A value of 20 or more means another page may exist, and both
	 * the footer and OnScrollToEnd check this.
	 */
	int pageCount;
	/**
	 * 统计PopupWindow显示的页面设置
	 */
	TextView startDateText;
	TextView endDateText;
	TextView organizationNumText;
	private Button showMySubscribeButton;
	EditText stocksEdit;
	Button subscribeStockButton;
	Button subscribeUnitButton;
	private TextView formSelectText;
	private ListView formListView;
	LinearLayout statisticsLayout;
	LinearLayout searchLayout;
	CheckBox mailCheckBox;
	LinearLayout dialogLayout;
	/**
	 * 统计popupwindow的顶部布局
	 */
	MainHeadView dialogHeadView;
	/**
	 * Top of the visible display frame, measured once when the sheet is built. It is used as the
	 * popup's y offset and subtracted from its height.
	 */
	private int popupTopOffset;
	/**
	 * Read from the intent's "ifid" extra and sent with every page request in requestData.
	 */
	private String ifId;//进入此页面时传入的参数
	String queryType;
	String queryValue;
	/**
	 * One dialog serves both date fields. It is created on the first tap of either field.
	 */
	private DateTimeSelectorDialogBuilder dateSelectorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		headView = findViewById(R.id.headView);
		refreshListView = findViewById(R.id.refreshListView);
		searchConditionText = findViewById(R.id.search_condition);
		statisticsAllLayout = findViewById(R.id.statisticsAllLayout);
		noResultLayout = findViewById(R.id.main_noresult);
		getIntent().getIntExtra("fromInfoDataCenter", 0);
		// Any missing extra leaves ifId null, and it is put into the request map as it is.
		ifId = getIntent().getStringExtra("ifid");
		headView.setTitleText(getResources().getString(R.string.businessRelationActivity));
		headView.setShowTvStatistics(View.VISIBLE);
		headView.getTvStatistics().setText(getResources().getString(R.string._screenSubscribe));
		headView.getTvStatistics().setOnClickListener(this);
		headView.getClose().setOnClickListener(this);
		headView.getClose().setVisibility(View.VISIBLE);
		headView.getClose().setText(R.string.statistics);
		/**
		 * 隐藏顶部图标
		 */
		headView.setHiddenIcon(View.GONE);
		/**
		 * footer就是加载更多那个条目
		 */
		footerLayout =
				(LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_footer, null);
		footerLayout.setTag("footer");
		footerMsgText = footerLayout.findViewById(R.id.tv_msg);
		loadingLayout = footerLayout.findViewById(R.id.loading);
		// The footer is added before setAdapter, which ListView required before API 19.
		refreshListView.addFooterView(footerLayout);
		// The footer stays hidden until showReports receives a page of 20 or more items.
		footerLayout.setVisibility(View.GONE);
		noResultLayout.setVisibility(View.GONE);
		reportList = new ArrayList<Reports>();
		// dataHandler is a field initializer, so it is already set when the adapter is given it
		// here.
		reportAdapter = new ReportAdapter(InvestorRelationship.this, reportList, dataHandler);
		refreshListView.setAdapter(reportAdapter);
		/**
		 * 正常的刷新列表数据请求是在刷新listview，也就是下拉刷新时的回调方法
		 */
		refreshListView.setOnRefreshListener(new RefreshListener2(this));
		// Starts the first load. RefreshListener2 handles onAutoRefresh exactly like a pull-down,
		// which asks for page 1 without filters.
		refreshListView.autoRefresh();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Both popups are dismissed before the window goes away, so no popup window outlives the
		// activity.
		if (dialogPopup != null && dialogPopup.isShowing())
		{
			dialogPopup.dismiss();
		}
		if (organizationPopup != null && organizationPopup.isShowing())
		{
			organizationPopup.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Last page requested. OnScrollToEnd raises it before the request, and ResultHandler2 lowers
	 * it again if the request fails.
	 */
	int pageNumber = 1;
	/**
	 * True while a page request is running, so a second scroll-to-end does nothing. It is cleared
	 * in onPostExecute on success and in ResultHandler2 on failure.
	 */
	boolean loading = false;
	/**
	 * True for page 1, so showReports replaces the list; false for later pages, so they are
	 * appended.
	 */
	boolean needRefresh = true;
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new ResultHandler2(this);

	/**
	 * Fetches one page off the main thread. params[0] is the page number as a string.
	 */
	private final class SubscribeDataTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object[] params)
		{
			String data = null;
			// The cast works because loadPage passes a real String[] as the varargs array of the
			// raw execute call.
			data = requestData((String[]) params);
			return data;
		}

		private String requestData(String... params)
		{
			String data = null;
			try
			{
				Map<String, String> mapParams = new HashMap<String, String>();
				// After a search, later pages carry its filters.
				if (searchParams != null)
				{
					mapParams.putAll(searchParams);
				}
				// These puts come after putAll, so the page number replaces the search's own
				// "page" value of "1". For example, scrolling after a search sends page 2 together
				// with the same start, end and stocks filters.
				mapParams.put("page", params[0]);
				mapParams.put("ifid", ifId);
				mapParams.put("pagesize", "20");
				data = ApiUrls.request(InvestorRelationship.this, ApiUrls.INVESTOR_RELATIONS,
						mapParams);
			} catch (Exception e)
			{
				// Any failure leaves data null, which onPostExecute reports to the handler as
				// -200.
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(Object o)
		{
			String data = (String) o;
			super.onPostExecute(data);
			// Recorded for every finished request, whether or not data came back.
			AnalyticsManager.getInstance().record(InvestorRelationship.this.getApplicationContext(), 32);
			/**
			 * 获取数据
			 */
			if (data != null)
			{
				// On success the refresh indicator, the footer and the loading flag are reset
				// here. Rendering comes later, when dataHandler handles the queued message.
				refreshListView.onRefreshComplete();
				footerMsgText.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				/**
				 * loading是防重复刷新
				 */
				loading = false;
				Message msg = new Message();
				msg.obj = data;
				msg.what = 200;
				dataHandler.sendMessage(msg);
			} else
			{
				// On failure the handler rolls back the page number and clears loading.
				dataHandler.sendEmptyMessage(-200);
			}
		}
	}

	/**
	 * 请求指定页的数据
	 */
	void loadPage(String page)
	{
		// A new task is made for each page because an AsyncTask instance can run only once.
		new SubscribeDataTask().execute(new String[]{page});
	}

	@SuppressLint("HandlerLeak")
	private Handler subscribeHandler = new SubscribeResultHandler2(this);

	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new SearchResultHandler2(this);

	Handler settingsHandler = new SettingsResultHandler(this);
	Handler notifyHandler = new NotifyResultHandler(this);

	/**
	 * Reminder flags from the subscription-list answer. While this is null, ResultHandler2 asks
	 * for the settings again after every page.
	 */
	Map<String, Object> subscribeSettings;
	/**
	 * Set to false just before the code checks mailCheckBox itself, so MailCheckListener2 skips
	 * that change instead of sending it to the server.
	 */
	boolean mailCheckByUser = true;
	boolean smsCheckByUser = true;
	/**
	 * Sent by search as "mysub" with the text "true" or "false".
	 */
	private boolean onlyMySubscribe = false;
	/**
	 * 以下是筛选内容
	 */
	String startDate = "";
	String endDate = "";
	String stockCode = "";
	String brokerName = "";
	/**
	 * 0 means no count filter. Otherwise MeetingTypeClickListener sets it to the chosen index plus
	 * 4.
	 */
	int organizationCount;
	/** The filters of the last search, sent again with its later pages; a refresh drops them. */
	Map<String, String> searchParams;

	/**
	 * Handles the header buttons and every sheet control that was registered with this activity.
	 * R.id.close opens the sheet on the forms pane, and R.id.complateT opens it on the search
	 * pane.
	 */
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			case R.id.complateT: {
				showStatisticsDialog(HIDE_FORM);
				break;
			}
			case R.id.close: {
				showStatisticsDialog(SHOW_FORM);
				break;
			}
			// Both date fields share one dialog. Only dateSelectType changes, so the chosen date
			// lands in the right field.
			case R.id.id_dialogStartDate: {
				dateSelectType = DATE_SELECT;
				if (dateSelectorDialog == null)
				{
					dateSelectorDialog = DateTimeSelectorDialogBuilder.getInstance(this);
					dateSelectorDialog.setOnSaveListener(this);
				}
				dateSelectorDialog.show();
				break;
			}
			case R.id.id_dialogEndDate: {
				dateSelectType = DATE_END;
				if (dateSelectorDialog == null)
				{
					dateSelectorDialog = DateTimeSelectorDialogBuilder.getInstance(this);
					dateSelectorDialog.setOnSaveListener(this);
				}
				dateSelectorDialog.show();
				break;
			}
			// The count choices are added once, when the popup is first built. Later taps only
			// show it again.
			case R.id.id_dialogOrganizationNum: {
				View rootView = getWindow().getDecorView();
				if (organizationPopup == null)
				{
					View contentView = LayoutInflater.from(this).inflate(R.layout.text_popupwindow_view, null, false);
					organizationPopup = Tool.instance().getPopupWindow(contentView, this);
					organizationPopup.setAnimationStyle(0);
					organizationPopup.setOutsideTouchable(true);
					initOrganizationPopup(contentView);
				}
				organizationPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				break;
			}
			case R.id.id_show_my_subscibe:
			case R.id.id_select: {
				// Only the my-subscriptions button flips the mysub flag that search sends. Either
				// way showSearchCondition runs before search(), copying stocksEdit into stockCode,
				// which search also sends.
				if (v.getId() == R.id.id_show_my_subscibe)
				{
					toggleOnlyMySubscribe();
				} else
				{
					showSearchCondition(onlyMySubscribe ? "我订阅的所有会议" : "");
				}
				// search sends the current filter fields as page 1 and stores them in searchParams
				// for later pages.
				search();
				KeyboardUtil.getInstance().hideSoftInput(InvestorRelationship.this, organizationNameEdit);
				KeyboardUtil.getInstance().hideSoftInput(InvestorRelationship.this, stocksEdit);
				if (dialogPopup != null && dialogPopup.isShowing())
				{
					dialogPopup.dismiss();
				}
				break;
			}
			// Cancel only hides the keyboard and the sheet. Dates, text fields and the
			// my-subscriptions flag stay as they were.
			case R.id.button: {
				/* 点击了取消按钮事件。 */
				KeyboardUtil.getInstance().hideSoftInput(InvestorRelationship.this, organizationNameEdit);
				KeyboardUtil.getInstance().hideSoftInput(InvestorRelationship.this, stocksEdit);
				if (dialogPopup != null && dialogPopup.isShowing())
				{
					dialogPopup.dismiss();
				}
				break;
			}
			// Subscribes the keyword MYSTOCK with type STOCK. showSubscribeItems recognises the
			// same keyword, labels its row and disables this button.
			case R.id.id_subscribeUnit: {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("keyword", "MYSTOCK");
				paramsMap.put("keytype", "STOCK");
				HttpRequestTask requestTask = new HttpRequestTask(InvestorRelationship.this, ApiUrls.ADD_SUBSCRIBE, paramsMap, subscribeHandler);
				requestTask.execute(new String[0]);
				break;
			}
			case R.id.id_subcribeStock: {
				// Nothing is sent when the stock field is missing or empty.
				if (stocksEdit == null || (Tool.instance().getString(stocksEdit.getText().toString()).equalsIgnoreCase("")))
				{
					break;
				}
				Map<String, String> paramsMap2 = new HashMap<String, String>();
				paramsMap2.put("keyword", stocksEdit.getText().toString());
				paramsMap2.put("keytype", "STOCK");
				HttpRequestTask requestTask2 = new HttpRequestTask(InvestorRelationship.this, ApiUrls.ADD_SUBSCRIBE, paramsMap2, subscribeHandler);
				// The field is cleared before the request runs. The keyword was already copied
				// into paramsMap.
				stocksEdit.setText("");
				requestTask2.execute(new String[0]);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Reads brokerName from its field here, while stockCode was copied earlier by
	 * showSearchCondition. The page number is always 1, and the map is kept in searchParams so
	 * that loadPage sends the same filters with later pages, until a pull-down sets it back to
	 * null.
	 */
	private void search()
	{
		Map<String, String> paramsMap = new HashMap<String, String>();
		brokerName = organizationNameEdit.getText().toString();
		paramsMap.put("page", "1");
		paramsMap.put("pageSize", "20");
		paramsMap.put("mysub", onlyMySubscribe + "");
		paramsMap.put("start", startDate);
		paramsMap.put("end", endDate);
		paramsMap.put("stocks", stockCode);
		paramsMap.put("brokername", brokerName);
		// With no count chosen, this sends "0".
		paramsMap.put("companynumber", organizationCount + "");
		searchParams = paramsMap;
		HttpRequestTask requestTask = new HttpRequestTask(
				InvestorRelationship.this, ApiUrls.INVESTOR_RELATIONS, paramsMap, searchHandler);
		requestTask.execute(new String[0]);
	}

	/**
	 * 切换是否只显示我订阅的会议
	 */
	private void toggleOnlyMySubscribe()
	{
		String str = "";
		if (!onlyMySubscribe)
		{
			updateMySubscribeButton();
			onlyMySubscribe = true;
			str = "我订阅的所有会议";
		} else
		{
			updateMySubscribeButton();
			onlyMySubscribe = false;
			str = "";
		}
		if (dialogPopup != null && dialogPopup.isShowing())
		{
			dialogPopup.dismiss();
		}
		showSearchCondition(str);
	}

	/**
	 * Writes a one-line summary of the active filters. It also copies stocksEdit into stockCode,
	 * so it may only run after the sheet's views exist. For example, with only the count set to 5,
	 * the view shows the prefix followed by the count item.
	 */
	private void showSearchCondition(String _str)
	{
		StringBuffer searchCondition = new StringBuffer();
		stockCode = stocksEdit.getText().toString();
		if (!_str.equals(""))
		{
			searchCondition.append(_str);
		}
		if (!startDate.equals(""))
		{
			searchCondition.append("  开始日期最早:" + startDate);
		}
		if (!endDate.equals(""))
		{
			searchCondition.append("  开始日期最晚:" + endDate);
		}
		if (!stockCode.equals(""))
		{
			searchCondition.append("  股票代码:" + stockCode);
		}
		if (!brokerName.equals(""))
		{
			searchCondition.append("  参加机构名称:" + brokerName);
		}
		if (organizationCount != 0)
		{
			searchCondition.append("  参加机构数量:" + organizationCount);
		}
		// When no filter is set, the summary view is hidden instead of showing the prefix alone.
		if (searchCondition.toString().equals(""))
		{
			searchConditionText.setVisibility(View.GONE);
		} else
		{
			searchConditionText.setText("当前查询条件  " + searchCondition.toString());
			searchConditionText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新“只显示我订阅的会议”按钮的样式
	 */
	private void updateMySubscribeButton()
	{
		if (!onlyMySubscribe)
		{
			showMySubscribeButton.setBackgroundResource(R.drawable.btn_cancel_show_my_subscibe);
			showMySubscribeButton.setText(getResources().getString(R.string.cancelonlyShowMySubscribeEvent));
			showMySubscribeButton.setTextColor(getResources().getColor(R.color.text_normal));
		} else
		{
			showMySubscribeButton.setBackgroundResource(R.drawable.btn_show_my_subscibe);
			showMySubscribeButton.setText(getResources().getString(R.string.onlyShowMySubscribeEvent));
			showMySubscribeButton.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * 保存日期的selector结果
	 */
	@Override
	public void onSaveSelectedDate(String date)
	{
		// The date text is stored exactly as the dialog gives it and is later sent as "start" or
		// "end".
		if (dateSelectType == DATE_SELECT)
		{
			startDate = date;
			startDateText.setText(date);
		} else if (dateSelectType == DATE_END)
		{
			endDate = date;
			endDateText.setText(date);
		}
	}

	/**
	 * 显示统计表报
	 */
	public final void showStatisticsForm()
	{
		// These names must stay in the same order as FORMS in FormItemClickListener, because a
		// list position indexes that array.
		formSelectText.setText(getResources().getString(R.string.selectStatisticsForm));
		String[] formNames =
				{
						getResources().getString(R.string.receiveStatistics),
						getResources().getString(R.string.laststatistics),
						getResources().getString(R.string.laststatisticsBuy),
						getResources().getString(R.string.laststatisticsSell),
						getResources().getString(R.string.buyBrokerstatistics),
						getResources().getString(R.string.sellBrokerstatistics)
				};
		StatisticsFormAdapter formAdapter = new StatisticsFormAdapter(formNames, InvestorRelationship.this);
		formListView.setAdapter(formAdapter);
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * One popup holds both the search pane and the statistics pane. It is built on first use and
	 * reused after that.
	 */
	private PopupWindow dialogPopup;

	/**
	 * The first call builds the sheet, measures the top of the visible frame, sets the height to
	 * the root view's measured height minus that top, wires the views and asks for the saved
	 * subscriptions. Later calls only show the sheet and switch panes.
	 */
	private void showStatisticsDialog(int showWhich)
	{
		View rootView = getWindow().getDecorView();
		if (dialogPopup == null)
		{
			View contentView = LayoutInflater.from(this).inflate(R.layout.invertor_relations_dialog, null, false);
			dialogPopup = Tool.instance().getPopupWindow(contentView, InvestorRelationship.this);
			dialogPopup.setAnimationStyle(0);
			dialogPopup.setOutsideTouchable(true);
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			popupTopOffset = frame.top;
			dialogPopup.setHeight(rootView.getMeasuredHeight() - popupTopOffset);
			initDialogViews(contentView);
			loadSubscribeSettings();
		}
		// The popup is placed just below the measured top offset, so it fills the rest of the
		// window height set when it was built.
		dialogPopup.showAtLocation(rootView, Gravity.TOP, 0, popupTopOffset);
		if (showWhich == SHOW_FORM)
		{
			searchLayout.setVisibility(View.GONE);
			dialogHeadView.getTvStatistics().setVisibility(View.GONE);
			statisticsLayout.setVisibility(View.VISIBLE);
			dialogHeadView.getClose().setText(R.string.shutdown);
			showStatisticsForm();
		} else
		{
			dialogHeadView.getTvStatistics().setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			statisticsLayout.setVisibility(View.GONE);
			dialogHeadView.getClose().setText(R.string.statistics);
		}
	}

	/**
	 * Fills the sheet's view fields, which stay null before the first showStatisticsDialog. This
	 * is why the filter and subscribe handlers only run once the sheet is open.
	 */
	private void initDialogViews(View contentView)
	{
		dialogHeadView = contentView.findViewById(R.id.id_dialogHeadView);
		dialogHeadView.getClose().setVisibility(View.GONE);
		Button searchButton = contentView.findViewById(R.id.id_select);
		showMySubscribeButton = contentView.findViewById(R.id.id_show_my_subscibe);
		startDateText = contentView.findViewById(R.id.id_dialogStartDate);
		endDateText = contentView.findViewById(R.id.id_dialogEndDate);
		organizationNumText = contentView.findViewById(R.id.id_dialogOrganizationNum);
		stocksEdit = contentView.findViewById(R.id.id_dialogStocks);
		organizationNameEdit = contentView.findViewById(R.id.id_dialogOrganizationName);
		subscribeStockButton = contentView.findViewById(R.id.id_subcribeStock);
		subscribeUnitButton = contentView.findViewById(R.id.id_subscribeUnit);
		formSelectText = contentView.findViewById(R.id.selectForm);
		formListView = contentView.findViewById(R.id.showForm);
		mailCheckBox = contentView.findViewById(R.id.id_mailBox);
		dialogLayout = contentView.findViewById(R.id.id_dialogLayout);
		searchLayout = contentView.findViewById(R.id.Linear_search);
		statisticsLayout = contentView.findViewById(R.id.linear_statistics);
		organizationNumText.setOnClickListener(this);
		showMySubscribeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		subscribeStockButton.setOnClickListener(this);
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		subscribeUnitButton.setOnClickListener(this);
		dialogHeadView.getClose().setVisibility(View.GONE);
		KeyboardUtil.getInstance().bindInputButton(stocksEdit, subscribeStockButton,
				InvestorRelationship.this);
		/**
		 * 关闭点击事件
		 */
		dialogHeadView.getClose().setOnClickListener(new CloseClickListener(this));
		/**
		 * 清除点击事件
		 */
		dialogHeadView.getTvStatistics().setOnClickListener(new StatisticsClickListener(this));
		/**
		 * 邮件订阅选择事件
		 */
		mailCheckBox.setOnCheckedChangeListener(new MailCheckListener2(this));
		dialogHeadView.getTvStatistics().setVisibility(View.VISIBLE);
		// The header's statistics text becomes the Clear action, which StatisticsClickListener
		// handles.
		dialogHeadView.getTvStatistics().setText(R.string.clear);
		dialogHeadView.getClose().setVisibility(View.GONE);
		dialogHeadView.getClose().setText(R.string.statistics);
		dialogHeadView.getButton().setText(R.string.cancel);
		dialogHeadView.getButton().setTextSize(14);
		dialogHeadView.getButton().setOnClickListener(this);
		dialogHeadView.setTitleText(getString(R.string._screenSubscribe));
		formListView.setOnItemClickListener(new FormItemClickListener(this));
	}

	EditText organizationNameEdit;

	/**
	 * Adds one row per entry of the meetingType array and gives each row a
	 * MeetingTypeClickListener with its index.
	 */
	private void initOrganizationPopup(View contentView)
	{
		View outSideView = contentView.findViewById(R.id.id_outsideView);
		LinearLayout organizationLayout = contentView.findViewById(R.id.id_dialogLayout);
		outSideView.setOnClickListener(this);
		String[] organizationNum = getResources().getStringArray(R.array.meetingType);
		// A null or empty array adds no rows.
		if (organizationNum != null && organizationNum.length > 0)
		{
			for (int i = 0; i < organizationNum.length; i++)
			{
				NewsGatherItemView newsGatherItemView = new NewsGatherItemView(this);
				newsGatherItemView.getmLayout().setPadding(
						0, getResources().getDimensionPixelOffset(R.dimen.font10),
						0, getResources().getDimensionPixelOffset(R.dimen.font10));
				newsGatherItemView.getmNewsItem1().setText(organizationNum[i]);
				newsGatherItemView.getmNewsItem3().setVisibility(View.GONE);
				newsGatherItemView.setOnClickListener(new MeetingTypeClickListener(organizationNum[i], i));
				organizationLayout.addView(newsGatherItemView);
			}
		}
	}

	/**
	 * 显示已订阅的条目，并同步邮件、短信订阅状态
	 */
	void showSubscribeItems(List list)
	{
		if (dialogLayout != null && list != null && list.size() > 0)
		{
			dialogLayout.removeAllViews();
			int size = list.size();
			subscribeUnitButton.setEnabled(true);
			subscribeUnitButton.setTextColor(getResources().getColor(R.color.button));
			for (int i = 0; i < size; i++)
			{
				Map map = (Map) list.get(i);
				NewsGatherItemView itemView = new NewsGatherItemView(this);
				itemView.getmLayout().setPadding(
						0, getResources().getDimensionPixelOffset(R.dimen.font10),
						0, getResources().getDimensionPixelOffset(R.dimen.font10));
				// Rows whose keytype is not STOCK keep the item view's default text but still get
				// a delete action.
				if (Tool.instance().getString(map.get("keytype")).equalsIgnoreCase("STOCK"))
				{
					String keyword = Tool.instance().getString(map.get("keyword"));
					if (keyword.equals("MYSTOCK"))
					{
						itemView.getmNewsItem1().setText(getResources().getString(R.string.optionalUnitStockEvent));
						subscribeUnitButton.setEnabled(false);
						subscribeUnitButton.setTextColor(getResources().getColor(R.color.gray));
					} else
					{
						itemView.getmNewsItem1().setText(keyword);
					}
				}
				itemView.getmNewsItem3().setText(R.string.deleteLine);
				itemView.getmNewsItem1().setTextColor(Color.BLACK);
				itemView.getmNewsItem3().setTextColor(Color.GRAY);
				itemView.getmNewsItem3().setGravity(Gravity.RIGHT);
				itemView.getmNewsItem3().setPadding(
						0, 0, getResources().getDimensionPixelOffset(R.dimen.font10), 0);
				itemView.getmNewsItem3().setOnClickListener(new DeleteSubscribeClickListener(map, itemView));
				dialogLayout.addView(itemView);
			}
		}
		if (subscribeSettings != null)
		{
			// The sync only ever turns the e-mail box on. The isChecked test makes sure setChecked
			// really changes the box, so the listener fires and resets mailCheckByUser instead of
			// leaving it false.
			if (Tool.instance().getBoolean(Tool.instance().getString(subscribeSettings.get("email"))) && !mailCheckBox.isChecked())
			{
				mailCheckByUser = false;
				mailCheckBox.setChecked(true);
			}
			if (Tool.instance().getBoolean(Tool.instance().getString(subscribeSettings.get("sms"))))
			{
				smsCheckByUser = false;
			}
		}
	}

	@Override
	protected final void initViews()
	{

	}

	@Override
	protected final void initData()
	{

	}

	@Override
	protected final int getLayoutResId()
	{
		return R.layout.invertor_relations_main;
	}

	/**
	 * One listener per subscription row. It keeps the row's map and view so that
	 * DeleteResultHandler2 can remove exactly that row once the server confirms.
	 */
	final class DeleteSubscribeClickListener implements View.OnClickListener
	{
		private Handler deleteHandler = new DeleteResultHandler2(this);

		private DeleteSubscribeClickListener(Map<String, Object> map, NewsGatherItemView itemView)
		{
			subscribeItem = map;
			this.itemView = itemView;
		}

		/**
		 * 点击单个取消订阅之后，就直接调用删除接口
		 */
		NewsGatherItemView itemView;
		private Map<String, Object> subscribeItem;

		/**
		 * Gives the static DeleteResultHandler2 access to the enclosing activity.
		 */
		InvestorRelationship activity() {
			return InvestorRelationship.this;
		}

		/**
		 * Sends the row's keytype and keyword to the delete endpoint. The row stays on screen
		 * until a SUCCESS answer arrives.
		 */
		public final void onClick(View view)
		{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("keytype", Tool.instance().getString(subscribeItem.get("keytype")));
			paramsMap.put("keyword", Tool.instance().getString(subscribeItem.get("keyword")));
			HttpRequestTask requestTask = new HttpRequestTask(InvestorRelationship.this, com.obdenix.brokermarkclient.util.ApiUrls.DELETE_SUBSCRIBE, paramsMap, deleteHandler);
			requestTask.execute(new String[0]);
		}
	}

	private final class MeetingTypeClickListener implements View.OnClickListener
	{

		private MeetingTypeClickListener(String type, int index)
		{
			meetingType = type;
			meetingIndex = index;
		}

		private String meetingType;
		private int meetingIndex;

		/**
		 * Index 0 clears the count filter, and any other index i sets it to i + 4. For example,
		 * index 1 gives 5 and index 2 gives 6.
		 */
		public final void onClick(View view)
		{
			organizationNumText.setText(meetingType);
			if (meetingIndex == 0)
			{
				organizationCount = 0;
			} else
			{
				organizationCount = meetingIndex + 4;
			}
			if (organizationPopup != null && organizationPopup.isShowing())
			{
				organizationPopup.dismiss();
			}
		}
	}

	/** Shows an answer's "reports": page 1 (or a search) replaces the list, later pages append. */
	final void showReports(String json, boolean replace) {
		List<Reports> reports = null;
		try {
			org.json.JSONObject object = new org.json.JSONObject(json);
			if (object.has("reports")) {
				reports = JsonConvertor.jsonToList(object.getJSONArray("reports").toString(), Reports.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		parsedReports = reports == null ? new ArrayList<Reports>() : reports;
		if (replace) {
			reportList.clear();
		}
		reportList.addAll(parsedReports);
		pageCount = parsedReports.size();
		reportAdapter.notifyDataSetChanged();
		noResultLayout.setVisibility(reportList.isEmpty() ? View.VISIBLE : View.GONE);
		footerLayout.setVisibility(pageCount >= 20 ? View.VISIBLE : View.GONE);
	}

	/** Asks for the saved subscriptions and reminder flags. */
	final void loadSubscribeSettings() {
		new HttpRequestTask(this, ApiUrls.SUBSCRIBE_LIST, new HashMap<String, String>(), false, settingsHandler)
				.execute(new String[0]);
	}

	/** Pull-down reloads page 1; the last row loads the next page. */
	private static final class RefreshListener2 implements RefreshListView.OnRefreshListener {
		private final InvestorRelationship activity;

		RefreshListener2(InvestorRelationship activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			activity.searchParams = null;
			activity.pageNumber = 1;
			activity.needRefresh = true;
			activity.loading = true;
			activity.loadPage("1");
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// Skips the load while a request is running or when the last page had fewer than 20
			// items.
			if (activity.loading || activity.pageCount < 20) {
				return;
			}
			activity.loading = true;
			activity.needRefresh = false;
			// The page number goes up before the request. If the request fails, ResultHandler2
			// lowers it again; for example, a failed page 2 returns to 1, and the next scroll asks
			// for 2 again.
			activity.pageNumber++;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.footerMsgText.setVisibility(View.GONE);
			activity.loadPage(String.valueOf(activity.pageNumber));
		}
	}

	/** Pages loaded by SubscribeDataTask: 200 the answer text, -200 failure. */
	private static final class ResultHandler2 extends Handler {
		private final java.lang.ref.WeakReference<InvestorRelationship> ref;

		ResultHandler2(InvestorRelationship activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			InvestorRelationship activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (msg.what == 200) {
				activity.showReports((String) msg.obj, activity.needRefresh);
				// Settings are fetched after each successful page until the first settings answer
				// sets subscribeSettings.
				if (activity.subscribeSettings == null) {
					activity.loadSubscribeSettings();
				}
			} else if (msg.what == -200) {
				activity.refreshListView.onRefreshComplete();
				activity.loading = false;
				if (activity.pageNumber > 1) {
					activity.pageNumber--;
				}
				activity.loadingLayout.setVisibility(View.GONE);
				activity.showToast2(activity.getString(R.string.network_timeout));
			}
		}
	}

	/** Base of the popup's answer handlers: SUCCESS answers go to onAnswer, failures are shown. */
	private abstract static class AnswerHandler extends Handler {
		private final java.lang.ref.WeakReference<InvestorRelationship> ref;

		AnswerHandler(InvestorRelationship activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			InvestorRelationship activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				if (msg.obj instanceof Map) {
					activity.showToast2(String.valueOf(((Map<?, ?>) msg.obj).get("description")));
				}
				return;
			}
			onAnswer(activity, msg.obj);
		}

		abstract void onAnswer(InvestorRelationship activity, Object answer);
	}

	/** A subscription added: the list of subscriptions is reloaded. */
	private static final class SubscribeResultHandler2 extends AnswerHandler {
		SubscribeResultHandler2(InvestorRelationship activity) {
			super(activity);
		}

		@Override
		void onAnswer(InvestorRelationship activity, Object answer) {
			activity.showToast2("订阅成功");
			// Reloads the list so that the new subscription appears as a row.
			activity.loadSubscribeSettings();
		}
	}

	/** Filtered results: replace the list (page 1). */
	private static final class SearchResultHandler2 extends AnswerHandler {
		SearchResultHandler2(InvestorRelationship activity) {
			super(activity);
		}

		@Override
		void onAnswer(InvestorRelationship activity, Object answer) {
			// Resets paging so that the next scroll asks for page 2. The answer is turned back
			// into JSON text so that showReports parses it the same way as a raw page.
			activity.pageNumber = 1;
			activity.showReports(new com.google.gson.Gson().toJson(answer), true);
		}
	}

	/** The saved subscriptions ("keywords") and reminder flags ("subscribe": email, sms). */
	private static final class SettingsResultHandler extends AnswerHandler {
		SettingsResultHandler(InvestorRelationship activity) {
			super(activity);
		}

		@Override
		@SuppressWarnings("unchecked")
		void onAnswer(InvestorRelationship activity, Object answer) {
			// The answer is parsed from its string form. A null result leaves the saved settings
			// untouched.
			Map<String, Object> result = JsonConvertor.getMap(String.valueOf(answer));
			if (result == null) {
				return;
			}
			Object settings = result.get("subscribe");
			// A missing "subscribe" still stores an empty map, which stops ResultHandler2 from
			// asking again.
			activity.subscribeSettings = settings instanceof Map ? (Map<String, Object>) settings : new HashMap<String, Object>();
			Object items = result.get("keywords");
			// the items and reminder flags belong to the search sheet: shown once its views exist
			if (activity.dialogLayout != null) {
				activity.showSubscribeItems(items instanceof List ? (List) items : null);
			}
		}
	}

	/** The e-mail reminder change went through. */
	private static final class NotifyResultHandler extends AnswerHandler {
		NotifyResultHandler(InvestorRelationship activity) {
			super(activity);
		}

		@Override
		void onAnswer(InvestorRelationship activity, Object answer) {
			activity.showToast2("设置成功");
		}
	}

	/** Close of the popup. */
	private static final class CloseClickListener implements View.OnClickListener {
		private final InvestorRelationship activity;

		CloseClickListener(InvestorRelationship activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.dialogPopup != null && activity.dialogPopup.isShowing()) {
				activity.dialogPopup.dismiss();
			}
		}
	}

	/** "Clear": drops every filter. */
	private static final class StatisticsClickListener implements View.OnClickListener {
		private final InvestorRelationship activity;

		StatisticsClickListener(InvestorRelationship activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startDate = "";
			activity.endDate = "";
			activity.brokerName = "";
			activity.organizationCount = 0;
			activity.startDateText.setText("");
			activity.endDateText.setText("");
			activity.organizationNumText.setText("");
			activity.stocksEdit.setText("");
			activity.organizationNameEdit.setText("");
			// showSearchCondition re-reads the now empty stock field, so stockCode becomes empty
			// too.
			activity.showSearchCondition("");
		}
	}

	/** The e-mail reminder: a user change is sent (a sync from the server is not). */
	private static final class MailCheckListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {
		private final InvestorRelationship activity;

		MailCheckListener2(InvestorRelationship activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
			// A change made by showSubscribeItems only restores the flag, so the server's own
			// value is never sent back to it.
			if (!activity.mailCheckByUser) {
				activity.mailCheckByUser = true;
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("email", String.valueOf(isChecked));
			new HttpRequestTask(activity, ApiUrls.SUBSCRIBE_EMAIL, params, false, activity.notifyHandler)
					.execute(new String[0]);
		}
	}

	/** A statistics form opens its screen (order of showStatisticsForm). */
	private static final class FormItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		/**
		 * Same order as the form names in showStatisticsForm.
		 */
		private static final Class<?>[] FORMS = {ReceiverResearchStatistics.class, LastReceiverResearchStatistics.class,
				LastBuyStatistics.class, LastSellerStatistics.class, BuyBrokerStatistics.class, SellerBrokerStatistics.class};
		private final InvestorRelationship activity;

		FormItemClickListener(InvestorRelationship activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// Any position outside the six forms is ignored.
			if (position < 0 || position >= FORMS.length) {
				return;
			}
			activity.startActivity(new android.content.Intent(activity, FORMS[position]));
			if (activity.dialogPopup != null && activity.dialogPopup.isShowing()) {
				activity.dialogPopup.dismiss();
			}
		}
	}

	/** One subscription removed: its row goes (and the unit can be added again). */
	private static final class DeleteResultHandler2 extends Handler {
		private final DeleteSubscribeClickListener listener;

		DeleteResultHandler2(DeleteSubscribeClickListener listener) {
			super(android.os.Looper.getMainLooper());
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS) {
				return;
			}
			// The row is removed only if it is still attached to a parent; a row dropped by a
			// rebuild is left alone.
			android.view.ViewParent parent = listener.itemView.getParent();
			if (parent instanceof android.view.ViewGroup) {
				((android.view.ViewGroup) parent).removeView(listener.itemView);
			}
			// Deleting the MYSTOCK row re-enables the unit button, so the unit can be subscribed
			// again.
			if ("MYSTOCK".equals(Tool.instance().getString(listener.subscribeItem.get("keyword")))) {
				listener.activity().subscribeUnitButton.setEnabled(true);
			}
		}
	}
}
