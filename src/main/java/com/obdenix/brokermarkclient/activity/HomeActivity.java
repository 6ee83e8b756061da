/*
 * Shows a paged, pull-to-refresh list of reports, optionally headed by news items, and lets the
 * user switch the row display mode and the search language. Launch extras and onResume set the
 * starting state. A refresh resets page and lastPage and calls loadPage, whose AsyncTask fetches
 * url with the page number and search keyword, then either rebuilds every list through
 * parseHomeData or appends a further page in place. The fetched lists and maps are fields shared
 * with one ReportListAdapter, and most view updates go through reportListHandler, chosen by
 * message code. onCreate must run initData before initViews, because initViews uses views that
 * initData looks up.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ReportListAdapter;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.ModelSelectView;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;
import com.obdenix.brokermarkclientv2.widget.EditTextDelay;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private String logTag = "HomeActivity";
	/**
	 * Base request URL; loadPage appends its parameters with &, so it is expected to already carry
	 * a query part.
	 */
	private String url;
	private List<Map<String, Object>> reports;   // 接受数据
	
	/**
	 * Per-report side data parsed from the attImageMap, summaryMap and reportAttachMap fields of
	 * the reply; parseHomeData replaces these wholesale, while the append branch of loadPage
	 * merges them page by page.
	 */
	private HashMap<String, Map<String, Object>> attImageMap;
	private Map<String, Object> summaryMap;
	private Map<String, List<Map<String, Object>>> reportAttachMap;
	private Button backButton, menuButton, listModeButton;
	private TextView conditionText;
	private TextView footerMessage, newItemsAmountView;
	private EditText searchEdit;
	private Button speakButton;
	private LinearLayout footerView, loadingView, noResultView;
	private RefreshListView listView;

	/**
	 * Number of report rows in the most recent batch, news rows excluded; compared with 20 to show
	 * the footer and with totalResults to decide whether another page exists.
	 */
	private int reportCount;
	private boolean firstLoad = true;    // 首次进入时自动刷新

	/**
	 * 1-based page number sent with each request; also used to position the list after a load.
	 */
	private int page;
	@SuppressLint("HandlerLeak")
	private Handler reportListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// totalResults starts at -1, so before the first parse the list is treated as having
			// results.
			if (totalResults == 0) {
				noResultView.setVisibility(View.VISIBLE);				
			}
			else {
				noResultView.setVisibility(View.GONE);
				// The remind entry needs both a non-empty search condition and a saved search id.
				if (!condition.equals("") && searchSaveId != null) {
					showRemindButton();
				}
			}
			
			// A batch under 20 rows means no further page, so the footer is hidden; for example 12
			// rows hides it and 20 rows shows it.
			if (reportCount < 20) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
			
			if (msg.what == 1) {   // 下拉刷新回调
				// Reuses the adapter when it exists and pushes every list into it, because
				// parseHomeData may have replaced the list objects rather than refilled the old
				// ones.
				if(adapter==null){
					adapter = new ReportListAdapter(readMode,reports,attImageMap,summaryMap,HomeActivity.this,reportAttachMap,newsList, lastSearchTime,reportListHandler);
					listView.setAdapter(adapter);
				}else{
					adapter.setNews(newsList);
					adapter.setReports(reports);
					adapter.setReportAttachMap(reportAttachMap);
					adapter.setSummaryMap(summaryMap);
					adapter.setAttImageMap(attImageMap);
					adapter.setReadMode(readMode);
					adapter.notifyDataSetChanged();
				}
				// Scrolls to the first row of the current page, 50 px from the top; with page 3
				// that is position (3-1)*20+1 = 41.
				listView.setSelectionFromTop((page - 1) * 20 + 1, 50);
				loadingNextPage = false;
			}
			else if(msg.what == 300){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
				HomeActivity.this.startActivity(intent);
			}
			else if(msg.what == 400){
				footerView.setVisibility(View.VISIBLE);
				if(fromHomepage){
					PrefsHelper.saveReadMode(HomeActivity.this,readMode);
				}
				adapter.setReadMode(readMode);
				adapter.notifyDataSetChanged();
				Tool.instance().showTextToast(HomeActivity.this, msg.obj.toString().trim());
			}
			else if(msg.what == 401){
				footerMessage.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				if(fromHomepage){
					PrefsHelper.saveReadMode(HomeActivity.this,readMode);
				}
				if(adapter==null){
					adapter = new ReportListAdapter(readMode,reports,attImageMap,summaryMap,HomeActivity.this,reportAttachMap,newsList, lastSearchTime,reportListHandler);
					listView.setAdapter(adapter);
				}else{
					adapter.setReadMode(readMode);
					adapter.notifyDataSetChanged();
				}
			}
			else if(msg.what == -100){  //下拉刷新异常

				Tool.instance().showTextToast(HomeActivity.this, msg.obj.toString().trim());
			}
			else if(msg.what==-2){
				loadingView.setVisibility(View.GONE);
				footerMessage.setVisibility(View.VISIBLE);
				Tool.instance().showTextToast(HomeActivity.this, msg.obj.toString().trim());
				loadingNextPage = false;
			}
			else if(msg.what == 500){
				newItemsAmountView.setText("更新"+msg.obj+"篇研报");
				newItemsAmountView.setVisibility(View.VISIBLE);
				animHelper.animate(newItemsAmountView, 1000, 2000);
			}
			super.handleMessage(msg);
		}
	};
	
	private List<Map<String, Object>> newsList;
	private Map<String, Object> newsPr;
	private RelativeLayout mainLayout;
	
	/**
	 * Row display mode 0, 1 or 2, matching the readModeArr labels and the three mode views;
	 * overwritten from preferences in onResume.
	 */
	private int readMode = 2;
	
	private PopupWindow popupWindow;
	private ModelSelectView streamlineModeView, abstractModeView, imgTextModeView;
	private ModelSelectView allLanguageView, chinaLanguageView, englishLanguageView;
	
	/**
	 * Stays -1 until the first successful parse; parseHomeData uses that to skip the new-items
	 * banner on the first load.
	 */
	private int totalResults = -1;
	/**
	 * Search condition from the launch extras, shown in the title and required for the remind
	 * entry.
	 */
	private String condition = "";
	private String searchSaveId, lastSearchTime,ifid;
	/**
	 * fromHomepage is set when a HOMEPAGE extra is present; only then is the read mode saved and
	 * the first-page JSON cached.
	 */
	private boolean fromNotification, fromHomepage = false;
	private String notificationUri;
	private SharedPreferences prefs;

	private View homeTopPanel, searchPanel;   // 顶部栏

	private com.obdenix.brokermarkclient.util.ItemAnimator animHelper;   //动画部分,刷新后小标题出动画

	private InfoCustomButton remindButton;

	private View searchView;
	private EditTextDelay searchTitleEdit;
	private TextView searchIcon;
	/**
	 * Also set during a full refresh, so OnScrollToEnd cannot start a second request while one is
	 * running; handleResult clears it at its end.
	 */
	private boolean loadingNextPage = false;   // 加载下一页的标识符
	private boolean isCollection;

	
	@Override public void onCreate(Bundle savedInstanceState) {
		// The receiver registered here is unregistered in onDestroy.
		super.onCreate(savedInstanceState);
		registerReadReceiver();
		initData();
		initViews();
	}
	/**
	 * When true, the next loadPage result replaces every list through parseHomeData; OnScrollToEnd
	 * sets it false so later pages are appended, and refreshFirstPage sets it back.
	 */
	private boolean lastPage = true;    // 判断是否为首页
	@Override
	protected void initViews() {
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");//加载font字体，用于显示箭头等图标
		page = 1;    // 默认首页
		reportCount = 0;
		url = ApiUrls.defaultReportsUrl;
		// 用intent去拿本页必要的信息
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			fromNotification = bundle.getBoolean("NOTIFICATION", false);
			notificationUri = bundle.getString("NOTIFICATION_URI",null);
			Object conditionObj = bundle.get("condition");
			if(conditionObj!=null){
				condition = conditionObj.toString();
			}
			searchSaveId = bundle.getString("searchSaveId");
			ifid = bundle.getString("ifid");
			isCollection = bundle.getBoolean("isCollection",false);
			// Collection lists hide the search box.
			if(isCollection){
				searchView.setVisibility(View.GONE);
			}else{
				searchView.setVisibility(View.VISIBLE);
			}
			String newUrl = bundle.getString("url");
			// An empty or missing url extra keeps the default reports URL.
			if(!"".equals(newUrl)&&newUrl!=null){
				url = newUrl;
			}
			Object jsonObject = bundle.get("DEFAULTJSON");
			if(jsonObject!=null){
				String json = jsonObject.toString();
				if(!"".equals(json)){
					// Prefilled JSON is parsed with extra set to true, so the list has data before
					// any network reply and no new-items banner is raised.
					parseHomeData(json, true);
				}
			}
			/* 判断是否为首页*/
			Object homePageObject = bundle.get("HOMEPAGE");
			if(homePageObject!=null){
				fromHomepage = true;
			}
		}

		prefs = getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
		// Reset here so that only an openReport from this screen marks the next onResume as a
		// return from a report.
		prefs.edit().putBoolean(PrefsHelper.detailOpenedKey, false).apply();

		animHelper = new com.obdenix.brokermarkclient.util.ItemAnimator();

		// Standalone: shows the titled top panel with a back button. Hosted in SearchActivity:
		// shows the search panel and hides the inline search view.
		if(getParent()==null){
			homeTopPanel.setVisibility(View.VISIBLE);
			searchPanel.setVisibility(View.GONE);
			conditionText.setText(condition);
			backButton.setTypeface(typeface);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// RESULT_OK is set only when no page is loading; the activity finishes either
					// way.
					if(!loadingNextPage) {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
					}
					finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				}
			});
		}else{
			if("SearchActivity".equals(getParent().getLocalClassName())){
				homeTopPanel.setVisibility(View.GONE);
				searchPanel.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.GONE);
			}
		}
		noResultView.setVisibility(View.GONE);
		// listview的相关操作
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 判断点击的是否是列表底部
				if(view.getTag().toString().equals("footer"))return;
				// newsList是收在列表头部的新闻
				if(newsList!=null&&newsList.size()>0&&position<=newsList.size()){
					if(position<newsList.size()){
						Map<String, Object> selectedItem = newsList.get(position-1);
						openDetail(selectedItem, "id");
					}else if(position==newsList.size()){  //如果是新闻入口
						Intent intent = new Intent(HomeActivity.this,OriginalActivity.class);
						// Flattens the array-like filter strings in newsPr before it is passed on.
						onPublishDone();
						intent.putExtra("newspr", (Serializable)newsPr);
						if(reports!=null&&reports.size()>0){
							intent.putExtra("doccolumn", Tool.instance().getString(reports.get(0).get("doccolumn")));
						}
						startActivity(intent);
					}
				}else{
					if (reports != null && reports.size() > 0) {
						int reportPosition = position - 1;
						// 根据reports里面元素的type值区分打开方式
						if(reportPosition >=0 && reportPosition <reports.size()) {
							Map<String, Object> item = reports.get(reportPosition);
							String type = Tool.instance().getString(item.get("type"));
							// Type 2 opens the document viewer by docId; type 1 opens the report
							// without tracking a row; an empty type opens it and remembers the row
							// for the read counter; any other type does nothing.
							if (!TextUtils.isEmpty(type)) {
								switch (type) {
									case "2":
										openDetail(item, "docId");
										break;
									case "1":
										openReport(item, -1);
										break;
								}
							} else {
								openReport(item, reportPosition);
							}
						}
					}
				}
			}
		});
		
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshFirstPage();
			}
			
			@Override
			public void onAutoRefresh() {
				refreshFirstPage();
			}

			// Decides whether another page exists. With totalResults 15 and 15 rows loaded the
			// list is complete and at most a toast shows; with totalResults 60 and 20 rows, page
			// is incremented and the next page loads.
			@Override
			public void OnScrollToEnd() {
				if (reportCount > 0 && loadingNextPage == false) {
					if (reportCount >= totalResults && reportCount < 20) {
						// The toast is skipped on the first reach of the end, while lastPage is
						// still true.
						if (reportCount >= totalResults && !lastPage) {
							if (footerView != null) {
								footerView.setVisibility(View.GONE);
							}
							Tool.instance().showTextToast(HomeActivity.this, R.string.alreadylastPage);
						}
					} else {
						page++;
						loadingNextPage = true;
						footerMessage.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						loadPage();
					}

					// Cleared after loadPage starts yet still in time, because the task's
					// onPostExecute runs on the UI thread after this callback returns; the result
					// then takes the append branch.
					if (lastPage) {
						lastPage = false;
					}
				} else {
					// No rows yet, or a load in flight: lastPage is reset so the next result
					// replaces the list.
					lastPage = true;
					Tool.instance().showTextToast(HomeActivity.this, R.string.alreadylastPage);
				}
			}
		});
		addFooter();
		footerView.setVisibility(View.GONE);
		if (searchSaveId != null) {
			fetchLastSearchTime(searchSaveId);
		}
		if (fromNotification) {
			if (notificationUri != null) {
				try {
					Map<String, Object> notification = JsonConvertor.getMap(notificationUri);
					if (Tool.instance().getString(notification.get("NOTE_TYPE")).equalsIgnoreCase("PUSH_DOWN")) {
						Intent intent = new Intent(this, ReportPushActivity.class);
						intent.putExtra("REPORTPUSH", true);
						startActivity(intent);
					}
					else {
						Intent intent = Tool.instance().getNotificationIntent(notification);
						if (intent != null) {
							Log.i(logTag, "start subscribe activity:"+intent);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void refreshFirstPage() {
		// Full reload: lastPage true sends the result through parseHomeData, and loadingNextPage
		// blocks scroll-to-end loads until handleResult finishes.
		lastPage=true;
		loadingNextPage=true;
		page = 1;
		loadPage();
	}

	@Override
	protected void initData(){
		newItemsAmountView = (TextView) findViewById(R.id.new_items_amount);
		searchPanel = findViewById(R.id.top_panel_search);
		homeTopPanel = findViewById(R.id.home_top_panel);
		homeTopPanel.setVisibility(View.GONE);
		searchPanel.setVisibility(View.VISIBLE);
		conditionText = (TextView) findViewById(R.id.mian_condition);
		backButton = (Button) findViewById(R.id.home_button_back);
		searchEdit = (EditText) findViewById(R.id.etSearch);
		menuButton = (Button) findViewById(R.id.btn_menu);
		speakButton = (Button) findViewById(R.id.btnSpeak);
		listModeButton = (Button) findViewById(R.id.btn_listview_showmode);
		noResultView = (LinearLayout) findViewById(R.id.main_noresult);
		listView = (RefreshListView) findViewById(R.id.mainlist);
		remindButton = (InfoCustomButton)findViewById(R.id.remindSecondTitle);
		searchView = findViewById(R.id.searchView);
		mainLayout = (RelativeLayout)findViewById(R.id.rvMain);
		//搜索框
		searchTitleEdit = (EditTextDelay)findViewById(R.id.etSearch_title);
		searchIcon = (TextView)findViewById(R.id.search_icon);
		TypefaceHelper.getInstance().setTypeface(searchIcon,"iconfont.ttf");
		searchIcon.setText(getResources().getString(R.string.search01));
		//搜索框监听
		searchTitleEdit.setOnTextChangerListener(new EditTextDelay.onTextChangerListener() {
			@Override
			public void onTextChanger(String s) {
				// Each delayed text change reloads page 1 with the keyword read in onPreExecute.
				// lastPage is not touched, so after any scroll-to-end the reply takes the append
				// branch, which clears the old rows because page is 1.
				page = 1;
				loadPage();
			}
		});
	}

	private void registerReadReceiver() {
		// Listens for action_detail broadcasts so readReceiver can raise the read count of the
		// opened report.
		IntentFilter intentFilter = new IntentFilter("action_detail");
		registerReceiver(readReceiver, intentFilter);
	}
	/**
	 * Opens the document viewer for a list row; keyId names the map key holding the document id,
	 * id for news rows and docId for type 2 reports. When the activity is hosted in a parent, the
	 * slide animation is set on the parent.
	 */
	private void openDetail(Map<String,Object> map,String keyId){
		OriginalBean originalBean = new OriginalBean();
		originalBean.setDtime(Tool.instance().getString(map.get("dtime")));
		originalBean.setAuthor(Tool.instance().getString(map.get("author")));
		originalBean.setTitle(Tool.instance().getString(map.get("title")));
		originalBean.setAttach_type(Tool.instance().getString(map.get("attach_type")));
		originalBean.docId = Tool.instance().getString(map.get(keyId));
		Intent intent = new Intent(HomeActivity.this,OriginalDetailActivity.class);
		intent.putExtra("bean", originalBean);

		startActivity(intent);
		if(getParent()!=null){
			getParent().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}else{
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}

	private String docId = "";
	private int selectedPosition = -1;
	/**
	 * Picks the first non-empty id among OBJID, docId and id; if all are empty the docId field
	 * keeps its earlier value. selectedPosition and the detailOpened flag are what readReceiver
	 * and onResume check when the user comes back.
	 */
	private void openReport(Map<String,Object> map,int position){
		if(!"".equals(Tool.instance().getString(map.get("OBJID")))){
			docId = map.get("OBJID").toString();
		}else if(!"".equals(Tool.instance().getString(map.get("docId")))){
			docId = map.get("docId").toString();
		}else if(!"".equals(Tool.instance().getString(map.get("id")))){
			docId = map.get("id").toString();
		}
		selectedPosition = position;
		prefs.edit().putBoolean(PrefsHelper.detailOpenedKey, true).apply();
		openReport(docId);
	}

	/**
	 * Turns array-like strings in newsPr into plain comma lists, so ["a","b"] becomes a,b, writing
	 * them back into the same map. An empty doccolumns falls back to the doccolumn of the first
	 * row.
	 */
	private void onPublishDone() {
		String searches = Tool.instance().getString(newsPr.get("searches")); // 有可能传过来为数组形式的字符串
		if(!searches.equals("")){
			searches = searches.replace("[", "").replace("]", "").replaceAll("\"", "");
			newsPr.put("searches",searches);
		}
		String cjtypes = Tool.instance().getString(newsPr.get("cjtypes"));
		if(!cjtypes.equals("")){
			cjtypes = cjtypes.replace("[", "").replace("]", "").replaceAll("\"", "");
			newsPr.put("cjtypes",cjtypes);
		}
		String doccolumn = Tool.instance().getString(newsPr.get("doccolumns"));
		if(!doccolumn.equals("")){
			doccolumn = doccolumn.replace("[", "").replace("]", "").replaceAll("\"", "");
			newsPr.put("doccolumns",doccolumn);
		}else{
			if(reports!=null&&reports.size()>0){
				newsPr.put("doccolumns", Tool.instance().getString(reports.get(0).get("doccolumn")));
			}
		}
		String sources = Tool.instance().getString(newsPr.get("sources")); 
		if(!sources.equals("")){
			sources = sources.replace("[", "").replace("]", "").replaceAll("\"", "");
			newsPr.put("sources",sources);
		}
	}

	//显示提醒入口
	private void showRemindButton() {
		// Configures the remind entry and routes its clicks to onClick.
		remindButton.setVisibility(View.VISIBLE);
		//设置内容
		remindButton.getTextTitle().setText(R.string.showRemindInfo);
		remindButton.getTextTitle().setTextColor(getResources().getColor(R.color.black));
		//设置图片
		remindButton.getImage().setImageResource(R.drawable.icon_info);
		//隐藏内容
		remindButton.getTextContent().setVisibility(View.GONE);
		//显示图片
		remindButton.getImage().setVisibility(View.VISIBLE);
		remindButton.setOnClickListener(this);
	}

	/**
	 * Shows the check image only on the mode view that matches readMode; any other value leaves
	 * the images as they were.
	 */
	private void updateReadModeIcons() {
		if(readMode == 0){
			streamlineModeView.getModelImg().setVisibility(View.VISIBLE);
			abstractModeView.getModelImg().setVisibility(View.GONE);
			imgTextModeView.getModelImg().setVisibility(View.GONE);
		}else if(readMode == 1){
			abstractModeView.getModelImg().setVisibility(View.VISIBLE);
			streamlineModeView.getModelImg().setVisibility(View.GONE);
			imgTextModeView.getModelImg().setVisibility(View.GONE);
		}else if(readMode == 2){
			imgTextModeView.getModelImg().setVisibility(View.VISIBLE);
			streamlineModeView.getModelImg().setVisibility(View.GONE);
			abstractModeView.getModelImg().setVisibility(View.GONE);
		}
	}

	/**
	 * When a broadcast's docId matches the one last opened through openReport, adds one to
	 * READ_LOG of the remembered row, treating empty as 0: empty becomes 1 and 7 becomes 8. Rows
	 * opened with position -1 fail the range check and are skipped.
	 */
	private BroadcastReceiver readReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String docId = intent.getStringExtra("docId");
			/*增加所选报告的阅读数*/
			if(reports==null||selectedPosition<0||selectedPosition>=reports.size())
				return;
			if (!TextUtils.isEmpty(HomeActivity.this.docId) && HomeActivity.this.docId.equals(docId)) {
				int t = Integer.parseInt(
						TextUtils.isEmpty(Tool.instance().getString(reports.get(selectedPosition).get("READ_LOG"))) ?
								"0" : Tool.instance().getString(reports.get(selectedPosition).get("READ_LOG")))
						+ 1;
				reports.get(selectedPosition).put("READ_LOG", String.valueOf(t));
				if(adapter!=null ){
					adapter.setReports(reports);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.streamline:
			readMode = 0;
			updateReadModeIcons();
			sendHandlerMessage(400, getResources().getStringArray(R.array.readModeArr)[0]);
			break;
		case R.id.abstractView:
			readMode = 1;
			updateReadModeIcons();
			sendHandlerMessage(400, getResources().getStringArray(R.array.readModeArr)[1]);
			break;
		case R.id.imgText:
			readMode = 2;
			updateReadModeIcons();
			sendHandlerMessage(400, getResources().getStringArray(R.array.readModeArr)[2]);
			break;
		case R.id.allReport:
			new SearchLanguageTask().execute(new String[] { ApiUrls.searchLangUrl + "0" });
			break;
		case R.id.chinaReport:
			new SearchLanguageTask().execute(new String[] { ApiUrls.searchLangUrl + "1" });
			break;
		case R.id.englistReport:
			new SearchLanguageTask().execute(new String[] { ApiUrls.searchLangUrl + "2" });
			break;
		case R.id.remindSecondTitle:
			Intent intent6 = new Intent(HomeActivity.this,RemindActivity.class);
			intent6.putExtra("searchId",searchSaveId);
			startActivity(intent6);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		default:
			break;
		}
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		
	}

	@SuppressLint("StaticFieldLeak")
	private void loadPage() {
		new AsyncTask() {
			String keyword = "";

			@Override
			protected Object doInBackground(Object[] params) {
				return fetchResult((String[]) params);
			}

			@Override
			protected void onPostExecute(Object obj) {
				handleResult((String) obj);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The keyword is read here on the UI thread, since doInBackground cannot touch the
				// EditText.
				keyword = searchTitleEdit.getText().toString();
			}

			protected String fetchResult(String... params) {
				String request = "";
				try {
					// Page 2 with keyword a b gives url + &page=2&search=a%20b; ifid is added only
					// when it was supplied.
					String requestUrl = url + "&page=" + String.valueOf(page) + "&search=" + Uri.encode(keyword);
					if (ifid != null) {
						requestUrl = requestUrl + "&ifid=" + ifid;
					}
					request = ApiUrls.request(HomeActivity.this, requestUrl, null,
							false);
				} catch (SocketTimeoutException e) {
					// On failure the error is posted to the handler and the initial empty string
					// is returned.
					sendHandlerMessage(-100,"连接超时");
					e.getStackTrace();
				}catch (Exception e) {
					sendHandlerMessage(-100,"刷新数据异常");
					e.getStackTrace();
				}
				return request;
			}

			protected void handleResult(String jsonString) {
				if (jsonString != null) {
					try {
						// lastPage true: the parse replaces every list, and a homepage reply is
						// also cached unless it reports an expired session.
						if (lastPage) {

							parseHomeData(jsonString, false);

							if (fromHomepage) {
								Map<String, Object> map = JsonConvertor.getMap(jsonString);
								if (map != null) {
									int check_session_status = Tool.instance().getInt(map.get("check_session_status"), -1);
									String message = Tool.instance().getString(map.get("message"));
									if (!HttpReqBaseApi.isSessionOut(check_session_status, message)) {
										PrefsHelper.saveHomeJson(HomeActivity.this, jsonString);
									}
								}
							}
							// Code 1 makes the handler push the new lists into the adapter and
							// scroll to the page.
							sendHandlerMessage(1, null);

						} else {
							List<Map<String, Object>> extra = JsonConvertor.getList(jsonString, "reports");
							// Counts this batch only. An empty later page leaves all lists untouched;
							// an empty page 1 clears the rows and shows the no-result view.
							reportCount = extra.size();
							if (extra.size() == 0 && page == 1) {
								if (reports != null) {
									reports.clear();
									if (adapter != null) {
										adapter.setReports(reports);
										adapter.notifyDataSetChanged();
									}
								}
								noResultView.setVisibility(View.VISIBLE);
							}
							if (extra.size() > 0) {
								HashMap<String, Map<String, Object>> extraAttImageMap = JsonConvertor.getMapInMapInMap(jsonString, "attImageMap");
								Map<String, Object> tempSummaryMap = JsonConvertor.getMapInMap(jsonString, "summaryMap");
								Map<String, List<Map<String, Object>>> extraReportmap = JsonConvertor.searchJsonConvertor(jsonString, "reportAttachMap");

								if (reports == null) {
									reports = new ArrayList<Map<String, Object>>();
								} else if (page == 1) {
									reports.clear();
								}
								if (isCollection) {
									for (Map<String, Object> data : extra) {
										if (data.containsKey("title") && !TextUtils.isEmpty(String.valueOf(data.get("title")))) {
											reports.add(data);
										}
									}
								} else {
									reports.addAll(extra);
								}

								if (extraAttImageMap != null) {
									if (attImageMap == null) {
										attImageMap = new HashMap<>();
									}
									if (page == 1) {
										attImageMap.clear();
									}
									attImageMap.putAll(extraAttImageMap);
								}

								if (tempSummaryMap != null) {
									if (summaryMap == null) {
										summaryMap = new HashMap<>();
									}
									if (page == 1) {
										summaryMap.clear();
									}
									summaryMap.putAll(tempSummaryMap);
								}

								if (extraReportmap != null) {
									if (reportAttachMap == null) {
										reportAttachMap = new HashMap<>();
									}

									if (page == 1) {
										reportAttachMap.clear();
									}
									reportAttachMap.putAll(extraReportmap);
								}

								adapter.setReports(reports);
								adapter.setReportAttachMap(reportAttachMap);
								adapter.setSummaryMap(summaryMap);
								adapter.setAttImageMap(attImageMap);
								adapter.notifyDataSetChanged();
								if (reports == null || reports.size() == 0) {
									noResultView.setVisibility(View.VISIBLE);
								} else {
									noResultView.setVisibility(View.GONE);
								}
							}
						}
					} catch (Exception e) {
						sendHandlerMessage(-100, "刷新数据异常");
						e.getStackTrace();
					}
				}
				// Runs on success, error or empty response, so the refresh indicator and loadingNextPage
				// are always reset.
				listView.onRefreshComplete();
				loadingView.setVisibility(View.GONE);
				footerMessage.setVisibility(View.VISIBLE);
				loadingNextPage = false;
			}
		}.execute(new String[0]);
	}
	
	private ReportListAdapter adapter;
	
	private void addFooter() {
		// The footer's tag lets onItemClick ignore taps on it; its message and spinner views are
		// swapped while a page loads.
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footerView.setTag("footer");
		footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		listView.addFooterView(footerView);
	}
	
	/**
	 * Sends the chosen language to the server and marks the language named in the reply's
	 * searchlang field; a null reply shows an error toast.
	 */
	private class SearchLanguageTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchSearchLanguage((String[]) params);
		}

		protected void onPostExecute(Object obj) {
			handleSearchLanguage((String) obj);
		}

		protected String fetchSearchLanguage(String... params) {
			String request = null;
			try {
				request = ApiUrls.request(HomeActivity.this, params[0], null,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return request;
		}

		protected void handleSearchLanguage(String jsonString) {
			super.onPostExecute(jsonString);
			if (jsonString != null) {
				try {
					JSONObject json = new JSONObject(jsonString);
					if (json.has("searchlang")) {
						int searchlang = json.getInt("searchlang");
						updateLanguageIcons(searchlang);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(HomeActivity.this, getResources().getString(R.string.error1), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Clears all three checks, then shows the one for 0, 1 or 2; any other value leaves none
	 * checked.
	 */
	private void updateLanguageIcons(int language) {
		allLanguageView.getModelImg().setVisibility(View.GONE);
		chinaLanguageView.getModelImg().setVisibility(View.GONE);
		englishLanguageView.getModelImg().setVisibility(View.GONE);
		if (language == 0) {
			allLanguageView.getModelImg().setVisibility(View.VISIBLE);
		} else if (language == 1) {
			chinaLanguageView.getModelImg().setVisibility(View.VISIBLE);
		} else if (language == 2) {
			englishLanguageView.getModelImg().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Safe to call from background threads; reportListHandler runs the message on the UI thread.
	 */
	private void sendHandlerMessage(int what, String msg) {
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		reportListHandler.sendMessage(message);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK){
				if(data==null)return;
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);    //取得语音的字符
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("searchStr", results.get(0));
				startActivity(intent);
			}
			break;
		case 2:
			noResultView.setVisibility(View.GONE);
			listView.autoRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the shared lists from a first-page reply; extra is true for JSON supplied at
	 * launch. A null map or an expired session leaves all state unchanged.
	 */
	private void parseHomeData(String jsonString, boolean extra) {
		Map<String, Object> map = JsonConvertor.getMap(jsonString);
		if (map == null)
			return;
		int check_session_status = Tool.instance().getInt(map.get("check_session_status"), -1);
		String message = Tool.instance().getString(map.get("message"));
		if (HttpReqBaseApi.isSessionOut(check_session_status, message)) {
			return;
		}
		List<Map<String, Object>> extraList = JsonConvertor.getList(jsonString, "reports");
		newsList = JsonConvertor.getList(jsonString, "news");
		newsPr = JsonConvertor.getMapInMap(jsonString, "news_pr");

		if (reports == null) {
			reports = new ArrayList<Map<String, Object>>();
		} else if (page == 1) {
			reports.clear();
		}

		if (isCollection) {
			for (Map<String, Object> data : extraList) {
				if (data.containsKey("title") && !TextUtils.isEmpty(String.valueOf(data.get("title")))) {
					reports.add(data);
				}
			}
		} else {
			// Outside collections, reports becomes the parsed list itself, so prepending news
			// below also grows extraList.
			reports = extraList;
		}

		// Adds the more entry to newsList and puts all news before the reports.
		if (newsList != null && newsList.size() > 0) {
			// 在新闻列表末尾添加“查看更多”入口
			Map<String, Object> item = new HashMap<>();
			item.put("title", "查看更多");
			item.put("imagePic", "false");
			newsList.add(item);
			reports.addAll(0, newsList);
		}

		summaryMap = JsonConvertor.getMapInMap(jsonString, "summaryMap");
		attImageMap = JsonConvertor.getMapInMapInMap(jsonString, "attImageMap");
		reportAttachMap = JsonConvertor.searchJsonConvertor(jsonString, "reportAttachMap");

		// The banner needs a previous total, a larger new total, fetched rather than supplied
		// data, and the homepage list; 120 then 125 posts 5.
		int lastTotalResults = totalResults;
		Map<String, Object> pagedresultMap = JsonConvertor.getMapInMap(jsonString, "pagedresult");
		totalResults = (Integer) pagedresultMap.get("totalResults");

		int increaseCount = totalResults - lastTotalResults;
		
		if (lastTotalResults >= 0 && increaseCount > 0 && !extra) {
			if (fromHomepage) {
				Message msg = new Message();
				msg.obj = increaseCount;
				msg.what = 500;
				reportListHandler.sendMessage(msg);
			}
		}

		// Subtracts the news rows, more entry included, because extraList is the same list that
		// had them prepended: 20 reports and 3 news give 24 - 4 = 20. Collections build a separate
		// list, so nothing is subtracted.
		if(extraList!=null) {
			reportCount = extraList.size();
			if (!isCollection && newsList != null) {
				reportCount -= newsList.size();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored mode indexes readModeArr below, so it is expected to be 0 to 2.
		readMode = prefs.getInt(PrefsHelper.readModeKey, 0);
		resumed = prefs.getBoolean(PrefsHelper.detailOpenedKey, false);
		prefs.edit().putBoolean(PrefsHelper.detailOpenedKey, false).apply();
		if(!resumed){
			if(adapter != null){
				sendHandlerMessage(401, getResources().getStringArray(R.array.readModeArr)[readMode]);
			}else{
				adapter = new ReportListAdapter(readMode,reports,attImageMap,summaryMap,HomeActivity.this,reportAttachMap,newsList, lastSearchTime,reportListHandler);
				listView.setAdapter(adapter);
			}
		}

		if (firstLoad) {
			firstLoad = false;
			listView.autoRefresh();
		}
	}

	private boolean resumed;

	@Override
	protected void onPause() {
		// Hides the new-items banner so it is not left showing on return.
		newItemsAmountView.setVisibility(View.GONE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Only a standalone instance calls ExitApplication; the receiver registered in onCreate is
		// unregistered here.
		if (getParent() == null) {
			ExitApplication.getInstance().exit(HomeActivity.this);
		}
		// 取消注册广播
		if (readReceiver != null) {
			unregisterReceiver(readReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Requests the saved search details on a plain thread and stores lastSearchTime; an adapter
	 * created before the reply arrives holds the earlier value.
	 */
	private void fetchLastSearchTime(final String saveId) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				String url = ApiUrls.searchDetailUrl + saveId;
				try {
					String res = ApiUrls.request(HomeActivity.this, url, null, false);
					if (res != null) {
						Map<String, Object> map = JsonConvertor.getMap(res);
						if (map != null) {
							lastSearchTime = (String) map.get("lastSearchTime");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_home;
	}
}
