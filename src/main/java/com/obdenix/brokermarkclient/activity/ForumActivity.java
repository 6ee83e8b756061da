/*
 * Shows a paged, expandable list of comments on one document whose title, id, comment count and
 * author come from the launching intent. Pull-down refresh and every resume fetch page 1 on a
 * plain thread, while scrolling to the end fetches the next page with an AsyncTask. Both results
 * reach showPage on the main thread, which rebuilds or extends the comment list, parses each
 * comment's analyst and follow lists, and passes all three lists to the adapter. The loading flag,
 * pageNumber and totalPages are shared between the refresh listener and showPage.
 */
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
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener {
	
	/**
	 * Comment rows in display order; analysts and follows gain one inner list per parsed comment,
	 * in the same order, so the adapter can look them up by group position.
	 */
	List<Map<String,Object>> comments;
	List<List<Map<String,Object>>> analysts;
	List<List<Map<String,Object>>> follows;
	
	ForumCommentAdapter adapter;
	
	/**
	 * pageCount is the size of the last page received, pageNumber the last page shown, and
	 * totalPages the server's page total, which stays 0 until a response carries it.
	 */
	int pageCount;
	int pageNumber;
	int totalPages;
	int loadedCount=0;
	/**
	 * Set from arg1 of handler message 1; -1 means no comment has been picked yet.
	 */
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
		// Falls back to 0 when the intent carries no count.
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
		
		 // The footer stays hidden until showPage finds that more pages remain.
		 footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		footerView.setTag("footer");
		commentList.addFooterView(footerView);
		footerMessageView = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Each return to this screen reloads page 1, because autoRefresh goes through
		// onAutoRefresh to onRefresh.
		commentList.autoRefresh();
	}


	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		// No break here, so tapping the input box falls through and opens the same reply screen as
		// the reply icon.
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
		// Each of these four ids closes the screen.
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

	/**
	 * The thread posts its result to the handler as message 100 for a refresh or 200 otherwise.
	 */
	void startLoadThread(String request, boolean isRefresh) {
		new ForumLoadThread(this, isRefresh, request).start();
	}

	void loadPage(int page) {
		new ForumLoadTask(this, page).execute();
	}

	//解析每条评论的分析师和跟帖列表，第一页时先清空
	void parseComments(List<Map<String, Object>> list) {
		// The outer try only guards the list setup; errors in a single comment are caught inside
		// the loop.
		try {
			if (list != null && list.size() > 0) {
				if (analysts == null) {
					analysts = new ArrayList<>();
				}
				if (follows == null) {
					follows = new ArrayList<>();
				}
				// On page 1 the old lists are cleared so a refresh does not append to them;
				// showPage sets pageNumber to 1 before calling this on a refresh.
				if (pageNumber == 1) {
					analysts.clear();
					follows.clear();
				}
				int size = list.size();
				// A missing key or unparsable JSON leaves that comment with empty lists,
				// so each list still gets one entry per comment.
				for (int i = 0; i < size; i++) {
					List<Map<String, Object>> analystList = new ArrayList<>();
					List<Map<String, Object>> followList = new ArrayList<>();
					try {
						// A missing key makes toString throw, which the inner catch turns into
						// empty lists for that comment.
						String analystsJson = list.get(i).get("commentAnalysts").toString();
						analystList = JsonConvertor.jsonArray2List(analystsJson);
						String followsJson = list.get(i).get("follows").toString();
						followList = JsonConvertor.jsonArray2List(followsJson);
					} catch (Exception e) {
						e.printStackTrace();
					}
					analysts.add(analystList);
					follows.add(followList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created during field initialisation, before onCreate, so the adapter and the load thread can
	 * both use it.
	 */
	Handler handler=new ForumHandler(this);
	

	/** A page of comments arrived (response text): page 1 replaces the list, later pages append. */
	void showPage(String response, boolean isRefresh) {
		// Called on the main thread for success and failure alike, so the refresh header and the
		// footer spinner always stop.
		loading = false;
		commentList.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// A null response means the request failed; the lists already shown stay as they are.
		if (response == null) {
			footerMessageView.setText("加载失败");
			footerMessageView.setVisibility(View.VISIBLE);
			return;
		}
		List<Map<String, Object>> list = JsonConvertor.getList(response, "comments");
		Map<String, Object> paged = JsonConvertor.getMapInMap(response, "pagedresult");
		if (paged != null && paged.get("totalPages") != null) {
			// The value is read as a float and cut to an int by the cast, so a value of 3.0 gives
			// 3 pages.
			totalPages = (int) Tool.instance().getFloat(Tool.instance().getString(paged.get("totalPages")));
		}
		if (paged != null && paged.get("totalResults") != null) {
			commentCount = (int) Tool.instance().getFloat(Tool.instance().getString(paged.get("totalResults")));
			commentCountView.setText("评论：" + commentCount);
		}
		// A refresh, or the first data, starts a new list; a next-page load appends to the current
		// one.
		if (isRefresh || comments == null) {
			comments = new ArrayList<>();
		}
		if (list != null) {
			comments.addAll(list);
		}
		if (isRefresh) {
			pageNumber = 1;
		}
		pageCount = list == null ? 0 : list.size();
		parseComments(list);
		loadedCount = comments.size();
		adapter.setData(comments, analysts, follows);
		// Every group is expanded so each comment's analysts and follows show without a tap.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			commentList.expandGroup(g);
		}
		// With pageNumber 2 and totalPages 3 the footer shows; at 3 of 3 it hides.
		footerView.setVisibility(pageNumber < totalPages ? View.VISIBLE : View.GONE);
	}

	String pageUrl(int page) {
		// The page number is appended as the page query parameter after the document id.
		return ApiUrls.COMMENT_LIST_URL + docId + "&page=" + page;
	}

	/** Pull-down reloads page 1; reaching the last row loads the next page while there is one. */
	private static final class ForumRefreshListener implements RefreshExpListView.OnRefreshListener {
		private final ForumActivity activity;

		ForumRefreshListener(ForumActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// loading is set here as well, so a scroll to the end during a refresh starts no
			// second load.
			activity.loading = true;
			activity.pageNumber = 1;
			activity.startLoadThread(activity.pageUrl(1), true);
		}

		@Override
		public void onAutoRefresh() {
			onRefresh();
		}

		@Override
		public void OnScrollToEnd() {
			// Skips while a load is pending or once the last page is shown; with totalPages still
			// 0 nothing loads.
			if (activity.loading || activity.pageNumber >= activity.totalPages) {
				return;
			}
			activity.loading = true;
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadPage(activity.pageNumber + 1);
		}
	}

	/** Fetches one request off the main thread; the handler gets the text (what 100 refresh, 200 more). */
	private static final class ForumLoadThread extends Thread {
		private final ForumActivity activity;
		private final boolean isRefresh;
		private final String request;

		ForumLoadThread(ForumActivity activity, boolean isRefresh, String request) {
			this.activity = activity;
			this.isRefresh = isRefresh;
			this.request = request;
		}

		@Override
		public void run() {
			String response = null;
			try {
				// On any exception response stays null, and showPage reports that as a failed
				// load.
				response = ApiUrls.httpGet(request, activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// sendToTarget queues the message on the handler's main-thread looper, so showPage
			// runs on the UI thread.
			activity.handler.obtainMessage(isRefresh ? 100 : 200, response).sendToTarget();
		}
	}

	/** Loads the next page; the page number moves on only when it arrived. */
	private static final class ForumLoadTask extends android.os.AsyncTask<Void, Void, String> {
		private final ForumActivity activity;
		private final int page;

		ForumLoadTask(ForumActivity activity, int page) {
			this.activity = activity;
			this.page = page;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return ApiUrls.httpGet(activity.pageUrl(page), activity);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			// Results that arrive after the screen started closing are dropped.
			if (activity.isFinishing()) {
				return;
			}
			if (response != null) {
				// pageNumber moves on only when data arrived, so a failed page is asked for again
				// on the next scroll to the end.
				activity.pageNumber = page;
			}
			activity.showPage(response, false);
		}
	}

	/** Loaded pages (100, 200) and taps on a comment (1: reply to it). */
	private static final class ForumHandler extends Handler {
		private final java.lang.ref.WeakReference<ForumActivity> ref;

		ForumHandler(ForumActivity activity) {
			// Bound to the main looper, so messages from background threads are handled on the UI
			// thread.
			super(android.os.Looper.getMainLooper());
			// The weak reference lets a closed activity be collected even while messages for it
			// are still queued.
			ref = new java.lang.ref.WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			ForumActivity activity = ref.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (msg.what == 100 || msg.what == 200) {
				activity.showPage((String) msg.obj, msg.what == 100);
			} else if (msg.what == 1) {
				// arg1 carries the tapped comment's position.
				activity.selectedPosition = msg.arg1;
				Intent i = new Intent(activity, CommentActivity.class);
				i.putExtra("docid", activity.docId);
				i.putExtra("TITLE", activity.title);
				activity.startActivity(i);
			}
		}
	}
}
