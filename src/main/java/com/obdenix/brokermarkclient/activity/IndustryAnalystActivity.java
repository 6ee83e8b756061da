/*
 * Shows an industry's analyst groups and each group's recent reports. onCreate unwraps two
 * serialized maps from the intent: group name to a map of researcher id to name, and researcher id
 * to Xcf. For each group it adds an AnalystItem with one portrait per researcher. Each group with
 * at least one researcher starts its own ReportLoadThread on the comma-joined ids. That thread
 * fetches and parses JSON off the UI thread, then posts ReportsUiUpdater, which adds the reports
 * as text items under that group.
 */
package com.obdenix.brokermarkclient.activity;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.Xcf;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.utils.CircleImageLoader;
import com.obdenix.brokermarkclient.util.bean.SerializableObject;
import com.obdenix.brokermarkclient.widget.AnalystItem;
import com.obdenix.brokermarkclient.widget.AnalystPortraitItem;
import com.obdenix.brokermarkclient.widget.AnalystTextItem;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryAnalystActivity extends BaseActivity {

	private Map<String, Map<String, String>> analystMap;
	private MainHeadView headView;
	Context context = this;
	private Map<String, Xcf> xcfMap;
	private CircleImageLoader imageLoader;
	private LayoutInflater inflater;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(context);
		imageLoader = new CircleImageLoader(context);
		headView = (MainHeadView)this.findViewById(R.id.theHead);
		contentLayout = (LinearLayout)this.findViewById(R.id.content_linearLayout);
		Intent intent = getIntent();
		SerializableObject sBeanObject = (SerializableObject)intent.getSerializableExtra("map");
		// Both the "map" and "mapXcf" extras must be present, and their objects must have these
		// map shapes for the unchecked casts to hold.
		analystMap = (Map<String, Map<String, String>>)sBeanObject.getObject();
		SerializableObject xcfBeanObject = (SerializableObject)intent.getSerializableExtra("mapXcf");
		xcfMap = (Map<String, Xcf>)xcfBeanObject.getObject();

		
		String industry = intent.getStringExtra("industry");
		headView.setTitleText(industry);
		// With no groups, showContent is never called and the content layout stays hidden.
		if(analystMap == null || analystMap.size() == 0)return;
		showContent();
		Iterator<Map.Entry<String, Map<String, String>>> it = analystMap.entrySet().iterator();
		int count = 0;
		while(it.hasNext()){
			// count is incremented before use, so titles are numbered from 1, as in "1. key".
			// isLast is true only for the group that comes last in the map's iteration.
			count ++;
			Map.Entry<String, Map<String, String>> entry = it.next();
			String key = entry.getKey().toString();
			Map<String, String> value = entry.getValue();
			AnalystItem analystItem = new AnalystItem(context);
			analystItem.setTopTitle(count + ". " + key);
			String ids = fillPortraits(analystItem,value);
			boolean isLast;
			// A group with no researchers gives "" and starts no request.
			if(ids != null && !ids.equals("")){
				if(count != analystMap.size()){
					isLast = false;
				}else{
					isLast = true;
				}
				// The joined ids are appended directly to the reports URL, for example "a,b".
				ReportLoadThread thread = new ReportLoadThread(ApiUrls.ANALYST_REPORTS + ids,analystItem,isLast);
				thread.start();
			}
			
			contentLayout.addView(analystItem);
		}

	}
	
	/**
	 * Adds one portrait per researcher and returns their ids joined by commas in the map's
	 * iteration order, so ids a and b give "a,b". A null or empty map returns "" and adds nothing.
	 */
	private String fillPortraits(AnalystItem analystItem,Map<String, String> valueMap){
		if(valueMap == null || valueMap.size() <= 0){
			return "";
		}
		int count = 0;
		StringBuffer buffer = new StringBuffer();
	    Iterator<Map.Entry<String, String>> it = valueMap.entrySet().iterator();
	    while(it.hasNext()){
	    	Map.Entry<String, String> entry = it.next();
	    	String KeyRasearcherId = entry.getKey().toString();
	    	String valueName = entry.getValue().toString();
	    	
	    	AnalystPortraitItem portraitItem = new AnalystPortraitItem(context);
	    	// Map.get returns null for an id missing from xcfMap, and that null is passed on as
	    	// is.
	    	Xcf xcf = xcfMap.get(KeyRasearcherId);
	    	portraitItem.setXcf(xcf);
	    	portraitItem.setName(valueName);
	    	portraitItem.setPhoto(KeyRasearcherId);
	    	analystItem.addPortraint(portraitItem);
	    	if(count >0){
				buffer.append(",");
			}
	    	buffer.append(KeyRasearcherId);
	    	count++;

	    }
		return buffer.toString();
	}

	/**
	 * 添加一条报告
	 */
	static void addTextItem(IndustryAnalystActivity activity, AnalystItem item, Map<String, String> report){
		// Runs on the UI thread through ReportsUiUpdater, because it creates and adds views.
		AnalystTextItem textItem = new AnalystTextItem(activity.context);
		textItem.setContentText(report.get("title"));
		textItem.setTime(report.get("writerAndTime"));
		textItem.setDocid(report.get("docid"));
		item.addTextItem(textItem);
	}
	
	/**
	 * 加载分析师报告
	 */
	final class ReportLoadThread extends Thread{
		
		AnalystItem item;
		
		List<Map<String, String>> reports;
		String url;
		boolean isLast;

		IndustryAnalystActivity owner() {
			return IndustryAnalystActivity.this;
		}

		public ReportLoadThread(String url,AnalystItem item,boolean isLast){
			this.url = url;
			this.item = item;
			this.isLast = isLast;
		}
		
		@Override
		public final void run() {
			 try {
				 // The request blocks this worker thread. A null or empty answer ends the thread
				 // with no change to the screen.
				 String result = ApiUrls.request(url,context);
				 if(result == null || result.equals(""))return;
				 JSONObject jsonObject = new JSONObject(result);

	                // getJSONArray throws when "reports" is missing; the catch below logs it and
	                // nothing is posted unless reports was already filled.
	                JSONArray array = jsonObject.getJSONArray("reports");
	                if (array != null&& array.length() > 0)
	                {
	                	reports = new ArrayList<Map<String, String>>();
	                    for (int i = 0; i < array.length(); i++)
	                    {
	                        JSONObject object = (JSONObject) array.get(i);
	                        if (object != null)
	                        {
	                        	Map<String, String> map = new HashMap<String, String>();
	                        	map.put("title", object.getString("TITLE"));
	                        	// Author and write time are joined with no separator between them.
	                        	map.put("writerAndTime", object.getString("ORIGINALAUTHOR") + object.getString("WRITETIME"));
	                        	map.put("docid", object.getString("OBJID"));
	                        	reports.add(map);
	                        }
	                    }
	                }

	            }catch (Exception e) { e.printStackTrace(); }
				// Posts only when at least one report was parsed. Entries parsed before a later
				// exception are still posted.
				if(reports != null && reports.size()>0){
	        		IndustryAnalystActivity.this.runOnUiThread(new ReportsUiUpdater(this));
				}
			
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.industryanalyst_activity_layout;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	/** Shows the analysts' list (hidden until there are analysts to show). */
	final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	/** Adds the reports one thread loaded under its analyst group (UI thread). */
	private static final class ReportsUiUpdater implements Runnable {
		private final ReportLoadThread thread;

		ReportsUiUpdater(ReportLoadThread thread) {
			this.thread = thread;
		}

		@Override
		public void run() {
			IndustryAnalystActivity activity = thread.owner();
			// A closing activity is skipped, so a late thread adds nothing to a screen that is
			// finishing.
			if (activity.isFinishing()) {
				return;
			}
			for (Map<String, String> report : thread.reports) {
				addTextItem(activity, thread.item, report);
			}
		}
	}
}
