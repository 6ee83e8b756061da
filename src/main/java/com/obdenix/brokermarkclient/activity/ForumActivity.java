package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.ForumCommentAdapter;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener {
	
	List<Map<String,Object>> comments;
	List<List<Map<String,Object>>> analysts;
	List<List<Map<String,Object>>> follows;
	
	ForumCommentAdapter adapter;
	
	int pageCount;
	int pageNumber;
	int totalPages;
	int loadedCount=0;
	int selectedPosition=-1;
	TextView commentCountView;
	RefreshExpListView commentList;
	LinearLayout footerView;
	TextView footerMessageView;
	LinearLayout loadingView;
	
	boolean loading=false;
	String docId;
	String title;
	
	private TextView titleView;
	private LinearLayout backLayout;
	private Button backButton;
	private ImageView headIconView;
	private TextView authorNameView;
	private ImageView replyIconView;
	private EditText commentInput;
	private int commentCount;
	private String author;

	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void initData() {
		
	}
	
	 @Override
	 protected final int getLayoutResId() {
		 return R.layout.forum_main;
	 }
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tool.instance().setCrashHandler(ForumActivity.this);
		
		titleView=(TextView)findViewById(R.id.title);
		commentCountView=(TextView)findViewById(R.id.textView1);
		commentList=(RefreshExpListView)findViewById(R.id.commentlist);
		backLayout=(LinearLayout)findViewById(R.id.backLayout);
		backButton=(Button)findViewById(R.id.backBtn);
		headIconView=(ImageView)findViewById(R.id.headIcon);
		authorNameView=(TextView)findViewById(R.id.authorName);
		replyIconView=(ImageView)findViewById(R.id.replayIcon);
		commentInput=(EditText)findViewById(R.id.forumComment);
		
		
		pageNumber=1;
		
		//获取传递过来的参数
		Intent i=getIntent();
		title=i.getStringExtra("TITLE");
		docId=i.getStringExtra("DOCID");
		// Falls back to 0 when the extra is absent.
		commentCount=i.getIntExtra("COUNT", 0);
		author=i.getStringExtra("AUTHOR");
		
		titleView.setText(title);
		commentCountView.setText("评论："+commentCount);
		authorNameView.setText(author);
		
		//定义ListView的适配器
		adapter = new ForumCommentAdapter(this, comments, analysts, follows,title, handler);
		commentList.setAdapter(adapter);
	
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		replyIconView.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		
		commentList.setOnRefreshListener(new ForumRefreshListener(this));
		
		 footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		// The footer is built here but starts hidden.
		footerView.setTag("footer");
		footerMessageView = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// This runs on every resume, so coming back from the comment screen reloads the list.
		commentList.autoRefresh();
	}


	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		// No break here: tapping the comment box falls through to the reply icon case and opens
		// the same comment screen.
		case R.id.forumComment:
			
		case R.id.replayIcon:
			Intent i=new Intent(this,CommentActivity.class);
			i.putExtra("docid", docId);
			i.putExtra("TITLE", title);
			i.putExtra("authorReplay", true);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
			
		case R.id.backBtn:
		case R.id.button:
		case R.id.backLayout:
		case R.id.layout:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ExitApplication.getInstance().exit(this);
	}

	void startLoadThread(String request, boolean isRefresh) {
		new ForumLoadThread(this, isRefresh, request).start();
	}

	void loadPage(int page) {
		new ForumLoadTask(this, page).execute();
	}

	//解析每条评论的分析师和跟帖列表，第一页时先清空
	void parseComments(List<Map<String, Object>> list) {
		try {
			// A null or empty list changes nothing, even on page 1, so the previous entries stay.
			if (list != null && list.size() > 0) {
				if (analysts == null) {
					analysts = new ArrayList<>();
				}
				if (follows == null) {
					follows = new ArrayList<>();
				}
				// Page 1 replaces the lists and later pages append, so each list gets one entry
				// per comment, in order.
				if (pageNumber == 1) {
					analysts.clear();
					follows.clear();
				}
				int size = list.size();
				// A missing key or unparsable JSON throws, and the catch then ends the loop;
				// entries added before the failure stay in the lists.
				for (int i = 0; i < size; i++) {
					String analystsJson = list.get(i).get("commentAnalysts").toString();
					String followsJson = list.get(i).get("follows").toString();
					List<Map<String, Object>> analystList = JsonConvertor.jsonArray2List(analystsJson);
					analysts.add(analystList);
					List<Map<String, Object>> followList = JsonConvertor.jsonArray2List(followsJson);
					follows.add(followList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler handler=new ForumHandler(this);
	
}
