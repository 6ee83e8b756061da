/*
 * Shows the comments on a document in a pull-to-refresh list that pages 20 at a time. The user can
 * delete their own comments with a double press or open CommentActivity to write one.
 * refreshComments reloads page 1 and replaces the data, while loadMoreComments fetches the next
 * page and appends to it. The load tasks, the delete thread and the reset timer all report to
 * commentListHandler on the main thread with message codes: 400/-400 for loads, 200/-200 for
 * deletes and 300 to clear a delete button. The handler rebuilds CommentAdapter, which binds each
 * row by its position in comments.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.AnalystCache;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.ItemAnimator;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.CommentListViewCache;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity {
	private TextView footerMessage;
	private LinearLayout loadingView;
	/**
	 * After each refresh this is the same list object as comments, so rows appended later are
	 * visible here too; delete presses look up comment ids in it.
	 */
	private List<Map<String, Object>> commentList;
	private String docId;
	private String docTitle;
	private EditText commentEntry;
	private RefreshListView listView;
	private LinearLayout footerView;
	private RelativeLayout emptyView;
	private Button backButton;

	// 适配器
	private CommentAdapter adapter;
	// 数据源
	private List<Map<String, Object>> comments;
	/**
	 * Each list holds one parsed JSON array per comment, filled in page order by
	 * parseCommentAnalysts.
	 */
	private List<List<Map<String, Object>>> commentAnalysts;
	private List<List<Map<String, Object>>> threadComments;
	/**
	 * Set to 1 by a refresh and raised before each load-more request. It is lowered again when
	 * that page's comment list is null, so the next try asks for the same page.
	 */
	private int currentPage;

	/**
	 * Delete needs a second press on the same comment id within 2000 ms of the first.
	 */
	private long lastDeleteClickTime = 0;
	private String pendingDeleteId = "";
	private Button pendingDeleteButton;
	private Timer resetTimer;
	private List<Map<String, Object>> analystList;
	private Typeface iconTypeface;
	/**
	 * Size of the last page fetched; below 20 it marks the last page, which hides the footer and
	 * blocks further loads.
	 */
	private int lastPageSize = 0;
	/**
	 * Stays -1 until the server reports a total; any value <= 0 shows the empty view.
	 */
	private int totalResults = -1;
	private boolean loadingMore = false;
	/**
	 * Read once when the activity is built; only rows whose userId equals it show a delete button.
	 */
	private String currentUserId = UserHabit.getHostUserInfo().getUserId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		Intent intent = getIntent();
		docTitle = intent.getStringExtra("TITLE");
		docId = intent.getStringExtra("DOCID");

		findViews();
		setListeners();
		setTitleAndLoadAnalysts();
		// The footer is added here, before commentListHandler sets any adapter.
		addListFooter();
		listView.autoRefresh();
		// The timer thread is a daemon. scheduleReset does nothing while this is null.
		resetTimer = new Timer(true);
		footerView.setVisibility(View.GONE);
	}

	private void addListFooter() {
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		footerView.setTag("footer");
		footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading);
		listView.addFooterView(footerView);
	}

	private void findViews() {
		emptyView = (RelativeLayout) findViewById(R.id.noResult);
		listView = (RefreshListView) findViewById(R.id.commentlist);
		backButton = (Button) findViewById(R.id.btn_back);
		commentEntry = (EditText) findViewById(R.id.editText);
		showLoading();
	}

	private void setListeners() {
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				CommentListActivity.this.refreshComments();
			}

			@Override
			public void onAutoRefresh() {
				CommentListActivity.this.refreshComments();
			}

			@Override
			public void OnScrollToEnd() {
				// Example: after a full first page of 20 with totalResults 35 and no load running,
				// page 2 is requested.
				if (lastPageSize >= 20 && comments.size() <= totalResults && !loadingMore) {
					CommentListActivity.this.loadMoreComments();
				}
			}

		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				CommentListActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			}
		});

		commentEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommentListActivity.this, CommentActivity.class);
				intent.putExtra("docid", docId);
				intent.putExtra("TITLE", docTitle);
				// Request code 100 is the one onActivityResult checks before refreshing.
				startActivityForResult(intent, 100);
				CommentListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	private void setTitleAndLoadAnalysts() {
		setToolbarHtmlTitle(docTitle);
		backButton.setTypeface(iconTypeface);
		AnalystCache analystCache = AnalystCache.getInstance();
		analystList = analystCache.getAnalysts();
	}

	@SuppressLint("HandlerLeak")
	private Handler commentListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideLoading();

			// -1, meaning no total was reported yet, also shows the empty view.
			if (totalResults <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			hideLoading();


			if (lastPageSize < 20) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
			// 400 rebuilds the adapter and selects (currentPage - 1) * 20 + 1: 1 after a refresh,
			// 21 after page 2.
			if (msg.what == 100) {
				adapter = new CommentAdapter();
				listView.setAdapter(adapter);
			} else if (msg.what == 200) {
				// msg.obj is the pressed delete button: its tag holds the row position and its
				// parent must be the row's RelativeLayout.
				View item = (View) msg.obj;
				int position = (Integer) item.getTag();
				// The map is captured now, so the delayed remove takes out this comment even if
				// positions move in the meantime.
				final Map<String, Object> comment = comments.get(position);
				RelativeLayout commentView = (RelativeLayout) item.getParent();
				// The folded row is not handed out again by getView.
				commentView.setTag(null);
				ItemAnimator itemAnimator = new ItemAnimator();
				// Collapses the row over 500 ms; then the comment leaves the data list and the rows
				// are bound again, so their position tags match the list.
				itemAnimator.collapse(commentView, 500, 0);
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						comments.remove(comment);
						adapter.notifyDataSetChanged();
					}
				}, 500);
				showToast2("删除成功。");
			} else if (msg.what == -200) {
				showToast2("删除失败。");
			} else if (msg.what == 300) {
				// Clears the highlight that the delete press set 2000 ms earlier.
				Button button = (Button) msg.obj;
				button.setSelected(false);
			} else if (msg.what == 400) {
				adapter = new CommentAdapter();
				listView.setAdapter(adapter);
				listView.setSelection((currentPage - 1) * 20 + 1);
				loadingView.setVisibility(View.GONE);
				footerMessage.setVisibility(View.VISIBLE);
				// loadingMore is cleared on both outcomes, so the next scroll to the end can load
				// again.
				loadingMore = false;
			} else if (msg.what == -400) {
				loadingView.setVisibility(View.GONE);
				footerMessage.setVisibility(View.VISIBLE);
				showToast2("更多加载异常");
				loadingMore = false;
			}
			super.handleMessage(msg);
		}
	};


	private void refreshComments() {
		AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String response = null;
				try {
					// Resetting the page before the request makes the later 400 message select row
					// 1.
					currentPage = 1;
					String url = ApiUrls.COMMENT_LIST_URL + docId
							+ "&page=" + String.valueOf(currentPage);
					response = ApiUrls.httpGet(url, CommentListActivity.this);
				} catch (Exception e) {
					e.getStackTrace();
				}

				return response;
			}

			@Override
			protected void onPostExecute(String s) {
				if (s != null) {
					if (s != null) {
						// The new page replaces the data list, dropping any rows appended by
						// earlier load-more calls.
						comments = JsonConvertor.getList(s, "comments");
						commentList = comments;
						parseCommentAnalysts();
						lastPageSize = comments.size();
						Map<String, Object> commentsInMap = JsonConvertor
								.getMapInMap(s, "pagedresult");

						if (commentsInMap.get("totalResults") != null) {
							int resultSize = (Integer) commentsInMap
									.get("totalResults");
							totalResults = resultSize;
						}
						commentListHandler.sendEmptyMessage(400);
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					// The refresh indicator is stopped whether or not the response was null.
					listView.onRefreshComplete();
				} else {
					hideLoading();
					listView.onRefreshComplete();
					showToast2("加载异常");
				}
			}
		};

		task.execute();

	}

	/**
	 * Each comment's "commentAnalysts" and "threadComments" values go through toString and
	 * jsonArray2List. Any exception, such as a missing key, is caught and printed, and the lists
	 * keep whatever entries were added before it.
	 */
	private void parseCommentAnalysts() {
		try {
			if (comments != null && comments.size() > 0) {
				if (commentAnalysts == null) {
					commentAnalysts = new ArrayList<>();
				}

				if (threadComments == null) {
					threadComments = new ArrayList<>();
				}

				for (int i = 0, len = comments.size(); i < len; i++) {
					String analystsJsons = (String) comments.get(i)
							.get("commentAnalysts").toString();
					String threadsJsons = (String) comments.get(i)
							.get("threadComments").toString();
					// Json to List
					List<Map<String, Object>> analysts = JsonConvertor
							.jsonArray2List(analystsJsons);

					commentAnalysts.add(analysts);

					List<Map<String, Object>> threads = JsonConvertor
							.jsonArray2List(threadsJsons);

					threadComments.add(threads);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadMoreComments() {
		// Both flags are set before the thread starts, so OnScrollToEnd cannot start a second load
		// meanwhile. The footer shows its spinner.
		loadingMore = true;
		lastPageSize = 0;
		footerMessage.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		new Thread() {
			@Override
			public void run() {
				try {

					String url = ApiUrls.COMMENT_LIST_URL + docId + "&page=" + String.valueOf(++currentPage);
					String response = ApiUrls.httpGet(url, CommentListActivity.this);

					if (response != null) {
						List<Map<String, Object>> moreData = JsonConvertor
								.getList(response, "comments");

						if (moreData != null) {

							// An empty page leaves lastPageSize at 0, which hides the footer and
							// stops further loads.
							if (moreData.size() > 0) {
								// The rows are added on the main thread, where the list reads them.
								commentListHandler.post(() -> comments.addAll(moreData));

								lastPageSize = moreData.size();
							}

						} else {
							currentPage--;
						}


						if (JsonConvertor
								.getMapInMap(response, "pagedresult") != null) {

							Map<String, Object> commentsInMap = JsonConvertor
									.getMapInMap(response, "pagedresult");

							if (commentsInMap.get("totalResults") != null) {
								int resultSize = (Integer) commentsInMap
										.get("totalResults");

								totalResults = resultSize;
							}
						}

						// 400 is sent even for an empty page, so the adapter is rebuilt and
						// loadingMore is cleared.
						commentListHandler.sendEmptyMessage(400);
					} else {
						commentListHandler.sendEmptyMessage(-400);
					}
				} catch (Exception e) {
					e.printStackTrace();
					commentListHandler.sendEmptyMessage(-400);
				}
			}
		}.start();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_comment_list;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	/*
	 * 点击的时候，显示完整的评论内容
	 */
	public void OnItemShowMoreClick(View view) {
		// The row position comes from the tag bindItem put on the show-more view. The clicked
		// view's parent must hold both the show-more view and the content view.
		LinearLayout commentView = (LinearLayout) view.getParent();
		TextView showMoreTextView = (TextView) commentView
				.findViewById(R.id.comment_showmore);
		TextView commentContentTextView = (TextView) commentView
				.findViewById(R.id.comment_contenttext);

		int position = (Integer) showMoreTextView.getTag();
		commentContentTextView
				.setText(comments.get(position).get("contentText").toString());
		showMoreTextView.setVisibility(View.GONE);
	}

	/**
	 * Example: a press at t=0 on comment X shows the toast and remembers X. A press on X at t=1500
	 * starts the delete, while one at t=2500 counts as a first press again. A first press on a
	 * different comment clears the previous button's highlight. Every press highlights the button
	 * and schedules its reset 2000 ms later.
	 */
	public void OnDeleteButtonClick(View view) {
		Button deleteButton = (Button) view;
		deleteButton.setSelected(true);
		scheduleReset(resetTimer, resetTask, deleteButton);
		int postion = (Integer) view.getTag();
		String commentId = commentList.get(postion).get("id").toString();

		if (System.currentTimeMillis() - lastDeleteClickTime > 2000
				|| !commentId.equals(pendingDeleteId)) {
			showToast2("再按一次删除该评论");
			if (pendingDeleteButton != null && pendingDeleteButton != deleteButton) {
				pendingDeleteButton.setSelected(false);
			}

			pendingDeleteButton = deleteButton;

			lastDeleteClickTime = System.currentTimeMillis();
			pendingDeleteId = commentId;
		} else {
			showProgress(this);

			new DeleteCommentThread(commentId, view).start();
		}
	}

	public void showProgress(Context context) {
		showLoading();
	}

	/**
	 * 删除评论
	 */
	class DeleteCommentThread extends Thread {
		private String commentId;
		private View itemView;

		public DeleteCommentThread(String commentId, View itemView) {
			this.commentId = commentId;
			this.itemView = itemView;
		}

		@Override
		public void run() {
			try {
				String result = ApiUrls.httpGet(ApiUrls.COMMENT_DELETE_URL + "id="
						+ commentId, CommentListActivity.this);

				Map<String, Object> resMap = JsonConvertor.getMap(result);

				Object retObj = resMap.get("ret");

				int ret = -1;

				if (retObj != null) {
					ret = (Integer) retObj;
				}

				if (ret == 1) {
					Message message = new Message();
					message.what = 200;
					message.obj = itemView;
					commentListHandler.sendMessage(message);
				} else {
					commentListHandler.sendEmptyMessage(-200);
				}
			} catch (Exception e) {
				e.printStackTrace();
				commentListHandler.sendEmptyMessage(-200);
			}
		}
	}

	/**
	 * Each call with a non-null timer schedules a fresh ResetButtonTask for the given button 2000
	 * ms later.
	 */
	private void scheduleReset(Timer timer, ResetButtonTask task,
							   Button button) {

		if (timer != null) {
			if (task != null) {
				task.cancel();
			}
			timer.schedule(new ResetButtonTask(button), 2000);
		}
	}

	/*
	 * 重置按钮的状态
	 */
	private ResetButtonTask resetTask;

	class ResetButtonTask extends TimerTask {
		private Button button;

		public ResetButtonTask(Button button) {
			this.button = button;
		}

		@Override
		public void run() {
			// The TimerTask runs on the timer thread, so the button is reset through commentListHandler on
			// the main thread.
			Message message = new Message();
			message.what = 300;
			message.obj = button;
			commentListHandler.sendMessage(message);
		}
	}

	/*
	 * 适配器
	 */
	private class CommentAdapter extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentListViewCache viewCache;
			// Recycled rows reuse the CommentListViewCache stored in their tag; a folded row has none.
			if (convertView == null || convertView.getTag() == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.comment_items, null);

				viewCache = new CommentListViewCache(convertView);

				convertView.setTag(viewCache);
			} else {
				viewCache = (CommentListViewCache) convertView.getTag();
			}

			this.bindItem(position, viewCache);

			return convertView;
		}

		/**
		 * Example: a 120-char comment shows its first 80 chars and a visible show-more link, and
		 * 80 chars or fewer are shown whole. The delete button gets the position tag only on the
		 * user's own comments.
		 */
		private void bindItem(int position, CommentListViewCache viewCache) {
			// 内容
			String content = comments.get(position).get("contentText")
					.toString();

			viewCache.getComment_showmore().setTag(position);

			if (content.length() > 80) {
				String tempString = content.substring(0, 80);

				viewCache.getComment_contenttext().setText(tempString);
				viewCache.getComment_showmore().setVisibility(View.VISIBLE);
			} else {
				viewCache.getComment_contenttext().setText(content);
				viewCache.getComment_showmore().setVisibility(View.GONE);
			}

			String userId = comments.get(position).get("userId").toString();

			if (currentUserId.equals(userId)) {
				viewCache.getComment_delete().setTypeface(iconTypeface);
				viewCache.getComment_delete().setVisibility(View.VISIBLE);
				viewCache.getComment_delete().setTag(position);
			} else {
				viewCache.getComment_delete().setVisibility(View.GONE);
			}


			viewCache.getComment_customerName().setText(comments.get(position).get("customerName").toString());

			viewCache.getComment_time().setText(CommonUtil.formatTime(comments.get(position).get("createTime").toString()));
			viewCache.getComment_userName().setText(comments.get(position).get("realName").toString());
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			int len = 0;


			// Before the first load, comments is null and the list has no rows.
			len += comments != null ? comments.size() : 0;

			return len;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Refreshes only for request code 100 with RESULT_OK and a non-null intent, which
		// CommentActivity sends after a successful post.
		if (arg0 == 100 && arg1 == RESULT_OK && arg2 != null) {
			listView.autoRefresh();
		}
	}
}
