/*
 * Shows a paged list of report previews in a pull-to-refresh scroll view. loadPage requests a page
 * of 20 through HttpRequestTask, and the answer reaches ReportPreviewHandler on the main thread.
 * The handler converts the answer with Gson, replaces the list on page 1 or appends later pages,
 * keeps the paging info and rebuilds every row with showReports. Pulling down reloads page 1, and
 * reaching the bottom asks for the next page until pageInfo reports the last one. Tapping a row
 * opens ReportPreviewDetailActivity with the report's id.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.PageInfo;
import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshScrollView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPreviewActivity extends BaseActivity implements RefreshScrollView.OnLoadListener,RefreshScrollView.OnRefreshListener{

	private MainHeadView headView;
	
	private RefreshScrollView scrollView;
	LinearLayout contentLayout;
	/**
	 * All reports loaded since the last page-1 answer; only the handler clears and appends to it.
	 */
	List<Reports> reports;
	/**
	 * Paging info from the latest answer that carried one; null until then.
	 */
	PageInfo pageInfo;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ReportPreviewHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headView = (MainHeadView)findViewById(R.id.id_headView);
		scrollView=(RefreshScrollView)findViewById(R.id.id_scrollView);
		contentLayout=(LinearLayout)findViewById(R.id.id_layout);
		headView.setTitleText(getString(R.string.firstReportPreview));
		reports = new ArrayList<Reports>();
		initViews();
		// The first page is requested before the listeners are set; its answer arrives later
		// through the handler.
		loadPage(1);
		scrollView.setOnRefreshListener(this);
		scrollView.setOnLoadListener(this);
	}
	
	/**
	 * The answer to every request, success or failure, is delivered to handler.
	 */
	private void loadPage(int page){
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("pageSize", "20");
		new HttpRequestTask(this, ApiUrls.REPORT_PREVIEW_URL, params, handler).execute();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onAutoRefresh() {
		
	}
	@Override
	public void onRefresh() {
		loadPage(1);
	}
	@Override
	public void onLoad() {
		// pageInfo is set only after a response, so a load-more before the first page arrives
		// just ends the load here.
		if(pageInfo==null){
			scrollView.onLoadComplete();
			return;
		}
		if(!pageInfo.isLastPage()){
			loadPage(pageInfo.getPage()+1);
		}else{
			// On the last page the load ends at once, and the footer text says the bottom has been
			// reached.
			scrollView.onLoadComplete();
			scrollView.getLoadMoreView().setText(R.string.alreadyloadingbottom);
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

	// 用当前的研报列表重建内容布局
	void showReports() throws Exception {
		// Every row is rebuilt from the whole list each time, so appending a page re-inflates all
		// earlier rows too.
		if(contentLayout!=null){
			contentLayout.removeAllViews();
		}
		int size = reports.size();
		for(int i=0;i<size;i++){
			Reports report = reports.get(i);
			View view = getLayoutInflater().inflate(R.layout.report_preview_item, null);
			TextView titleView = (TextView)view.findViewById(R.id.id_title);
			TextView timeView = (TextView)view.findViewById(R.id.id_time);
			TextView brokerNameView = (TextView)view.findViewById(R.id.id_brokerName);
			view.setOnClickListener(new ReportClickListener(report));
			titleView.setText(Tool.instance().getString(report.getTITLE()));
			timeView.setText(Tool.instance().gainDateM(report.getWRITETIME()));
			brokerNameView.setText(Tool.instance().getString(report.getBROKERNAME()));
			contentLayout.addView(view);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.report_preview_main;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}
	
	private final class ReportClickListener implements View.OnClickListener {
		private Reports report;
		private ReportClickListener(Reports report) {
			this.report = report;
		}

		public final void onClick(View v) {
			Intent intent = new Intent(ReportPreviewActivity.this,ReportPreviewDetailActivity.class);
			// The id is passed as a string built by concatenation.
			intent.putExtra("ID", ""+report.getOBJID());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}
	}

	/**
	 * Answers of the preview list request: the page's reports ("reports") and its paging
	 * ("pagedresult"). Page 1 replaces the list, later pages are appended.
	 */
	private static final class ReportPreviewHandler extends Handler {
		private final java.lang.ref.WeakReference<ReportPreviewActivity> ref;

		ReportPreviewHandler(ReportPreviewActivity activity) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			ReportPreviewActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			activity.scrollView.onRefreshComplete();
			// the footer is the scroll's once a touch attached it (the first page loads before any)
			if (activity.scrollView.getParentView() != null) {
				activity.scrollView.onLoadComplete();
			}
			if (msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS || !(msg.obj instanceof Map)) {
				// On failure, the answer's description is shown if the answer is a map that has
				// one; otherwise a generic request-error text is shown.
				Object description = msg.obj instanceof Map ? ((Map<?, ?>) msg.obj).get("description") : null;
				activity.showToast2(description == null ? "请求异常" : String.valueOf(description));
				return;
			}
			// Gson turns the generic maps back into JSON and then into typed PageInfo and Reports
			// objects.
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Map<?, ?> data = (Map<?, ?>) msg.obj;
			PageInfo page = data.get("pagedresult") == null ? null
					: gson.fromJson(gson.toJson(data.get("pagedresult")), PageInfo.class);
			List<Reports> pageReports = data.get("reports") == null ? new ArrayList<Reports>()
					: gson.<List<Reports>>fromJson(gson.toJson(data.get("reports")),
							new com.google.gson.reflect.TypeToken<List<Reports>>() { }.getType());
			// An answer without paging info is treated like page 1 and replaces the list.
			if (page == null || page.getPage() <= 1) {
				activity.reports.clear();
			}
			if (pageReports != null) {
				activity.reports.addAll(pageReports);
			}
			if (page != null) {
				activity.pageInfo = page;
			}
			try {
				activity.showReports();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
